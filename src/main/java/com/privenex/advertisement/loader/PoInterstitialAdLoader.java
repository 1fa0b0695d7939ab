/*
 * Loads and shows an interstitial through the vendor chain of a PoAdMediation. The gate is the
 * ad-free check, ad availability and a daily show count kept in app preferences. A show is counted
 * only when the vendor reports it through onShowInterstitialAd. The gate is checked again before
 * showing, so a loaded ad stays unshown once the limit is reached. A failure the mediation accepts
 * moves on to the vendor after the failed one, and results are forwarded to the listener held by
 * the base loader.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.InterstitialAdInterface;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.advolume.AdVolumeController;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementDefine.PoADPreferenceName;
import com.privenex.advertisement.info.POAdvertisementDefine.PoAdPreferenceKey;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

/**
 * Interstitial loader: asks the vendors of the group in turn until one has an ad. No ad is asked
 * for or shown to an ad-free user, in the first day after install, or once the daily number of
 * interstitials has been shown; the day is counted from the first one shown.
 */
public class PoInterstitialAdLoader extends PoADViewLoader implements POAdvertisementInterface.InterstitialAdResultListener {

    /** Interstitials shown at most in one day. */
    private static final int AD_DAILY_INTERSTITIAL_MAX_COUNT = 3;

    /**
     * Holds the vendor asked last, which showAd and onDestroy act on. It keeps its value when the
     * chain runs out.
     */
    @Nullable
    private POAdvertisementInterface mCurrentADInterface;
    /**
     * Gets one call when the ad shows and one when it closes.
     */
    private AdVolumeController mAdVolumeController;

    public PoInterstitialAdLoader(@NonNull Context context, PoAdvertisementGroupInfo.PoAdShowLocation location) {
        super(context, location);
        mAdVolumeController = new AdVolumeController(context);
    }

    @Override
    public void requestAd() {
        if (mAdGroupInfo == null || !isAdAllowed()) {
            return;
        }
        requestAd(null);
    }

    private void requestAd(@Nullable POAdvertisementInterface prevInterface) {
        POAdvertisementInterface adInterface = mPoAdMediation.mediationAdNetwork(prevInterface, getAdType());
        if (adInterface == null) {
            return;
        }
        mCurrentADInterface = adInterface;
        mCurrentADInterface.registerInterstitialAdResultListener(this);
        mCurrentADInterface.requestInterstitialAd(getAdvertiseInfo());
        PoAdLogUtils.LOGD(TAG, "Interstitial Ad Request. adType : " + adInterface.getAdVendor());
    }

    private boolean isAdAllowed() {
        // This is checked both before requesting and before showing. Example: a stored count of 3
        // inside the period makes it false.
        return !PoLinkServiceUtil.isAdFreeUser(mContext) && PoLinkServiceUtil.isADAvailable() && getDailyShowCount() < AD_DAILY_INTERSTITIAL_MAX_COUNT;
    }

    /**
     * The interstitials shown since the first one of the day; a day after it the count starts again.
     */
    private long getDailyShowCount() {
        long firstTime = PreferencesUtil.getAppPreferencesLong(mContext, PoADPreferenceName.AD_INTERSTITIAL_PREF, PoAdPreferenceKey.AD_DAILY_INTERSTITIAL_FIRST_SUCCESS_TIME, 0);
        // Once the period since the first counted show has passed, the stored count reads as 0
        // without being rewritten; countShow overwrites it on the next show.
        if (System.currentTimeMillis() - firstTime >= POAdvertisementDefine.AD_INTERSTITIAL_SHOW_COUNT_INIT_TIME_1DAY) {
            return 0;
        }
        return PreferencesUtil.getAppPreferencesLong(mContext, PoADPreferenceName.AD_INTERSTITIAL_PREF, PoAdPreferenceKey.AD_DAILY_INTERSTITIAL_SHOW_COUNT, 0);
    }

    private void countShow() {
        long count = getDailyShowCount();
        // A zero count starts a new period at this show. Example: shows at T, T+1h and T+2h store
        // counts 1, 2 and 3 with first time T. A show after the period reads 0, stores a new first
        // time and stores count 1.
        if (count == 0) {
            PreferencesUtil.setAppPreferencesLong(mContext, PoADPreferenceName.AD_INTERSTITIAL_PREF, PoAdPreferenceKey.AD_DAILY_INTERSTITIAL_FIRST_SUCCESS_TIME, System.currentTimeMillis());
        }
        PreferencesUtil.setAppPreferencesLong(mContext, PoADPreferenceName.AD_INTERSTITIAL_PREF, PoAdPreferenceKey.AD_DAILY_INTERSTITIAL_SHOW_COUNT, count + 1);
    }

    @Override
    public boolean isAvailableAdShow() {
        // All three must hold: a vendor has been asked, its ad is loaded, and the gate is still
        // open.
        return mCurrentADInterface != null && mCurrentADInterface.isInterstitialAdLoaded() && isAdAllowed();
    }

    @Override
    public void showAd() {
        if (isAvailableAdShow()) {
            mCurrentADInterface.showInterstitialAd();
        }
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // Interstitials are requested with no ad info, so the vendor receives null.
        return null;
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        return POAdvertisementDefine.AdType.INTERSTITIAL;
    }

    @Override
    public void onLoadInterstitialAd(InterstitialAdInterface interstitialAd) {
        if (mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onLoadInterstitialAd(interstitialAd);
        }
    }

    @Override
    public void onFailLoadInterstitialAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errorCode) {
        // The vendor is recorded as no-fill before the next vendor is asked, so a later request
        // from the top skips it while its lock lasts.
        if (errorCode == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD) {
            mAdNoFillDataChecker.setNoFillDataValue(getAdType(), adInterface.getAdVendor());
        }
        if (mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onFailLoadInterstitialAd(adInterface, errorCode);
        }
        if (mPoAdMediation.isAvailableErrorForMediation(errorCode)) {
            requestAd(adInterface);
        }
    }

    @Override
    public void onInterstitialAdClick() {
        if (mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onInterstitialAdClick();
        }
    }

    @Override
    public void onShowInterstitialAd() {
        // The count is stored before the listener runs, so a listener that calls isAvailableAdShow
        // already sees the new count.
        countShow();
        mAdVolumeController.onShowAd();
        if (mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onShowInterstitialAd();
        }
    }

    @Override
    public void onInterstitialAdClosed() {
        mAdVolumeController.onCloseAd();
        if (mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onInterstitialAdClosed();
        }
    }

    @Override
    public void onDestroy() {
        if (mCurrentADInterface != null) {
            mCurrentADInterface.onDestroy();
        }
    }
}
