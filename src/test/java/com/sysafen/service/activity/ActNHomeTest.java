/*
 * Robolectric tests of the home screen after its full setup. The toolbar title must name the SD
 * card storage. A first back press must only show the exit-confirm toast, and a second press
 * within two seconds must finish the activity.
 */
package com.sysafen.service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.veltazo.office.reader.team.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class ActNHomeTest {

	@Test
	public void startShowsHomeAndDoubleBackExits() {
		ActNHome activity = Robolectric.buildActivity(ActNHome.class).setup().get();

		// the toolbar's title button names the storage shown
		assertEquals(activity.getString(R.string.storage_sdcard), ((TextView) activity.getSupportActionBar().getCustomView()).getText().toString());

		// The first press arms the exit and shows the toast, so the activity stays open until the
		// next press.
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.confirmExit), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAfterTwoSecondsOnlyWarnsAgain() {
		ActNHome activity = Robolectric.buildActivity(ActNHome.class).setup().get();

		activity.onBackPressed();
		// Advancing the main looper's clock by 2001 ms passes the two-second window, so the next
		// press counts as a new first press and only warns.
		ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}
}
