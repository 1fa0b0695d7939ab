/*
 * Wraps an AlertDialog that asks for a document password and reports the outcome to an
 * OnPasswordAskedDialogListener. OK passes the field's text to onPasswordEntered, while Cancel,
 * back or cancel() call onCanceled. Every button path then closes through dismiss(), which first
 * restores the window's starting soft input mode. The OK button is enabled only while the field
 * holds text, and a retry flag shows an incorrect-password error on the field. Showing the dialog
 * focuses the field and opens the keyboard, and the keyboard's Done action presses OK.
 */
package com.veltazo.office.uxcontrol.uicontrol;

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

import com.veltazo.office.reader.team.R;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.util.EditorUtil;

public class UiPasswordProtectedDialog {
    private boolean mRetry = false;
    private AlertDialog mDialog;
    private EditText mEditText;
    private TextView mTextView;
    /**
     * Soft input mode of the dialog window, captured in the constructor before the dialog is
     * shown; dismiss() writes it back.
     */
    private final int mSoftInputMode;

    public interface OnPasswordAskedDialogListener {
        void onPasswordEntered(String encryptedtext);
        void onCanceled();
    }

    private OnPasswordAskedDialogListener mOnPasswordAskedListener;

    public UiPasswordProtectedDialog(final Context context, boolean retry) {
        mRetry = retry;
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_password, null);
        mEditText = (EditText)view.findViewById(R.id.password);
        mTextView = (TextView)view.findViewById(R.id.readonlyTextview);
        mTextView.setText(context.getString(R.string.string_read_password_doc_readonly));

        mDialog = (AlertDialog) DlgFactory.createDefaultDialogWithView(
                context,
                context.getResources().getString(R.string.string_filemanager_accountadd_password), 0,
                null,
                context.getResources().getString(android.R.string.ok),
                context.getResources().getString(android.R.string.cancel),
                null, view, false, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean positiveClick, boolean negativeClick, boolean nuetralClick, int currType) {

                        // With no listener set, any button just closes the dialog, so no result is
                        // reported.
                        if (mOnPasswordAskedListener == null) {
                            dismiss();
                            return;
                        }

                        if (positiveClick) {
                            // The field's text is passed on exactly as typed.
                            String encryptedtext = mEditText.getText().toString();
                            mOnPasswordAskedListener.onPasswordEntered(encryptedtext);
                        } else if (negativeClick) {
                            mOnPasswordAskedListener.onCanceled();
                        }

                        dismiss();
                    }
                });

        init();

        // Read before the dialog is first shown, so dismiss() can put back this starting mode.
        mSoftInputMode = mDialog.getWindow().getAttributes().softInputMode;

        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Focus comes first so showIme has a focused field to open the keyboard for.
                mEditText.requestFocus();
                EditorUtil.showIme(context, mEditText);
            }
        });
        // Back presses and cancel() arrive here rather than at the DialogListener, so onCanceled
        // is reported from this listener; a plain dismiss() does not call it.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mOnPasswordAskedListener != null) {
                    mOnPasswordAskedListener.onCanceled();
                }
            }
        });
    }

    public void dismiss() {
        mDialog.getWindow().setSoftInputMode(mSoftInputMode);
        mDialog.dismiss();
    }

    public void cancel() {
        // The cancel listener tells the listener.
        mDialog.cancel();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void show() {
        mDialog.show();
        // AlertDialog creates its buttons when it is shown, so the OK state is set right after; an
        // empty field, as in a fresh dialog, leaves OK disabled.
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(mEditText.getText().length() > 0);
    }

    private void init(){
        mDialog.setTitle(R.string.string_filemanager_accountadd_password);

        TextWatcher textWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Enables OK as soon as the text is not empty and clears the retry error on the
                // first edit.
                mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s != null && s.length() > 0);
                mEditText.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };

        // When the dialog is made for a retry, the incorrect-password error shows on the field
        // before any typing.
        if( mRetry ) {
            mEditText.setError(mDialog.getContext().getResources().getString(R.string.incorrect_password_message));
        }

        mEditText.addTextChangedListener(textWatcher);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Done on the keyboard goes through the OK button, so the same DialogListener path
                // reports the password and dismisses; other actions are left to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    return true;
                } else  {
                    return false;
                }
            }
        });
    }

    public void setOnPasswordEnterListener(OnPasswordAskedDialogListener listener) {
        mOnPasswordAskedListener = listener;
    }

    /**
     * Resets the title, the read-only text and the button labels from the dialog context's
     * resources; the getButton calls need the dialog to have been shown, because AlertDialog makes
     * its buttons then.
     */
    public void onLocale() {
        mDialog.setTitle(R.string.string_filemanager_accountadd_password);

        String txt = mDialog.getContext().getString(R.string.string_read_password_doc_readonly);
        mTextView.setText(txt);

        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(android.R.string.ok);
        mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(android.R.string.cancel);
    }

    /**
     * Only sets the error; false leaves any current error as it is, and typing clears it through
     * the text watcher.
     */
    public void reTry(boolean retry) {
        if( retry ) {
            mEditText.setError(mDialog.getContext().getResources().getString(R.string.incorrect_password_message));
        }
    }
}
