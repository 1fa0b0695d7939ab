/*
 * Lists the paragraph and character styles in mTextStyleMenu, with each label drawn in its own
 * style as a preview, and applies the picked style through CoCoreFunctionInterface. onCreateView
 * gets the core singleton, builds the list through initList and puts the list control's native
 * view into a container layout. initList checks the row whose action code equals the core's
 * current font style index. onCommand maps the selected position back to its StyleItem, sends that
 * item's code to setFontStyle, updates the ribbon state and closes the popup.
 */
package com.veltazo.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class UiHomeTextStyleFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener{

	private CoCoreFunctionInterface mCoreInterface;
	/**
	 * Column 2 is the code sent to setFontStyle and compared with getFontStyleIndex. For example,
	 * the Title row sends 6 and is centered, bold and size 19. Column 5 holds a color resource id,
	 * or -1 for the default color.
	 */
	private final int mTextStyleMenu[][] = {
			//{string, icon, What to do, isCenter, isBold, textcolor, textSize, isItalic, isUnderline} color == -1 -- default
		{R.string.string_panel_style_standard,		-1, 1, 				0, 0, -1, 										16, 0, 0},							/*Normal*/				
		{R.string.string_panel_style_no_spacing,	-1, 5, 			0, 0, -1, 										16, 0, 0},							/*No spacing*/			
		{R.string.string_panel_style_title1,		-1, 7, 			0, 0, -1, 										19, 0, 0},							/*Title1*/				
		{R.string.string_panel_style_title2,		-1, 8, 			0, 0, -1, 										16, 0, 0},							/*Title2*/				
		{R.string.string_panel_style_title,			-1, 6, 				1, 1, -1, 										19, 0, 0},							/*Title*/				
		{R.string.string_panel_style_subtitle,		-1, 16, 			1, 0, -1, 										17, 0, 0},							/*Subtitle*/			
		{R.string.string_panel_style_weak_highlight, -1, 17,	 	0, 0, R.color.text_style_grey, 					16, 1, 0},							/*보통of강조*/			
		{R.string.string_panel_style_highlight,		-1,  18, 			0, 0, -1, 										16, 1, 0},							/*강조*/				
		{R.string.string_panel_style_strong_highlight, -1, 19,  0, 0, R.color.text_style_light_blue, 			16, 1, 0},							/*뚜렷한강조*/			
		{R.string.string_panel_style_bold_text,		-1,  20, 				0, 1, -1,										16, 0, 0},							/*굵은글씨*/			
		{R.string.string_panel_style_quotation,		-1,	 21, 				1, 0, -1,										16, 1, 0},							/*따옴표*/				
		{R.string.string_panel_style_strong_quotation, -1,  22,	1, 0, R.color.text_style_light_blue, 			16, 1, 1},							/*뚜렷한인용*/			
		{R.string.string_panel_style_weak_reference,  -1,   23, 0, 0, R.color.text_style_grey, 					16, 0, 0},							/*보통of참조*/			
		{R.string.string_panel_style_strong_reference, -1,  24, 0, 0, R.color.text_style_light_blue, 			16, 0, 0},							/*뚜렷한참조*/			
		{R.string.string_panel_style_book_title,		-1, 25, 		0, 1, -1,										16, 1, 0},							/*책제목*/				
		{R.string.string_panel_style_list_paragraph,	-1, 26, 	0, 0, -1,										16, 0, 0},							/*문단목록*/			
	};
	private List<UiUnit_ListControl.Item> mMenuItems;
	private UiUnit_ListControl m_oListControl;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Has to be set before initList, which asks the core for the current style index.
		mCoreInterface   = CoCoreFunctionInterface.getInstance();
		initList() ;
		
		View view = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_fragment_container,container, false);
		LinearLayout oFragmentLayout = (LinearLayout)view.findViewById(R.id.fragment_container);
		oFragmentLayout.addView(m_oListControl.getNativeView());
		return view;		 
	}
	
	private void initList() {
		// A new list is built on every call, so a recreated view never keeps stale items or check
		// marks.
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		int nSize = mTextStyleMenu.length;
		StyleItem oStyleItem;
		for(int i=0;i < nSize;i++){
			// A color column greater than 0 is resolved to a color value through
			// getResources().getColor; otherwise -1 is passed, which StyleItem treats as no color.
			// The icon column is passed as is, and every row has -1 there.
			oStyleItem = new StyleItem(getResources().getString(mTextStyleMenu[i][0]), mTextStyleMenu[i][1],
										mTextStyleMenu[i][2], mTextStyleMenu[i][3], mTextStyleMenu[i][4],
										mTextStyleMenu[i][5] > 0 ? getResources().getColor(mTextStyleMenu[i][5]) : -1,
										mTextStyleMenu[i][6], mTextStyleMenu[i][7], mTextStyleMenu[i][8]);

			// Exactly one row is checked when the core's index matches a code in the table; if it
			// reports 6, the Title row is checked.
			if(oStyleItem.getWhatToDo() == mCoreInterface.getFontStyleIndex())
				oStyleItem.setChecked(true);
			else
				oStyleItem.setChecked(false);
			mMenuItems.add(oStyleItem);
		}
    	// Uses the same common row layout and item-select mapping as the other list popups, and
    	// this fragment is registered to receive the commands.
    	m_oListControl = new UiUnit_ListControl(getActivity(),com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, mMenuItems);
    	m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
	}
	
	/**
	 * Carries the action code alongside the list item's text formatting, so a selected position
	 * can be turned back into a style code.
	 */
	public static class StyleItem extends UiUnit_ListControl.Item {
		protected int mWhatToDo;
		public StyleItem(String sText, int nIcon, int nWhatToDo, int nGravityCenter, int nBold, int nTextColor, int nTextSize, int nTextItalic, int nTextUnderLine){
			super(sText, nIcon, -1);
    		setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
    		// Only a value of exactly 1 turns on centering, bold, italic or underline; the text
    		// size and color are applied unless they are -1.
    		if(nGravityCenter == 1)
    			setTextGravityCenter(true);
    		if(nBold == 1)
    			setTextBold(true);
    		if(nTextColor != -1)
    			setTextColor(nTextColor);
    		if(nTextSize != -1)
    			setTextSize(nTextSize);
    		if(nTextItalic == 1)
    			setTextItalic(true);
    		if(nTextUnderLine == 1)
    			setTextWithLine(true);
    		mWhatToDo = nWhatToDo;
		}
		
		public int getWhatToDo(){return mWhatToDo;}
	}
	
	@Override
	public void onCommand(UiUnitView oView, UiEnum.EUnitCommand eCommand, Object... arg) {
		switch(eCommand){
		case eUC_ItemSelect:
			// The argument is used as an index into mMenuItems, which is in table order, so it
			// picks the matching table row.
			int nID = (Integer) arg[0];
			StyleItem oItem = (StyleItem) mMenuItems.get(nID);
			onItemSelected(oItem.getWhatToDo());
			// Runs after the style has been applied, so the ribbon state reflects the new style.
			updateRibbonUnitState();
			UiNavigationController.getInstance().dismiss();
			break;
		}	
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_word_style);
	}

	/**
	 * Passes the table's code to the core without translating it.
	 */
	private void onItemSelected(int eType) {
		mCoreInterface.setFontStyle(eType);
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

}
