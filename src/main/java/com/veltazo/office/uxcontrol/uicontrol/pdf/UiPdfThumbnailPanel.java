/*
 * Shows PDF page thumbnails as a list inside a left-side drawer, with a handle button that opens
 * and closes the drawer. createView builds the list control, the adapter, the drawer and the
 * handle, and it must run before setOpenOrClose or show can act on the drawer. The adapter binds
 * each PageItem row. A tap or right-click on another page moves the core's displayed page there,
 * and a long press on the already-selected page starts a drag. Touch-down coordinates and the last
 * mouse-touched view are kept in fields shared between the touch, click and long-click listeners
 * of all rows.
 */
package com.veltazo.office.uxcontrol.uicontrol.pdf;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.common.CoLog;
import com.privenex.office.common.UxDocViewerBase;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.accessory.MouseHandler;
import com.veltazo.office.uxcontrol.uiunit.UiCustomAdapter;
import com.veltazo.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_DndListControl;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_DndListControlBase;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_Drawer;

import java.util.List;

public class UiPdfThumbnailPanel extends UiPdfThumbnailPanelBase {
    boolean m_bUpdateSingleThumbnail = false;
    int m_nLastThumbnail = 1;
    /**
     * Holds the thumbnail last touched down by a mouse. It is cleared on a touch-down from any
     * other source or on cancel, and a click on the selected page returns early when it comes from
     * this view.
     */
    private View m_oMouseClickView = null;
    private boolean m_bKeyProcessing = false;
    public UiPdfThumbnailPanel( UxDocViewerBase activity)
    {
        super(activity);
    }

    @Override
    public void createView()
    {
        // Base setup runs first; the code below uses inherited fields such as m_oItems,
        // m_oGestureDetector and m_oCoreInterface.
        super.createView();

        // Both sizes are read from dimension resources, already converted to pixels for the
        // current screen density.
        mThumbnailWidth = m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_landscape_image_width);
        mThumbnailHeight = m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_landscape_image_sero_height);

        m_oListControl = new UiUnit_DndListControl(m_oActivity, 0, null);
        m_oAdapter = new ThumbnailAdapter(m_oActivity, R.layout.pdf_thumbnail_item,m_oItems, m_oListControl);

        m_oListControl.setCustomAdapter(m_oAdapter);
        m_oListControl.setOnScrollListener(this);
        // Returning the detector's result means a touch it consumes never reaches the ListView's
        // own touch handling.
        m_oListControl.getNativeView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return m_oGestureDetector.onTouchEvent(event) ? true : false;
            }
        });
        // Single choice lets getCheckedItemPosition identify the current page, which the row
        // click, right-click and long-click handlers compare against.
        m_oListControl.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        m_oListControl.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        // With no divider and a transparent selector, only the row layout itself draws any
        // highlight.
        m_oListControl.setDividerHeight(0);
        m_oListControl.setSelector(android.R.color.transparent);

        m_oDrawer = new UiUnit_Drawer(m_oActivity, R.layout.pdf_thumbnail_drawer);
        m_oDrawer.addComponent(R.id.holder_listcontrol_slide_thumbnail, m_oListControl);
        m_oDrawer.registerCommandListener(this);

        FrameLayout layoutDummy = new FrameLayout(m_oActivity);
        layoutDummy.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The shared left holder is emptied first, so the drawer is its only child even when
        // createView runs again.
        m_oHolderLayout = (LinearLayout)m_oActivity.findViewById(R.id.holder_panel_common_left);
        m_oHolderLayout.removeAllViews();
        m_oHolderLayout.addView(m_oDrawer.getNativeView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        // After a ViewStub inflates it is removed from the hierarchy, so later lookups return null
        // and the null check skips a second inflate.
        ViewStub viewImage = (ViewStub)m_oActivity.findViewById(R.id.stub_holder_button_thumbnailview_handle);
        if( null != viewImage)
            viewImage.inflate();

        mThumbHolderButtonInActivity = (Button)m_oActivity.findViewById(R.id.holder_button_thumbnailview_handle);
        // Only the first entry of the typed array is used, with 0 as the fallback id. The array
        // must be recycled once read.
        TypedArray imgBtn = m_oActivity.getResources().obtainTypedArray(R.array.slide_thumbnail_panel_btn);
        int resID = imgBtn.getResourceId(0, 0);
        imgBtn.recycle();
        mThumbHolderButtonInActivity.setBackgroundResource(resID);
        mThumbHolderButtonInActivity.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View e) {
                // The handle toggles: a visible drawer is closed and a hidden one is opened.
                boolean bOpen = true;

                if (m_oDrawer.isVisible()==true) {
                    bOpen = false;
                }
                else {
                    bOpen = true;
                }
                setOpenOrClose(bOpen);
            }
        });


        ViewStub viewStub = (ViewStub)m_oActivity.findViewById(R.id.stub_holder_button_thumbnailview_handle_holder);
        if( null != viewStub)
            viewStub.inflate();

        LinearLayout holder = (LinearLayout)m_oActivity.findViewById(R.id.holder_button_thumbnailview_handle_holder);
        holder.setVisibility(View.VISIBLE);

        // Keeps the upper and lower border layouts around the handle in a two-element array, upper
        // first.
        mThumbHolderBorderInActivity = new LinearLayout[] {
                (LinearLayout)m_oActivity.findViewById(R.id.holder_layout_thumbnailview_border_upper),
                (LinearLayout)m_oActivity.findViewById(R.id.holder_layout_thumbnailview_border_lower)
        };
    }

    @Override
    public void setOpenOrClose( boolean isOpen ) {
        // Before createView the drawer does not exist, so the call does nothing.
        if ( null == m_oDrawer ) {
            return;
        }

        // Close is sent only when the drawer is visible, while open is sent whatever the current
        // state.
        if ( !isOpen && m_oDrawer.isVisible()) {
            // close
            m_oDrawer.onCommand(m_oDrawer, EUnitCommand.eUC_LeftPanelClose);
        }
        else if ( isOpen )
        {
            // open
            m_oDrawer.onCommand(m_oDrawer, EUnitCommand.eUC_LeftPanelOpen);
        }
    }

    @Override
    protected void activityBgHandling( boolean open)
    {
        super.activityBgHandling(open);
        // After the base handling, the handle icon is swapped so an open drawer offers the close
        // image and a closed one offers the open image.
        if( open == true)
        {
            mThumbHolderButtonInActivity.setBackgroundResource(R.drawable.p7_ed_btn_manager_close);
        }
        else
        {
            mThumbHolderButtonInActivity.setBackgroundResource(R.drawable.p7_ed_btn_manager_open);
        }
    }

    @Override
    public void show( boolean isShow )
    {
        super.show(isShow);
        // Hiding the panel also closes an open drawer. m_oDrawer is dereferenced without a check,
        // so createView must have run first.
        if ( isShow == false && m_oDrawer.isVisible() )
        {
            onCommand( null, EUnitCommand.eUC_LeftPanelClose );
        }
    }

    @Override
    public void onCommand( UiUnitView sender, EUnitCommand command, Object... arrangement)
    {
        // Only the listed commands are passed to the base class; any other command is dropped
        // without effect.
        switch ( command )
        {
            case eUC_ItemSelect:
            case eUC_LeftPanelOpen:
            case eUC_LeftPanelClose:
            case eUC_SlideTypeSelect:
            case eUC_File_PptTypeIndex:
            case eUC_SlideAddTypeSelect:
            case eUC_SlideInsertDismiss:
            case eUC_SlideAdd:
            case eUC_SlideDelete:
            case eUC_SlideDuplicate:
            case eUc_SlideShow:
                super.onCommand(sender, command, arrangement);
                break;
        }
    }





    @Override
    protected void setSelectedItem( int index) {
        super.setSelectedItem(index);
    }

    /**
     * Rebinding every row refreshes the transition icons, because getView queries each page's
     * slide-show effect on every bind.
     */
    public void showTransitionIcon() {
        m_oAdapter.notifyDataSetChanged();
    }



    /**
     * Binds PageItem rows and wires per-thumbnail listeners. The coordinate fields are written on
     * each touch-down and read by whichever long press follows.
     */
    private class ThumbnailAdapter extends UiCustomAdapter<UiPdfThumbnailPanelBase.PageItem>
    {
        private final Context 		m_oContext;
        ThumbnailAdapter  m_oListAdapter = null;
        /**
         * These fields are filled at ACTION_DOWN from the local x, y and raw y of the touch and
         * from the touched page index, and they replay that position when a drag starts.
         */
        int m_nX;
        int m_nY;
        int m_nRawY;
        int m_nIndex;
        public ThumbnailAdapter(Context context, int textViewResourceId,List<UiPdfThumbnailPanelBase.PageItem> item, UiUnit_DndListControlBase dnd)
        {
            super(context, textViewResourceId, item, dnd);
            m_oContext = context;
            // Turns on long-click dragging and keyboard events on the drag-and-drop list that owns
            // this adapter.
            m_oDndOwner.m_bIsActiveLongClickDrag = true;
            m_oDndOwner.setKeyboardEventAccepted(true);
            m_oListAdapter = this;
        }

        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View view = super.getView(position, convertView, parent);

            UiPdfThumbnailPanelBase.PageItem listItem = this.getItem(position);
            ImageView imageview	= (ImageView)view.findViewById(R.id.slide_thumbnail_dndicon);
            // Without a bitmap, a placeholder drawable is shown centered and unscaled instead of
            // being fitted.
            if(listItem.getThumbnailBitmap() != null) {
                imageview.setImageBitmap(listItem.getThumbnailBitmap());
                imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageview.setImageResource(R.drawable.p7_ed_img_bi);
                imageview.setScaleType(ImageView.ScaleType.CENTER);
            }


            TextView textView = (TextView)view.findViewById(R.id.index_depth_2);
            // The label is 1-based, so m_nIndex 0 shows "1".
            textView.setText(String.valueOf(listItem.m_nIndex+1));

            imageview.setTag(listItem);
            imageview.setFocusable(false);
            imageview.setClickable(true);
            imageview.setContentDescription("slide" + String.valueOf(position + 1));

            FrameLayout indicatorframelayout = (FrameLayout)view.findViewById(R.id.thumbnail_indicator_frame_bar);
            // The first row never shows the drop indicator; other rows show it only when the
            // item's indicator flag is set.
            if(position == 0) {
                indicatorframelayout.setVisibility(View.GONE);
            } else {
                indicatorframelayout.setVisibility(listItem.getIndicatorSelected()?View.VISIBLE:View.GONE);
            }

            imageview.setOnClickListener((new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A checked position below zero means no row is selected, so the click is
                    // ignored. Otherwise the page index of the checked row is compared with the
                    // tapped page read from the view's tag.
                    final int nCheckedPosition = m_oListControl.getCheckedItemPosition();
                    if (nCheckedPosition < 0){
                        return;
                    }
                    m_oDndOwner.getNativeView().requestFocus();

                    final int nOldIndex = m_oListAdapter.getItem(nCheckedPosition).m_nIndex;
                    final int thumbnailIdx = ((PageItem)v.getTag()).m_nIndex;
                    if ( nOldIndex != thumbnailIdx  )
                    {
                        // Tapping a different page, for example index 4 while index 1 is checked,
                        // asks the core to display page 4 and clears the drag-start flag.
                        m_oCoreInterface.setDisplayPage( thumbnailIdx );
                        m_oDndOwner.m_bIsStartDrag = false;
                    } else {
                        if(v.equals(m_oMouseClickView)) {
                            return;
                        }
                        m_oListControl.getCheckedItemPosition();
                    }
                    return;
                }

            }));

            // Records where the touch began and whether it came from a mouse. Returning false
            // leaves the event to the click and long-click listeners.
            imageview.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        m_nX = (int)event.getX();
                        m_nY = (int)event.getY();
                        m_nRawY = (int) event.getRawY();

                        m_nIndex = ((PageItem) v.getTag()).m_nIndex;

                        if(event.getSource() == InputDevice.SOURCE_MOUSE) {
                            m_oMouseClickView = v;
                        } else {
                            m_oMouseClickView = null;
                        }
                    } else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
                        m_oMouseClickView = null;
                    }
                    CoLog.d("", "DEBUG_-_-_ v onTouch x:" + m_nX + " y:" + m_nY + " xx" + ":" + 0 + " yy:" + m_nRawY);
                    return false;
                }
            });

            // A right-click on another page switches the display as a tap does and also calls
            // setCurrentIndex without the extra action its false flag selects. It always reports
            // the event as handled.
            m_oActivity.setOnMouseRightButtonClickListener(imageview, new MouseHandler.OnMouseRightButtonClickListener() {
                @Override
                public boolean onMouseRightButtonClick(View v, float x, float y) {
                    final int nCheckedPosition = m_oListControl.getCheckedItemPosition();
                    if (nCheckedPosition < 0){
                        return true;
                    }
                    m_oDndOwner.getNativeView().requestFocus();

                    final int nOldIndex = m_oListAdapter.getItem(nCheckedPosition).m_nIndex;
                    final int thumbnailIdx = ((PageItem)v.getTag()).m_nIndex;
                    if ( nOldIndex != thumbnailIdx  )
                    {
                        m_oCoreInterface.setDisplayPage( thumbnailIdx);
                        m_oDndOwner.m_bIsStartDrag = false;

                        setCurrentIndex( thumbnailIdx, false );
                    }
                    return true;
                }
            });

            imageview.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    com.privenex.common.CoLog.d("test", "onLongClick");
                    // Long press acts only in view mode 0; in other modes it returns false at
                    // once.
                    if(m_oActivity.getViewMode() == 0) {
                        final int nCheckedPosition = m_oListControl.getCheckedItemPosition();
                        if (nCheckedPosition < 0) {
                            return false;
                        }
                        final int nOldIndex = m_oListAdapter.getItem(nCheckedPosition).m_nIndex;
                        final int thumbnailIdx = ((PageItem) v.getTag()).m_nIndex;
                        // On a different page, the old page and then the new page are sent to the
                        // core. Returning false means the long press is not consumed, so a click
                        // can still follow on release.
                        if (nOldIndex != thumbnailIdx) {
                            m_oCoreInterface.setDisplayPage(nOldIndex);
                            m_oCoreInterface.setDisplayPage(thumbnailIdx);

                            return false;
                        } else {
                            com.privenex.common.CoLog.d("", "DEBUG_-_-_ v onLongClick x:" + m_nX + " y:" + m_nY + " xx" + ":" + 0 + " yy:" + m_nRawY);
                            // start dragging the selected thumbnail from the last touch-down position
                            m_oDndOwner.onFakeInterceptTouchEvent(MotionEvent.ACTION_DOWN, m_nX, m_nY, 0, m_nRawY, m_nIndex);
                            // Marks the drag as started after feeding the drag list a synthetic
                            // touch-down. For example, a touch at x 40, y 120, raw y 600 on index
                            // 2 replays those values with index 2.
                            m_oDndOwner.m_bIsStartDrag = true;
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            });

            boolean bHide = listItem.m_bIsHide;
            ImageView hideicon = (ImageView)view.findViewById(R.id.hidden_slide);
            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without hidden
            // pages line up.
            hideicon.setVisibility( bHide == false ? View.INVISIBLE : View.VISIBLE);

            // The moved flag is cleared once the row has been bound.
            if(listItem.m_bMoved) {
                listItem.m_bMoved = false;
            }

            // The core is asked with a 1-based page number, m_nIndex + 1. An effect type of 0
            // means no transition, so the icon is hidden.
            int effectType = m_oCoreInterface.getSlideShowEffect( listItem.m_nIndex + 1 ).nEffectType;
            ImageView transactionicon = (ImageView)view.findViewById(R.id.transaction_icon);
            transactionicon.setVisibility(( effectType == 0)?  View.INVISIBLE : View.VISIBLE);

            return view;
        }
    }
}
