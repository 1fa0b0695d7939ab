/*
 * Shows a drawer beside the document with one thumbnail row per page, and turns taps and flings on
 * that list into page changes. createView must run first: it builds the drawer, the list control
 * and the adapter over m_oItems, and wires the touch and scroll listeners. Opening the panel
 * refills m_oItems with placeholder items and posts message -262 to m_oUiUpdateHandler, which
 * requests page 1. Each later setThumbnailImage call stores that page's bitmap and queues -256 for
 * the next page, so thumbnails arrive one page at a time until the last. m_bLandscape is static,
 * so every instance and the static adapter share it.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.EditorUtil;
import com.veltazo.office.uxcontrol.uiunit.UiCustomAdapter;
import com.veltazo.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.veltazo.office.uxcontrol.uiunit.UiEnum.EUnitEvent;
import com.veltazo.office.uxcontrol.uiunit.UiEnum.EUnitStyle;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView.OnCommandListener;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_Drawer;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiViewerThumbnailPanel extends GestureDetector.SimpleOnGestureListener 
	implements OnScrollListener, UDM.USER_DEFINE_MESSAGE, OnCommandListener{
	
	/**
	 * One list row. m_nIndex is the 0-based row position, while page numbers passed to the core
	 * interface and to setThumbnailImage are 1-based. m_oThumbnail stays null until that page's
	 * bitmap arrives.
	 */
	public static class PageItem implements Parcelable{
		public int m_nIndex;
		public boolean m_bMoved = false;
		public boolean m_bSelected;
		public Bitmap m_oThumbnail;
		public View m_oThumnailView;
		public boolean m_bIndicatorSelected = false;
		public boolean m_bIsHide = false;
		
		public PageItem(int nIndex, Bitmap oThumbnail){
			m_nIndex = nIndex;
			m_oThumbnail = oThumbnail;
		}

		public PageItem(Parcel source){
		}

		public int describeContents() {
			return 0;
		}

		/**
		 * Writes the index, the thumbnail, then the moved and selected flags as 1 or 0, in that
		 * order.
		 */
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(m_nIndex);
			dest.writeValue(m_oThumbnail);		
			dest.writeInt(m_bMoved ? 1 : 0);
			dest.writeInt(m_bSelected ? 1 : 0);
		}
		
		public static final Parcelable.Creator<PageItem> CREATOR
		= new Parcelable.Creator<PageItem>(){
			public PageItem createFromParcel(Parcel in){
				return new PageItem(in);
			}
			public PageItem[] newArray(int size){
				return new PageItem[size];
			}
	 	};		
	 	
	 	public Bitmap getThumbnailBitmap(){
	 		return m_oThumbnail;
	 	}

	 	public void setThumbnailBitmap(Bitmap oThumbnail){
	 		m_oThumbnail = oThumbnail;
	 	}
	 	
	 	public Boolean getIndicatorSelected(){
	 		return m_bIndicatorSelected;
	 	}
	 	
	 	public void setIndicatorSelected(boolean selected){
	 		m_bIndicatorSelected = selected;
	 	}	 	
	}
	
	/**
	 * Runs on the looper of the thread that creates the panel. The core interface's thumbnail
	 * requests and the list updates are therefore serialized with the rest of the UI work.
	 */
	final Handler m_oUiUpdateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
				case -256:
				{
					// Request the thumbnail of the next page
					int nPageIndex = msg.getData().getInt("nIndex");
					// Requests a 174 by 130 dp thumbnail, converted to pixels for the current
					// display, for the 1-based page placed under "nIndex" by setThumbnailImage.
					m_oCoreInterface.getThumbNail(nPageIndex, (int)EditorUtil.dipToPx(m_oActivity, 174), (int)EditorUtil.dipToPx(m_oActivity, 130));
					
					break;
				}
				case -280:
				{
					// Add items for pages that were added to the document
					if(null == m_oCoreInterface ||
							null == m_oItems || 0 == m_oItems.size()){
						// An empty list means the panel has not been opened yet, and opening
						// rebuilds every item anyway, so there is nothing to extend.
						return;
					}					
					int total = m_oCoreInterface.getPageCount();
					if(m_oItems.size() != total){
						// Only appends items, continuing from the current size. For example, 5
						// items and 8 pages add items with indices 5, 6 and 7 and null bitmaps. If
						// the page count is lower than the size, no rows are removed.
						for(int i = m_oItems.size(); i < total; i++){
							m_oItems.add(new PageItem(i, null));
						}
						m_oAdapter.notifyDataSetChanged();
					}
					break;
				}
				case -262:
				{
					// Start thumbnail creation with the first page
					msg.getData();
		    		// Starts the chain at page 1; setThumbnailImage then asks for each following
		    		// page in turn.
		    		m_oCoreInterface.getThumbNail(1, (int)EditorUtil.dipToPx(m_oActivity, 174), (int)EditorUtil.dipToPx(m_oActivity, 130));
		    		
		    		break;
				}
			}
		}
	};
	
	/**
	 * Binds PageItems to row views. It reads the owner list's checked state, so its rows follow
	 * setCurrentIndex, and it reads the shared static m_bLandscape to pick the backgrounds.
	 */
	private static class ThumbnailAdapter extends UiCustomAdapter<PageItem>{
		private Context m_oContext;
		
		public ThumbnailAdapter(Context context, int resource, List<PageItem> objects, UiUnit_ListControl owner) {
			super(context, resource, objects, owner);
			m_oContext = context;
		}

		@SuppressWarnings("deprecation")
		public View getView(int position, View reuseView, ViewGroup parent){
			View view = super.getView(position, reuseView, parent);
			
			PageItem item = super.getItem(position);
			
			RadioButton indicator = (RadioButton) view.findViewById(com.veltazo.office.reader.team.R.id.slide_thumbnail_dndicon);
			// Wraps the item's bitmap as the radio button's image. Before the thumbnail arrives,
			// this drawable is built from a null bitmap.
			Drawable tempDrawable = new BitmapDrawable(m_oContext.getResources(), item.m_oThumbnail);
			indicator.setButtonDrawable(tempDrawable);
			indicator.setTag(item);
			// The checked state comes from the list in single-choice mode rather than from
			// PageItem.m_bSelected. Only the row last passed to setCurrentIndex, or tapped, shows
			// as selected.
			Boolean isItemChecked = m_oOwner.getNativeView().isItemChecked(position);
			indicator.setChecked(isItemChecked);

			
			LinearLayout backGround = (LinearLayout) view.findViewById(com.veltazo.office.reader.team.R.id.thumbnail_background);
			// The background goes on the parent of thumbnail_background, chosen by selection and
			// orientation. It is skipped when that layout or its parent is absent.
			if(isItemChecked){
				if(backGround != null && backGround.getParent() != null){
					if(m_bLandscape){
						((ViewGroup)backGround.getParent()).setBackgroundResource(com.veltazo.office.reader.team.R.drawable.word_thumbnail_thumbbg_landscape_selected);
					} else {
						((ViewGroup)backGround.getParent()).setBackgroundResource(com.veltazo.office.reader.team.R.drawable.word_thumbnail_thumbbg_portrait_selected);
					}
				}
			} else {
				if(backGround != null && backGround.getParent() != null){
					if(m_bLandscape){
						((ViewGroup)backGround.getParent()).setBackgroundResource(com.veltazo.office.reader.team.R.drawable.word_thumbnail_thumbbg_landscape_normal);
					} else {
						((ViewGroup)backGround.getParent()).setBackgroundResource(com.veltazo.office.reader.team.R.drawable.word_thumbnail_thumbbg_portrait_normal);
					}
				}
			}
			
			TextView dp1 = (TextView) view.findViewById(com.veltazo.office.reader.team.R.id.index_depth_1);
			// Both index labels show the 1-based page number, so item 0 displays "1".
			dp1.setText(String.valueOf(item.m_nIndex + 1));
			TextView dp2 = (TextView) view.findViewById(com.veltazo.office.reader.team.R.id.index_depth_2);
			dp2.setText(String.valueOf(item.m_nIndex + 1));
			return view;
		}
	}	

	protected UxDocViewerBase m_oActivity;
	/**
	 * Taken from the core interface's shared getInstance(), so it is set before the constructor
	 * body runs.
	 */
	protected CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	private LinearLayout m_oHolderLayout;
	
	public UiUnit_ListControl m_oListControl;
	protected UiUnit_Drawer m_oDrawer;
	EUnitStyle m_eStyle;

	ArrayList<PageItem> m_oItems;
	private ThumbnailAdapter m_oAdapter;
	
	boolean m_isInitialized = false;
	private boolean m_bThumbnailCreateComplete = false;
	protected Button mThumbHolderButtonInActivity;
	
	protected LinearLayout[] mThumbHolderBorderInActivity;
	
	private Animation m_oIncomingAnimation;
	private Animation m_oOutgoingAnimation;

	private boolean m_bFlingEvent = false;
	private GestureDetector m_oGestureDetector = null;
	
	/**
	 * Used to post open and close work so it runs after the current command or event returns.
	 */
	Handler m_oHandler = new Handler();

	/**
	 * Static and written by every constructor, so the most recently built panel decides the
	 * orientation for all adapters.
	 */
	static boolean m_bLandscape;
	
	/**
	 * The Word and Viewer styles give portrait thumbnails; every other style gives landscape. The
	 * panel passes itself to its GestureDetector so it receives its own onDown and onFling
	 * callbacks.
	 */
	public UiViewerThumbnailPanel(UxDocViewerBase oActivity, EUnitStyle eStyle){
		super();
		m_oActivity = oActivity;
		m_eStyle = eStyle;
		m_oGestureDetector = new GestureDetector(this);
		
		if(EUnitStyle.eUS_Word == m_eStyle || EUnitStyle.eUS_Viewer == m_eStyle){ 
			m_bLandscape = false;
		}else{
			m_bLandscape = true;
		}
	}
	
	/**
	 * Must run before show, onCommand, setCurrentIndex or setThumbnailImage, because those methods
	 * use the drawer, the list control, the adapter and m_oItems created here.
	 */
	public void createView(){
		m_oDrawer = new UiUnit_Drawer(m_oActivity, com.veltazo.office.reader.team.R.layout.thumbnail_drawer);
				
		// Drawer handle button
		ViewStub showBtnStub = (ViewStub) m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.stub_holder_button_thumbnailview_handle);
		// After a first inflate the stub is gone from the hierarchy. The check then skips it, and
		// the lookup below finds the already inflated button.
		if(showBtnStub != null){
			showBtnStub.inflate(); 
		}
		mThumbHolderButtonInActivity = (Button) m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.holder_button_thumbnailview_handle);
		TypedArray a = m_oActivity.obtainStyledAttributes(com.veltazo.office.reader.team.R.styleable.buttonDrawable);
	 	// Uses the same closed-state attribute index as activityBgHandling(false), so the handle
	 	// starts out looking closed.
	 	int contentBackgroundId = a.getResourceId(18, 0);
	 	a.recycle();
	 	mThumbHolderButtonInActivity.setBackgroundResource(contentBackgroundId);
	 	mThumbHolderButtonInActivity.setOnClickListener( new OnClickListener() {
			public void onClick(View v) {
				// Toggles the drawer by sending the same open and close commands that onCommand
				// handles.
				if (m_oDrawer.isVisible())
					m_oDrawer.onCommand(m_oDrawer, EUnitCommand.eUC_LeftPanelClose);
				else
					m_oDrawer.onCommand(m_oDrawer, EUnitCommand.eUC_LeftPanelOpen);
			}
		});
		mThumbHolderBorderInActivity = new LinearLayout[] { 
				(LinearLayout)m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.holder_layout_thumbnailview_border_upper), 
				(LinearLayout)m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.holder_layout_thumbnailview_border_lower)
				};
		
		// Starts empty; rows appear only when eUC_LeftPanelOpen fills the list, so updatePanel has
		// no effect before the first open.
		m_oItems = new ArrayList<PageItem>();
		
		m_oListControl = new UiUnit_ListControl(m_oActivity, 0, null);
		m_oListControl.setEvent(EUnitEvent.eUE_ItemSelected, EUnitCommand.eUC_ItemSelect);
		
		// Only portrait sets an explicit drawer width, taken from the item width dimension.
		// Landscape keeps the drawer's own width.
		if(!m_bLandscape){
			m_oDrawer.setContentWidth((int)m_oActivity.getResources().getDimension(com.veltazo.office.reader.team.R.dimen.word_thumbnail_item_width));
			m_oAdapter = new ThumbnailAdapter(m_oActivity, com.veltazo.office.reader.team.R.layout.thumbnail_item_portrait, m_oItems, m_oListControl);
		}else{
			m_oAdapter = new ThumbnailAdapter(m_oActivity, com.veltazo.office.reader.team.R.layout.thumbnail_item_landscape, m_oItems, m_oListControl);
		}
		m_oListControl.getNativeView().setDividerHeight(4);
		m_oListControl.setDivider(android.R.color.transparent);
		m_oListControl.setCustomAdapter(m_oAdapter);
		// Single choice makes each setItemChecked call uncheck the previous row, which the adapter
		// relies on to highlight one page.
		m_oListControl.getNativeView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		
		// getCurrentPageNumber is 1-based and list rows are 0-based. For example, page 3 checks
		// row 2.
		setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1);
		m_oDrawer.addComponent(com.veltazo.office.reader.team.R.id.holder_listcontrol_word_thumbnail, m_oListControl);
		
		m_oDrawer.registerCommandListener(this);

		m_oHolderLayout = (LinearLayout) m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.holder_panel_common_left);
		// Clears the left holder first so repeated createView calls do not stack drawers.
		m_oHolderLayout.removeAllViews();
		m_oHolderLayout.addView(m_oDrawer.getNativeView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		// Close Button Holder
		ViewStub closeBtnHolderStub = (ViewStub) m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.stub_holder_button_thumbnailview_handle_holder);
		if(closeBtnHolderStub != null){
			closeBtnHolderStub.inflate();
		}
		LinearLayout closeBtnHolder = (LinearLayout) m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.holder_button_thumbnailview_handle_holder);
		closeBtnHolder.setVisibility(View.VISIBLE);
		Button closeBtn = (Button)m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.holder_button_thumbnailview_handle);
		closeBtn.setVisibility(View.VISIBLE);
		
		m_oIncomingAnimation = AnimationUtils.loadAnimation(m_oActivity, com.veltazo.office.reader.team.R.anim.thumbnail_incoming_animation);
		m_oOutgoingAnimation = AnimationUtils.loadAnimation(m_oActivity, com.veltazo.office.reader.team.R.anim.thumbnail_outgoing_animation);
		m_oIncomingAnimation.setAnimationListener( new AnimationListener(){			
			public void onAnimationEnd(Animation animation) { }
			public void onAnimationRepeat(Animation animation) { }
			public void onAnimationStart(Animation animation) { }		
		});
		m_oOutgoingAnimation.setAnimationListener( new AnimationListener(){			
			// When this animation ends, the drawer is hidden and the handle is restored, in the
			// same way as the close command.
			public void onAnimationEnd(Animation animation) {
				m_oDrawer.show(false);
				activityBgHandling(false);
				m_oActivity.showTitleProgress(false);
			}
			public void onAnimationRepeat(Animation animation) { }
			public void onAnimationStart(Animation animation) { }		
		});		
		
		m_oListControl.getNativeView().setOnTouchListener(new View.OnTouchListener(){

			public boolean onTouch(View view, MotionEvent event) {
				// Since onDown and onFling return the superclass result, the detector usually
				// reports false and the list still scrolls on its own. The detector call only sets
				// or clears m_bFlingEvent.
				if(m_oGestureDetector.onTouchEvent(event)){
					return true;
				}
				
				return false;
			}
			
		});
		
		m_oListControl.getNativeView().setOnScrollListener(this);
	}
	
	/**
	 * Open and close both clear the two border strips and pick a handle background from a
	 * different attribute index. Only closing also hides the whole holder layout and stops the
	 * title progress.
	 */
	protected void activityBgHandling(boolean bOpen){
		if(bOpen){
			TypedArray a = m_oActivity.obtainStyledAttributes(com.veltazo.office.reader.team.R.styleable.buttonDrawable);
			int contentBackgroundId = a.getResourceId(17, 0);
		 	a.recycle();
		 	mThumbHolderButtonInActivity.setBackgroundResource(contentBackgroundId);
		 	
		 	mThumbHolderBorderInActivity[0].setBackgroundResource(android.R.color.transparent);
		 	mThumbHolderBorderInActivity[1].setBackgroundResource(android.R.color.transparent);
		}else{
			TypedArray a = m_oActivity.obtainStyledAttributes(com.veltazo.office.reader.team.R.styleable.buttonDrawable);
		 	int contentBackgroundId = a.getResourceId(18, 0);
		 	a.recycle();
		 	mThumbHolderButtonInActivity.setBackgroundResource(contentBackgroundId);
		 	
		 	mThumbHolderBorderInActivity[0].setBackgroundResource(android.R.color.transparent);
		 	mThumbHolderBorderInActivity[1].setBackgroundResource(android.R.color.transparent);
		 	
		 	m_oHolderLayout.setVisibility(View.GONE);
		 	
		 	m_oActivity.showTitleProgress(false);
		}
	}
	
	/**
	 * Changes only the handle button's visibility. Before createView, m_oDrawer is null and the
	 * call does nothing.
	 */
	public void showDrawer(boolean isShow){
		if(m_oDrawer != null){
			if(isShow){
				mThumbHolderButtonInActivity.setVisibility(View.VISIBLE);
			}else{
				mThumbHolderButtonInActivity.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Acts only when the requested state differs from the drawer's current one. Hiding goes
	 * through the eUC_LeftPanelClose command with a null view.
	 */
	public void show(boolean bShow){
		if (bShow && !m_oDrawer.isVisible()){
			m_oDrawer.show(bShow);
			
			m_oHolderLayout.setVisibility(View.VISIBLE);
			
			activityBgHandling(bShow);
		} else if (!bShow && m_oDrawer.isVisible()){
			onCommand(null, EUnitCommand.eUC_LeftPanelClose, new Object[0]);
		}
	}

    /**
     * Reports false before createView has built the drawer.
     */
    public boolean isVisible() {
        if (m_oDrawer == null)
            return false;

        return m_oDrawer.isVisible();
    }

	/**
	 * Extends the list for pages added since opening by posting -280 to m_oUiUpdateHandler.
	 */
	public void updatePanel() {
		m_oUiUpdateHandler.sendEmptyMessage(-280);		
	}
	
	public void setOtherPanelClose(){
		if(m_eStyle != EUnitStyle.eUS_Viewer && m_eStyle != EUnitStyle.eUS_Word){	
			if(EUnitStyle.eUS_Slide == m_eStyle){
			}
		}
	}
	
	public void onCommand(UiUnitView view, EUnitCommand command, Object... args) {
		
		switch(command){
			case eUC_ItemSelect:
			{
				// args[0] must be the boxed 0-based row index. The display page is set first, then
				// the same row is checked and scrolled into view.
				int index = (Integer) args[0];
				
				m_oCoreInterface.setDisplayPage(index);
				setCurrentIndex(index);
				
				break;
			}
			case eUC_LeftPanelOpen:
			{
				m_oActivity.getSurfaceView().setBackgroundResource(com.veltazo.office.reader.team.R.color.doc_bg_color);
				
				// Posted, so the panel opens after this command returns. Every open discards the
				// old items and bitmaps and requests thumbnails again from page 1.
				m_oHandler.post(new Runnable() {
					public void run() {
						show(true);
						m_oActivity.showTitleProgress(true);
						
						setOtherPanelClose();
						
						m_oItems.clear();
						
						int total = m_oCoreInterface.getPageCount();
						for(int i = 0; i < total; i++){
							m_oItems.add(new PageItem(i, null));
						}
						
						m_isInitialized = true;
						
						m_oAdapter.notifyDataSetChanged();
						
				    	Message msg = m_oUiUpdateHandler.obtainMessage();
						msg.what = -262;
						Bundle params = new Bundle();
						params.putBoolean("landscape", m_bLandscape);
						msg.setData(params);
						// The 500 ms delay lets the drawer show and the placeholder rows lay out
						// before the first thumbnail request.
						m_oUiUpdateHandler.sendMessageDelayed(msg, 500);	
						
						setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1);
					}
				});
				
				break;
			}
			case eUC_LeftPanelClose:
			{
				m_oActivity.getSurfaceView().setBackgroundResource(com.veltazo.office.reader.team.R.color.doc_bg_color);
				
				// Posted like the open path. It hides the drawer and restores the handle and
				// holder through activityBgHandling(false).
				m_oHandler.post(new Runnable() {
					public void run() {
						m_oDrawer.show(false);
						activityBgHandling(false);
					}
				});
				break;
			}
		}
	}
	
	/**
	 * nIndex is a 0-based row. Checking it also refreshes the adapter's highlight, and
	 * smoothScrollToPosition brings the row into view.
	 */
	public void setCurrentIndex(int nIndex){
		m_oListControl.getNativeView().setItemChecked(nIndex, true);
		m_oListControl.getNativeView().smoothScrollToPosition(nIndex);
	}
	
	/**
	 * page is 1-based and stored at row page - 1. If that row is missing, the bitmap is dropped
	 * but the chain still continues.
	 */
	public void setThumbnailImage(int page, Bitmap thumb){
		if(m_oItems.size() > page - 1){
			PageItem item = m_oItems.get(page - 1);
			item.m_oThumbnail = thumb;
			m_oItems.set(page - 1, item);
			
			m_oAdapter.notifyDataSetChanged();
		}
		int total = m_oCoreInterface.getPageCount();
		// For example, with 3 pages, the arrival of page 1 queues a request for page 2, and page 2
		// queues page 3. When page 3 equals the total, the chain marks completion and stops the
		// title progress.
		if(page < total){
			Message msg = m_oUiUpdateHandler.obtainMessage();
			msg.what = -256;
			Bundle params = new Bundle();
			params.putInt("nIndex", page + 1);
			msg.setData(params);
			m_oUiUpdateHandler.sendMessage(msg);
		}else{
			if(page == total){
				m_bThumbnailCreateComplete = true;
			}
			// Also reached when page exceeds the page count; that case only stops the progress and
			// does not mark completion.
			m_oActivity.showTitleProgress(false);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState){
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:{ 
				// Only a scroll that onFling flagged moves the document. The first visible row
				// index becomes the display page, then the flag is cleared.
				if(m_bFlingEvent){
					m_oCoreInterface.setDisplayPage(m_oListControl.getNativeView().getFirstVisiblePosition());
					m_bFlingEvent = false;
				}
				break;
			}				
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:{ 
				
				break;
			}
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:{ 
				
				break;
			}
		}	
	}
	
	/**
	 * Returns null before createView has run.
	 */
	public View getNativeView(){
		return m_oHolderLayout;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Each new touch clears any pending fling flag, so a drag that ends at idle does not
		// change the page.
		m_bFlingEvent = false;
		return super.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		boolean result = super.onFling(e1, e2, velocityX, velocityY);
				
		// Only vertical speed matters. A fling faster than the thumbnail_fling_velocity dimension,
		// in pixels, marks the next idle state as a page change.
		if(Math.abs(velocityY) > m_oActivity.getResources().getDimensionPixelSize(com.veltazo.office.reader.team.R.dimen.thumbnail_fling_velocity)){
			m_bFlingEvent = true;
		}
		
		return result;
	}
	
}
