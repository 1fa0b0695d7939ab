/*
 * Robolectric tests for the sheet editor's side panels, plus the public openSheet helper that the
 * other sheet tests also call. openSheet writes a minimal xlsx zip to external storage, lets
 * DocumentLauncher start the editor from a plain launcher activity, and builds
 * UxSheetEditorActivity from the intent that launch recorded. Tests show panels through the
 * UiNavigationController singleton, tap list rows, drain the main looper, and then check either
 * the views or CoCoreFunctionInterface state, read through its getters or through private fields
 * by reflection. list and tapRow search view trees and adapters, so a test can address rows by
 * view id and visible text rather than by screen position.
 */
package com.veltazo.office.uxcontrol.fragment.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.common.UserClasses;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.sysafen.service.launcher.DocumentLauncher;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.fragment.sheet.number.UiSheetNumberFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SheetPanelsTest {

	/** p.xlsx: one sheet "Data" with A1..A3 = 5, 7, 5. */
	private static UxSheetEditorActivity openSheet() throws Exception {
		return openSheet("<row r=\"1\"><c r=\"A1\"><v>5</v></c></row><row r=\"2\"><c r=\"A2\"><v>7</v></c></row><row r=\"3\"><c r=\"A3\"><v>5</v></c></row>");
	}

	/** p.xlsx: one sheet "Data" holding the rows, opened in the sheet editor as DocumentLauncher starts it. */
	public static UxSheetEditorActivity openSheet(String rows) throws Exception {
		// Every call writes the same p.xlsx, overwriting the workbook of the previous call.
		File file = new File(Environment.getExternalStorageDirectory(), "p.xlsx");
		// Closing the stream through try-with-resources writes the zip's central directory before
		// the launcher reads the file.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			part(zip, "xl/workbook.xml", "<workbook><sheets><sheet name=\"Data\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>");
			part(zip, "xl/_rels/workbook.xml.rels", "<Relationships><Relationship Id=\"rId1\" Target=\"worksheets/sheet1.xml\"/></Relationships>");
			// The rows string goes into sheetData verbatim, so callers must pass complete row
			// elements.
			part(zip, "xl/worksheets/sheet1.xml", "<worksheet><sheetData>" + rows + "</sheetData></worksheet>");
		}
		// A bare launcher activity gives DocumentLauncher a context to start the editor from; the
		// started intent is only recorded, not run.
		Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
		new DocumentLauncher(launcher).launchDocumentByOtherApp(file.getPath());
		// getNextStartedActivity takes the intent the launcher recorded, and setup then runs the
		// editor's lifecycle through to resume.
		UxSheetEditorActivity activity = Robolectric.buildActivity(UxSheetEditorActivity.class,
				shadowOf(launcher).getNextStartedActivity()).setup().get();
		idle();
		return activity;
	}

	private static void part(ZipOutputStream zip, String name, String xml) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(xml.getBytes("UTF-8"));
		zip.closeEntry();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads any private field of the singleton by name; a wrong name fails with
	 * NoSuchFieldException.
	 */
	private static Object engine(String field) throws Exception {
		Field f = CoCoreFunctionInterface.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(CoCoreFunctionInterface.getInstance());
	}

	/** The last view with the id under view: the page shown latest. */
	private static ListView list(View view, int id) {
		// A match at this level is kept only until a later or deeper match replaces it.
		ListView found = view.getId() == id ? (ListView) view : null;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children are visited in order and the last hit wins, so when two stacked pages
				// both hold a list with the id, the page added second is returned.
				ListView inner = list(((ViewGroup) view).getChildAt(i), id);
				if (inner != null)
					found = inner;
			}
		return found;
	}

	/** Taps the row of list whose TextView (id) shows text. */
	private static void tapRow(ListView list, int id, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convert view builds a fresh row for index i, so rows not laid
			// out on screen can still be matched; the click then passes i as both position and id.
			View row = list.getAdapter().getView(i, null, list);
			// contentEquals compares against any CharSequence, so styled text matches too.
			if (text.contentEquals(((TextView) row.findViewById(id)).getText())) {
				list.performItemClick(row, i, i);
				idle();
				return;
			}
		}
		// Reaching here means no row carried the text.
		throw new AssertionError("no row " + text);
	}

	// Insert function on the phone: the category screen opens the content screen for the tapped
	// category; PMT there puts "=PMT(" into the formula bar after the delay, closes both screens
	// and then stands first under recently used, above its default entries.
	@Test
	public void pickedFunctionGoesToTheFormulaBarAndToRecentlyUsed() throws Exception {
		UxSheetEditorActivity activity = openSheet();
		// recently used as first shown: its default entries
		UiNavigationController.getInstance().show(UiSheetRecentlyUsedFragment.newInstance(null, false));
		idle();
		UiNavigationController.getInstance().dismiss();
		UiSheetFunctionActivityForPhone picker = Robolectric.buildActivity(UiSheetFunctionActivityForPhone.class).setup().get();
		idle();
		// The category row is matched by the localized financial-category name from the editor's
		// resources.
		tapRow(list(picker.getWindow().getDecorView(), R.id.fxbtn_function_list_view), R.id.name,
				activity.getString(R.string.string_sheet_contextmenu_insert_function_category_financial));
		Intent intent = shadowOf(picker).getNextStartedActivityForResult().intent;
		// The tapped financial category reaches the content screen as position 2.
		assertEquals(2, intent.getIntExtra(UiSheetFunctionContentActivityForPhone.KEY_POSITION, -1));

		UiSheetFunctionContentActivityForPhone content = Robolectric.buildActivity(UiSheetFunctionContentActivityForPhone.class, intent).setup().get();
		idle();
		tapRow(list(content.getWindow().getDecorView(), R.id.listview_function_list), R.id.name, "PMT");
		// Tapping PMT sets RESULT_OK and finishes the content screen before any formula text
		// appears.
		assertEquals(Activity.RESULT_OK, shadowOf(content).getResultCode());
		assertTrue(content.isFinishing());
		// idle only runs tasks that are already due; idleFor moves the clock on 500 ms so the
		// delayed insertion into the formula bar runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(activity.getFormulaEditText().getText().toString().startsWith("=PMT("));

		UiNavigationController.getInstance().show(UiSheetRecentlyUsedFragment.newInstance(null, false));
		idle();
		ListView recent = list(activity.getWindow().getDecorView(), R.id.listview_function_list);
		// Builds the first row fresh from the adapter, which must now be PMT.
		View first = recent.getAdapter().getView(0, null, recent);
		assertEquals("PMT", ((TextView) first.findViewById(R.id.name)).getText().toString());
	}

	// Auto sum: "Average" is the engine's auto formula 3.
	@Test
	public void autoSumAverageSetsTheEnginesAutoFormula() throws Exception {
		UxSheetEditorActivity activity = openSheet();
		UiNavigationController.getInstance().show(new UiSheetAutoSumFragment());
		idle();
		// The auto-sum list is the first child of its container.
		ListView rows = (ListView) ((ViewGroup) activity.findViewById(R.id.automatic_formula_container)).getChildAt(0);
		// Position 1 in the list is "Average", which the engine holds as auto formula 3, so list
		// position and formula number differ.
		rows.performItemClick(null, 1, 1);
		idle();
		// Field.get boxes the value, so this compares it with an Integer 3 through
		// assertEquals(Object, Object).
		assertEquals(3, engine("mAutoFormula"));
	}

	/** Shows the number-format panel and taps its row; the row the panel ticks is returned. */
	private static int numberPanel(UxSheetEditorActivity activity, int tapRow) {
		UiSheetNumberFragment panel = new UiSheetNumberFragment();
		UiNavigationController.getInstance().show(panel);
		idle();
		ListView rows = list(panel.getView(), R.id.numberFormatList);
		// The ticked row is read before the tap, so the value returned is the format in effect
		// when the panel opened.
		int ticked = rows.getCheckedItemPosition();
		// A negative tapRow only reads the ticked row, as the final check does.
		if (tapRow >= 0) {
			rows.performItemClick(null, tapRow, tapRow);
			idle();
		}
		return ticked;
	}

	// Number format: General, then Currency with the euro and 2 decimals is what the engine holds
	// and what the panel ticks when reopened; a date row and a time row likewise.
	@Test
	public void numberFormatsReachTheEngineAndAreTickedOnReopening() throws Exception {
		UxSheetEditorActivity activity = openSheet();
		CoCoreFunctionInterface engine = CoCoreFunctionInterface.getInstance();
		// Enum ordinals are used as list positions, so the panel's rows must follow the order of
		// the Numbers enum.
		numberPanel(activity, UiSheetNumberFragment.Numbers.GENERAL.ordinal());
		assertEquals(UserClasses.CELL_FORMAT.GENERAL, engine.getCellFormat());

		numberPanel(activity, UiSheetNumberFragment.Numbers.CURRENCY.ordinal());
		View page = activity.getWindow().getDecorView();
		// The currency row opens a sub-page, and list finds the symbol list on it as the latest
		// page.
		ListView symbols = list(page, R.id.symbol_listview);
		tapRow(symbols, R.id.name, "\u20AC");
		// The plus button sits under the same parent as the symbol list; two clicks give the 2
		// decimals asserted below.
		View plus = ((View) symbols.getParent()).findViewById(R.id.picker_plus);
		plus.performClick();
		plus.performClick();
		assertEquals(UserClasses.CELL_FORMAT.CURRENCY, engine.getCellFormat());
		assertEquals(UserClasses.CELL_FORMAT_CURRENCY_TYPE.EURO, engine.getFormatCurrencyInfo().m_eCurrency);
		assertEquals(2, engine.getFormatCurrencyInfo().m_nPointerIndex);
		// Dismissing closes the currency page before the panel is shown again.
		UiNavigationController.getInstance().dismiss();
		idle();
		// Reopening returns the ticked row, which must still be CURRENCY; the same call taps DATE
		// for the next step.
		assertEquals(UiSheetNumberFragment.Numbers.CURRENCY.ordinal(), numberPanel(activity, UiSheetNumberFragment.Numbers.DATE.ordinal()));

		// Position 1 of the date page's list is expected to set wDate to 1.
		list(activity.getWindow().getDecorView(), R.id.listview).performItemClick(null, 1, 1);
		idle();
		assertEquals(1, engine.getSheetFormatInfo().wDate);
		assertEquals(UiSheetNumberFragment.Numbers.DATE.ordinal(), numberPanel(activity, UiSheetNumberFragment.Numbers.TIME.ordinal()));

		// Position 2 of the time page's list is expected to set wTime to 2.
		list(activity.getWindow().getDecorView(), R.id.listview).performItemClick(null, 2, 2);
		idle();
		assertEquals(2, engine.getSheetFormatInfo().wTime);
		assertEquals(UiSheetNumberFragment.Numbers.TIME.ordinal(), numberPanel(activity, -1));
	}
}
