/*
 * Keeps the app passcode and whether the passcode lock is on in one private shared-preferences
 * file. Each call opens that file through getPreferences, and the two values are read and written
 * independently of each other.
 */
package com.privenex.filemanager.polink.apppasscode;

import android.content.Context;
import android.content.SharedPreferences;

public class POAppPassPreferenceUtil {

	private static final String PREF_NAME = "APP_PASSCODE_PREF";
	private static final String KEY_PASSCODE = "KEY_PASSCODE";
	private static final String KEY_PASSCODE_SETTING = "KEY_PASSCODE_SETTING";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns an empty string when no passcode has been saved yet.
	 */
	public static String getPasscodePreferences(Context context) {
		return getPreferences(context).getString(KEY_PASSCODE, "");
	}

	/**
	 * apply() writes to disk in the background, but a read made right after it already sees the
	 * new value.
	 */
	public static void setPasscodePreferences(Context context, String passcode) {
		getPreferences(context).edit().putString(KEY_PASSCODE, passcode).apply();
	}

	public static boolean getAppPasscodeSetting(Context context) {
		return getPreferences(context).getBoolean(KEY_PASSCODE_SETTING, false);
	}

	public static void setAppPasscodeSetting(Context context, boolean isSet) {
		getPreferences(context).edit().putBoolean(KEY_PASSCODE_SETTING, isSet).apply();
	}
}
