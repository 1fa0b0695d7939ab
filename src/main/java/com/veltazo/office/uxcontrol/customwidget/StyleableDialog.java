/*
 * Shows a dialog built from a fixed layout, with up to three buttons and an optional custom
 * content view; a Builder collects the settings and applies them to a new dialog. Button texts,
 * listeners and the content view must be set before the dialog is first shown. onCreate inflates
 * the layout and setupView reads them only then, hiding each button, the button panel or the
 * custom panel that has nothing to show. A click copies that button's stored Message and sends it
 * to an inner Handler, which calls the listener and then, unless turned off, handles a second
 * message that dismisses the dialog. The title panel is always hidden.
 */
package com.veltazo.office.uxcontrol.customwidget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.R;

import java.lang.ref.WeakReference;

public class StyleableDialog extends Dialog {
	/**
	 * Made with the no-argument Handler constructor, so its messages run on the Looper of the
	 * thread that built the dialog.
	 */
	private final Handler mHandler;
	private CharSequence mTitle;
	private TextView mTitleView;
	private View mView;
	private Button mButtonPositive;
	private Button mButtonNeutral;
	private Button mButtonNegative;
	/**
	 * Templates built by setButton. Each click sends a copy, so the template can be sent again on
	 * the next click.
	 */
	private Message mButtonPositiveMessage;
	private Message mButtonNeutralMessage;
	private Message mButtonNegativeMessage;
	/**
	 * Applies to all three buttons, not only the positive one.
	 */
	private boolean mbClickDismiss = true;
	/**
	 * A string resource id; 0 means the button is unused and setupButtons hides it.
	 */
	private int mButtonPositiveText;
	private int mButtonNeutralText;
	private int mButtonNegativeText;
	private int mTitlePaddingLeft = 0;
	private final int mLayoutId;

	/** 
	 *  Constructor. 
	 */
	public StyleableDialog(Context context) {
		super(context);
		mLayoutId = com.veltazo.office.reader.team.R.layout.styleable_dialog;
		mHandler = new ButtonHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These five window values are copied before setContentView and written back into the same
		// attributes object after it. Whatever the content layout changes in them is replaced by
		// the values the window had before.
		int x = getWindow().getAttributes().x;
		int y = getWindow().getAttributes().y;		
		int width = getWindow().getAttributes().width;
		int height = getWindow().getAttributes().height;
		float dim = getWindow().getAttributes().dimAmount;
		setContentView(mLayoutId);
		getWindow().getAttributes().x = x;
		getWindow().getAttributes().y = y;
		getWindow().getAttributes().width = width;
		getWindow().getAttributes().height = height;
		getWindow().getAttributes().dimAmount = dim;
		// Must follow setContentView, since it looks up the panels and buttons in the inflated
		// layout.
		setupView();
	}

	private void setupView() {
		// Buttons come first so their result can decide below whether the whole button panel is
		// hidden.
		final boolean hasButtons = setupButtons();
		final LinearLayout topPanel = (LinearLayout) findViewById(com.kakao.adfit.ads.R.id.topPanel);
		setupTitle(topPanel);

		// Passes on the padding stored by setTitlePaddingLeft if it was set before the views
		// existed.
		if (mTitlePaddingLeft != 0) {
			setTitlePaddingLeft(mTitlePaddingLeft);
		}

		final View buttonPanel = findViewById(com.kakao.adfit.ads.R.id.buttonPanel);
		if (!hasButtons) {
			buttonPanel.setVisibility(View.GONE);
		}

		if (mView != null) {
			final FrameLayout custom = (FrameLayout) findViewById(com.kakao.adfit.ads.R.id.custom);
			// The custom view fills the custom frame, and these params replace whatever layout
			// params it had.
			custom.addView(mView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		} else {
			final View customPanel = findViewById(com.kakao.adfit.ads.R.id.customPanel);
			customPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the title panel; the title is never shown in the dialog body.
	 * @return always false.
	 */
	private boolean setupTitle(LinearLayout topPanel) {
		TextUtils.isEmpty(mTitle);
		findViewById(com.kakao.adfit.ads.R.id.parentPanel);
		topPanel.setVisibility(View.GONE);
		return false;
	}

	/**
	 *  Sets up the dialog buttons and centers the button when only one is shown.
	 *  @return true, if the dialog buttons exist.
	 */
	public boolean setupButtons() {
		// Each bit marks a button that has text; the combined mask is tested below and decides the
		// return value.
		int BIT_BUTTON_POSITIVE = 1;
		int BIT_BUTTON_NEGATIVE = 2;      
		int BIT_BUTTON_NEUTRAL = 4;
		int whichButtons = 0;
		// The positive field takes the view with id button2 and the negative one takes button1;
		// the neutral one below takes button3.
		mButtonPositive = (Button) findViewById(com.veltazo.office.reader.team.R.id.button2);

		// Every button gets the click handler, including the ones hidden below.
		mButtonPositive.setOnClickListener(mButtonHandler);

		View singleButton = null;

		if (mButtonPositiveText == 0) {
			mButtonPositive.setVisibility(View.GONE);
		} else {
			mButtonPositive.setText(mButtonPositiveText);
			mButtonPositive.setVisibility(View.VISIBLE);
			singleButton = mButtonPositive;
			whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
		}

		mButtonNegative = (Button) findViewById(com.veltazo.office.reader.team.R.id.button1);
		mButtonNegative.setOnClickListener(mButtonHandler);

		if (mButtonNegativeText == 0) {
			mButtonNegative.setVisibility(View.GONE);
		} else {
			mButtonNegative.setText(mButtonNegativeText);
			mButtonNegative.setVisibility(View.VISIBLE);
			if (singleButton == null) {
				singleButton = mButtonNegative;
			}
			whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
		}

		mButtonNeutral = (Button) findViewById(com.veltazo.office.reader.team.R.id.button3);
		mButtonNeutral.setOnClickListener(mButtonHandler);

		if (mButtonNeutralText == 0) {
			mButtonNeutral.setVisibility(View.GONE);
		} else {
			mButtonNeutral.setText(mButtonNeutralText);
			mButtonNeutral.setVisibility(View.VISIBLE);
			if (singleButton == null) {
				singleButton = mButtonNeutral;
			}
			whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;
		}

		// A button is centered only when exactly one bit is set. Text for only the negative button
		// gives 2 and centers it. Positive and neutral together give 5, match no case, and stay
		// where they are.
		if (whichButtons == BIT_BUTTON_POSITIVE) {
			centerButton(mButtonPositive);
		} else if (whichButtons == BIT_BUTTON_NEGATIVE) {
			centerButton(mButtonNegative);
		} else if (whichButtons == BIT_BUTTON_NEUTRAL) {
			centerButton(mButtonNeutral);
		}
		return whichButtons != 0;    
	}

	/**
	 * Centers the button in its panel.
	 * @param button Dialog's button.
	 */
	private void centerButton(Button button) {
		// Requires the button's parent to be a LinearLayout; any other parent makes this cast
		// fail.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
		params.gravity = Gravity.CENTER_HORIZONTAL;
		// Weight 1 lets the single button take the free width of its row.
		params.weight = 1;
		button.setLayoutParams(params);
	}

	/**
	 * Sets dialog view.
	 * @param layoutResID Resource ID.
	 */
	public void setView(int layoutResID) {
		// The temporary FrameLayout parent lets the layout's root attributes be resolved without
		// attaching the view; setupView later adds it to the custom frame. Like setView(View),
		// this takes effect only if called before the dialog is first shown.
		mView = getLayoutInflater().inflate(layoutResID, new FrameLayout(getContext()), false);
	}

	/**
	 * Sets dialog view.
	 * @param view View.
	 */
	public void setView(View view) {
		mView = view;
	}

	/**
	 * Change click button interruption value.
	 * @param dismiss true Interrupted by button clicks.
	 */
	public void setPositiveDismiss(boolean dismiss) {
		mbClickDismiss = dismiss;
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if(mTitleView != null) {
			mTitleView.setText(title);
		}
		mTitle = title;
	}

	@Override
	public void setTitle(int titleID) {
		super.setTitle(titleID);
		if(mTitleView != null) {
			mTitleView.setText(titleID);
		}
		mTitle = getContext().getText(titleID);
	}

	/**
	 * If no title view exists the value is only stored; setupView passes a nonzero value through
	 * here again.
	 */
	public void setTitlePaddingLeft(int titlePaddingLeft) {
		mTitlePaddingLeft = titlePaddingLeft;
		if(mTitleView != null) {
			mTitleView.setPadding(titlePaddingLeft, mTitleView.getPaddingTop(), mTitleView.getPaddingRight(), mTitleView.getPaddingBottom());
		}
	}

	/**
	 * Sets a dialog button.
	 * @param whichButton Action button ID.
	 * @param result Button result text ID.
	 * @param listener Button listener.
	 * @param message Message of button action.
	 */
	public void setButton(int whichButton, int result, DialogInterface.OnClickListener listener, Message message) {
		// With a listener but no message, a Message is built with the button constant as what and
		// the listener as obj, aimed at mHandler. With neither, a click only dismisses the dialog.
		// A message passed in is stored as given and goes to its own target.
		if ((message == null) && (listener != null)) {
			message = mHandler.obtainMessage(whichButton, listener);
		}
		// BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL are -1, -2 and -3, so they never
		// clash with the dismiss code 1 in ButtonHandler. Any other value throws.
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			mButtonPositiveText = result;
			mButtonPositiveMessage = message;
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			mButtonNegativeText = result;
			mButtonNegativeMessage = message;
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			mButtonNeutralText = result;
			mButtonNeutralMessage = message;
			break;
		default:
			throw new IllegalArgumentException("Button does not exist");
		}
	}
	
	/**
	 * Enables or disables a dialog button.
	 * @param whichButton Action button ID.
	 * @param bActiveEnable enable button for active(style changed).
	 */
	public void setButtonEnable(int whichButton, boolean bActiveEnable) {
		// The button fields are null until onCreate runs, so before the dialog is first shown this
		// does nothing; an unknown id is ignored.
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			if (mButtonPositive != null){
				mButtonPositive.setEnabled(bActiveEnable);
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			if(mButtonNegative != null){
				mButtonNegative.setEnabled(bActiveEnable);				
			}
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			if(mButtonNeutral != null){
				mButtonNeutral.setEnabled(bActiveEnable);			
			}
			break;
		}
	}

	/**
	 * Sets whether a dialog button can take focus.
	 * @param whichButton Action button ID.
	 * @param bFocusable set button disable for select.
	 */
	public void setButtonFocusable(int whichButton, boolean bFocusable) {
		// Same rule as setButtonEnable: no effect before onCreate or for an unknown id.
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			if (mButtonPositive != null){
				mButtonPositive.setFocusable(bFocusable);
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			if(mButtonNegative != null){
				mButtonNegative.setFocusable(bFocusable);				
			}
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			if(mButtonNeutral != null){
				mButtonNeutral.setFocusable(bFocusable);	
			}
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * setupButtons attaches it.
	 */
	View.OnClickListener mButtonHandler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Message m = null;
			if ((v == mButtonPositive) && (mButtonPositiveMessage != null)) {
				// Message.obtain(Message) makes a copy, because a sent Message is recycled after
				// it is handled and the template must be usable on every click.
				m = Message.obtain(mButtonPositiveMessage);
			} else if ((v == mButtonNegative) && (mButtonNegativeMessage != null)) {
				m = Message.obtain(mButtonNegativeMessage);
			} else if ((v == mButtonNeutral) && (mButtonNeutralMessage != null)) {
				m = Message.obtain(mButtonNeutralMessage);
			}

			if (m != null) {
				m.sendToTarget();
			}

			// The dismiss message is queued after the button's message. When both go to mHandler,
			// the listener runs first and the dialog closes afterwards.
			if (mbClickDismiss) {
				mHandler.obtainMessage(1, StyleableDialog.this).sendToTarget();
			}
		}
	};

	/**
	 * Null until onCreate has found the button views.
	 */
	public Button getButtonPositive(){
		if(mButtonPositive == null){
			return null;
		}
		return mButtonPositive;
	}

	public Button getButtonNegative(){
		if(mButtonNegative == null){
			return null;
		}
		return mButtonNegative;
	}

	/**
	 * Works only after onCreate and changes only the shown text, not the id stored by setButton.
	 */
	public void setButtonPositiveText(int titleID){
		if(mButtonPositive != null){
			mButtonPositive.setText(titleID);
		}
	}

	public void setButtonNegativeText(int titleID){
		if(mButtonNegative != null){
			mButtonNegative.setText(titleID);
		}
	}

	public void setButtonNeutralText(int titleID){
		if(mButtonNeutral != null){
			mButtonNeutral.setText(titleID);
		}
	}

	@Override
	public void onBackPressed(){
		// Dismissing first means the back key closes the dialog even when it is not cancelable;
		// the super call then cancels only a cancelable dialog.
		dismiss();
		super.onBackPressed();
	}

	/**
	 * Static, so it holds no hidden reference to the dialog.
	 */
	private static final class ButtonHandler extends Handler {
		// Button clicks have Message.what as the BUTTON{1,2,3} constant
		private static final int MSG_DISMISS_DIALOG = 1;
		/**
		 * Weak so queued messages do not keep the dialog alive; if the dialog has been collected,
		 * the listener receives null as its dialog.
		 */
		private final WeakReference<DialogInterface> mDialog;

		public ButtonHandler(DialogInterface dialog) {
			mDialog = new WeakReference<DialogInterface>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			// Button messages carry the listener in obj, while the dismiss message carries the
			// dialog itself, so the dismissal does not depend on the weak reference.
			switch (msg.what) {

			case DialogInterface.BUTTON_POSITIVE:
			case DialogInterface.BUTTON_NEGATIVE:
			case DialogInterface.BUTTON_NEUTRAL:
				((DialogInterface.OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
				break;

			case MSG_DISMISS_DIALOG:
				((DialogInterface) msg.obj).dismiss();
			}
		}
	}

	/** 
	 *  The dialog builder.
	 */
	public static class Builder {
		private final Context mContext;
		private final int mTheme;
		private CharSequence mTitle;
		private View mView;
		private OnClickListener mPositiveButtonListener;
		private OnClickListener mNegativeButtonListener;
		private OnClickListener mNeutralButtonListener;
		private OnCancelListener mOnCancelListener;
		private OnKeyListener mOnKeyListener;
		private int mPositiveButtonText;
		private int mNegativeButtonText;
		private int mNeutralButtonText;
		/**
		 * Defaults to false, so a built dialog is not cancelable unless setCancelable(true) is
		 * called. The back key still closes it through onBackPressed.
		 */
		private boolean mCancelable;
		private boolean mbClickDismiss = true;

		/**
		 * Constructor using a context for this builder and the {@link StyleableDialog} it creates.
		 * @param context Dialog context.
		 */
		public Builder(Context context) {
			this(context, 0);
		}

		/**
		 * Constructor using a context and theme for this builder and the {@link StyleableDialog} it creates.
		 * @param context Dialog context.
		 * @param theme Dialog theme.
		 */
		public Builder(Context context, int theme) {
			mContext = context;
			mTheme = theme;
		}

		/** 
		 * Creates a {@link StyleableDialog} with the arguments supplied to this builder.
		 */
		public StyleableDialog create() {
			StyleableDialog dialog;
			if (mTheme == 0) {
				dialog = new StyleableDialog(mContext);
			} else {
				dialog = new StyleableDialog(mContext);
			}

			if (mTitle != null) {
				dialog.setTitle(mTitle);
			} else {
				// With no title, the window drops its title feature. requestWindowFeature must
				// come before content is set, which holds here because onCreate has not run yet.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}

			if (mView != null) {
				dialog.setView(mView);
			}

			// A button is registered only when its text id is nonzero; a listener given without
			// text is dropped.
			if (mPositiveButtonText != 0) {
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener, null);
			}

			if (mNegativeButtonText != 0) {
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener, null);
			}

			if (mNeutralButtonText != 0) {
				dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText, mNeutralButtonListener, null);
			}

			dialog.setCancelable(mCancelable);
			dialog.setPositiveDismiss(mbClickDismiss);
			// Passed even when null, which leaves the dialog without a cancel listener.
			dialog.setOnCancelListener(mOnCancelListener);
			if (mOnKeyListener != null) {
				dialog.setOnKeyListener(mOnKeyListener);
			}
			return dialog;
		}

		/**
		 * Set the Negative Button.
		 */
		public StyleableDialog.Builder setNegativeButton(int title, DialogInterface.OnClickListener listener) {
			mNegativeButtonText = title;
			mNegativeButtonListener = listener;
			return this;
		}

		/**
		 * Set the neutral Button.
		 */
		public StyleableDialog.Builder setNeutralButton(int title, DialogInterface.OnClickListener listener) {
			mNeutralButtonText = title;
			mNeutralButtonListener = listener;
			return this;
		}

		/**
		 * Sets whether the dialog is cancelable or not.  Default is false.
		 */
		public StyleableDialog.Builder setCancelable(boolean cancelable) {
			mCancelable = cancelable;
			return this;
		}

		/**
		 * Sets the callback that will be called if the dialog is canceled.
		 */
		public StyleableDialog.Builder setOnCancelListener(OnCancelListener onCancelListener) {
			mOnCancelListener = onCancelListener;
			return this;
		}

		/**
		 * Sets the callback that will be called if a key is dispatched to the dialog.
		 */
		public StyleableDialog.Builder setOnKeyListener(OnKeyListener onKeyListener) {
			mOnKeyListener = onKeyListener;
			return this;
		}


		/**
		 * Set the Positive Button.
		 */
		public StyleableDialog.Builder setPositiveButton(int title,OnClickListener listener) {
			mPositiveButtonText = title;
			mPositiveButtonListener = listener;
			return this;
		}

		/**
		 * Set the title.
		 */
		public StyleableDialog.Builder setTitle(CharSequence title) {
			mTitle = title;
			return this;
		}

		/**
		 * Set the title.
		 */
		public StyleableDialog.Builder setTitle(int title) {
			// Resolves the text right away, using the builder's context.
			mTitle = mContext.getText(title);
			return this;
		}

		/**
		 * Set the View.
		 */
		public StyleableDialog.Builder setView(View view) {
			mView = view;
			return this;
		}

		/**
		 * Change click button interruption value.
		 * @param dismiss true Interrupted by button clicks.
		 */
		public StyleableDialog.Builder setPositiveDismiss(boolean dismiss) {
			mbClickDismiss = dismiss;
			return this;
		}

		/**
		 * Displays a modal Window.
		 */
		public StyleableDialog show() {
			// Each call builds and shows a new dialog.
			StyleableDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}
}
