/*
 * Implements the advertisement interface as the DUMMY vendor, which loads no ads. Its request,
 * show and lifecycle methods have empty bodies, except requestBannerAD, which reports
 * NOT_IMPLEMENT_ERROR to a banner listener if one is set. isInterstitialAdLoaded always returns
 * false. The register methods override the base ones with empty bodies and do not call super.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;

public class POAdvertisementImpDummy extends POAdvertisementInterface {


    public POAdvertisementImpDummy(Context context) {
        super(context);
    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        return POAdvertisementDefine.AdVendor.DUMMY;
    }

    @Override
    protected void registerADUnitId() {

    }


    @Override
    public boolean isInterstitialAdLoaded() {
        // Always false, since no interstitial is ever requested here.
        return false;
    }

    @Override
    public void showInterstitialAd() {

    }

    @Override
    public void requestNativeAD(POAdvertisementInfo adInfo) {

    }

    @Override
    public void requestInterstitialAd(POAdvertisementInfo adInfo) {

    }

    @Override
    public void requestRewardedAd(POAdvertisementInfo adInfo) {

    }

    @Override
    public void requestBannerAD(POAdvertisementInfo adInfo) {
        // Fails within the call and is skipped when no banner listener is set.
        if(mBannerAdViewLoadResultListener != null)
             mBannerAdViewLoadResultListener.onFailLoadAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
    }

    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int resultCode) {
        // Gives null instead of an AdErrorResult for every code.
        return null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void registerAdViewLoadResultListener(NativeAdViewLoadResultListener adViewLoadResultListener) {

    }

    @Override
    public void registerInterstitialAdResultListener(InterstitialAdResultListener interstitialAdResultListener) {

    }

    @Override
    public void registerBannerAdResultListener(BannerAdViewLoadResultListener bannerAdViewLoadResultListener) {

    }

    @Override
    public void registerRewardedAdResultListener(RewardedAdResultListener rewardedAdResultListener) {

    }

}
