/*
 * Tests the ad-free purchase by building purchase answers the store would send, signing them with
 * a key made for each test, and checking the ad-free flag kept in preferences. setUp publishes the
 * public half of that key before each test, purchase() signs answers with a chosen private key,
 * and tearDown clears both the registered purchases and the key. Purchases reach the app through
 * BillingClient's owned-purchase list, either when the payment screen opens (openPayment) or when
 * PaymentCheckService is created. Each test then reads the flag through isAdFree and checks
 * whether the word editor shows an ad.
 */
package com.privenex.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.prilaria.office.word.UxWordEditorActivity;
import com.privenex.office.advertisement.EditorAdsTest;
import com.privenex.payment.activity.ActPayment;
import com.privenex.util.PreferencesUtil;
import com.sysafen.service.activity.ActNHome;
import com.veltazo.office.reader.team.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;

/**
 * The ad-free purchase: the payment screen against the billing stand-in, which answers unpaid, and
 * the rules by which the purchase answers set the ad-free flag.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	/**
	 * The product id that purchaseAnswerRules and reportedPurchaseRemovesAds treat as the
	 * remove-ads purchase.
	 */
	private static final String REMOVE_ADS = "com.veltazo.office.reader.team.remove.ads";
	/**
	 * One day in milliseconds, 86,400,000; the 1000L makes the product a long, and openDocx is
	 * called with 2 * DAY = 172,800,000.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	/**
	 * A new key pair for each test; only purchases signed with its private half are meant to count
	 * as signed by the store.
	 */
	private KeyPair mStoreKey;

	@Before
	public void setUp() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		mStoreKey = generator.generateKeyPair();
		// The public key's encoded bytes go into the property as one unwrapped Base64 line, and
		// purchaseAnswerRules expects a purchase signed with any other key to be refused.
		System.setProperty("remoteconfig.inapp_purchase_rsa_public_key", Base64.encodeToString(mStoreKey.getPublic().getEncoded(), Base64.NO_WRAP));
	}

	@After
	public void tearDown() {
		// Without this, a purchase registered in one test would still be owned in the next, and
		// purchaseFailsWithSupportOptionAndAdsStay would no longer find the product unpaid.
		BillingClient.clearOwnedPurchases();
		System.clearProperty("remoteconfig.inapp_purchase_rsa_public_key");
	}

	private static Purchase purchase(String sku, int state, PrivateKey signer) throws Exception {
		// For example, purchase(REMOVE_ADS, 0, key) signs
		// {"productId":"com.veltazo.office.reader.team.remove.ads","purchaseState":0,"purchaseToken":"token"};
		// the exact UTF-8 bytes of this string are what get signed.
		String json = "{\"productId\":\"" + sku + "\",\"purchaseState\":" + state + ",\"purchaseToken\":\"token\"}";
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(signer);
		signature.update(json.getBytes("UTF-8"));
		return new Purchase(json, Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
	}

	private static boolean isAdFree() {
		// Reads the flag and falls back to false when it was never written.
		return PreferencesUtil.getAppPreferencesBool(RuntimeEnvironment.getApplication(), "PURCHASE_PREF", "IS_PURCHASE_AD_FREE", false);
	}

	/** Opens the payment screen from the home drawer's ad-free banner. */
	private static ActPayment openPayment() {
		ActNHome home = Robolectric.buildActivity(ActNHome.class).setup().get();
		home.findViewById(R.id.llAdFreeBanner).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		ActPayment payment = Robolectric.buildActivity(ActPayment.class, intent).setup().get();
		// Runs work posted to the main looper, such as the billing answers, so the button text and
		// the flag are final before the caller asserts on them.
		shadowOf(Looper.getMainLooper()).idle();
		return payment;
	}

	// The screen shows the product at the stand-in's price; buying ends in the failure popup with
	// the contact-support option, the flag stays false and the editor still shows its ad.
	@Test
	public void purchaseFailsWithSupportOptionAndAdsStay() throws Exception {
		ActPayment payment = openPayment();
		Button purchase = payment.findViewById(R.id.purchase);
		// The price argument is "-", so no price has been filled in yet.
		assertEquals(payment.getString(R.string.purchaseNow, "-"), purchase.getText().toString());
		assertTrue(purchase.isEnabled());
		assertEquals(View.GONE, payment.findViewById(R.id.progress).getVisibility());

		purchase.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The failure text includes the BILLING_UNAVAILABLE response code, which ties the popup to
		// that answer.
		assertEquals(payment.getString(R.string.errorPurchase, BillingClient.BillingResponse.BILLING_UNAVAILABLE),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals(payment.getString(R.string.string_billing_restore_ask), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		assertFalse(isAdFree());

		UxWordEditorActivity editor = EditorAdsTest.openDocx(2 * DAY);
		assertNotNull(editor.findViewById(R.id.real_close_button));
	}

	// A purchase the store reports (a test's own call) shows as purchased, sets the flag, and the
	// editor then shows no banner.
	@Test
	public void reportedPurchaseRemovesAds() throws Exception {
		// State 0 signed with the store key is the one answer that counts as a completed purchase.
		BillingClient.addOwnedPurchase(purchase(REMOVE_ADS, 0, mStoreKey.getPrivate()));
		ActPayment payment = openPayment();
		Button purchase = payment.findViewById(R.id.purchase);
		assertEquals(payment.getString(R.string.purchased), purchase.getText().toString());
		assertFalse(purchase.isEnabled());
		assertTrue(isAdFree());

		UxWordEditorActivity editor = EditorAdsTest.openDocx(2 * DAY);
		assertEquals(0, ((ViewGroup) editor.findViewById(R.id.banner_container)).getChildCount());
	}

	// The home screen starts the re-check; only a completed remove-ads purchase signed by the store
	// sets the flag, and an answer without one clears it.
	@Test
	public void purchaseAnswerRules() throws Exception {
		Robolectric.buildActivity(ActNHome.class).setup();
		// Creating the home screen is enough to start the check service.
		assertEquals(PaymentCheckService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		// Each of these three purchases breaks exactly one rule: a foreign signature, state 1, or
		// a different product.
		BillingClient.addOwnedPurchase(purchase(REMOVE_ADS, 0, generator.generateKeyPair().getPrivate()));
		BillingClient.addOwnedPurchase(purchase(REMOVE_ADS, 1, mStoreKey.getPrivate()));
		BillingClient.addOwnedPurchase(purchase("com.veltazo.office.reader.team.other", 0, mStoreKey.getPrivate()));
		// The flag starts as true, so the false result below shows the check clears it and does
		// not just leave it unset.
		PreferencesUtil.setAppPreferencesBool(RuntimeEnvironment.getApplication(), "PURCHASE_PREF", "IS_PURCHASE_AD_FREE", true);
		Robolectric.buildService(PaymentCheckService.class).create();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(isAdFree());
		// Even when no purchase is accepted, the check records when it last ran.
		assertTrue(PreferencesUtil.getAppPreferencesLong(RuntimeEnvironment.getApplication(), "PURCHASE_PREF", "LAST_CHECK_PURCHASE_TIME", 0) > 0);

		BillingClient.addOwnedPurchase(purchase(REMOVE_ADS, 0, mStoreKey.getPrivate()));
		// A second run with a valid purchase added turns the flag on, even though the three
		// rejected purchases are still owned.
		Robolectric.buildService(PaymentCheckService.class).create();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(isAdFree());
	}
}
