/*
 * Implements MoPub's native event listener around a NativeAdFactory.NativeAdListener passed in at
 * construction; its impression and click handlers have empty bodies.
 */
package com.privenex.advertisement.adinterface.implement;

import android.view.View;

import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeAdFactory;

class POAdvertisementImpADXNativeEventListener implements NativeAd.MoPubNativeEventListener {

    final NativeAdFactory.NativeAdListener adListener;

    POAdvertisementImpADXNativeEventListener(NativeAdFactory.NativeAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onImpression(View view) {
    }

    @Override
    public void onClick(View view) {
    }
}
