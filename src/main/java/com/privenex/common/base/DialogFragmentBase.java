package com.privenex.common.base;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's full-screen dialogs: back closes the dialog.
 */
public class DialogFragmentBase extends DialogFragment {

	/**
	 * Closes the dialog; true as the back press is handled.
	 */
	public boolean onBackPressed() {
		// The state-loss variant still closes the dialog when back comes after the state is saved,
		// where plain dismiss would throw.
		dismissAllowingStateLoss();
		return true;
	}
}
