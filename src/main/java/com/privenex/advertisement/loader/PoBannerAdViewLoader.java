/*
 * Loads banner ads through the mediation chain and keeps itself on a refresh cycle. The public
 * requestAd checks the group, ad-free status and ad availability before calling the private
 * requestAd. That method destroys the previous interface, asks mediation for a network and
 * registers this loader for its results. On success the view is stored and a full-length refresh
 * is scheduled. On some failures a half-length refresh is scheduled, the vendor may be marked as
 * no-fill, and mediation may be asked for another network. Each tick runs the public requestAd
 * again, and lifecycle calls go to the current interface.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.PoLinkServiceUtil;

public class PoBannerAdViewLoader extends PoADViewLoader implements POAdvertisementInterface.BannerAdViewLoadResultListener {

    /**
     * Holds the interface most recently obtained from mediation; it is replaced on each successful
     * selection and receives onDestroy, onPause and onResume.
     */
    @Nullable
    private POAdvertisementInterface mCurrentADInterface;

    public PoBannerAdViewLoader(@NonNull Context context, PoAdvertisementGroupInfo.PoAdShowLocation location) {
        super(context, location);
    }

    public void requestAd() {
        if (mAdGroupInfo == null) {
            return;
        }

        if (PoLinkServiceUtil.isAdFreeUser(mContext) == true) {
            return;
        }

        // Passing null marks a fresh request, unlike the fallback call in onFailLoadAd, which
        // passes the network that just failed.
        if (PoLinkServiceUtil.isADAvailable()) {
            requestAd(null);
        }
    }

    @Override
    public void showAd() {
    }

    /**
     * Returns true once onSuccessLoadAd has stored any view; nothing in this class clears it
     * again.
     */
    public boolean isAvailableAdShow() {
        if (mLoadAdView != null) {
            return true;
        }

        return false;
    }

    /**
     * The previous interface is destroyed before mediation is asked. When mediation returns null,
     * no request is sent and the fallback chain ends there.
     */
    private void requestAd(final POAdvertisementInterface prevInterface) {
        if (mCurrentADInterface != null) {
            mCurrentADInterface.onDestroy();
        }

        POAdvertisementInterface adInterface = mPoAdMediation.mediationAdNetwork(prevInterface, getAdType());

        if (adInterface == null) {
            return;
        }

        mCurrentADInterface = adInterface;
        mCurrentADInterface.registerBannerAdResultListener(this);
        // getAdvertiseInfo returns null in this class, so requestBannerAD receives null info.
        mCurrentADInterface.requestBannerAD(getAdvertiseInfo());

        // mAdGroupInfo is non-null here: every path starts from the public requestAd, which
        // returns early on a null group.
        PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": Banner Ad Request. adType : " + mCurrentADInterface.getAdVendor());
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        return null;
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        return POAdvertisementDefine.AdType.BANNER;
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface adInterface, View view) {
        PoAdLogUtils.makeToast(mContext, TAG, "onSuccessLoadBannerAd ");
        mLoadAdView = view;
        // Passing true keeps the full autoRefresh period; for example, 30 gives 30000 before
        // OnTick requests a new banner.
        startRefresh(true);

        if (mBannerAdViewLoadListener != null) {
            mBannerAdViewLoadListener.onSuccessLoadAd(adInterface, view);
        }
    }

    @Override
    public void onFailLoadAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult eResultCode) {
        PoAdLogUtils.makeToast(mContext, TAG, "onFailLoadBannerAd : " + adInterface.getAdVendor().toString() + " error : " + eResultCode.getDescription());

        if (mBannerAdViewLoadListener != null) {
            mBannerAdViewLoadListener.onFailLoadAd(adInterface, eResultCode);
        }

        // Only these two errors reschedule, and they use the halved delay; for example,
        // autoRefresh 30 gives 15000. Other errors rely only on the mediation fallback below.
        if (eResultCode == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD ||
                eResultCode == POAdvertisementDefine.AdErrorResult.NETWORK_ERROR) {
            startRefresh(false);
        }

        if (eResultCode == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD) {
            // Records the vendor in the checker shared with mediation, so later network selections
            // can see the no-fill.
            mAdNoFillDataChecker.setNoFillDataValue(getAdType(), adInterface.getAdVendor());
        }

        // The failed interface is passed on so mediation picks from after it. This can run
        // alongside the refresh scheduled above.
        if (mPoAdMediation.isAvailableErrorForMediation(eResultCode)) {
            requestAd(adInterface);
        }
    }

    @Override
    public void onDestroy() {
        if (mCurrentADInterface != null) {
            mCurrentADInterface.onDestroy();
        }
    }

    @Override
    public void onPause() {
        if (mCurrentADInterface != null) {
            mCurrentADInterface.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mCurrentADInterface != null) {
            mCurrentADInterface.onResume();
        }
    }

    @Override
    public void onAdClicked(POAdvertisementInterface adInterface) {
        if (mBannerAdViewLoadListener != null) {
            mBannerAdViewLoadListener.onAdClicked(adInterface);
        }
    }

    @Override
    public void OnTick() {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
        // Goes through the public requestAd, so the group, ad-free and availability checks are
        // repeated on every tick.
        requestAd();
    }
}
