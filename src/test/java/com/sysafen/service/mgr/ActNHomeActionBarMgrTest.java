/*
 * Robolectric tests that drive the home activity's file list through its controls: the sort
 * popover, the type filter menu, the folder path bar and its popup, the add-folder dialog and the
 * long-press file popup. Each test writes its files under external storage with file() before
 * start() builds the activity. After each action a test calls settle() and then reads the visible
 * rows with files(). mController and mActivity hold the current controller and activity, and
 * mActivity is fetched again after a recreate.
 */
package com.sysafen.service.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.sysafen.service.activity.ActNHome;
import com.sysafen.service.component.FileSortDialogFragment;
import com.veltazo.office.reader.team.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActNHomeActionBarMgrTest {

	private ActivityController<ActNHome> mController;
	private ActNHome mActivity;

	/**
	 * Writes size zero bytes to a file under external storage, creating its parent folders first,
	 * then sets its modification time in milliseconds since the epoch; the sort test depends on
	 * these sizes and times.
	 */
	private static void file(String path, int size, long modified) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		file.setLastModified(modified);
	}

	private void start() throws InterruptedException {
		// setup() runs create, start and resume; settle() then waits for the first folder listing
		// to reach the list.
		mController = Robolectric.buildActivity(ActNHome.class).setup();
		mActivity = mController.get();
		settle();
	}

	/** The list swaps its rows 400 ms after a new folder arrives. */
	private static void settle() throws InterruptedException {
		// 600 ms leaves 200 ms of margin over that delay, and idling the main looper afterwards
		// runs the row swap that was posted to it.
		Thread.sleep(600);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Returns the file names shown in the list's rows, top to bottom; a row without a tvFileName
	 * view is skipped.
	 */
	private List<String> files() {
		RecyclerView list = (RecyclerView) mActivity.findViewById(R.id.lvList);
		// A layout pass at a fixed 480 by 1600 pixels makes the RecyclerView bind its rows as
		// child views; only rows that fit in that height can be read.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tvFileName);
			if (name != null)
				names.add(name.getText().toString());
		}
		return names;
	}

	/**
	 * Taps the swipeParent view of each row whose name equals name, then waits for the opened
	 * folder's listing.
	 */
	private void openFolder(String name) throws InterruptedException {
		RecyclerView list = (RecyclerView) mActivity.findViewById(R.id.lvList);
		// Called only for its layout pass, so the rows exist as children before they are searched.
		files();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.tvFileName);
			if (tv != null && tv.getText().toString().equals(name))
				list.getChildAt(i).findViewById(R.id.swipeParent).performClick();
		}
		settle();
	}

	/**
	 * Opens the sort popover from the sort menu item and taps one of its rows; in the sort test a
	 * second tap on the same row reverses the order.
	 */
	private void sortBy(int rowId) throws InterruptedException {
		assertTrue(shadowOf(mActivity).clickMenuItem(R.id.sort));
		ShadowLooper.idleMainLooper();
		// Idling first lets the dialog fragment's show transaction run, so the popover can be
		// found by its tag.
		DialogFragment popover = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(FileSortDialogFragment.TAG);
		popover.getDialog().findViewById(rowId).performClick();
		settle();
	}

	/** The texts of the path bar's buttons; the storage root shows as an icon, "/". */
	private List<View> pathButtons() {
		List<View> buttons = new ArrayList<>();
		collect(mActivity.findViewById(R.id.folderPathContainer), buttons);
		return buttons;
	}

	/**
	 * Depth-first walk that adds each view whose id is R.id.button and does not look inside a
	 * matched view; any other view group is searched child by child.
	 */
	private static void collect(View view, List<View> buttons) {
		if (view.getId() == R.id.button)
			buttons.add(view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), buttons);
	}

	@Test
	public void sortBySizeNameAndDateKeptOverRotation() throws Exception {
		file("a.txt", 300, 2000000000000L);
		file("b.txt", 100, 1000000000000L);
		file("c.txt", 200, 3000000000000L);
		start();
		assertEquals(Arrays.asList("a.txt", "b.txt", "c.txt"), files());

		sortBy(R.id.sort_size);
		assertEquals(Arrays.asList("b.txt", "c.txt", "a.txt"), files());
		sortBy(R.id.sort_size);
		assertEquals(Arrays.asList("a.txt", "c.txt", "b.txt"), files());
		sortBy(R.id.sort_date);
		assertEquals(Arrays.asList("b.txt", "a.txt", "c.txt"), files());
		sortBy(R.id.sort_date);
		assertEquals(Arrays.asList("c.txt", "a.txt", "b.txt"), files());
		sortBy(R.id.sort_name);
		sortBy(R.id.sort_name);
		assertEquals(Arrays.asList("c.txt", "b.txt", "a.txt"), files());

		mController.recreate();
		// recreate() replaces the activity instance, so the field is refreshed before the list is
		// read again.
		mActivity = mController.get();
		settle();
		assertEquals(Arrays.asList("c.txt", "b.txt", "a.txt"), files());
	}

	@Test
	public void filterByTypeThenAllAgain() throws Exception {
		file("a.pdf", 10, 1000000000000L);
		file("b.docx", 10, 1000000000000L);
		file("notes.txt", 10, 1000000000000L);
		start();
		FloatingActionMenu menu = (FloatingActionMenu) mActivity.findViewById(R.id.menu_filter);
		View menuButton = null;
		// The menu's own toggle is found as its FloatingActionButton child with no id.
		for (int i = 0; i < menu.getChildCount(); i++)
			if (menu.getChildAt(i).getId() == View.NO_ID && menu.getChildAt(i) instanceof com.github.clans.fab.FloatingActionButton)
				menuButton = menu.getChildAt(i);

		menuButton.performClick();
		// Advancing the main looper by one second of clock lets the menu finish opening before
		// isOpened is checked.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(menu.isOpened());
		mActivity.findViewById(R.id.menu_item_pdf).performClick();
		settle();
		assertEquals(Arrays.asList("a.pdf"), files());
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

		// Opening the menu again and tapping its toggle a second time is expected to bring back
		// the unfiltered list of all three files.
		menuButton.performClick();
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		menuButton.performClick();
		settle();
		assertEquals(Arrays.asList("a.pdf", "b.docx", "notes.txt"), files());
	}

	@Test
	public void folderPathBarAndPopupGoUp() throws Exception {
		file("Docs/Sub/deep.txt", 10, 1000000000000L);
		file("Docs/a.docx", 10, 1000000000000L);
		start();
		openFolder("Docs");
		openFolder("Sub");
		assertEquals(Arrays.asList("deep.txt"), files());

		List<View> buttons = pathButtons();
		assertEquals(3, buttons.size());
		assertEquals("Docs", ((TextView) buttons.get(1)).getText().toString());
		assertEquals("Sub", ((TextView) buttons.get(2)).getText().toString());

		buttons.get(1).performClick();
		settle();
		assertEquals(Arrays.asList("Sub", "a.docx"), files());
		assertEquals(2, pathButtons().size());

		openFolder("Sub");
		mActivity.getSupportActionBar().getCustomView().performClick();
		// The popup is a PopupWindow rather than a dialog, so it is taken from the application
		// shadow's latest popup window.
		android.widget.PopupWindow popup = shadowOf(mActivity.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.ibBack).performClick();
		settle();
		assertEquals(Arrays.asList("Sub", "a.docx"), files());
	}

	@Test
	public void addFolderFromMenu() throws Exception {
		start();
		assertTrue(shadowOf(mActivity).clickMenuItem(R.id.addFolder));
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The name field is located by type, as the first EditText in the dialog's view tree.
		EditText input = find(dialog.getWindow().getDecorView());
		input.setText("Projects");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();

		// The folder must exist on disk and be the only row of the list.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Projects").isDirectory());
		assertEquals(Arrays.asList("Projects"), files());
	}

	/** Long-presses the file's row and taps the popup command with that title. */
	private void popupCommand(String name, String command) throws InterruptedException {
		RecyclerView list = (RecyclerView) mActivity.findViewById(R.id.lvList);
		// Called only for its layout pass, so the rows exist before the long press.
		files();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.tvFileName);
			if (tv != null && tv.getText().toString().equals(name))
				assertTrue(list.getChildAt(i).findViewById(R.id.swipeParent).performLongClick());
		}
		android.widget.PopupWindow popup = shadowOf(mActivity.getApplication()).getLatestPopupWindow();
		ViewGroup tracks = (ViewGroup) popup.getContentView().findViewById(R.id.tracks);
		List<String> titles = new ArrayList<>();
		// Every track's title is collected even after the matching one has been clicked, so the
		// assertion checks the whole command list in order; the click is also expected to dismiss
		// the popup.
		for (int i = 0; i < tracks.getChildCount(); i++) {
			titles.add(((TextView) tracks.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
			if (titles.get(i).equals(command))
				tracks.getChildAt(i).performClick();
		}
		assertEquals(Arrays.asList("Delete", "Move", "Copy", "Star", "Info"), titles);
		assertTrue(!popup.isShowing());
		settle();
	}

	@Test
	public void fileMenuPopupRunsFileCommands() throws Exception {
		file("notes.txt", 10, 1000000000000L);
		file("report.pdf", 10, 1000000000000L);
		start();

		popupCommand("notes.txt", "Star");
		assertEquals(1, new com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager(mActivity).loadMapItems().size());

		popupCommand("report.pdf", "Delete");
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		settle();
		assertTrue(!new File(Environment.getExternalStorageDirectory(), "report.pdf").exists());
		assertEquals(Arrays.asList("notes.txt"), files());
	}

	/**
	 * Depth-first search that returns the first EditText in the view tree, or null if the tree has
	 * none.
	 */
	private static EditText find(View view) {
		if (view instanceof EditText)
			return (EditText) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = find(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}
}
