/*
 * Supplies the ribbon command items allowed when a document is selected: text style, a view mode
 * list, and screen brightness and filter. On non-phone devices getChooseCommands replaces the last
 * two items in place with fragment-backed NORMAL units, then returns the array itself.
 */
package com.privenex.office.ribbon.command;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;

class CommandItemListWordHwp extends CommandItemList {

	/** 문서 선택시 허용되는 커멘드 */
	private CommandItem[] m_DocumentCommandItemArray = {
		new CommandItem(RibbonCommandEvent.TEXT_STYLE 	, 1	, "com.veltazo.office.uxcontrol.fragment.word.UiHomeTextStyleFragment"		, UiMakeUnitFactory.UnitType.NORMAL   	, R.drawable.p7_rb_btn_stylefont,    R.string.string_word_style),
		new CommandItem(RibbonCommandEvent.VIEW_MODE_LIST 	, 1	, "com.veltazo.office.uxcontrol.fragment.word.UiViewModeFragment"		, UiMakeUnitFactory.UnitType.FONT_FACE    , 0, 0),
		new CommandItem( RibbonCommandEvent.SCREEN_BRIGHT, 1 	, null, 								UiMakeUnitFactory.UnitType.SCREEN_BRIGHT		, R.drawable.vi_ico_brightness, R.string.str_screen_bright),
		new CommandItem( RibbonCommandEvent.SCREEN_FILTER, 1 	, null, 								UiMakeUnitFactory.UnitType.SCREEN_FILTER		, R.drawable.vi_ico_readbg, R.string.str_screen_filter),
	};

	@Override
	public CommandItem[] getChooseCommands() {
		
		// Repeated calls rebuild the same two items, so the result does not depend on how often
		// this runs.
		if(!DeviceUtil.isPhone(CommonContext.getApplicationContext()))
		{
			
			// With 4 entries the replaced slots are 2 and 3; any item added after the brightness
			// and filter entries would be overwritten instead of them.
			int idx = m_DocumentCommandItemArray.length;
			m_DocumentCommandItemArray[idx - 2] = new CommandItem( RibbonCommandEvent.SCREEN_BRIGHT, 
					1, "com.veltazo.office.uxcontrol.fragment.common.UiScreenBrightFragment", UiMakeUnitFactory.UnitType.NORMAL,
					R.drawable.vi_ico_brightness, R.string.str_screen_bright);
			
			m_DocumentCommandItemArray[idx- 1] = new CommandItem( RibbonCommandEvent.SCREEN_FILTER, 
					1, "com.veltazo.office.uxcontrol.fragment.common.UiScreenFilterFragment", UiMakeUnitFactory.UnitType.NORMAL,
					R.drawable.vi_ico_readbg, R.string.str_screen_filter);
		}
			
		return m_DocumentCommandItemArray;
	}
}
