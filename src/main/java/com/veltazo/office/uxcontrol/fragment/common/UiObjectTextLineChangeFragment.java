/*
 * Lists text-wrap choices for the selected object, checks the one equal to the engine's current
 * wrap type, and applies the tapped choice. After applying, it refreshes the ribbon and closes the
 * popup. onCreateView picks a menu table by document type and builds a MenuItem per row carrying
 * that row's wrap value. It hands the items to a list control that reports selection back through
 * onCommand. onCommand looks the index up in mMenuItems, so the list shown and that list keep the
 * same order.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiObjectTextLineChangeFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener
{
	private View mRootView = null;

	public static UiObjectTextLineChangeFragment newInstance()
	{
		UiObjectTextLineChangeFragment fragment = new UiObjectTextLineChangeFragment();
		return fragment;
	}
	
	/**
	 * A list item that also carries the wrap type to apply, read back in onCommand; every item
	 * uses the same check-mark icon.
	 */
	public static class MenuItem extends UiUnit_ListControl.Item {		
		protected int mWhatToDo;
		public MenuItem(String title, int iconResourceId, int runwhat , int menuValue){
			super(title, iconResourceId, menuValue);
			setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
			mWhatToDo = runwhat;
		}
		
		public int getWhatToDo() {
			return mWhatToDo;
		}
	}
	
	private CoCoreFunctionInterface mCoreInterface;
	// Each entry: title, icon, text wrap type, menu value
	private int[][] mCommonMenuArray =
		{
				{R.string.string_word_layout_line_change_in,
				 R.drawable.p7_rb_ico_linechangein,
				 1,
				 -1}
				,
				{R.string.string_word_layout_line_change_through,
				 R.drawable.p7_rb_ico_linechangethrough,
				 3,
				 -1}
				,
				{R.string.string_word_layout_line_change_top_bottom,
				 R.drawable.p7_rb_ico_linechangetb,
				 2,
				 -1}
				,
				{R.string.string_word_layout_line_change_front,
				 R.drawable.p7_rb_ico_linechangefront,
				 0,
				 -1}
				,
				{R.string.string_word_layout_line_change_end,
				 R.drawable.p7_rb_ico_linechangeback,
				 6,
				 -1}
		};
	
	/**
	 * Has the same five rows, in the same layout, as mCommonMenuArray; used only when the current
	 * document type is 6.
	 */
	private int[][] mHwpMenuArray =
		{
				{R.string.string_word_layout_line_change_in,
				 R.drawable.p7_rb_ico_linechangein,
				 1,
				 -1}
				,
				{R.string.string_word_layout_line_change_through,
				 R.drawable.p7_rb_ico_linechangethrough,
				 3,
				 -1}
				,
				{R.string.string_word_layout_line_change_top_bottom,
				 R.drawable.p7_rb_ico_linechangetb,
				 2,
				 -1}
				,
				{R.string.string_word_layout_line_change_front,
				 R.drawable.p7_rb_ico_linechangefront,
				 0,
				 -1}
				,
				{R.string.string_word_layout_line_change_end,
				 R.drawable.p7_rb_ico_linechangeback,
				 6,
				 -1}
		};

	/**
	 * Rebuilt in each onCreateView; onCommand indexes it by the list control's selected position.
	 */
	private List<UiUnit_ListControl.Item> mMenuItems;
	private UiUnit_ListControl m_oListControl;
	/**
	 * Points at whichever table onCreateView chose.
	 */
	private int[][] mMenuArray = null;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();

		// Type 6 takes mHwpMenuArray; every other value, unknown ones included, takes the common
		// table.
		int docType = mCoreInterface.getCurrentDocType();
		if ( docType == 6 )
			mMenuArray = mHwpMenuArray;
		else
			mMenuArray = mCommonMenuArray;
		
		// Read once when the view is built, so the check mark shows the wrap type at open time; a
		// value matching no row leaves nothing checked.
		int currentWrapType = mCoreInterface.getTextWrapType();
		
		int menuArrayLength = mMenuArray.length;
		for(int i=0 ; i<menuArrayLength ; i++)
		{
			MenuItem item = new MenuItem(getResources().getString(mMenuArray[i][0]),
										 mMenuArray[i][1],
										 mMenuArray[i][2],
										 mMenuArray[i][3]);
			// For example, a current wrap type of 2 checks only the top-and-bottom row.
			item.setChecked(currentWrapType == mMenuArray[i][2]);
			mMenuItems.add(item);
		}
		
        m_oListControl = new UiUnit_ListControl(getActivity(), com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, mMenuItems);
		// Routes the list's item-selected event to eUC_ItemSelect, so onCommand receives the index
		// as its first parameter.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        m_oListControl.registerCommandListener(this);
        
		mRootView = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_fragment_container, container, false);
		LinearLayout containerLayout = (LinearLayout)mRootView.findViewById(R.id.fragment_container);
		containerLayout.addView(m_oListControl.getNativeView());

		return mRootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public void onCommand(UiUnitView oUnitView, UiEnum.EUnitCommand eCmd, Object... oParam) {
		switch(eCmd) {
			case eUC_ItemSelect:
				// The selected position, boxed as an Integer.
				int itemIndex = (Integer)oParam[0];
				onRunItemSelected(((MenuItem)mMenuItems.get(itemIndex)).getWhatToDo());
				break;
		}
	}
	
	/**
	 * Any active crop is cancelled before the wrap type is applied. The ribbon is then refreshed
	 * so its controls reflect the new wrap before the popup closes.
	 */
	void onRunItemSelected(int whatToDo) {
        if ( mCoreInterface.getIsCropMode() ) {
            mCoreInterface.cancelApplyCrop();
        }
        mCoreInterface.setTextWrapType(whatToDo);
        updateRibbonUnitState();
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_panel_align_text_control_wrap_text);
	}

	@Override
	public boolean isEnable(RibbonCommandEvent commandEvent) {
		return super.isEnable(commandEvent);
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
}
