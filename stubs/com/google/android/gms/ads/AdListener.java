// Stand-in for the Google Mobile Ads SDK (AdMob): the callbacks of an ad load; error codes 0 internal, 1 invalid request, 2 network, 3 no fill.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
