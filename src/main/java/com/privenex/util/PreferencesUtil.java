package com.privenex.util;

import android.content.Context;

public class PreferencesUtil {

	public static boolean getAppPreferencesBool(Context context, String prefName, String key) {
		return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void setAppPreferencesBool(Context context, String prefName, String key, boolean value) {
		context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}
}
