package com.privenex.office.ribbon.command;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

/**
 * One command of the ribbon: its event, the tab it is on, the class that runs it (a panel
 * fragment or a single-function class; none for units that act by themselves), the kind of unit
 * that shows it, its icon and its name.
 */
public class CommandItem
{
	private final RibbonCommandEvent mEvent;
	private final int mTab;
	private final String mClassName;
	private final UiMakeUnitFactory.UnitType mUnitType;
	private final int mIconId;
	private final int mTextId;

	public CommandItem(RibbonCommandEvent event, int nTab, String strClassName, UiMakeUnitFactory.UnitType unitType, int nIconId, int nTextId)
	{
		mEvent = event;
		mTab = nTab;
		mClassName = strClassName;
		mUnitType = unitType;
		mIconId = nIconId;
		mTextId = nTextId;
	}

	/** The commands of the ribbon of a document type (word 1, sheet 2, slide 3, pdf 5, hwp 6, text 8, odt 9). */
	public static CommandItem[] getCommandItemArray(int nDocType)
	{
		CommandItemList list;
		switch (nDocType)
		{
		// Types 1, 6 and 9, and any other number, fall to the word/hwp list.
		case 2:
			list = new CommandItemListSheet();
			break;
		case 3:
			list = new CommandItemListSlide();
			break;
		case 5:
			list = new CommandItemListPdf();
			break;
		case 8:
			list = new CommandItemListText();
			break;
		default:
			list = new CommandItemListWordHwp();
			break;
		}
		// The type is passed on, so a list shared by several types can tell them apart.
		return list.getCommandItemArray(nDocType);
	}

	public RibbonCommandEvent getEvent()
	{
		return mEvent;
	}

	public String getClassName()
	{
		return mClassName;
	}

	public UiMakeUnitFactory.UnitType getUnitType()
	{
		return mUnitType;
	}

	public int getIconId()
	{
		return mIconId;
	}

	public int getTextId()
	{
		return mTextId;
	}
}
