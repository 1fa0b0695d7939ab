/*
 * Robolectric test that opens a small docx in the Word editor, chooses document info from its
 * menu, and checks the info screen against that file. The expected size and date strings come from
 * FmFileItem for the same file, so the test ties the screen to FmFileItem's formatting rather than
 * to literal values, while name, type and the two unknown fields are checked as fixed strings.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prilaria.office.word.UxWordEditorActivity;
import com.privenex.filemanager.FmFileItem;
import com.veltazo.office.reader.team.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UiFileInfoActivityTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// Document info from the editor's menu: name, type, location, size and date of the open file;
	// the author and last editor the engine does not know read "Unknown".
	@Test
	public void documentInfoShowsTheOpenFile() throws Exception {
		// A fresh temporary directory lets the file be named exactly report.docx.
		File file = new File(Files.createTempDirectory("info").toFile(), "report.docx");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		// The zip holds only word/document.xml with one paragraph.
		zip.putNextEntry(new ZipEntry("word/document.xml"));
		zip.write("<w:document><w:body><w:p><w:r><w:t>hi</w:t></w:r></w:p></w:body></w:document>".getBytes("UTF-8"));
		// Closing writes the zip's central directory before the editor reads the file.
		zip.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxWordEditorActivity.class);
		intent.putExtra("key_filename", file.getPath());
		UxWordEditorActivity editor = Robolectric.buildActivity(UxWordEditorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// The menu click only records the info intent; the info screen is then built from it.
		shadowOf(editor).clickMenuItem(R.id.editor_menu_document_info);
		Intent started = shadowOf(editor).getNextStartedActivity();
		assertEquals(UiFileInfoActivity.class.getName(), started.getComponent().getClassName());
		UiFileInfoActivity info = Robolectric.buildActivity(UiFileInfoActivity.class, started).setup().get();

		FmFileItem item = new FmFileItem(file);
		// Wrapping the shown location in File compares it as a path against the file's parent
		// directory.
		assertEquals(file.getParent(), new File(text(info, R.id.info_location)).getPath());
		assertEquals("report.docx", text(info, R.id.info_name));
		assertEquals("docx", text(info, R.id.info_type));
		assertEquals(item.getPath(), text(info, R.id.info_location));
		assertEquals(item.getSizeString(), text(info, R.id.info_size));
		// getDateString takes the info activity as its context.
		assertEquals(item.getDateString(info), text(info, R.id.info_last_modified));
		assertEquals("Unknown", text(info, R.id.info_writer));
		assertEquals("Unknown", text(info, R.id.info_last_modified_user));
	}
}
