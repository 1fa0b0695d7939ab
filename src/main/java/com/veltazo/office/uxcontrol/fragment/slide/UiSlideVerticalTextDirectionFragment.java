/*
 * Shows a popup list of two stacked vertical text directions and applies the one the user picks.
 * onCreateView reads the current text flow from the CoCoreFunctionInterface singleton and builds a
 * list item per mVerticalTextMenu row. It marks as checked the row whose code matches that flow.
 * Selecting a row looks up its code, and onRunSelectedItemFuction writes it back with setTextFlow.
 * The popup is then closed through UiNavigationController.
 */
package com.veltazo.office.uxcontrol.fragment.slide;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiSlideVerticalTextDirectionFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener
{
	private View mRootView = null;

	public static UiSlideVerticalTextDirectionFragment newInstance()
	{
		return new UiSlideVerticalTextDirectionFragment();
	}
	
	private UiUnit_ListControl m_oListControl;
	private CoCoreFunctionInterface mCoreInterface;
	private List<UiUnit_ListControl.Item> mMenuItems;
	private int[][] mMenuArray;

	/**
	 * Each row holds a string resource, an icon resource, a text flow code, and the value passed
	 * as the third Item constructor argument.
	 */
	private final int[][] mVerticalTextMenu = new int[][]{
														  { R.string.string_text_direction_stacked_rtl, R.drawable.p7_rb_ico_textdirectionvertleft, VerticalTextDirectionMenuItem.VERTICAL_RTL, -1 },
														  { R.string.string_text_direction_stacked_ltr, R.drawable.p7_rb_ico_textdirectionvertright, VerticalTextDirectionMenuItem.VERTICAL_LTR, -1 },
														 };
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		// The popup width wraps its content.
		return LayoutParams.WRAP_CONTENT;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mMenuArray = mVerticalTextMenu;
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		int length = mMenuArray.length;
		
		VerticalTextDirectionMenuItem oitem = null;
		// Rows use the distinct codes 5 and 6, so at most one row is checked. If the core reports
		// any other value, no row is checked.
		int iVertical = mCoreInterface.getTextFlow();
		
		for ( int i=0; i<length; i++ )
		{
			oitem = new VerticalTextDirectionMenuItem( getResources().getString( mMenuArray[i][0] ), mMenuArray[i][1] , mMenuArray[i][2], mMenuArray[i][3]);
			oitem.setChecked(iVertical == mMenuArray[i][2]);
			mMenuItems.add( oitem );
		}

		m_oListControl = new UiUnit_ListControl( getActivity(), com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, mMenuItems );
		m_oListControl.setEvent( UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect );
		m_oListControl.registerCommandListener( this );
		
		// The view is inflated with attachToRoot false because the fragment framework attaches the
		// returned view itself.
		mRootView = inflater.inflate( com.veltazo.office.reader.team.R.layout.frame_fragment_container, container,false );
		((LinearLayout)mRootView.findViewById( R.id.fragment_container)).addView( m_oListControl.getNativeView() );
		
		return mRootView;
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );
	}

	//////////////////////////////////////////////////////////////////////////////
	// Event Handler
	//////////////////////////////////////////////////////////////////////////////
	@Override
	public void onCommand( UiUnitView v, UiEnum.EUnitCommand eU, Object... params )
	{
		switch ( eU )
		{
			case eUC_ItemSelect:
			{
				// params[0] indexes mMenuItems, which follows the row order of mVerticalTextMenu.
				int selectedItem = (Integer) params[0];
				int run = ((VerticalTextDirectionMenuItem) mMenuItems.get( selectedItem )).getWhatToDo();
				onRunSelectedItemFuction( run );
				
				break;
			}
			default:
				break;
		}
	}
	
	static public class VerticalTextDirectionMenuItem extends UiUnit_ListControl.Item
	{
		/**
		 * These codes are both the values compared with getTextFlow and the values passed to
		 * setTextFlow.
		 */
		public static final int VERTICAL_RTL =5;
		public static final int VERTICAL_LTR =6;
		
		protected int mWhatToDo;
		
		public VerticalTextDirectionMenuItem( String text, int rid, int whattodo, int nusingType )
		{
			super( text, rid, nusingType );
			// This is the check mark drawable shown for the item marked by setChecked.
			setCheckedResource( R.drawable.p7_pop_ico_colorcheck );
			mWhatToDo = whattodo;
		}

		public int getWhatToDo()
		{
			return mWhatToDo;
		}
	}

	/**
	 * Only the two known codes change the text flow. Any other value skips straight to dismissal.
	 */
	public void onRunSelectedItemFuction( int whatToDo )
	{
		switch ( whatToDo )
		{
			case VerticalTextDirectionMenuItem.VERTICAL_RTL: 
				mCoreInterface.setTextFlow(VerticalTextDirectionMenuItem.VERTICAL_RTL);
				break;
			case VerticalTextDirectionMenuItem.VERTICAL_LTR: 
				mCoreInterface.setTextFlow(VerticalTextDirectionMenuItem.VERTICAL_LTR);
				break;
			default :
				break;
		}
		// The popup is dismissed for every code, including unknown ones.
		UiNavigationController.getInstance().dismiss();
	}
	
	@Override
	public String getTitleString( Activity activity )
	{
		return activity.getString( R.string.string_text_direction_stacked );
	}
}
