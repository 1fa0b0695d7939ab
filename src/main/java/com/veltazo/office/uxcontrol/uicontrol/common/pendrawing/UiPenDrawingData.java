package com.veltazo.office.uxcontrol.uicontrol.common.pendrawing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Pen size (engine units) and colour for each pen kind, kept in preferences: ink (1), highlighter
 * (5) and ruler (8) each have their own; the pen (2) and every other mode share the pen's.
 * Before init nothing is kept and getPenData gives null.
 */
public class UiPenDrawingData {

	private static final String PREF_NAME = "pen_drawing_data";

	public static class PenData {
		public int penSize;
		public int penColor;

		PenData(int penSize, int penColor) {
			this.penSize = penSize;
			this.penColor = penColor;
		}
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	private static int getKind(int penMode) {
		// Every other mode maps to 2; e.g. mode 3 reads and writes size_2 and color_2.
		return penMode == 1 || penMode == 5 || penMode == 8 ? penMode : 2;
	}

	/** Writes the starting size and colour of each kind that has none kept yet. */
	public static void init(Context context) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		// Each row is kind, size, colour.
		int[][] defaults = { { 2, 24, 0xFF000000 }, { 1, 288, 0xFF000000 }, { 5, 288, 0xFFFFFF00 }, { 8, 24, 0xFF000000 } };
		for (int[] kind : defaults) {
			// Only the size key is checked; a kind that has one keeps both kept values, so earlier
			// choices survive init.
			if (!getPreferences(context).contains("size_" + kind[0])) {
				editor.putInt("size_" + kind[0], kind[1]);
				editor.putInt("color_" + kind[0], kind[2]);
			}
		}
		// One commit writes all missing kinds together.
		editor.commit();
	}

	public static PenData getPenData(Context context, int penMode) {
		int kind = getKind(penMode);
		SharedPreferences preferences = getPreferences(context);
		// Null until init has written this kind.
		if (!preferences.contains("size_" + kind))
			return null;
		return new PenData(preferences.getInt("size_" + kind, 0), preferences.getInt("color_" + kind, 0));
	}

	public static void setPenData(Context context, int penMode, int penColor, int penSize) {
		int kind = getKind(penMode);
		// The parameters take colour before size, the reverse of PenData's constructor.
		getPreferences(context).edit().putInt("size_" + kind, penSize).putInt("color_" + kind, penColor).commit();
	}
}
