/*
 * Dialog for entering a password. onCreate installs the layout and calls Init, which looks up the
 * field and both buttons and wires this object as their listener, prefilling any value given to
 * setPassword. Typing enables the set button only for non-blank text, holding the eye button
 * reveals the text, and pressing set checks network and password format before disabling the
 * button.
 */
package com.sysafen.service.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.privenex.common.dialog.DialogListener;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.veltazo.office.reader.team.R;

public class DlgPasswordSet extends Dialog implements TextWatcher, View.OnClickListener, View.OnTouchListener
{
    EditText mEtPw;
    ImageButton mIbShowPw;
    Button mBtnSet;

    String mPassword;

    public DlgPasswordSet(Context context)
    {
        super(context);
    }

    /**
     * Only Init reads this value, so it must be set before the dialog is first created to be
     * prefilled.
     */
    public void setPassword(String password)
    {
        this.mPassword = password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if (getWindow() != null) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        getWindow().setContentView(R.layout.password_set_layout);

        // Together with the empty onBackPressed, the user cannot close the dialog; only a call to
        // dismiss can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Init();
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    private void Init()
    {
        mEtPw = (EditText) getWindow().findViewById(R.id.etPw);
        mIbShowPw = (ImageButton) getWindow().findViewById(R.id.ibShowPw);
        mBtnSet = (Button) getWindow().findViewById(R.id.btnSet);

        mEtPw.setOnClickListener(this);

        mBtnSet.setOnClickListener(this);

        mEtPw.addTextChangedListener(this);
        mIbShowPw.setOnTouchListener(this);

        // A prefilled password enables the set button right away; otherwise it stays disabled
        // until text is typed.
        if(!TextUtils.isEmpty(mPassword))
        {
            mEtPw.setText(mPassword);
            mEtPw.setSelection(mPassword.length());

            mBtnSet.setEnabled(true);
        }
        else
        {
            mBtnSet.setEnabled(false);
        }
    }

    /**
     * Returns the raw field text, untrimmed, unlike the checks below, which trim it.
     */
    public String getEtPassword()
    {
        return mEtPw.getText().toString();
    }

    // 비밀 값 보이게 함
    private void setPwShowType(int type)
    {
        mEtPw.setInputType(type);
        mEtPw.setSelection(mEtPw.getText().length());
    }

    private boolean checkValidInput()
    {
        // Clears any error from an earlier attempt before validating the trimmed text.
        mEtPw.setError(null);

        // 공백 또는 영문, 숫자가 포함되어 있지 않은 경우
        if(!PoLinkServiceUtil.isValidPassword(mEtPw.getText().toString().trim()))
        {
            mEtPw.setError(getContext().getString(R.string.inputValidPWForm));
            mEtPw.requestFocus();

            return false;
        }

        return true;
    }

    /**
     * Returns true when the trimmed text is not empty, so a value of only spaces keeps the set
     * button disabled.
     */
    private boolean isEmptyInputText()
    {
        return !TextUtils.isEmpty(mEtPw.getText().toString().trim());
    }

    @Override
    public void onClick(View v)
    {
        if(v == mBtnSet)
        {
            // Without a network the click only shows a toast and leaves the button enabled for
            // another try.
            if(DeviceUtil.isNetworkEnable(getContext()) == false)
            {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                return;
            }

            if(checkValidInput())
            {
                mEtPw.getText().toString().trim();
                // A valid entry disables the button; editing the text turns it back on through
                // onTextChanged. An invalid entry leaves it enabled with the error shown.
                mBtnSet.setEnabled(false);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        return; // back menu block
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        mBtnSet.setEnabled(isEmptyInputText());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Holding the button shows plain text, and releasing or cancelling restores masking.
        // Returning false lets the view keep handling the touch.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                setPwShowType(InputType.TYPE_CLASS_TEXT);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPwShowType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                break;
        }

        return false;
    }

    DialogListener mListener = new DialogListener()
    {
        @Override
        public void onClickDialogItem(boolean isPositive, boolean isNegative, boolean isCancel, int iChoice) {

        }

    };
}
