package com.privenex.office.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.prilaria.office.word.UxWordEditorActivity;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.command.CommandItem;
import com.privenex.office.ribbon.customControl.UiFontSizePanelLayout;
import com.privenex.office.ribbon.customControl.UiZoomPanelLayout;
import com.sysafen.service.activity.ActNHome;
import com.sysafen.service.launcher.DocumentLauncher;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.slide.UxSlideEditorActivity;
import com.veltazo.office.slide.UxSlideShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

/**
 * Ribbon units per document type, each document opened as DocumentLauncher opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class RibbonProviderTest {

	/**
	 * Path of the last launched file, read by the slide show check.
	 */
	private static String sPath;

	// Opens the document with the intent DocumentLauncher starts for it.
	private static <T extends Activity> ActivityController<T> launch(Class<T> editor, String ext, byte[] content) throws Exception {
		File file = File.createTempFile("doc", ext);
		Files.write(file.toPath(), content);
		sPath = file.getPath();
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		new DocumentLauncher(home).launchDocumentByOtherApp(sPath);
		Intent intent = shadowOf(home).getNextStartedActivity();
		// Confirms the launcher's routing for this extension before the test depends on it.
		assertEquals(editor.getName(), intent.getComponent().getClassName());
		// the viewer, as a tap in the home list opens it
		intent.removeExtra("Doc_open_mode");
		ActivityController<T> controller = Robolectric.buildActivity(editor, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static <T extends Activity> T open(Class<T> editor, String ext) throws Exception {
		// Every type gets the same four ZIP-signature bytes. The editor is picked by extension, as
		// the .pdf reaching the PDF viewer shows.
		return launch(editor, ext, new byte[] { 'P', 'K', 3, 4 }).get();
	}

	// The ribbon unit named by the string.
	public static View unit(Activity activity, int nameId) {
		ViewGroup row = (ViewGroup) activity.findViewById(R.id.ribbon_unit_row);
		for (int i = 0; i < row.getChildCount(); i++) {
			// Units without a text child are skipped. The whole unit is returned, not its label.
			TextView text = (TextView) row.getChildAt(i).findViewById(R.id.text);
			if (text != null && activity.getString(nameId).contentEquals(text.getText()))
				return row.getChildAt(i);
		}
		throw new AssertionError("no ribbon unit " + activity.getString(nameId));
	}

	private static <V extends View> V unit(Activity activity, Class<V> cls) {
		ViewGroup row = (ViewGroup) activity.findViewById(R.id.ribbon_unit_row);
		for (int i = 0; i < row.getChildCount(); i++) {
			// First match in row order, searched depth-first inside each unit.
			View found = find(row.getChildAt(i), cls);
			if (found != null)
				return cls.cast(found);
		}
		throw new AssertionError("no ribbon unit " + cls.getSimpleName());
	}

	private static View find(View view, Class<?> cls) {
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

	private static boolean checked(View unit) {
		// The unit must hold a pi_unit_check CheckBox.
		return ((CheckBox) unit.findViewById(R.id.pi_unit_check)).isChecked();
	}

	// A .txt opens with the text ribbon: the font-size panel shows the size, its plus sets the
	// engine's font size and the text editor's preference, the zoom panel's plus steps the
	// engine's zoom, and Find opens the find bar.
	@Test
	public void textRibbonSetsFontSizeZoomAndFinds() throws Exception {
		// commit() writes synchronously, so the editor reads 12 when it starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("Pref_TextEditor", Context.MODE_PRIVATE).edit()
				.putInt("Pref_TE_FontSize", 12).commit();
		UxTextEditorActivity activity = launch(UxTextEditorActivity.class, ".txt", "Hello ribbon".getBytes("UTF-8")).get();
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		// Only checks that the encoding unit exists; unit throws otherwise.
		unit(activity, R.string.string_texteditor_pref_encoding);

		UiFontSizePanelLayout fontSize = unit(activity, UiFontSizePanelLayout.class);
		assertEquals(12, (int) fontSize.getValue());
		fontSize.findViewById(R.id.picker_plus).performClick();
		// One plus step takes the size from 12 to 17.
		assertEquals(17, core.getFontSize());
		assertEquals(17, activity.getPrefFontSize());

		UiZoomPanelLayout zoom = unit(activity, UiZoomPanelLayout.class);
		zoom.findViewById(R.id.picker_plus).performClick();
		// (75 + 10 * 2) * 100 = 9500.
		assertEquals((75 + 10 * 2) * 100, core.getCurrentZoomRatio());
		assertEquals(3, activity.getPrefZoomFontSize());

		unit(activity, R.string.string_mainmenu_find).performClick();
		assertNotNull(activity.findViewById(R.id.find_edit));
	}

	// A .docx opens with the word ribbon: one page and page width reach the engine's fit calls,
	// read mode its reading mode (back leaves it), and the rotation lock locks the activity,
	// shows checked and unlocks on a second tap.
	@Test
	public void wordRibbonFitsReadsAndLocksRotation() throws Exception {
		UxWordEditorActivity activity = open(UxWordEditorActivity.class, ".docx");
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();

		unit(activity, R.string.string_ribbon_unit_name_view_one_page).performClick();
		assertEquals(2, core.getZoomMode());
		unit(activity, R.string.string_ribbon_unit_name_view_page_width).performClick();
		assertEquals(1, core.getZoomMode());

		unit(activity, R.string.string_ribbon_unit_name_read_mode).performClick();
		assertTrue(core.isReadMode());
		assertEquals(View.GONE, activity.findViewById(R.id.holder_ribbon).getVisibility());
		// Back in read mode leaves read mode only; the editor stays open.
		activity.onBackPressed();
		assertFalse(core.isReadMode());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.holder_ribbon).getVisibility());
		assertFalse(activity.isFinishing());

		View lock = unit(activity, R.string.str_screen_orientation);
		lock.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());
		assertTrue(checked(lock));
		lock.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
		assertFalse(checked(lock));
	}

	// A .xlsx: freeze panes toggles in the engine and shows checked while on.
	@Test
	public void sheetFreezePanesToggles() throws Exception {
		UxSheetEditorActivity activity = open(UxSheetEditorActivity.class, ".xlsx");
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		// Checked against the file's starting state, so the test holds whichever way the file
		// opens.
		boolean before = core.isFreezePanes();
		View freeze = unit(activity, R.string.string_sheet_contextmenu_tools_freeze);
		freeze.performClick();
		assertEquals(!before, core.isFreezePanes());
		assertEquals(!before, checked(freeze));
		freeze.performClick();
		assertEquals(before, core.isFreezePanes());
	}

	// A .pptx: single slide, fit, notes and hide reach the engine; the slide show from the
	// beginning starts for the file at its first slide.
	@Test
	public void slideRibbonReachesEngineAndStartsSlideShow() throws Exception {
		UxSlideEditorActivity activity = open(UxSlideEditorActivity.class, ".pptx");
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		boolean single = core.isSingleSlideView(), note = core.isSlideNoteView();
		boolean hidden = core.isSlideHide(core.getCurrentPageNumber());

		unit(activity, R.string.string_slide_menu_single_slide_view).performClick();
		assertEquals(!single, core.isSingleSlideView());
		unit(activity, R.string.string_slideeditor_mainmenu_view_slide_note).performClick();
		assertEquals(!note, core.isSlideNoteView());
		unit(activity, R.string.string_ribbon_unit_name_slide_show_current_page_hide).performClick();
		assertEquals(!hidden, core.isSlideHide(core.getCurrentPageNumber()));
		unit(activity, R.string.string_ribbon_unit_name_view_page_width).performClick();
		unit(activity, R.string.string_ribbon_unit_name_fit_to_window).performClick();
		assertEquals(2, core.getZoomMode());

		unit(activity, R.string.dm_slide_show_start_first_page).performClick();
		Intent show = shadowOf(activity).getNextStartedActivity();
		assertEquals(UxSlideShowActivity.class.getName(), show.getComponent().getClassName());
		assertEquals(sPath, show.getStringExtra("key_filename"));
		// getIntExtra defaults to 0, so a missing start_page fails rather than passing.
		assertEquals(1, show.getIntExtra("start_page", 0));
	}

	// A .pdf: straight view toggles the engine's continuous page mode.
	@Test
	public void pdfStraightViewToggles() throws Exception {
		UxPdfViewerActivity activity = open(UxPdfViewerActivity.class, ".pdf");
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		boolean before = core.isContinuousMode();
		View straight = unit(activity, R.string.string_pdf_menu_continous_page);
		straight.performClick();
		assertEquals(!before, core.isContinuousMode());
		assertEquals(!before, checked(straight));
	}

	// Each document type gets its own list over the common one; an .odt, edited as type 9, gets
	// the word list.
	@Test
	public void eachDocTypeGetsItsCommandList() throws Exception {
		open(UxTextEditorActivity.class, ".txt");
		assertTrue(events(8).containsAll(EnumSet.of(RibbonCommandEvent.TEXT_FIND, RibbonCommandEvent.TXT_ENCODING)));
		assertFalse(events(8).contains(RibbonCommandEvent.OBJECT_SELECT));
		assertTrue(events(1).containsAll(EnumSet.of(RibbonCommandEvent.TEXT_STYLE, RibbonCommandEvent.OBJECT_SELECT)));
		assertEquals(events(1), events(9));
		assertEquals(events(1), events(6));
		assertTrue(events(2).contains(RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES));
		assertTrue(events(3).contains(RibbonCommandEvent.SLIDE_SHOW_START_FROM_BEGINNING));
		assertTrue(events(5).contains(RibbonCommandEvent.VIEWMODE_STRAIGHT_VIEW));
		assertFalse(events(5).contains(RibbonCommandEvent.OBJECT_SELECT));
	}

	private static EnumSet<RibbonCommandEvent> events(int nDocType) {
		// A set, so duplicates collapse and order is ignored when lists are compared.
		EnumSet<RibbonCommandEvent> events = EnumSet.noneOf(RibbonCommandEvent.class);
		for (CommandItem item : CommandItem.getCommandItemArray(nDocType))
			events.add(item.getEvent());
		return events;
	}

	// Units follow the editor's state: the mobile view has no page to fit, so one page and page
	// width are disabled there and a tap does nothing; the zoom panel is the word and text
	// editors' own and stays disabled in the others.
	@Test
	public void unitsAreDisabledWhereTheyCannotRun() throws Exception {
		UxWordEditorActivity word = open(UxWordEditorActivity.class, ".docx");
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		View onePage = unit(word, R.string.string_ribbon_unit_name_view_one_page);
		assertTrue(onePage.isEnabled());
		word.findViewById(R.id.navi_btn_second).performClick();
		assertTrue(word.isMobileViewMode());
		assertFalse(onePage.isEnabled());
		assertFalse(unit(word, R.string.string_ribbon_unit_name_view_page_width).isEnabled());
		// Taken before the tap, to show that the disabled unit changes nothing.
		int zoomMode = core.getZoomMode();
		onePage.performClick();
		assertEquals(zoomMode, core.getZoomMode());
		assertTrue(unit(word, UiZoomPanelLayout.class).isEnabled());

		UxSheetEditorActivity sheet = open(UxSheetEditorActivity.class, ".xlsx");
		// The provider itself reports the zoom panel as off for sheets.
		assertFalse(((UxDocViewerBase) sheet).getRibbonProvider().getRibbonCommandActValue(RibbonCommandEvent.ZOOM_PANEL));
		assertFalse(unit(sheet, UiZoomPanelLayout.class).isEnabled());
	}

	// After a rotation the floating rotation-lock button fades in; a tap on it locks the rotation.
	@Test
	public void rotationShowsTheLockButton() throws Exception {
		ActivityController<UxTextEditorActivity> controller = launch(UxTextEditorActivity.class, ".txt", "a".getBytes("UTF-8"));
		View lockButton = controller.get().findViewById(R.id.screen_lock_button);
		assertEquals(View.INVISIBLE, lockButton.getVisibility());
		// The qualifiers change the resources and the configuration changes the activity; both are
		// set so they agree.
		RuntimeEnvironment.setQualifiers("+land");
		Configuration config = new Configuration(controller.get().getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(config);
		// One second lets the lock button fade in.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, lockButton.getVisibility());
		lockButton.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, controller.get().getRequestedOrientation());
	}

	// The app's start prepares the ribbon's view pool.
	@Test
	public void homeStartPreparesTheRibbonViewPool() {
		Robolectric.buildActivity(ActNHome.class).setup();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		boolean prepared = false;
		// The pool's build shows in its log line under tag "LC". Any matching item sets prepared,
		// and |= keeps it set.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LC"))
			prepared |= item.msg.startsWith("RibbonView inflate time");
		assertTrue(prepared);
	}
}
