/*
 * Robolectric tests that drive the slide editor and slide-show activities through their own views,
 * then check both the screen and the shared engine singleton. openEditor writes a five-slide
 * presentation, takes the intent DocumentLauncher starts for it, and builds the editor from that
 * intent. startShowFromCurrentSlide picks a row of the slide-show menu and builds the show
 * activity from the intent the editor starts. chooseMode opens the show's mode popup and returns
 * the config dialog it opens. Nearly every UI step is followed by idling the main looper, so that
 * posted work has run before anything is asserted.
 */
package com.veltazo.office.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.sysafen.service.launcher.DocumentLauncher;
import com.sysafen.service.launcher.LauncherDefine;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.fragment.slide.UiSlideShowMenuFragment;
import com.veltazo.office.uxcontrol.fragment.slide.UiSlideVerticalTextDirectionFragment;
import com.veltazo.office.uxcontrol.uicontrol.UiSlideShowColorPickerDialogFragment;
import com.veltazo.office.uxcontrol.uicontrol.slide.UiSlideCreateDialog;
import com.veltazo.office.uxcontrol.uicontrol.slide.UiSlideShowModeConfigDialogFragment;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SlideShowTest {

	/**
	 * One engine instance, taken once per test object; the tests read pen mode, page, colour and
	 * width from it after acting on views.
	 */
	private final CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();

	// A presentation of five slides, opened with the intent DocumentLauncher starts for it.
	private static Intent launchIntent() throws Exception {
		// The temp file is used only for its unique path: a sibling file whose name ends in
		// "plan.pptx" is the one written.
		File file = new File(File.createTempFile("dir", "").getPath() + "plan.pptx");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		// Entries ppt/slides/slide1.xml to slide5.xml, each an empty slide element, give the
		// document five slides.
		for (int i = 1; i <= 5; i++) {
			zip.putNextEntry(new ZipEntry("ppt/slides/slide" + i + ".xml"));
			zip.write("<p:sld/>".getBytes("UTF-8"));
		}
		zip.close();
		// DocumentLauncher needs a running activity to start from, so a plain activity is set up
		// as the launcher's home.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		new DocumentLauncher(home).launchDocumentByOtherApp(file.getPath());
		// The launcher starts the editor through the home activity, so its intent is read back
		// from Robolectric's record of started activities.
		Intent intent = shadowOf(home).getNextStartedActivity();
		intent.removeExtra("Doc_open_mode");
		return intent;
	}

	private static UxSlideEditorActivity openEditor() throws Exception {
		Intent intent = launchIntent();
		// The launcher must choose the slide editor for a .pptx path; openEditor fails here
		// otherwise.
		assertEquals(UxSlideEditorActivity.class.getName(), intent.getComponent().getClassName());
		UxSlideEditorActivity editor = Robolectric.buildActivity(UxSlideEditorActivity.class, intent).setup().get();
		// Runs the work the editor posted while opening, such as filling the thumbnail strip,
		// before any test looks at it.
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	// the thumbnails of the strip, in order
	private static List<View> thumbnails(Activity editor) {
		List<View> items = new ArrayList<View>();
		// Searches only the bottom panel, so views with the same id elsewhere in the layout are
		// not counted.
		collect(editor.findViewById(R.id.holder_panel_common_bottom), items);
		return items;
	}

	private static void collect(View view, List<View> items) {
		// Each thumbnail is found through its drag icon and recorded as the icon's parent. The
		// search is depth-first, so the list keeps the strip's order, and five slides give five
		// items.
		if (view.getId() == R.id.slide_thumbnail_dndicon)
			items.add((View) view.getParent());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), items);
	}

	private static String label(View item) {
		// The slide number is shown as text, so the first thumbnail reads "1".
		return ((TextView) item.findViewById(R.id.index_depth_2)).getText().toString();
	}

	// The strip shows one thumbnail per slide, numbered 1..5; a tap on the third shows it.
	@Test
	public void thumbnailStripShowsTheSlidesAndATapShowsOne() throws Exception {
		UxSlideEditorActivity editor = openEditor();
		List<View> items = thumbnails(editor);
		assertEquals(5, items.size());
		for (int i = 0; i < 5; i++)
			assertEquals(String.valueOf(i + 1), label(items.get(i)));
		assertTrue(editor.findViewById(R.id.holder_panel_common_bottom).isShown());

		// Index 2 is the third thumbnail; clicking its icon should make page 3 current in the
		// engine.
		items.get(2).findViewById(R.id.slide_thumbnail_dndicon).performClick();
		assertEquals(3, core.getCurrentPageNumber());
		// the strip checks the slide shown, so the first slide can be tapped again
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((CheckBox) thumbnails(editor).get(2).findViewById(R.id.thumbnail_checkbox)).isChecked());
		// The list is collected again after idling rather than reusing items, so the views read
		// are the ones the strip shows now.
		thumbnails(editor).get(0).findViewById(R.id.slide_thumbnail_dndicon).performClick();
		assertEquals(1, core.getCurrentPageNumber());
	}

	private UxSlideShowActivity startShowFromCurrentSlide(UxSlideEditorActivity editor) {
		UiSlideShowMenuFragment menu = UiSlideShowMenuFragment.newInstance();
		menu.show(editor.getSupportFragmentManager(), UiSlideShowMenuFragment.TAG);
		shadowOf(Looper.getMainLooper()).idle();
		// The menu's rows live in its dialog window, so the ListView is found by searching the
		// decor view.
		android.widget.ListView list = (android.widget.ListView) find(menu.getDialog().getWindow().getDecorView(), android.widget.ListView.class);
		// Row 1 is the menu's "from current slide" entry, which the test comments name.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent show = shadowOf(editor).getNextStartedActivity();
		assertEquals(UxSlideShowActivity.class.getName(), show.getComponent().getClassName());
		// The started intent is used as-is, so whatever starting page the editor put in it reaches
		// the show.
		UxSlideShowActivity activity = Robolectric.buildActivity(UxSlideShowActivity.class, show).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static View find(View view, Class<?> cls) {
		// Depth-first search that returns the first view of the class; null when the tree has
		// none.
		if (cls.isInstance(view))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), cls);
				if (found != null)
					return found;
			}
		return null;
	}

	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, reach the view as a short tap rather
		// than a long press.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		// Advances the simulated clock by one second and runs the tasks that fall due, so delayed
		// handlers of the tap have run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private static String page(Activity show) {
		return ((TextView) show.findViewById(R.id.slide_show_page)).getText().toString();
	}

	// The slide-show menu's "from current slide" starts the show at the slide shown in the
	// editor; a tap shows the next slide, back ends the show.
	@Test
	public void slideShowFromTheCurrentSlideAdvancesOnTapAndEndsOnBack() throws Exception {
		UxSlideEditorActivity editor = openEditor();
		// Thumbnail 1 is the second slide, so the show should open at "2 / 5".
		thumbnails(editor).get(1).findViewById(R.id.slide_thumbnail_dndicon).performClick();
		UxSlideShowActivity show = startShowFromCurrentSlide(editor);
		assertEquals("2 / 5", page(show));
		assertTrue(core.isSlideShow());

		// In view mode, a tap on the paint board turns the slide, moving both the label and the
		// engine's page to 3.
		tap(show.findViewById(R.id.paintboard));
		assertEquals("3 / 5", page(show));
		assertEquals(3, core.getCurrentPageNumber());

		show.onBackPressed();
		assertTrue(show.isFinishing());
	}

	private static DialogFragment chooseMode(UxSlideShowActivity show, int buttonId) {
		show.findViewById(R.id.slide_show_mode).performClick();
		// The mode button opens a popup window, not a dialog, so it is taken from Robolectric's
		// latest popup.
		PopupWindow popup = shadowOf(show.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(buttonId).performClick();
		// The button adds the config dialog through a fragment transaction; running pending
		// transactions first lets the lookup by tag find it.
		show.getFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		return (DialogFragment) show.getFragmentManager().findFragmentByTag(UiSlideShowModeConfigDialogFragment.TAG);
	}

	// Pen: the marker's dialog sets the engine's pen mode, the tapped colour and the width
	// scaled by 7; the custom cell opens the colour picker. The pointer's dialog has no width.
	@Test
	public void penSettingsReachTheEngineAndPointerHidesTheWidth() throws Exception {
		UxSlideShowActivity show = startShowFromCurrentSlide(openEditor());
		DialogFragment dialog = chooseMode(show, R.id.pen_btn);
		assertEquals(UxSlideShowActivity.PenMode.MARKER, show.getPenMode());
		// The marker sets engine pen mode 2. The width is asserted already scaled by 7: 21 is
		// width 3.
		assertEquals(2, core.getPenMode());
		assertEquals(21, core.getSlideShowPenSize());

		View content = dialog.getDialog().getWindow().getDecorView();
		GridView grid = (GridView) content.findViewById(R.id.pen_colors);
		// With no colour yet chosen, the first palette cell is checked.
		assertEquals(0, grid.getCheckedItemPosition());
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		assertEquals(0xff005dd1, core.getSlideShowPenColor());
		content.findViewById(R.id.picker_plus).performClick();
		// The plus button adds one to the width: 4 × 7 = 28 in the engine.
		assertEquals(28, core.getSlideShowPenSize());

		// The custom cell is always the last one in the grid, wherever the palette ends.
		int custom = grid.getCount() - 1;
		grid.performItemClick(grid.getChildAt(custom), custom, custom);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(show.getSupportFragmentManager().findFragmentByTag(UiSlideShowColorPickerDialogFragment.class.getSimpleName()));
		// Opening the picker alone leaves the engine's colour unchanged.
		assertEquals(0xff005dd1, core.getSlideShowPenColor());

		dialog.dismiss();
		DialogFragment pointer = chooseMode(show, R.id.pointer_btn);
		assertEquals(UxSlideShowActivity.PenMode.POINTER, show.getPenMode());
		// The pointer hides the whole width row, not just its value.
		assertEquals(View.GONE, pointer.getDialog().findViewById(R.id.marker_setting).getVisibility());
	}

	// After the pen, the popup's slide button returns to slide mode: a tap turns the slide again.
	@Test
	public void slideButtonReturnsToSlideMode() throws Exception {
		UxSlideShowActivity show = startShowFromCurrentSlide(openEditor());
		chooseMode(show, R.id.pen_btn).dismiss();
		// In marker mode a tap draws instead of turning the slide, so the show stays at "1 / 5".
		tap(show.findViewById(R.id.paintboard));
		assertEquals("1 / 5", page(show));

		chooseMode(show, R.id.slide_btn);
		assertEquals(UxSlideShowActivity.PenMode.VIEW, show.getPenMode());
		// Slide mode resets the engine pen mode to 0, and taps turn slides again.
		assertEquals(0, core.getPenMode());
		tap(show.findViewById(R.id.paintboard));
		assertEquals("2 / 5", page(show));
	}

	// New-slide layout dialog: the fifth layout sends its type index 5. Vertical text direction:
	// a row sets the engine's text flow.
	@Test
	public void slideLayoutDialogAndVerticalTextDirection() throws Exception {
		UxSlideEditorActivity editor = openEditor();
		final List<Object> sent = new ArrayList<Object>();
		UiSlideCreateDialog create = new UiSlideCreateDialog(editor);
		create.registerCommandListener(new UiUnitView.OnCommandListener() {
			@Override
			public void onCommand(UiUnitView oSource, UiEnum.EUnitCommand eUnitCommand, Object... values) {
				// Only the layout-index command is recorded; any other command from the dialog is
				// ignored.
				if (eUnitCommand == UiEnum.EUnitCommand.eUC_File_PptTypeIndex)
					sent.add(values[0]);
			}
		});
		create.show(true);
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.slide_type_gridview);
		assertEquals(12, grid.getCount());
		// Child 4 is the fifth of the twelve layouts, and the index sent for it is 5, one more
		// than the grid position.
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		assertEquals(5, sent.get(0));

		UiNavigationController.getInstance().show(UiSlideVerticalTextDirectionFragment.newInstance());
		shadowOf(Looper.getMainLooper()).idle();
		// The text-direction page is shown in the editor's fragment container, so its list is
		// searched for there.
		android.widget.ListView rows = (android.widget.ListView) find(editor.findViewById(R.id.fragment_container), android.widget.ListView.class);
		assertEquals(editor.getString(R.string.string_text_direction_stacked_ltr), ((TextView) rows.getChildAt(1).findViewById(R.id.name)).getText().toString());
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		// The stacked left-to-right row sets engine text flow 6.
		assertEquals(6, core.getTextFlow());
	}

	// Grid selection: a colour of the palette checks its cell, any other the last (custom) cell;
	// the pointer has its own palette. Width: the width kept from the last change reopens scaled,
	// and the highlighter button brings back the highlighter's.
	@Test
	public void colourGridChecksTheColoursCellAndTheKeptWidthIsScaled() throws Exception {
		UxSlideShowActivity show = startShowFromCurrentSlide(openEditor());
		// The preferences are seeded before the dialog opens, so the dialog reads them at
		// creation. The colour is not a palette cell, so the custom cell should be checked.
		show.getSharedPreferences(UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_PAINTER, 0).edit()
				.putInt(UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_PEN_COLOR, 0xff123456)
				.putInt(UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_PEN_WIDTH, 10)
				.putInt(UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_HIGHLIGHTER_WIDTH, 4).commit();
		DialogFragment pen = chooseMode(show, R.id.pen_btn);
		GridView grid = (GridView) pen.getDialog().findViewById(R.id.pen_colors);
		assertEquals(grid.getCount() - 1, grid.getCheckedItemPosition());
		// The stored width 10 reaches the engine as 10 × 7 = 70, while the picker shows the
		// unscaled "10".
		assertEquals(70, core.getSlideShowPenSize());
		assertEquals("10", ((TextView) pen.getDialog().findViewById(R.id.picker_value)).getText().toString());
		pen.getDialog().findViewById(R.id.slide_highlighter_btn).performClick();
		// The highlighter button restores that pen's own stored width 4, so the engine gets 28.
		assertEquals(28, core.getSlideShowPenSize());
		assertEquals("4", ((TextView) pen.getDialog().findViewById(R.id.picker_value)).getText().toString());
		pen.dismiss();

		DialogFragment pointer = chooseMode(show, R.id.pointer_btn);
		grid = (GridView) pointer.getDialog().findViewById(R.id.pen_colors);
		// The pointer's palette has five cells and its own stored choice.
		assertEquals(5, grid.getCount());
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		pointer = chooseMode(show, R.id.pointer_btn);
		// Reopening the pointer dialog shows cell 1 checked, so the pointer's colour choice was
		// kept.
		assertEquals(1, ((GridView) pointer.getDialog().findViewById(R.id.pen_colors)).getCheckedItemPosition());
	}

	// The show is rotated while the pen dialog is open; the highlighter button of the restored
	// dialog still switches the engine to the highlighter.
	@Test
	public void restoredPenDialogSwitchesToTheHighlighterAfterRotation() throws Exception {
		UxSlideShowActivity show = startShowFromCurrentSlide(openEditor());
		android.app.Dialog before = chooseMode(show, R.id.pen_btn).getDialog();
		assertEquals(2, core.getPenMode());
		// Recreating the show rebuilds the activity, and the fragment manager brings back the open
		// dialog as a new instance.
		show.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		android.app.Dialog restored = ShadowDialog.getLatestDialog();
		// The latest dialog must be a new instance, not the one captured before, and it must be
		// showing.
		assertTrue(restored != before && restored.isShowing());
		restored.findViewById(R.id.slide_highlighter_btn).performClick();
		// The restored dialog's highlighter button sets engine pen mode 5 and marks itself
		// selected, so the new dialog is still wired to the activity.
		assertEquals(5, core.getPenMode());
		assertTrue(restored.findViewById(R.id.slide_highlighter_btn).isSelected());
	}
}
