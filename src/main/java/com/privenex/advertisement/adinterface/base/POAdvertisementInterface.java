/*
 * Base class for one ad vendor's provider. Each subclass fills the ad unit ID map while it is
 * being constructed, loads ads on request, and reports results through the listener registered for
 * that ad kind. Each listener field may be null. The host passes destroy, resume and pause
 * lifecycle events to the provider.
 */
package com.privenex.advertisement.adinterface.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public abstract class POAdvertisementInterface implements InterstitialAdInterface {

    /**
     * Ad unit IDs keyed by ad type and filled by registerADUnitId; looking up a type with no entry
     * returns null.
     */
    @NonNull protected HashMap<POAdvertisementDefine.AdType, String> mAdUnitIDMap;
    @NonNull protected Context mContext;
    @Nullable protected NativeAdViewLoadResultListener mADViewResultListener;
    @Nullable protected InterstitialAdResultListener mInterstitialAdResultListener;
    @Nullable protected RewardedAdResultListener mRewardedAdResultListener;
    @Nullable protected BannerAdViewLoadResultListener mBannerAdViewLoadResultListener;

    public interface NativeAdViewLoadResultListener
    {
        void onSuccessLoadAd(POAdvertisementInterface provider, View adView);
        void onFailLoadNativeAd(POAdvertisementInterface provider, POAdvertisementDefine.AdErrorResult code);
        void onAdClicked();
        void onAdClosed();
    }

    public interface InterstitialAdResultListener
    {
        void onLoadInterstitialAd(InterstitialAdInterface interstitialAdBase);
        void onFailLoadInterstitialAd(POAdvertisementInterface provider, POAdvertisementDefine.AdErrorResult code);

        void onInterstitialAdClick();
        void onShowInterstitialAd();
        void onInterstitialAdClosed();
    }

    public interface RewardedAdResultListener
    {
        void onRewardedAdClosed();
        void onRewardedAdStarted();
        void onRewarded();
        void onFailLoadRewardedAd(POAdvertisementInterface provider, POAdvertisementDefine.AdErrorResult code);
        void onLoadRewardedAd(RewardedAdInterface rewardedAdInterface);
    }

    public interface BannerAdViewLoadResultListener
    {
        void onSuccessLoadAd(POAdvertisementInterface provider, View adView);
        void onFailLoadAd(POAdvertisementInterface provider, POAdvertisementDefine.AdErrorResult code);
        void onAdClicked(POAdvertisementInterface provider);
    }

    /**
     * Each register call keeps only the latest listener of its kind and replaces any earlier one;
     * passing null clears it.
     */
    public void registerAdViewLoadResultListener(NativeAdViewLoadResultListener listener)
    {
        mADViewResultListener = listener;
    }

    public void registerInterstitialAdResultListener(InterstitialAdResultListener listener)
    {
        mInterstitialAdResultListener = listener;
    }

    public void registerRewardedAdResultListener(RewardedAdResultListener listener)
    {
        mRewardedAdResultListener = listener;
    }

    public void registerBannerAdResultListener(BannerAdViewLoadResultListener listener)
    {
        mBannerAdViewLoadResultListener = listener;
    }

    /**
     * The map has to exist before registerADUnitId runs. That call happens inside this
     * constructor, so an override runs before the subclass's own field initializers and
     * constructor body and must not depend on them.
     */
    public POAdvertisementInterface(@NonNull Context context)
    {
        mAdUnitIDMap = new HashMap<>();
        mContext = context;
        registerADUnitId();
    }

    public abstract void onDestroy();
    public abstract void onResume();
    public abstract void onPause();

    public abstract void requestBannerAD(POAdvertisementInfo adInfo);
    public abstract void requestNativeAD(POAdvertisementInfo adInfo);
    public abstract void requestRewardedAd(POAdvertisementInfo adInfo);
    /**
     * Called once from the base constructor to put the unit ID of each supported ad type into
     * mAdUnitIDMap.
     */
    protected abstract void registerADUnitId();
    /**
     * Turns a vendor SDK's numeric error code into the shared error result that failure callbacks
     * receive.
     */
    protected abstract POAdvertisementDefine.AdErrorResult convertAdResultCode(int code);

    /**
     * Returns an Observable that emits one value after one millisecond and then completes.
     */
    protected Observable<Long> getTimerObserable()
    {
        return Observable.timer(1L, TimeUnit.MILLISECONDS);
    }

}
