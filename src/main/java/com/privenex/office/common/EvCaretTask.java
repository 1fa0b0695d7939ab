package com.privenex.office.common;

import android.view.View;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;

/**
 * Keeps the caret shown on the document view in step with the engine's caret.
 */
public class EvCaretTask {
	private View m_oView;
	private EV.CARET_INFO m_oCaretInfo = new EV.CARET_INFO();

	public EvCaretTask(View view) {
		m_oView = view;
	}

	public void updateCaret() {
		// Takes a fresh caret from the engine on every call; a null view only skips the redraw.
		m_oCaretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
		if (m_oView != null)
			m_oView.invalidate();
	}
}
