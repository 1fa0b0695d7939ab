package com.privenex.util;

import android.content.Context;
import android.util.TypedValue;

public class AppCompatUtils {

	/** The action bar height of the context's theme, in pixels. */
	public static int getActionbarSize(Context context) {
		TypedValue value = new TypedValue();
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true))
			return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
		// 0 when the theme defines no action bar size.
		return 0;
	}
}
