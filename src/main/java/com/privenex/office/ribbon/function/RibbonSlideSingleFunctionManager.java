/*
 * Slide editor commands on top of the shared ones. Two commands start the show, and three are
 * toggles whose checked state is read back from the engine. Fit-window reuses the engine's
 * fit-page call, and any other event goes to the base class.
 */
package com.privenex.office.ribbon.function;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.veltazo.office.slide.UxSlideEditorActivity;

/**
 * The slide editor's single-tap commands: the slide show from the first or the current slide,
 * hiding the current slide from the show, the single slide view, fitting the slide to the window
 * and the slide note.
 */
public class RibbonSlideSingleFunctionManager extends RibbonSingleFunctionManager
{
	public RibbonSlideSingleFunctionManager(UxDocViewerBase activity)
	{
		super(activity);
	}

	@Override
	public boolean isChecked(RibbonCommandEvent eEvent)
	{
		switch (eEvent)
		{
		case SLIDE_SHOW_CURRENT_PAGE_HIDE:
			// The hidden state belongs to whichever slide is current at the moment of asking.
			return mCoreInterface.isSlideHide(mCoreInterface.getCurrentPageNumber());
		case VIEW_SINGLE_SLIDE:
			return mCoreInterface.isSingleSlideView();
		case VIEW_SLIDE_NOTE:
			return mCoreInterface.isSlideNoteView();
		default:
			return super.isChecked(eEvent);
		}
	}

	@Override
	public void execute(RibbonCommandCategory eCategory, RibbonCommandEvent eEvent, Object... values)
	{
		switch (eEvent)
		{
		// The cast needs mActivity to be a UxSlideEditorActivity; any other activity throws
		// ClassCastException here.
		case SLIDE_SHOW_START_FROM_BEGINNING:
			((UxSlideEditorActivity) mActivity).playSlideShow(UxSlideEditorActivity.SLIDE_SHOW_FIRST);
			break;
		case SLIDE_SHOW_START_FROM_THIS_SLIDE:
			((UxSlideEditorActivity) mActivity).playSlideShow(UxSlideEditorActivity.SLIDE_SHOW_CURRENT);
			break;
		case SLIDE_SHOW_CURRENT_PAGE_HIDE:
			// The page number is read once, so the read and the write act on the same slide.
			int nPage = mCoreInterface.getCurrentPageNumber();
			mCoreInterface.setSlideHide(nPage, !mCoreInterface.isSlideHide(nPage));
			break;
		case VIEW_SINGLE_SLIDE:
			mCoreInterface.setSingleSlideView(!mCoreInterface.isSingleSlideView());
			break;
		case VIEW_FIT_WINDOW:
			// This is the same engine call as the base class's VIEW_ONE_PAGE.
			mCoreInterface.fitPageMode();
			break;
		case VIEW_SLIDE_NOTE:
			mCoreInterface.setSlideNoteView(!mCoreInterface.isSlideNoteView());
			break;
		default:
			super.execute(eCategory, eEvent, values);
			break;
		}
	}
}
