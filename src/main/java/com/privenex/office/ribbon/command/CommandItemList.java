/*
 * Assembles the ribbon command items for a document type and offers static tab-visibility lookups.
 * getCommandItemArray joins the common items, the items from getChooseCommands and, for some
 * types, the property items into a new array. In this class getChooseCommands returns null, so
 * getCommandItemArray gives null for every type; subclasses override it to supply their items. The
 * visibility table and the tab name map are static and shared by all instances.
 */
package com.privenex.office.ribbon.command;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.veltazo.office.reader.team.R;

import java.util.HashMap;

class CommandItemList
{
    /**
     * One row per tab id, read by column index. Row 0 is empty, so any lookup in it throws
     * ArrayIndexOutOfBoundsException, as does any tab id outside 0 to 3.
     */
    private static final int[][] mTabVisibility =
    {
        new int[] {},
        new int[] { 0, 1, 4, 16, 64, 2 },
        new int[] { 0, 2, 1, 1024, 64 },
        new int[] { 0, 1, 2, 64 }
    };
    
    /**
     * Built on the first getTabTypeNameMap call and then shared.
     */
    private static HashMap<Integer, Integer> mVisMap = null;
    /**
     * Items used for every supported document type; they always come first in the result.
     */
    private CommandItem[] m_CommonCommandItemArray =
    {
    		new CommandItem( RibbonCommandEvent.FONT_SIZE, 				1, "com.veltazo.office.uxcontrol.fragment.common.UiHomeFontSizeFragment", 	UiMakeUnitFactory.UnitType.FONT_SIZE, 				0, 								0 ),
    		new CommandItem( RibbonCommandEvent.FONT_SIZE_PANEL, 		1, null, 																	UiMakeUnitFactory.UnitType.FONT_SIZE_PANEL, 		0, 								0 ),
    		new CommandItem( RibbonCommandEvent.TEXT_FIND, 				1, "com.privenex.office.ribbon.function.RibbonSingleFunctionManager", 		UiMakeUnitFactory.UnitType.NORMAL, 					R.drawable.vi_ico_find, 		R.string.string_mainmenu_find ),
    		new CommandItem( RibbonCommandEvent.MOVE_TO, 				1, "com.veltazo.office.uxcontrol.fragment.common.UiHomePageMoveFragment", 	UiMakeUnitFactory.UnitType.NORMAL, 					R.drawable.vi_ico_move, 		R.string.string_common_button_move),
    		new CommandItem( RibbonCommandEvent.TEXT_TO_SPEECH, 		1, "com.veltazo.office.uxcontrol.fragment.common.UiHomeSpeechFragment", 		UiMakeUnitFactory.UnitType.NORMAL, 					R.drawable.p7_rb_btn_tts, 		R.string.string_ribbon_unit_name_text_to_speech),
    		new CommandItem( RibbonCommandEvent.VIEW_READ_MODE, 		1, "com.privenex.office.ribbon.function.RibbonSingleFunctionManager", 		UiMakeUnitFactory.UnitType.NORMAL,					R.drawable.p7_rb_btn_readmode,	R.string.string_ribbon_unit_name_read_mode),
    		new CommandItem( RibbonCommandEvent.VIEW_ONE_PAGE, 			1, "com.privenex.office.ribbon.function.RibbonSingleFunctionManager", 		UiMakeUnitFactory.UnitType.NORMAL, 					R.drawable.vi_ico_fitall, 		R.string.string_ribbon_unit_name_view_one_page),
    		new CommandItem( RibbonCommandEvent.VIEW_PAGE_WIDTH, 		1, "com.privenex.office.ribbon.function.RibbonSingleFunctionManager", 		UiMakeUnitFactory.UnitType.NORMAL, 					R.drawable.vi_ico_fitwidth, 	R.string.string_ribbon_unit_name_view_page_width),
    		new CommandItem( RibbonCommandEvent.ZOOM_PANEL, 			1, "com.privenex.office.ribbon.function.RibbonSingleFunctionManager", 		UiMakeUnitFactory.UnitType.ZOOM_PANEL,				0, 								R.string.str_zoom_fontsize),
    		new CommandItem( RibbonCommandEvent.SCREEN_ORIENTATION, 	1, "com.privenex.office.ribbon.function.RibbonSingleFunctionManager", 		UiMakeUnitFactory.UnitType.CHECKABLE,				R.drawable.vi_ico_lock, 		R.string.str_screen_orientation)
    };
    
    /**
     * Added at the end, and only for the first group of document types.
     */
    private CommandItem[] m_PropertyCommandItemArray =
    {
    		new CommandItem( RibbonCommandEvent.OBJECT_SELECT, 			1, "com.veltazo.office.uxcontrol.fragment.word.UiTableSelectFragment", 		UiMakeUnitFactory.UnitType.CHECKABLE, 				R.drawable.p7_rb_btn_select, 	R.string.string_common_button_select ),
    };

    public CommandItem[] getCommandItemArray( int nDocType )
    {
    	CommandItem[] nullCommand = null;
		CommandItem[] pCommandItemArray;
    	CommandItem[] choose = getChooseCommands();
    	
    	// A null from getChooseCommands returns null before the type is even checked.
    	if( choose == null )
    	{
    		return nullCommand;
    	}

    	switch (nDocType)
        {
	        case 1:
	        case 2:
	        case 3:
	        case 6:
	        case 9:
	
	        	// Order is common, chosen, property. With the 10 common items, 3 chosen items and
	        	// 1 property item, the length is 14: common in slots 0 to 9, chosen in 10 to 12,
	        	// property in 13.
	        	pCommandItemArray = new CommandItem[ m_CommonCommandItemArray.length + m_PropertyCommandItemArray.length + choose.length ];
	        	// arraycopy copies references, so the new array shares its CommandItem objects
	        	// with the source arrays.
	        	System.arraycopy( m_CommonCommandItemArray, 0, pCommandItemArray, 0, m_CommonCommandItemArray.length );
	        	System.arraycopy( choose, 0, pCommandItemArray, m_CommonCommandItemArray.length, choose.length );
	        	System.arraycopy( m_PropertyCommandItemArray, 0, pCommandItemArray, (m_CommonCommandItemArray.length + choose.length), m_PropertyCommandItemArray.length );
	        	break;
	        case 5:
	        case 8:

	        	// Types 5 and 8 get no property items; the same example gives length 13.
	        	pCommandItemArray = new CommandItem[ m_CommonCommandItemArray.length + choose.length ];
	        	System.arraycopy( m_CommonCommandItemArray, 0, pCommandItemArray, 0, m_CommonCommandItemArray.length );
	        	System.arraycopy( choose, 0, pCommandItemArray, m_CommonCommandItemArray.length, choose.length );
	        	break;
	        // Unlisted types get null.
	        default:
	            return null;
        }

        return pCommandItemArray;
    }
    
    public CommandItem[] getChooseCommands()
    {
    	return null;
    }

	public static int getTabVisibility( int nTabId, int nIndex )
	{
		// No bounds check; out-of-range arguments throw.
		return mTabVisibility[nTabId][nIndex];
	}

	public static int[] getTabVisibilityList( int nTabId )
	{
		return mTabVisibility[nTabId];
	}
	
	public static HashMap<Integer, Integer> getTabTypeNameMap( int nDocType )
	{
		// nDocType is not read; every caller gets the same cached map, so a change made by one
		// caller is seen by the rest.
		if( mVisMap == null )
		{
			mVisMap = new HashMap<Integer, Integer>();
			mVisMap.put( 1, R.string.string_ribbon_tab_name_home );
		}

		return mVisMap;
	}
}
