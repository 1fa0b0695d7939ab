/*
 * Under Robolectric the application class comes from the manifest; creating the word editor for a
 * temporary .docx must start the full-screen ad screen with the ad SDK already initialized.
 */
package com.evbelia.videointro.adsconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.ads.AudienceNetworkAds;
import com.prilaria.office.word.UxWordEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    // the manifest's application has set up the ad SDK by the time the first editor asks for its full-screen ad
    @Test
    public void adSdkIsSetUpBeforeTheEditorsFullScreenAd() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        // createTempFile makes an empty file on disk, so the filename extra points at a path that
        // exists.
        File file = File.createTempFile("report", ".docx");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxWordEditorActivity.class).putExtra("key_filename", file.getPath());
        UxWordEditorActivity editor = Robolectric.buildActivity(UxWordEditorActivity.class, intent).create().get();

        // getNextStartedActivity returns the intent the editor started during create.
        assertEquals(AdsConFigApp.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AudienceNetworkAds.isInitialized(editor));
    }
}
