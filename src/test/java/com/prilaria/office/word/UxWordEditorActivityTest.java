/*
 * Launches the word editor activity under Robolectric on a temp file holding only a four-byte zip
 * signature. It then checks the doc type chosen for the file's extension, the status helper the
 * activity exposes and the mobile-view toggle on the navigation bar. The open helper drains the
 * main looper after setup, so the load and toolbar refresh have run before any assertion.
 */
package com.prilaria.office.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.veltazo.office.reader.team.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UxWordEditorActivityTest {

	private static UxWordEditorActivity open(String ext) throws Exception {
		File file = File.createTempFile("report", ext);
		// Only the zip header bytes are written. The doc type comes from the suffix given to
		// createTempFile, not from real document content.
		Files.write(file.toPath(), new byte[] { 'P', 'K', 3, 4 });
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxWordEditorActivity.class);
		intent.putExtra("key_filename", file.getPath());
		UxWordEditorActivity activity = Robolectric.buildActivity(UxWordEditorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	// Opening a .docx: after the load the word status helper reads the engine, and the viewer's
	// mobile-view button switches the view and shows it selected.
	@Test
	public void openReadsStatusAndTogglesMobileView() throws Exception {
		UxWordEditorActivity activity = open(".docx");
		// A .docx file is opened as doc type 1.
		assertEquals(1, activity.getDocType());
		UxWordCoreStatusHelper status = (UxWordCoreStatusHelper) activity.getToolBarUpdater();
		assertTrue(status.canAddBookMark());

		View mobileView = activity.findViewById(R.id.navi_btn_second);
		// The button starts unselected. One click must both switch the activity into mobile view
		// and mark the button selected.
		assertFalse(mobileView.isSelected());
		mobileView.performClick();
		assertTrue(activity.isMobileViewMode());
		assertTrue(mobileView.isSelected());
	}

	// An .odt file is edited as doc type 9.
	@Test
	public void odtOpensAsOdtType() throws Exception {
		// The same four bytes under a .odt suffix give doc type 9, so here the suffix alone
		// decides the type.
		assertEquals(9, open(".odt").getDocType());
	}
}
