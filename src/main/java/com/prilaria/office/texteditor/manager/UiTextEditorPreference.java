/*
 * Stores the text editor's font size, encoding list index and theme as ints in a private
 * SharedPreferences file. Each getter returns a default until its setter has written a value, and
 * each setter writes one key.
 */
package com.prilaria.office.texteditor.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The text editor's settings: font size, encoding (list index, 0 = detect) and theme.
 */
public class UiTextEditorPreference {
	private static final String PREF_NAME = "Pref_TextEditor";
	private static final String KEY_ENCODING = "Pref_TE_Encoding";
	private static final String KEY_THEME = "Pref_TE_Theme";
	private static final String KEY_FONT_SIZE = "Pref_TE_FontSize";
	/**
	 * getPrefFontSize returns this until setPrefFontSize stores a value.
	 */
	private static final int DEFAULT_FONT_SIZE = 10;

	private final SharedPreferences mPref;

	public UiTextEditorPreference(Context context) {
		mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public int getPrefFontSize() { return mPref.getInt(KEY_FONT_SIZE, DEFAULT_FONT_SIZE); }
	/**
	 * apply() writes to disk in the background, but the new value is visible to the getter at
	 * once.
	 */
	public void setPrefFontSize(int nSize) { mPref.edit().putInt(KEY_FONT_SIZE, nSize).apply(); }
	/**
	 * Returns 0 (detect) until an encoding is saved.
	 */
	public int getPrefEncoding() { return mPref.getInt(KEY_ENCODING, 0); }
	public void setPrefEncoding(int nListId) { mPref.edit().putInt(KEY_ENCODING, nListId).apply(); }
	public int getPrefTheme() { return mPref.getInt(KEY_THEME, 0); }
	public void setPrefTheme(int nTheme) { mPref.edit().putInt(KEY_THEME, nTheme).apply(); }
}
