/*
 * Runs the horizontal slide-thumbnail strip of the slide editor: a drag-and-drop horizontal list
 * inside a slide-out drawer, plus a handle button that opens and closes it. createView builds the
 * list, drawer, handle button and border holders, and it must run before initListControl, which
 * picks thumbnail sizes and item layouts from the document's page direction and attaches the
 * adapter once. The inner ThumbnailAdapter binds each PageItem and turns a thumbnail tap into a
 * page change through the core interface. The key listener moves the selection one slide left or
 * right, and drawer commands reach the base class only for a fixed set of command types.
 */
package com.veltazo.office.uxcontrol.uicontrol.slide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.veltazo.office.slide.UxSlideEditorActivity;
import com.veltazo.office.uxcontrol.uiunit.UiCustomAdapter;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_DndHorizontalListControl;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_DndListControlBase;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_Drawer;

import java.util.List;

public class UiSlideHorizontalThumbnailPanel extends UiSlideThumbnailPanelBase implements
        View.OnClickListener, UDM.USER_DEFINE_MESSAGE, UiUnitView.OnCommandListener, UiUnit_DndListControlBase.DropListener {

    private static final String LOG_CAT_TAG = UiSlideHorizontalThumbnailPanel.class.getSimpleName();
    /**
     * Checked by the thumbnail click handler: when set, the next click is swallowed once and the
     * flag is reset to false.
     */
    boolean m_bLongClick = false;
    /**
     * Page direction read from the paper info in initListControl; 0 selects the portrait item
     * layout and sizes, and any other value selects the landscape ones.
     */
    private int mPageDirection;

    public UiSlideHorizontalThumbnailPanel(UxDocViewerBase docViewerBase) {
        super(docViewerBase);
    }

    @Override
    public void createView() {
        super.createView();


        m_oListControl = new UiUnit_DndHorizontalListControl(m_oActivity, 0, null);
        m_oListControl.setDropListener(this);
        m_oListControl.setOnScrollListener(this);
        m_oListControl.getNativeView().setOnKeyListener(mListControlKeyListener);

        // Every touch on the list goes to the gesture detector first and is consumed only when the
        // detector handles it; otherwise returning false lets the list do its normal scrolling and
        // item handling.
        m_oListControl.getNativeView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (m_oGestureDetector.onTouchEvent(event)) {
                    return true;
                }

                return false;
            }
        });
        m_oListControl.getNativeView().setFocusable(true);

        m_oDrawer = new UiUnit_Drawer(m_oActivity, com.veltazo.office.reader.team.R.layout.slide_thumbnail_drawer);
        m_oDrawer.addComponent(com.veltazo.office.reader.team.R.id.holder_listcontrol_slide_portrait_thumbnail, m_oListControl);
        m_oDrawer.registerCommandListener(this);
        m_oHolderLayout = (LinearLayout) m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.holder_panel_common_bottom);
        // The shared bottom holder is emptied first, so the drawer becomes its only child and
        // fills it in both directions.
        m_oHolderLayout.removeAllViews();
        m_oHolderLayout.addView(m_oDrawer.getNativeView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        ViewStub stub = (ViewStub) m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.stub_holder_button_horizontal_thumbnailview_handle);
        // The stub can be found only before its first inflation, because inflating replaces it in
        // the hierarchy; the null check stops a repeated createView from inflating twice, and the
        // button is then looked up by its own id either way.
        if (stub != null)
            stub.inflate();
        mThumbHolderButtonInActivity = (Button) m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.holder_button_horizontal_thumbnailview_handle);

        TypedArray typedArray = m_oActivity.getResources().obtainTypedArray(com.veltazo.office.reader.team.R.array.slide_thumbnail_panel_horizontal_btn);
        // Takes the first resource id from the array, or 0 if there is none, and recycles the
        // TypedArray before the id is used, since the array must not be read after recycle.
        int nResBgID = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        mThumbHolderButtonInActivity.setBackgroundResource(nResBgID);
        mThumbHolderButtonInActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the opposite of the drawer's current visibility, and it is also
                // stored on the editor activity as the user's own choice.
                boolean bIsPanelOpen = !m_oDrawer.isVisible();
                setOpenOrClose(bIsPanelOpen);
                ((UxSlideEditorActivity)m_oActivity).setHPanelShowByUser(bIsPanelOpen);
            }
        });

        stub = (ViewStub)m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.stub_holder_button_horizontal_thumbnailview_handle_holder);
        if (stub != null)
            stub.inflate();
        mThumbHolderBorderInActivity = new LinearLayout[2];
        mThumbHolderBorderInActivity[0] = (LinearLayout) m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.holder_layout_thumbnailview_border_upper);
        mThumbHolderBorderInActivity[1] = (LinearLayout) m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.holder_layout_thumbnailview_border_lower);

        initDragAndDropAnimation();
    }

    public void initListControl() {
        // 이미 어댑터가 할당된 경우 다시 생성하지 않는다.
        if(m_oListControl.getCustomAdapter() != null)
            return;

        // The drawer's layout params are changed in place and applied again after the branch, so
        // only their height differs by orientation and device type.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)m_oDrawer.getNativeView().getLayoutParams();
        mPageDirection = m_oCoreInterface.getPPTPaperInfo().nPageDirection;
        // For portrait pages (direction 0) the inner list holder also gets a fixed height, and the
        // portrait thumbnail size and item layout are used; in both branches the drawer height
        // comes from a separate phone or non-phone dimension.
        if (mPageDirection == 0) {
            LinearLayout linearLayout = (LinearLayout)m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.holder_listcontrol_slide_portrait_thumbnail);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.height = (int) m_oActivity.getResources().getDimension(com.veltazo.office.reader.team.R.dimen.slide_thumbnail_portrait_sero_panel_height);
            linearLayout.setLayoutParams(layoutParams);

            mThumbnailWidth = m_oActivity.getResources().getDimensionPixelSize(com.veltazo.office.reader.team.R.dimen.slide_thumbnail_image_portrait_sero_width);
            mThumbnailHeight = m_oActivity.getResources().getDimensionPixelSize(com.veltazo.office.reader.team.R.dimen.slide_thumbnail_image_portrait_sero_height);
            m_oAdapter = new ThumbnailAdapter(m_oActivity, com.veltazo.office.reader.team.R.layout.slide_thumbnail_item_portrait, m_oItems, m_oListControl);

            if (DeviceUtil.isPhone(m_oActivity)) {
                param.height = m_oActivity.getResources().getDimensionPixelSize(com.veltazo.office.reader.team.R.dimen.slide_thumbnail_portrait_sero_panel_phone_height);
            } else {
                param.height = m_oActivity.getResources().getDimensionPixelSize(com.veltazo.office.reader.team.R.dimen.slide_thumbnail_portrait_sero_panel_height);
            }

        } else {
            mThumbnailWidth = m_oActivity.getResources().getDimensionPixelSize(com.veltazo.office.reader.team.R.dimen.slide_thumbnail_portrait_image_garo_width);
            mThumbnailHeight = m_oActivity.getResources().getDimensionPixelSize(com.veltazo.office.reader.team.R.dimen.slide_thumbnail_portrait_image_garo_height);
            m_oAdapter = new ThumbnailAdapter(m_oActivity, com.veltazo.office.reader.team.R.layout.slide_thumbnail_item_landscape, m_oItems, m_oListControl);
            if (DeviceUtil.isPhone(m_oActivity)) {
                param.height = m_oActivity.getResources().getDimensionPixelSize(com.veltazo.office.reader.team.R.dimen.slide_thumbnail_portrait_garo_panel_phone_height);
            } else {
                param.height = m_oActivity.getResources().getDimensionPixelSize(com.veltazo.office.reader.team.R.dimen.slide_thumbnail_portrait_garo_panel_height);
            }
        }
        m_oDrawer.getNativeView().setLayoutParams(param);

        // Custom Adapter 할당
        m_oListControl.setCustomAdapter(m_oAdapter);
        // Both of these run only once the adapter is attached, which happens on the first call
        // only.
        updateItems();
        updateAddButtonLayout();
    }

    public void setOpenOrClose(boolean bIsOpen) {
        // Does nothing until createView has made the drawer. Closing sends eUC_BottomPanelClose
        // only when the drawer is visible, while opening always sends eUC_BottomPanelOpen, even if
        // the drawer is already open.
        if (m_oDrawer == null) return;

        if (!bIsOpen && m_oDrawer.isVisible()) {
            m_oDrawer.onCommand(m_oDrawer, UiEnum.EUnitCommand.eUC_BottomPanelClose);
        } else if (bIsOpen) {
            m_oDrawer.onCommand(m_oDrawer, UiEnum.EUnitCommand.eUC_BottomPanelOpen);
        }
    }

    @Override
    protected void activityBgHandling(boolean bOpen) {
        super.activityBgHandling(bOpen);

        // After the base handling, the handle button's image is switched to match the new open or
        // closed state.
        if (bOpen)
            mThumbHolderButtonInActivity.setBackgroundResource(com.veltazo.office.reader.team.R.drawable.p7_ed_btn_manager_portrait_close);
        else
            mThumbHolderButtonInActivity.setBackgroundResource(com.veltazo.office.reader.team.R.drawable.p7_ed_btn_manager_portrait_open);
    }

    @Override
    public void show(boolean bEnable) {
        super.show(bEnable);

        // Hiding the panel also closes an open drawer by routing a close command through
        // onCommand, which passes it on to the base class.
        if (!bEnable && m_oDrawer.isVisible()) {
            onCommand(null, UiEnum.EUnitCommand.eUC_BottomPanelClose);
        }
    }

    @Override
    public void onCommand(UiUnitView cSource, UiEnum.EUnitCommand eCommand, Object... params) {
        // Only the listed commands reach the base class; any other command type is dropped here
        // with no effect.
        switch (eCommand) {
            case eUC_ItemSelect:
            case eUC_BottomPanelOpen:
            case eUC_BottomPanelClose:
            case eUC_SlideTypeSelect:
            case eUC_File_PptTypeIndex:
            case eUC_SlideAddTypeSelect:
            case eUC_SlideInsertDismiss:
            case eUC_SlideAdd:
            case eUC_SlideDelete:
            case eUC_SlideDuplicate:
            case eUc_SlideShow:

                super.onCommand(cSource, eCommand, params);
                break;
        }
    }

    @Override
    protected Rect getInlinePopupViewRect(View anchor) {
        // Builds the popup area from the anchor's parent: left stays the parent's, right and
        // bottom come from the anchor, and top is 20 dp above the anchor's top. For example, with
        // the anchor's top at 500 px and dipToPx returning 40 for 20 dp, top becomes 460.
        Rect rc = new Rect();
        anchor.getGlobalVisibleRect(rc);

        Rect parent = new Rect();
        ((View) anchor.getParent()).getGlobalVisibleRect(parent);

        parent.top = rc.top - (int) EditorUtil.dipToPx(m_oActivity, 20);
        parent.bottom = rc.bottom;
        parent.right = rc.right;
        return parent;
    }

    @Override
    protected void setSelectedItem(int nSlideIdx) {
        super.setSelectedItem(nSlideIdx);
    }

    /**
     * Rebinding the rows makes getView read each PageItem's transition flag again and set the
     * transition icon's visibility to match.
     */
    public void showTransitionIcon() {
        m_oAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }

// Adapter 부분 --------------------------------------------------------------------------
    private class ThumbnailAdapter extends UiCustomAdapter<PageItem> {
        /**
         * Coordinates and slide index of the last ACTION_DOWN on a thumbnail, written by the touch
         * listener in getView; in this file they are only written and logged.
         */
        int m_nRawX;
        int m_nRawY;
        int m_nX;
        int m_nY;
        int m_nIndex;
        private final Context m_oContext;
        /**
         * Refers to the adapter itself, so the anonymous click listeners in getView can call
         * getCount and getItem.
         */
        ThumbnailAdapter m_oListAdapter;

        public ThumbnailAdapter(Context context, int resource, List<PageItem> items, UiUnit_DndListControlBase dragListview) {
            super(context, resource, items, dragListview);
            m_oListAdapter = null;
            m_oContext = context;
            // Lets a long press start a drag in the owning list and makes the list accept key
            // events.
            m_oDndOwner.m_bIsActiveLongClickDrag = true;
            m_oDndOwner.setKeyboardEventAccepted(true);

            m_oListAdapter = this;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            final PageItem item = getItem(position);

            ImageView imageview = (ImageView) view.findViewById(com.veltazo.office.reader.team.R.id.slide_thumbnail_dndicon);

            // Items that have no rendered thumbnail show a placeholder image instead.
            if (item.getThumbnailBitmap() != null) {
                imageview.setImageBitmap(item.getThumbnailBitmap());
            } else {
                imageview.setImageResource(com.veltazo.office.reader.team.R.drawable.p7_ed_img_bi);
            }

            TextView textView = (TextView) view.findViewById(com.veltazo.office.reader.team.R.id.index_depth_2);
            // The label is one-based, so slide index 0 is shown as 1.
            textView.setText(String.valueOf(item.m_nIndex + 1));

            // The item is stored as the tag so the click and touch listeners can read its slide
            // index from the view they receive.
            imageview.setTag(item);
            imageview.setFocusable(false);
            imageview.setClickable(true);

            // 체크박스 상태 표시
            CheckBox checkBox = (CheckBox) view.findViewById(com.veltazo.office.reader.team.R.id.thumbnail_checkbox);
            // The checkbox state is taken from the list's own checked state, so a recycled row
            // never keeps the previous slide's check.
            checkBox.setChecked(m_oDndOwner.isItemChecked(position));

            // for accessibility support for TalkBack service
            imageview.setContentDescription("slide" + String.valueOf(position+1));

            // the first item has no indicator
            FrameLayout indicator = (FrameLayout) view.findViewById(com.veltazo.office.reader.team.R.id.thumbnail_indicator_frame_bar);
            if  (position ==0) {
                indicator.setVisibility(View.GONE);
            }
            else {
                indicator.setVisibility((item.getIndicatorSelected() == true) ? View.VISIBLE : View.GONE);
            }

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (m_bLongClick) {
                        m_bLongClick = false;
                        return;
                    }
                    // The currently checked list position must be inside the adapter's range,
                    // otherwise the tap is ignored; the tapped slide comes from the view's tag.
                    final int selectposition = m_oListControl.getCheckedItemPosition();
                    if ((selectposition < 0) || (selectposition >= m_oListAdapter.getCount()))
                        return;

                    m_oDndOwner.getNativeView().requestFocus();

                    int slideidx = m_oListAdapter.getItem(selectposition).m_nIndex;
                    int clickslideidx = ((PageItem) v.getTag()).m_nIndex;
                    // Tapping the slide that is already shown does nothing; tapping another slide
                    // makes it the displayed page, clears the drag-start flag and refreshes the
                    // ribbon state.
                    if (slideidx != clickslideidx) {
                        m_oCoreInterface.setDisplayPage(clickslideidx);
                        m_oDndOwner.m_bIsStartDrag = false;
                        m_oActivity.getRibbonProvider().updateRibbonUnitState();
                    }
                }
            });

            imageview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        m_nX = (int) event.getX();
                        m_nY = (int) event.getY();
                        m_nRawX = (int) event.getRawX();
                        m_nRawY = (int) event.getRawY();

                        m_nIndex = ((PageItem)v.getTag()).m_nIndex;
                        CoLog.d("", "DEBUG_-_-_ h onTouch x:"+m_nX+" y:"+m_nY+" xx:"+m_nRawX+" yy:"+m_nRawY);
                    }
                    // Returning false leaves the touch unconsumed, so click and long-click
                    // handling still receive it.
                    return false;
                }
            });

            imageview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false means the long press is not consumed here.
                    return false;
                }
            });

            // INVISIBLE rather than GONE keeps the hidden-slide icon's space in the row whether or
            // not the slide is hidden.
            boolean state = item.m_bIsHide;
            ((ImageView) view.findViewById(com.veltazo.office.reader.team.R.id.hidden_slide)).setVisibility(state ? View.VISIBLE : View.INVISIBLE);

            // The move animation plays once per flagged move, and clearing the flag stops later
            // rebinds of the same item from replaying it.
            if (item.m_bMoved) {
                view.startAnimation(m_oSlideMoveAnimation);
                item.m_bMoved = false;
            }

            ((ImageView) view.findViewById(com.veltazo.office.reader.team.R.id.transaction_icon)).setVisibility(item.m_bTransition ? View.VISIBLE : View.INVISIBLE);

            return view;
        }
    }

// OnKeyListener ---------------------------------------------------------------------------
    public ThumbnailKeyListener mListControlKeyListener = new ThumbnailKeyListener() {
        public boolean onKey (View v, int keyCode, KeyEvent event)
        {
            // The list's checked position is used directly as the slide index passed to
            // setDisplayPage.
            int nSelectSlide = m_oListControl.getCheckedItemPosition();
            if (nSelectSlide < 0) return false;	// 초기 로딩 상태인 경우 key event 무시

            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                switch (keyCode)
                {
                    // Up and down are consumed without action, because the strip moves only
                    // horizontally.
                    case KeyEvent.KEYCODE_DPAD_UP :
                        return true;

                    case KeyEvent.KEYCODE_DPAD_DOWN :
                        return true;

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    {
                        final int nSelectedIndex = nSelectSlide;
                        // The move runs on a later pass of the view's message queue: it scrolls
                        // to, checks and displays the previous slide, then scrolls again after 300
                        // ms and redraws the rows. At position 0 nothing changes, but the key is
                        // still consumed.
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                if (nSelectedIndex > 0) {
                                    m_oListControl.scrollToPosition(nSelectedIndex - 1);
                                    m_oListControl.setItemChecked(nSelectedIndex - 1);
                                    m_oCoreInterface.setDisplayPage(nSelectedIndex - 1);

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            m_oListControl.scrollToPosition(nSelectedIndex - 1);
                                            m_oAdapter.notifyDataSetChanged();
                                        }
                                    }, 300);
                                }
                            }
                        });
                    }

                    return true;


                    case KeyEvent.KEYCODE_DPAD_RIGHT :
                    {
                        final int nSelectedIndex = nSelectSlide;
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                final int nSlideCnt = m_oListControl.getCount();
                                // With 5 slides the last position is 4, so a right press at 4
                                // changes nothing, while at position 2 it moves to position 3.
                                if (nSelectedIndex < nSlideCnt - 1) {
                                    m_oListControl.scrollToPosition(nSelectedIndex + 1);
                                    m_oListControl.setItemChecked(nSelectedIndex + 1);
                                    m_oCoreInterface.setDisplayPage(nSelectedIndex + 1);

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            m_oListControl.scrollToPosition(nSelectedIndex + 1);
                                            m_oAdapter.notifyDataSetChanged();
                                        }
                                    }, 300);
                                }
                            }
                        });
                    }

                    return true;

                    default:
                        return false;
                }
            }

            // Key-up and other non-down actions go to the base listener.
            return super.onKey(v, keyCode, event);
        }
    };
}
