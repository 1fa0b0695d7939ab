// Stand-in for the Google Mobile Ads SDK (AdMob): a native content ad: headline, body and call to action, no logo or images.
package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    private final CharSequence mHeadline;
    private final CharSequence mBody;
    private final CharSequence mCallToAction;

    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction) {
        mHeadline = headline;
        mBody = body;
        mCallToAction = callToAction;
    }

    public CharSequence getHeadline() {
        return mHeadline;
    }

    public CharSequence getBody() {
        return mBody;
    }

    public CharSequence getCallToAction() {
        return mCallToAction;
    }

    /**
     * Always null here; the SDK gives the ad's logo.
     */
    public NativeAd.Image getLogo() {
        return null;
    }

    public List<NativeAd.Image> getImages() {
        return Collections.emptyList();
    }
}
