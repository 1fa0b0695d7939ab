/*
 * Robolectric tests that open a Word document in UxWordEditorActivity and drive its drawing
 * toolbar, pen settings dialog, page thumbnail drawer, font property pages and object view, then
 * check the outcome through the engine singleton. Helpers write a one-entry .docx to a temp file
 * and capture the intent DocumentLauncher builds for it, either as an edit launch from another app
 * or as an in-app viewer launch. A purchase flag in shared preferences decides whether the phone's
 * pen settings take effect, so the pen tests set it before opening the document. After clicks
 * whose handling is posted, the main looper is idled before asserting.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.prilaria.office.viewer.ObjectView;
import com.prilaria.office.viewer.ObjectViewFragment;
import com.prilaria.office.word.UxWordEditorActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.sysafen.service.launcher.DocumentLauncher;
import com.sysafen.service.launcher.LauncherDefine;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.uicontrol.UiViewerDrawingStrokePreView;
import com.veltazo.office.uxcontrol.uicontrol.pages.UiPanelFontEffectPropertyEditPage;
import com.veltazo.office.uxcontrol.uicontrol.pages.UiPanelFontTypePropertyEditPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DrawingToolsTest {

	/**
	 * Every assertion reads state back from this shared engine instance rather than from the
	 * views, so a value seen here is what the UI actually sent.
	 */
	private final CoCoreFunctionInterface mCore = CoCoreFunctionInterface.getInstance();

	/**
	 * The archive holds only word/document.xml, and the given body markup is wrapped in w:document
	 * and w:body; callers pass paragraphs, runs and page breaks as raw XML.
	 */
	private static File docx(String body) throws Exception {
		File file = File.createTempFile("report", ".docx");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		zip.putNextEntry(new ZipEntry("word/document.xml"));
		zip.write(("<w:document><w:body>" + body + "</w:body></w:document>").getBytes("UTF-8"));
		zip.close();
		return file;
	}

	// Opens the document as DocumentLauncher starts it: from another app (edit mode), or with the
	// home list's intent (viewer).
	private static UxWordEditorActivity open(File file, boolean byOtherApp) {
		// The plain activity exists only as the context the launcher starts from; the intent it
		// starts is captured below rather than followed.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		DocumentLauncher launcher = new DocumentLauncher(home);
		if (byOtherApp) {
			launcher.launchDocumentByOtherApp(file.getPath());
		} else {
			// The viewer path hands the launcher an intent that carries the file path in the
			// file-name extra, as the home list would.
			Intent intent = new Intent(home, UxWordEditorActivity.class);
			intent.putExtra(LauncherDefine.EXTRA_FILE_NAME, file.getPath());
			launcher.launchDocumentInApp(intent);
		}
		// Building the editor with the captured intent reproduces the launcher's extras and open
		// mode, and idling the main looper runs the loading work posted during setup.
		Intent started = shadowOf(home).getNextStartedActivity();
		UxWordEditorActivity activity = Robolectric.buildActivity(UxWordEditorActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * commit writes synchronously, so an activity opened right after this call already sees the
	 * flag.
	 */
	private static void buyAdFree(boolean bought) {
		RuntimeEnvironment.getApplication().getSharedPreferences("PURCHASE_PREF", Context.MODE_PRIVATE).edit()
				.putBoolean("IS_PURCHASE_AD_FREE", bought).commit();
	}

	// The pen button shows the drawing toolbar; the settings button arms the pen and a second tap
	// opens the pen settings, where the highlighter (its size at 3/5) reaches the engine on dismiss;
	// eraser, erase all and close reach the engine too.
	@Test
	public void penToolbarDrivesTheEnginePen() throws Exception {
		// The purchase is needed here because without it the pen settings do not reach the engine
		// (see the locked test below).
		buyAdFree(true);
		UxWordEditorActivity activity = open(docx("<w:p/>"), true);
		// The third navigation button is the pen button; opening the toolbar switches the engine's
		// draw view mode to 1.
		activity.findViewById(R.id.navi_btn_third).performClick();
		View toolbar = activity.findViewById(R.id.drawing_toolbar);
		assertEquals(View.VISIBLE, toolbar.getVisibility());
		assertEquals(1, mCore.getPenDrawViewMode());

		toolbar.findViewById(R.id.drawing_setting).performClick();
		assertEquals(2, mCore.getPenMode());
		toolbar.findViewById(R.id.drawing_setting).performClick();
		Dialog settings = ShadowDialog.getLatestDialog();
		assertTrue(settings.isShowing());
		settings.findViewById(R.id.drawing_highlighter_type).performClick();
		// Settings are applied on dismiss through posted work, hence the idle before reading the
		// engine.
		settings.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, mCore.getPenMode());
		// The engine size scales 300 by the picker's position: 300 * 3 / 5 = 180 for the
		// highlighter.
		assertEquals(300 * 3 / 5, mCore.getPenSize());
		assertEquals(Color.YELLOW, mCore.getSlideShowPenColor());

		toolbar.findViewById(R.id.drawing_eraser_type).performClick();
		assertEquals(10, mCore.getPenMode());
		// The count is read first and compared as a delta because the singleton may already carry
		// erase-all calls from earlier work.
		int removed = mCore.getRemoveAllViewerDrawingCount();
		toolbar.findViewById(R.id.drawing_eraser_all).performClick();
		assertEquals(removed + 1, mCore.getRemoveAllViewerDrawingCount());

		// Closing resets both pen mode and draw view mode to 0 and hides the toolbar.
		toolbar.findViewById(R.id.drawing_close).performClick();
		assertEquals(0, mCore.getPenMode());
		assertEquals(0, mCore.getPenDrawViewMode());
		assertEquals(View.GONE, toolbar.getVisibility());
		buyAdFree(false);
	}

	/**
	 * The settings button toggles a selected state: a click arms the pen only if it is not already
	 * selected, and the next click opens the dialog, so this works whether or not an earlier test
	 * step armed the pen.
	 */
	private static Dialog openPenSettings(UxWordEditorActivity activity) {
		View setting = activity.findViewById(R.id.drawing_setting);
		if (!setting.isSelected())
			setting.performClick();
		setting.performClick();
		return ShadowDialog.getLatestDialog();
	}

	// Size 3 and red show in the preview; dismissing hands the engine 3 x 12 and red, and the next
	// opening shows them again. Each pen kind keeps its own: the highlighter's yellow, then back to
	// the pen's 3 and red.
	@Test
	public void penSettingsApplyAndAreKeptPerPenKind() throws Exception {
		buyAdFree(true);
		UxWordEditorActivity activity = open(docx("<w:p/>"), true);
		activity.findViewById(R.id.navi_btn_third).performClick();

		Dialog settings = openPenSettings(activity);
		UiViewerDrawingStrokePreView preview = (UiViewerDrawingStrokePreView) settings.findViewById(R.id.stroke_preview);
		// The preview starts at size 2; one press of plus makes it 3, and palette cell 3 is the
		// preset red.
		assertEquals(2, preview.getPenSize());
		settings.findViewById(R.id.picker_plus).performClick();
		GridView palette = ((UiColorPaletteView) settings.findViewById(R.id.color_palette_view)).getGridPreset();
		palette.performItemClick(null, 3, 3);
		assertEquals(3, preview.getPenSize());
		assertEquals(Color.RED, preview.getPenColor());
		settings.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// The engine receives the preview size times 12, so size 3 arrives as 36.
		assertEquals(36, mCore.getPenSize());
		assertEquals(Color.RED, mCore.getSlideShowPenColor());

		settings = openPenSettings(activity);
		preview = (UiViewerDrawingStrokePreView) settings.findViewById(R.id.stroke_preview);
		assertEquals(3, preview.getPenSize());
		assertEquals(Color.RED, preview.getPenColor());
		// Switching pen kind swaps the preview to that kind's stored colour and size, which is how
		// the test shows each kind keeps its own values.
		settings.findViewById(R.id.drawing_highlighter_type).performClick();
		assertEquals(Color.YELLOW, preview.getPenColor());
		settings.findViewById(R.id.drawing_pen_type).performClick();
		assertEquals(3, preview.getPenSize());
		assertEquals(Color.RED, preview.getPenColor());
		buyAdFree(false);
	}

	// On a tablet the pen settings open without the pen kind row.
	@Test
	@Config(qualifiers = "sw600dp")
	public void penSettingsOpenOnATablet() throws Exception {
		// No purchase flag is set here; the sw600dp qualifier alone selects the tablet layout.
		UxWordEditorActivity activity = open(docx("<w:p/>"), true);
		activity.findViewById(R.id.navi_btn_third).performClick();
		Dialog settings = openPenSettings(activity);
		assertTrue(settings.isShowing());
		assertEquals(View.GONE, settings.findViewById(R.id.pen_type).getVisibility());
	}

	// Without the purchase the phone's pen settings are a premium feature: closing them leaves the
	// engine's pen as it was, and touches do not reach the settings.
	@Test
	public void penSettingsStayLockedWithoutThePurchase() throws Exception {
		buyAdFree(false);
		UxWordEditorActivity activity = open(docx("<w:p/>"), true);
		activity.findViewById(R.id.navi_btn_third).performClick();
		Dialog settings = openPenSettings(activity);
		// The size is read after the dialog opens so the only possible change is the plus click
		// below.
		int size = mCore.getPenSize();
		settings.findViewById(R.id.picker_plus).performClick();
		settings.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(size, mCore.getPenSize());
		// The down event at (1, 1) is intercepted by the premium frame, so its children never
		// receive the touch.
		assertTrue(((ViewGroup) settings.findViewById(R.id.premiumFrameLayout)).onInterceptTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
	}

	// The word viewer's page drawer lists one thumbnail per page the engine reports, and a tap on a
	// row shows that page.
	@Test
	public void thumbnailsListPagesAndTapShowsThePage() throws Exception {
		// Two page-break runs between three paragraphs make the engine report three pages; the
		// document is opened in viewer mode, where the thumbnail handle shows.
		String pageBreak = "<w:r><w:br w:type=\"page\"/></w:r>";
		UxWordEditorActivity activity = open(docx("<w:p/>" + pageBreak + "<w:p/>" + pageBreak + "<w:p/>"), false);
		View handle = activity.findViewById(R.id.holder_button_thumbnailview_handle);
		assertEquals(View.VISIBLE, handle.getVisibility());
		handle.performClick();
		// Idling for a second lets delayed drawer and thumbnail work run before the list is read.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

		ListView list = (ListView) ((FrameLayout) activity.findViewById(R.id.holder_listcontrol_word_thumbnail)).getChildAt(0);
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++)
			assertNotNull(((UiViewerThumbnailPanel.PageItem) list.getAdapter().getItem(i)).getThumbnailBitmap());
		// Row positions are zero-based while the engine's page numbers start at 1, so row 2 shows
		// page 3.
		list.performItemClick(null, 2, 2);
		assertEquals(3, mCore.getCurrentPageNumber());
	}

	// The font effects page checks Bold for a bold document; Emboss reaches the engine and unchecks
	// Outline.
	@Test
	public void fontEffectsPageFollowsAndDrivesTheEngine() throws Exception {
		// The run carries w:b, so the engine reports bold for the text the page reflects.
		UxWordEditorActivity activity = open(docx("<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>Hi</w:t></w:r></w:p>"), true);
		UiPanelFontEffectPropertyEditPage page = new UiPanelFontEffectPropertyEditPage();
		View view = page.onCreateView(LayoutInflater.from(activity), new FrameLayout(activity));
		// The page is built outside any panel: the view is inflated first, then onCreate and
		// onRefresh fill it from the engine's current character state.
		page.onCreate();
		page.onRefresh();
		assertTrue(((CheckBox) view.findViewById(R.id.bold)).isChecked());

		CheckBox outline = (CheckBox) view.findViewById(R.id.outline);
		// Outline is switched on first so that Emboss clearing it can be observed.
		if (!outline.isChecked())
			outline.performClick();
		// Emboss is a toggle, so its prior state is read and the assertion expects the opposite.
		boolean emboss = mCore.hasEmbossStyle();
		view.findViewById(R.id.emboss).performClick();
		assertEquals(!emboss, mCore.hasEmbossStyle());
		assertFalse(outline.isChecked());
	}

	// A row of the font face page sets the engine's font face.
	@Test
	public void fontRowSetsTheFontFace() throws Exception {
		UxWordEditorActivity activity = open(docx("<w:p/>"), true);
		UiPanelFontTypePropertyEditPage page = new UiPanelFontTypePropertyEditPage();
		View view = page.onCreateView(LayoutInflater.from(activity), new FrameLayout(activity));
		page.onCreate();
		ListView list = (ListView) view.findViewById(R.id.list);
		// Rows follow the order of the engine's font face list, so row 2 must set the face at
		// index 2.
		list.performItemClick(null, 2, 2);
		assertEquals(mCore.getFontFaceList().get(2), mCore.getFontFace());
	}

	// The object view shows the image the engine left for it and removes it when closed.
	@Test
	public void objectViewShowsTheEnginesImage() throws Exception {
		UxWordEditorActivity activity = open(docx("<w:p/>"), true);
		// The object view loads its image from polarisTemp/temp.png under external storage, so the
		// test writes one there first.
		File image = new File(Environment.getExternalStorageDirectory(), "polarisTemp/temp.png");
		image.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(image);
		// A 30 by 20 bitmap gives dimensions that identify the image once it is shown.
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		ObjectViewFragment fragment = new ObjectViewFragment();
		// commitNow attaches the fragment synchronously, so its view exists on the next line.
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		ObjectView view = (ObjectView) fragment.getView().findViewById(R.id.object_view);
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(30, shown.getWidth());
		assertEquals(20, shown.getHeight());

		// Removing the fragment deletes the temp image, which the final assertion checks.
		activity.getFragmentManager().beginTransaction().remove(fragment).commitNow();
		assertFalse(image.exists());
	}
}
