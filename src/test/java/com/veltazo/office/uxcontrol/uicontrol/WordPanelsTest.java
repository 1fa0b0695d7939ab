package com.veltazo.office.uxcontrol.uicontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilaria.office.word.UxWordEditorActivity;
import com.privenex.office.evengine.CoCoreChartProperty;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.sysafen.service.launcher.DocumentLauncherUtil;
import com.sysafen.service.launcher.LauncherDefine;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.uicontrol.common.UiDataSheetActivity;
import com.veltazo.office.uxcontrol.uicontrol.common.UiPopoverInputDialog;
import com.veltazo.office.uxcontrol.uicontrol.common.UiTableInlinePopup;
import com.veltazo.office.uxcontrol.uicontrol.word.UiHeaderFooterMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WordPanelsTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A .docx whose body holds the paragraphs. */
	private static File docx(String... paragraphs) throws Exception {
		StringBuilder xml = new StringBuilder("<w:document><w:body>");
		for (String p : paragraphs)
			xml.append("<w:p><w:r><w:t xml:space=\"preserve\">").append(p).append("</w:t></w:r></w:p>");
		xml.append("</w:body></w:document>");
		File file = File.createTempFile("panels", ".docx");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			zip.putNextEntry(new ZipEntry("word/document.xml"));
			zip.write(xml.toString().getBytes("UTF-8"));
		}
		return file;
	}

	/** Opens the file in its editor with the intent DocumentLauncher builds for it. */
	private static <T extends Activity> T open(File file) {
		String ext = file.getName().substring(file.getName().lastIndexOf('.'));
		@SuppressWarnings("unchecked")
		Class<T> editor = (Class<T>) DocumentLauncherUtil.getActivityClassByExtension(ext);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), editor);
		intent.putExtra(LauncherDefine.EXTRA_FILE_NAME, file.getPath());
		intent.putExtra(LauncherDefine.EXTRA_FILE_TYPE, DocumentLauncherUtil.getFileTypeByExtension(ext));
		T activity = Robolectric.buildActivity(editor, intent).setup().get();
		idle();
		return activity;
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static View findText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	// Read aloud from the start: the editor's read-aloud member starts the panel, which speaks the
	// document sentence by sentence; pause stops the speech, next speaks the following sentence.
	@Test
	public void readAloudSpeaksTheDocumentAndPauseAndNextAct() throws Exception {
		UxWordEditorActivity activity = open(docx("One. Two. Three."));
		activity.startTTS();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("One.", tts.getLastSpokenText());

		View pause = activity.getWindow().getDecorView().findViewById(R.id.tts_pause);
		assertNotNull(pause);
		pause.performClick();
		assertTrue(tts.isStopped());
		idle();
		assertEquals(1, tts.getSpokenTextList().size());

		activity.getWindow().getDecorView().findViewById(R.id.tts_forward).performClick();
		assertEquals("Two.", tts.getLastSpokenText());
	}
}
