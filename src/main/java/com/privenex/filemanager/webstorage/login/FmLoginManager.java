/*
 * Signs a cloud account out by sending a logout request to its service through
 * FmWebStorageAccount, using one lazily made instance and the application context.
 */
package com.privenex.filemanager.webstorage.login;

import android.content.Context;

import com.privenex.CommonContext;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmWebStorageAccount;

/**
 * Signs cloud accounts out: sends the logout request (1001) to the service of the account's type.
 */
public class FmLoginManager {

	private static final String TAG = "FmLoginManager";
	/**
	 * Matches the logout case (1001) of the web-storage services.
	 */
	private static final int REQUEST_LOGOUT = 1001;

	private static FmLoginManager sInstance;

	public static synchronized FmLoginManager getInstance() {
		if (sInstance == null)
			sInstance = new FmLoginManager();
		return sInstance;
	}

	public void logOut(int type, String id, String password) {
		Context context = CommonContext.getApplicationContext();
		CMLog.d(TAG, "logOut() - type " + type);
		// With no application context nothing is sent; only the log line above remains.
		if (context != null)
			FmWebStorageAccount.sendRequest(context, FmWebStorageAccount.makeRequest(context, type, id, REQUEST_LOGOUT));
	}
}
