/*
 * Robolectric tests for the conditional-format category panel and the numeric keypad dialog it
 * opens. Each test opens a one-cell sheet, shows the category panel through
 * UiNavigationController, taps rows, and reads the newest entry of the singleton's private
 * mConditionalFormats list by reflection; each entry pairs a rule type with a value string. The
 * keypad fragment is found by its TAG in the activity's support fragment manager, and its text
 * field by a depth-first search of the dialog's views.
 */
package com.veltazo.office.uxcontrol.fragment.sheet.conditionalformat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.fragment.sheet.SheetPanelsTest;
import com.veltazo.office.uxcontrol.uicontrol.common.UiCustomInputKeypadDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConditionalFormatPanelsTest {

	/** One sheet with A1 = 5. */
	private static UxSheetEditorActivity openSheet() throws Exception {
		return SheetPanelsTest.openSheet("<row r=\"1\"><c r=\"A1\"><v>5</v></c></row>");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	private static Object[] lastRule() throws Exception {
		Field f = CoCoreFunctionInterface.class.getDeclaredField("mConditionalFormats");
		f.setAccessible(true);
		List<Object[]> rules = (List<Object[]>) f.get(CoCoreFunctionInterface.getInstance());
		// Takes the newest rule; an empty list makes get(-1) throw IndexOutOfBoundsException.
		return rules.get(rules.size() - 1);
	}

	private static EditText editText(View view) {
		// Returns the first EditText found depth-first, or null when the tree has none.
		if (view instanceof EditText)
			return (EditText) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = editText(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	private static AlertDialog keypad(UxSheetEditorActivity activity) {
		UiCustomInputKeypadDialogFragment keypad = (UiCustomInputKeypadDialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(UiCustomInputKeypadDialogFragment.TAG);
		// The keypad's dialog is the framework android.app.AlertDialog, not the support one.
		return (AlertDialog) keypad.getDialog();
	}

	/** Shows the category panel and taps its row. */
	private static void tapCategory(UxSheetEditorActivity activity, int row) {
		UiConditionalFormatCategoryFragment category = new UiConditionalFormatCategoryFragment();
		UiNavigationController.getInstance().show(category);
		idle();
		// The category list is the first child of the panel's fragment_container.
		ListView rows = (ListView) ((ViewGroup) category.getView().findViewById(R.id.fragment_container)).getChildAt(0);
		rows.performItemClick(null, row, row);
		idle();
	}

	// "Greater than" with 5 typed on the keypad reaches the engine as rule type 0 and "5";
	// "delete rules" sends the delete type 57.
	@Test
	public void greaterThanFiveAndDeleteRulesReachTheEngine() throws Exception {
		UxSheetEditorActivity activity = openSheet();
		tapCategory(activity, 0);
		ListView rules = (ListView) activity.findViewById(R.id.lv_conditional_formatting_list_view);
		// Every row whose subtitle reads "Greater than" is clicked; rows are built fresh through
		// getView so off-screen ones count.
		for (int i = 0; i < rules.getAdapter().getCount(); i++) {
			View row = rules.getAdapter().getView(i, null, rules);
			if ("Greater than".contentEquals(((TextView) row.findViewById(R.id.tv_conditional_formatting_icon_sub_text)).getText()))
				rules.performItemClick(row, i, i);
		}
		idle();
		// The rule tap has opened the keypad, which is looked up by tag after the looper has run.
		AlertDialog dialog = keypad(activity);
		editText(dialog.getWindow().getDecorView()).setText("5");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Rule type 0 with the typed text "5".
		assertArrayEquals(new Object[] { 0, "5" }, lastRule());

		// Category row 7 acts at once, with no keypad, and records type 57 with "0".
		tapCategory(activity, 7);
		assertArrayEquals(new Object[] { 57, "0" }, lastRule());
	}

	// Keypad: OK is enabled only for a number; a value over max is clamped to it.
	@Test
	public void keypadEnablesOkForNumbersAndClampsToItsBounds() throws Exception {
		UxSheetEditorActivity activity = openSheet();
		// A one-element array lets the anonymous listener write a value the test can read; -1
		// stays if the listener is never called.
		final float[] got = { -1 };
		// Of the numbers passed, 100 is the upper bound that the clamp below is checked against.
		UiCustomInputKeypadDialogFragment.newInstance(0, 0, new UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener() {
			@Override
			public void onValueChanged(float value) {
				got[0] = value;
			}
		}, 10, 0, 100, UiHorizontalNumberPicker.UniversialButtonType.None, null).show();
		idle();
		AlertDialog dialog = keypad(activity);
		EditText field = editText(dialog.getWindow().getDecorView());
		// Empty text leaves OK disabled.
		field.setText("");
		assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		field.setText("150");
		assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The 150 typed arrives at the listener as 100.
		assertEquals(100f, got[0], 0f);
	}
}
