// Stand-in for the Google Mobile Ads SDK (AdMob): loads a native ad. It answers on the main thread, after the call, with a placeholder
// content ad ("Placeholder ad", "Open"), or with error 3 (no fill) while the system property
// "stub.admob.nofill" is "true" or the loader takes no content ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {

    private final Builder mBuilder;

    private AdLoader(Builder builder) {
        mBuilder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mBuilder.mContentListener == null || Boolean.getBoolean("stub.admob.nofill")) {
                if (mBuilder.mAdListener != null) {
                    mBuilder.mAdListener.onAdFailedToLoad(3);
                }
                return;
            }
            mBuilder.mContentListener.onContentAdLoaded(new NativeContentAd("Placeholder ad", mBuilder.mAdUnitId, "Open"));
            if (mBuilder.mAdListener != null) {
                mBuilder.mAdListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final String mAdUnitId;
        private NativeContentAd.OnContentAdLoadedListener mContentListener;
        private AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
            mAdUnitId = adUnitId;
        }

        /**
         * Drops the listener here, so app-install ads never load; the SDK registers it.
         */
        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            mContentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        /**
         * Options are ignored here.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
