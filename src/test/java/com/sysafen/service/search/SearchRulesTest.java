/*
 * Robolectric tests of search: history suggestions from SearchKeyAdapter, the SearchDrive name
 * search over external storage with a type filter, and the characters that SearchInputFilter
 * removes from typed input. Suggestions are read from the adapter's cursor, and search results
 * from an overridden controller callback.
 */
package com.sysafen.service.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.os.Environment;
import android.text.SpannableStringBuilder;

import com.privenex.common.constants.EFilteringType;
import com.privenex.filemanager.FmFileItem;
import com.sysafen.service.activity.ActNHome;
import com.sysafen.service.controller.UIHomeController;
import com.sysafen.service.drive.PODrive;
import com.sysafen.service.drive.SearchDrive;
import com.sysafen.service.search.adapter.SearchKeyAdapter;
import com.sysafen.service.search.db.PoLinkSearchManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

	private static List<String> suggestions(String typed) {
		// Runs the adapter's query for the typed text on the calling thread and collects column 1
		// of each cursor row as a suggested key.
		Cursor cursor = new SearchKeyAdapter(RuntimeEnvironment.getApplication()).runQueryOnBackgroundThread(typed);
		ArrayList<String> keys = new ArrayList<>();
		while (cursor.moveToNext())
			keys.add(cursor.getString(1));
		return keys;
	}

	@Test
	public void historySuggestsKeysHoldingTheTextNewestFirst() throws InterruptedException {
		Robolectric.buildActivity(ActNHome.class).setup();
		PoLinkSearchManager manager = PoLinkSearchManager.getInstance();
		manager.addSearchHistory("rep", PoLinkSearchManager.SEARCH_FROM_LOCAL);
		Thread.sleep(5);
		manager.addSearchHistory("it's a draft", PoLinkSearchManager.SEARCH_FROM_LOCAL);
		Thread.sleep(5);
		manager.addSearchHistory("rep", PoLinkSearchManager.SEARCH_FROM_LOCAL);

		assertEquals(Arrays.asList("rep", "it's a draft"), suggestions("r"));
		assertEquals(Arrays.asList("it's a draft"), suggestions("'s"));
		assertEquals(new ArrayList<String>(), suggestions("x"));
	}

	/**
	 * Writes a one-byte file under external storage, creating its parent folders first.
	 */
	private static void write(String path) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(1);
		}
	}

	@Test
	public void searchDriveFindsNamesInSubFoldersByType() throws IOException {
		write("Report.docx");
		write("a/b/old_rep.pdf");
		write("a/other.docx");
		write("rep/inside.txt");
		ActNHome activity = Robolectric.buildActivity(ActNHome.class).setup().get();
		final ArrayList<String> found = new ArrayList<>();
		// The overridden sendFileList keeps the full names from the last list the drive delivers,
		// so the asserts right after each request see that request's result.
		UIHomeController controller = new UIHomeController(activity, null) {
			@Override
			public void sendFileList(PODrive drive, ArrayList<FmFileItem> list) {
				found.clear();
				for (FmFileItem item : list)
					found.add(item.getFullFileName());
			}
		};
		SearchDrive drive = new SearchDrive(controller);
		// "REP" is expected to match Report.docx and old_rep.pdf regardless of case, even two
		// folders deep; other.docx, the folder rep and inside.txt are not in the result.
		drive.requestSearch("REP");
		assertEquals(2, found.size());
		assertEquals(true, found.containsAll(Arrays.asList("Report.docx", "old_rep.pdf")));

		// With the filter set to PDF, the request with null is expected to return the search hits
		// narrowed to old_rep.pdf.
		controller.getUIStatus().setFilteringType(EFilteringType.TypePdfFile);
		drive.requestFileList(null);
		assertEquals(Arrays.asList("old_rep.pdf"), found);
	}

	@Test
	public void inputFilterDropsRefusedCharactersOfTheInsertedSpan() {
		// The filter follows the InputFilter contract: it returns the replacement for source
		// between start and end, here "re:p" without the ':', or null when that span can stay as
		// typed.
		SearchInputFilter filter = new SearchInputFilter(RuntimeEnvironment.getApplication());
		SpannableStringBuilder dest = new SpannableStringBuilder("");
		// the IME hands in "re:p" as characters 2..6 of its buffer
		assertEquals("rep", filter.getFilters()[0].filter("xxre:pyy", 2, 6, dest, 0, 0).toString());
		assertNull(filter.getFilters()[0].filter("xxrepyy", 2, 5, dest, 0, 0));
	}
}
