/*
 * Builds an AlertDialog whose buttons carry AppCompatOnClickListener callbacks, and the dialog
 * closes only when a button's listener is null or returns false. The Builder gathers the title,
 * icon, message, view and up to three buttons, keyed by BUTTON_POSITIVE, BUTTON_NEGATIVE and
 * BUTTON_NEUTRAL. create() copies these into a new dialog, whose private setButton stores each
 * listener in mListeners and gives AlertDialog only the text. show() must call super.show() before
 * rewiring the buttons, because getButton can return null until the dialog has been shown.
 */
package com.com.infraware.office.link.appcompat;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

/**
 * An AlertDialog whose buttons close it only when their AppCompatOnClickListener returns false.
 */
public class AppCompatAlertDialog extends AlertDialog implements AppCompatDialogInterface {

	/**
	 * One listener per button id. A later setButton call with the same id replaces the earlier
	 * listener, and a null listener is kept, so that button still dismisses the dialog.
	 */
	private final SparseArray<AppCompatOnClickListener> mListeners = new SparseArray<>();

	protected AppCompatAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	private void setButton(final int which, CharSequence text, AppCompatOnClickListener listener) {
		mListeners.put(which, listener);
		// The cast selects AlertDialog's DialogInterface.OnClickListener overload, so the button
		// is created with its text while its click handling is replaced later in show().
		setButton(which, text, (DialogInterface.OnClickListener) null);
	}

	@Override
	public void show() {
		super.show();
		// AlertDialog dismisses on every button click; the buttons' own click handlers replace
		// that, so the listener's answer decides.
		for (int i = 0; i < mListeners.size(); i++) {
			final int which = mListeners.keyAt(i);
			final AppCompatOnClickListener listener = mListeners.valueAt(i);
			Button button = getButton(which);
			// A button id that the dialog did not lay out is skipped.
			if (button == null)
				continue;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null listener, or a listener whose onClick returns false, dismisses the
					// dialog. If it returns true the dialog stays open, and the listener must
					// close it itself.
					if (listener == null || !listener.onClick(AppCompatAlertDialog.this, which))
						dismiss();
				}
			});
		}
	}

	public static class Builder {
		private final Context mContext;
		private final int mTheme;
		private CharSequence mTitle, mMessage;
		private int mIcon;
		private View mView;
		private final SparseArray<CharSequence> mTexts = new SparseArray<>();
		private final SparseArray<AppCompatOnClickListener> mListeners = new SparseArray<>();

		public Builder(Context context, int theme) {
			mContext = context;
			mTheme = theme;
		}

		public Builder setTitle(CharSequence title) {
			mTitle = title;
			return this;
		}

		public Builder setIcon(int icon) {
			mIcon = icon;
			return this;
		}

		public Builder setMessage(CharSequence message) {
			mMessage = message;
			return this;
		}

		public Builder setView(View view) {
			mView = view;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, AppCompatOnClickListener listener) {
			return setButton(BUTTON_POSITIVE, text, listener);
		}

		public Builder setNegativeButton(CharSequence text, AppCompatOnClickListener listener) {
			return setButton(BUTTON_NEGATIVE, text, listener);
		}

		public Builder setNeutralButton(CharSequence text, AppCompatOnClickListener listener) {
			return setButton(BUTTON_NEUTRAL, text, listener);
		}

		private Builder setButton(int which, CharSequence text, AppCompatOnClickListener listener) {
			mTexts.put(which, text);
			mListeners.put(which, listener);
			return this;
		}

		public AppCompatAlertDialog create() {
			AppCompatAlertDialog dialog = new AppCompatAlertDialog(mContext, mTheme);
			dialog.setTitle(mTitle);
			// An icon of 0 (the unset default) or a negative value is not applied.
			if (mIcon > 0)
				dialog.setIcon(mIcon);
			dialog.setMessage(mMessage);
			if (mView != null)
				dialog.setView(mView);
			// Builder.setButton always puts the same key into mTexts and mListeners together, and
			// SparseArray keeps its keys sorted, so index i of both arrays refers to the same
			// button.
			for (int i = 0; i < mTexts.size(); i++)
				dialog.setButton(mTexts.keyAt(i), mTexts.valueAt(i), mListeners.valueAt(i));
			return dialog;
		}
	}
}
