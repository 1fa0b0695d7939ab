package com.veltazo.office.slide;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxEditorCoreStatusHelper;

/**
 * Toolbar and inline popup state of the slide editor.
 */
public class UxSlideCoreStatusHelper extends UxEditorCoreStatusHelper
{
	public UxSlideCoreStatusHelper(UxSlideEditorActivity activity, IClipboardHelper clipboard, EvObjectProc objectProc)
	{
		// Adds nothing to the common helper. The constructor only accepts the slide editor.
		super(activity, clipboard, objectProc);
	}
}
