/*
 * Receives a dialog's result as three button flags and an item index.
 */
package com.privenex.common.dialog;

public interface DialogListener {
	void onClickDialogItem(boolean positive, boolean negative, boolean neutral, int index);
}
