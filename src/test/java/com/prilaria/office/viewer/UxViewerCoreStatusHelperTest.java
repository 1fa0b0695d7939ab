/*
 * Drives the document engine directly, with no activity, to check that a status helper refreshed
 * from the engine's load callback keeps its modified flag right through a load, an edit and a
 * save. A Windows-1252 file is opened with code page 1252, and the listener sums the load results
 * once the main looper runs. The whole text is then replaced by one character and saved back to
 * the same path.
 */
package com.prilaria.office.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privenex.office.common.ICoDocViewerCB;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UxViewerCoreStatusHelperTest {

	// As the editors do: the status helper is refreshed when the engine reports the load, and its
	// modified flag follows an edit and a save that keeps the file's code page.
	@Test
	public void statusFollowsLoadEditAndSave() throws Exception {
		File file = File.createTempFile("doc", ".txt");
		Files.write(file.toPath(), "caf\u00e9 ol\u00e9".getBytes("windows-1252"));
		final CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		// Every constructor argument is null, so the test depends only on update() and
		// isModified().
		final UxViewerCoreStatusHelper helper = new UxViewerCoreStatusHelper(null, null, null);
		// A one-element array lets the anonymous listener add to a count that the test reads. It
		// sums each reported bResult, so 1 after one load means one report of 1.
		final int[] loads = new int[1];
		core.setListener(new ICoDocViewerCB(null, null, null) {
			@Override
			public void OnLoadComplete(int bResult) {
				helper.update();
				loads[0] += bResult;
			}
		}, null, null, null, null, null);

		core.open(file.getPath(), 8, 1252);
		// The load completes asynchronously, so nothing is reported until the main looper is
		// idled.
		assertEquals(0, loads[0]);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, loads[0]);
		assertFalse(helper.isModified());
		// The text "café olé" counts as two words.
		assertEquals(2, core.getNumberOfWords());

		core.selectAll();
		core.cut();
		// The cut left the document empty, so inserting code 0xE9 at offset 0 leaves one
		// character, and the file saved in code page 1252 must hold exactly that one byte.
		core.charInsert(0, 0xE9, 1);
		assertTrue(helper.isModified());

		core.save(file.getPath());
		// The save also finishes through the looper, and idling it is what lets the modified flag
		// clear.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(helper.isModified());
		assertArrayEquals(new byte[] { (byte) 0xE9 }, Files.readAllBytes(file.toPath()));
	}
}
