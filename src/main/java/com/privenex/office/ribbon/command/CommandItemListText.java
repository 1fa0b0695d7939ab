/*
 * Supplies the ribbon command items for text documents: encoding, font size, and screen brightness
 * and filter. getChooseCommands returns the per-instance array. On non-phone devices it first
 * swaps the last two slots for fragment-backed NORMAL items, in the same way as the slide and
 * document lists.
 */
package com.privenex.office.ribbon.command;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;

/**
 * The TXT_ENCODING and TXT_SIZE items carry 0 for both icon and label. The PANEL_TXT_ENCODING item
 * has a real icon and label while using the same encoding fragment class as TXT_ENCODING.
 */
class CommandItemListText extends CommandItemList {
	
	/** 텍스트 설정에 대한 리본 항목들 */
	private CommandItem[] m_TxtCommandItemArray = {
		new CommandItem(RibbonCommandEvent.TXT_ENCODING	, 1			 , "com.veltazo.office.uxcontrol.fragment.text.UiHomeEncodingFragment"			, UiMakeUnitFactory.UnitType.FONT_FACE	, 0, 0),
		new CommandItem(RibbonCommandEvent.PANEL_TXT_ENCODING	, 1             , "com.veltazo.office.uxcontrol.fragment.text.UiHomeEncodingFragment"				, UiMakeUnitFactory.UnitType.NORMAL	, R.drawable.vi_ico_encoding, R.string.string_texteditor_pref_encoding),
		new CommandItem(RibbonCommandEvent.TXT_SIZE		, 1             , "com.veltazo.office.uxcontrol.fragment.common.UiHomeFontSizeFragment"			, UiMakeUnitFactory.UnitType.FONT_SIZE	, 0, 0),
		new CommandItem( RibbonCommandEvent.SCREEN_BRIGHT, 1 	, null, 								UiMakeUnitFactory.UnitType.SCREEN_BRIGHT		, R.drawable.vi_ico_brightness, R.string.str_screen_bright),
		new CommandItem( RibbonCommandEvent.SCREEN_FILTER, 1 	, null, 								UiMakeUnitFactory.UnitType.SCREEN_FILTER		, R.drawable.vi_ico_readbg, R.string.str_screen_filter),
	};

	@Override
	public CommandItem[] getChooseCommands() {
		
		if(!DeviceUtil.isPhone(CommonContext.getApplicationContext()))
		{
			
			// The array holds 5 items, so slots 3 and 4 are replaced; the brightness and filter
			// entries have to remain last for this to hit them.
			int idx = m_TxtCommandItemArray.length;
			m_TxtCommandItemArray[idx - 2] = new CommandItem( RibbonCommandEvent.SCREEN_BRIGHT, 
					1, "com.veltazo.office.uxcontrol.fragment.common.UiScreenBrightFragment", UiMakeUnitFactory.UnitType.NORMAL,
					R.drawable.vi_ico_brightness, R.string.str_screen_bright);
			
			m_TxtCommandItemArray[idx - 1] = new CommandItem( RibbonCommandEvent.SCREEN_FILTER, 
					1, "com.veltazo.office.uxcontrol.fragment.common.UiScreenFilterFragment", UiMakeUnitFactory.UnitType.NORMAL,
					R.drawable.vi_ico_readbg, R.string.str_screen_filter);
		}
			
		// Returns the field itself, with any replacement already applied.
		return m_TxtCommandItemArray;
	}
}
