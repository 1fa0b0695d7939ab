package com.privenex.office.ribbon.function;

import android.content.pm.ActivityInfo;

import com.prilaria.office.word.UxWordEditBaseActivity;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;

/**
 * Runs the ribbon's single-tap commands every editor has: find, read mode, fit the page or its
 * width, the zoom panel and the screen orientation lock; tells whether each can run now and
 * whether it shows checked.
 */
public class RibbonSingleFunctionManager
{
	protected final UxDocViewerBase mActivity;
	/**
	 * Every manager uses the one shared engine instance.
	 */
	protected final CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();

	public RibbonSingleFunctionManager(UxDocViewerBase activity)
	{
		mActivity = activity;
	}

	public boolean isEnable(RibbonCommandEvent eEvent)
	{
		switch (eEvent)
		{
		case VIEW_ONE_PAGE:
		case VIEW_PAGE_WIDTH:
			// the mobile view flows the text to the screen: it has no page to fit
			return !(mActivity instanceof UxWordEditBaseActivity) || ((UxWordEditBaseActivity) mActivity).isPageLayoutMoe();
		case ZOOM_PANEL:
			// the zoom steps are the word and text editors' own zoom preference
			return mActivity instanceof UxWordEditBaseActivity;
		default:
			// Commands not listed here can always run.
			return true;
		}
	}

	public boolean isChecked(RibbonCommandEvent eEvent)
	{
		if (eEvent == RibbonCommandEvent.SCREEN_ORIENTATION)
			return mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LOCKED;
		return false;
	}

	public void execute(RibbonCommandCategory eCategory, RibbonCommandEvent eEvent, Object... values)
	{
		switch (eEvent)
		{
		case TEXT_FIND:
			mActivity.startFindMode();
			break;
		case VIEW_READ_MODE:
			mActivity.onFullMode();
			break;
		case VIEW_ONE_PAGE:
			mCoreInterface.fitPageMode();
			break;
		case VIEW_PAGE_WIDTH:
			mCoreInterface.fitWidthMode();
			break;
		case SCREEN_ORIENTATION:
			// Toggle: locked goes back to unspecified, and anything else becomes locked.
			mActivity.setRequestedOrientation(isChecked(eEvent) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_LOCKED);
			break;
		default:
			// ZOOM_PANEL: the panel's own steps set the zoom
			break;
		}
	}
}
