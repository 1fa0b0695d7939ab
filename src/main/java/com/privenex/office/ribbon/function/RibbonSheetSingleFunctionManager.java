/*
 * Adds the freeze-panes toggle to the shared single-tap commands, with every other event left to
 * the base class.
 */
package com.privenex.office.ribbon.function;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;

/**
 * The sheet editor's single-tap command: freeze panes at the selected cell, and unfreeze.
 */
public class RibbonSheetSingleFunctionManager extends RibbonSingleFunctionManager
{
	public RibbonSheetSingleFunctionManager(UxDocViewerBase activity)
	{
		super(activity);
	}

	@Override
	public boolean isChecked(RibbonCommandEvent eEvent)
	{
		// The engine's freeze state is the checked state, so the unit shows pressed while panes
		// are frozen.
		if (eEvent == RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES)
			return mCoreInterface.isFreezePanes();
		return super.isChecked(eEvent);
	}

	@Override
	public void execute(RibbonCommandCategory eCategory, RibbonCommandEvent eEvent, Object... values)
	{
		// Each tap inverts the engine's current state: frozen becomes unfrozen and back.
		if (eEvent == RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES)
			mCoreInterface.setFreezePanes(!mCoreInterface.isFreezePanes());
		else
			super.execute(eCategory, eEvent, values);
	}
}
