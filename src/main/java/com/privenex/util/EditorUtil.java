package com.privenex.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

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
			private boolean mShown;

			@Override
			public void onGlobalLayout() {
				View root = view.getRootView();
				Rect visible = new Rect();
				root.getWindowVisibleDisplayFrame(visible);
				boolean shown = root.getHeight() - visible.bottom > root.getHeight() / 4;
				if (shown != mShown) {
					mShown = shown;
					listener.onSoftKeyboardStatusChanged(shown);
				}
			}
		});
	}
}
