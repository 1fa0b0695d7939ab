package com.sysafen.service.setting.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.util.PreferencesUtil;
import com.sysafen.service.setting.fingerprintUiHelper.FingerprintUiHelper;
import com.veltazo.office.reader.team.R;

/**
 * Fingerprint unlock on the passcode screen. It records in FINGERPRINT_ENABLE_PREF whether the
 * device can read a fingerprint (sensor and an enrolled finger), which the passcode screen reads to
 * decide whether to listen, and then shows the fingerprint icon.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintPasscode {

	private final FingerprintUiHelper mFingerprintUiHelper;

	public FingerprintPasscode(Activity activity, ImageView ivIcon, TextView tvStatus, FingerprintUiHelper.Callback callback) {
		// This can be null on a device without the fingerprint feature.
		// isFingerprintAuthAvailable() checks for that.
		FingerprintManager fingerprintManager = activity.getSystemService(FingerprintManager.class);
		mFingerprintUiHelper = new FingerprintUiHelper(fingerprintManager, tvStatus, callback);

		boolean isAvailable = mFingerprintUiHelper.isFingerprintAuthAvailable();
		// Written each time the screen builds this object, so the preference follows sensor and
		// enrolment changes.
		PreferencesUtil.setAppPreferencesBool(activity, "FINGERPRINT_ENABLE_PREF", "KEY_FINGERPRINT_ENABLE", isAvailable);
		if (isAvailable) {
			ivIcon.setBackgroundResource(R.drawable.passcode_fingerprint);
		}
	}

	public void startListening() {
		// Does nothing when no fingerprint can be read.
		mFingerprintUiHelper.startListening();
	}

	public void stopListening() {
		mFingerprintUiHelper.stopListening();
	}
}
