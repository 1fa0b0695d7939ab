package com.privenex.common;

import android.util.Log;

/**
 * Log of the web-storage services.
 */
public class WsLog {

	public static void d(String tag, String msg) {
		// String.valueOf turns a null message into the text "null".
		Log.d(tag, String.valueOf(msg));
	}
}
