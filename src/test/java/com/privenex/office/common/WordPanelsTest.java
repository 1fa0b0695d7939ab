package com.privenex.office.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilaria.office.word.UxWordEditorActivity;
import com.privenex.office.evengine.CoCoreChartProperty;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.sysafen.service.launcher.DocumentLauncherUtil;
import com.sysafen.service.launcher.LauncherDefine;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.uicontrol.common.UiDataSheetActivity;
import com.veltazo.office.uxcontrol.uicontrol.common.UiPopoverInputDialog;
import com.veltazo.office.uxcontrol.uicontrol.common.UiTableInlinePopup;
import com.veltazo.office.uxcontrol.uicontrol.word.UiHeaderFooterMenuFragment;
import com.veltazo.office.uxcontrol.uicontrol.word.UiWordBookmarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WordPanelsTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A .docx whose body holds the paragraphs. */
	private static File docx(String... paragraphs) throws Exception {
		return commentedDocx(null, paragraphs);
	}

	/** A .docx whose body holds the paragraphs and, unless null, whose comments part holds the comment. */
	private static File commentedDocx(String comment, String... paragraphs) throws Exception {
		StringBuilder xml = new StringBuilder("<w:document><w:body>");
		// xml:space="preserve" keeps each paragraph's leading and trailing spaces. Text goes in
		// unescaped, so it must hold no '<' or '&'.
		for (String p : paragraphs)
			xml.append("<w:p><w:r><w:t xml:space=\"preserve\">").append(p).append("</w:t></w:r></w:p>");
		xml.append("</w:body></w:document>");
		File file = File.createTempFile("panels", ".docx");
		// Closing the stream before returning writes the ZIP's central directory; without it the
		// file would not read as an archive.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			zip.putNextEntry(new ZipEntry("word/document.xml"));
			zip.write(xml.toString().getBytes("UTF-8"));
			if (comment != null) {
				zip.putNextEntry(new ZipEntry("word/comments.xml"));
				// The comment text is inserted unescaped too, under id 0.
				zip.write(("<w:comments><w:comment w:id=\"0\" w:author=\"Ann\"><w:p><w:r><w:t>" + comment + "</w:t></w:r></w:p></w:comment></w:comments>").getBytes("UTF-8"));
			}
		}
		return file;
	}

	/** Opens the file in its editor with the intent DocumentLauncher builds for it. */
	public static <T extends Activity> T open(File file) {
		// ext keeps the dot, as in ".docx". A name with no dot makes lastIndexOf return -1, and
		// substring then throws.
		String ext = file.getName().substring(file.getName().lastIndexOf('.'));
		// The cast is unchecked. If the extension maps to a class other than the caller's T, the
		// ClassCastException surfaces at the caller's assignment.
		@SuppressWarnings("unchecked")
		Class<T> editor = (Class<T>) DocumentLauncherUtil.getActivityClassByExtension(ext);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), editor);
		intent.putExtra(LauncherDefine.EXTRA_FILE_NAME, file.getPath());
		intent.putExtra(LauncherDefine.EXTRA_FILE_TYPE, DocumentLauncherUtil.getFileTypeByExtension(ext));
		intent.putExtra("Doc_open_mode", 0);
		T activity = Robolectric.buildActivity(editor, intent).setup().get();
		// Lets posted loading work finish, so the document is ready when the activity is returned.
		idle();
		return activity;
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static View findText(View view, String text) {
		// Depth-first, first match in child order. contentEquals takes any CharSequence, so styled
		// text matches too.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		// Null when nothing matches, so callers that chain a click fail with a
		// NullPointerException.
		return null;
	}

	// Read aloud from the start: the editor's read-aloud member starts the panel, which speaks the
	// document sentence by sentence; pause stops the speech, next speaks the following sentence.
	@Test
	public void readAloudSpeaksTheDocumentAndPauseAndNextAct() throws Exception {
		UxWordEditorActivity activity = open(docx("One. Two. Three."));
		activity.startTTS();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The shadow never initialises on its own. Calling onInit with SUCCESS is what lets the
		// panel start speaking.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("One.", tts.getLastSpokenText());

		View pause = activity.getWindow().getDecorView().findViewById(R.id.tts_pause);
		assertNotNull(pause);
		pause.performClick();
		assertTrue(tts.isStopped());
		idle();
		// Still one utterance after idling: the pause queued nothing more.
		assertEquals(1, tts.getSpokenTextList().size());

		activity.getWindow().getDecorView().findViewById(R.id.tts_forward).performClick();
		assertEquals("Two.", tts.getLastSpokenText());
	}

	// Dictionary: the text editor's inline popup's Dictionary (under More) opens the panel with its
	// close and settings; settings with no dictionary app installed tells so, close hides the panel.
	@Test
	public void dictionaryOpensFromTheInlinePopup() throws Exception {
		File file = File.createTempFile("note", ".txt");
		java.nio.file.Files.write(file.toPath(), "hello world".getBytes("UTF-8"));
		// A .txt routes to an editor that is a UxDocEditorBase, which is the type the generic open
		// yields here.
		UxDocEditorBase activity = open(file);
		CoCoreFunctionInterface.getInstance().selectAll();
		activity.m_oEditorCB.OnObjectPoints(new EV.EDITOR_OBJECT_POINTARRAY());
		idle();
		// Dictionary sits under More, so More is opened first.
		findText(latestPopup().getContentView(), activity.getString(R.string.inline_more)).performClick();
		findText(latestPopup().getContentView(), "Dictionary").performClick();
		idle();

		View holder = activity.findViewById(R.id.holder_dictionary);
		assertEquals(View.VISIBLE, holder.getVisibility());
		holder.findViewById(R.id.btn_chg_setting).performClick();
		// No dictionary app is installed in the test environment, which gives this toast.
		assertEquals("No dictionary is installed.", ShadowToast.getTextOfLatestToast());
		holder.findViewById(R.id.btn_chg_close).performClick();
		assertEquals(View.GONE, holder.getVisibility());
	}

	// Header/footer options: link to previous is off on the first section; a toggled option
	// reaches the engine when the menu is dismissed.
	@Test
	public void headerFooterOptionsReachTheEngineOnDismiss() throws Exception {
		UxWordEditorActivity activity = open(docx("body"));
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		UiHeaderFooterMenuFragment menu = UiHeaderFooterMenuFragment.newInstance(core.getHeaderFooterOption(), true);
		menu.show(activity.getFragmentManager(), UiHeaderFooterMenuFragment.TAG);
		idle();
		android.widget.ListView list = (android.widget.ListView) menu.getDialog().findViewById(R.id.list);
		// Position 2 is the link-to-previous row. getView with no convertView builds it fresh for
		// the check.
		View link = list.getAdapter().getView(2, null, list);
		assertEquals("Link to previous header", ((TextView) link.findViewById(R.id.title)).getText().toString());
		assertFalse(link.isEnabled());

		// Position 0 is the different-first-page option.
		list.getAdapter().getView(0, null, list).performClick();
		// Options reach the engine only on dismiss, so the menu is dismissed before the engine is
		// read.
		menu.dismiss();
		idle();
		assertTrue(core.getHeaderFooterOption().bOptionDifferentFirstPage);
		assertFalse(core.getHeaderFooterOption().bHeaderLinkedToPreviousSection);
	}

	// Past the first section (the second page of a longer document) link to previous can be set.
	@Test
	public void linkToPreviousIsEnabledPastTheFirstSection() throws Exception {
		StringBuilder text = new StringBuilder();
		// Sixty lines run past one page, so page 2 can be shown.
		for (int i = 0; i < 60; i++)
			text.append("line ").append(i).append('\n');
		File file = File.createTempFile("long", ".txt");
		java.nio.file.Files.write(file.toPath(), text.toString().getBytes("UTF-8"));
		Activity activity = open(file);
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		core.setDisplayPage(2);
		UiHeaderFooterMenuFragment menu = UiHeaderFooterMenuFragment.newInstance(core.getHeaderFooterOption(), false);
		menu.show(activity.getFragmentManager(), UiHeaderFooterMenuFragment.TAG);
		idle();
		android.widget.ListView list = (android.widget.ListView) menu.getDialog().findViewById(R.id.list);
		View link = list.getAdapter().getView(2, null, list);
		assertTrue(link.isEnabled());
		link.performClick();
		menu.dismiss();
		idle();
		assertTrue(core.getHeaderFooterOption().bFooterLinkedToPreviousSection);
	}

	/** Raises the inline popup on the engine's selection, as the engine's object report does. */
	private static View inlinePopup(UxDocEditorBase activity) {
		activity.m_oEditorCB.OnObjectPoints(new EV.EDITOR_OBJECT_POINTARRAY());
		idle();
		return latestPopup().getContentView();
	}

	// Copy in a word document: a word Find selects can be copied; the popup offers Translate and
	// Dictionary beside Copy, and Copy puts the word on the clipboard, so Paste is offered next.
	@Test
	public void foundWordCopiesFromTheInlinePopup() throws Exception {
		UxWordEditorActivity activity = open(docx("Dear Ann, thank you."));
		((View) findText(activity.findViewById(R.id.ribbon_unit_row), activity.getString(R.string.string_mainmenu_find)).getParent()).performClick();
		((EditText) activity.findViewById(R.id.find_edit)).setText("thank");
		// The query goes into the find bar that the Find unit opened; the unit was clicked through
		// its label's parent. find_next selects the first match.
		activity.findViewById(R.id.find_next).performClick();
		idle();
		assertEquals("thank", CoCoreFunctionInterface.getInstance().getSelectedString());

		View copy = findText(inlinePopup(activity), activity.getString(R.string.inline_copy));
		assertTrue(copy.isEnabled());
		// Translate and Dictionary only appear once More is opened.
		findText(latestPopup().getContentView(), activity.getString(R.string.inline_more)).performClick();
		assertNotNull(findText(latestPopup().getContentView(), activity.getString(R.string.inline_translation)));
		assertNotNull(findText(latestPopup().getContentView(), "Dictionary"));
		// Copy is clicked on the view found before More was opened.
		copy.performClick();
		// A fresh popup is raised, so Paste's state reflects the clipboard after Copy.
		assertTrue(findText(inlinePopup(activity), activity.getString(R.string.inline_paste)).isEnabled());
	}

	// Memo: More -> Memo in the popup of a document with a comment shows the comment's text in a
	// popup beside its mark.
	@Test
	public void memoShowsItsTextBesideItsMark() throws Exception {
		UxWordEditorActivity activity = open(commentedDocx("Check the figures", "body"));
		CoCoreFunctionInterface.getInstance().selectAll();
		findText(inlinePopup(activity), activity.getString(R.string.inline_more)).performClick();
		findText(latestPopup().getContentView(), activity.getString(R.string.inline_memo)).performClick();
		idle();
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		assertEquals("Check the figures", ((TextView) popup.getContentView().findViewById(R.id.dialog_memo_text)).getText().toString());
	}

	// Table popup: the centre button switches between adding (all four sides) and deleting (top
	// and left only) and back.
	@Test
	public void tablePopupTogglesPlusAndMinus() throws Exception {
		UxWordEditorActivity activity = open(docx("body"));
		UiTableInlinePopup popup = new UiTableInlinePopup(activity);
		popup.showAtLocation(activity.getSurfaceView(), new Point(100, 200), new Point(100, 100));
		View content = popup.getContentView();
		// The first click switches to deleting, where right and bottom hide.
		content.findViewById(R.id.toast_popup_table_iv_center).performClick();
		assertEquals(View.INVISIBLE, content.findViewById(R.id.toast_popup_table_iv_right).getVisibility());
		assertEquals(View.INVISIBLE, content.findViewById(R.id.toast_popup_table_iv_bottom).getVisibility());
		assertEquals(View.VISIBLE, content.findViewById(R.id.toast_popup_table_iv_top).getVisibility());
		// The second click returns to adding, and all four sides show again.
		content.findViewById(R.id.toast_popup_table_iv_center).performClick();
		assertEquals(View.VISIBLE, content.findViewById(R.id.toast_popup_table_iv_right).getVisibility());
		assertTrue(popup.isShowing());
	}

	/**
	 * Static so the anonymous listener can write it. It is shared across tests, so each test
	 * asserts only after its own write.
	 */
	private static float[] sValue = new float[1];

	private static UiPopoverInputDialog popover(Activity activity) {
		View anchor = activity.findViewById(R.id.navi_btn_second);
		// Starts at 10 with limits 1 and 40, as the toast text and the dismiss check confirm.
		UiPopoverInputDialog dialog = new UiPopoverInputDialog(activity, anchor, new UiPopoverInputDialog.UiPopoverInputDialogListener() {
			public void onValueChanged(float newValue) { sValue[0] = newValue; }
		}, 10, 1, 40, UiHorizontalNumberPicker.UniversialButtonType.None, 100, 50);
		dialog.setFormatter(new UiHorizontalNumberPicker.Formatter() {
			// Whole-number formatting makes the box read "40", not "40.0".
			public String format(float value) { return String.valueOf((int) value); }
		});
		dialog.showAsDropDown();
		return dialog;
	}

	// Popover input: 55 over a maximum of 40 becomes 40 with the limit message, and Enter hands 40 on.
	@Test
	public void popoverInputClampsToItsMaximum() throws Exception {
		UxWordEditorActivity activity = open(docx("body"));
		UiPopoverInputDialog dialog = popover(activity);
		EditText edit = (EditText) latestPopup().getContentView().findViewById(R.id.edittext);
		edit.setText("55");
		// The clamp happens as the text is set, before Enter.
		assertEquals("40", edit.getText().toString());
		assertEquals("Enter a value from 1 to 40.", ShadowToast.getTextOfLatestToast());
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertFalse(dialog.isShowing());
		assertEquals(40f, sValue[0], 0f);
	}

	// Popover rules: a value under the minimum is handed on as the minimum with the limit message;
	// closing it without Enter hands the value it opened with back.
	@Test
	public void popoverRaisesToItsMinimumAndKeepsTheValueWhenClosed() throws Exception {
		UxWordEditorActivity activity = open(docx("body"));
		popover(activity);
		EditText edit = (EditText) latestPopup().getContentView().findViewById(R.id.edittext);
		edit.setText("0");
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// 0 is below the minimum of 1, so 1 is handed on.
		assertEquals(1f, sValue[0], 0f);
		assertEquals("Enter a value from 1 to 40.", ShadowToast.getTextOfLatestToast());

		// A new popover starts at 10 again.
		UiPopoverInputDialog dialog = popover(activity);
		((EditText) latestPopup().getContentView().findViewById(R.id.edittext)).setText("25");
		dialog.dismiss();
		// Dismissed without Enter, the listener gets the opening value 10, not the typed 25.
		assertEquals(10f, sValue[0], 0f);
	}

	// Chart data sheet: a chart of 2 series x 3 items fills the grid; an edited value goes back to
	// the engine's chart with OK.
	@Test
	public void chartDataSheetEditsTheChart() throws Exception {
		CoCoreChartProperty.WordSlideChartProperty chart = new CoCoreChartProperty.WordSlideChartProperty();
		chart.serialCount = 2;
		chart.itemCount = 3;
		chart.strArrName = new String[] { "North", "South" };
		chart.strArrItemName = new String[] { "Jan", "Feb", "Mar" };
		// Six values for 2 series x 3 items, stored series by series: North 1, 2, 3 and South 4,
		// 5, 6.
		chart.strArrData = new String[] { "1", "2", "3", "4", "5", "6" };
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		core.insertWordSlideChart(chart, 128, false);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiDataSheetActivity.class).putExtra("doctype", 1);
		UiDataSheetActivity sheet = Robolectric.buildActivity(UiDataSheetActivity.class, intent).setup().get();
		idle();
		UiDataSheetActivity.DataSheetLayoutInflater grid = sheet.dataSheetLayoutInflater;
		// Cell ids take column, then row. Row 1 holds item names and column 1 holds series names.
		assertEquals("North", ((TextView) sheet.findViewById(grid.getCellViewId(1, 2))).getText().toString());
		assertEquals("South", ((TextView) sheet.findViewById(grid.getCellViewId(1, 3))).getText().toString());
		assertEquals("Mar", ((TextView) sheet.findViewById(grid.getCellViewId(4, 1))).getText().toString());
		// Column 3, row 3 is South's second item: index 1 * 3 + 1 = 4 in strArrData, value "5".
		assertEquals("5", ((TextView) sheet.findViewById(grid.getCellViewId(3, 3))).getText().toString());

		sheet.findViewById(grid.getCellViewId(3, 3)).performClick();
		((EditText) sheet.findViewById(R.id.et_cell_editor)).setText("7");
		// Moving to another cell commits the edited text.
		sheet.findViewById(grid.getCellViewId(2, 2)).performClick();
		shadowOf(sheet).clickMenuItem(R.id.ok);
		assertTrue(sheet.isFinishing());
		// Index 4 is the edited South/Feb cell; the item count stays 3.
		assertEquals("7", core.getWordSlideChartProperty().strArrData[4]);
		assertEquals(3, core.getWordSlideChartProperty().itemCount);
	}

	private static UiWordBookmarkActivity bookmarkScreen(UxWordEditorActivity editor) {
		editor.showBookmark(true);
		Intent started = shadowOf(editor).getNextStartedActivity();
		// The screen is built from the intent the editor started, so it receives exactly what the
		// editor sends.
		UiWordBookmarkActivity screen = Robolectric.buildActivity(UiWordBookmarkActivity.class, started).setup().get();
		idle();
		return screen;
	}

	private static String bookmarkName(Activity screen) {
		return ((EditText) screen.findViewById(R.id.edit_common_bookmarkname)).getText().toString();
	}

	// Bookmarks: the word editor's bookmark path opens the bookmark screen proposing the hint plus
	// 01; Add lists it and proposes 02; a name that exists warns; a tap on a row puts the caret at
	// the bookmark; Forward-Delete on a row asks and deletes it.
	@Test
	public void bookmarksAddGoToAndDelete() throws Exception {
		UxWordEditorActivity editor = open(docx("First part. Second part."));
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		UiWordBookmarkActivity screen = bookmarkScreen(editor);
		// With no bookmarks, the hint plus 01 is the first free name.
		assertEquals("Bookmark01", bookmarkName(screen));
		// Moves the selection to "Second", the position Add records.
		core.findText("Second", false, false, true, true);
		screen.findViewById(R.id.frame_bookmark_dialog_add_btn).performClick();
		idle();
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Bookmark02", bookmarkName(screen));

		((EditText) screen.findViewById(R.id.edit_common_bookmarkname)).setText("Bookmark01");
		screen.findViewById(R.id.frame_bookmark_dialog_add_btn).performClick();
		idle();
		Dialog warning = ShadowDialog.getLatestDialog();
		assertNotNull(findText(warning.getWindow().getDecorView(), screen.getString(R.string.string_common_bookmark_overwrite_message)));
		// The duplicate is not added: there is still one bookmark while the warning is up.
		assertEquals(1, core.getBookClipList().size());
		((AlertDialog) warning).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Selecting all first means the jump to the bookmark visibly moves the caret.
		core.selectAll();
		list.getAdapter().getView(0, null, list).findViewById(R.id.namelayout).performClick();
		// The text from the caret begins at the bookmark.
		assertTrue(core.getTTSText(true).startsWith("Second part."));
		assertTrue(screen.isFinishing());

		screen = bookmarkScreen(editor);
		list = (ListView) screen.findViewById(android.R.id.list);
		// getChildAt needs laid-out rows, which setup has produced.
		View row = list.getChildAt(0).findViewById(R.id.namelayout);
		// The key goes to the focused row, so the row must take focus first.
		assertTrue(row.requestFocus());
		// Delete is handled on key up.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_FORWARD_DEL));
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(core.getBookClipList().isEmpty());
	}

	// Default names: the first free number after the hint, two digits under 10; names taken out of
	// order leave their gaps to be filled first.
	@Test
	public void bookmarkDefaultNameTakesTheFirstFreeNumber() throws Exception {
		UxWordEditorActivity editor = open(docx("body"));
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		// Bookmark01 to 09 plus 11 leave 10 as the first free number.
		for (int i = 1; i <= 9; i++)
			core.addBookClip("Bookmark0" + i);
		core.addBookClip("Bookmark11");
		assertEquals("Bookmark10", bookmarkName(bookmarkScreen(editor)));
		// Freeing 03 makes it the first gap again, below 10.
		core.deleteBookClip("Bookmark03");
		assertEquals("Bookmark03", bookmarkName(bookmarkScreen(editor)));
	}

	// The bookmark screen is rotated: it still shows one bookmark panel, whose Add still adds.
	@Test
	public void bookmarkScreenKeepsOnePanelAfterRotation() throws Exception {
		UxWordEditorActivity editor = open(docx("body"));
		editor.showBookmark(true);
		Intent started = shadowOf(editor).getNextStartedActivity();
		// recreate() after setup rebuilds the activity as a rotation does.
		UiWordBookmarkActivity screen = Robolectric.buildActivity(UiWordBookmarkActivity.class, started).setup().recreate().get();
		idle();
		// One child, so recreating did not add a second panel.
		assertEquals(1, ((ViewGroup) screen.findViewById(R.id.bookmark_layout)).getChildCount());
		screen.findViewById(R.id.frame_bookmark_dialog_add_btn).performClick();
		idle();
		assertEquals(1, CoCoreFunctionInterface.getInstance().getBookClipList().size());
	}
}
