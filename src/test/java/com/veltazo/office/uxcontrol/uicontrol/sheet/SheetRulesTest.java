package com.veltazo.office.uxcontrol.uicontrol.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.widget.EditText;

import com.veltazo.office.reader.team.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SheetRulesTest {

	/** The stored functions, newest first (as the recently-used list reads them). */
	private static List<String> recent(RecentFunctionDbHelper store) {
		ArrayList<String> names = new ArrayList<>();
		Cursor cursor = store.getFunctionListCursor();
		// Rows come back oldest first, so walking from the last row gives newest first.
		for (boolean row = cursor.moveToLast(); row; row = cursor.moveToPrevious())
			names.add(cursor.getString(cursor.getColumnIndex("name")));
		cursor.close();
		return names;
	}

	// Past the store's 20 rows the oldest goes; a function used again moves to the top without a
	// second row.
	@Test
	public void recentFunctionsKeepTheNewestAndMoveAReusedOneUp() {
		RecentFunctionDbHelper store = new RecentFunctionDbHelper(RuntimeEnvironment.getApplication(), null, 1);
		// names in falling order, so neither name nor format order matches the order of use
		for (int i = 21; i >= 1; i--)
			store.InsertFavorite("F" + (char) ('A' + i), "F" + (char) ('A' + i) + "(x)", null);
		// The 21 inserts run from FV down to FB; FV, the oldest, is dropped, leaving FB newest and
		// FU oldest.
		List<String> names = recent(store);
		assertEquals(20, names.size());
		assertEquals("FB", names.get(0));
		assertEquals("FU", names.get(19));

		// FT is second oldest at this point; using it again puts it first.
		store.InsertFavorite("FT", "FT(x)", null);
		names = recent(store);
		assertEquals(20, names.size());
		assertEquals(Arrays.asList("FT", "FB"), names.subList(0, 2));
		// The count stays 20 and FU stays last, so a reuse drops no other row.
		assertEquals("FU", names.get(19));
	}

	// Characters a sheet name can't hold are taken out with a message, a name is cut at 31
	// characters, and a line break ends the name without being kept.
	@Test
	public void sheetNameFilterDropsInvalidCharactersAndCutsLongNames() {
		EditText name = new EditText(RuntimeEnvironment.getApplication());
		name.setFilters(new UiSheetNameFilter(RuntimeEnvironment.getApplication()).getFilters());

		name.setText("a/b:c?*[d]\"<e>|\\");
		assertEquals("abcde", name.getText().toString());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.string_errmsg_cannot_use_special_character_sheet_tab), ShadowToast.getTextOfLatestToast());

		// Cleared so the length check below sees only the toasts it causes.
		ShadowToast.reset();
		name.setText("0123456789012345678901234567890123456789");
		// Forty digits are cut to the first 31, with no message.
		assertEquals("0123456789012345678901234567890", name.getText().toString());
		assertNull(ShadowToast.getLatestToast());

		name.setText("ab\ncd");
		assertEquals("ab", name.getText().toString());
	}

	// A border style chosen from the list is kept as its code and read back as the same list entry.
	@Test
	public void cellInfoReadsBackTheBorderStyleChosen() {
		UiCellInfo info = UiCellInfo.getInstance();
		int[] codes = { 1, 7, 4, 3, 9, 11, 8, 10, 12, 2, 5, 6 };
		for (int index = 0; index < codes.length; index++) {
			info.setSheetBorderStyle(index);
			assertEquals(codes[index], info.getSheetBorderStyle());
			assertEquals(index, info.getSheetBorderStyleIndex());
		}
		// An index past the list (0 to 11) reads back as the last entry.
		info.setSheetBorderStyle(12);
		assertEquals(11, info.getSheetBorderStyleIndex());
	}
}
