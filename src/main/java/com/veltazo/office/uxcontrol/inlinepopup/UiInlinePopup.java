/*
 * Wraps one editor-specific inline popup and forwards each call to it, so callers treat every
 * editor the same way. The constructor overload is chosen at compile time from the activity's
 * static type, and that fixes which implementation is built. Apart from the delegate, the wrapper
 * keeps only the last type passed to create.
 */
package com.veltazo.office.uxcontrol.inlinepopup;

import com.prilaria.office.hwp.UxHwpEditorActivity;
import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.prilaria.office.word.UxWordEditorActivity;
import com.privenex.office.common.EvObjectProc;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.slide.UxSlideEditorActivity;

public class UiInlinePopup
{
	private int mInlineType;

	/**
	 * Set once by whichever constructor runs and never reassigned, so every call goes to the same
	 * implementation.
	 */
	private UiBaseInlinePopup mBaseInlinePopup;

	public UiInlinePopup(UxWordEditorActivity activitiy, EvObjectProc objeectProc)
	{
		mBaseInlinePopup = new UiWordInlinePopup(activitiy, objeectProc);
	}

	public UiInlinePopup(UxSheetEditorActivity activitiy, EvObjectProc objeectProc)
	{
		mBaseInlinePopup = new UiSheetInlinePopup(activitiy, objeectProc);
	}

	public UiInlinePopup(UxSlideEditorActivity activitiy, EvObjectProc objeectProc)
	{
		mBaseInlinePopup = new UiSlideInlinePopup(activitiy, objeectProc);
	}

	public UiInlinePopup(UxHwpEditorActivity activitiy, EvObjectProc objeectProc)
	{
		// The HWP editor gets the generic viewer popup, not a class of its own.
		mBaseInlinePopup = new UiViewerInlinePopup(activitiy, objeectProc);
	}

	public UiInlinePopup(UxPdfViewerActivity activitiy, EvObjectProc objeectProc)
	{
		mBaseInlinePopup = new UiPdfInlinePopup(activitiy, objeectProc);
	}

	public UiInlinePopup(UxTextEditorActivity activitiy, EvObjectProc objeectProc)
	{
	    mBaseInlinePopup = new UiTextInlinePopup(activitiy, objeectProc);
	}

	public void onConfigChagned(){}

	public boolean create(int inlineType)
	{
	    // Stored before delegating, so getInlineType returns this value even when create returns
	    // false.
	    mInlineType = inlineType;
	    return mBaseInlinePopup.create(inlineType);
	}
	public void finish()
	{
		mBaseInlinePopup.finish();
	}

	public void show(boolean showAnimation)
	{
		// The single-argument form always passes false for hideAndSetState.
		mBaseInlinePopup.show(showAnimation, false);
	}

	public void show(boolean showAnimation, boolean hideAndSetState)
	{
		mBaseInlinePopup.show(showAnimation, hideAndSetState);
	}

	public void hide()
	{
		mBaseInlinePopup.hide();
	}

	public boolean isShow()
	{
		return mBaseInlinePopup.isShow();
	}

	public void enableObjectState(int state, boolean enable)
	{
		mBaseInlinePopup.enableObjectState(state, enable);
	}
	
	public boolean isClicked()
	{
		return mBaseInlinePopup.isClicked();
	}
	
	public void setClicked(boolean click)
	{
		mBaseInlinePopup.setClicked(click);
	}
	public int getInlineType()
    {
        return mInlineType;
    }
}
