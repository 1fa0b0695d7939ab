package com.privenex.filemanager.webstorage.login;

import android.content.Context;
import android.content.Intent;

import com.privenex.CommonContext;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.webstorage.define.WSDefine;

/**
 * Signs cloud accounts out: sends the logout request (1001) to the service of the account's type.
 */
public class FmLoginManager {

	private static final String TAG = "FmLoginManager";
	private static final String EXTRA = "com.privenex.filemanager.webstorage.";
	private static final int REQUEST_LOGOUT = 1001;

	private static FmLoginManager sInstance;

	public static synchronized FmLoginManager getInstance() {
		if (sInstance == null)
			sInstance = new FmLoginManager();
		return sInstance;
	}

	public void logOut(int type, String id, String password) {
		Context context = CommonContext.getApplicationContext();
		String service = getServiceClassName(type);
		CMLog.d(TAG, "logOut() - type " + type + ", service " + service);
		if (context == null || service == null)
			return;
		Intent intent = new Intent();
		intent.setClassName(context, service);
		intent.putExtra(EXTRA + "REQUEST", REQUEST_LOGOUT);
		intent.putExtra(EXTRA + "SERVICE", type);
		intent.putExtra(EXTRA + "FM_PACKAGE", context.getPackageName());
		intent.putExtra(EXTRA + "FM_ACTION", EXTRA + "RESPONSE");
		intent.putExtra(EXTRA + "LOGINID", id);
		intent.putExtra(EXTRA + "PASSWORD", password);
		context.startService(intent);
	}

	/**
	 * The services that answer the web-storage requests, by type; null where none exists yet.
	 */
	private static String getServiceClassName(int type) {
		switch (type) {
			case WSDefine.ServiceType.WS_UCLOUD: return "com.privenex.filemanager.webstorage.polink.ucloud.WSUCloudService";
			case WSDefine.ServiceType.WS_AMAZON_CLOUD: return "com.privenex.filemanager.webstorage.polink.amazoncloud.WSACDService";
			default: return null;
		}
	}
}
