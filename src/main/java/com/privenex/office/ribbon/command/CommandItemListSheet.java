/*
 * Supplies the sheet command items, a checkable freeze-panes item plus screen brightness and
 * filter items, as the chosen commands that the base class joins into its result.
 */
package com.privenex.office.ribbon.command;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;

class CommandItemListSheet extends CommandItemList {
	private CommandItem[] m_SheetCommandItemArray = 
	{
    		new CommandItem( RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES, 	1, 	"com.privenex.office.ribbon.function.RibbonSheetSingleFunctionManager", 	UiMakeUnitFactory.UnitType.CHECKABLE,		R.drawable.p7_rb_btn_freeze,		R.string.string_sheet_contextmenu_tools_freeze),
    		new CommandItem( RibbonCommandEvent.SCREEN_BRIGHT, 				1,	null,																	UiMakeUnitFactory.UnitType.SCREEN_BRIGHT, 	R.drawable.vi_ico_brightness, 		R.string.str_screen_bright),
			new CommandItem( RibbonCommandEvent.SCREEN_FILTER, 				1,	null,																	UiMakeUnitFactory.UnitType.SCREEN_FILTER, 	R.drawable.vi_ico_readbg, 			R.string.str_screen_filter)
	};
	
	@Override
	public CommandItem[] getChooseCommands()
	{
		boolean isPhone = DeviceUtil.isPhone(CommonContext.getApplicationContext());
		// Off phones, the brightness and filter entries become NORMAL items with fragment class
		// names; on phones they keep their own unit types and a null class name.
		if(!isPhone){
			// idx-2 and idx-1 address the last two slots, so brightness and filter must stay last
			// in the initializer or the freeze-panes item gets overwritten.
			int idx = m_SheetCommandItemArray.length;

			m_SheetCommandItemArray[idx-2] = new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT, 1, "com.veltazo.office.uxcontrol.fragment.common.UiScreenBrightFragment", UiMakeUnitFactory.UnitType.NORMAL, R.drawable.vi_ico_brightness, R.string.str_screen_bright);
			m_SheetCommandItemArray[idx-1] = new CommandItem(RibbonCommandEvent.SCREEN_FILTER, 1, "com.veltazo.office.uxcontrol.fragment.common.UiScreenFilterFragment", UiMakeUnitFactory.UnitType.NORMAL, R.drawable.vi_ico_readbg, R.string.str_screen_filter);
			}

		// The field itself is returned, not a copy; on a non-phone each call writes the same two
		// items again.
		return  m_SheetCommandItemArray;
	}
}
