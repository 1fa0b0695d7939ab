/*
 * Relays rewarded-ad events for PDF export to PdfExportRewardedAdController, updating its shared
 * request flag, reward flag and load timeout and notifying its OnPdfExportRewardedAdListener. A
 * load success is reported only when the request was not cancelled, while a failure is reported
 * either way; both clear the requesting flag and cancel the timeout. Success after the ad closes
 * is reported only if onRewarded set the reward flag earlier.
 */
package com.privenex.office.advertisement;

import android.widget.Toast;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.base.RewardedAdInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.veltazo.office.reader.team.R;

import rx.android.schedulers.AndroidSchedulers;

class PdfExportRewardedAdListener implements POAdvertisementInterface.RewardedAdResultListener {

	final PdfExportRewardedAdController controller;

	PdfExportRewardedAdListener(final PdfExportRewardedAdController controller) {
		// the outer object
		this.controller = controller;
	}

	@Override
	public void onLoadRewardedAd(final RewardedAdInterface ad) {

		if(!controller.mIsRequestAdCanceled && null != controller.mOnPdfExportRewardedAdListener) {
			controller.mOnPdfExportRewardedAdListener.OnPdfExportRewardedLoad();
		}

		controller.mISRequestingAD = false;
		controller.cancelAdLoadTimeout();
	}

	@Override
	public void onFailLoadRewardedAd(POAdvertisementInterface ad,
			POAdvertisementDefine.AdErrorResult errorCode) {

		if(null != controller.mOnPdfExportRewardedAdListener) {
			controller.mOnPdfExportRewardedAdListener.OnPdfExportRewardedLoadFail(errorCode);
		}

		controller.cancelAdLoadTimeout();
		controller.mISRequestingAD = false;
	}

	@Override
	public void onRewarded() {
		controller.setIsObtainADRewarded(true);
		controller.cancelAdLoadTimeout();
	}

	@Override
	public void onRewardedAdClosed() {
		// Waits for one tick of the controller's timer built with 1000, then checks the reward
		// flag on the main thread; an IllegalStateException from the listener is printed and
		// answered with a toast.
		controller.getTimerObservable(1000)
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(
				tick -> {
					try {
						if(controller.isObtainAdRewarded() && null != controller.mOnPdfExportRewardedAdListener) {
							controller.mOnPdfExportRewardedAdListener.OnPdfExportRewardedSuccess();
						}
					} catch (IllegalStateException e) {
						e.printStackTrace();
						Toast.makeText(controller.mContext, R.string.string_premium_update_dialog_pdf_export, Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onRewardedAdStarted() {

	}
}
