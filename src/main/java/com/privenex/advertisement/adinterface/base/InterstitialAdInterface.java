/*
 * Interstitial ad contract: request an ad, check that it has loaded, then show it; getAdVendor
 * names the vendor that supplies it.
 */
package com.privenex.advertisement.adinterface.base;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;

public interface InterstitialAdInterface {

    boolean isInterstitialAdLoaded();
    void requestInterstitialAd(POAdvertisementInfo adInfo);
    void showInterstitialAd();
    POAdvertisementDefine.AdVendor getAdVendor();

}
