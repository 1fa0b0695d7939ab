/*
 * Runs FmFileOperator in local-storage mode against a temporary folder that setUp fills anew for
 * each test with a ten-byte a.docx and a folder X holding an empty folder Y. The tests check
 * result codes and effects on disk for copying into the item's own folder, moving a folder into
 * its child, renaming or creating onto a taken name, and deleting a folder that isn't empty.
 */
package com.privenex.filemanager.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FmFileOperatorTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	private FmFileOperator mOperator;
	private File mDoc;
	private File mFolder;

	@Before
	public void setUp() throws IOException {
		mOperator = new FmFileOperator(RuntimeEnvironment.getApplication(), FmOperationMode.LocalStorage);
		mDoc = new File(mTemp.getRoot(), "a.docx");
		try (FileOutputStream out = new FileOutputStream(mDoc)) {
			out.write(new byte[10]);
		}
		mFolder = mTemp.newFolder("X");
		new File(mFolder, "Y").mkdir();
	}

	private static ArrayList<FmFileItem> items(File file) {
		// copy, move and delete take an ArrayList of items, so the single item is wrapped in one.
		return new ArrayList<>(Collections.singletonList(new FmFileItem(file)));
	}

	@Test
	public void copyIntoItsOwnFolderTakesAFreeName() {
		assertEquals(FmFileOperator.RESULT_OK, mOperator.copy(items(mDoc), mTemp.getRoot().getPath()));
		// Copying a.docx into its own folder twice: the first copy becomes a(1).docx, and the
		// second finds that name taken and becomes a(2).docx.
		assertEquals(FmFileOperator.RESULT_OK, mOperator.copy(items(mDoc), mTemp.getRoot().getPath()));
		assertTrue(new File(mTemp.getRoot(), "a(1).docx").exists());
		assertTrue(new File(mTemp.getRoot(), "a(2).docx").exists());
		assertEquals(FmFileOperator.RESULT_OK, mOperator.copy(items(mFolder), mTemp.getRoot().getPath()));
		// A folder copy gets the same kind of suffix and brings its contents, so X(1) holds Y.
		assertTrue(new File(mTemp.getRoot(), "X(1)/Y").isDirectory());
	}

	@Test
	public void aFolderCantMoveIntoItself() {
		// The target X/Y lies inside X itself, so the operator refuses, and Y stays where it was.
		assertEquals(FmFileOperator.RESULT_INTO_ITSELF, mOperator.move(items(mFolder), new File(mFolder, "Y").getPath()));
		assertTrue(new File(mFolder, "Y").isDirectory());
	}

	@Test
	public void renameOntoATakenNameFails() throws IOException {
		new File(mTemp.getRoot(), "b.docx").createNewFile();
		// The rename fails and a.docx keeps its name. makeNewFolder gives the same code for the
		// taken name X.
		assertEquals(FmFileOperator.RESULT_EXIST, mOperator.rename(new FmFileItem(mDoc), "b.docx"));
		assertTrue(mDoc.exists());
		assertEquals(FmFileOperator.RESULT_EXIST, mOperator.makeNewFolder(mTemp.getRoot().getPath(), "X"));
	}

	@Test
	public void deleteRemovesWhatAFolderHolds() {
		// X still holds Y, so delete has to remove the contents as well.
		assertEquals(FmFileOperator.RESULT_OK, mOperator.delete(items(mFolder)));
		assertFalse(mFolder.exists());
	}
}
