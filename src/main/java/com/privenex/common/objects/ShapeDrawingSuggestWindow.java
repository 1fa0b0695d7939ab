/*
 * Shows a popup row of shape-type icons next to a selection in a ShapeDrawingView, with up to ten
 * buttons. Callers add commands with AddButton, place the row with setRect, then call show, which
 * builds one ImageView per command and places the popup at the lower-right of the selection. A tap
 * on an icon passes its command to the parent's onTypeSelected and dismisses. A touch outside
 * passes 0 and dismisses. dismiss always runs InitItem, which clears the commands, the rectangle
 * and the views so the window can be filled again. After PopupMenuFinalize clears the references,
 * show returns without showing anything.
 */
package com.privenex.common.objects;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.util.EditorUtil;
import com.veltazo.office.reader.team.R;

public class ShapeDrawingSuggestWindow extends PopupWindow {

    UxDocEditorBase mActivity = null;
    /**
     * Selection rectangle in screen coordinates: setRect adds the parent view's global offset to
     * the values it is given.
     */
    Rect mSelectRect = new Rect(0, 0, 0, 0);
    ShapeDrawingView mParentView = null;
    /**
     * Visible rectangle of the parent view in screen coordinates, saved by setRect and used by
     * doAction for clamping.
     */
    Rect mParentRect = new Rect(0, 0, 0, 0);
    LinearLayout    mRootLinear 	= null;
    LinearLayout    mLinearLayout    = null;
    HorizontalScrollView    mScrollView  = null;
    /**
     * Number of valid entries at the front of mCmdArray; AddButton increments it and InitItem
     * resets it to 0.
     */
    int mItemSize = 0;
    static final int POPUPMENU_MAX_ITEM_SIZE	= 10;
    private int[] mCmdArray = new int[POPUPMENU_MAX_ITEM_SIZE];


    /**
     * 팝업메뉴 처리를 위한 생성자
     */
    public ShapeDrawingSuggestWindow(UxDocEditorBase activity, ShapeDrawingView view) {
        super(activity);

        mActivity = activity;
        mParentView = view;

        // Layout is mRootLinear holding mScrollView holding mLinearLayout; the icons go into
        // mLinearLayout and can scroll sideways.
        mRootLinear = new LinearLayout(mActivity); // 실제 백그라운드 역활을 하는 LinearLayout
        mRootLinear.setOrientation(LinearLayout.HORIZONTAL);
        mRootLinear.setLayoutParams( new FrameLayout.LayoutParams(  FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) );

        mScrollView = new HorizontalScrollView(mActivity);
        mScrollView.setLayoutParams( new LinearLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT ) );

        // No popup background; the item selector drawables provide the visible shape.
        setBackgroundDrawable(null);

        mLinearLayout = new LinearLayout(mActivity);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT ) );
        mLinearLayout.setGravity(Gravity.CENTER);
        mScrollView.addView(mLinearLayout);
        mRootLinear.addView(mScrollView);

        setContentView(mRootLinear);

        // ACTION_OUTSIDE arrives because the window is outside-touchable and not focusable; the
        // parent gets 0 as "no type chosen" before dismissal.
        mRootLinear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()) {
                    case MotionEvent.ACTION_OUTSIDE:
                        mParentView.onTypeSelected(0);
                        dismiss();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        setOutsideTouchable(true);
        // Not focusable, so the editor keeps input focus and outside touches are reported to the
        // listener above.
        setFocusable(false);
    }

    /**
     * Drops views and references; after this, show returns early because mParentView and mActivity
     * are null.
     */
    public void PopupMenuFinalize() {
        this.mRootLinear.removeAllViews();
        mActivity = null;
        mParentView = null;
        mLinearLayout = null;
        mScrollView = null;
        mParentRect = null;
        mRootLinear = null;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff)
    {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        // InitItem runs before the window closes, so each dismissal, whether by tap, outside touch
        // or dismissPopup, leaves the window empty for reuse.
        InitItem();
        super.dismiss();
    }

    public void dismissPopup() {
        if ( this.isShowing() )
            this.dismiss();
    }

    /**
     * 팝업 메뉴 표시
     */
    public void show() {
        if (mParentView == null || mActivity == null) return;

        doAction();
    }

    /**
     * 내부 함수. 버튼 추가, 팝업 메뉴 보이도록
     */
    private void doAction() {
        // Nothing is shown until AddButton has added at least one command.
        if (mItemSize == 0) return;

        Context context = mParentView.getContext();
        // Pixels per dp; at density 2, each 58 x 52 dp item is 116 x 104 px.
        float scale = EditorUtil.dipToPx(context,1);

        int nSelectWidth    = mParentRect.width();
        int nSelectHeight   = mParentRect.height();
        
        int nViewTop        = mParentRect.top;
        int nViewBottom     = mParentRect.bottom;
        
        // A zero-size parent rectangle, as before any successful setRect, means there is no place
        // to anchor the popup.
        if (nSelectWidth == 0 && nSelectHeight == 0) return;        

        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                // Each ImageView's id is its command, so one listener serves all items.
                Excute(v.getId());
            }
        };

        ImageView imageView = null;

        for (int i = 0; i < mItemSize; i++) {
            int cmd = mCmdArray[i];
            // Unknown commands get 0 from getImageRes, which leaves the ImageView without an
            // image.
            int resId = getImageRes(cmd, true);

            imageView = new ImageView(context);
            imageView.setImageResource(resId);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            
            // 항목 위치에 따라 배경 모양 선택
            if(mItemSize == 1) {
                imageView.setBackgroundResource(R.drawable.inline_popup_1section_selector);
            } else if(i == 0) {
                imageView.setBackgroundResource(R.drawable.inline_popup_left_selector);
            } else if(i == mItemSize-1) {
                imageView.setBackgroundResource(R.drawable.inline_popup_right_selector);
            } else {
                imageView.setBackgroundResource(R.drawable.inline_popup_middle_selector);
            }
            
            imageView.setId(mCmdArray[i]);
            
            imageView.setClickable(true);
            imageView.setLayoutParams(new LinearLayout.LayoutParams((int) (58 * scale), (int) (52 * scale)));
            imageView.setOnClickListener(listener);
            mLinearLayout.addView(imageView);            
        }
        
        // padding 포함하여 팝업 크기 계산
        mLinearLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED measures the full natural width of every item; for example 3 items at
        // density 2 give 348 px plus the scroll view's padding.
        int nWidth = mLinearLayout.getMeasuredWidth();        
        int nHeight = mLinearLayout.getMeasuredHeight() + mScrollView.getPaddingTop() + mScrollView.getPaddingBottom();
        nWidth += mScrollView.getPaddingLeft() + mScrollView.getPaddingRight();        
        
        setHeight(nHeight);
        setWidth(nWidth);

        // Keeps the selection inside the parent's visible top and bottom and at or right of 0;
        // right is capped at the parent rectangle's width.
        if (mSelectRect.top < nViewTop) mSelectRect.top = nViewTop;
        if (mSelectRect.left < 0) mSelectRect.left = 0;
        
        if (mSelectRect.bottom > nViewBottom) mSelectRect.bottom = nViewBottom;
        if (mSelectRect.right > nSelectWidth) mSelectRect.right = nSelectWidth;

        // 가이드 오른쪽 아래에 표시
        int nGuideXY_X = (int) (mSelectRect.right + 1.5 * scale);
        int nGuideXY_Y = (int) (mSelectRect.bottom + scale * 7.5);

        // NO_GRAVITY makes x and y absolute window coordinates, matching the screen coordinates
        // stored in mSelectRect.
        showAtLocation(mParentView, Gravity.NO_GRAVITY, nGuideXY_X, nGuideXY_Y);
    }

    /**
     * Select Rect 세팅
     */
    public boolean setRect(int left, int top, int right, int bottom) {
        // Converts view-local coordinates to screen ones. It returns true only when the parent is
        // at least partly visible and the selection overlaps its visible area; a false result
        // still keeps the values when the view is visible.
        Rect rect = new Rect();
        Point global_offset = new Point();
        boolean ret = mParentView.getGlobalVisibleRect(rect, global_offset);
        if (ret) {
            mSelectRect.left = left + global_offset.x;
            mSelectRect.top = top + global_offset.y;
            mSelectRect.right = right + global_offset.x;
            mSelectRect.bottom = bottom + global_offset.y;
            mParentRect.set(rect);
            if (mSelectRect.right > rect.left && mSelectRect.left < rect.right &&
                    mSelectRect.top < rect.bottom && mSelectRect.bottom > rect.top)
                ret = true;
            else
                ret = false;
        }
        return ret;
    }

    /**
     * 항목 추가
     */
    public void AddButton(int cmd) {
        // Once ten commands are stored, further ones are ignored.
        if (mItemSize == POPUPMENU_MAX_ITEM_SIZE) return;
        mCmdArray[mItemSize] = cmd;
        mItemSize++;
    }

    /**
     * 초기화. 재 사용을 위해
     */
    public void InitItem() {
        mSelectRect.left = mSelectRect.top =
                mSelectRect.right = mSelectRect.bottom = 0;
        mItemSize = 0;

        // Removes the ImageViews doAction built, so the next show does not add them twice.
        mLinearLayout.removeAllViews();
    }

    /**
     * 즉시 기능 명령 실행
     */
    protected void Excute(int cmd) {
        // The chosen command goes to the parent before the popup closes and clears its items.
        mParentView.onTypeSelected(cmd);

        dismiss();
    }


    /**
     * Maps a shape command to its selector drawable. Going by the section comments, codes 1302,
     * 2302 and 3302 are 302 shown at 90, 180 and 270 degrees. 301 and 1000 keep the basic_01
     * default, and unlisted codes return 0.
     */
    private int getImageRes(int cmd, boolean bSelect) {
        int imageRes = R.drawable.ico_shape_basic_01_selector;

        switch(cmd) {
            // 라인
            case 101:
                imageRes = R.drawable.ico_shape_line_01_selector;
                break;

            // 기본
            case 201:
                imageRes = R.drawable.ico_shape_rectangle_01_selector;
                break;

            case 301:
                break;

            case 302:
                imageRes = R.drawable.ico_shape_basic_02_selector;
                break;
            case 303:
                imageRes = R.drawable.ico_shape_basic_03_selector;
                break;
            case 304:
                imageRes = R.drawable.ico_shape_basic_04_selector;
                break;

            case 306:
                imageRes = R.drawable.ico_shape_basic_06_selector;
                break;
            case 307:
                imageRes = R.drawable.ico_shape_basic_07_selector;
                break;
            case 308:
                imageRes = R.drawable.ico_shape_basic_08_selector;
                break;

            case 320:
                imageRes = R.drawable.ico_shape_basic_20_selector;
                break;

            case 330:
                imageRes = R.drawable.ico_shape_basic_30_selector;
                break;

            // 화살표
            case 419:
                imageRes = R.drawable.ico_shape_arrow_19_selector;
                break;

            // 순서도
            case 614:
                imageRes = R.drawable.ico_shape_flow_13_selector;
                break;

            // 별/띠
            case 704:
                imageRes = R.drawable.ico_shape_star_banner_04_selector;
                break;

            // 그림
            case 1000:
                break;

            // angle = 90
            case 1302:
                imageRes = R.drawable.ico_shape_basic_02_angle90_selector;
                break;
            case 1303:
                imageRes = R.drawable.ico_shape_basic_03_angle90_selector;
                break;

            // angle = 180
            case 2302:
                imageRes = R.drawable.ico_shape_basic_02_angle180_selector;
                break;
            case 2303:
                imageRes = R.drawable.ico_shape_basic_03_angle180_selector;
                break;
            case 2419:
                imageRes = R.drawable.ico_shape_arrow_19_angle180_selector;
                break;
            case 2614:
                imageRes = R.drawable.ico_shape_flow_13_angle180_selector;
                break;
            case 2704:
                imageRes = R.drawable.ico_shape_star_banner_04_angle180_selector;
                break;

            // angle = 270
            case 3302:
                imageRes = R.drawable.ico_shape_basic_02_angle270_selector;
                break;
            case 3303:
                imageRes = R.drawable.ico_shape_basic_03_angle270_selector;
                break;

            default:
                imageRes = 0;
                break;
        }

        return imageRes;
    }
}
