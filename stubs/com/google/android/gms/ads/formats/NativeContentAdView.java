// Stand-in for the Google Mobile Ads SDK (AdMob): the frame of a native content ad, holding which of its views shows which asset.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public class NativeContentAdView extends NativeAdView {

    private View mLogoView;
    private View mAdvertiserView;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public View getLogoView() { return mLogoView; }
    public void setLogoView(View view) { mLogoView = view; }
    public void setAdvertiserView(View view) { mAdvertiserView = view; }
}
