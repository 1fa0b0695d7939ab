/*
 * Shows a small popover dialog that offers two ways to start a slide show: from the first slide or
 * from the current one. onCreateDialog builds a list control from the rows of mMenuArray and wraps
 * it in a StyleableDialog sized to the popover width, with no dimming behind it. onActivityCreated
 * then places the window according to screen orientation. In landscape this reads the rect given
 * to setParentRect, so that call must come first. Picking a row passes the row's action code to
 * the host's playSlideShow and dismisses the popover.
 */
package com.veltazo.office.uxcontrol.fragment.slide;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.E;
import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.slide.UxSlideEditorActivity;
import com.veltazo.office.uxcontrol.customwidget.StyleableDialog;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiSlideShowMenuFragment extends UiCommonBaseDialogFragment implements View.OnClickListener, E.EV_DOCEXTENSION_TYPE, UiUnitView.OnCommandListener
{
	public final static String TAG = "UiSlideShowMenuFragment";
	
	public static UiSlideShowMenuFragment newInstance() {
		return new UiSlideShowMenuFragment();
	}
	
	public static final int FIRST = 0;
	public static final int CURRENT = 1;
	
	/**
	 * Each row holds a string resource, an icon resource (-1 for none) and the action code that
	 * onCommand passes to playSlideShow.
	 */
	private final int[][] mSlideShowMenu = new int[][]{	
			{R.string.dm_slide_show_start_first_page, -1, FIRST},
			{R.string.dm_slide_show_start_current_page, -1, CURRENT},
			};
	/**
	 * onCreateDialog reads this table, which points at mSlideShowMenu.
	 */
	private int[][] mMenuArray = mSlideShowMenu;
	
	private StyleableDialog m_oDialog;
	private View mRootview;
	private List<UiUnit_ListControl.Item> mMenuItems;
	private int m_nDocExtensionType = -1;
	private UiUnit_ListControl m_oListControl;
	private Rect mSlideButtonRect;
	
	//////////////////////////////////////////////////////////////////////////////
	// Life Cycle Override
	//////////////////////////////////////////////////////////////////////////////
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The view is inflated against a throwaway FrameLayout with attachToRoot false, so its
		// layout params resolve without attaching it to a parent.
		mRootview = LayoutInflater.from( getActivity() ).inflate( com.veltazo.office.reader.team.R.layout.frame_fragment_container , new FrameLayout(getActivity()), false );
		
		mRootview.setBackgroundColor( Color.WHITE );
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );

		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		int length = mMenuArray.length;
		
		SlideShowMenuItem oitem = null;
		for ( int i=0; i<length; i++ )
		{
			// Items are added in mMenuArray order, so the row index the list control reports maps
			// straight back to an entry in mMenuItems.
			oitem = new SlideShowMenuItem( getResources().getString( mMenuArray[i][0] ), mMenuArray[i][1] , mMenuArray[i][2]);
			mMenuItems.add( oitem );
		}
		m_oListControl = new UiUnit_ListControl( getActivity(), com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, mMenuItems );
		// A row selection reaches this fragment's onCommand as an eUC_ItemSelect command.
		m_oListControl.setEvent( UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect );
		m_oListControl.registerCommandListener( this );
		((LinearLayout)mRootview.findViewById(R.id.fragment_container)).addView(m_oListControl.getNativeView());

		m_oDialog = new StyleableDialog.Builder( getActivity() ).setView( mRootview ).create();
		m_oDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
		
		// API 21 and later get a plain white window background, and older versions use a shadow
		// drawable resource.
		if (Build.VERSION.SDK_INT >= 21)
		{
			Drawable dim = new ColorDrawable( Color.WHITE );
			m_oDialog.getWindow().setBackgroundDrawable( dim );
		} else {
			m_oDialog.getWindow().setBackgroundDrawableResource( R.drawable.material_shadow_z1 );
		}
		
		int popwidth = (int) getActivity().getResources().getDimension( R.dimen.popup_popover_default_width );
		// The width is pinned to the popover dimension and the height wraps the list.
		m_oDialog.getWindow().setLayout( popwidth , LayoutParams.WRAP_CONTENT );
		// Clearing FLAG_DIM_BEHIND leaves the screen behind the popover undimmed.
		m_oDialog.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND );
		return m_oDialog;
	}

	@Override
	protected void initLayout( Dialog mDialog ) {

	}
	
	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );
		// Positioning runs here, after onCreateDialog has created m_oDialog, which
		// onCalculatePosition dereferences.
		onCalculatePosition();
	}
	
	public void setParentRect( Rect slideButton )
	{
		// A null argument is ignored, so any rect set earlier is kept.
		if ( slideButton != null )
			mSlideButtonRect = slideButton;
	}
	
	/**
	 * The window is anchored to the bottom edge, so y is the distance up from the bottom. In
	 * portrait the anchor is bottom-right, and y is a fixed dimension plus, on phones, the
	 * navigation bar and top line heights. In landscape the anchor is bottom-left and y starts
	 * from the slide button's height.
	 */
	public void onCalculatePosition()
	{
		int orientation = m_oDialog.getContext().getResources().getConfiguration().orientation;
		
		if ( orientation == Configuration.ORIENTATION_PORTRAIT )
		{
			m_oDialog.getWindow().setGravity( Gravity.BOTTOM | Gravity.RIGHT );
			int margin = (int) getActivity().getResources().getDimension( R.dimen.dialog_common_footer_button_margin_top );
			m_oDialog.getWindow().getAttributes().x = margin;
			int y = 0;
			y = (int) getActivity().getResources().getDimension( R.dimen.slide__show_popup_axis_y );
			if ( DeviceUtil.isPhone( getActivity() ))
				y += (int) getActivity().getResources().getDimension( R.dimen.panel_navigation_bar_height )
				   + (int) getActivity().getResources().getDimension( R.dimen.panel_top_line_height );
			
			m_oDialog.getWindow().getAttributes().y = y;
		}
		else
		{
			m_oDialog.getWindow().setGravity( Gravity.BOTTOM | Gravity.LEFT );
			int margin = (int) getActivity().getResources().getDimension( R.dimen.dialog_common_footer_button_margin_top );
			m_oDialog.getWindow().getAttributes().x = margin;
			
			// For example, a button rect with top 100 and bottom 148 gives y = 48 before any phone
			// additions.
			int y = mSlideButtonRect.bottom - mSlideButtonRect.top;
			if ( DeviceUtil.isPhone( getActivity() ))
			{
				// In viewer mode the bar heights are added only while the ribbon tab is shown. In
				// edit mode they are always added, plus the ribbon content height when the tab is
				// shown.
				if( ((UxDocEditorBase) UiNavigationController.getInstance().getActivity()).isViewerMode() )
				{
					if( !((UxDocEditorBase) UiNavigationController.getInstance().getActivity()).getRibbonProvider().isRibbonTabHide() )
						y += (int) getActivity().getResources().getDimension( R.dimen.panel_navigation_bar_height )
						  + (int) getActivity().getResources().getDimension( R.dimen.panel_top_line_height );
				}
				else
				{
					y += (int) getActivity().getResources().getDimension( R.dimen.panel_navigation_bar_height )
					   + (int) getActivity().getResources().getDimension( R.dimen.panel_top_line_height );
					if( !((UxDocEditorBase) UiNavigationController.getInstance().getActivity()).getRibbonProvider().isRibbonTabHide() )
						y +=(int) getActivity().getResources().getDimension( R.dimen.ribbon_panel_content_height );
				}
			}
			m_oDialog.getWindow().getAttributes().y = y;
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// Event Handler
	//////////////////////////////////////////////////////////////////////////////
	@Override
	public void onClick( View v )
	{
		// Any click is treated as a back press on the host activity.
		getActivity().onBackPressed();
	}

	@Override
	public void onCommand( UiUnitView v, UiEnum.EUnitCommand eU, Object... params )
	{
		switch ( eU )
		{
			case eUC_ItemSelect:
			{
				
				// params[0] is the row index from the list control and must be an Integer within
				// the bounds of mMenuItems.
				int ir = (Integer) params[0];
 				int select = ((SlideShowMenuItem) mMenuItems.get(ir)).getWhatToDo();
				
				((UxSlideEditorActivity)getActivity()).playSlideShow(select);
				break;
			}
			default:
				break;
		}
		// The popover is dismissed after every command, including those the switch does not
		// handle.
		dismiss();
	}

	@Override
	protected void onOKButtonClick()
	{
		
	}

	@Override
	protected void onCancelButtonClick()
	{
		
	}

	@Override
	protected int getDialogWidth()
	{
		return 280;
	}

	@Override
	protected String getTitleString(Context context) {
		return "";
	}

	@Override
	protected int getLayoutId()
	{
		return com.veltazo.office.reader.team.R.layout.frame_fragment_container;
	}
	
	public boolean isSlideShowMenuShowing()
	{
		// This returns false until onCreateDialog has built the dialog.
		return m_oDialog != null && m_oDialog.isShowing();
	}
	
	/**
	 * A list row that also carries the action code. The icon comes from the table row, and the
	 * third Item argument is fixed at -1.
	 */
	static public class SlideShowMenuItem extends UiUnit_ListControl.Item
	{
		protected int mWhatToDo;
		
		public SlideShowMenuItem( String text, int rid, int whattodo ) {
			super( text, rid, -1 );
			mWhatToDo = whattodo;
		}
		
		public int getWhatToDo()
		{
			return mWhatToDo;
		}
	}
	
}
