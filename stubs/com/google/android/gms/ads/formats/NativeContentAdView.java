// Stand-in for the Google Mobile Ads SDK (AdMob): the frame of a native content ad, holding which of its views shows which asset.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public class NativeContentAdView extends NativeAdView {

    private View mHeadlineView;
    private View mBodyView;
    private View mCallToActionView;
    private View mImageView;
    private View mLogoView;
    private View mAdvertiserView;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public View getHeadlineView() { return mHeadlineView; }
    public void setHeadlineView(View view) { mHeadlineView = view; }
    public View getBodyView() { return mBodyView; }
    public void setBodyView(View view) { mBodyView = view; }
    public View getCallToActionView() { return mCallToActionView; }
    public void setCallToActionView(View view) { mCallToActionView = view; }
    public View getImageView() { return mImageView; }
    public void setImageView(View view) { mImageView = view; }
    public View getLogoView() { return mLogoView; }
    public void setLogoView(View view) { mLogoView = view; }
    public void setAdvertiserView(View view) { mAdvertiserView = view; }
}
