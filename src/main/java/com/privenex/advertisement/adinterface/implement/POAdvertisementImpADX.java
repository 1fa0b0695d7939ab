/*
 * Adapts the MoPub SDK's interstitial and banner ads to POAdvertisementInterface for the ADX
 * vendor. registerADUnitId fills the inherited mAdUnitIDMap, and each request reads its ad unit ID
 * from it by ad type. Requests return at once; results arrive later through MoPub callbacks, which
 * pass them to whichever inherited result listener is registered. MoPub error codes become
 * AdErrorResult values through their ordinal in convertAdResultCode. The interstitial object lives
 * from a request until it fails, is dismissed or onDestroy runs, and isInterstitialAdLoaded and
 * showInterstitialAd act only on that current instance.
 */
package com.privenex.advertisement.adinterface.implement;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeAdFactory;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import com.veltazo.office.reader.team.R;

public class POAdvertisementImpADX extends POAdvertisementInterface {

    static final String TAG = "POAdvertisementImpADX";

    private RelativeLayout mContentLayout = null;

    /**
     * Kept for inflating layouts and for the Activity cast in requestInterstitialAd, so
     * interstitial requests only work when the constructor was given an Activity; any other
     * Context throws ClassCastException there.
     */
    private Context mContext;
    /**
     * Null before the first interstitial request and again after a failure, a dismissal or
     * onDestroy clears it.
     */
    private MoPubInterstitial mMoPubInterstitial;
    private POAdvertisementInfo mAdvertisementInfo;
    /**
     * Banner view taken out of its inflated layout in requestBannerAD; released in onDestroy.
     */
    private MoPubView mAdView;
    /**
     * Released and cleared in onDestroy when it is set.
     */
    private NativeAd mNativeAd;

    /**
     * Reports native ad failures to mADViewResultListener as UNKNOWN_ERROR, since no MoPub code is
     * passed here to convert; onDestroy detaches it from NativeAdFactory.
     */
    private NativeAdFactory.NativeAdListener mListener = new NativeAdFactory.NativeAdListener() {
        @Override
        public void onSuccess(String adUnitId, NativeAd nativeAd) {
        }
        @Override
        public void onFailure(String adUnitId) {
            if(mADViewResultListener != null)
                mADViewResultListener.onFailLoadNativeAd(POAdvertisementImpADX.this, POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR);
        }
    };

    /**
     * Stores one ad unit ID per ad type; a type with no entry gives a null ID to the request and
     * bind methods that look it up.
     */
    @Override
    protected void registerADUnitId() {

        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE, "YOUR_NATIVE_MY_POLARIS_DRIVE_AD_UNIT_ID");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME, "YOUR_NATIVE_EDITOR_ALLTIME_AD_UNIT_ID");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG, "YOUR_NATIVE_CLOSE_DIALOG_AD_UNIT_ID");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.INTERSTITIAL, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.BANNER, "YOUR_BANNER_AD_UNIT_ID");
    }

    /**
     * Without a current instance, for example after a failure or dismissal cleared it, the answer
     * is false rather than a null dereference.
     */
    @Override
    public boolean isInterstitialAdLoaded() {
        return (mMoPubInterstitial != null ? mMoPubInterstitial.isReady() : false);
    }

    /**
     * Does nothing when no interstitial exists; isInterstitialAdLoaded tells whether the current
     * one is ready.
     */
    @Override
    public void showInterstitialAd() {
        if(mMoPubInterstitial != null)
            mMoPubInterstitial.show();
    }

    public POAdvertisementImpADX(@NonNull Context context) {
        super(context);
        mContext = context;
    }
    /**
     * Ordinals depend on MoPubErrorCode's declaration order, so the match only holds for values
     * taken from that same enum; for example NETWORK_TIMEOUT.ordinal() yields NETWORK_ERROR and
     * ADAPTER_CONFIGURATION_ERROR.ordinal() yields INVALID_REQUEST.
     */
    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int resultCode) {
        // The code comes from errorCode.ordinal() of a MoPubErrorCode and is compared against
        // MoPubErrorCode ordinals. Anything not matched becomes UNKNOWN_ERROR.
        if(resultCode == MoPubErrorCode.NO_FILL.ordinal() || resultCode	== MoPubErrorCode.NETWORK_NO_FILL.ordinal())
            return POAdvertisementDefine.AdErrorResult.NO_FILLED_AD;
        else if(resultCode == MoPubErrorCode.NO_CONNECTION.ordinal() || resultCode == MoPubErrorCode.NETWORK_TIMEOUT.ordinal() || resultCode == MoPubErrorCode.NETWORK_INVALID_STATE.ordinal())
            return POAdvertisementDefine.AdErrorResult.NETWORK_ERROR;
        else if(resultCode == MoPubErrorCode.SERVER_ERROR.ordinal() || resultCode == MoPubErrorCode.INTERNAL_ERROR.ordinal())
            return POAdvertisementDefine.AdErrorResult.INTERNAL_ERROR;
        else if(resultCode == MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.ordinal())
            return POAdvertisementDefine.AdErrorResult.INVALID_REQUEST;
        else
            return POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR;
    }
    @Override
    public void requestNativeAD(POAdvertisementInfo adInfo) {
        // Native ads are not requested through this vendor.
    }

    /**
     * The adInfo argument is ignored; the INTERSTITIAL ad unit is always used and a new
     * MoPubInterstitial is built on each call.
     */
    @Override
    public void requestInterstitialAd(POAdvertisementInfo adInfo)
    {
        String adUnitID = mAdUnitIDMap.get(POAdvertisementDefine.AdType.INTERSTITIAL);
        mMoPubInterstitial = new MoPubInterstitial((Activity) mContext, adUnitID);

        // The listener is attached before load() so that no load result can come back without
        // being handled.
        mMoPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                // Like the other callbacks, this one checks for a registered listener first.
                if(mInterstitialAdResultListener != null)
                    mInterstitialAdResultListener.onLoadInterstitialAd(POAdvertisementImpADX.this);
                Log.d(TAG, "onInterstitialLoaded");
            }
            
            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                Log.d(TAG, "onInterstitialFailed");
                // The listener gets the converted error before the instance is destroyed.
                if(mInterstitialAdResultListener != null)
                    mInterstitialAdResultListener.onFailLoadInterstitialAd(POAdvertisementImpADX.this, convertAdResultCode(errorCode.ordinal()));
                
                // Clearing the field makes isInterstitialAdLoaded return false and
                // showInterstitialAd a no-op until requestInterstitialAd runs again.
                if(mMoPubInterstitial != null) {
                    mMoPubInterstitial.destroy();
                    mMoPubInterstitial = null;
                }
            }
            
            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                Log.d(TAG, "onInterstitialShown");
                if(mInterstitialAdResultListener != null)
                    mInterstitialAdResultListener.onShowInterstitialAd();
            }
            
            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                Log.d(TAG, "onInterstitialClicked");
                if(mInterstitialAdResultListener != null)
                    mInterstitialAdResultListener.onInterstitialAdClick();
            }
            
            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                Log.d(TAG, "onInterstitialDismissed");
                if(mInterstitialAdResultListener != null)
                    mInterstitialAdResultListener.onInterstitialAdClosed();

                // Each interstitial is shown once; showing another needs a new
                // requestInterstitialAd.
                if(mMoPubInterstitial != null){
                    mMoPubInterstitial.destroy();
                    mMoPubInterstitial = null;
                }
            }
        });

        // Loading is asynchronous; the outcome reaches the callbacks above.
        mMoPubInterstitial.load();
    }

    /**
     * Rewarded ads are not loaded by this vendor; a registered listener gets NOT_IMPLEMENT_ERROR
     * right away, within this call.
     */
    @Override
    public void requestRewardedAd(POAdvertisementInfo adInfo) {
        if(mRewardedAdResultListener != null)
            mRewardedAdResultListener.onFailLoadRewardedAd(POAdvertisementImpADX.this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
    }

    /**
     * Inflates the banner layout only to get its MoPubView, sets the BANNER ad unit and a
     * listener, then starts loading; adInfo is not read.
     */
    @Override
    public void requestBannerAD(POAdvertisementInfo adInfo) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.ad_mopub_banner, null);
        mAdView = (MoPubView) layout.findViewById(R.id.adview);
        // An Android view that still has a parent cannot be added to another one
        // (IllegalStateException), so detaching it lets the listener place mAdView in its own
        // container.
        layout.removeView(mAdView);

        String adUnitID = mAdUnitIDMap.get(POAdvertisementDefine.AdType.BANNER);
        mAdView.setAdUnitId(adUnitID);
        mAdView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(@NonNull MoPubView banner) {
                // Passes the mAdView field rather than the banner argument.
                if(mBannerAdViewLoadResultListener != null)
                    mBannerAdViewLoadResultListener.onSuccessLoadAd(POAdvertisementImpADX.this, mAdView);
            }
            
            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                if(mBannerAdViewLoadResultListener != null)
                    mBannerAdViewLoadResultListener.onFailLoadAd(POAdvertisementImpADX.this, convertAdResultCode(errorCode.ordinal()));
            }
            
            // Clicks, expansions and collapses are not reported to any listener.
            @Override
            public void onBannerClicked(MoPubView banner) {
            }
            
            @Override
            public void onBannerExpanded(MoPubView banner) {
            }
            
            @Override
            public void onBannerCollapsed(MoPubView banner) {
            }
        });

        mAdView.loadAd();


    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        return POAdvertisementDefine.AdVendor.ADX;
    }

    /**
     * Pause and resume are not passed on to the MoPub objects.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Each object is destroyed once and its field set to null, so a second call finds nulls and
     * only repeats removeListener.
     */
    @Override
    public void onDestroy() {
        // Detaches the native listener before the ads are destroyed. The interstitial is
        // released here too.
        NativeAdFactory.removeListener(mListener);

        if(mMoPubInterstitial != null) {
            mMoPubInterstitial.destroy();
            mMoPubInterstitial = null;
        }

        if(mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
        
        if(mAdView != null){
            mAdView.destroy();
            mAdView = null;
        }
    }

    /**
     * Only delegates to the base class; the listener is stored there.
     */
    @Override
    public void registerAdViewLoadResultListener(NativeAdViewLoadResultListener adViewLoadResultListener) {
        super.registerAdViewLoadResultListener(adViewLoadResultListener);
    }
    
    @Override
    public void registerInterstitialAdResultListener(InterstitialAdResultListener interstitialAdResultListener) {
        super.registerInterstitialAdResultListener(interstitialAdResultListener);
    }
    
    @Override
    public void registerBannerAdResultListener(BannerAdViewLoadResultListener bannerAdViewLoadResultListener) {
        super.registerBannerAdResultListener(bannerAdViewLoadResultListener);
    }

    /**
     * Picks a binder by ad type: the close-dialog type gets the layout with main image and body
     * text, the two other native types get the subtitle layout, and any other type gives null.
     */
    private ViewGroup bindNativeAdView(POAdvertisementInfo adInfo) {
        ViewGroup adContainer;
        switch (adInfo.getAdType()) {
            case NATIVE_CLOSE_DIALOG:
                adContainer = bindContentAdViewForExitDlg(adInfo);
                break;
            case NATIVE_MY_POLARIS_DRIVE:
            case NATIVE_EDITOR_ALLTIME:

                    adContainer = bindServiceContentAdView(adInfo);
                    break;

            default:
                adContainer = null;
                break;
        }
        return adContainer;
    }

    /**
     * Inflates the layout from adInfo and registers a MoPub ViewBinder for that type's ad unit,
     * mapping the icon, title, subtitle (as text), call-to-action and privacy-icon IDs from
     * adInfo. The freshly inflated layout is returned.
     */
    private ViewGroup bindServiceContentAdView(POAdvertisementInfo adInfo) {

        String adUnitID = mAdUnitIDMap.get(adInfo.getAdType());
        int layoutID = adInfo.getLayoutID();
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(layoutID, null);

        ViewBinder ViewBinder = new ViewBinder.Builder(layoutID)
                .iconImageId(adInfo.getIconImageID())
                .titleId(adInfo.getTitleID())
                .textId(adInfo.getSubtitleID())
                .callToActionId(adInfo.getCallToActionBtnID())
                .privacyInformationIconImageId(adInfo.getPrivacyImageID())
                .build();

        // The binder is registered under the ad unit ID, so each ad type that has its own ID gets
        // its own binder.
        NativeAdFactory.setViewBinder(adUnitID,  ViewBinder);

        return layout;
    }

    /**
     * Like bindServiceContentAdView, but it also binds a main image and uses the body-text ID
     * rather than the subtitle ID.
     */
    private ViewGroup bindContentAdViewForExitDlg(POAdvertisementInfo adInfo) {
        String adUnitID = mAdUnitIDMap.get(adInfo.getAdType());

        int layoutID = adInfo.getLayoutID();

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(layoutID, null);

        ViewBinder ViewBinder = new ViewBinder.Builder(layoutID)
                .mainImageId(adInfo.getMainImageID())
                .iconImageId(adInfo.getIconImageID())
                .titleId(adInfo.getTitleID())
                .textId(adInfo.getBodyTextID())
                .callToActionId(adInfo.getCallToActionBtnID())
                .privacyInformationIconImageId(adInfo.getPrivacyImageID())
                .build();

        NativeAdFactory.setViewBinder(adUnitID, ViewBinder);

        return layout;
    }

}
