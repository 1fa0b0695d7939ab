/*
 * Exercises the home list's native ad loader inside a real home activity. Every listener callback
 * is logged as a string in mEvents, so each test compares the whole sequence of vendor results.
 * Before a request, tests set what the loader checks: install age, the ad-free purchase flag, a
 * partner package and the no-fill times kept in shared preferences. Each request runs
 * initScheduler, then requestAd, then one idle of the main looper. A system property makes the
 * vendor that otherwise fills report no fill instead.
 */
package com.privenex.advertisement.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.sysafen.service.activity.ActNHome;
import com.veltazo.office.reader.team.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The home list's ad loader, created and asked as FmtHomeFileBrowser does it.
 */
@RunWith(RobolectricTestRunner.class)
public class PoFileBrowserNativeADViewLoaderTest {

	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private ActNHome mActivity;
	/**
	 * Entries read "ok <vendor>", "fail <vendor> <code>" or "closed", and toString gives the
	 * bracketed list the tests compare.
	 */
	private final List<String> mEvents = new ArrayList<>();
	private View mAdView;

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(ActNHome.class).setup().get();
		// Two days since install is past the first-day window tested below, so by default the
		// vendors are asked.
		setInstalledAgo(2 * DAY);
	}

	@After
	public void tearDown() {
		// Cleared after every test so the no-fill switch can't leak into the next test, even when
		// an assertion failed before the test cleared it itself.
		System.clearProperty("stub.admob.nofill");
	}

	private void setInstalledAgo(long ms) {
		// This is Robolectric's mutable package info for the app, so changing firstInstallTime
		// moves the install date the loader sees.
		PackageInfo info = shadowOf(mActivity.getPackageManager()).getInternalMutablePackageInfo(mActivity.getPackageName());
		info.firstInstallTime = System.currentTimeMillis() - ms;
	}

	private PoFileBrowserNativeADViewLoader createLoader() {
		PoFileBrowserNativeADViewLoader loader = new PoFileBrowserNativeADViewLoader(mActivity, PoAdvertisementGroupInfo.PoAdShowLocation.MY_POLARIS_DRIVE);
		loader.setAdViewLoadListener(new POAdvertisementInterface.NativeAdViewLoadResultListener() {
			@Override
			public void onSuccessLoadAd(POAdvertisementInterface provider, View adView) {
				mEvents.add("ok " + provider.getAdVendor());
				mAdView = adView;
			}

			@Override
			public void onFailLoadNativeAd(POAdvertisementInterface provider, POAdvertisementDefine.AdErrorResult code) {
				mEvents.add("fail " + provider.getAdVendor() + " " + code);
			}

			@Override
			public void onAdClicked() {
			}

			@Override
			public void onAdClosed() {
				mEvents.add("closed");
			}
		});
		return loader;
	}

	private void request(PoFileBrowserNativeADViewLoader loader) {
		// initScheduler comes before requestAd every time. Idling then runs the vendor callbacks
		// already posted to the main looper.
		loader.initScheduler();
		loader.requestAd();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void groupVendorsAreAskedInOrderAndThePlaceholderAdReachesTheList() {
		PoFileBrowserNativeADViewLoader loader = createLoader();
		request(loader);

		// The first vendor fails as not implemented, and the loader falls through to the next
		// vendor, which fills.
		assertEquals("[fail ADFIT NOT_IMPLEMENT_ERROR, ok ADMOB]", mEvents.toString());
		assertTrue(mAdView instanceof ViewGroup);
		// The view arrives without a parent, so the list can add it to its own row.
		assertNull(mAdView.getParent());
		assertEquals("Placeholder ad", ((TextView) mAdView.findViewById(R.id.tvBtitle)).getText().toString());
		assertEquals("Open", ((TextView) mAdView.findViewById(R.id.ad_call_to_action)).getText().toString());
		assertTrue(loader.isAvailableAdShow());

		// the row refreshes itself after the group's autoRefresh
		mEvents.clear();
		// Advancing the clock by the group's autoRefresh seconds fires the scheduled refresh,
		// which asks the vendors in the same order again.
		ShadowLooper.idleMainLooper(loader.getADGroupInfo().autoRefresh, TimeUnit.SECONDS);
		assertEquals("[fail ADFIT NOT_IMPLEMENT_ERROR, ok ADMOB]", mEvents.toString());

		// The close button inside the ad layout ends in onAdClosed.
		mAdView.findViewById(R.id.ibAdClose).performClick();
		assertEquals("closed", mEvents.get(mEvents.size() - 1));
	}

	@Test
	public void noFillLocksTheVendorForItsTime() {
		PoFileBrowserNativeADViewLoader loader = createLoader();
		System.setProperty("stub.admob.nofill", "true");
		request(loader);
		assertEquals("[fail ADFIT NOT_IMPLEMENT_ERROR, fail ADMOB NO_FILLED_AD]", mEvents.toString());

		System.clearProperty("stub.admob.nofill");
		// Stopping the earlier schedule means the events logged next come from this request alone.
		loader.cancelRefresh();
		mEvents.clear();
		request(loader);
		// The stub would fill now, but the vendor that reported no fill is skipped while its lock
		// lasts, so only the first vendor's failure shows.
		assertEquals("[fail ADFIT NOT_IMPLEMENT_ERROR]", mEvents.toString());

		// the lock time passes: the no-fill lies that far back
		loader.cancelRefresh();
		SharedPreferences noFill = mActivity.getSharedPreferences(POAdvertisementDefine.PoADPreferenceName.AD_NO_FILL_DATA_PREF, Context.MODE_PRIVATE);
		// Each stored value is a no-fill time in milliseconds. Moving it back by the lock time
		// makes the lock look as if it had already run out.
		for (Map.Entry<String, ?> entry : noFill.getAll().entrySet()) {
			noFill.edit().putLong(entry.getKey(), (Long) entry.getValue() - POAdvertisementDefine.AD_NO_FILL_REQUEST_LOCK_TIME).commit();
		}
		mEvents.clear();
		request(loader);
		assertEquals("[fail ADFIT NOT_IMPLEMENT_ERROR, ok ADMOB]", mEvents.toString());
	}

	@Test
	public void noVendorIsAskedForAdFreeUsersOrInTheFirstDay() {
		// With the ad-free purchase flag set, no vendor is asked at all.
		mActivity.getSharedPreferences("PURCHASE_PREF", Context.MODE_PRIVATE).edit().putBoolean("IS_PURCHASE_AD_FREE", true).commit();
		request(createLoader());
		assertEquals("[]", mEvents.toString());

		mActivity.getSharedPreferences("PURCHASE_PREF", Context.MODE_PRIVATE).edit().clear().commit();
		// One minute short of a day since install (86,340,000 ms) is still the first day, so
		// nothing is asked.
		setInstalledAgo(DAY - 60 * 1000L);
		request(createLoader());
		assertEquals("[]", mEvents.toString());

		// One minute past a day (86,460,000 ms), the vendors are asked again.
		setInstalledAgo(DAY + 60 * 1000L);
		request(createLoader());
		assertEquals("[fail ADFIT NOT_IMPLEMENT_ERROR, ok ADMOB]", mEvents.toString());
	}

	@Test
	public void withThePartnerAppInstalledNoAdIsLoaded() {
		PackageInfo partner = new PackageInfo();
		partner.packageName = "com.megastudy.mobile";
		// With this package installed, no vendor is asked, not even after a minute of looper time
		// in which a refresh could run, and the loader reports that no ad can be shown.
		shadowOf(mActivity.getPackageManager()).installPackage(partner);

		PoFileBrowserNativeADViewLoader loader = createLoader();
		request(loader);
		ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
		assertEquals("[]", mEvents.toString());
		assertTrue(!loader.isAvailableAdShow());
	}
}
