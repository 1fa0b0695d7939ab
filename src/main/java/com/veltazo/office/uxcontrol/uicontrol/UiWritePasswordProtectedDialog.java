/*
 * Asks for a document's write password in an alert dialog with OK, Cancel and a neutral read-only
 * button, and reports the choice through OnWritePasswordAskedDialogListener. The constructor
 * builds the dialog through DlgFactory, wires the text field in init, records the window's soft
 * input mode and hooks the show and cancel events. Callers set the listener and then call show. OK
 * sends the typed password to onPasswordEntered, the neutral button to onPasswordEnteredReadOnly,
 * and Cancel or a cancel to onCanceled. Each button press dismisses the dialog. OK stays disabled
 * while the field is empty.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.util.EditorUtil;

public class UiWritePasswordProtectedDialog 
{
	private AlertDialog mDialog;
	private OnWritePasswordAskedDialogListener mOnWritePasswordAskedListener;
	private TextView mTextView;
	private EditText mEditText;
	private boolean mRetry = false;
	/**
	 * Soft input mode as it was at construction; dismiss restores it.
	 */
	private final int mSoftInputMode;

	public interface OnWritePasswordAskedDialogListener 
	{
		public void onPasswordEntered(String password);
		public void onPasswordEnteredReadOnly(String password);
		public void onCanceled();
	}

	public UiWritePasswordProtectedDialog(final Context context, boolean retry) 
	{
		mRetry = retry;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(com.veltazo.office.reader.team.R.layout.dialog_password, null);
		mEditText = (EditText) view.findViewById(com.veltazo.office.reader.team.R.id.password);
		mTextView = (TextView) view.findViewById(com.veltazo.office.reader.team.R.id.readonlyTextview);
		mTextView.setText(context.getString(com.veltazo.office.reader.team.R.string.string_write_password_doc_readonly));
		
		String strReadonly = context.getResources().getString(com.veltazo.office.reader.team.R.string.string_common_title_readonly);
		// Drops the first and last character of the read-only title to label the neutral button,
		// e.g. a 6-character string keeps characters 1 to 4. The string needs at least two
		// characters, or subSequence throws.
		strReadonly = strReadonly.subSequence(1, strReadonly.length()-1).toString();		
		
		mDialog = (AlertDialog) DlgFactory.createDefaultDialogWithView(context, context.getResources().getString(com.veltazo.office.reader.team.R.string.string_filemanager_accountadd_password), 0, null, 
				context.getResources().getString(android.R.string.ok),
				context.getResources().getString(android.R.string.cancel),
				strReadonly , view, false,
				new DialogListener() {
					@Override
					public void onClickDialogItem(boolean bPositiveButton, boolean bNegativeButton, boolean bNeutralButton, int nSelectedItem)
					{						
						// Without a listener the press only closes the dialog.
						if (mOnWritePasswordAskedListener == null)
						{
							dismiss();
							return;
						}
						
						if(bPositiveButton) // OK button clicked
						{
							String password = mEditText.getText().toString();
							mOnWritePasswordAskedListener.onPasswordEntered(password);
						}
						else if (bNegativeButton)
						{
							mOnWritePasswordAskedListener.onCanceled();
						}
						else
						{
							// Reached for the neutral read-only button, since positive and
							// negative are handled above. The typed password is still passed on.
							String password = mEditText.getText().toString();
							mOnWritePasswordAskedListener.onPasswordEnteredReadOnly(password);
						}
						
						dismiss();		
						
					}
				});

		init();

		mSoftInputMode = mDialog.getWindow().getAttributes().softInputMode;		

		mDialog.setOnShowListener( new DialogInterface.OnShowListener() 
		{
			public void onShow(DialogInterface dialog) 
			{
				mEditText.requestFocus();
				EditorUtil.showIme(context, mEditText);
			}
		});

		mDialog.setOnCancelListener( new DialogInterface.OnCancelListener()
		{
			
			@Override
			public void onCancel(DialogInterface arg0)
			{
				// Called without a null check, so a listener must be set before the dialog can be
				// cancelled by the back key or cancel().
				mOnWritePasswordAskedListener.onCanceled();
			}
		});	

	}


	public void dismiss() {
		mDialog.getWindow().setSoftInputMode(mSoftInputMode);
		mDialog.dismiss();
	}

	public void cancel() 
	{
		// The cancel listener tells the listener.
		mDialog.cancel();
	}

	public boolean isShowing() 
	{
		return mDialog.isShowing();
	}

	public void show()
	{
		mDialog.show();
		// AlertDialog buttons exist only once the dialog is shown, so the OK state is set here
		// rather than in init.
		mDialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(mEditText.getText().length() > 0);
	}

	private void init() 
	{
		mDialog.setTitle(com.veltazo.office.reader.team.R.string.string_filemanager_accountadd_password);
		TextWatcher mTextWatcher = new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{
			}
			@Override
			public void afterTextChanged(Editable s) 
			{
				// Any edit clears the retry error and enables OK only for non-empty text.
				mDialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(s != null && s.length() > 0);
				mEditText.setError(null);
			}
		};

		if(mRetry)
			mEditText.setError(mDialog.getContext().getResources().getString(com.veltazo.office.reader.team.R.string.incorrect_password_message));

		mEditText.addTextChangedListener(mTextWatcher);
		mEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() 
		{
			
			@Override
			public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) 
			{
	            if (id == EditorInfo.IME_ACTION_DONE) 
	            {
	            	// The keyboard's Done action behaves like pressing OK.
	            	mDialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
	                return true;
	            }
	            return false;
			}
		});
	}

	/**
	 * Set the listener to be invoked when the user directed to provide password
	 */
	public void setOnWritePasswordEnterListener(OnWritePasswordAskedDialogListener listener) 
	{
		mOnWritePasswordAskedListener = listener;
	}

	/**
	 * Reloads the title, message and button labels from resources for the current locale. The
	 * buttons must already exist, which holds after show().
	 */
	public void onLocale()
	{
		mDialog.setTitle(com.veltazo.office.reader.team.R.string.string_filemanager_accountadd_password);
		String readonly = mDialog.getContext().getString(com.veltazo.office.reader.team.R.string.string_write_password_doc_readonly);
		mTextView.setText(readonly);		
		mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(android.R.string.ok);
		mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(android.R.string.cancel);
		
		String strReadonly = mDialog.getContext().getResources().getString(com.veltazo.office.reader.team.R.string.string_common_title_readonly);
		strReadonly = strReadonly.subSequence(1, strReadonly.length()-1).toString();
		
		// Same first-and-last-character trimming as in the constructor.
		mDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText(strReadonly);
	}
	
	public void reTry(boolean retry)
	{
		// Only sets the error; false leaves any current error in place.
		if(retry)
			mEditText.setError(mDialog.getContext().getResources().getString(com.veltazo.office.reader.team.R.string.incorrect_password_message));
	}
}
