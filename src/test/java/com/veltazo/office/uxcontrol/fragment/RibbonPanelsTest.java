package com.veltazo.office.uxcontrol.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prilaria.office.hwp.UxHwpEditorActivity;
import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.prilaria.office.word.UxWordEditorActivity;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.UserClasses;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.command.CommandItem;
import com.privenex.office.screenfilter.UiScreenBrightContainer;
import com.sysafen.service.launcher.DocumentLauncherUtil;
import com.sysafen.service.launcher.LauncherDefine;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.text.UiTextBackgroundColorFragment;
import com.veltazo.office.uxcontrol.fragment.word.UiHomeTextStyleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RibbonPanelsTest {

	/** Opens a document in its editor with the intent DocumentLauncher builds for it. */
	private static Activity open(String ext, byte[] content) throws Exception {
		File file = File.createTempFile("panel", ext);
		Files.write(file.toPath(), content);
		return open(file);
	}

	private static Activity open(File file) throws Exception {
		String ext = file.getName().substring(file.getName().lastIndexOf('.'));
		@SuppressWarnings("unchecked")
		Class<? extends Activity> editor = (Class<? extends Activity>) DocumentLauncherUtil.getActivityClassByExtension(ext);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), editor);
		intent.putExtra(LauncherDefine.EXTRA_FILE_NAME, file.getPath());
		intent.putExtra(LauncherDefine.EXTRA_FILE_TYPE, DocumentLauncherUtil.getFileTypeByExtension(ext));
		Activity activity = Robolectric.buildActivity(editor, intent).setup().get();
		idle();
		return activity;
	}

	private static Activity openDocx() throws Exception {
		return open(".docx", new byte[] { 'P', 'K', 3, 4 });
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void show(UiCommonBaseFragment panel) {
		UiNavigationController.getInstance().show(panel);
		idle();
	}

	/** The editor's ribbon unit for the command. */
	private static View unit(Activity activity, RibbonCommandEvent event) {
		CommandItem[] items = CommandItem.getCommandItemArray(((UxOfficeBaseActivity) activity).getDocType());
		for (int i = 0; i < items.length; i++)
			if (items[i].getEvent() == event)
				return ((ViewGroup) activity.findViewById(R.id.ribbon_unit_row)).getChildAt(i);
		throw new AssertionError("no ribbon unit " + event);
	}

	/** Taps the editor's ribbon unit for the command. */
	private static void tap(Activity activity, RibbonCommandEvent event) {
		unit(activity, event).performClick();
		idle();
	}

	/** Taps the row of the open panel's list that shows text. */
	private static void tapRow(Activity activity, String text) {
		ListView list = findList(activity.findViewById(R.id.fragment_container));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text.contentEquals(((TextView) row.findViewById(R.id.name)).getText())) {
				list.performItemClick(row, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	private static ListView findList(View view) {
		if (view instanceof ListView)
			return (ListView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = findList(((ViewGroup) view).getChildAt(i));
				if (list != null)
					return list;
			}
		return null;
	}

	private static String panelTitle(Activity activity) {
		TextView title = (TextView) activity.findViewById(R.id.dropdown_title);
		return title == null ? null : title.getText().toString();
	}

	// A ribbon unit's panel shows titled over the ribbon; a page shown over it is popped by back,
	// then the back button closes the panel and the editor stays; the close button closes it too.
	@Test
	public void panelShowsAndBackPopsItsPages() throws Exception {
		Activity activity = openDocx();
		tap(activity, RibbonCommandEvent.OBJECT_SELECT);
		assertEquals("Select", panelTitle(activity));
		show(new UiHomeTextStyleFragment());
		assertEquals("Style", panelTitle(activity));
		assertEquals("UiHomeTextStyleFragment", UiNavigationController.getInstance().getTopFragmentClassName());

		activity.onBackPressed();
		idle();
		assertEquals("Select", panelTitle(activity));
		activity.findViewById(R.id.left_button).performClick();
		idle();
		assertNull(panelTitle(activity));
		assertFalse(activity.isFinishing());

		tap(activity, RibbonCommandEvent.OBJECT_SELECT);
		activity.findViewById(R.id.right_button).performClick();
		idle();
		assertNull(panelTitle(activity));
	}

	// Table select: "Select row" selects the rows of the table and closes the panel.
	@Test
	public void tableSelectRowSelectsRows() throws Exception {
		Activity activity = openDocx();
		tap(activity, RibbonCommandEvent.OBJECT_SELECT);
		tapRow(activity, "Select row");
		assertEquals(UserClasses.CELL_SELECT_MODE.SELECT_MODE_ROWS, CoCoreFunctionInterface.getInstance().getCellSelectMode());
		assertNull(panelTitle(activity));
	}

	// Text style: "Title" is style 6 in the engine.
	@Test
	public void textStyleSetsTheEngineStyle() throws Exception {
		Activity activity = openDocx();
		tap(activity, RibbonCommandEvent.TEXT_STYLE);
		tapRow(activity, "Title");
		assertEquals(6, CoCoreFunctionInterface.getInstance().getFontStyleIndex());
		assertNull(panelTitle(activity));
	}

	// View mode: "Mobile view" switches the word editor to its mobile view (the unit names it),
	// "Page view" back.
	@Test
	public void viewModeSwitchesTheEditor() throws Exception {
		UxWordEditorActivity activity = (UxWordEditorActivity) openDocx();
		TextView label = (TextView) unit(activity, RibbonCommandEvent.VIEW_MODE_LIST).findViewById(R.id.text);
		assertEquals("Page view", label.getText().toString());
		tap(activity, RibbonCommandEvent.VIEW_MODE_LIST);
		tapRow(activity, "Mobile view");
		assertTrue(activity.isMobileViewMode());
		assertEquals("Mobile view", label.getText().toString());
		tap(activity, RibbonCommandEvent.VIEW_MODE_LIST);
		tapRow(activity, "Page view");
		assertFalse(activity.isMobileViewMode());
	}

	// The hwp viewer (also for .rtf) opens with the word/hwp ribbon; mobile view is the word
	// editor's own, so its view-mode unit shows page view, disabled, and a tap opens nothing.
	// A .csv opens in the sheet editor.
	@Test
	public void hwpViewerOpensWithViewModeDisabled() throws Exception {
		Activity activity = open(".hwp", new byte[] { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1, 0, 0, 0, 0 });
		assertEquals(UxHwpEditorActivity.class, activity.getClass());
		assertEquals(UxHwpEditorActivity.class, DocumentLauncherUtil.getActivityClassByExtension(".rtf"));
		View unit = unit(activity, RibbonCommandEvent.VIEW_MODE_LIST);
		assertEquals("Page view", ((TextView) unit.findViewById(R.id.text)).getText().toString());
		assertFalse(unit.isEnabled());
		tap(activity, RibbonCommandEvent.VIEW_MODE_LIST);
		assertNull(panelTitle(activity));
		assertFalse(activity.isFinishing());
		assertEquals(com.veltazo.office.sheet.UxSheetEditorActivity.class, open(".csv", "a,b\n1,2\n".getBytes("UTF-8")).getClass());
	}

	// Read aloud: from the start reads the whole text, from here the text from the caret.
	@Test
	public void readAloudStartsFromTheStartOrTheCaret() throws Exception {
		Activity activity = open(".txt", "one two three".getBytes("UTF-8"));
		tap(activity, RibbonCommandEvent.TEXT_TO_SPEECH);
		tapRow(activity, "Read from the start");
		assertEquals("one two three", spoken());

		CoCoreFunctionInterface.getInstance().findText("two", false, false, true, true);
		tap(activity, RibbonCommandEvent.TEXT_TO_SPEECH);
		tapRow(activity, "Read from here");
		assertEquals("two three", spoken());
	}

	/** What the speech engine says once the device's speech service is ready. */
	private static String spoken() {
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
		idle();
		return tts.getLastSpokenText();
	}

	// Brightness: the bar let go at 30 sets the window's brightness to 0.3.
	@Config(qualifiers = "sw720dp")
	@Test
	public void brightnessBarSetsTheWindowBrightness() throws Exception {
		Activity activity = openDocx();
		tap(activity, RibbonCommandEvent.SCREEN_BRIGHT);
		UiScreenBrightContainer container = (UiScreenBrightContainer) ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildAt(0);
		SeekBar bar = (SeekBar) container.getChildAt(1);
		bar.setProgress(30);
		((SeekBar.OnSeekBarChangeListener) bar).onStopTrackingTouch(bar);
		assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	// Reading filters: gray sets the engine's gray filter, a paper shows the texture layer with its
	// pattern (the filter took both patterns from the app's assets), none puts back the document's
	// colours.
	@Config(qualifiers = "sw720dp")
	@Test
	public void readingFiltersChangeTheEngineAndTheLayer() throws Exception {
		Activity activity = openDocx();
		EV.PROPERTIES properties = CoCoreFunctionInterface.getInstance().getProperties();
		int original = properties.dwPageBgColor;
		tap(activity, RibbonCommandEvent.SCREEN_FILTER);

		activity.findViewById(R.id.filter_gray).performClick();
		assertEquals(0xFFD0D0D0, properties.dwPageBgColor);
		assertTrue(activity.findViewById(R.id.filter_gray).isSelected());

		activity.findViewById(R.id.filter_paper1).performClick();
		assertEquals(original, properties.dwPageBgColor);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.texture_img).getVisibility());
		for (String pattern : new String[] { "vi_pattern_paper01.png", "vi_pattern_paper02.png" })
			assertEquals(32, BitmapFactory.decodeFile(new File(activity.getExternalCacheDir(), pattern).getPath()).getWidth());

		activity.findViewById(R.id.filter_dark_gray).performClick();
		activity.findViewById(R.id.filter_none).performClick();
		assertEquals(original, properties.dwPageBgColor);
		assertEquals(View.GONE, activity.findViewById(R.id.texture_img).getVisibility());
	}

	// Font size: 14 picked in the text editor goes to the engine and the unit's label, and the
	// editor opens the file at 14 again.
	@Test
	public void fontSizeIsSetShownAndKept() throws Exception {
		File file = File.createTempFile("size", ".txt");
		Files.write(file.toPath(), "text".getBytes("UTF-8"));
		Activity activity = open(file);
		TextView label = (TextView) unit(activity, RibbonCommandEvent.TXT_SIZE).findViewById(R.id.text);
		assertEquals("10", label.getText().toString());
		tap(activity, RibbonCommandEvent.TXT_SIZE);
		tapRow(activity, "14");
		assertEquals(14, CoCoreFunctionInterface.getInstance().getFontSize());
		assertEquals("14", label.getText().toString());
		assertNull(panelTitle(activity));

		CoCoreFunctionInterface.getInstance().setFontSize(10);
		open(file);
		assertEquals(14, CoCoreFunctionInterface.getInstance().getFontSize());
	}

	// Encoding: a file saved in EUC-KR reads as Korean once Korean (EUC-KR) is picked.
	@Test
	public void encodingReopensTheFileDecodedInIt() throws Exception {
		File file = File.createTempFile("korean", ".txt");
		Files.write(file.toPath(), "\uc548\ub155 hello".getBytes("EUC-KR"));
		Activity activity = open(file);
		tap(activity, RibbonCommandEvent.TXT_ENCODING);
		tapRow(activity, "Korean (EUC-KR)");
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		core.selectAll();
		assertEquals("\uc548\ub155 hello", core.getSelectedString());
		assertEquals(51949, ((UxTextEditorActivity) activity).getEncoding());
		assertEquals("Korean (EUC-KR)", ((TextView) unit(activity, RibbonCommandEvent.TXT_ENCODING).findViewById(R.id.text)).getText().toString());
	}

	// Text theme: a theme picked in the text editor's theme panel becomes the page background and
	// is kept for the next file opened.
	@Test
	public void textThemeIsShownAndKept() throws Exception {
		UxTextEditorActivity activity = (UxTextEditorActivity) open(".txt", "themed".getBytes("UTF-8"));
		show(new UiTextBackgroundColorFragment());
		GridView grid = (GridView) activity.findViewById(R.id.margin_gridview);
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
		idle();
		assertNull(panelTitle(activity));
		assertEquals(3, activity.getPrefTheme());
		assertEquals(R.drawable.text_theme_color_4, shadowOf(activity.getSurfaceView().getBackground()).getCreatedFromResId());

		UxTextEditorActivity next = (UxTextEditorActivity) open(".txt", "next".getBytes("UTF-8"));
		assertEquals(R.drawable.text_theme_color_4, shadowOf(next.getSurfaceView().getBackground()).getCreatedFromResId());
	}

	// Move to page: in a 3-page document a typed 9 is clamped to 3 with the range message and OK
	// is enabled only for a page in range; OK moves the engine there, also for a pasted "2 ".
	@Test
	public void moveToPageClampsAndMoves() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 100; i++)
			text.append("line ").append(i).append('\n');
		Activity activity = open(".txt", text.toString().getBytes("UTF-8"));
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		assertEquals(3, core.getPageCount());
		tap(activity, RibbonCommandEvent.MOVE_TO);

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText page = (EditText) dialog.findViewById(R.id.edit_page_number);
		assertEquals("Page (1 - 3)", ((TextView) dialog.findViewById(R.id.text_page_number)).getText().toString());
		assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		page.setText("9");
		assertEquals("3", page.getText().toString());
		assertEquals("Enter a value from 1 to 3.", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

		page.setText("2 ");
		assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, core.getCurrentPageNumber());
		assertFalse(dialog.isShowing());
	}
}
