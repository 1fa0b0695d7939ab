/*
 * Checks the order and type filtering of LocalDrive.getFileList on a temporary folder that holds
 * six files, one of them hidden, and two folders. setUp gives each visible file a distinct size
 * and modification time, so every sort key yields a single expected order. The names helper
 * reduces each listing to full file names.
 */
package com.sysafen.service.drive;

import static org.junit.Assert.assertEquals;

import com.privenex.common.constants.EFilteringType;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.sysafen.service.activity.ActNHome;
import com.sysafen.service.controller.UIHomeController;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalDriveTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	/**
	 * Built from a home controller of a started ActNHome; it is asked to list mTemp's root
	 * directly.
	 */
	private LocalDrive mDrive;

	@Before
	public void setUp() throws IOException {
		ActNHome activity = Robolectric.buildActivity(ActNHome.class).setup().get();
		mDrive = new LocalDrive(new UIHomeController(activity, null), EStorageType.SDCard);
		// Sizes: e 10 < d 50 < A 100 < c 200 < b 300. Times in seconds: A 1000 < c 2000 < b 3000 <
		// d 4000 < e 5000.
		file("b.pdf", 300, 3000);
		file("A.docx", 100, 1000);
		file("c.xlsx", 200, 2000);
		file("d.hwp", 50, 4000);
		file("e.txt", 10, 5000);
		// The hidden file appears in no expected list, so names starting with a dot are left out.
		file(".hidden.docx", 1, 1);
		// The folder names differ in case; NameAscend puts alpha before Zeta, so name order
		// ignores case.
		new File(mTemp.getRoot(), "Zeta").mkdir();
		new File(mTemp.getRoot(), "alpha").mkdir();
	}

	private void file(String name, int size, long modified) throws IOException {
		File file = new File(mTemp.getRoot(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		// setLastModified takes milliseconds, so the seconds given are multiplied by 1000.
		file.setLastModified(modified * 1000);
	}

	private List<String> names(ESortType sort, EFilteringType filter) {
		ArrayList<String> names = new ArrayList<>();
		for (FmFileItem item : mDrive.getFileList(mTemp.getRoot(), sort, filter))
			names.add(item.getFullFileName());
		return names;
	}

	@Test
	public void sortKeepsFoldersFirstAndOrdersEachGroup() {
		// Folders always come first. NameDescend reverses the folders as well, while the size and
		// date sorts keep the folders in ascending name order.
		assertEquals(Arrays.asList("alpha", "Zeta", "A.docx", "b.pdf", "c.xlsx", "d.hwp", "e.txt"),
				names(ESortType.NameAscend, EFilteringType.TypeAllFile));
		assertEquals(Arrays.asList("Zeta", "alpha", "e.txt", "d.hwp", "c.xlsx", "b.pdf", "A.docx"),
				names(ESortType.NameDescend, EFilteringType.TypeAllFile));
		// SizeAscend follows the byte counts: e.txt 10, d.hwp 50, A.docx 100, c.xlsx 200, b.pdf
		// 300. DateDescend below runs from 5000 s down to 1000 s.
		assertEquals(Arrays.asList("alpha", "Zeta", "e.txt", "d.hwp", "A.docx", "c.xlsx", "b.pdf"),
				names(ESortType.SizeAscend, EFilteringType.TypeAllFile));
		assertEquals(Arrays.asList("alpha", "Zeta", "b.pdf", "c.xlsx", "A.docx", "d.hwp", "e.txt"),
				names(ESortType.SizeDescend, EFilteringType.TypeAllFile));
		assertEquals(Arrays.asList("alpha", "Zeta", "e.txt", "d.hwp", "b.pdf", "c.xlsx", "A.docx"),
				names(ESortType.DateDescend, EFilteringType.TypeAllFile));
	}

	@Test
	public void filterKeepsFoldersAndTheChosenType() {
		// Every filter keeps both folders. TypeEtcFile keeps the hwp and txt files, TypeKoEtcFile
		// keeps only the txt file, and the xlsx file passes none of these four filters.
		assertEquals(Arrays.asList("alpha", "Zeta", "b.pdf"), names(ESortType.NameAscend, EFilteringType.TypePdfFile));
		assertEquals(Arrays.asList("alpha", "Zeta", "A.docx"), names(ESortType.NameAscend, EFilteringType.TypeWordFile));
		assertEquals(Arrays.asList("alpha", "Zeta", "d.hwp", "e.txt"), names(ESortType.NameAscend, EFilteringType.TypeEtcFile));
		assertEquals(Arrays.asList("alpha", "Zeta", "e.txt"), names(ESortType.NameAscend, EFilteringType.TypeKoEtcFile));
	}
}
