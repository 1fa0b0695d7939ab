package com.privenex.common.helpers;

/**
 * Clipboard access the editors hand to their status helpers and engine callbacks.
 */
public interface IClipboardHelper {

	/** Pastes what was copied; nMode 2: all, 3: values, 4: format only, 6: formulas. */
	void doPaste(int nMode);
}
