package com.privenex.common;

import android.util.Log;

/**
 * Passes tag and message unchanged to android.util.Log.
 */
public class CoLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
