package com.privenex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceUtil {

	// the partner app; while it is installed every ad vendor is the dummy
	public static final String PACKAGE_NAME_MEGASTUDY = "com.megastudy.mobile";

	public static boolean isTablet(Context context) {
		// The 600dp smallest width does not change with rotation, so a device keeps its type.
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static boolean isPhone(Context context) {
		return !isTablet(context);
	}

	public static boolean isPortrait(Context context) {
		// Any orientation other than landscape, including undefined, counts as portrait.
		return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isKitkat() {
		// Only API 19 and 20: KitKat up to, but not including, Lollipop.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean isExistMegaStudyApp(Context context) {
		try {
			// Only presence matters; a missing package shows up as NameNotFoundException.
			context.getPackageManager().getPackageInfo(PACKAGE_NAME_MEGASTUDY, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isNetworkEnable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service and no active network both read as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isLandscapeMode(Context context) {
		return !isPortrait(context);
	}

	/**
	 * The screen diagonal in whole inches.
	 */
	public static int getDeviceInches(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Physical inches per side; for example, 1080×1920 at 400 dpi gives 2.7 by 4.8, a diagonal
		// of 5.51, rounded to 6.
		double width = metrics.widthPixels / (double) metrics.xdpi;
		double height = metrics.heightPixels / (double) metrics.ydpi;
		return (int) Math.round(Math.sqrt(width * width + height * height));
	}

	/**
	 * The screen size in pixels; with bPortrait the shorter side is x, otherwise as the screen
	 * stands now.
	 */
	public static Point getScreenSize(Context context, boolean bPortrait) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Point size = new Point(metrics.widthPixels, metrics.heightPixels);
		// Swaps only when the screen is wider than it is tall; for example, 1920×1080 becomes
		// 1080×1920.
		if (bPortrait && size.x > size.y)
			size.set(size.y, size.x);
		return size;
	}

	public static float convertDpToPixel(float dp) {
		// Uses the system's display metrics, not those of a context.
		return dp * android.content.res.Resources.getSystem().getDisplayMetrics().density;
	}

	/** A su binary in one of the usual places marks a rooted device. */
	public static boolean isRooted() {
		String[] paths = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su" };
		for (String path : paths) {
			if (new java.io.File(path).exists())
				return true;
		}
		return false;
	}

	/** Keeps the activity in the orientation it stands in now. */
	public static void lockOrientation(android.app.Activity activity) {
		// RibbonSingleFunctionManager reads this same value as its orientation lock being checked.
		activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
	}

	public static void unlockOrientation(android.app.Activity activity) {
		activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/** The height of the status bar (the indicator), 0 where the system names none. */
	public static int getIndicatorHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier gives 0 when the name is not found.
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	public static boolean isOverLollipop() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
	}

	/** The device runs API level nVersion or later. */
	public static boolean checkEnableVersion(int nVersion) {
		return android.os.Build.VERSION.SDK_INT >= nVersion;
	}
}
