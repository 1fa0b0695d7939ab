/*
 * Shows a four-digit passcode pad and runs one passcode flow chosen by the STATE_ACTION intent
 * extra. The flow is one of these: check the stored code to get past a lock, confirm it to clear
 * it, verify it and then replace it, or enter a new code twice to set it. Digits collect in
 * mPassArray through onClickNumpad. On the fourth digit, OnPasscodeResult acts on the current
 * state, which may move to a re-entry or new-code state or open a message dialog chosen by type.
 * The outcome is kept in the static mResultCode, and finish hands it back as the activity result.
 * On API 23 and up, the lock and unlock screens also listen for a fingerprint while resumed, and
 * PasscodeFingerprintCallback reads and sets the same fields.
 */
package com.sysafen.service.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltazo.office.reader.team.R;
import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeResult;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeState;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;
import com.sysafen.service.adapter.PasscodeNumAdapter;
import com.sysafen.service.setting.fingerprint.FingerprintPasscode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activity is the numpad click listener for its own adapter, so every pad press lands in
 * onClickNumpad.
 */
public class ActPOPasscode extends AppCompatActivity implements PasscodeNumAdapter.NumPadClickListener {

    Activity mActivity;
    FingerprintPasscode mFingerprintPasscode;

    /**
     * These are pad cell positions, not digits: cell 9 is cancel and cell 11 is delete, which
     * leaves cell 10 for the zero digit.
     */
    final int NUMPAD_CANCEL_ID                      = 9;
    final int NUMPAD_DELETE_ID                      = 11;
    /**
     * Wrong entries allowed in the lock and change-verify states before dialog 102 appears. The
     * count is never reset, so in the change-verify state every later miss shows 102 again.
     */
    final int MAX_FAIL_COUNT                        = 5;

    private Dialog mDlgMeesage;

    private TextView mTvText;
    private ImageView mIvIcon;
    /**
     * Four dots that mirror mPassArray: dot i shows the filled drawable while digit i is entered.
     * They are package-visible so the fingerprint callback can fill all of them.
     */
    final ImageView[] mPassImage = new ImageView[4];

    /**
     * Package-visible so PasscodeFingerprintCallback can branch on it. InitUI replaces it from the
     * intent, and OnPasscodeResult moves it between the init, re-enter and change states.
     */
    PoPasscodeState mCurrentState = PoPasscodeState.STATE_PASS_LOCK;
    private int mFailCount = 0;

    /**
     * Holds the entered digits as one-character strings, at most four, and is saved and restored
     * across recreation.
     */
    private ArrayList<String> mPassArray = new ArrayList<String>();
    /**
     * Holds the first entry of a new code while the user re-enters it for the match check.
     */
    private String mInPutPass;
    private final List<Integer> mNumpadArray = new ArrayList<Integer>();
    /**
     * Type of the last dialog shown (100 to 104), saved so the same dialog can be rebuilt after
     * recreation.
     */
    private int mDlgType = -1;

    /**
     * Static, so it is shared across instances and written directly by the fingerprint callback;
     * finish sends its ordinal as the result code.
     */
    static PoPasscodeResult mResultCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_po_passcode);


        InitUI();

        boolean isRecreate = false;
        // Only onSaveInstanceState writes this flag, so a non-null bundle without it is treated as
        // a fresh start.
        if(savedInstanceState != null && savedInstanceState.getBoolean("KEY_RECREATE", false)) {
            isRecreate = true;
        }

        if(isRecreate) {
            // Restored after InitUI so the dots exist to be refilled. The loop relies on at most
            // four saved digits, which onClickNumpad keeps.
            mPassArray = savedInstanceState.getStringArrayList("KEY_PASS_ARRAY");
            mInPutPass = savedInstanceState.getString("KEY_INPUT_PASS");

            for(int i = 0 ; i < mPassArray.size(); i++){
                mPassImage[i].setImageResource(R.drawable.passcode_input_s);
            }

            // Reopens the dialog that was open when the state was saved, using its stored type.
            boolean b_message_show = savedInstanceState.getBoolean("KEY_DLG_MESSAGE_SHOW",false);
            if(b_message_show){
                int message_type = savedInstanceState.getInt("KEY_DLG_MESSAGE_TYPE");
                showMessageDialog(message_type);
            }
        }
    }

    private void InitUI() {
        mActivity = this;
        Intent extra = getIntent();

        // The extra holds an enum ordinal and defaults to the lock state when missing. Example:
        // passing STATE_PASS_UNLOCK.ordinal() selects the unlock flow.
        mCurrentState = PoPasscodeState.values()[extra.getIntExtra("STATE_ACTION", PoPasscodeState.STATE_PASS_LOCK.ordinal())];

        // Result reported if the user leaves before any entry or cancel: a cancelled clear for
        // unlock, no setting for every other flow.
        if( mCurrentState == PoPasscodeState.STATE_PASS_UNLOCK )
            mResultCode =  PoPasscodeResult.RESULT_SETTING_CLEAR_CANCEL;
        else
            mResultCode = PoPasscodeResult.RESULT_NOT_SETTING;

        mTvText = (TextView) findViewById(R.id.tv_passcode);
        GridView gridView =(GridView)findViewById(R.id.grid_number_pad);


        mIvIcon = (ImageView) findViewById(R.id.iv_passcode_icon);
        // Phones are held in portrait; other devices keep the default orientation.
        if(DeviceUtil.isPhone(mActivity)){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // States that check an existing code ask for the current passcode; the init states ask for
        // a new one.
        if( mCurrentState == PoPasscodeState.STATE_PASS_LOCK ||
            mCurrentState == PoPasscodeState.STATE_PASS_UNLOCK ||
            mCurrentState == PoPasscodeState.STATE_CHANGE_PASS ) {
            mTvText.setText(this.getResources().getText(R.string.inputpass));
        } else {
            mTvText.setText(this.getResources().getText(R.string.inputNewpass));
        }

        mPassImage[0] = (ImageView) findViewById(R.id.iv_passcode_input1);
        mPassImage[1] = (ImageView) findViewById(R.id.iv_passcode_input2);
        mPassImage[2] = (ImageView) findViewById(R.id.iv_passcode_input3);
        mPassImage[3] = (ImageView) findViewById(R.id.iv_passcode_input4);

        // Collects the resource id of each entry in the numpad array, or 0 where an entry has
        // none, and passes the list with the state to the adapter.
        TypedArray numpad = getResources().obtainTypedArray(R.array.array_numpad_item);

        for(int i =0;i<numpad.length();i++)
        {
            int id = numpad.getResourceId(i, 0);
            mNumpadArray.add(id);
        }
        PasscodeNumAdapter numpadAdapter = new PasscodeNumAdapter(mActivity, R.layout.passcode_numpad_item,
                                                                     mCurrentState, mNumpadArray, this);

        // Only lock and unlock accept a fingerprint, and FingerprintPasscode needs API 23. The
        // plain lock drawable becomes the icon background when the fingerprint preference is off,
        // the API is older, or the state is another flow.
        if( mCurrentState == PoPasscodeState.STATE_PASS_LOCK ||
            mCurrentState == PoPasscodeState.STATE_PASS_UNLOCK ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mFingerprintPasscode = new FingerprintPasscode(ActPOPasscode.this, mIvIcon, mTvText, new PasscodeFingerprintCallback(ActPOPasscode.this));
                if( !PreferencesUtil.getAppPreferencesBool(this, "FINGERPRINT_ENABLE_PREF", "KEY_FINGERPRINT_ENABLE") ){
                    mIvIcon.setBackgroundResource(R.drawable.passcode_lock);
                }
            } else {
                mIvIcon.setBackgroundResource(R.drawable.passcode_lock);
            }
        } else {
            mIvIcon.setBackgroundResource(R.drawable.passcode_lock);
        }

        gridView.setAdapter(numpadAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening starts only in the states and API levels where InitUI created
        // mFingerprintPasscode, and only when the fingerprint preference is on.
        if( mCurrentState == PoPasscodeState.STATE_PASS_LOCK ||
            mCurrentState == PoPasscodeState.STATE_PASS_UNLOCK ) {
            boolean isFinger = PreferencesUtil.getAppPreferencesBool(this, "FINGERPRINT_ENABLE_PREF", "KEY_FINGERPRINT_ENABLE");
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && isFinger) {
                mFingerprintPasscode.startListening();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same checks as onResume so listening stops whenever the activity leaves the
        // foreground.
        if( mCurrentState == PoPasscodeState.STATE_PASS_LOCK ||
            mCurrentState == PoPasscodeState.STATE_PASS_UNLOCK  ) {
            boolean isFinger = PreferencesUtil.getAppPreferencesBool(this, "FINGERPRINT_ENABLE_PREF", "KEY_FINGERPRINT_ENABLE");
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && isFinger) {
                mFingerprintPasscode.stopListening();
            }
        }
    }

    @Override
    public void onClickNumpad(View view, int clickId)
    {
        // Once four digits are in, every press is ignored, including cancel and delete, until a
        // result path clears mPassArray.
        if(mPassArray.size() >= 4)
            return;

        // Cancel
        if(clickId == NUMPAD_CANCEL_ID)
        {
            OnPasscodeCancel();
        }
        // Del
        else if(clickId == NUMPAD_DELETE_ID)
        {
            // Delete does nothing when no digit has been entered.
            if(mPassArray.size() == 0)
                return;

            // After the removal, the size equals the index of the dot that held the last digit.
            // Example: with three digits, removing one leaves size 2, so dot 2 is emptied.
            mPassArray.remove(mPassArray.size()-1);
            mPassImage[mPassArray.size()].setImageResource(R.drawable.passcode_input_n);
        }
        // Number: the pad reports its cell, cell 0 is 1 and cell 10 is 0
        else
        {
            mPassArray.add(String.valueOf(clickId == 10 ? 0 : clickId + 1));
            // Size minus one is the dot for the digit just added.
            mPassImage[mPassArray.size()-1].setImageResource(R.drawable.passcode_input_s);
        }

        // The fourth digit triggers the check at once. The digits join in entry order, so presses
        // of 1, 2, 3 and 0 give "1230".
        if(mPassArray.size() == 4)
        {
            String passCode = "";
            Iterator<String> itPass =  mPassArray.iterator();
            while(itPass.hasNext())
            {
                passCode += itPass.next();
            }
            OnPasscodeResult(passCode);
        }
    }

    /**
     * Each result is set before finish because finish reads mResultCode. On the lock screen cancel
     * is ignored, so that screen cannot be dismissed this way.
     */
    private void OnPasscodeCancel()
    {
        switch (mCurrentState)
        {
            case STATE_PASS_LOCK:
                break;
            case STATE_PASS_INIT:
            case STATE_PASS_INIT_REENTER:
                mResultCode = PoPasscodeResult.RESULT_NOT_SETTING;
                this.finish();
                break;
            case STATE_PASS_UNLOCK:
            case STATE_CHANGE_PASS:
            case STATE_CHANGE_PASS_INIT:
            case STATE_CHANGE_PASS_INIT_REENTER:
                mResultCode = PoPasscodeResult.RESULT_SETTING_CLEAR_CANCEL;
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Acts on a complete four-digit entry according to mCurrentState. Paths that keep the screen
     * open clear mPassArray here or in a dialog button so input can resume.
     */
    private void OnPasscodeResult(String passCode)
    {
        switch(mCurrentState)
        {
            case STATE_PASS_INIT:
            case STATE_CHANGE_PASS_INIT:
                // First pass of a new code: the code is remembered, the dots and entry are
                // emptied, and the flow moves to the matching re-enter state.
                mInPutPass = passCode;
                for(ImageView passImg : mPassImage)
                    passImg.setImageResource(R.drawable.passcode_input_n);
                mTvText.setText(this.getResources().getText(R.string.inputpass));
                mPassArray.clear();

                if( mCurrentState == PoPasscodeState.STATE_PASS_INIT)
                    mCurrentState = PoPasscodeState.STATE_PASS_INIT_REENTER;
                else
                    mCurrentState = PoPasscodeState.STATE_CHANGE_PASS_INIT_REENTER;
                break;
            case STATE_PASS_INIT_REENTER:
            case STATE_CHANGE_PASS_INIT_REENTER:
                // A mismatch sends the flow back to the first-entry state, and dialog 100 clears
                // the entry. A match stores the code, marks a passcode as set and shows dialog
                // 101, whose button closes the screen.
                if(mInPutPass == null || !mInPutPass.equals(passCode)){
                    if( mCurrentState == PoPasscodeState.STATE_PASS_INIT_REENTER)
                        mCurrentState = PoPasscodeState.STATE_PASS_INIT;
                    else
                        mCurrentState = PoPasscodeState.STATE_CHANGE_PASS_INIT;
                    showMessageDialog(100);
                } else{
                    mResultCode = PoPasscodeResult.RESULT_PASS_SETTING;
                    POAppPassPreferenceUtil.setAppPasscodeSetting(this, true);
                    POAppPassPreferenceUtil.setPasscodePreferences(mActivity, passCode);
                    showMessageDialog(101);
                }
                break;
            case STATE_PASS_LOCK:
                // Compares the entry with the stored code. On success the result is set before
                // finish, so the caller receives RESULT_PASS_SUCCESS.
                if(POAppPassPreferenceUtil.getPasscodePreferences(getApplicationContext()).equals(passCode))
                {
                    mResultCode = PoPasscodeResult.RESULT_PASS_SUCCESS;
                    mActivity.finish();
                }
                else
                {
                    // Example: on the fifth wrong code mFailCount reaches 5, so dialog 102 shows
                    // instead of 103.
                    mFailCount++;
                    if( mFailCount >= MAX_FAIL_COUNT )
                    {
                        showMessageDialog(102);// logout message
                        for(ImageView passImg : mPassImage)
                            passImg.setImageResource(R.drawable.passcode_input_n);
                        Toast.makeText(getApplicationContext(), getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        mTvText.setText(this.getResources().getText(R.string.inputpass));
                        showMessageDialog(103); // message box
                    }
                }
                break;
            case STATE_CHANGE_PASS:
                // A correct current code moves on to entering the new code, which reuses the init
                // and re-enter steps. The result stays success until the new code is saved or the
                // user cancels.
                if(POAppPassPreferenceUtil.getPasscodePreferences(getApplicationContext()).equals(passCode)){
                    mResultCode = PoPasscodeResult.RESULT_PASS_SUCCESS;
                    for(ImageView passImg : mPassImage)
                        passImg.setImageResource(R.drawable.passcode_input_n);
                    mPassArray.clear();
                    mCurrentState = PoPasscodeState.STATE_CHANGE_PASS_INIT;
                    mTvText.setText(this.getResources().getText(R.string.inputNewpass));
                } else{
                    mFailCount++;
                    if( mFailCount >= MAX_FAIL_COUNT )
                    {
                        showMessageDialog(102);// logout message
                        for(ImageView passImg : mPassImage)
                            passImg.setImageResource(R.drawable.passcode_input_n);
                        mPassArray.clear();
                        Toast.makeText(getApplicationContext(), getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        mTvText.setText(this.getResources().getText(R.string.inputpass));
                        showMessageDialog(103); // message box
                    }
                }
                break;
            case STATE_PASS_UNLOCK:
                // A correct code turns the passcode setting off and reports a cleared setting. No
                // failures are counted here, so a wrong code only shows dialog 103.
                if(POAppPassPreferenceUtil.getPasscodePreferences(getApplicationContext()).equals(passCode)){
                    POAppPassPreferenceUtil.setAppPasscodeSetting(this, false);
                    mResultCode = PoPasscodeResult.RESULT_SETTING_CLEAR;
                    showMessageDialog(104); // message box
                }
                else{
                    showMessageDialog(103); // message box
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a modal dialog for a numeric type: 100 for a code mismatch, 101 for a code set, 102
     * for too many failures, 103 for a wrong code and 104 for a passcode removed. Each OK handler
     * resets the dots or closes the screen.
     */
    final void showMessageDialog(int type) {

        // Recorded before the dialog is built so onSaveInstanceState can rebuild the same dialog.
        mDlgType = type;

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        if(type == 100){
            builder.setMessage(R.string.passcode_wrong_on_init);
            builder.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id)
                {
                    for(ImageView passImg : mPassImage)
                        passImg.setImageResource(R.drawable.passcode_input_n);
                    mTvText.setText(getResources().getText(R.string.inputNewpass));
                    mPassArray.clear();
                    // Clears the first entry so the next four digits start a new code;
                    // OnPasscodeResult has already moved the state back to first entry.
                    mInPutPass = "";
                    dialog.dismiss();
                }});
        } else if (type == 101){
            builder.setMessage(R.string.passcode_complete);
            builder.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.dismiss();
                    mActivity.finish();
                }});
        } else if (type == 102){
            builder.setMessage(R.string.passcode_logoutmsg);
            builder.setPositiveButton(R.string.cm_btn_ok, (dialog, id) -> {
                for (ImageView passImg : mPassImage) {
                    passImg.setImageResource(R.drawable.passcode_input_n);
                }

                dialog.dismiss();
                // the lock screen takes no more guesses: it closes, and the home screen with it
                if (mCurrentState == PoPasscodeState.STATE_PASS_LOCK)
                    mActivity.finish();
            });
        } else if (type == 103){
            builder.setMessage(R.string.passcode_wrong);
            builder.setPositiveButton(R.string.cm_btn_ok, (dialog, id) -> {
                for(ImageView passImg : mPassImage)
                    passImg.setImageResource(R.drawable.passcode_input_n);
                mPassArray.clear();

                dialog.dismiss();
            });
        } else if (type == 104){
            builder.setMessage(R.string.passcode_deleted);
            builder.setPositiveButton(R.string.cm_btn_ok, (dialog, id) -> {
                dialog.dismiss();
                mActivity.finish();

            });
        }
        // Not cancelable, so a dialog closes only through its OK button and that button's reset or
        // finish always runs.
        builder.setCancelable(false);
        mDlgMeesage = builder.create();
        mDlgMeesage.show();
    }

    @Override
    public void onBackPressed() {

        // Back is ignored on the lock screen. In other states it follows the cancel path, so the
        // cancel result is set before the screen closes.
        if(mCurrentState == PoPasscodeState.STATE_PASS_LOCK) {
            return;
        }

        OnPasscodeCancel();

        super.onBackPressed();
    }

    @Override
    public void finish() {

        // Each call to finish returns the result enum's ordinal as the result code, with the
        // launching intent as the data.
        setResult(mResultCode.ordinal(), getIntent());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Marks the bundle so onCreate restores the entry and the dialog. The state itself is read
        // again from the intent in InitUI.
        outState.putBoolean("KEY_RECREATE", true);
        outState.putStringArrayList("KEY_PASS_ARRAY", mPassArray);
        if(mInPutPass != null){
            outState.putString("KEY_INPUT_PASS", mInPutPass);
        }
        // Only an open dialog is recorded, together with its type.
        if(mDlgMeesage != null && mDlgMeesage.isShowing()){
            outState.putBoolean("KEY_DLG_MESSAGE_SHOW", true);
            outState.putInt("KEY_DLG_MESSAGE_TYPE", mDlgType);
        }
        super.onSaveInstanceState(outState);
    }
}
