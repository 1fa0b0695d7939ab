/*
 * Acts as one shared instance that passes ad-load results and schedule ticks on to the single UI
 * listener set last. With no listener set, events are dropped. A failure passes a null view, and
 * onAdClosed is ignored.
 */
package com.privenex.office.banner.external;

import android.view.View;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.sysafen.service.schedule.PoScheduleListener;

/**
 * Hands the editor ad loader's results and refresh ticks on to the banner on screen.
 */
public class EditorAdvertisementListener implements POAdvertisementInterface.NativeAdViewLoadResultListener, PoScheduleListener {

	public interface OnEditorAdvResultListener {
		void onSuccessLoadAd(View adView);
		void onFailLoadAd(View adView, POAdvertisementDefine.AdErrorResult errorResult);
		void onAdClicked();
		void onAdRefresh();
	}

	private static EditorAdvertisementListener sInstance;
	/**
	 * Only one receiver at a time; setting a new one replaces the old.
	 */
	private OnEditorAdvResultListener mUIListener;

	public static synchronized EditorAdvertisementListener getInstance() {
		if (sInstance == null)
			sInstance = new EditorAdvertisementListener();
		return sInstance;
	}

	public void setUIListener(OnEditorAdvResultListener listener) {
		mUIListener = listener;
	}

	@Override
	public void onSuccessLoadAd(POAdvertisementInterface provider, View adView) {
		if (mUIListener != null)
			mUIListener.onSuccessLoadAd(adView);
	}

	@Override
	public void onFailLoadNativeAd(POAdvertisementInterface provider, POAdvertisementDefine.AdErrorResult code) {
		if (mUIListener != null)
			mUIListener.onFailLoadAd(null, code);
	}

	@Override
	public void onAdClicked() {
		if (mUIListener != null)
			mUIListener.onAdClicked();
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void OnTick() {
		// Each schedule tick becomes an ad refresh request to the UI.
		if (mUIListener != null)
			mUIListener.onAdRefresh();
	}
}
