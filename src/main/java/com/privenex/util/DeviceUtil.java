package com.privenex.util;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtil {

	/** A phone is any screen smaller than the large size class. */
	public static boolean isPhone(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size < Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
