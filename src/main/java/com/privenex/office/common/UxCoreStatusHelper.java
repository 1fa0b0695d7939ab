package com.privenex.office.common;

import android.app.Activity;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.evengine.CoCoreFunctionInterface;

/**
 * Caches the engine state that the toolbar and the inline popup enable their commands by.
 */
public class UxCoreStatusHelper {
	/**
	 * The engine instance is taken once, when the helper is made.
	 */
	protected CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();
	protected Activity m_oActivity;
	protected IClipboardHelper m_oClipboardHelper;

	public UxCoreStatusHelper(Activity activity, IClipboardHelper clipboard) {
		m_oActivity = activity;
		m_oClipboardHelper = clipboard;
	}

	/**
	 * Does nothing here; the editor calls it on message -258, before the ribbon update for the
	 * same message.
	 */
	public void update() {
	}

	// edit status bit 2: the engine holds a selection to copy
	public boolean canCopyCut() { return (mCoreInterface.getSheetEditStauts() & 2) != 0; }
	// edit status bit 4: the engine holds something to paste
	public boolean canPaste() { return (mCoreInterface.getSheetEditStauts() & 4) != 0; }
	public boolean canFormatCopy() { return mCoreInterface.canCut(); }
	public boolean canFormatPaste() { return mCoreInterface.canFormatPaste(); }
}
