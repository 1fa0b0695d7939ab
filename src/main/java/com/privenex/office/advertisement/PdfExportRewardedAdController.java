/*
 * Manages the rewarded ad shown before a PDF export. requestAd asks the ad interface for one ad at
 * a time and starts an Rx timer. If the timer fires first, the listener hears of a network-error
 * load failure, unless cancelRequest came first. Ad results arrive through the
 * PdfExportRewardedAdListener the constructor registers with this controller. The reward flag
 * lives in app preferences, is cleared at each request and is read back by isObtainAdRewarded.
 */
package com.privenex.office.advertisement;

import android.app.Activity;
import android.content.Context;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.base.RewardedAdInterface;
import com.privenex.advertisement.factory.POADInterfaceFactory;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementDefine.PoADPreferenceName;
import com.privenex.advertisement.info.POAdvertisementDefine.PoAdPreferenceKey;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The rewarded ad a non-paying user watches to export a document as PDF. The export may run once
 * the ad has closed after giving its reward; the reward is kept until the next request.
 */
public class PdfExportRewardedAdController {

	public interface OnPdfExportRewardedAdListener {
		void OnPdfExportRewardedLoad();
		void OnPdfExportRewardedLoadFail(POAdvertisementDefine.AdErrorResult errorCode);
		void OnPdfExportRewardedSuccess();
	}

	Context mContext;
	OnPdfExportRewardedAdListener mOnPdfExportRewardedAdListener;
	/**
	 * Set by cancelRequest; when set, a late timer tick reports nothing.
	 */
	boolean mIsRequestAdCanceled;
	/**
	 * Stops overlapping requests. It is cleared by the timeout tick or by cancelRequest.
	 */
	boolean mISRequestingAD;

	private final POAdvertisementInterface mAdInterface;
	private Subscription mTimeoutSubscription;

	public PdfExportRewardedAdController(Activity activity) {
		mContext = activity;
		// Always uses the ADMOB vendor from POAdvertisementDefine.
		mAdInterface = POADInterfaceFactory.createAdvertisementInterface(activity, POAdvertisementDefine.AdVendor.ADMOB);
		mAdInterface.registerRewardedAdResultListener(new PdfExportRewardedAdListener(this));
	}

	public void setListener(OnPdfExportRewardedAdListener listener) {
		mOnPdfExportRewardedAdListener = listener;
	}

	/**
	 * Asks for a rewarded ad; no answer within timeoutMs counts as a failed load. An ad-free user
	 * is shown no ad, so nothing is asked for.
	 */
	public void requestAd(long timeoutMs) {
		// Does nothing for ad-free users, or while a request is already in flight.
		if (PoLinkServiceUtil.isAdFreeUser(mContext) || mISRequestingAD)
			return;
		mIsRequestAdCanceled = false;
		mISRequestingAD = true;
		// Clears any earlier reward so it cannot unlock a new export.
		setIsObtainADRewarded(false);
		// The tick is delivered on the main thread, where the listener runs.
		mTimeoutSubscription = getTimerObservable(timeoutMs)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(tick -> {
					mISRequestingAD = false;
					if (!mIsRequestAdCanceled && mOnPdfExportRewardedAdListener != null)
						mOnPdfExportRewardedAdListener.OnPdfExportRewardedLoadFail(POAdvertisementDefine.AdErrorResult.NETWORK_ERROR);
				});
		mAdInterface.requestRewardedAd(null);
	}

	public void cancelRequest() {
		mIsRequestAdCanceled = true;
		mISRequestingAD = false;
		cancelAdLoadTimeout();
	}

	public boolean isLoaded() {
		// False whenever the interface does not support rewarded ads.
		return mAdInterface instanceof RewardedAdInterface && ((RewardedAdInterface) mAdInterface).isRewardedAdLoaded();
	}

	public void showAd() {
		// Does nothing when no ad is loaded.
		if (isLoaded())
			((RewardedAdInterface) mAdInterface).showRewardedAd();
	}

	void cancelAdLoadTimeout() {
		if (mTimeoutSubscription != null) {
			// Unsubscribing stops a pending tick. Nulling the field makes repeat calls harmless.
			mTimeoutSubscription.unsubscribe();
			mTimeoutSubscription = null;
		}
	}

	void setIsObtainADRewarded(boolean isRewarded) {
		// Kept in app preferences, so the value outlives this controller.
		PreferencesUtil.setAppPreferencesBool(mContext, PoADPreferenceName.AD_REWARDED_PDF_EXPORT_PREF, PoAdPreferenceKey.AD_IS_OBTAIN_REWARDED_PDF_EXPORT, isRewarded);
	}

	boolean isObtainAdRewarded() {
		return PreferencesUtil.getAppPreferencesBool(mContext, PoADPreferenceName.AD_REWARDED_PDF_EXPORT_PREF, PoAdPreferenceKey.AD_IS_OBTAIN_REWARDED_PDF_EXPORT, false);
	}

	Observable<Long> getTimerObservable(long ms) {
		// Emits one value after ms milliseconds on RxJava's default computation scheduler.
		return Observable.timer(ms, TimeUnit.MILLISECONDS);
	}
}
