package com.privenex.office.common;

import android.app.Activity;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.evengine.EV;

/**
 * Status helper of the editors: also caches the engine's caret and hands it to the object handler.
 */
public class UxEditorCoreStatusHelper extends UxCoreStatusHelper {
	/**
	 * An empty caret until the first update(), so canBullets can be asked before any update has
	 * run.
	 */
	protected EV.CARET_INFO m_oCaretInfo = new EV.CARET_INFO();
	protected EvObjectProc m_oObjectHandler;

	public UxEditorCoreStatusHelper(Activity activity, IClipboardHelper clipboard, EvObjectProc objectProc) {
		super(activity, clipboard);
		m_oObjectHandler = objectProc;
	}

	@Override
	public void update() {
		super.update();
		// Replaced with a new instance on every update, and the object handler is handed that new
		// instance.
		m_oCaretInfo = mCoreInterface.getCaretInfo();
		if (m_oObjectHandler != null)
			m_oObjectHandler.setCaretInfo(m_oCaretInfo);
	}

	// Paragraph formatting needs a caret or a text selection to apply to.
	public boolean canBullets() { return m_oCaretInfo.bCaret != 0 || mCoreInterface.canCut(); }

	// Cells take what the engine holds to paste.
	public boolean canPasteCell() { return canPaste(); }
}
