/*
 * Writes a UTF-8 text file of 20,000 lines mixing ASCII, accented Latin letters and Hangul. It
 * reads the file back block by block through TextBufferManagerWrapper and checks that joining the
 * blocks in index order gives the text exactly, so no block boundary splits or drops a multi-byte
 * character.
 */
package com.privenex.external.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TextBufferManagerWrapperTest {

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	@Test
	public void largeTextFileIsReadInBlocksInOrder() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 20000; i++)
			text.append("line ").append(i).append(" \u00e9t\u00e9 \ud55c\uae00\n");
		File file = mFolder.newFile("big.txt");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.toString().getBytes(StandardCharsets.UTF_8));
		}

		TextBufferManagerWrapper buffer = new TextBufferManagerWrapper(file.getPath());
		assertTrue(buffer.initBufferFromFile(file.getPath()));
		int count = buffer.getBlockCount();
		// More than two blocks means the text really crosses inner boundaries, not just the edge
		// between a first and a last block.
		assertTrue(count > 2);
		StringBuilder read = new StringBuilder();
		for (int i = 0; i < count; i++)
			read.append(buffer.getBlockTextFromFile(i));
		assertEquals(text.toString(), read.toString());

		// After loadBuffer(1), block 1 is expected to begin at the start of a line.
		buffer.loadBuffer(1);
		assertTrue(buffer.getBlockTextFromFile(1).startsWith("line "));
	}
}
