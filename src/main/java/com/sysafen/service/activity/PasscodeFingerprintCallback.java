/*
 * Receives fingerprint results for the passcode screen and applies them to the ActPOPasscode
 * instance it holds, reading and writing that activity's package-visible fields and its static
 * result. A match fills all four dots. After a short timer on the main thread, it stops listening
 * and then either finishes as a successful unlock or clears the passcode setting and shows the
 * removal dialog.
 */
package com.sysafen.service.activity;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.widget.ImageView;

import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeResult;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeState;
import com.sysafen.service.setting.fingerprintUiHelper.FingerprintUiHelper;
import com.veltazo.office.reader.team.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

class PasscodeFingerprintCallback implements FingerprintUiHelper.Callback {
    final ActPOPasscode passcode;

    PasscodeFingerprintCallback(ActPOPasscode passcode) {
        this.passcode = passcode;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onAuthenticated() {
        // Only the lock and unlock states react to a match; fingerprint listening is started only
        // in these two states.
        if (passcode.mCurrentState == PoPasscodeState.STATE_PASS_LOCK) {
            for (ImageView passImg : passcode.mPassImage) {
                passImg.setImageResource(R.drawable.passcode_input_s);
            }

            // The one-millisecond timer runs the rest on the main thread after the dots are
            // filled, and the result is set before finish reads it.
            Observable.timer(1, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
                passcode.mFingerprintPasscode.stopListening();
                ActPOPasscode.mResultCode = PoPasscodeResult.RESULT_PASS_SUCCESS;
                passcode.mActivity.finish();
            });
        } else if( passcode.mCurrentState == PoPasscodeState.STATE_PASS_UNLOCK) {
            for (ImageView passImg : passcode.mPassImage) {
                passImg.setImageResource(R.drawable.passcode_input_s);
            }

            Observable.timer(1, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
                passcode.mFingerprintPasscode.stopListening();
                // Same outcome as a correct code in the unlock state: the setting is turned off,
                // the result is a cleared setting, and dialog 104's button closes the screen.
                POAppPassPreferenceUtil.setAppPasscodeSetting(passcode.mActivity, false);
                ActPOPasscode.mResultCode = PoPasscodeResult.RESULT_SETTING_CLEAR;
                passcode.showMessageDialog(104);
            });
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onHelp(int helpMsgId) {
        // Do nothing
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onError(int errMsgId) {
        // On lockout, listening is stopped and started again; other errors are ignored.
        if( errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT ){
            passcode.mFingerprintPasscode.stopListening();
            passcode.mFingerprintPasscode.startListening();
        }
    }
}
