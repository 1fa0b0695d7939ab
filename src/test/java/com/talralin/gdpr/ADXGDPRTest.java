/*
 * Robolectric tests that set the SIM country, start the home activity and follow the consent gate
 * to its outcome: the dialog shown or not, the region check result, the wasConsentShowing flag and
 * the answer saved in preferences. The dialog is answered through its agree or decline button.
 * Each saved answer is compared as an ADXConsentState ordinal. One test changes the default
 * Locale, so tearDown restores the one that was current when the test instance was made.
 */
package com.talralin.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.sysafen.service.activity.ActNHome;
import com.veltazo.office.reader.team.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The GDPR gate of the list ads: ADXGDPR as the home start and FmtHomeFileBrowser call it.
 */
@RunWith(RobolectricTestRunner.class)
public class ADXGDPRTest {

	/**
	 * Captured when the test instance is created, before the test body can change the default.
	 */
	private final Locale mLocale = Locale.getDefault();

	@After
	public void tearDown() {
		Locale.setDefault(mLocale);
	}

	private static void setSimCountry(String iso) {
		// The shadowed TelephonyManager reports this ISO code as the SIM country.
		TelephonyManager telephonyManager = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephonyManager).setSimCountryIso(iso);
	}

	// the country checks run off the main thread
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about five seconds, and idles the main looper
		// each round so that results posted to it are delivered; the final assert fails the test
		// if the condition never holds.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static ADXGDPR.ADXLocate checkLocate() throws InterruptedException {
		// The result arrives through a callback, possibly on another thread, so it is held in an
		// AtomicReference and polled.
		AtomicReference<ADXGDPR.ADXLocate> locate = new AtomicReference<>();
		ADXGDPR.checkInEEAorUnknown(locate::set);
		waitFor(() -> locate.get() != null);
		return locate.get();
	}

	// the answer as ADXGDPR stores it, in device-protected storage
	private static int savedAnswer(Context context) {
		// -1 comes back when no answer has been stored.
		return context.createDeviceProtectedStorageContext().getSharedPreferences("talralin", Context.MODE_PRIVATE).getInt("adx_result_gdpr", -1);
	}

	private static Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed dialog counts as none, so callers can wait for a dialog to appear and then
		// check that it is gone.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void inTheEEAListAdsWaitUntilConsentIsAnswered() throws InterruptedException {
		// With a German SIM the dialog appears, and wasConsentShowing stays false until agree is
		// tapped; the dialog then closes and the confirm state is saved.
		setSimCountry("de");
		ActNHome activity = Robolectric.buildActivity(ActNHome.class).setup().get();

		waitFor(() -> shownDialog() != null);
		assertEquals(ADXGDPR.ADXLocate.ADXLocateInEEAorUnknown, checkLocate());
		assertFalse(ADXGDPR.wasConsentShowing(activity));

		shownDialog().findViewById(R.id.adx_gdpr_agree).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(shownDialog());
		assertTrue(ADXGDPR.wasConsentShowing(activity));
		assertEquals(ADXGDPR.ADXConsentState.ADXConsentStateConfirm.ordinal(), savedAnswer(activity));

		// answered once: asking again answers at once, with no dialog
		ShadowDialog.reset();
		AtomicReference<ADXGDPR.ADXConsentState> again = new AtomicReference<>();
		ADXGDPR.initWithShowAdxConsent(activity, "00", false, again::set);
		waitFor(() -> again.get() != null);
		assertNull(shownDialog());
	}

	@Test
	public void outsideTheEEANoConsentIsAskedAndAdsGoAhead() throws InterruptedException {
		// A US SIM gives ADXLocateNotEEA. No dialog is shown, and the gate saves NotRequired and
		// reports consent as done.
		setSimCountry("us");
		ActNHome activity = Robolectric.buildActivity(ActNHome.class).setup().get();

		assertEquals(ADXGDPR.ADXLocate.ADXLocateNotEEA, checkLocate());
		waitFor(() -> ADXGDPR.wasConsentShowing(activity));
		assertNull(shownDialog());
		assertEquals(ADXGDPR.ADXConsentState.ADXConsentStateNotRequired.ordinal(), savedAnswer(activity));
	}

	@Test
	public void anUnknownRegionCountsAsEEAAndDeclineIsSaved() throws InterruptedException {
		// With no SIM country and an English locale that has no country, the region is unknown,
		// and the test expects it to be treated as inside the EEA.
		setSimCountry("");
		Locale.setDefault(new Locale("en"));
		ActNHome activity = Robolectric.buildActivity(ActNHome.class).setup().get();

		waitFor(() -> shownDialog() != null);
		assertEquals(ADXGDPR.ADXLocate.ADXLocateInEEAorUnknown, checkLocate());

		shownDialog().findViewById(R.id.adx_gdpr_decline).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ADXGDPR.wasConsentShowing(activity));
		assertEquals(ADXGDPR.ADXConsentState.ADXConsentStateDenied.ordinal(), savedAnswer(activity));
	}
}
