/*
 * Runs one fingerprint authentication at a time. startListening checks that a sensor and an
 * enrolled finger exist, then calls authenticate with a fresh CancellationSignal, and the
 * framework's callbacks land in the overrides below. Those overrides write text to the status view
 * and forward to the Callback. The signal field doubles as the listening flag, so stopListening
 * must clear it before cancelling.
 */
package com.sysafen.service.setting.fingerprintUiHelper;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.TextView;

import com.veltazo.office.reader.team.R;

/**
 * Listens for a fingerprint, shows the sensor's messages on a TextView and reports to a Callback.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

	public interface Callback {
		void onAuthenticated();

		void onHelp(int helpMsgId);

		void onError(int errMsgId);
	}

	private final FingerprintManager mFingerprintManager;
	private final TextView mTvStatus;
	private final Callback mCallback;
	private CancellationSignal mCancellationSignal;

	public FingerprintUiHelper(FingerprintManager fingerprintManager, TextView tvStatus, Callback callback) {
		mFingerprintManager = fingerprintManager;
		mTvStatus = tvStatus;
		mCallback = callback;
	}

	/**
	 * True only with a non-null manager, detected hardware and at least one enrolled fingerprint;
	 * the short-circuit order keeps a null manager from being called.
	 */
	public boolean isFingerprintAuthAvailable() {
		return mFingerprintManager != null && mFingerprintManager.isHardwareDetected()
				&& mFingerprintManager.hasEnrolledFingerprints();
	}

	public void startListening() {
		if (!isFingerprintAuthAvailable()) {
			return;
		}
		// A cancelled CancellationSignal stays cancelled, so each listen needs a new one.
		mCancellationSignal = new CancellationSignal();
		mFingerprintManager.authenticate(null, mCancellationSignal, 0, this, null);
	}

	public void stopListening() {
		if (mCancellationSignal != null) {
			CancellationSignal signal = mCancellationSignal;
			// Cleared before cancel() so that the error callback the cancel triggers finds null
			// and returns.
			mCancellationSignal = null;
			signal.cancel();
		}
	}

	@Override
	public void onAuthenticationError(int errMsgId, CharSequence errString) {
		// the cancel of stopListening() also ends here: it is no error to show
		if (mCancellationSignal == null) {
			return;
		}
		mTvStatus.setText(errString);
		mCallback.onError(errMsgId);
	}

	@Override
	public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
		mTvStatus.setText(helpString);
		mCallback.onHelp(helpMsgId);
	}

	@Override
	public void onAuthenticationFailed() {
		// A finger was read but not matched: only the status text changes, and the Callback is not
		// told.
		mTvStatus.setText(R.string.fingerprint_not_recognized);
	}

	@Override
	public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
		// The status text is left as it was; the Callback decides what success shows.
		mCallback.onAuthenticated();
	}
}
