/*
 * Robolectric tests of the sheet editor on a small xlsx workbook written to external storage. They
 * cover opening the workbook from the home list, switching sheet tabs, Find, the formula keypad
 * with function help, and the automatic formula dialog. workbook() builds the file, and open() or
 * the home list starts the editor with the intent that DocumentLauncher or the list produces.
 * start() settles the main looper before any view is checked. Engine state, such as the current
 * sheet and the selected range, is read from the CoCoreFunctionInterface singleton.
 */
package com.veltazo.office.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.sysafen.service.activity.ActNHome;
import com.sysafen.service.launcher.DocumentLauncher;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UxSheetEditorActivityTest {

	/** q2.xlsx: sheet "Sales" (A1 Item, A3 Total, B1 10, B2 20, B3 =SUM(B1:B2)) and sheet "Summary" (A1 Notes). */
	private static File workbook() throws Exception {
		// Each call rewrites q2.xlsx. The shared string at index 1 is split into the runs "To" and
		// "tal", so A3 reads "Total" only when the runs are joined. Sheet 2 uses an inline string
		// rather than the shared table, and B3 carries both its formula and the cached value 30.
		File file = new File(Environment.getExternalStorageDirectory(), "q2.xlsx");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			part(zip, "xl/workbook.xml", "<workbook><sheets><sheet name=\"Sales\" sheetId=\"1\" r:id=\"rId1\"/>"
					+ "<sheet name=\"Summary\" sheetId=\"2\" r:id=\"rId2\"/></sheets></workbook>");
			part(zip, "xl/_rels/workbook.xml.rels", "<Relationships><Relationship Id=\"rId1\" Target=\"worksheets/sheet1.xml\"/>"
					+ "<Relationship Id=\"rId2\" Target=\"worksheets/sheet2.xml\"/></Relationships>");
			part(zip, "xl/sharedStrings.xml", "<sst><si><t>Item</t></si><si><r><t>To</t></r><r><t>tal</t></r></si></sst>");
			part(zip, "xl/worksheets/sheet1.xml", "<worksheet><sheetData><row r=\"1\"><c r=\"A1\" t=\"s\"><v>0</v></c><c r=\"B1\"><v>10</v></c></row>"
					+ "<row r=\"2\"><c r=\"B2\"><v>20</v></c></row><row r=\"3\"><c r=\"A3\" t=\"s\"><v>1</v></c>"
					+ "<c r=\"B3\"><f>SUM(B1:B2)</f><v>30</v></c></row></sheetData></worksheet>");
			part(zip, "xl/worksheets/sheet2.xml", "<worksheet><sheetData><row r=\"1\"><c r=\"A1\" t=\"inlineStr\"><is><t>Notes</t></is></c></row></sheetData></worksheet>");
		}
		return file;
	}

	private static void part(ZipOutputStream zip, String name, String xml) throws Exception {
		// Writes one zip entry as UTF-8 text and closes it, so the next putNextEntry starts a
		// fresh entry.
		zip.putNextEntry(new ZipEntry(name));
		zip.write(xml.getBytes("UTF-8"));
		zip.closeEntry();
	}

	private static UxSheetEditorActivity start(Intent intent) {
		UxSheetEditorActivity activity = Robolectric.buildActivity(UxSheetEditorActivity.class, intent).setup().get();
		// Idling the main looper after setup() runs the work the editor posted while loading the
		// file.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The editor as DocumentLauncher starts it for the file. */
	private static UxSheetEditorActivity open(File file) {
		// A bare Activity serves as the launcher; its shadow records the intent that
		// DocumentLauncher starts, and that intent then builds the editor.
		Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
		new DocumentLauncher(launcher).launchDocumentByOtherApp(file.getPath());
		return start(shadowOf(launcher).getNextStartedActivity());
	}

	/**
	 * Depth-first search for the first TextView whose whole text equals text, or null if none
	 * matches.
	 */
	private static View withText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	// From the home list the workbook opens in the sheet editor with a tab per sheet; a tap on the
	// second tab makes it current and the formula bar shows its first cell.
	@Test
	public void homeTapOpensTheSheetEditorWithATabPerSheet() throws Exception {
		File file = workbook();
		ActNHome home = Robolectric.buildActivity(ActNHome.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = (RecyclerView) home.findViewById(R.id.lvList);
		// The list gets a layout pass at a fixed size so that its rows are bound as child views
		// and can be searched.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		View row = withText(list, "q2.xlsx");
		// Climbs from the matched name text to the first ancestor that contains swipeParent, the
		// view the test taps to open the row.
		while (row.findViewById(R.id.swipeParent) == null)
			row = (View) row.getParent();
		row.findViewById(R.id.swipeParent).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		// The editor receives the file's path under the "key_filename" extra.
		assertEquals(file.getPath(), intent.getStringExtra("key_filename"));
		UxSheetEditorActivity activity = start(intent);

		LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.holder_layout_sheetbar);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_sheetbar_scroll).getVisibility());
		// Two sheets give two tabs. The formula bar shows A1 of Sales, which is "Item" through
		// shared string 0.
		assertEquals(2, tabs.getChildCount());
		assertEquals("Sales", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("Item", activity.getFormulaEditText().getText().toString());

		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Sheet indices start at 0, so index 1 is Summary, whose A1 holds the inline string
		// "Notes".
		assertEquals(1, CoCoreFunctionInterface.getInstance().getCurrentSheetIndex());
		assertTrue(tabs.getChildAt(1).isSelected());
		assertEquals("Notes", activity.getFormulaEditText().getText().toString());
	}

	// Find from the ribbon runs the engine's sheet find: the matching cell becomes the
	// selection; a word the sheet does not hold leaves the selection where it was.
	@Test
	public void findSelectsTheMatchingCell() throws Exception {
		UxSheetEditorActivity activity = open(workbook());
		// the ribbon's Find unit
		ViewGroup ribbon = (ViewGroup) activity.findViewById(R.id.ribbon_unit_row);
		// The Find unit is chosen by the localized Find label it contains, and the whole unit is
		// clicked.
		for (int i = 0; i < ribbon.getChildCount(); i++)
			if (withText(ribbon.getChildAt(i), activity.getString(R.string.string_mainmenu_find)) != null)
				ribbon.getChildAt(i).performClick();
		EditText field = (EditText) activity.findViewById(R.id.find_edit);

		// "total" is expected to find "Total" in A3, so the search ignores case; rows and columns
		// start at 0, so row 2 and column 0 mean A3.
		field.setText("total");
		activity.findViewById(R.id.find_next).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		EV.SELECTED_RANGE selected = CoCoreFunctionInterface.getInstance().getSheetCellInfo().tSelectedRange;
		assertEquals(2, selected.nRow1);
		assertEquals(0, selected.nCol1);
		assertEquals("Total", activity.getFormulaEditText().getText().toString());

		field.setText("absent");
		activity.findViewById(R.id.find_next).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, CoCoreFunctionInterface.getInstance().getSheetCellInfo().tSelectedRange.nRow1);
		assertEquals("Total", activity.getFormulaEditText().getText().toString());
	}

	// The keypad's keys type into the formula bar; "=SUM(" there shows the function's syntax under
	// it with the argument being typed in bold.
	@Test
	public void keypadTypesIntoTheFormulaBarAndFunctionHelpShows() throws Exception {
		UxSheetEditorActivity activity = open(workbook());
		((ViewGroup) activity.findViewById(R.id.sheet_fx_toolbar_open)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking the first child of sheet_fx_toolbar_open is expected to show the keypad
		// toolbar.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fx_keypad_toolbar).getVisibility());
		// Clearing the formula bar first removes the cell's own text, so the keys' output can be
		// compared exactly.
		activity.getFormulaEditText().setText("");

		ViewPager pager = (ViewPager) activity.findViewById(R.id.fx_pager);
		// Keys are found by their labels in the keypad pager, and each tap appends to the formula
		// bar: "+" and then "1" give "+1".
		withText(pager, "+").performClick();
		withText(pager, "1").performClick();
		assertEquals("+1", activity.getFormulaEditText().getText().toString());

		// typed: the cursor follows the text
		activity.getFormulaEditText().setText("");
		activity.getFormulaEditText().getText().append("=SUM(");
		// The function help appears in its own window, so it is looked up among the views held by
		// the window manager shadow, not in the activity's view tree.
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
		TextView help = null;
		for (View window : windows.getViews())
			if (window.findViewById(R.id.holder_function_popup_content) != null)
				help = (TextView) ((ViewGroup) window.findViewById(R.id.holder_function_popup_content)).getChildAt(0);
		assertEquals("SUM(number1, number2, ...)", help.getText().toString());
		Spanned text = (Spanned) help.getText();
		// The first StyleSpan marks the argument being typed; right after "=SUM(" that is the
		// first argument, number1.
		StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
		assertEquals("number1", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());
	}

	// The editor's automatic formula: "Average" in the dialog hands its code (3) to the engine.
	@Test
	public void automaticFormulaAverageHandsBackItsCode() throws Exception {
		UxSheetEditorActivity activity = open(workbook());
		shadowOf(activity).clickMenuItem(R.id.sheet_menu_automatic_formula);
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The choices are in a ListView, the first child of the dialog's container, and item 1 is
		// Average.
		ListView list = (ListView) ((ViewGroup) dialog.findViewById(R.id.automatic_formula_container)).getChildAt(0);
		assertEquals(activity.getString(R.string.formula_average), ((UiUnit_ListControl.Item) list.getAdapter().getItem(1)).getName());
		// performItemClick with no view, position 1 and id 1 runs the list's item click listener
		// as a tap on that row would.
		list.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();

		// The chosen code is read from the engine's mAutoFormula field by reflection, with access
		// checks turned off.
		Field autoFormula = CoCoreFunctionInterface.class.getDeclaredField("mAutoFormula");
		autoFormula.setAccessible(true);
		assertEquals(3, autoFormula.getInt(CoCoreFunctionInterface.getInstance()));
		// Choosing an item is expected to close the dialog.
		assertTrue(!dialog.isShowing());
	}
}
