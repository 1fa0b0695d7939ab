/*
 * Tests the home screen's full drawer and mini drawer: switching between Recent, Favorite and
 * Device storage, recording opened documents in Recent, removing a cloud account by long press,
 * the toolbar home button with back, and the settings button. setUp writes notes.txt and
 * Docs/a.docx and stores a.docx as a favourite before any activity exists. start() builds ActNHome
 * and settle() waits out the list's timer and the drawer animation. The list helpers lay out the
 * RecyclerView and collect rows that show a file name; drawer rows are found by walking the drawer
 * fragment's views.
 */
package com.sysafen.service.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.sysafen.service.activity.ActNHome;
import com.sysafen.service.activity.ActPOPasscode;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FmtHomeNavigatorTest {

	/**
	 * Set by start() rather than setUp, so a test can insert data, such as an account, before the
	 * activity reads it.
	 */
	private ActNHome mActivity;

	@Before
	public void setUp() throws IOException {
		file("notes.txt");
		// Stored in the favourites database before the activity starts, so Favorite lists a.docx.
		new PoFavoriteDBManager(RuntimeEnvironment.getApplication()).insertItem(new FmFileItem(file("Docs/a.docx")));
	}

	private static File file(String path) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[10]);
		}
		return file;
	}

	private void start() throws InterruptedException {
		mActivity = Robolectric.buildActivity(ActNHome.class).setup().get();
		settle();
	}

	/**
	 * The list swaps its rows 400 ms after a new folder arrives; the drawer slides frame by frame
	 * as it is drawn.
	 */
	private void settle() throws InterruptedException {
		// 600 ms of real time is longer than the list's 400 ms timer.
		Thread.sleep(600);
		View decor = mActivity.getWindow().getDecorView();
		// The bitmap is sized to the decor view, so the decor must already have a nonzero size; 60
		// frames of 16 ms then run the drawer animation.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			decor.draw(canvas);
		}
	}

	/** Drags the file list to the right, as a finger opens the drawer. */
	private void dragOpen() throws InterruptedException {
		// Drags the first pane in the fragment container from x=150 to x=400 in ten 25 px steps
		// over 110 ms.
		View pane = ((ViewGroup) mActivity.findViewById(R.id.rlFragmentContainer)).getChildAt(0);
		long down = SystemClock.uptimeMillis();
		pane.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 150, 300, 0));
		for (int i = 1; i <= 10; i++)
			pane.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 150 + i * 25, 300, 0));
		pane.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 400, 300, 0));
		settle();
	}

	private boolean drawerOpen() {
		// The drawer counts as open when the full navigator fragment's view is shown.
		return mActivity.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigator.TAG).getView().isShown();
	}

	private List<View> rows() {
		RecyclerView list = (RecyclerView) mActivity.findViewById(R.id.lvList);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(R.id.tvFileName) != null)
				rows.add(list.getChildAt(i));
		}
		return rows;
	}

	private List<String> files() {
		List<String> names = new ArrayList<>();
		for (View row : rows())
			names.add(((TextView) row.findViewById(R.id.tvFileName)).getText().toString());
		return names;
	}

	private View row(String name) {
		// indexOf gives -1 for a missing name, and get then throws.
		return rows().get(files().indexOf(name));
	}

	/** Taps the row and lets the editor it starts open the document. */
	private void openDocument(String name) throws Exception {
		row(name).performClick();
		Intent editor = shadowOf(mActivity).getNextStartedActivity();
		// Runs the editor from the recorded intent so the document is actually opened; that is
		// what puts it into Recent.
		Robolectric.buildActivity(Class.forName(editor.getComponent().getClassName()).asSubclass(Activity.class), editor).setup();
		settle();
	}

	/** The full drawer's row names, top to bottom. */
	private List<String> drawerRows() {
		List<String> rows = new ArrayList<>();
		for (View view : findRows())
			rows.add(((TextView) view.findViewById(R.id.tvStorageName)).getText().toString());
		return rows;
	}

	private List<View> findRows() {
		List<View> rows = new ArrayList<>();
		collect(mActivity.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigator.TAG).getView(), rows);
		return rows;
	}

	private static void collect(View view, List<View> rows) {
		// A view counts as a drawer row when it has a tag and contains tvStorageName. A matching
		// view is not searched further.
		if (view.getTag() != null && view.findViewById(R.id.tvStorageName) != null)
			rows.add(view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), rows);
	}

	private View drawerRow(String name) {
		for (View row : findRows())
			if (((TextView) row.findViewById(R.id.tvStorageName)).getText().toString().equals(name))
				return row;
		return null;
	}

	private View miniIcon(String name) {
		ArrayList<View> found = new ArrayList<>();
		mActivity.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigatorMini.TAG).getView()
				.findViewsWithText(found, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		return found.get(0);
	}

	private String title() {
		// The action bar's custom view is a TextView that holds the current storage's name.
		return ((TextView) mActivity.getSupportActionBar().getCustomView()).getText().toString();
	}

	@Test
	public void chooseStorageInDrawerAndMiniDrawer() throws InterruptedException {
		start();
		// The root holds the Docs folder and notes.txt.
		assertEquals(2, files().size());

		dragOpen();
		assertTrue(drawerOpen());
		// With no accounts stored, the drawer lists exactly these three rows.
		assertEquals(java.util.Arrays.asList("Recent", "Favorite", "Device storage"), drawerRows());

		drawerRow("Favorite").performClick();
		settle();
		assertEquals(java.util.Collections.singletonList("a.docx"), files());
		assertEquals("Favorite", title());
		assertFalse(drawerOpen());
		// Choosing a row closes the drawer and marks that row as selected.
		assertTrue(drawerRow("Favorite").isSelected());

		dragOpen();
		drawerRow("Device storage").performClick();
		settle();
		assertEquals(java.util.Arrays.asList("Docs", "notes.txt"), files());
		assertEquals("Device storage", title());

		// The mini drawer's icons, found by content description, switch storage the same way.
		miniIcon("Favorite").performClick();
		settle();
		assertEquals(java.util.Collections.singletonList("a.docx"), files());
		assertTrue(miniIcon("Favorite").isSelected());
		miniIcon("Device storage").performClick();
		settle();
		assertEquals(java.util.Arrays.asList("Docs", "notes.txt"), files());
	}

	// Documents opened from the home list are listed in Recent, the last opened first; Recent's
	// delete takes an item off the list and leaves its file.
	@Test
	public void recentListsOpenedDocumentsLastOpenedFirst() throws Exception {
		start();
		openDocument("notes.txt");
		// Goes into Docs so that a.docx is opened from there.
		row("Docs").performClick();
		settle();
		openDocument("a.docx");

		dragOpen();
		drawerRow("Recent").performClick();
		settle();
		// a.docx was opened last, so it is listed first.
		assertEquals(java.util.Arrays.asList("a.docx", "notes.txt"), files());

		row("notes.txt").findViewById(R.id.delete_menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		settle();
		assertEquals(java.util.Collections.singletonList("a.docx"), files());
		// Deleting in Recent removes only the entry; the file stays on disk.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "notes.txt").exists());
	}

	@Test
	public void longPressRemovesCloudAccount() throws InterruptedException {
		ContentValues values = new ContentValues();
		// Writes the account straight into the account table before start, so the drawer builds a
		// row named with the service and the id in parentheses.
		values.put("type", WSDefine.ServiceType.WS_DROPBOX);
		values.put("id", "me@example.com");
		WebStorageAccountDatabaseAdapter accounts = WebStorageAccountDatabaseAdapter.getInstance(RuntimeEnvironment.getApplication());
		accounts.getWritableDatabase().insert(WebStorageAccountDatabaseAdapter.TABLE_NAME, null, values);
		start();
		// Switches to Favorite first, so the test can check that removing the account returns the
		// view to Device storage.
		miniIcon("Favorite").performClick();
		settle();
		dragOpen();

		assertTrue(drawerRow("Dropbox (me@example.com)").performLongClick());
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		settle();

		// Reloads the accounts from the database before checking that none remain.
		accounts.regenerateAccounts();
		assertTrue(accounts.getAccounts().isEmpty());
		assertNull(drawerRow("Dropbox (me@example.com)"));
		assertEquals("Removed.", ShadowToast.getTextOfLatestToast());
		assertEquals(java.util.Arrays.asList("Docs", "notes.txt"), files());
		assertEquals("Device storage", title());
	}

	@Test
	public void toolbarButtonOpensDrawerAndBackClosesIt() throws InterruptedException {
		start();
		// The toolbar's home item opens the drawer.
		assertTrue(shadowOf(mActivity).clickMenuItem(android.R.id.home));
		settle();
		assertTrue(drawerOpen());

		mActivity.onBackPressed();
		settle();
		assertFalse(drawerOpen());
		// Back with the drawer open only closes it: no exit toast, and the activity does not
		// finish.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(mActivity.isFinishing());
	}

	@Test
	public void settingsStartPasscodeSetupForResult() throws InterruptedException {
		start();
		mActivity.findViewById(R.id.ibLaunchSetting).performClick();

		ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
		assertEquals(ActPOPasscode.class.getName(), started.intent.getComponent().getClassName());
		// STATE_ACTION must carry the ordinal of STATE_PASS_INIT; the default of -1 makes a
		// missing extra fail the assert. The request code must not be 1.
		assertEquals(com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeState.STATE_PASS_INIT.ordinal(),
				started.intent.getIntExtra("STATE_ACTION", -1));
		assertNotEquals(1, started.requestCode);
	}
}
