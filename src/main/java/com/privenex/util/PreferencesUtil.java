/*
 * Thin static wrappers that read and write single boolean, long, String and int values in a
 * SharedPreferences file chosen by name. Every call opens the file with Context.MODE_PRIVATE and
 * touches one key, so a setter and its getter must be given the same prefName and key. Setters
 * commit with apply(), which updates the in-memory values at once and writes to disk in the
 * background.
 */
package com.privenex.util;

import android.content.Context;

/**
 * Values kept in the app's named SharedPreferences files.
 */
public class PreferencesUtil {

	public static boolean getAppPreferencesBool(Context context, String prefName, String key) {
		return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static boolean getAppPreferencesBool(Context context, String prefName, String key, boolean defValue) {
		return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static void setAppPreferencesBool(Context context, String prefName, String key, boolean value) {
		// apply() returns without waiting for the disk write or reporting its failure, but a later
		// read in this process already sees the new value.
		context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}

	public static long getAppPreferencesLong(Context context, String prefName, String key, long defValue) {
		return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong(key, defValue);
	}

	public static void setAppPreferencesLong(Context context, String prefName, String key, long value) {
		context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
	}

	public static String getAppPreferencesString(Context context, String prefName, String key) {
		// A missing key yields null, so callers must check before use.
		return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void setAppPreferencesString(Context context, String prefName, String key, String value) {
		context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static int getAppPreferencesInt(Context context, String prefName, String key) {
		return getAppPreferencesInt(context, prefName, key, 0);
	}

	public static int getAppPreferencesInt(Context context, String prefName, String key, int defValue) {
		return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public static void setAppPreferencesInt(Context context, String prefName, String key, int value) {
		context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}
}
