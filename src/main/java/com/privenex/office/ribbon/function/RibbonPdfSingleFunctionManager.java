/*
 * Adds the continuous page view toggle to the shared single-tap commands; any other event falls
 * through to the base class.
 */
package com.privenex.office.ribbon.function;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;

/**
 * The PDF viewer's single-tap command: straight (continuous) page view on and off.
 */
public class RibbonPdfSingleFunctionManager extends RibbonSingleFunctionManager
{
	public RibbonPdfSingleFunctionManager(UxDocViewerBase activity)
	{
		super(activity);
	}

	@Override
	public boolean isChecked(RibbonCommandEvent eEvent)
	{
		// The checked state is read from the engine each time, so the unit matches the mode even
		// if it changed elsewhere.
		if (eEvent == RibbonCommandEvent.VIEWMODE_STRAIGHT_VIEW)
			return mCoreInterface.isContinuousMode();
		return super.isChecked(eEvent);
	}

	@Override
	public void execute(RibbonCommandCategory eCategory, RibbonCommandEvent eEvent, Object... values)
	{
		// Each tap reads the mode and writes its opposite.
		if (eEvent == RibbonCommandEvent.VIEWMODE_STRAIGHT_VIEW)
			mCoreInterface.setContinuousMode(!mCoreInterface.isContinuousMode());
		else
			super.execute(eCategory, eEvent, values);
	}
}
