/*
 * Robolectric tests of the PDF viewer's tools. Each test writes a temporary .pdf, opens the viewer
 * with the intent DocumentLauncher builds for it, works the UI and then checks the state of the
 * CoCoreFunctionInterface singleton. The find box, toolbar menus, annotation note, outline,
 * attribute panel, annotation list, thumbnails and selection popup are covered. Helpers lay views
 * out at fixed sizes so lists create their rows, find views in the tree by class and exact text,
 * and tap list rows by text. The purchase the annotation tools need is a shared preference written
 * before the viewer opens.
 */
package com.prilaria.office.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.common.objects.Annotation;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.RibbonProviderTest;
import com.sysafen.service.launcher.DocumentLauncher;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.veltazo.office.uxcontrol.uicontrol.UiPDFToolbarMenuDialog;
import com.veltazo.office.uxcontrol.uicontrol.UiPDFToolbarMenuDialogErase;
import com.veltazo.office.uxcontrol.uicontrol.UiPDFToolbarMenuDialogShape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UxPdfViewerToolsTest {

	// Opens a .pdf with the intent DocumentLauncher starts for it, as a tap in the home list does.
	private static UxPdfViewerActivity open(String content) throws Exception {
		File file = File.createTempFile("doc", ".pdf");
		// ISO-8859-1 writes each character as one byte, so the file holds exactly the given text.
		Files.write(file.toPath(), content.getBytes("ISO-8859-1"));
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		new DocumentLauncher(home).launchDocumentByOtherApp(file.getPath());
		// The launcher only starts an activity, so the intent is taken from the home activity's
		// shadow and its target is checked first.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(UxPdfViewerActivity.class.getName(), intent.getComponent().getClassName());
		intent.removeExtra("Doc_open_mode");
		UxPdfViewerActivity activity = Robolectric.buildActivity(UxPdfViewerActivity.class, intent).setup().get();
		// Idling the main looper runs the work the viewer posted during setup before the test goes
		// on.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static ListView layOut(ListView list) {
		// A ListView creates its child rows only when measured and laid out, so getChildAt and
		// getChildCount need this first.
		list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 600, 1200);
		return list;
	}

	private static ListView menuList(UiPDFToolbarMenuDialog menu) {
		return layOut((ListView) menu.getDialogView().findViewById(R.id.contents));
	}

	// The ribbon's Find runs the PDF find: a word the file holds is found, an absent one gets the
	// not-found message.
	@Test
	public void findRunsThePdfFind() throws Exception {
		UxPdfViewerActivity activity = open("%PDF-1.4 BT (scan me) Tj ET");
		RibbonProviderTest.unit(activity, R.string.string_mainmenu_find).performClick();
		EditText findEdit = (EditText) activity.findViewById(R.id.find_edit);
		findEdit.setText("scan");
		activity.findViewById(R.id.find_next).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// No toast after the search means "scan" was found.
		assertNull(ShadowToast.getLatestToast());

		findEdit.setText("absent");
		activity.findViewById(R.id.find_next).performClick();
		assertEquals(activity.getString(R.string.pdf_find_not_found), ShadowToast.getTextOfLatestToast());
	}

	// The Shape menu ticks the engine's pen mode; choosing Oval hands its row to the viewer, which
	// makes it the engine's pen; an eraser menu closed without a choice leaves the pen as it is.
	@Test
	public void shapeMenuTicksAndSetsThePen() throws Exception {
		UxPdfViewerActivity activity = open("%PDF-1.4");
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		// The menu's check marks follow the pen mode set here: the RECTANGLE row is ticked and the
		// OVAL row is not.
		core.setPenMode(17, true);
		UiPDFToolbarMenuDialogShape shape = new UiPDFToolbarMenuDialogShape(activity, R.id.navi_btn_third, null);
		activity.showToolbarMenu(shape);
		ListView list = menuList(shape);
		assertEquals(4, list.getChildCount());
		assertTrue(((CheckBox) list.getChildAt(UiPDFToolbarMenuDialogShape.RECTANGLE).findViewById(R.id.check)).isChecked());
		assertFalse(((CheckBox) list.getChildAt(UiPDFToolbarMenuDialogShape.OVAL).findViewById(R.id.check)).isChecked());

		// A pick sets the engine's pen mode and closes the menu.
		list.performItemClick(list.getChildAt(1), UiPDFToolbarMenuDialogShape.OVAL, 1);
		assertEquals(18, core.getPenMode());
		assertFalse(shape.getDialogView().isShowing());

		UiPDFToolbarMenuDialogErase erase = new UiPDFToolbarMenuDialogErase(activity, R.id.navi_btn_third, null);
		activity.showToolbarMenu(erase);
		erase.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// The eraser menu was closed without a pick, so the pen mode set by the Oval pick stays.
		assertEquals(18, core.getPenMode());
	}

	// Menu rule: a pick reaches the listener once; a close without a pick hands back "none".
	@Test
	public void menuReportsOnePickOrNone() throws Exception {
		UxPdfViewerActivity activity = open("%PDF-1.4");
		final List<Integer> picks = new ArrayList<Integer>();
		UiPDFToolbarMenuDialog.ToolbarMenuListener listener = new UiPDFToolbarMenuDialog.ToolbarMenuListener() {
			public void onToolbarMenuSelected(int id) { picks.add(id); }
		};
		UiPDFToolbarMenuDialogShape picked = new UiPDFToolbarMenuDialogShape(activity, R.id.navi_btn_third, null);
		picked.setToolbarMenuListener(listener);
		picked.show();
		ListView list = menuList(picked);
		// Row 2 is reported as ARROW, as the assertions below check.
		list.performItemClick(list.getChildAt(2), 2, 2);
		shadowOf(Looper.getMainLooper()).idle();

		UiPDFToolbarMenuDialogShape closed = new UiPDFToolbarMenuDialogShape(activity, R.id.navi_btn_third, null);
		closed.setToolbarMenuListener(listener);
		closed.show();
		closed.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly two reports: ARROW from the menu that got a pick, and DISMISS_NOT_SELECTED from
		// the one closed without it. The first menu's own closing after the pick adds no second
		// report.
		assertEquals(2, picks.size());
		assertEquals(UiPDFToolbarMenuDialogShape.ARROW, (int) picks.get(0));
		assertEquals(UiPDFToolbarMenuDialog.DISMISS_NOT_SELECTED, (int) picks.get(1));
	}

	// Note: the annotation's text edited in the note window reaches the engine when it closes.
	@Test
	public void noteTextReachesTheEngine() throws Exception {
		UxPdfViewerActivity activity = open("%PDF-1.4");
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		// addAnnotation returns the item id, and the Annotation object is then found in the
		// engine's list by that id.
		int item = core.addAnnotation(1, 26, "old note", 0xFFFFFF00, 0xFFFFFF00, new Rect(10, 10, 40, 40));
		Annotation annotation = null;
		for (Annotation a : core.getAnnotationList())
			if (a.getAnnotItem() == item)
				annotation = a;

		activity.showAnnotation(annotation, true);
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment note = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("annotation_note");
		EditText text = (EditText) note.getDialog().findViewById(R.id.edit_page_number);
		assertEquals("old note", text.getText().toString());
		text.setText("new note");
		// The engine gets the new text only when the note window closes, not while it is being
		// typed.
		note.dismiss();
		shadowOf(Looper.getMainLooper()).idle();

		for (Annotation a : core.getAnnotationList())
			if (a.getAnnotItem() == item)
				assertEquals("new note", a.getText());
	}

	// A note window open during a rotation comes back with its annotation's text.
	@Test
	public void noteComesBackAfterRotation() throws Exception {
		UxPdfViewerActivity activity = open("%PDF-1.4");
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		int item = core.addAnnotation(1, 26, "kept note", 0xFFFFFF00, 0xFFFFFF00, new Rect(10, 10, 40, 40));
		for (Annotation a : core.getAnnotationList())
			if (a.getAnnotItem() == item)
				activity.showAnnotation(a, true);
		shadowOf(Looper.getMainLooper()).idle();
		activity.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// After recreate the test reference points at the old activity, so the new one is taken
		// from UiNavigationController.
		UxPdfViewerActivity recreated = (UxPdfViewerActivity) UiNavigationController.getInstance().getActivity();
		DialogFragment note = (DialogFragment) recreated.getSupportFragmentManager().findFragmentByTag("annotation_note");
		assertEquals("kept note", ((EditText) note.getDialog().findViewById(R.id.edit_page_number)).getText().toString());
	}

	private static EV.PDF_BOOKMARK_LIST_ITEM entry(int item, String title) {
		EV.PDF_BOOKMARK_LIST_ITEM e = new EV.PDF_BOOKMARK_LIST_ITEM();
		e.item = item;
		e.szTitle = title;
		return e;
	}

	// Outline: expanding a node lists its entries under it, a tap goes to the entry, and folding
	// a node takes its expanded descendants off too.
	@Test
	public void outlineExpandsAndGoesToAnEntry() throws Exception {
		UxPdfViewerActivity activity = open("%PDF-1.4");
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		// Entries are keyed by their parent item, and key 0 gives the top level. Traced: 2 rows,
		// then 3 after expanding Chapter 1, then 4 after expanding Section 1.1. Row 2 is then Part
		// 1.1.1 (item 111), and folding Chapter 1 takes both lower levels off, back to 2.
		core.setPdfBookmarkList(0, new EV.PDF_BOOKMARK_LIST_ITEM[] { entry(1, "Chapter 1"), entry(2, "Chapter 2") });
		core.setPdfBookmarkList(1, new EV.PDF_BOOKMARK_LIST_ITEM[] { entry(11, "Section 1.1") });
		core.setPdfBookmarkList(11, new EV.PDF_BOOKMARK_LIST_ITEM[] { entry(111, "Part 1.1.1") });
		activity.showPdfBookmarkList();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = layOut((ListView) activity.findViewById(R.id.pdfBookMarkListView));
		assertEquals(2, list.getCount());

		list.getChildAt(0).findViewById(R.id.treeItemExpandHandle).performClick();
		layOut(list);
		assertEquals(3, list.getCount());
		assertEquals("Section 1.1", ((TextView) list.getChildAt(1).findViewById(R.id.treeItemString)).getText().toString());
		list.getChildAt(1).findViewById(R.id.treeItemExpandHandle).performClick();
		layOut(list);
		assertEquals(4, list.getCount());

		list.performItemClick(list.getChildAt(2), 2, list.getAdapter().getItemId(2));
		// The engine records which outline item it was asked to show.
		assertEquals(111, core.getPdfBookmarkShown());

		list.getChildAt(0).findViewById(R.id.treeItemExpandHandle).performClick();
		assertEquals(2, list.getCount());
	}

	/**
	 * Depth-first search that visits a group's children from last to first and returns the first
	 * match. A null text matches any view of the class.
	 */
	private static <V extends View> V find(View view, Class<V> cls, String text) {
		if (cls.isInstance(view) && (text == null || contains(view, text)))
			return cls.cast(view);
		if (view instanceof ViewGroup)
			for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
				V found = find(((ViewGroup) view).getChildAt(i), cls, text);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Exact text match: true when the view, or any TextView inside it, has text equal to the given
	 * string.
	 */
	private static boolean contains(View view, String text) {
		if (view instanceof TextView)
			return text.contentEquals(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (contains(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	/**
	 * Idles first, so dialogs and panels posted by the last action are attached. A ListView is
	 * found only after the window is laid out, because its rows are created only then.
	 */
	private static <V extends View> V onScreen(Activity activity, Class<V> cls, String text) {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		if (cls == ListView.class)
			for (int i = 0; i < 2; i++)
				layOutAll(root);
		V found = find(root, cls, text);
		if (found == null)
			throw new AssertionError("not on screen: " + cls.getSimpleName() + " " + text);
		return found;
	}

	private static void layOutAll(View root) {
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
	}

	/**
	 * Turns a visible row into an adapter position by adding the first visible position. It throws
	 * when no laid-out row holds the text.
	 */
	private static int position(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (contains(list.getChildAt(i), text))
				return list.getFirstVisiblePosition() + i;
		throw new AssertionError("no row " + text);
	}

	private static void tap(ListView list, String text) {
		int pos = position(list, text);
		// The position is turned back into a child index, so the click gets the row's own view.
		list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getAdapter().getItemId(pos));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Annotation engineAnnotation(int item) {
		for (Annotation a : CoCoreFunctionInterface.getInstance().getAnnotationList())
			if (a.getAnnotItem() == item)
				return a;
		return null;
	}

	// Attributes of an annotation the engine selected: a fill colour from the fill palette and a
	// border width from the border page's width picker reach the engine's annotation.
	@Test
	public void attributesUpdateTheEngineAnnotation() throws Exception {
		UxPdfViewerActivity activity = open("%PDF-1.4");
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		int item = core.addAnnotation(1, 10, "", 0xFF000000, 0, new Rect(10, 10, 60, 60));
		core.selectAnnotation(item);
		shadowOf(Looper.getMainLooper()).idle();
		activity.showAnnotationAttribues();

		tap(onScreen(activity, ListView.class, activity.getString(R.string.string_pdf_annotation_fill)), activity.getString(R.string.string_pdf_annotation_fill));
		onScreen(activity, ListView.class, activity.getString(R.string.common_color_no_fill_color));
		GridView colors = (GridView) onScreen(activity, UiColorPaletteView.class, null).getChildAt(0);
		// The last palette entry is read from the adapter, so the check does not depend on the
		// palette's contents.
		int blue = (Integer) colors.getAdapter().getItem(colors.getCount() - 1);
		colors.performItemClick(null, colors.getCount() - 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(blue, engineAnnotation(item).getFillColor());

		ListView properties = onScreen(activity, ListView.class, activity.getString(R.string.string_pdf_annotation_border));
		tap(properties, activity.getString(R.string.string_pdf_annotation_border));
		tap(onScreen(activity, ListView.class, activity.getString(R.string.common_color_width)), activity.getString(R.string.common_color_width));
		UiHorizontalNumberPicker width = (UiHorizontalNumberPicker) activity.findViewById(R.id.line_width);
		width.findViewById(R.id.picker_plus).performClick();
		// One press of plus on the width picker makes the engine's border thickness 2, and the
		// fill colour set before stays.
		assertEquals(2f, engineAnnotation(item).getThickness(), 0f);
		assertEquals(blue, engineAnnotation(item).getFillColor());
	}

	/**
	 * Holds three "/Type /Page" markers, and the thumbnail test expects three rows from it.
	 */
	private static final String PAGES = "%PDF-1.4 /Type /Pages /Type /Page /Type /Page /Type /Page";

	private static void buyAdFree(boolean bought) {
		// commit writes at once, so the viewer opened next reads the purchase state.
		RuntimeEnvironment.getApplication().getSharedPreferences("PURCHASE_PREF", Context.MODE_PRIVATE).edit()
				.putBoolean("IS_PURCHASE_AD_FREE", bought).commit();
	}

	// Annotation list: it lists the engine's annotations, a tap goes to the annotation's page, and
	// delete (with the purchase the annotation tools need) takes it off the list and the engine.
	@Test
	public void annotationListGoesToAndDeletes() throws Exception {
		buyAdFree(true);
		UxPdfViewerActivity activity = open(PAGES);
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		core.addAnnotation(2, 26, "first note", 0xFFFFFF00, 0xFFFFFF00, new Rect(0, 0, 10, 10));
		int second = core.addAnnotation(3, 28, "second", 0xFF0000FF, 0, new Rect(0, 0, 10, 10));
		activity.setAnnotationListVisible(true);
		RecyclerView list = onScreen(activity, RecyclerView.class, null);
		layOutAll(activity.getWindow().getDecorView());
		assertEquals(2, list.getChildCount());
		assertTrue(contains(list.getChildAt(1), "second"));

		list.getChildAt(1).findViewById(R.id.swipeable_container).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The tapped row is the annotation added with 3 as its first argument, and the engine now
		// shows page 3.
		assertEquals(3, core.getCurrentPageNumber());

		activity.setAnnotationListVisible(true);
		list = onScreen(activity, RecyclerView.class, null);
		layOutAll(activity.getWindow().getDecorView());
		// The right-hand button of row 0 deletes the first note only after the confirm dialog's
		// positive button. The engine and the list each keep only the second annotation.
		list.getChildAt(0).findViewById(R.id.background_right_button).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		layOutAll(activity.getWindow().getDecorView());
		assertEquals(1, list.getAdapter().getItemCount());
		assertEquals(1, core.getAnnotationList().size());
		assertEquals(second, core.getAnnotationList().get(0).getAnnotItem());
	}

	// List rule: without the purchase the annotation tools need, delete asks nothing and removes
	// nothing.
	@Test
	public void annotationDeleteNeedsThePurchase() throws Exception {
		buyAdFree(false);
		UxPdfViewerActivity activity = open(PAGES);
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		core.addAnnotation(1, 26, "kept", 0xFFFFFF00, 0xFFFFFF00, new Rect(0, 0, 10, 10));
		activity.setAnnotationListVisible(true);
		RecyclerView list = onScreen(activity, RecyclerView.class, null);
		layOutAll(activity.getWindow().getDecorView());
		android.app.Dialog before = ShadowDialog.getLatestDialog();
		list.getChildAt(0).findViewById(R.id.background_right_button).performClick();
		// The latest dialog is the same object as before the tap, so no confirm dialog opened.
		assertTrue(before == ShadowDialog.getLatestDialog());
		assertEquals(1, core.getAnnotationList().size());
	}

	// Thumbnails: the handle opens one row per page the engine reports, each drawn by the engine;
	// a tap on page 2 makes the engine show page 2.
	@Test
	public void thumbnailsShowEachPageAndGoToOne() throws Exception {
		UxPdfViewerActivity activity = open(PAGES);
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		activity.findViewById(R.id.holder_button_thumbnailview_handle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView pages = (ListView) ((ViewGroup) activity.findViewById(R.id.holder_listcontrol_slide_thumbnail)).getChildAt(0);
		layOutAll(activity.getWindow().getDecorView());
		assertEquals(3, pages.getCount());
		// Row 1 is labelled "2": page numbers start at 1.
		assertEquals("2", ((TextView) pages.getChildAt(1).findViewById(R.id.index_depth_2)).getText().toString());
		// a drawn page fits its picture; a page not drawn yet shows the placeholder centred
		assertEquals(android.widget.ImageView.ScaleType.FIT_CENTER, ((android.widget.ImageView) pages.getChildAt(2).findViewById(R.id.slide_thumbnail_dndicon)).getScaleType());

		pages.getChildAt(1).findViewById(R.id.slide_thumbnail_dndicon).performClick();
		assertEquals(2, core.getCurrentPageNumber());
		// the checked row follows the page shown (scrolled to the top), so page 1 can be tapped back
		shadowOf(Looper.getMainLooper()).idle();
		// Scrolling to the top makes page 1 the first child again, so getChildAt(0) is its row.
		pages.setSelection(0);
		layOutAll(activity.getWindow().getDecorView());
		pages.getChildAt(0).findViewById(R.id.slide_thumbnail_dndicon).performClick();
		assertEquals(1, core.getCurrentPageNumber());
	}

	// An annotation the engine selects shows its frame (EvPDFObjectProc) and the inline popup,
	// whose Delete takes it off the engine and the annotation list; without the purchase the
	// annotation tools need, no frame shows.
	@Test
	public void selectedAnnotationShowsHandlesAndPopup() throws Exception {
		buyAdFree(true);
		UxPdfViewerActivity activity = open(PAGES);
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		int item = core.addAnnotation(1, 26, "note", 0xFFFFFF00, 0xFFFFFF00, new Rect(20, 20, 80, 80));
		core.selectAnnotation(item);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getPDFObjectProc().getIndicator().isShown());
		// The selection frame takes the selected annotation's rect as its parent rect.
		assertEquals(new Rect(20, 20, 80, 80), activity.getPDFObjectProc().getIndicator().getParentRect());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertEquals(item, activity.getSelectedAnnotation().getAnnotItem());
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		find(popup, android.widget.Button.class, activity.getString(R.string.inline_delete)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(core.getAnnotationList().isEmpty());
		activity.setAnnotationListVisible(true);
		onScreen(activity, TextView.class, activity.getString(R.string.pdf_annotation_list_empty));

		// The engine singleton is shared by both activities, so the second viewer, opened without
		// the purchase, gets a new annotation and selection. Its frame stays hidden.
		buyAdFree(false);
		UxPdfViewerActivity unpaid = open(PAGES);
		item = core.addAnnotation(1, 26, "note", 0xFFFFFF00, 0xFFFFFF00, new Rect(20, 20, 80, 80));
		core.selectAnnotation(item);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(unpaid.getPDFObjectProc().getIndicator().isShown());
	}
}
