/*
 * Table selection popup listing four commands: select cell, column, row or whole table. Each row
 * of mMenuArray becomes one list item in onCreateView, so list positions match array rows. A tap
 * reports that position, the item's action code picks the engine's cell selection mode, and the
 * popup is then dismissed. The list sits inside a generic fragment container with transparent
 * dividers of height 1.
 */
package com.veltazo.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.common.UserClasses;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiTableSelectFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {
	
	private CoCoreFunctionInterface mCoreInterface;
	private View mRootView = null;
	private UiUnit_ListControl m_oListControl;
	
	private List<UiUnit_ListControl.Item> mMenuItems;	
	
	/**
	 * Each row holds a string resource for the title, two values passed as the item's second and
	 * third constructor arguments, and the action code kept in the item.
	 */
	private final int[][] mHomeStrikeMenu={
		{R.string.string_word_table_select_cell,	R.drawable.p7_rb_ico_tableselectcell,	-1,	UiTableSelectMenuItem.TABLE_SELECT_CELL},
		{R.string.string_word_table_select_column,	R.drawable.p7_rb_ico_tableselectrow,	-1,	UiTableSelectMenuItem.TABLE_SELECT_COLUMN},
		{R.string.string_word_table_select_row,		R.drawable.p7_rb_ico_tableselectcolum,	-1,	UiTableSelectMenuItem.TABLE_SELECT_ROW},
		{R.string.string_word_table_select_table,	R.drawable.p7_rb_ico_tableselecttable,	-1,	UiTableSelectMenuItem.TABLE_SELECT_TABLE},
	};

	private int[][] mMenuArray;
	
	public static UiTableSelectFragment newInstance() {
		return new UiTableSelectFragment();
	}
	
	/**
	 * Points mMenuArray at the fixed table; onCreateView reads only mMenuArray.
	 */
	public UiTableSelectFragment() {
		mMenuArray = mHomeStrikeMenu;
	}
	
	/**
	 * Rebuilds the items on every call and resolves titles through getResources, so the fragment
	 * must be attached.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		
		int iCount = mMenuArray.length;
		UiTableSelectMenuItem tempItem = null;
		for(int i = 0; i < iCount; i++)
		{
			tempItem = new UiTableSelectMenuItem(
					getResources().getString((mMenuArray[i][0])),
					mMenuArray[i][1], 
					mMenuArray[i][2], 
					mMenuArray[i][3]);
			mMenuItems.add(tempItem);
		}
		
		m_oListControl = new UiUnit_ListControl(getActivity(),com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout,  mMenuItems);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
		m_oListControl.getNativeView().setDivider(new ColorDrawable(Color.TRANSPARENT));
		m_oListControl.setDividerHeight(1);

		mRootView = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_fragment_container, container, false);
		((LinearLayout)mRootView.findViewById(R.id.fragment_container)).addView(m_oListControl.getNativeView());
		
		return mRootView;
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_common_button_select);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Only eUC_ItemSelect is handled; its first parameter, an Integer, is the tapped position and
	 * is used directly as an index into mMenuItems.
	 */
	@Override
	public void onCommand(UiUnitView source, UiEnum.EUnitCommand eCommand, Object... aoParam) {

		switch( eCommand ){	
		case eUC_ItemSelect:
		{
			final int index = (Integer)aoParam[0]; 
			UiTableSelectMenuItem item = (UiTableSelectMenuItem) mMenuItems.get(index);
			onRunSelectedItemFuction(item.getWhatToDo());
		}
		}
	}
	
	/**
	 * Maps the action code to a cell selection mode and sends it to the engine; an unknown code
	 * selects nothing, but the popup is dismissed either way.
	 */
	public void onRunSelectedItemFuction(int iSelectedFunctionIndex) {
		switch(iSelectedFunctionIndex) {
		case UiTableSelectMenuItem.TABLE_SELECT_CELL:
			CoCoreFunctionInterface.getInstance().selectCell(UserClasses.CELL_SELECT_MODE.SELECT_MODE_ONE_CELL);
			break;
		case UiTableSelectMenuItem.TABLE_SELECT_COLUMN:
			CoCoreFunctionInterface.getInstance().selectCell(UserClasses.CELL_SELECT_MODE.SELECT_MODE_COLUMNS);
			break;
		case UiTableSelectMenuItem.TABLE_SELECT_ROW:
			CoCoreFunctionInterface.getInstance().selectCell(UserClasses.CELL_SELECT_MODE.SELECT_MODE_ROWS);
			break;
		case UiTableSelectMenuItem.TABLE_SELECT_TABLE:
			CoCoreFunctionInterface.getInstance().selectCell(UserClasses.CELL_SELECT_MODE.SELECT_MODE_ALL_CELLS);
			break;
		default:
			break;
		}
		UiNavigationController.getInstance().dismiss();
	}
	
	
	/**
	 * List item carrying one of the four TABLE_SELECT codes alongside its title and resources.
	 */
	public static class UiTableSelectMenuItem extends UiUnit_ListControl.Item {
		
		public static final int TABLE_SELECT_CELL	 = 0;
		public static final int TABLE_SELECT_COLUMN	 = 1;
		public static final int TABLE_SELECT_ROW 	 = 2;
		public static final int TABLE_SELECT_TABLE	 = 3;
				
		protected int mWhatToDo;

		public UiTableSelectMenuItem(String title, int textColorResId, int iconResId, int whatToDo) {
			super(title, textColorResId, iconResId);
			mWhatToDo = whatToDo;
		}
		
		public int getWhatToDo() {
			return mWhatToDo;
		}
	}

	/**
	 * Fixed popup width, not derived from the content.
	 */
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return 168;
	}
}
