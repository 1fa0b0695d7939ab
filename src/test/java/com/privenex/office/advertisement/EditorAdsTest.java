package com.privenex.office.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaria.office.word.UxWordEditorActivity;
import com.privenex.payment.activity.ActPayment;
import com.privenex.util.PreferencesUtil;
import com.sysafen.service.activity.ActNHome;
import com.sysafen.service.launcher.DocumentLauncher;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The editor's ads: the banner row with its remove-ads promo, the exit ad, the interstitial, the
 * usage info banner and the PDF export's rewarded ad.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorAdsTest {

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms. So 2 * DAY is two days since install and DAY / 2 is
	 * twelve hours.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	@After
	public void tearDown() {
		// System properties are JVM-wide, so the no-fill switch one test sets would otherwise
		// reach every later test.
		System.clearProperty("stub.admob.nofill");
	}

	/** Starts the home screen, installed installedAgo ms ago, and opens a .docx from it as DocumentLauncher does. */
	public static UxWordEditorActivity openDocx(long installedAgo) throws Exception {
		ActNHome home = Robolectric.buildActivity(ActNHome.class).setup().get();
		PackageInfo info = shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName());
		// The install time is set before the document is launched, so the editor's ad rules see an
		// install installedAgo ms old.
		info.firstInstallTime = System.currentTimeMillis() - installedAgo;
		File file = File.createTempFile("report", ".docx");
		// Only the four-byte ZIP signature a .docx starts with; the file holds no document parts.
		Files.write(file.toPath(), new byte[] { 'P', 'K', 3, 4 });
		new DocumentLauncher(home).launchDocumentByOtherApp(file.getPath());
		Intent intent = shadowOf(home).getNextStartedActivity();
		UxWordEditorActivity editor = Robolectric.buildActivity(UxWordEditorActivity.class, intent).setup().get();
		// Runs the work the editor posted while starting, so the banner row is filled before
		// callers inspect it.
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	private static ViewGroup bannerRow(Activity editor) {
		return editor.findViewById(R.id.banner_container);
	}

	private static View shown(Activity editor, int id) {
		View view = bannerRow(editor).findViewById(id);
		// Absent and hidden both give null. So assertNull covers a view that was removed and one
		// still attached but not shown.
		return view != null && view.isShown() ? view : null;
	}

	private static int promoCount(Activity activity) {
		return PreferencesUtil.getAppPreferencesInt(activity, "AD_FREE_EDITOR_PREF", "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT");
	}

	// With ads allowed the banner row shows the stand-in ad with its close button; closing it shows
	// the remove-ads promo, whose button opens the payment screen.
	@Test
	public void bannerClosesToPromoThatOpensPayment() throws Exception {
		// Two days since install is past the first day, so ads are allowed.
		UxWordEditorActivity editor = openDocx(2 * DAY);
		TextView title = (TextView) shown(editor, R.id.title_text);
		assertEquals("Placeholder ad", title.getText().toString());

		shown(editor, R.id.real_close_button).performClick();
		assertNull(shown(editor, R.id.title_text));
		// One close has shown the promo once.
		assertEquals(1, promoCount(editor));
		shown(editor, R.id.expand_button).performClick();
		assertEquals(ActPayment.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}

	// The promo replaces a closed ad three times in all; after that the closed banner just slides away.
	@Test
	public void promoShowsThreeTimesOnly() throws Exception {
		UxWordEditorActivity editor = openDocx(2 * DAY);
		// A stored count of 2 makes the next close the third and last promo.
		PreferencesUtil.setAppPreferencesInt(editor, "AD_FREE_EDITOR_PREF", "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT", 2);
		shown(editor, R.id.real_close_button).performClick();
		assertNotNull(shown(editor, R.id.expand_button));
		assertEquals(3, promoCount(editor));

		// A fresh editor reads the stored count of 3, so its close gets no promo.
		editor = openDocx(2 * DAY);
		shown(editor, R.id.real_close_button).performClick();
		// One second lets the banner's slide-away finish before the row is checked.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertNull(shown(editor, R.id.expand_button));
		assertNull(shown(editor, R.id.title_text));
		// Past the limit the count is left at 3, not raised further.
		assertEquals(3, promoCount(editor));
	}

	// In the first day after install no ad is shown: the row holds the usage info strip instead.
	// Tapping its text opens the expanded text; its close slides the strip away.
	@Test
	public void firstDayShowsUsageBannerThatExpandsAndCloses() throws Exception {
		// Twelve hours since install is inside the first day.
		UxWordEditorActivity editor = openDocx(DAY / 2);
		assertNull(shown(editor, R.id.title_text));
		TextView description = (TextView) shown(editor, R.id.description_text);
		assertEquals(editor.getString(R.string.banner_usage_free_version), description.getText().toString());

		description.performClick();
		Dialog expanded = ShadowDialog.getLatestDialog();
		assertTrue(expanded.isShowing());
		expanded.findViewById(R.id.close_text).performClick();
		// One second lets the strip's slide-away finish.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertFalse(expanded.isShowing());
		assertNull(shown(editor, R.id.description_text));
	}

	// Back with the exit ad loaded shows the exit dialog: Cancel stays in the editor, Exit closes it.
	@Test
	public void backShowsExitAdDialog() throws Exception {
		UxWordEditorActivity editor = openDocx(2 * DAY);
		editor.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.negativeButton).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(editor.isFinishing());

		// Lets the dismissal's posted work run before back is pressed again.
		shadowOf(Looper.getMainLooper()).idle();
		editor.onBackPressed();
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.positiveButton).performClick();
		assertTrue(editor.isFinishing());
	}

	// With no ad to fill the interstitial (nor the exit ad), the editor opens and stays open, and
	// back closes it at once.
	@Test
	public void noInterstitialFillLetsTheEditorGoOn() throws Exception {
		// Set before the editor opens, so both ad loads see no fill.
		System.setProperty("stub.admob.nofill", "true");
		UxWordEditorActivity editor = openDocx(2 * DAY);
		assertFalse(editor.isFinishing());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	// Export as PDF as a non-paying user offers the rewarded ad; with no fill the export stays a
	// premium feature and nothing is written. An ad-free user's export runs at once.
	@Test
	public void pdfExportOffersRewardedAdAndFailsOnNoFill() throws Exception {
		UxWordEditorActivity editor = openDocx(2 * DAY);
		File pdf = new File(Files.createTempDirectory("export").toFile(), "report.pdf");
		Intent result = new Intent();
		// These extras carry the save dialog's answer. SaveMode travels as its ordinal, so
		// reordering that enum changes the value sent.
		result.putExtra("localPath", pdf.getPath());
		result.putExtra("SaveMode", UiFileSaveDialogFragment.SaveMode.EXPORT_PDF.ordinal());

		shadowOf(editor).clickMenuItem(R.id.editor_menu_export_pdf);
		Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
		shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(editor.getString(R.string.pdf_export_rewarded_message), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
		assertEquals(editor.getString(R.string.string_premium_update_dialog_pdf_export), ShadowToast.getTextOfLatestToast());
		assertFalse(pdf.exists());

		// From here the user is ad-free, and the same save result is delivered again.
		PreferencesUtil.setAppPreferencesBool(editor, "PURCHASE_PREF", "IS_PURCHASE_AD_FREE", true);
		shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
		assertTrue(pdf.exists());
		// No new dialog was raised, so the export ran without the rewarded offer.
		assertTrue(ShadowDialog.getLatestDialog() == offer);
	}
}
