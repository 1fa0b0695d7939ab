/*
 * Checks which interstitial requests get as far as a vendor by logging one entry per vendor
 * callback while the conditions change: install age, the ad-free purchase flag and the daily count
 * of interstitials shown. The request helper builds a new loader each time, after wiping the
 * no-fill data and the event log, so each assertion sees only that request's events. The daily
 * count lives in shared preferences and carries over between loaders.
 */
package com.privenex.advertisement.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.privenex.advertisement.adinterface.base.InterstitialAdInterface;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementDefine.PoADPreferenceName;
import com.privenex.advertisement.info.POAdvertisementDefine.PoAdPreferenceKey;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.sysafen.service.activity.ActNHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's interstitial loader: which requests reach the vendors.
 */
@RunWith(RobolectricTestRunner.class)
public class PoInterstitialAdLoaderTest {

	/**
	 * One day in milliseconds: 86,400,000.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private ActNHome mActivity;
	private final List<String> mEvents = new ArrayList<>();

	private void setInstalledAgo(long ms) {
		PackageInfo info = shadowOf(mActivity.getPackageManager()).getInternalMutablePackageInfo(mActivity.getPackageName());
		info.firstInstallTime = System.currentTimeMillis() - ms;
	}

	private PoInterstitialAdLoader request() {
		// Wiping the no-fill data first keeps a vendor that failed in the previous request from
		// being locked out of this one.
		mActivity.getSharedPreferences(PoADPreferenceName.AD_NO_FILL_DATA_PREF, Context.MODE_PRIVATE).edit().clear().commit();
		mEvents.clear();
		PoInterstitialAdLoader loader = new PoInterstitialAdLoader(mActivity, PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL);
		loader.setInterstitialAdResultListener(new POAdvertisementInterface.InterstitialAdResultListener() {
			@Override
			public void onLoadInterstitialAd(InterstitialAdInterface interstitialAd) {
				mEvents.add("ok " + interstitialAd.getAdVendor());
			}

			@Override
			public void onFailLoadInterstitialAd(POAdvertisementInterface provider, POAdvertisementDefine.AdErrorResult code) {
				mEvents.add("fail " + provider.getAdVendor());
			}

			@Override
			public void onInterstitialAdClick() {
			}

			@Override
			public void onShowInterstitialAd() {
			}

			@Override
			public void onInterstitialAdClosed() {
			}
		});
		loader.requestAd();
		ShadowLooper.idleMainLooper();
		return loader;
	}

	@Test
	public void noVendorIsAskedWhenAdFreeInTheFirstDayOrOverTheDailyCap() {
		mActivity = Robolectric.buildActivity(ActNHome.class).setup().get();
		// Under one day since install (86,340,000 ms), no vendor is asked.
		setInstalledAgo(DAY - 60 * 1000L);
		request();
		assertEquals("[]", mEvents.toString());

		setInstalledAgo(2 * DAY);
		mActivity.getSharedPreferences("PURCHASE_PREF", Context.MODE_PRIVATE).edit().putBoolean("IS_PURCHASE_AD_FREE", true).commit();
		request();
		assertEquals("[]", mEvents.toString());
		mActivity.getSharedPreferences("PURCHASE_PREF", Context.MODE_PRIVATE).edit().clear().commit();

		// each interstitial shown counts; the third of the day is the last
		PoInterstitialAdLoader loader = request();
		// Both vendors fail to load here. The test counts requests that reach a vendor, not ads
		// that load.
		assertEquals("[fail ADMOB, fail ADX]", mEvents.toString());
		// Shows are counted by calling the loader directly. After two shows a further request
		// still goes out, and after the third the next request is dropped, so three a day is the
		// limit.
		loader.onShowInterstitialAd();
		loader.onShowInterstitialAd();
		request();
		assertEquals("[fail ADMOB, fail ADX]", mEvents.toString());
		loader.onShowInterstitialAd();
		request();
		assertEquals("[]", mEvents.toString());

		// a day after the first one shown, the count starts again
		SharedPreferences prefs = mActivity.getSharedPreferences(PoADPreferenceName.AD_INTERSTITIAL_PREF, Context.MODE_PRIVATE);
		// The time of the day's first show. Moving it back one DAY makes the day look over, so the
		// count starts again and the next request reaches both vendors.
		long first = prefs.getLong(PoAdPreferenceKey.AD_DAILY_INTERSTITIAL_FIRST_SUCCESS_TIME, 0);
		prefs.edit().putLong(PoAdPreferenceKey.AD_DAILY_INTERSTITIAL_FIRST_SUCCESS_TIME, first - DAY).commit();
		request();
		assertEquals("[fail ADMOB, fail ADX]", mEvents.toString());
	}
}
