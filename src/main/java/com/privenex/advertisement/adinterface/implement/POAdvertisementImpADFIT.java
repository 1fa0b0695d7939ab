/*
 * Banner-only provider built on the AdFit SDK. The constructor takes the banner view out of an
 * inflated layout. requestBannerAD attaches a listener to that view, configures it with the
 * registered unit ID and loads it, then passes load, failure and click events to the banner
 * listener. Native, interstitial and rewarded requests report NOT_IMPLEMENT_ERROR straight away.
 * The lifecycle methods pass through to the view until onDestroy clears it.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.veltazo.office.reader.team.R;

public class POAdvertisementImpADFIT extends POAdvertisementInterface {

    /**
     * This field is null after onDestroy, which makes later banner requests and lifecycle calls do
     * nothing.
     */
    private BannerAdView mAdView = null;

    public POAdvertisementImpADFIT(@NonNull Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout inflatedView = (RelativeLayout) inflater.inflate(R.layout.ad_adfit_banner, null);
        mAdView = (BannerAdView) inflatedView.findViewById(R.id.adview);
        // Removing the view from its inflated parent lets a listener add it to its own layout,
        // because Android refuses to add a view that already has a parent.
        inflatedView.removeView(mAdView);
    }

    @Override
    protected void registerADUnitId()
    {
        // Only the banner type gets an ID, so lookups for any other type return null.
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.BANNER, "YOUR_ADFIT_BANNER_UNIT_ID");
    }

    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int code)
    {
        // Maps AdFit SDK error codes to the common ad error results
        switch (code)
        {
            case 101:
            {
                return POAdvertisementDefine.AdErrorResult.INVALID_REQUEST;
            }

            case 201:
            {
                return POAdvertisementDefine.AdErrorResult.INVALID_REQUEST;
            }

            case 202:
            {
                return POAdvertisementDefine.AdErrorResult.NETWORK_ERROR;
            }

            case 301:
            {
                return POAdvertisementDefine.AdErrorResult.INTERNAL_ERROR;
            }

            case 302:
            {
                return POAdvertisementDefine.AdErrorResult.NO_FILLED_AD;
            }

            case 501:
            {
                return POAdvertisementDefine.AdErrorResult.NO_FILLED_AD;
            }

            case 601:
            {
                return POAdvertisementDefine.AdErrorResult.SDK_ERROR;
            }
        }

        // Any code not listed, such as 999, falls through to UNKNOWN_ERROR; 202 returns
        // NETWORK_ERROR, and 101 and 201 both return INVALID_REQUEST.
        return POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR;
    }

    public void requestNativeAD(POAdvertisementInfo adInfo)
    {
        // The failure is reported synchronously, inside this call, and is dropped if no native
        // listener is registered.
        if(mADViewResultListener != null) {
            mADViewResultListener.onFailLoadNativeAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    @Override
    public void requestInterstitialAd(POAdvertisementInfo adInfo) {
        if(mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onFailLoadInterstitialAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        return false;
    }

    @Override
    public void showInterstitialAd() {

    }

    @Override
    public void requestRewardedAd(POAdvertisementInfo adInfo) {
        if(mRewardedAdResultListener != null) {
            mRewardedAdResultListener.onFailLoadRewardedAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    public void requestBannerAD(POAdvertisementInfo adInfo)
    {
        if(mAdView != null) {
            // Each request sets a new listener that replaces the earlier one. The callbacks read
            // mBannerAdViewLoadResultListener only when they fire, so a listener registered after
            // the request still gets the result.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mBannerAdViewLoadResultListener != null) {
                        mBannerAdViewLoadResultListener.onSuccessLoadAd(POAdvertisementImpADFIT.this, mAdView);
                    }
                }

                @Override
                public void onAdFailed(int i) {
                    if (mBannerAdViewLoadResultListener != null) {
                        // The SDK's integer error is translated before it reaches the listener;
                        // for example, 302 becomes NO_FILLED_AD.
                        mBannerAdViewLoadResultListener.onFailLoadAd(POAdvertisementImpADFIT.this, convertAdResultCode(i));
                    }
                }

                @Override
                public void onAdClicked() {
                    if (mBannerAdViewLoadResultListener != null) {
                        mBannerAdViewLoadResultListener.onAdClicked(POAdvertisementImpADFIT.this);
                    }
                }
            });
            // Size, refresh interval and client ID are all set before loadAd so that the request
            // uses them. The client ID is the banner entry from mAdUnitIDMap.
            mAdView.setAdUnitSize("320*50");
            mAdView.setRequestInterval(60);
            mAdView.setClientId(mAdUnitIDMap.get(POAdvertisementDefine.AdType.BANNER));
            mAdView.loadAd();
        }
    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor()
    {
        return POAdvertisementDefine.AdVendor.ADFIT;
    }

    @Override
    public void onDestroy()
    {
        if(mAdView != null) {
            // Clearing the field after releasing the view keeps later calls from touching a
            // destroyed view.
            mAdView.destroy();
            mAdView = null;
        }
    }

    @Override
    public void onResume()
    {
        if(mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause()
    {
        if(mAdView != null) {
            mAdView.pause();
        }
    }

}
