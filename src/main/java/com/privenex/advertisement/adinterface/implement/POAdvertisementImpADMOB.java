/*
 * Connects the Google Mobile Ads SDK to the app's advertisement interface and serves native,
 * interstitial and rewarded video ads according to the ad type in a POAdvertisementInfo. Each
 * request looks up a unit ID in mAdUnitIDMap, which registerADUnitId fills, builds an AdRequest
 * and starts an asynchronous SDK load. The SDK callbacks pass each result on to one of the result
 * listeners held by the base class, and each listener is checked for null first. A loaded native
 * ad is inflated into the layout that adInfo names, then bound either as an exit-dialog ad or as a
 * banner-style ad. Interstitial and rewarded ads are kept in fields, so later isLoaded and show
 * calls act on the most recent request.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.base.RewardedAdInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.util.DeviceUtil;

import java.util.List;

/**
 * Handles one vendor for the shared ad interface and also supports rewarded ads. The base class
 * supplies mContext, mAdUnitIDMap and the result-listener fields that every callback here reads.
 */
public class POAdvertisementImpADMOB extends POAdvertisementInterface implements RewardedAdInterface {

    public static String TAG = "POAdvertisementImpADMOB";

    /**
     * Null until requestInterstitialAd first runs, and replaced by a new instance on each later
     * call, so the loaded and show checks look only at the newest request.
     */
    @Nullable private InterstitialAd mInterstitial;
    /**
     * Holds the SDK's rewarded video instance from the last requestRewardedAd call. It stays null
     * before that call, or when the SDK returns no instance.
     */
    @Nullable private RewardedVideoAd mRewardedAd;

    /**
     * The context goes to the base class, which keeps it as mContext. It is later used to inflate
     * layouts and to create SDK ad objects and views.
     */
    public POAdvertisementImpADMOB(Context context) {
        super(context);
    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        return POAdvertisementDefine.AdVendor.ADMOB;
    }

    /**
     * All three native types share one unit ID, so they ask the SDK for the same inventory and
     * differ only in layout and binding. A type that is missing from this map makes get return
     * null.
     */
    @Override
    protected void registerADUnitId() {
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE, "ca-app-pub-3940256099942544/2247696110");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME, "ca-app-pub-3940256099942544/2247696110");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG, "ca-app-pub-3940256099942544/2247696110");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.INTERSTITIAL, "ca-app-pub-3940256099942544/1033173712");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.REWARDED_VIDEO, "ca-app-pub-3940256099942544/5224354917");
    }

    /**
     * Turns the SDK's numeric load-failure code into the app's error enum, so listeners never see
     * vendor codes. For example, a failure with code 3 reaches listeners as NO_FILLED_AD, and any
     * code outside 0 to 3 becomes UNKNOWN_ERROR.
     */
    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int resultCode) {
        // AdMob error codes
        switch (resultCode) {
            case 1:
                return POAdvertisementDefine.AdErrorResult.INVALID_REQUEST;
            case 0:
                return POAdvertisementDefine.AdErrorResult.INTERNAL_ERROR;
            case 2:
                return POAdvertisementDefine.AdErrorResult.NETWORK_ERROR;
            case 3:
                return POAdvertisementDefine.AdErrorResult.NO_FILLED_AD;
            default:
                return POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR;
        }
    }

    /**
     * The unit ID comes from the request's own ad type. Which listeners receive the result depends
     * on the loader that getAdLoaderType builds for that type. The call returns at once, and the
     * outcome arrives later through those listeners.
     */
    @Override
    public void requestNativeAD(final POAdvertisementInfo adInfo) {
        final String unitID = mAdUnitIDMap.get(adInfo.getAdType());
        PoAdLogUtils.LOGD(TAG, " requestNativeAD unit ID : " + unitID);
        AdLoader adLoader = getAdLoaderType(adInfo, unitID);
        AdRequest request = new AdRequest.Builder().build();
        adLoader.loadAd(request);
    }

    /**
     * Ignores adInfo and looks up the INTERSTITIAL unit. Each call builds a fresh InterstitialAd
     * and drops the reference to any earlier one.
     */
    @Override
    public void requestInterstitialAd(final POAdvertisementInfo adInfo) {
        final String unitID = mAdUnitIDMap.get(POAdvertisementDefine.AdType.INTERSTITIAL);
        PoAdLogUtils.LOGD(TAG, " requestInterstitialAd unit ID : " + unitID);

        mInterstitial = new InterstitialAd(mContext);
        mInterstitial.setAdUnitId(unitID);

        AdRequest request = new AdRequest.Builder().build();
        mInterstitial.loadAd(request);

        // Passes the SDK's lifecycle events to mInterstitialAdResultListener. The listener is read
        // when each event fires, not when the ad is requested, so a listener registered later
        // still gets the events.
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(mInterstitialAdResultListener != null) {
                    mInterstitialAdResultListener.onLoadInterstitialAd(POAdvertisementImpADMOB.this);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if(mInterstitialAdResultListener != null) {
                    // The raw SDK code is converted first, so the listener only ever receives
                    // POAdvertisementDefine.AdErrorResult values.
                    mInterstitialAdResultListener.onFailLoadInterstitialAd(POAdvertisementImpADMOB.this, convertAdResultCode(i));
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if(mInterstitialAdResultListener != null) {
                    mInterstitialAdResultListener.onInterstitialAdClosed();
                }
            }

            // Opening the interstitial is reported to the listener as the ad being shown.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if(mInterstitialAdResultListener != null) {
                    mInterstitialAdResultListener.onShowInterstitialAd();
                }
            }
        });
    }

    /**
     * Initializes the AppLovin SDK before it obtains the shared rewarded instance. The listener is
     * attached before loadAd, so the load result comes back through it.
     */
    @Override
    public void requestRewardedAd(POAdvertisementInfo adInfo) {
        AppLovinSdk.initializeSdk(mContext);

        String unitID = mAdUnitIDMap.get(POAdvertisementDefine.AdType.REWARDED_VIDEO);

        mRewardedAd = MobileAds.getRewardedVideoAdInstance(mContext);
        // With no instance the method returns without telling any listener, and isRewardedAdLoaded
        // stays false.
        if (mRewardedAd == null) { return; }

        mRewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if(mRewardedAdResultListener != null) {
                    mRewardedAdResultListener.onLoadRewardedAd(POAdvertisementImpADMOB.this);
                }
            }

            // The opened, left-application and completed events are accepted but not passed on.
            @Override
            public void onRewardedVideoAdOpened() { }

            @Override
            public void onRewardedVideoStarted() {
                if(mRewardedAdResultListener != null) {
                    mRewardedAdResultListener.onRewardedAdStarted();
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
                if(mRewardedAdResultListener != null) {
                    mRewardedAdResultListener.onRewardedAdClosed();
                }
            }

            // The listener learns only that a reward was earned. The RewardItem's type and amount
            // are not passed along.
            @Override
            public void onRewarded(RewardItem rewardItem) {
                if(mRewardedAdResultListener != null) {
                    mRewardedAdResultListener.onRewarded();
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() { }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                if(mRewardedAdResultListener != null) {
                    mRewardedAdResultListener.onFailLoadRewardedAd(POAdvertisementImpADMOB.this, convertAdResultCode(i));
                }
            }

            @Override
            public void onRewardedVideoCompleted() { }
        });

        AdRequest request = new AdRequest.Builder().build();
        // The load is asynchronous. Success or failure comes back through the listener set above,
        // and show only works once isLoaded reports true.
        mRewardedAd.loadAd(unitID, request);
    }

    /**
     * Picks the loader setup from the ad type. Both banner-style types and the exit dialog
     * register an app-install and a content listener, so either format can fill the slot, and
     * MyAdListener reports failures and opens. Other ad types get a loader whose content callback
     * has an empty body, so nothing reaches mADViewResultListener for them.
     */
    AdLoader getAdLoaderType(final POAdvertisementInfo adInfo, String unitId) {
        AdLoader adLoader;

        switch (adInfo.getAdType()) {
            case NATIVE_MY_POLARIS_DRIVE:
            case NATIVE_EDITOR_ALLTIME:
                adLoader = new AdLoader.Builder(mContext, unitId)
                        .forAppInstallAd(buildAppInstallAdLoadedListener(adInfo))
                        .forContentAd(buildContentAdLoadedListener(adInfo))
                        .withAdListener(new MyAdListener(adInfo)).build();
                break;
            case NATIVE_CLOSE_DIALOG:
                //필요에 따라, Build된 NativeAdOptions을 AdLoader의 builder에 설정.
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                // These muted-start video options are attached only to the close-dialog loader.
                // The other types use the SDK's default video options.
                NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
                adLoader = new AdLoader.Builder(mContext, unitId)
                        .forAppInstallAd(buildAppInstallAdLoadedListener(adInfo))
                        .forContentAd(buildContentAdLoadedListener(adInfo))
                        .withAdListener(new MyAdListener(adInfo)).withNativeAdOptions(nativeAdOptions).build();
                break;
            default:
                adLoader = new AdLoader.Builder(mContext, "ca-app-pub-native/")
                        .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                            @Override
                            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                            }
                        }).build();
                break;
        }

        return adLoader;
    }


    /**
     * The listener keeps adInfo and, when an ad arrives, inflates the layout adInfo names. The
     * root of that layout must be a RelativeLayout, or the cast throws. The listener wraps the
     * layout in a NativeAppInstallAdView so the SDK can work with the asset views registered on
     * it, binds it, and then hands the wrapper to mADViewResultListener.
     */
    private NativeAppInstallAd.OnAppInstallAdLoadedListener buildAppInstallAdLoadedListener(final POAdvertisementInfo adInfo) {
        return new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent because the layout is added to the ad view on the next
                // line and not to an existing container.
                RelativeLayout contentView = (RelativeLayout) inflater.inflate(adInfo.getLayoutID(), null);
                NativeAppInstallAdView view = new NativeAppInstallAdView(mContext);
                view.addView(contentView);

                // NATIVE_CLOSE_DIALOG uses the richer exit-dialog binding with media, store and
                // stars. Every other type uses the compact banner binding.
                if(adInfo.getAdType() == POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG) {
                    bindAppInstallForExitDlg(view, appInstallAd, adInfo);
                } else {
                    bindAppInstallAdForNativeBanner(view, appInstallAd, adInfo);
                }

                // The listener gets the wrapper view, not the inflated layout. That keeps the
                // registered asset views inside the SDK's ad view when the caller places it on
                // screen.
                if(mADViewResultListener != null) {
                    mADViewResultListener.onSuccessLoadAd(POAdvertisementImpADMOB.this, view);
                }
            }
        };
    }

    /**
     * Does the same job as the app-install builder but for content ads, with NativeContentAdView
     * as the wrapper and the content-ad binders.
     */
    private NativeContentAd.OnContentAdLoadedListener buildContentAdLoadedListener(final POAdvertisementInfo adInfo) {
        return new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout contentView = (RelativeLayout) inflater.inflate(adInfo.getLayoutID(), null);
                NativeContentAdView view = new NativeContentAdView(mContext);
                view.addView(contentView);

                if(adInfo.getAdType() == POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG) {
                    bindContentAdViewForExitDlg(view, contentAd, adInfo);
                } else {
                    bindServiceContentAdForNativeBanner(view, contentAd, adInfo);
                }

                if(mADViewResultListener != null) {
                    mADViewResultListener.onSuccessLoadAd(POAdvertisementImpADMOB.this, view);
                }
            }
        };
    }

    /**
     * 메인 배너광고
     */
    private void bindAppInstallAdForNativeBanner(NativeAppInstallAdView adView, NativeAppInstallAd appInstallAd, POAdvertisementInfo adInfo) {
        // The views are found by IDs taken from adInfo, and findViewById returns null when a
        // layout lacks one. Title and subtitle are used without checks, so every layout bound here
        // must contain them.
        final TextView textViewTitle = (TextView) adView.findViewById(adInfo.getTitleID());
        final TextView textViewSubTitle = (TextView) adView.findViewById(adInfo.getSubtitleID());
        final ImageView imageViewIcon = (ImageView) adView.findViewById(adInfo.getIconImageID());

        final TextView textViewAction = (TextView) adView.findViewById(adInfo.getCallToActionBtnID());
        final RatingBar ratingBar = (RatingBar) adView.findViewById(adInfo.getRatingBarID());


        // An ad with no call-to-action text hides the button, but the button is still registered
        // as the call-to-action view.
        if(textViewAction != null) {
            if (!TextUtils.isEmpty(appInstallAd.getCallToAction())) {
                textViewAction.setText(appInstallAd.getCallToAction());
            } else {
                textViewAction.setVisibility(View.GONE);
            }

            textViewAction.setClickable(true);
            adView.setCallToActionView(textViewAction);
        }

        textViewTitle.setText(appInstallAd.getHeadline());
        textViewSubTitle.setText(appInstallAd.getBody());

        // The icon drawable is set only when both the view and the ad's icon exist, so a layout
        // without an icon view is allowed.
        if(imageViewIcon != null && appInstallAd.getIcon() != null) {
            imageViewIcon.setImageDrawable(appInstallAd.getIcon().getDrawable());
        }

        if(imageViewIcon != null) {
            adView.setIconView(imageViewIcon);
        }

        // The asset views are registered before setNativeAd, so the SDK already knows which views
        // belong to which asset when the ad is attached.
        adView.setHeadlineView(textViewTitle);
        adView.setBodyView(textViewSubTitle);
        adView.setIconView(imageViewIcon);
        adView.setCallToActionView(textViewAction);
        adView.setNativeAd(appInstallAd);

        adView.setVisibility(View.VISIBLE);

        /**
         * Rating bar action
         */
        if(adInfo.getAdType() == POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME) {
            if (ratingBar != null) {
                // A rating is shown only when it is above 0.5. A rating of 4.5 passes through
                // Double.toString as "4.5" and is set as 4.5f. A null rating, or one of 0.5 or
                // less, goes to the layout branch below.
                if (appInstallAd.getStarRating() != null && appInstallAd.getStarRating() > 0.5) {
                    ratingBar.setRating(Float.valueOf(Double.toString(appInstallAd.getStarRating())));
                } else {
                    // For the phone editor layout, the rating bar is hidden and the call-to-action
                    // is moved to the left edge. removeRule exists only from API 17, so older
                    // devices just add the left rule on top of the existing ones.
                    if (adInfo.getLayoutID() == com.veltazo.office.reader.team.R.layout.ad_native_editor_phone) {
                        ratingBar.setVisibility(View.GONE);

                        RelativeLayout.LayoutParams lpText = (RelativeLayout.LayoutParams) textViewAction.getLayoutParams();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            lpText.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        }
                        lpText.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        textViewAction.setLayoutParams(lpText);
                    } else if (adInfo.getLayoutID() == com.veltazo.office.reader.team.R.layout.ad_native_editor_phone) {
                        ratingBar.setVisibility(View.GONE);
                    }

                }
                // Logs the headline together with the raw rating value to help check what the
                // rating branch received.
                Log.v(TAG, "DFP Title : " + appInstallAd.getHeadline() + " Rating : " + appInstallAd.getStarRating());
            }
        }

    }

    /**
     * 앱 종료 광고
     */
    private void bindAppInstallForExitDlg(NativeAppInstallAdView adView, NativeAppInstallAd appInstallAd, POAdvertisementInfo adInfo){
        // Registers every exit-dialog asset view from adInfo's IDs. The casts below require the
        // body and call-to-action views to be TextViews, the icon to be an ImageView, the store
        // view to be a TextView and the stars to be a RatingBar.
        final TextView textViewTitle = (TextView) adView.findViewById(adInfo.getTitleID());
        adView.setImageView(adView.findViewById(adInfo.getMainImageID()));
        adView.setBodyView(adView.findViewById(adInfo.getBodyTextID()));
        adView.setCallToActionView(adView.findViewById(adInfo.getCallToActionBtnID()));
        adView.setIconView(adView.findViewById(adInfo.getIconImageID()));
        adView.setStarRatingView(adView.findViewById(adInfo.getInstallStarsID()));
        adView.setStoreView(adView.findViewById(adInfo.getStoreID()));

        textViewTitle.setText(appInstallAd.getHeadline());
        adView.setHeadlineView(textViewTitle);

        ((TextView) adView.getBodyView()).setText(appInstallAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(appInstallAd.getCallToAction());

        // The call-to-action view is made clickable explicitly, since the layout may declare it as
        // a plain TextView.
        adView.getCallToActionView().setClickable(true);

        if(appInstallAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());
        }

        List<NativeAd.Image> images = appInstallAd.getImages();
        // A video ad gets a MediaView that fills the media container, and the static image view is
        // hidden so only the video shows.
        if (appInstallAd.getVideoController().hasVideoContent()) {
            FrameLayout frameLayout = (FrameLayout) adView.findViewById(adInfo.getMediaViewContainerID());
            frameLayout.setVisibility(View.VISIBLE);
            MediaView mediaView = new MediaView(mContext);
            frameLayout.addView(mediaView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            adView.setMediaView(mediaView);
            adView.getImageView().setVisibility(View.GONE);
        } else {
            // A phone in landscape has too little height, so the main image is hidden there even
            // when the ad has images.
            if(DeviceUtil.isPhone(mContext) && !DeviceUtil.isPortrait(mContext)) { // phone + landscape
                adView.getImageView().setVisibility(View.GONE);
            } else {
                // Zero images hides the image view, and one image fills it. With several images,
                // each one becomes a new ImageView in the multi-image holder, so three images add
                // three views and hide the main image.
                if(images.size() == 0) {
                    adView.getImageView().setVisibility(View.GONE);
                } else if(images.size() == 1) { // 이미지를 최대 1개만 받는경우..?
                    ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                    adView.getImageView().setVisibility(View.VISIBLE);
                } else {
                    adView.getImageView().setVisibility(View.GONE);
                    ViewGroup imagesContainer = (ViewGroup) adView.findViewById(adInfo.getMultiImageHolderID());
                    imagesContainer.setVisibility(View.VISIBLE);
                    for (NativeAd.Image image : images) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setImageDrawable(image.getDrawable());
                        imagesContainer.addView(imageView);
                    }
                }
            }
        }

        // INVISIBLE, not GONE, keeps the store view's space so the layout around it does not shift
        // when there is no store.
        if(appInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(appInstallAd.getStore());
        }

        // A missing rating hides the stars but keeps their space. Otherwise the Double rating is
        // narrowed to float for the RatingBar.
        if(appInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(appInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // The ad is attached only after every asset view has been registered and filled.
        adView.setNativeAd(appInstallAd);
    }

    /**
     * 앱 종료 광고
     */
    private void bindContentAdViewForExitDlg(NativeContentAdView adView, NativeContentAd contentAd, POAdvertisementInfo adInfo){
        // Content ads have a logo instead of an app icon, so the icon view ID is registered as the
        // logo view. Headline, body and call-to-action must be TextViews for the casts below.
        adView.setHeadlineView(adView.findViewById(adInfo.getTitleID()));
        adView.setImageView(adView.findViewById(adInfo.getMainImageID()));
        adView.setBodyView(adView.findViewById(adInfo.getBodyTextID()));
        adView.setCallToActionView(adView.findViewById(adInfo.getCallToActionBtnID()));
        adView.setLogoView(adView.findViewById(adInfo.getIconImageID()));

        ((TextView) adView.getHeadlineView()).setText(contentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(contentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(contentAd.getCallToAction());

        adView.getCallToActionView().setClickable(true);

        // The logo is optional. With no logo the icon view keeps whatever the layout put there.
        if(contentAd.getLogo() != null) {
            ((ImageView) adView.getLogoView()).setImageDrawable(contentAd.getLogo().getDrawable());
        }

        List<NativeAd.Image> images = contentAd.getImages();
        // Images are hidden when there are none or when a phone is in landscape. Otherwise one
        // image fills the main view, and several images each get a new ImageView in the
        // multi-image holder.
        if(images == null || images.size() == 0 ||
            (DeviceUtil.isPhone(mContext) && !DeviceUtil.isPortrait(mContext))) {
            adView.getImageView().setVisibility(View.GONE);
        } else {
            if(images.size() > 0) {
                if(images.size() == 1) { // 이미지를 최대 1개만 받는경우..?
                    ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                    adView.getImageView().setVisibility(View.VISIBLE);
                } else {
                    adView.getImageView().setVisibility(View.GONE);
                    ViewGroup imagesContainer = (ViewGroup) adView.findViewById(adInfo.getMultiImageHolderID());
                    imagesContainer.setVisibility(View.VISIBLE);
                    for (NativeAd.Image image : images) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setImageDrawable(image.getDrawable());
                        imagesContainer.addView(imageView);
                    }
                }
            }
        }

        // These assets aren't supported by Content ads so let's hide them.
        adView.findViewById(adInfo.getStoreID()).setVisibility(View.INVISIBLE);
        // The layout must still contain both the store and the stars views, because findViewById
        // here is not checked for null.
        adView.findViewById(adInfo.getInstallStarsID()).setVisibility(View.INVISIBLE);
        // The ad is attached last, after the headline, image, body, call-to-action and logo views
        // are set up.
        adView.setNativeAd(contentAd);
    }

    /**
     * 메인 배너광고
     */
    private void bindServiceContentAdForNativeBanner(NativeContentAdView adView, final NativeContentAd contentAd, POAdvertisementInfo adInfo) {

        // Binds a content ad into the compact banner layout. The badge and rating bar are
        // optional, while the title, subtitle, icon and call-to-action must be present in the
        // layout.
        final TextView textViewTitle = (TextView) adView.findViewById(adInfo.getTitleID());
        final TextView textViewSubTitle = (TextView) adView.findViewById(adInfo.getSubtitleID());
        final ImageView imageViewIcon = (ImageView) adView.findViewById(adInfo.getIconImageID());

        final TextView textViewAction = (TextView) adView.findViewById(adInfo.getCallToActionBtnID());
        final ImageView imageViewBadge = (ImageView) adView.findViewById(adInfo.getIconPlaceAdBadgeID());

        final RatingBar ratingBar = (RatingBar) adView.findViewById(adInfo.getRatingBarID());

        // Only NATIVE_MY_POLARIS_DRIVE has a close button, so its layout must provide the close
        // ID. Tapping it reports onAdClosed to the native listener.
        if(adInfo.getAdType() == POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE) {
            ImageButton buttonClose = (ImageButton) adView.findViewById(adInfo.getADCloseID());
            buttonClose.setOnClickListener(v -> {
                if(mADViewResultListener != null) {
                    mADViewResultListener.onAdClosed();
                }
            });
        }

        // The headline and body go through Html.fromHtml so any markup they carry is rendered.
        // Empty values leave the layout's own text in place.
        if (!TextUtils.isEmpty(contentAd.getHeadline())) {
            textViewTitle.setText(Html.fromHtml(contentAd.getHeadline().toString()));
        }

        if (!TextUtils.isEmpty(contentAd.getBody())) {
            textViewSubTitle.setText(Html.fromHtml(contentAd.getBody().toString()));
        }

        // As in the app-install banner, a missing call-to-action hides the button, but the button
        // stays clickable and registered.
        if (!TextUtils.isEmpty(contentAd.getCallToAction())) {
            textViewAction.setText(contentAd.getCallToAction());
        } else {
            textViewAction.setVisibility(View.GONE);
        }

        textViewAction.setClickable(true);

        // The badge is shown only together with a logo, so an ad without a logo shows neither the
        // logo nor the badge.
        NativeAd.Image logoImage = contentAd.getLogo();
        if (logoImage != null) {
            imageViewIcon.setImageDrawable(logoImage.getDrawable());
            if(imageViewBadge != null) {
                imageViewBadge.setVisibility(View.VISIBLE);
            }
        }

        adView.setLogoView(imageViewIcon);

        adView.setHeadlineView(textViewTitle);
        adView.setAdvertiserView(textViewSubTitle);
        adView.setCallToActionView(textViewAction);
        // setNativeAd runs after the logo, headline, advertiser and call-to-action views are
        // registered.
        adView.setNativeAd(contentAd);

        adView.setVisibility(View.VISIBLE);

        /**
         * Rating bar action
         */
        if(adInfo.getAdType() == POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME) {
            if (ratingBar != null) {
                // Content ads carry no star rating, so unlike the app-install case there is no
                // rating check here. The phone editor layout always hides the bar and moves the
                // button to the left.
                if (adInfo.getLayoutID() == com.veltazo.office.reader.team.R.layout.ad_native_editor_phone) {
                    ratingBar.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams lpText = (RelativeLayout.LayoutParams) textViewAction.getLayoutParams();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        lpText.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    lpText.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    textViewAction.setLayoutParams(lpText);
                } else if (adInfo.getLayoutID() == com.veltazo.office.reader.team.R.layout.ad_native_editor_phone) {
                    ratingBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * One listener is created per loader and keeps the request's adInfo to label its log lines.
     * Load success is only logged here, because the format listeners report success together with
     * the built view. Failures and opens go to mADViewResultListener.
     */
    class MyAdListener extends AdListener {
        private POAdvertisementInfo poAdvertisementInfo = null;
        MyAdListener(POAdvertisementInfo adInfo) {
            poAdvertisementInfo = adInfo;
        }

        @Override
        public void onAdLoaded() {
            PoAdLogUtils.LOGD(TAG, poAdvertisementInfo.getAdType().toString() + ": Ad loaded.");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The raw code is logged before conversion, so the log keeps detail that the converted
            // enum loses. For example, code 2 is logged as 2 and reported as NETWORK_ERROR.
            PoAdLogUtils.LOGD(TAG, poAdvertisementInfo.getAdType().toString() + " => onAdFailedToLoad :" + errorCode);
            if(mADViewResultListener != null) {
                mADViewResultListener.onFailLoadNativeAd(POAdvertisementImpADMOB.this,
                        convertAdResultCode(errorCode));
            }
        }

        @Override
        public void onAdOpened() {
            // The SDK opening the ad is reported to the app as a click.
            if(mADViewResultListener != null) {
                mADViewResultListener.onAdClicked();
            }
            PoAdLogUtils.LOGD(TAG, poAdvertisementInfo.getAdType().toString() + " : Ad Opended.");
        }

        @Override
        public void onAdClosed() {
            PoAdLogUtils.LOGD(TAG, poAdvertisementInfo.getAdType().toString() + " : Ad Closed.");
        }

        @Override
        public void onAdLeftApplication() {
            // Here the ad type string is the log tag and the message is fixed, which is the
            // reverse of the other log calls in this listener.
            PoAdLogUtils.LOGD(poAdvertisementInfo.getAdType().toString(), " : Ad Left Application");
        }
    }

    @Override
    public boolean isRewardedAdLoaded() {
        // Returns false before any request, when the SDK gave no instance, or while a load is
        // still pending.
        return (mRewardedAd != null && mRewardedAd.isLoaded());
    }

    @Override
    public void showRewardedAd() {
        // Does nothing when no rewarded instance exists. Callers check isRewardedAdLoaded first so
        // that show acts on a loaded ad.
        if(mRewardedAd != null) {
            mRewardedAd.show();
        }
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // Reflects only the most recent interstitial request, because each request replaces
        // mInterstitial.
        return (mInterstitial != null && mInterstitial.isLoaded());
    }

    @Override
    public void showInterstitialAd() {
        // With no interstitial requested this does nothing and sends no callback, so callers rely
        // on isInterstitialAdLoaded.
        if(mInterstitial != null) {
            mInterstitial.show();
        }
    }

    /**
     * Banners are not supported for this vendor. The failure is reported synchronously during the
     * call, so the banner listener must be registered before the request or it is never told.
     */
    @Override
    public void requestBannerAD(POAdvertisementInfo adInfo) {
        if(mBannerAdViewLoadResultListener != null) {
            mBannerAdViewLoadResultListener.onFailLoadAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    /**
     * Only passes the listener to the base class, where the callbacks above read it at the moment
     * each event fires.
     */
    @Override
    public void registerAdViewLoadResultListener(NativeAdViewLoadResultListener resultListener) {
        super.registerAdViewLoadResultListener(resultListener);
    }

    @Override
    public void registerInterstitialAdResultListener(InterstitialAdResultListener resultListener) {
        super.registerInterstitialAdResultListener(resultListener);
    }

    @Override
    public void registerRewardedAdResultListener(RewardedAdResultListener resultListener) {
        super.registerRewardedAdResultListener(resultListener);
    }

    @Override
    public void registerBannerAdResultListener(BannerAdViewLoadResultListener resultListener) {
        super.registerBannerAdResultListener(resultListener);
    }

    /**
     * These lifecycle hooks do nothing for this vendor. Neither the interstitial nor the rewarded
     * instance is paused, resumed or released here.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }
}
