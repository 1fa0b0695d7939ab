package com.privenex.common.dialog;

/**
 * Result of a DlgFactory input dialog: the button pressed and the text entered.
 */
public interface InputDialogListener {
	public void onInputResult(boolean bPositive, boolean bNegative, String strInput);
}
