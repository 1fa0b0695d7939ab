package com.evbelia.videointro.adsconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.sysafen.service.activity.ActNHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The full-screen ad the editors start on opening a document.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlAppTest {

    @Test
    public void fullScreenAdScreenClosesWhenNoAdFills() {
        // setup() takes the home screen through resume, so it can start activities as it would in
        // use.
        ActNHome home = Robolectric.buildActivity(ActNHome.class).setup().get();
        ControlApp.startAdsFull(home, "read_activity");

        // startAdsFull passes the caller's action string to the ad screen as PARAM_ACTION.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AdsConFigApp.class.getName(), intent.getComponent().getClassName());
        assertEquals("read_activity", intent.getStringExtra("PARAM_ACTION"));

        // the ad screen shows its progress dialog, and the no-fill answer closes both at once, before the 5 s fallback
        AdsConFigApp adScreen = Robolectric.buildActivity(AdsConFigApp.class, intent).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // No ad fills here, so by the end of setup the dialog is already dismissed and the screen
        // is finishing. No clock advance is needed.
        assertFalse(progress.isShowing());
        assertTrue(adScreen.isFinishing());
    }
}
