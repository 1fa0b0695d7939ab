/*
 * Robolectric tests of the search screen, which is reached from home through the toolbar's search
 * item. Helpers write files into emulated external storage, type a query and press the keyboard
 * search key. They then lay out the result list and read the names of the rows it created. The
 * tests check several behaviours: case-insensitive matches across subfolders, newest first, with
 * the matched part coloured; a tap opening the editor as on home; earlier keys coming back as
 * suggestions; filtering through the category spinner; blank queries; and refused characters.
 */
package com.sysafen.service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;

import com.sysafen.service.search.db.PoLinkSearchManager;
import com.prilaria.office.word.UxWordEditorActivity;
import com.veltazo.office.reader.team.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActNSearchTest {

	/**
	 * Writes a one-byte file at a path under external storage, creating its folders first, then
	 * sets its modification time so the test controls the result order.
	 */
	private static void file(String path, long modified) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(1);
		}
		file.setLastModified(modified);
	}

	/** Home, then the toolbar's search item: the search screen it starts. */
	private static ActNSearch openSearch() {
		ActNHome home = Robolectric.buildActivity(ActNHome.class).setup().get();
		// Runs work posted during setup before the menu click, so the toolbar menu is ready.
		ShadowLooper.idleMainLooper();
		shadowOf(home).clickMenuItem(R.id.text_search);
		// Under Robolectric the click only records the intent. The search activity is built from
		// that same intent, so it gets the extras a real start would pass.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ActNSearch.class.getName(), intent.getComponent().getClassName());
		ActNSearch search = Robolectric.buildActivity(ActNSearch.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return search;
	}

	private static TextView field(ActNSearch search) {
		return (TextView) search.findViewById(R.id.search_src_text);
	}

	/** Types the text and presses the keyboard's search key. */
	private static void search(ActNSearch search, String text) {
		field(search).setText(text);
		field(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ShadowLooper.idleMainLooper();
	}

	private static RecyclerView list(ActNSearch search) {
		RecyclerView list = (RecyclerView) search.findViewById(R.id.lvList);
		// A RecyclerView creates no child views until it is measured and laid out, so this fixed
		// 480x1600 layout is what lets rows() see any rows. Only rows that fit are counted.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		return list;
	}

	private static List<String> rows(ActNSearch search) {
		RecyclerView list = list(search);
		ArrayList<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvFileName)).getText().toString());
		return names;
	}

	@Test
	public void searchListsMatchingFilesOfSubFoldersAndATapOpensAsFromHome() throws IOException {
		// Report.docx is a minute older than the two files in a/, and other.docx does not contain
		// "rep". The expected list is therefore old_rep.pdf, then Report.docx: newest first,
		// matched in any case and from any depth.
		long now = System.currentTimeMillis();
		file("Report.docx", now - 60000);
		file("a/b/old_rep.pdf", now);
		file("a/other.docx", now);
		ActNSearch search = openSearch();

		search(search, "rep");
		assertEquals(Arrays.asList("old_rep.pdf", "Report.docx"), rows(search));
		Spanned name = (Spanned) ((TextView) list(search).getChildAt(1).findViewById(R.id.tvFileName)).getText();
		// In "Report.docx" the first colour span covers characters 0 to 3, the "Rep" that matched
		// the query "rep".
		ForegroundColorSpan mark = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
		assertEquals(0, name.getSpanStart(mark));
		assertEquals(3, name.getSpanEnd(mark));

		// the home list's path: a document opens in its editor
		list(search).getChildAt(1).findViewById(R.id.swipeParent).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(UxWordEditorActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
		assertTrue(!search.isFinishing());
	}

	@Test
	public void aSearchedKeyIsSuggestedNextTime() throws InterruptedException {
		ActNSearch first = openSearch();
		search(first, "rep");
		// Finishing the first screen means the second search screen comes from a fresh home, so a
		// suggestion can only come from stored history.
		first.finish();

		ActNSearch search = openSearch();
		field(search).setText("r");
		SearchView searchView = (SearchView) search.findViewById(R.id.searchView);
		// Suggestions are filled asynchronously. This loop polls up to 50 times at 100 ms, about
		// five seconds, idling the main looper each turn, until the adapter has a row.
		for (int i = 0; i < 50 && searchView.getSuggestionsAdapter().getCount() == 0; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		// Column 1 of the suggestion cursor holds the saved key.
		assertEquals("rep", cursor.getString(1));
	}

	@Test
	public void theCategorySpinnerListsOnlyThatType() throws IOException {
		long now = System.currentTimeMillis();
		file("Report.docx", now - 60000);
		file("a/old_rep.pdf", now);
		ActNSearch search = openSearch();
		search(search, "rep");

		Spinner category = (Spinner) search.findViewById(R.id.spSearchCategory);
		// Spinner position 4 is expected to be the PDF category, which leaves only old_rep.pdf.
		select(category, 4);
		assertEquals("PDF", ((TextView) category.getSelectedView().findViewById(R.id.tvSpinnerCategory)).getText().toString());
		assertEquals(Arrays.asList("old_rep.pdf"), rows(search));

		// Position 0 shows every type again, in the same newest-first order.
		select(category, 0);
		assertEquals(Arrays.asList("old_rep.pdf", "Report.docx"), rows(search));
	}

	private static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		// The spinner must be laid out before getSelectedView returns a row view, and the looper
		// is then idled so the selection listener runs and refilters.
		spinner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		spinner.layout(0, 0, 480, 100);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void anEmptyQueryDoesNothing() throws IOException {
		file("Report.docx", System.currentTimeMillis());
		ActNSearch search = openSearch();

		// A query of only spaces must list nothing, must keep the no-results view hidden, and must
		// leave the search history without entries.
		search(search, "   ");
		assertEquals(new ArrayList<String>(), rows(search));
		assertEquals(View.GONE, search.findViewById(R.id.rlnoexistlistitem).getVisibility());
		assertEquals(0, PoLinkSearchManager.getInstance().getSearchHistoryList("").size());
	}

	@Test
	public void aRefusedCharacterIsNotTaken() {
		ActNSearch search = openSearch();

		// The field drops the colon as it is set and shows the error toast, so "re:p" becomes
		// "rep".
		field(search).setText("re:p");
		assertEquals("rep", field(search).getText().toString());
		assertEquals(search.getString(R.string.string_err_regist_email_value), ShadowToast.getTextOfLatestToast());
	}
}
