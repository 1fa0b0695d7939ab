package com.prilaria.office.texteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UxTextEditorActivityTest {

	private static UxTextEditorActivity open(File file) {
		return open(file, null);
	}

	private static UxTextEditorActivity open(File file, String searchKey) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxTextEditorActivity.class);
		intent.putExtra("key_filename", file.getPath());
		// The search key may be null; the one-file open depends on a null key starting no find.
		intent.putExtra("search-key", searchKey);
		UxTextEditorActivity activity = Robolectric.buildActivity(UxTextEditorActivity.class, intent).setup().get();
		// The document finishes loading on the main looper after setup, so it is idled before
		// tests read the engine.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static File write(byte[] bytes) throws Exception {
		File file = File.createTempFile("note", ".txt");
		Files.write(file.toPath(), bytes);
		return file;
	}

	// Opening a .txt: the saved encoding and font size apply, and after the load the toolbar state
	// is read from the engine through the text status helper.
	@Test
	public void openAppliesPreferencesAndReadsStatus() throws Exception {
		// commit() writes synchronously, so the preferences are stored before the activity reads
		// them at launch.
		RuntimeEnvironment.getApplication().getSharedPreferences("Pref_TextEditor", Context.MODE_PRIVATE).edit()
				.putInt("Pref_TE_Encoding", UiEnum.EncodingType.WESTERN.ordinal()).putInt("Pref_TE_FontSize", 14).commit();
		// In windows-1252, "café olé" is one byte per character: 8 bytes, read back as 8
		// characters under the Western encoding.
		UxTextEditorActivity activity = open(write("caf\u00e9 ol\u00e9".getBytes("windows-1252")));

		// The engine is one shared instance, so its values are read after this test's own open.
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		assertEquals(8, core.getNumberOfCharactors());
		assertEquals(14, core.getFontSize());
		UxTextCoreStatusHelper status = (UxTextCoreStatusHelper) activity.getToolBarUpdater();
		assertTrue(status.canAddBookMark());
		// the viewer's navigation bar offers find
		assertEquals(View.VISIBLE, activity.findViewById(R.id.navi_btn_third).getVisibility());
	}

	// Choosing another encoding closes the document and opens it again with that code page,
	// instead of closing the editor.
	@Test
	public void encodingChangeReopensTheDocument() throws Exception {
		// In UTF-8, "été" is 5 bytes for 3 characters. Reopened as code page 1252, each byte
		// becomes one character, giving 5.
		UxTextEditorActivity activity = open(write("\u00e9t\u00e9".getBytes("UTF-8")));
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		assertEquals(3, core.getNumberOfCharactors());

		activity.setEncoding(UiEnum.EncodingType.WESTERN.codePage, true);
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(activity.isFinishing());
		assertEquals(5, core.getNumberOfCharactors());
		// getEncoding reports the code page number, not the enum ordinal kept in preferences.
		assertEquals(1252, activity.getEncoding());
	}

	// A search key given at launch starts find, which selects its first match in the document.
	@Test
	public void searchKeyAtLaunchSelectsTheMatch() throws Exception {
		// The match ignores case: "WORLD" selects "world", the first match, not the later "hello".
		open(write("Hello world, hello".getBytes("UTF-8")), "WORLD");
		// Runs main-looper work due within the next 100 ms, which covers the start of find.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("world", CoCoreFunctionInterface.getInstance().getSelectedString());
	}

	// The reading position is kept per file when the editor goes away, and restored at the next open.
	@Test
	public void readingPositionIsRestoredOnReopen() throws Exception {
		File file = write("one\ntwo\nthree".getBytes("UTF-8"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxTextEditorActivity.class);
		intent.putExtra("key_filename", file.getPath());
		ActivityController<UxTextEditorActivity> controller = Robolectric.buildActivity(UxTextEditorActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		// Puts a vertical position of 120 straight on the engine; this is the position to be
		// saved.
		core.setScroll(0, 0, 120, 0, 0);
		// The full teardown through destroy saves the position under this file's path.
		controller.pause().stop().destroy();

		open(file);
		// The next open restores the saved position into the same engine, read back as nY.
		assertEquals(120, core.getScreenInfo().nY);
	}

	// A file that can't be read closes the editor.
	@Test
	public void unreadableFileClosesTheEditor() {
		// The path does not exist, so the open fails and the activity finishes instead of
		// throwing.
		UxTextEditorActivity activity = open(new File("/nonexistent/none.txt"));
		assertTrue(activity.isFinishing());
	}
}
