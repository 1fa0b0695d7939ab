/*
 * Opens a "hello world" .txt file in UxTextEditorActivity, then selects everything through the
 * CoCoreFunctionInterface instance. Feeding the editor callback an empty EDITOR_OBJECT_POINTARRAY
 * raises the inline popup. button searches the popup's content for a Button with the given text
 * and fails the test if none is offered. Clicking Cut must dismiss the popup, leave zero
 * characters in the document and mark it modified.
 */
package com.privenex.office.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.veltazo.office.reader.team.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EditorInlinePopupTest {

	/**
	 * Only direct children of the content view are searched, and the content view is cast to a
	 * ViewGroup. A button nested one level deeper would be reported as not offered.
	 */
	private static Button button(PopupWindow popup, String text) {
		ViewGroup row = (ViewGroup) popup.getContentView();
		for (int i = 0; i < row.getChildCount(); i++) {
			View child = row.getChildAt(i);
			if (child instanceof Button && ((Button) child).getText().toString().equals(text))
				return (Button) child;
		}
		throw new AssertionError(text + " not offered");
	}

	// A selection the engine reports brings up the text editor's inline popup; Cut there takes the
	// selected text out of the document.
	@Test
	public void selectionPopupCutsTheSelection() throws Exception {
		File file = File.createTempFile("note", ".txt");
		Files.write(file.toPath(), "hello world".getBytes("UTF-8"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxTextEditorActivity.class);
		// The file to open is passed under "key_filename".
		intent.putExtra("key_filename", file.getPath());
		UxTextEditorActivity activity = Robolectric.buildActivity(UxTextEditorActivity.class, intent).setup().get();
		// Idling runs any work the activity posted during setup before the engine is used.
		shadowOf(Looper.getMainLooper()).idle();

		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		core.selectAll();
		// An empty point array is enough to make the callback show the popup for the current
		// selection.
		activity.m_oEditorCB.OnObjectPoints(new EV.EDITOR_OBJECT_POINTARRAY());
		shadowOf(Looper.getMainLooper()).idle();

		// The popup is taken as the latest one the application shadow recorded.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		button(popup, activity.getString(R.string.inline_cut)).performClick();

		assertFalse(popup.isShowing());
		// Zero characters means the whole selected "hello world" was removed.
		assertEquals(0, core.getNumberOfCharactors());
		assertTrue(core.isModified());
	}
}
