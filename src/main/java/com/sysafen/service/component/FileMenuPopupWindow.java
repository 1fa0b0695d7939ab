/*
 * Builds and shows a horizontal popup of file actions beside an anchor view. A caller first calls
 * makeMenuItem, which fills mMenuList from the storage type and the file item. show() reads that
 * list, so it must come second: it inflates one item view per entry, measures the popup, places it
 * above or below the anchor, shows the matching arrow, sets the scroller margin and animation, and
 * then displays the window. Tapping an item hands its POP_ITEM_ id, stored as the view's tag, to
 * the FileMenuPopupListener and dismisses the popup.
 */
package com.sysafen.service.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privenex.common.FontFitTextView;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;

import java.util.ArrayList;

public class FileMenuPopupWindow extends CustomPopupWindow implements View.OnClickListener {
    
    /**
     * Both arrow images come from the uilibrary layout ids, and mArrowUp's measured width is used
     * to place either arrow.
     */
    private final ImageView mArrowUp;
    private final ImageView mArrowDown;
    private final Context context;
    private final View root;
    private final LayoutInflater inflater;
    private ViewGroup mTrack;
    private HorizontalScrollView mScroller;
    /**
     * Can stay null; onClick then only dismisses the popup.
     */
    private FileMenuPopupListener mListener;
    /**
     * Set to ANIM_AUTO in the constructor and read only by setAnimationStyle.
     */
    private int animStyle;
    /**
     * The POP_ITEM_ values (1, 2, 3, 4, 5 and 9) are the ids passed to onClickPopMenu.
     */
    public static final int POP_ITEM_COPY = 0x04; 
		
	    
	protected static final int ANIM_GROW_FROM_LEFT = 1;
    protected static final int ANIM_GROW_FROM_RIGHT = 2;
    protected static final int ANIM_GROW_FROM_CENTER = 3;
    protected static final int ANIM_AUTO = 4; 	

    public static final int POP_ITEM_DELETE = 1;   
    public static final int POP_ITEM_RENAME = 2;
    public static final int POP_ITEM_MOVE = 3;
    
    public static final int POP_ITEM_INFO = 5;
    public static final int POP_ITEM_SET_FAVORITE = 9;
    

    /**
     * Null until makeMenuItem runs; each call replaces it with a new list, and the list order is
     * the order items appear.
     */
    private ArrayList<FileMenu> mMenuList = null;
	/**
	 * One menu entry: its POP_ITEM_ id, label and icon, plus an enabled flag that defaults to true
	 * and is passed to the item view's setEnabled.
	 */
	public class FileMenu {
		public FileMenu(int id, String title, Drawable icon) {
			mId = id;
			mTitle = title;
			mIcon = icon;
		}
		
		int mId;		
		String mTitle;
		Drawable mIcon;
		boolean mEnabled = true;		
	}
	
	/**
	 * Inflates popup_file_menu and keeps the track, scroller and both arrows for show() to fill
	 * and position.
	 */
	public FileMenuPopupWindow(View anchor) {
		super(anchor);
		context = anchor.getContext();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = (ViewGroup) inflater.inflate(R.layout.popup_file_menu, null);
        mTrack = (ViewGroup) root.findViewById(R.id.tracks);
        mScroller = (HorizontalScrollView) root.findViewById(R.id.scroller);
        mArrowDown = (ImageView) root.findViewById(com.privenex.uilibrary.R.id.arrow_down);
        mArrowUp = (ImageView) root.findViewById(com.privenex.uilibrary.R.id.arrow_up);

        setContentView(root);

        // The inherited window is as wide as its parent and as tall as its content.
        window.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        animStyle = ANIM_AUTO;
	}
	
	/**
	 * Returns the same list it stores in mMenuList. For example, a plain folder (not a shortcut)
	 * in Recent gives Delete, Set Favorite and Info.
	 */
	public ArrayList<FileMenu> makeMenuItem(EStorageType type, FmFileItem item) {
		Resources res = context.getResources();
		
		mMenuList = new ArrayList<FileMenu>();
		// this extension type only offers delete
		if( item.m_nExtType == 50 ) {
			mMenuList.add(new FileMenu(POP_ITEM_DELETE, res.getString(R.string.delete), res.getDrawable(R.drawable.cmd_popup_t1_delete)));
			
			return mMenuList;
		}

		switch( type ) {
		case Recent:
		case Search:
		case Favorite: {
		    int favoriteDrawable;
		    // A positive starredTime selects the highlighted favorite icon, but only the folder
		    // entry below uses it; the shortcut entries always use the plain icon.
		    if( item.starredTime > 0 )
		        favoriteDrawable = R.drawable.cmd_popup_t1_favorite_selected;
		    else
		        favoriteDrawable = R.drawable.cmd_popup_t1_favorite;
		         
            // Shortcut items get their own entries here and skip the folder check below, then
            // still get Info.
            if(item.mStorageType.isLocalShortCutType()) {
                // An external SD shortcut on KitKat gets only Copy and Set Favorite; every other
                // local shortcut also gets Delete and Move first.
                if ( (item.mStorageType == FmStorageType.EXT_SDCARD_SHORTCUT ) && ( DeviceUtil.isKitkat() ) ) {
                    //  Copy     -> Copy(4)
                    //  Set Favorite -> Set Favorite(9)
                    mMenuList.add(new FileMenu(POP_ITEM_COPY, res.getString(R.string.copy), res.getDrawable(R.drawable.cmd_popup_t1_copy)));
                    mMenuList.add(new FileMenu(POP_ITEM_SET_FAVORITE, res.getString(R.string.starred_indicate), res.getDrawable(R.drawable.cmd_popup_t1_favorite)));
                }else {
                    //  Delete   -> Delete(1)
                    //  Move     -> Move(3)
                    //  Copy     -> Copy(4)
                    //  Set Favorite -> Set Favorite(9)
                    mMenuList.add(new FileMenu(POP_ITEM_DELETE, res.getString(R.string.delete), res.getDrawable(R.drawable.cmd_popup_t1_delete)));
                    mMenuList.add(new FileMenu(POP_ITEM_MOVE, res.getString(R.string.move), res.getDrawable(R.drawable.cmd_popup_t1_move)));
                    mMenuList.add(new FileMenu(POP_ITEM_COPY, res.getString(R.string.copy), res.getDrawable(R.drawable.cmd_popup_t1_copy)));
                    mMenuList.add(new FileMenu(POP_ITEM_SET_FAVORITE, res.getString(R.string.starred_indicate), res.getDrawable(R.drawable.cmd_popup_t1_favorite)));
                }                
            }     
            
            // In these three views, a non-shortcut file that is not a folder passes neither check
            // and gets Info alone.
            if( item.isFolder() && !item.mStorageType.isLocalShortCutType() ) {
                //  Delete   -> Delete(1)
                //  Set Favorite -> Set Favorite(9)

                mMenuList.add(new FileMenu(POP_ITEM_DELETE, res.getString(R.string.delete), res.getDrawable(R.drawable.cmd_popup_t1_delete)));
                mMenuList.add(new FileMenu(POP_ITEM_SET_FAVORITE, res.getString(R.string.starred_indicate), res.getDrawable(favoriteDrawable)));
            }
            
            mMenuList.add(new FileMenu(POP_ITEM_INFO, res.getString(R.string.info), res.getDrawable(R.drawable.cmd_popup_t1_info)));
		} break;
		 
		case SDCard:
		case ExtSdcard:
		case USB: {
            // Delete is left out only for ExtSdcard when the device is KitKat. For example, an
            // ExtSdcard file on KitKat gets Copy, Set Favorite and Info.
            if(type.equals(EStorageType.ExtSdcard) == false || DeviceUtil.isKitkat() == false) {
                //  Delete   -> Delete(1)
                mMenuList.add(new FileMenu(POP_ITEM_DELETE, res.getString(R.string.delete), res.getDrawable(R.drawable.cmd_popup_t1_delete)));
            }
            
            // Folders here get at most Delete and then Info.
            if( item.isFolder() == false ) {
                //  Move     -> Move(3)
                //  Copy     -> Copy(4)
                //  Set Favorite -> Set Favorite(9)
                if(type.equals(EStorageType.ExtSdcard) == false || DeviceUtil.isKitkat() == false) {
                    mMenuList.add(new FileMenu(POP_ITEM_MOVE, res.getString(R.string.move), res.getDrawable(R.drawable.cmd_popup_t1_move)));
                }
                mMenuList.add(new FileMenu(POP_ITEM_COPY, res.getString(R.string.copy), res.getDrawable(R.drawable.cmd_popup_t1_copy)));
                mMenuList.add(new FileMenu(POP_ITEM_SET_FAVORITE, res.getString(R.string.starred_indicate), res.getDrawable(R.drawable.cmd_popup_t1_favorite)));
                
            }
            mMenuList.add(new FileMenu(POP_ITEM_INFO, res.getString(R.string.info), res.getDrawable(R.drawable.cmd_popup_t1_info)));
		} break;

		case GoogleDrive:
		case DropBox:
		case ucloud:
        case WebDAV:
        case Box:
        case SugarSync:
        case OneDrive:
        case Frontia:
		case Vdisk:
		// Cloud folders get Delete and Info; cloud files get Delete, Copy, Set Favorite and Info.
		case AmazonCloud:{
			//  Delete   -> Delete(1)
			//  Copy     -> Copy(4)
			 mMenuList.add(new FileMenu(POP_ITEM_DELETE, res.getString(R.string.delete), res.getDrawable(R.drawable.cmd_popup_t1_delete)));
				if( item.isFolder() == false ) {
				    mMenuList.add(new FileMenu(POP_ITEM_COPY, res.getString(R.string.copy), res.getDrawable(R.drawable.cmd_popup_t1_copy)));
	                mMenuList.add(new FileMenu(POP_ITEM_SET_FAVORITE, res.getString(R.string.starred_indicate), res.getDrawable(R.drawable.cmd_popup_t1_favorite)));
				}
            mMenuList.add(new FileMenu(POP_ITEM_INFO, res.getString(R.string.info), res.getDrawable(R.drawable.cmd_popup_t1_info)));
		} break;		
		// Zip entries get only Info, the same as the default case.
		case Zip: {
			mMenuList.add(new FileMenu(POP_ITEM_INFO, res.getString(R.string.info), res.getDrawable(R.drawable.cmd_popup_t1_info)));
		} break;
		default: {
			mMenuList.add(new FileMenu(POP_ITEM_INFO, res.getString(R.string.info), res.getDrawable(R.drawable.cmd_popup_t1_info)));
		} break;
		}				
				
		return mMenuList;
	}
	
	public void setFileMenuListener(FileMenuPopupListener listener) {
		mListener = listener;
	}
	
	/**
	 * Item views must be added before measuring so the measured size includes them.
	 */
	@Override
	public void show() {
		preShow();
		
		int xPos, yPos;

		createMenuList();
		
		int loc[] = new int[2];
		// Window coordinates, so anchorRect is in the same space that showAtLocation uses.
		anchor.getLocationInWindow(loc);

		Rect anchorRect = new Rect(loc[0], loc[1], loc[0] + anchor.getWidth(), loc[1]
				+ anchor.getHeight());
		Log.w("KJS", "[FileMenuPopupWindow] anchorRect : " + anchorRect);

		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Horizontally the popup window is aligned with the anchor view.
		int rootHeight = root.getMeasuredHeight();
		// The measured size drives both placement and scroller limits below.
		int rootWidth = root.getMeasuredWidth();

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		// If the popup would pass the right screen edge, its right edge is aligned with the
		// anchor's right edge. For example, with screen 1080, anchor left 900 and width 100, and
		// popup 300: 900+300 > 1080, so xPos = 900-(300-100) = 700. Otherwise the popup is centred
		// on an anchor wider than itself, or else left-aligned with it.
		if ( anchorRect.left + rootWidth > screenWidth)
		{
			xPos = anchorRect.left - (rootWidth - anchor.getWidth());
		} else
		{
			if (anchor.getWidth() > rootWidth)
				xPos = anchorRect.centerX() - (rootWidth / 2);
			else
				xPos = anchorRect.left;
		}

		int dyTop = anchorRect.top;
		int dyBottom = screenHeight - anchorRect.bottom;

        // The popup goes on the side with more space; when both sides are equal it goes below.
        boolean onTop = dyTop > dyBottom;
		if (onTop)
		{
			if (rootHeight > dyTop)
			{
				// Above the anchor but too tall: the popup is pinned near the top and the scroller
				// is cut to the space above minus the anchor height.
				yPos = 15;
			    
                mScroller.getLayoutParams().height = dyTop - anchor.getHeight();
			} else
			{
				// The popup's lower third overlaps the anchor. For example, height 300 and anchor
				// top 800 give yPos 600.
				yPos = anchorRect.top - rootHeight * 2 / 3;
			}
		} else
		{
			// Below the anchor the top third overlaps it, and the scroller is capped to the space
			// under the anchor when the popup is taller.
			yPos = anchorRect.bottom - rootHeight/3;
			if (rootHeight > dyBottom)
			{
			    mScroller.getLayoutParams().height = dyBottom;
			}
		}

		// When the popup is above, the down arrow points at the anchor.
		showArrow(((onTop) ? com.privenex.uilibrary.R.id.arrow_down : com.privenex.uilibrary.R.id.arrow_up), anchorRect.centerX());
        // The item count is passed as nWidth, and showMenuList turns it into a pixel width.
        showMenuList(mMenuList.size(), anchorRect);
		setAnimationStyle(screenWidth, anchorRect.centerX(), onTop);

		window.showAtLocation(this.anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}
	
	/**
	 * arrowPos is the anchor centre minus half the arrow width; under ANIM_AUTO each of its three
	 * ranges selects the Auto style for the chosen side, so only onTop changes the result.
	 */
	private void setAnimationStyle(int screenWidth, int requestedX, boolean onTop) {
		int arrowPos = requestedX - mArrowUp.getMeasuredWidth() / 2;

		switch (animStyle) {
		case ANIM_GROW_FROM_LEFT:
			setPopupWindowAnimation(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
			break;

		case ANIM_GROW_FROM_RIGHT:
			setPopupWindowAnimation(onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
			break;

		case ANIM_GROW_FROM_CENTER:
			setPopupWindowAnimation(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
			break;
			
		case ANIM_AUTO:
			if (arrowPos <= screenWidth / 4)
				setPopupWindowAnimation(onTop ? R.style.Animations_PopUpMenu_Auto : R.style.Animations_PopDownMenu_Auto);
			else if (arrowPos > screenWidth / 4 && arrowPos < 3 * (screenWidth / 4))
				setPopupWindowAnimation(onTop ? R.style.Animations_PopUpMenu_Auto : R.style.Animations_PopDownMenu_Auto);
			else
				setPopupWindowAnimation(onTop ? R.style.Animations_PopUpMenu_Auto : R.style.Animations_PopDownMenu_Auto);
            break;
		}
	}
	
	/**
	 * Adds one clickable, focusable view per mMenuList entry to mTrack in list order and returns
	 * the count, which show() does not use. A null mMenuList, when makeMenuItem has not run, would
	 * throw here.
	 */
	private int createMenuList(){
		int index = 0;
		View view;

		for(FileMenu fm : mMenuList) {
			view = getMenuItemView(fm.mTitle, fm.mIcon, fm.mId, fm.mEnabled);			
			view.setFocusable(true);
			view.setClickable(true);
			mTrack.addView(view, index);			
			
			index++; 
		}
				
		return index;
	}
	
	 /**
	  * The position argument receives the FileMenu id, not a list index. A null title shows as
	  * empty text, and a null icon leaves the layout's default image.
	  */
	 private View getMenuItemView(String title, Drawable icon, int position, boolean enable) {
		 LinearLayout v = (LinearLayout) inflater.inflate(R.layout.popup_file_menu_item, null);
	        ImageView ivIcon = (ImageView) v.findViewById(R.id.ivIcon);
	        FontFitTextView tvTitle = (FontFitTextView) v.findViewById(R.id.tvTitle);

	        if (title != null)
	            tvTitle.setText(title);
	        else
	        	tvTitle.setText("");

	        if (icon != null)
	        	ivIcon.setImageDrawable(icon);
	        
	        // onClick reads this tag back as an Integer and forwards it to the listener.
	        v.setTag(position);
			v.setOnClickListener(this);
			v.setEnabled(enable);
			
	        return v;
	    }

	/**
	 * The popup is dismissed whether or not a listener is set.
	 */
	@Override
	public void onClick(View view) {
		
		if (mListener != null) {
			int index = (Integer)view.getTag();		
			mListener.onClickPopMenu(index);
		}
		dismiss();
	}
	
	/**
	 * Sets the left margin so the arrow's centre sits at requestedX. For example, centre 540 and
	 * arrow width 40 give a margin of 520. The other arrow is made INVISIBLE, so it still keeps
	 * its layout space.
	 */
	private void showArrow(int whichArrow, int requestedX)
	{
		final View showArrow = (whichArrow == com.privenex.uilibrary.R.id.arrow_up) ? mArrowUp : mArrowDown;

		final int arrowWidth = mArrowUp.getMeasuredWidth();

		showArrow.setVisibility(View.VISIBLE);

		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();
		
		param.leftMargin = requestedX - arrowWidth / 2;
		
		final View hideArrow = (whichArrow == com.privenex.uilibrary.R.id.arrow_up) ? mArrowDown : mArrowUp;
		hideArrow.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The popup width is 46dp converted to pixels times the item count, and the scroller's left
	 * margin is the anchor centre minus that width. For example, 4 items at a density factor of 2
	 * give 368px, so a centre of 540 gives a margin of 172.
	 */
	private void showMenuList(int nWidth, Rect anchorRect)
	{
	    RelativeLayout.LayoutParams scrollerLayoutParam = null;
	    final int MENU_ITEM_WIDTH = 46;
	    
	    final int nPopWinWidth = (int)(DeviceUtil.convertDpToPixel(MENU_ITEM_WIDTH) * nWidth);
        scrollerLayoutParam = (RelativeLayout.LayoutParams)mScroller.getLayoutParams();
        scrollerLayoutParam.leftMargin = anchorRect.centerX()-nPopWinWidth;
        Log.i("KJS", "[FileMenuPopupWindow] popup width : " +  nPopWinWidth+ ", leftMargin : " + scrollerLayoutParam.leftMargin);
        mScroller.setLayoutParams(scrollerLayoutParam);  
	}

	public interface FileMenuPopupListener {
		/**
		 * Called when a menu item is clicked
		 *
		 * @param index
		 *            id of the clicked menu item (one of the POP_ITEM_ values)
		 */
		public void onClickPopMenu(int index);
	}		
	
}
