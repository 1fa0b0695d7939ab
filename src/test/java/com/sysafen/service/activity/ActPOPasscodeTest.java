/*
 * Tests of the passcode screen in its set, lock, change and remove modes, chosen by a STATE_ACTION
 * extra that holds a PoPasscodeState ordinal. Home also starts this screen for a result while a
 * passcode is enabled. Digits are entered by clicking number-pad cells, and each dialog is checked
 * by its message and closed with its positive button. The outcome is read as the PoPasscodeResult
 * ordinal the screen finishes with. The passcode and its on/off flag live in
 * POAppPassPreferenceUtil, and returnToHome hands the lock's result back to home as the framework
 * would.
 */
package com.sysafen.service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeResult;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeState;
import com.veltazo.office.reader.team.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class ActPOPasscodeTest {

	/**
	 * The application context is used to look up strings and to read and write the stored passcode
	 * settings.
	 */
	private final Context mContext = RuntimeEnvironment.getApplication();

	@Test
	public void setAsksTwiceAndStartsOverOnMismatch() {
		ActPOPasscode passcode = startPasscode(PoPasscodeState.STATE_PASS_INIT);
		assertEquals(mContext.getString(R.string.inputNewpass), text(passcode));

		// The first entry leads to a prompt to repeat the passcode. A different second entry shows
		// the mismatch dialog and goes back to asking for a new passcode, without enabling the
		// lock.
		tap(passcode, "1234");
		assertEquals(mContext.getString(R.string.inputpass), text(passcode));
		tap(passcode, "1235");
		confirm(R.string.passcode_wrong_on_init);
		assertEquals(mContext.getString(R.string.inputNewpass), text(passcode));
		assertFalse(POAppPassPreferenceUtil.getAppPasscodeSetting(mContext));

		// Two matching entries store the code, enable the lock, and finish with
		// RESULT_PASS_SETTING.
		tap(passcode, "1234");
		tap(passcode, "1234");
		confirm(R.string.passcode_complete);
		assertEquals("1234", POAppPassPreferenceUtil.getPasscodePreferences(mContext));
		assertTrue(POAppPassPreferenceUtil.getAppPasscodeSetting(mContext));
		assertResult(passcode, PoPasscodeResult.RESULT_PASS_SETTING);
	}

	@Test
	public void homeStartLocksUntilTheRightPasscode() {
		setPasscode("1234");
		ActivityController<ActNHome> home = Robolectric.buildActivity(ActNHome.class).setup();
		// With a passcode enabled, starting home launches the lock for a result. That intent is
		// reused so the passcode screen starts in the lock mode home chose.
		Intent lock = shadowOf(home.get()).getNextStartedActivityForResult().intent;
		ActPOPasscode passcode = Robolectric.buildActivity(ActPOPasscode.class, lock).setup().get();
		assertEquals(mContext.getString(R.string.inputpass), text(passcode));

		// A wrong code shows the wrong-passcode dialog and keeps the lock open for another try.
		tap(passcode, "0000");
		confirm(R.string.passcode_wrong);
		assertFalse(passcode.isFinishing());
		tap(passcode, "1234");
		assertResult(passcode, PoPasscodeResult.RESULT_PASS_SUCCESS);

		// After a successful result, home stays open and does not start the lock again.
		returnToHome(home, lock, passcode);
		assertFalse(home.get().isFinishing());
		assertNull(shadowOf(home.get()).getNextStartedActivityForResult());

		// back at the front later on: locked again
		home.pause().resume();
		assertEquals(ActPOPasscode.class.getName(),
				shadowOf(home.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	// five wrong passcodes on the lock screen: after the warning's OK the lock closes and takes no more guesses
	@Test
	public void fiveWrongPasscodesCloseTheLockWithoutUnlocking() {
		setPasscode("1234");
		ActPOPasscode passcode = startPasscode(PoPasscodeState.STATE_PASS_LOCK);
		// Each of the first four wrong entries shows the plain wrong-passcode dialog. The fifth
		// shows the logout message instead. After that even the right code does not unlock, and
		// the screen finishes with RESULT_NOT_SETTING.
		for (int i = 0; i < 4; i++) {
			tap(passcode, "0000");
			confirm(R.string.passcode_wrong);
		}
		tap(passcode, "0000");
		confirm(R.string.passcode_logoutmsg);
		tap(passcode, "1234");
		assertResult(passcode, PoPasscodeResult.RESULT_NOT_SETTING);
	}

	@Test
	public void lockLeftWithoutSuccessFinishesHome() {
		setPasscode("1234");
		ActivityController<ActNHome> home = Robolectric.buildActivity(ActNHome.class).setup();
		Intent lock = shadowOf(home.get()).getNextStartedActivityForResult().intent;
		home.pause();
		// Home gets RESULT_NOT_SETTING for its lock request and must finish itself rather than
		// show its content.
		shadowOf(home.get()).receiveResult(lock, PoPasscodeResult.RESULT_NOT_SETTING.ordinal(), lock);
		assertTrue(home.get().isFinishing());
	}

	@Test
	public void changeAsksOldThenNewAndRemoveClearsTheLock() {
		setPasscode("1234");
		ActPOPasscode change = startPasscode(PoPasscodeState.STATE_CHANGE_PASS);
		// Change mode first checks the old code. Only after it matches does the prompt switch to a
		// new code, which is asked for twice as in set mode.
		tap(change, "1111");
		confirm(R.string.passcode_wrong);
		tap(change, "1234");
		assertEquals(mContext.getString(R.string.inputNewpass), text(change));
		tap(change, "5678");
		tap(change, "5678");
		confirm(R.string.passcode_complete);
		assertEquals("5678", POAppPassPreferenceUtil.getPasscodePreferences(mContext));
		assertResult(change, PoPasscodeResult.RESULT_PASS_SETTING);

		// Unlock mode with the current code deletes the passcode. A home built afterwards then
		// starts no lock screen.
		ActPOPasscode remove = startPasscode(PoPasscodeState.STATE_PASS_UNLOCK);
		tap(remove, "5678");
		confirm(R.string.passcode_deleted);
		assertFalse(POAppPassPreferenceUtil.getAppPasscodeSetting(mContext));
		assertResult(remove, PoPasscodeResult.RESULT_SETTING_CLEAR);

		ActNHome home = Robolectric.buildActivity(ActNHome.class).setup().get();
		assertNull(shadowOf(home).getNextStartedActivityForResult());
	}

	@Test
	public void fingerprintUnlocksWhereTheDeviceHasOne() throws InterruptedException {
		setPasscode("1234");
		// The shadow fingerprint manager reports hardware and one enrolled fingerprint, so the
		// lock screen also listens for a fingerprint.
		ShadowFingerprintManager fingerprint = Shadow.extract(mContext.getSystemService(FingerprintManager.class));
		fingerprint.setIsHardwareDetected(true);
		fingerprint.setDefaultFingerprints(1);

		ActivityController<ActNHome> home = Robolectric.buildActivity(ActNHome.class).setup();
		Intent lock = shadowOf(home.get()).getNextStartedActivityForResult().intent;
		ActPOPasscode passcode = Robolectric.buildActivity(ActPOPasscode.class, lock).setup().get();

		fingerprint.authenticationSucceeds();
		// The authentication callback arrives asynchronously. This loop polls up to 100 times at
		// 10 ms, idling the main looper, until the passcode screen finishes.
		for (int i = 0; i < 100 && !passcode.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertResult(passcode, PoPasscodeResult.RESULT_PASS_SUCCESS);
		returnToHome(home, lock, passcode);
		assertFalse(home.get().isFinishing());
	}

	private void setPasscode(String code) {
		POAppPassPreferenceUtil.setPasscodePreferences(mContext, code);
		POAppPassPreferenceUtil.setAppPasscodeSetting(mContext, true);
	}

	private static ActPOPasscode startPasscode(PoPasscodeState state) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPOPasscode.class);
		intent.putExtra("STATE_ACTION", state.ordinal());
		return Robolectric.buildActivity(ActPOPasscode.class, intent).setup().get();
	}

	private static void tap(ActPOPasscode activity, String digits) {
		GridView pad = (GridView) activity.findViewById(R.id.grid_number_pad);
		for (char c : digits.toCharArray()) {
			// Digits 1 to 9 map to pad cells 0 to 8 and 0 maps to cell 10. For example, '4' clicks
			// cell 3. Cell 9 is never tapped here.
			int cell = c == '0' ? 10 : c - '1';
			pad.getChildAt(cell).findViewById(R.id.btnnumitem).performClick();
		}
		// Runs whatever the last click posted, such as the code check or a dialog, before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void confirm(int messageId) {
		// The latest alert dialog must show the expected message. Its positive button is then
		// pressed, and idling lets the click's follow-up step run.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mContext.getString(messageId), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(ActPOPasscode activity) {
		return ((TextView) activity.findViewById(R.id.tv_passcode)).getText().toString();
	}

	private static void assertResult(ActPOPasscode activity, PoPasscodeResult result) {
		assertTrue(activity.isFinishing());
		// The result code is compared with the ordinal of the expected PoPasscodeResult.
		assertEquals(result.ordinal(), shadowOf(activity).getResultCode());
	}

	private static void returnToHome(ActivityController<ActNHome> home, Intent lock, ActPOPasscode passcode) {
		ShadowActivity shadowPasscode = shadowOf(passcode);
		// Home is paused, then given the result, then resumed, the order in which a started
		// activity returns. Home's resume decides whether to lock again.
		home.pause();
		shadowOf(home.get()).receiveResult(lock, shadowPasscode.getResultCode(), shadowPasscode.getResultIntent());
		home.resume();
	}
}
