/*
 * Provides the shared base for ad loaders. The constructor looks up the ad group for a show
 * location, builds a mediation object initialised with that group, and registers this loader as
 * its own scheduler's listener. Subclasses supply the ad type, request info, and request and show
 * logic, while this base keeps the loaded view and the optional result listeners that subclasses
 * notify. startRefresh arms the scheduler from the group's autoRefresh value, OnTick is the
 * listener callback that subclasses override to act on a tick, and cancelRefresh stops the
 * schedule.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.advertisement.mediation.PoAdMediation;
import com.privenex.advertisement.mediation.PoAdNoFillDataChecker;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.sysafen.service.schedule.PoRXScheduler;
import com.sysafen.service.schedule.PoScheduleListener;

public abstract class PoADViewLoader implements PoScheduleListener {
    public static final String TAG = "PoADViewLoader";

    @NonNull
    protected Context mContext;
    @NonNull
    PoAdMediation mPoAdMediation;
    @NonNull
    private PoRXScheduler mScheduler;
    @NonNull
    PoAdNoFillDataChecker mAdNoFillDataChecker;

    @Nullable
    PoScheduleListener mAdScheduleListener;

    @Nullable
    View mLoadAdView;

    @Nullable
    POAdvertisementInterface.NativeAdViewLoadResultListener mAdViewLoadListener;
    @Nullable
    POAdvertisementInterface.InterstitialAdResultListener mInterstitialAdResultListener;
    @Nullable
    POAdvertisementInterface.BannerAdViewLoadResultListener mBannerAdViewLoadListener;
    @Nullable
    POAdvertisementInterface.RewardedAdResultListener mRewardedAdListener;

    @Nullable
    PoAdvertisementGroupInfo mAdGroupInfo;

    /**
     * Order matters here: the group must be looked up before initAdMediationPriority receives it.
     * The mediation shares the same no-fill checker that subclasses update on no-fill failures.
     * mAdGroupInfo may be null when no group matches the location, and later methods check for
     * that.
     */
    PoADViewLoader(@NonNull Context context, PoAdvertisementGroupInfo.PoAdShowLocation location) {
        mContext = context;
        mScheduler = new PoRXScheduler();
        mAdNoFillDataChecker = new PoAdNoFillDataChecker();

        mAdGroupInfo = POAdvertisementGroupUtil.getADGroupByLocaltion(location);

        mPoAdMediation = new PoAdMediation(mContext, mAdNoFillDataChecker);
        mPoAdMediation.initAdMediationPriority(mAdGroupInfo);
        mPoAdMediation.createADInterface();

        initScheduler();
    }

    public void setAdViewLoadListener(POAdvertisementInterface.NativeAdViewLoadResultListener listener) {
        mAdViewLoadListener = listener;
    }

    public void setInterstitialAdResultListener(POAdvertisementInterface.InterstitialAdResultListener listener) {
        mInterstitialAdResultListener = listener;
    }

    public void setRewardedAdResultListener(POAdvertisementInterface.RewardedAdResultListener listener) {
        mRewardedAdListener = listener;
    }

    public void setBannerAdViewLoadListener(POAdvertisementInterface.BannerAdViewLoadResultListener listener) {
        mBannerAdViewLoadListener = listener;
    }

    public void setAdScheduleListener(PoScheduleListener listener) {
        mAdScheduleListener = listener;
    }

    public PoAdvertisementGroupInfo getADGroupInfo() {
        return mAdGroupInfo;
    }

    public View getAdView() {
        return mLoadAdView;
    }

    abstract public boolean isAvailableAdShow();
    protected abstract POAdvertisementInfo getAdvertiseInfo();
    abstract public void requestAd();
    abstract public void showAd();

    protected abstract POAdvertisementDefine.AdType getAdType();

    /**
     * The lifecycle hooks are empty here; the banner loader overrides them to forward each call to
     * its current network interface.
     */
    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void initScheduler() {
        mScheduler.setListener(this);
    }

    /**
     * Removing the listener as well as cancelling means initScheduler must run again to
     * re-register this loader before any later tick can reach OnTick.
     */
    public void cancelRefresh() {
        PoAdLogUtils.LOGD(TAG, "CancelRefresh");
        mScheduler.cancel();
        mScheduler.removeListener();
    }

    /**
     * autoRefresh is scaled by 1000 and halved when forceConstRefresh is false. For example,
     * autoRefresh 60 gives 60000, or 30000 when false, and autoRefresh 1 with false gives 500. A
     * zero or negative result, or a null group, schedules nothing.
     */
    public void startRefresh(boolean forceConstRefresh) {
        if (mAdGroupInfo != null) {
            int refreshTime = mAdGroupInfo.autoRefresh * 1000;

            if (forceConstRefresh == false) {
                refreshTime /= 2;
            }

            if (refreshTime > 0) {
                PoAdLogUtils.LOGD(TAG, "RefreshTime:" + refreshTime);
                mScheduler.startSchedule(refreshTime, false);
            }
        }
    }

    /**
     * Does nothing by default, so a loader that does not override it never reacts to refresh
     * ticks.
     */
    @Override
    public void OnTick() {
    }
}
