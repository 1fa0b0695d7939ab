package com.privenex.advertisement;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The short "ad is showing" progress before an interstitial: it closes after a moment (sooner when
 * the ad is shown at once) and then tells its caller to show the ad.
 */
public class InterstitialProgress extends ProgressDialog {

    /**
     * Delays in milliseconds before the dialog closes: 1000 normally, 500 when the ad is shown at
     * once.
     */
    private static final long LOADING_TIME = 1000;
    private static final long LOADING_TIME_IMMEDIATE = 500;

    public interface InterstitialProgressInterface {
        void doneADLoading();
    }

    private InterstitialProgressInterface mCallback;
    private final boolean mIsImmediate;

    public InterstitialProgress(Context context, int theme, String message, InterstitialProgressInterface callback, boolean isImmediate) {
        super(context, theme);
        setMessage(message);
        setCancelable(false);
        mCallback = callback;
        mIsImmediate = isImmediate;
    }

    public void showADLoading() {
        show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The dialog may already be closed by then. The callback still runs, unless
            // removeInterfaceCallback cleared it before the delay ran out.
            if (isShowing())
                dismiss();
            if (mCallback != null)
                mCallback.doneADLoading();
        }, mIsImmediate ? LOADING_TIME_IMMEDIATE : LOADING_TIME);
    }

    public void removeInterfaceCallback() {
        mCallback = null;
    }
}
