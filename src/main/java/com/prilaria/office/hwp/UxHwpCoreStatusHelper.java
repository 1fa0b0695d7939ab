package com.prilaria.office.hwp;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxEditorCoreStatusHelper;

/**
 * Toolbar and inline popup state of the HWP editor.
 */
public class UxHwpCoreStatusHelper extends UxEditorCoreStatusHelper
{
	/**
	 * All toolbar and popup state handling comes from UxEditorCoreStatusHelper. Here it is only
	 * bound to the HWP activity.
	 */
	public UxHwpCoreStatusHelper(UxHwpEditorActivity activity, IClipboardHelper clipboard, EvObjectProc objectProc)
	{
		super(activity, clipboard, objectProc);
	}
}
