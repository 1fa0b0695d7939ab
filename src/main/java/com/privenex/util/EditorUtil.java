package com.privenex.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.veltazo.office.reader.team.R;

public class EditorUtil {

	public interface SoftKeyboardStatusListener {
		void onSoftKeyboardStatusChanged(boolean isShown);
	}

	/**
	 * Reports when the soft keyboard shows or hides: it is taken as shown while it covers more than
	 * a quarter of the view's window.
	 */
	public static void registerSoftKeyboardStatus(final View view, final SoftKeyboardStatusListener listener) {
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// The last reported state; it starts false, so a keyboard already up at the first
			// layout is reported once.
			private boolean mShown;

			@Override
			public void onGlobalLayout() {
				View root = view.getRootView();
				Rect visible = new Rect();
				root.getWindowVisibleDisplayFrame(visible);
				// Everything below the visible frame counts as covered; for example, a root of
				// 2000 px with the visible bottom at 1200 leaves 800 covered, more than 500, so
				// shown.
				boolean shown = root.getHeight() - visible.bottom > root.getHeight() / 4;
				// Only changes are reported, not every layout pass.
				if (shown != mShown) {
					mShown = shown;
					listener.onSoftKeyboardStatusChanged(shown);
				}
			}
		});
	}

	/** Hides the soft keyboard shown for the window of windowToken; true if it was shown. */
	public static boolean hideIme(Context context, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// No input method service reads as not hidden.
		return imm != null && imm.hideSoftInputFromWindow(windowToken, 0);
	}

	public static float dipToPx(Context context, float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}

	/** Whether the soft keyboard covers more than a quarter of the activity's window. */
	public static boolean isIMEShowing(Context context) {
		if (!(context instanceof android.app.Activity))
			return false;
		View root = ((android.app.Activity) context).getWindow().getDecorView().getRootView();
		Rect visible = new Rect();
		root.getWindowVisibleDisplayFrame(visible);
		// Same quarter-of-the-window rule as registerSoftKeyboardStatus.
		return root.getHeight() - visible.bottom > root.getHeight() / 4;
	}

	public static int dipToPixel(Context context, float dip) {
		// Rounds to the nearest pixel; for example, 0.5 dp at density 3.0 is 1.5, which rounds to
		// 2.
		return Math.round(dipToPx(context, dip));
	}

	/** True while a hardware keyboard is attached and open: then no soft keyboard is brought up. */
	public static boolean isAccessoryKeyboardState(Context context) {
		android.content.res.Configuration config = context.getResources().getConfiguration();
		// Both must hold: the device has keys, and the keyboard is not hidden.
		return config.keyboard != android.content.res.Configuration.KEYBOARD_NOKEYS
				&& config.hardKeyboardHidden == android.content.res.Configuration.HARDKEYBOARDHIDDEN_NO;
	}

	/** Long-press hint of a toolbar button: its name, shown under the button. */
	public static void showToolTip(Context context, View anchor, int resId) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		// In screen coordinates, left-aligned with the anchor, with the toast's top at the
		// anchor's bottom edge.
		toast.setGravity(Gravity.TOP | Gravity.LEFT, location[0], location[1] + anchor.getHeight());
		toast.show();
	}

	/** The preview image of a font face row (one placeholder for every face here). */
	public static int getFontImageResource(String fontName) {
		return R.drawable.font_ico_preview;
	}

	/** Whether every Latin letter of text is lower case (bLower) or upper case (!bLower). */
	public static boolean checkLowerUpperCase(String text, boolean bLower) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Only A–Z and a–z decide; digits, marks and other scripts pass, and empty text gives
			// true.
			if (bLower ? (c >= 'A' && c <= 'Z') : (c >= 'a' && c <= 'z'))
				return false;
		}
		return true;
	}

	/** Twips (1/20 pt) to points. */
	public static float convertTwipToPt(int twip) {
		// For example, 240 twips is 12 pt.
		return twip / 20f;
	}

	/** Shows the soft keyboard for the view. */
	public static void showIme(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.showSoftInput(view, 0);
	}

	private static android.widget.Toast sInputLimitationToast;

	/** Tells the range a typed value must lie in. */
	public static void popupInputLimitationToast(Context context, int nMin, int nMax) {
		// The previous toast is cancelled first, so repeated bad entries do not queue up toasts.
		hideInputLimitationToast();
		sInputLimitationToast = android.widget.Toast.makeText(context,
				context.getString(com.veltazo.office.reader.team.R.string.string_input_limitation, nMin, nMax), android.widget.Toast.LENGTH_SHORT);
		sInputLimitationToast.show();
	}

	public static void hideInputLimitationToast() {
		if (sInputLimitationToast != null)
			sInputLimitationToast.cancel();
		sInputLimitationToast = null;
	}

	/** The file name of a path without its extension ("/a/b.docx" gives "b"). */
	public static String getFileNameWithoutExtension(String path) {
		String name = new java.io.File(path).getName();
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps a name that starts with a dot, such as ".profile", whole; only the last
		// extension goes, so "a.tar.gz" gives "a.tar".
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/** Sends message nWhat to the handler after nDelay ms, with strValue under strKey in its data. */
	public static void sendUserMessageDelayed(android.os.Handler handler, int nWhat, String strKey, String strValue, int nDelay) {
		android.os.Message msg = handler.obtainMessage(nWhat);
		android.os.Bundle data = new android.os.Bundle();
		data.putString(strKey, strValue);
		msg.setData(data);
		handler.sendMessageDelayed(msg, nDelay);
	}

	/** The currency symbols the number-format pages offer. */
	public static String[] getLocalizedCurrencyStrings(Context context) {
		return context.getResources().getStringArray(R.array.sheet_currency_symbols);
	}
}
