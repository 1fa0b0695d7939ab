/*
 * Routes SDK logging to Android's Log under one tag; info and error always print, while debug
 * prints only when isDebug is true, which starts false.
 */
package com.kt.openplatform.sdk;

import android.util.Log;

import com.kt.openplatform.sdk.util.SdkLogger;

public class AndroidLogger implements SdkLogger {

	private static final String TAG = "KTOpenApi";
	private boolean isDebug = false;

	public void info(Object msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public void debug(Object msg) {
		if(isDebug) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public void error(Object msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public void error(Object msg, Throwable e) {
		Log.e(TAG, String.valueOf(msg), e);
	}

}
