package com.privenex.common;

import android.content.Context;

import com.privenex.common.dialog.DlgFactory;

/**
 * Tells the user of an error in a dialog with an OK button.
 */
public class CoNotification {

	/**
	 * Both ids are string resources. The OK button is given no listener.
	 */
	public static void Error(Context context, int nTitleId, int nMessageId) {
		DlgFactory.createDialogBuilder(context).setTitle(nTitleId).setMessage(nMessageId)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
