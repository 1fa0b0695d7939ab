package com.privenex.akaribbon.util;

import android.content.Context;

/** Unit conversions of the ribbon library. */
public class Utils
{
	public static int dipToPixel(Context context, int nDip)
	{
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (nDip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
