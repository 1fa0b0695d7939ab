/*
 * Robolectric tests that drive the sheet editor's auto-filter and data-validation dialogs and
 * check what reaches the CoCoreFunctionInterface singleton. Each test opens a one-cell workbook
 * through SheetPanelsTest.openSheet, shows a dialog, taps rows or buttons, and drains the main
 * looper before it asserts. The filter tests read the private mFilterCommands list by reflection
 * and only look at entries added after a size taken before the dialog opened, so commands already
 * in the list don't count. Each recorded command is an Object array: elements 0 and 1 echo the two
 * ints given to the dialog, element 2 is a boolean and element 3 is a String array of values.
 */
package com.veltazo.office.uxcontrol.fragment.sheet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SheetFilterPanelsTest {

	/** The column's filter values as the engine lists them: All, the two orderings, the status, then the values. */
	private static final String[] FILTERS = { "All", "Ascending", "Descending", "Filter Cancel", "5", "7" };

	/** One sheet with A1 = 5. */
	private static UxSheetEditorActivity openSheet() throws Exception {
		return SheetPanelsTest.openSheet("<row r=\"1\"><c r=\"A1\"><v>5</v></c></row>");
	}

	/**
	 * Runs every task queued on the paused main looper, so work that a show or click posts has run
	 * before the next step reads the views.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	private static List<Object[]> filterCommands() throws Exception {
		// Field.get returns the list object the singleton holds, and callers read it again after
		// each action to pick up commands appended since.
		Field f = CoCoreFunctionInterface.class.getDeclaredField("mFilterCommands");
		f.setAccessible(true);
		return (List<Object[]>) f.get(CoCoreFunctionInterface.getInstance());
	}

	private static UiAutoFilterDialogFragment showFilter(UxSheetEditorActivity activity) {
		// The ticked array lines up with FILTERS index by index: "All", "5" and "7" start ticked,
		// and the two orderings and the status start unticked. The 7 and 0 come back as the first
		// two elements of each command.
		UiAutoFilterDialogFragment dialog = new UiAutoFilterDialogFragment(activity, 7, 0, FILTERS,
				new boolean[] { true, false, false, false, true, true });
		dialog.show();
		idle();
		return dialog;
	}

	private static void ok(UiAutoFilterDialogFragment dialog) {
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	// Auto filter: unticking "5" unticks "All"; OK sends the values left, "7", as a filter command.
	@Test
	public void untickedValueIsLeftOutOfTheFilter() throws Exception {
		UxSheetEditorActivity activity = openSheet();
		// Baseline size; the subList at the end keeps only what this test added.
		int before = filterCommands().size();
		UiAutoFilterDialogFragment dialog = showFilter(activity);
		ListView rows = (ListView) dialog.getDialog().findViewById(R.id.list_filter_data);
		// Position 1 is the "5" row, so this tap flips it from ticked to unticked.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		idle();
		ok(dialog);
		List<Object[]> commands = filterCommands().subList(before, filterCommands().size());
		assertEquals(1, commands.size());
		// The flag is false for this value command, against true for the sort command in the next
		// test.
		assertArrayEquals(new Object[] { 7, 0, false }, new Object[] { commands.get(0)[0], commands.get(0)[1], commands.get(0)[2] });
		// Only "7" is left: "5" was unticked, and "All" went with it.
		assertArrayEquals(new String[] { "7" }, (String[]) commands.get(0)[3]);
	}

	// Auto filter: ascending sends the list's own "Ascending" keyword first, then "All".
	@Test
	public void ascendingSendsTheSortCommand() throws Exception {
		UxSheetEditorActivity activity = openSheet();
		int before = filterCommands().size();
		UiAutoFilterDialogFragment dialog = showFilter(activity);
		dialog.getDialog().findViewById(R.id.btn_ascending).performClick();
		ok(dialog);
		List<Object[]> commands = filterCommands().subList(before, filterCommands().size());
		// Two commands in this order: the sort carrying the list's own "Ascending" text, then a
		// value command carrying "All".
		assertEquals(2, commands.size());
		assertEquals(true, commands.get(0)[2]);
		assertArrayEquals(new String[] { "Ascending" }, (String[]) commands.get(0)[3]);
		assertArrayEquals(new String[] { "All" }, (String[]) commands.get(1)[3]);
	}

	// Auto filter: rotating the screen while the filter is open shows it again with the same rows.
	@Test
	public void filterComesBackAfterRotation() throws Exception {
		UxSheetEditorActivity activity = openSheet();
		UiAutoFilterDialogFragment dialog = showFilter(activity);
		// recreate destroys the activity and builds a new one, as a configuration change does; the
		// dialog fragment has to be restored by the fragment manager under its class's simple
		// name.
		activity.recreate();
		idle();
		UxSheetEditorActivity recreated = (UxSheetEditorActivity) UiNavigationController.getInstance().getActivity();
		assertNotSame(activity, recreated);
		UiAutoFilterDialogFragment shown = (UiAutoFilterDialogFragment) recreated.getSupportFragmentManager()
				.findFragmentByTag(UiAutoFilterDialogFragment.class.getSimpleName());
		// A different fragment object that is showing proves the dialog was restored rather than
		// the old one kept.
		assertTrue(shown != dialog && shown.getDialog().isShowing());
		ListView rows = (ListView) shown.getDialog().findViewById(R.id.list_filter_data);
		// The restored list still has three rows with "7" last, so the values came through the
		// restore.
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("7", rows.getAdapter().getItem(2));
	}

	// Data validation: the entry picked in the drop-down goes into the selected cell.
	@Test
	public void pickedEntryGoesIntoTheCell() throws Exception {
		UxSheetEditorActivity activity = openSheet();
		UiDataValidationDiaogFragment dialog = new UiDataValidationDiaogFragment();
		dialog.setFilter(activity, new String[] { "Yes", "No" }, 0);
		dialog.show();
		idle();
		ListView rows = (ListView) dialog.getDialog().findViewById(R.id.list_data_valid);
		// Position 1 is "No" in the { "Yes", "No" } entries.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("No", CoCoreFunctionInterface.getInstance().getSheetCellText());
	}
}
