/*
 * Formats byte counts as short text with a binary unit.
 */
package com.privenex.util;

import java.util.Locale;

public class StringUtil {

	/**
	 * A byte count as "1.5KB" style text.
	 */
	public static String convertFilesize(long size) {
		if (size < 1024)
			return size + "B";
		String[] units = {"KB", "MB", "GB", "TB"};
		double value = size / 1024.0;
		int unit = 0;
		// Divides by 1024 until below 1024 or at TB; 1536 gives 1.5KB, and 1048576 gives 1MB once
		// ".0" is cut.
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		String text = String.format(Locale.US, "%.1f", value);
		if (text.endsWith(".0"))
			text = text.substring(0, text.length() - 2);
		return text + units[unit];
	}
}
