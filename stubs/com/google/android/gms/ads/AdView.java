// Stand-in for the Google Mobile Ads SDK (AdMob): a banner. Loading answers no fill (error 3) through the view's own
// queue on the main thread, after the call, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Always no fill; the SDK fetches a banner.
     */
    public void loadAd(AdRequest request) {
        post(() -> {
            if (mAdListener != null) {
                mAdListener.onAdFailedToLoad(3);
            }
        });
    }
}
