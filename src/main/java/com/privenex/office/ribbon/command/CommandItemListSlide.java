/*
 * Supplies the ribbon command items for slide documents from one per-instance array.
 * getChooseCommands returns that array itself. On devices that DeviceUtil does not report as a
 * phone, it first overwrites the last two slots. Screen brightness and filter then become NORMAL
 * units that name fragment classes, instead of SCREEN_BRIGHT and SCREEN_FILTER units with no
 * class. The overwrite stays in the array for later calls.
 */
package com.privenex.office.ribbon.command;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;

class CommandItemListSlide extends CommandItemList {

	/**
	 * SCREEN_BRIGHT and SCREEN_FILTER must stay the last two entries, because getChooseCommands
	 * replaces slots by position counted from the end; an item added after them would be the one
	 * overwritten.
	 */
	private CommandItem[] m_SlideCommandItemArray = {
		new CommandItem( RibbonCommandEvent.SLIDE_SHOW_START_FROM_BEGINNING	, 2 	, "com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager", UiMakeUnitFactory.UnitType.NORMAL 			, R.drawable.p7_rb_btn_slideshowfirst,     R.string.dm_slide_show_start_first_page),
		new CommandItem( RibbonCommandEvent.SLIDE_SHOW_START_FROM_THIS_SLIDE	, 2 	, "com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager", UiMakeUnitFactory.UnitType.NORMAL 			, R.drawable.p7_rb_btn_slideshownow, 	  R.string.dm_slide_show_start_current_page),
		new CommandItem( RibbonCommandEvent.SLIDE_SHOW_CURRENT_PAGE_HIDE		, 2 	, "com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager", UiMakeUnitFactory.UnitType.CHECKABLE 		, R.drawable.p7_rb_btn_slidehide, 		  R.string.string_ribbon_unit_name_slide_show_current_page_hide),
		new CommandItem( RibbonCommandEvent.VIEW_SINGLE_SLIDE					, 1 	, "com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager", UiMakeUnitFactory.UnitType.CHECKABLE 		, R.drawable.vi_ico_separate, 			  R.string.string_slide_menu_single_slide_view),
		new CommandItem( RibbonCommandEvent.VIEW_FIT_WINDOW						, 1 	, "com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager", UiMakeUnitFactory.UnitType.NORMAL	 		, R.drawable.vi_ico_fitslide, 			  R.string.string_ribbon_unit_name_fit_to_window),
		new CommandItem( RibbonCommandEvent.VIEW_SLIDE_NOTE						, 1 	, "com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager", UiMakeUnitFactory.UnitType.CHECKABLE 		, R.drawable.p7_rb_btn_slidenote,		  R.string.string_slideeditor_mainmenu_view_slide_note),
		new CommandItem( RibbonCommandEvent.SCREEN_BRIGHT						, 1 	, null, 								UiMakeUnitFactory.UnitType.SCREEN_BRIGHT		, R.drawable.vi_ico_brightness, 		  R.string.str_screen_bright),
		new CommandItem( RibbonCommandEvent.SCREEN_FILTER						, 1 	, null, 								UiMakeUnitFactory.UnitType.SCREEN_FILTER		, R.drawable.vi_ico_readbg, 		  	  R.string.str_screen_filter),
	};
	
	@Override
	public CommandItem[] getChooseCommands() {
		
		// 폰이 아닌 경우 화면 밝기/필터 항목을 프래그먼트로 교체한다.
		if(!DeviceUtil.isPhone(CommonContext.getApplicationContext()))
		{
			
			// With 8 entries idx is 8, so slots 6 and 7 are replaced, and those hold the
			// brightness and filter items.
			int idx = m_SlideCommandItemArray.length;
			// The icon and label match the phone entry; only the class name and the unit type
			// change.
			m_SlideCommandItemArray[idx - 2] = new CommandItem( RibbonCommandEvent.SCREEN_BRIGHT, 
					1, "com.veltazo.office.uxcontrol.fragment.common.UiScreenBrightFragment", UiMakeUnitFactory.UnitType.NORMAL,
					R.drawable.vi_ico_brightness, R.string.str_screen_bright);
			
			m_SlideCommandItemArray[idx - 1] = new CommandItem( RibbonCommandEvent.SCREEN_FILTER, 
					1, "com.veltazo.office.uxcontrol.fragment.common.UiScreenFilterFragment", UiMakeUnitFactory.UnitType.NORMAL,
					R.drawable.vi_ico_readbg, R.string.str_screen_filter);
		}
			
		// The caller gets the field itself, not a copy, so any change it makes shows up in this
		// list and in later calls.
		return m_SlideCommandItemArray;
	}
}
