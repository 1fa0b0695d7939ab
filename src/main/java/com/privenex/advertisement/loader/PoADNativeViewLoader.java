/*
 * Loads a native ad view for one show location by walking the vendor chain of a PoAdMediation.
 * requestAd checks the gates and starts at the top of the chain. Each failure whose error the
 * mediation accepts asks the vendor after the failed one. The loader registers itself as the
 * current vendor's result listener, keeps the loaded view, and forwards results, clicks and closes
 * to the listener held by the base loader. Lifecycle calls reach only the vendor asked last.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.PoLinkServiceUtil;

/**
 * Native ad loader: asks the vendors of its group in order through the mediation and hands the
 * loaded ad view to the listener. A failure that allows mediation moves on to the next vendor.
 */
public abstract class PoADNativeViewLoader extends PoADViewLoader implements POAdvertisementInterface.NativeAdViewLoadResultListener {

    /**
     * Holds null until a vendor has been asked. It keeps the last vendor asked even after the
     * chain runs out.
     */
    @Nullable
    private POAdvertisementInterface mCurrentADInterface;

    PoADNativeViewLoader(@NonNull Context context, PoAdvertisementGroupInfo.PoAdShowLocation location) {
        super(context, location);
    }

    /**
     * Skips the request when there is no group for the location, the user is ad-free, or ads are
     * not available yet.
     */
    @Override
    public void requestAd() {
        if (mAdGroupInfo == null) {
            return;
        }

        if (PoLinkServiceUtil.isAdFreeUser(mContext) == true) {
            return;
        }

        if (PoLinkServiceUtil.isADAvailable()) {
            requestAd(null);
        }
    }

    /**
     * A null prevInterface starts from the first unlocked vendor, and a non-null one continues
     * after it. When the mediation returns null, nothing is requested and mCurrentADInterface
     * keeps its old value.
     */
    private void requestAd(final POAdvertisementInterface prevInterface) {
        POAdvertisementInterface adInterface = mPoAdMediation.mediationAdNetwork(prevInterface, getAdType());

        if (adInterface == null) {
            return;
        }

        mCurrentADInterface = adInterface;
        mCurrentADInterface.registerAdViewLoadResultListener(this);
        mCurrentADInterface.requestNativeAD(getAdvertiseInfo());

        PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": Native Ad Request. adType : " + mCurrentADInterface.getAdVendor());
    }

    @Override
    public void showAd() {
    }

    @Override
    public boolean isAvailableAdShow() {
        // Becomes true once any vendor has delivered a view; nothing in this class clears the view
        // again.
        return mLoadAdView != null;
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface adInterface, View adView) {
        PoAdLogUtils.LOGD(TAG, "onSuccessLoadNativeAd : " + adInterface.getAdVendor());
        mLoadAdView = adView;

        if (mAdViewLoadListener != null) {
            mAdViewLoadListener.onSuccessLoadAd(adInterface, adView);
        }
    }

    @Override
    public void onFailLoadNativeAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult eResultCode) {
        PoAdLogUtils.LOGD(TAG, "onFailLoadNativeAd : " + adInterface.getAdVendor() + " error : " + eResultCode.getDescription());

        // The listener hears every vendor's failure, including ones the mediation then recovers
        // from by asking the next vendor.
        if (mAdViewLoadListener != null) {
            mAdViewLoadListener.onFailLoadNativeAd(adInterface, eResultCode);
        }

        // Example: with ADFIT then ADMOB in the chain, an ADFIT no-fill records ADFIT as locked,
        // and the mediation then returns ADMOB. If ADMOB also answers no-fill, the index passes
        // the end and the chain stops. A later requestAd skips both vendors while their locks
        // last.
        if (eResultCode == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD ||
                eResultCode == POAdvertisementDefine.AdErrorResult.NETWORK_ERROR) {
            startRefresh(false);
        }

        if (eResultCode == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD) {
            mAdNoFillDataChecker.setNoFillDataValue(getAdType(), adInterface.getAdVendor());
        }

        // NETWORK_ERROR is not among the errors the mediation accepts, so it ends the chain after
        // the refresh above.
        if (mPoAdMediation.isAvailableErrorForMediation(eResultCode)) {
            requestAd(adInterface);
        }
    }

    @Override
    public void onAdClicked() {
        if (mAdViewLoadListener != null) {
            mAdViewLoadListener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (mAdViewLoadListener != null) {
            mAdViewLoadListener.onAdClosed();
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
}
