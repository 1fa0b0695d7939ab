package com.privenex.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltazo.office.reader.team.R;

/**
 * The app's own dialog: title with icon, message, a view below the message, and up to three
 * buttons that close it after their listener runs.
 */
public class PODialog extends Dialog {

	private final Builder mBuilder;

	/**
	 * Only Builder.create() makes one.
	 */
	private PODialog(Builder builder) {
		super(builder.mContext, R.style.Theme_Dialog_Default);
		mBuilder = builder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can't be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.po_dialog);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		ImageView ivIcon = (ImageView) findViewById(R.id.ivIcon);
		TextView tvMessage = (TextView) findViewById(R.id.tvMessage);
		FrameLayout flBottom = (FrameLayout) findViewById(R.id.flBottomView);

		tvTitle.setText(mBuilder.mTitle);
		// An empty title hides the title row.
		tvTitle.setVisibility(TextUtils.isEmpty(mBuilder.mTitle) ? View.GONE : View.VISIBLE);
		// Only a positive resource id shows an icon; the unset value 0 hides it.
		if (mBuilder.mIcon > 0)
			ivIcon.setImageResource(mBuilder.mIcon);
		else
			ivIcon.setVisibility(View.GONE);
		tvMessage.setText(mBuilder.mMessage);
		tvMessage.setVisibility(TextUtils.isEmpty(mBuilder.mMessage) ? View.GONE : View.VISIBLE);
		if (mBuilder.mBottomView != null) {
			// A view can have only one parent, so a bottom view still held elsewhere is detached
			// first. This also covers a builder used for a second dialog.
			if (mBuilder.mBottomView.getParent() != null)
				((ViewGroup) mBuilder.mBottomView.getParent()).removeView(mBuilder.mBottomView);
			flBottom.addView(mBuilder.mBottomView);
		}

		setupButton((Button) findViewById(R.id.btnPositive), mBuilder.mPositive, mBuilder.mPositiveListener, BUTTON_POSITIVE);
		setupButton((Button) findViewById(R.id.btnNegative), mBuilder.mNegative, mBuilder.mNegativeListener, BUTTON_NEGATIVE);
		setupButton((Button) findViewById(R.id.btnNeutral), mBuilder.mNeutral, mBuilder.mNeutralListener, BUTTON_NEUTRAL);
	}

	/**
	 * Empty or null text hides the button. The listener, if any, gets this dialog and which, one
	 * of the BUTTON_* constants.
	 */
	private void setupButton(Button button, CharSequence text, final OnClickListener listener, final int which) {
		if (TextUtils.isEmpty(text)) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClick(PODialog.this, which);
				// Every shown button closes the dialog, with or without a listener, and only after
				// the listener returns.
				dismiss();
			}
		});
	}

	/**
	 * Values are read in onCreate, at the first show, so changes made after that don't reach a
	 * shown dialog.
	 */
	public static class Builder {
		private final Context mContext;
		private CharSequence mTitle, mMessage, mPositive, mNegative, mNeutral;
		private int mIcon;
		private View mBottomView;
		private OnClickListener mPositiveListener, mNegativeListener, mNeutralListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(CharSequence title) {
			mTitle = title;
			return this;
		}

		/**
		 * A drawable resource id; 0 means no icon.
		 */
		public Builder setIcon(int icon) {
			mIcon = icon;
			return this;
		}

		public Builder setMessage(CharSequence message) {
			mMessage = message;
			return this;
		}

		public Builder setBottomView(View view) {
			mBottomView = view;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			mPositive = text;
			mPositiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			mNegative = text;
			mNegativeListener = listener;
			return this;
		}

		public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
			mNeutral = text;
			mNeutralListener = listener;
			return this;
		}

		public PODialog create() {
			return new PODialog(this);
		}
	}
}
