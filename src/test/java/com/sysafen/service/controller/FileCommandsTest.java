/*
 * Drives the home list's per-row menu actions (info, delete, rename, copy, move, favourite, share)
 * against real files in Robolectric's external storage, and checks both the disk and the rows
 * shown. setUp builds the same small tree before each test: report.docx, and a Docs folder holding
 * a.pdf and an empty sub folder. It then starts ActNHome, so the first listing sees that tree. The
 * helpers work in layers: rowNow lays the RecyclerView out so its rows exist, listed and row poll
 * with real sleeps because rows are swapped on a timer, and rightPanelOpen draws frames so the
 * right panel's drawer animation advances.
 */
package com.sysafen.service.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.sysafen.service.activity.ActNHome;
import com.sysafen.service.fragment.FmtHomeNavigatorMini;
import com.veltazo.office.reader.team.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileCommandsTest {

	/**
	 * Rebuilt in every setUp; every view lookup in the helpers goes through this activity's
	 * window.
	 */
	private ActNHome mActivity;
	/**
	 * mRoot is the emulated external storage root that the home list opens on; mDoc and mFolder
	 * are the file and folder the actions target.
	 */
	private File mRoot;
	private File mDoc;
	private File mFolder;

	@Before
	public void setUp() throws Exception {
		mRoot = Environment.getExternalStorageDirectory();
		// 1536 bytes is chosen so the info panel shows "1.5KB" (1536 / 1024 = 1.5).
		mDoc = write(new File(mRoot, "report.docx"), 1536);
		mFolder = new File(mRoot, "Docs");
		mFolder.mkdirs();
		// Docs gets exactly one file and one sub folder, so the info panel's folder and file
		// counts are both "1"; sub is the destination in the move test.
		write(new File(mFolder, "a.pdf"), 100);
		new File(mFolder, "sub").mkdir();
		// Started only after the files exist, so the activity's first listing already includes
		// them.
		mActivity = Robolectric.buildActivity(ActNHome.class).setup().get();
	}

	/**
	 * Writes size zero bytes and closes the stream via try-with-resources, returning the same File
	 * so setUp can keep a reference to it.
	 */
	private static File write(File file, int size) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		return file;
	}

	/**
	 * Returns the attached row whose file name text equals name, or null. The looper is idled
	 * first so posted list updates land. The list is then measured and laid out at 480x1600,
	 * because nothing lays it out under Robolectric, and without layout it has no children.
	 */
	private View rowNow(String name) {
		ShadowLooper.idleMainLooper();
		RecyclerView list = (RecyclerView) mActivity.findViewById(R.id.lvList);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		// Only attached children are searched, so a row beyond the 1600 px laid-out height is
		// never found.
		for (int j = 0; j < list.getChildCount(); j++) {
			TextView tv = (TextView) list.getChildAt(j).findViewById(R.id.tvFileName);
			if (tv != null && tv.getText().toString().equals(name))
				return list.getChildAt(j);
		}
		return null;
	}

	/**
	 * Whether the list shows the file, waiting up to 5 s for it to be as expected (the list swaps
	 * its rows on a timer).
	 */
	private boolean listed(String name, boolean expected) throws InterruptedException {
		// Polls up to 50 times at 100 ms while presence differs from expected, then re-reads. A
		// caller checking removal passes false and asserts that the result is false.
		for (int i = 0; i < 50 && (rowNow(name) != null) != expected; i++)
			Thread.sleep(100);
		return rowNow(name) != null;
	}

	/**
	 * Waits for the row to appear and returns it, or null if it never does; callers then fail with
	 * a NullPointerException.
	 */
	private View row(String name) throws InterruptedException {
		listed(name, true);
		return rowNow(name);
	}

	/**
	 * Clicks the menu button inside the row directly, without a swipe gesture to reveal it.
	 */
	private void swipeMenu(String name, int menuId) throws InterruptedException {
		row(name).findViewById(menuId).performClick();
	}

	private String text(int id) {
		return ((TextView) mActivity.findViewById(id)).getText().toString();
	}

	/**
	 * Steps 60 frames of 16 ms (about one second of animation time), drawing each frame into an
	 * offscreen 480x800 bitmap, then asks whether the end-side drawer is open.
	 */
	private boolean rightPanelOpen() {
		// the drawer slides in frame by frame as it is drawn
		View decor = mActivity.getWindow().getDecorView();
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			decor.draw(canvas);
		}
		return ((DrawerLayout) mActivity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.END);
	}

	/**
	 * Gives the dialog 200 ms of looper time to be shown. The cast throws ClassCastException if
	 * the latest dialog is not a support AlertDialog.
	 */
	private AlertDialog latestAlert() {
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static EditText input(Dialog dialog) {
		return find(dialog.getWindow().getDecorView());
	}

	/**
	 * Depth-first search in child order; returns the first EditText found, or null if the tree has
	 * none.
	 */
	private static EditText find(View view) {
		if (view instanceof EditText)
			return (EditText) view;
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				EditText found = find(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * This lvList is a ListView inside rightPanel, separate from the home RecyclerView with the
	 * same id. measure(0, 0) passes unspecified specs before the fixed 480x800 layout.
	 */
	private ListView chooserList() {
		ListView list = (ListView) mActivity.findViewById(R.id.rightPanel).findViewById(R.id.lvList);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		return list;
	}

	/**
	 * Matches on adapter items rather than views, so an item is found even if it is not laid out.
	 * The click passes a null view and uses the position as the id; if no item matches, it throws.
	 */
	private void clickChooserFolder(String name) {
		ListView list = chooserList();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof FmFileItem && ((FmFileItem) item).getFullFileName().equals(name)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not in the chooser");
	}

	@Test
	public void infoShowsFileAndFolderProperties() throws Exception {
		swipeMenu("report.docx", R.id.info_menu);
		assertTrue(rightPanelOpen());
		assertEquals("report.docx", text(R.id.tvFilename));
		assertEquals("docx", text(R.id.tvfile_type));
		// The path is the parent directory followed by a trailing slash.
		assertEquals(mRoot.getAbsolutePath() + "/", text(R.id.tvfile_path));
		assertEquals("1.5KB", text(R.id.tvfile_size));
		assertFalse(text(R.id.tvfile_date).isEmpty());

		swipeMenu("Docs", R.id.info_menu);
		assertEquals(mActivity.getString(R.string.folder), text(R.id.tvfile_type));
		// Docs holds one folder (sub) and one file (a.pdf).
		assertEquals("1", text(R.id.tvfolder_count));
		assertEquals("1", text(R.id.tvfile_count));

		// Back closes the panel rather than leaving the activity.
		mActivity.onBackPressed();
		assertFalse(rightPanelOpen());
	}

	@Test
	public void deleteAsksAndCancelKeepsTheFile() throws Exception {
		swipeMenu("report.docx", R.id.delete_menu);
		// The delete confirmation has its own btnNegative and btnPositive buttons, found by id,
		// not AlertDialog buttons.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btnNegative).performClick();
		assertTrue(mDoc.exists());
		assertTrue(listed("report.docx", true));

		swipeMenu("report.docx", R.id.delete_menu);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		assertFalse(mDoc.exists());
		// Waits for the row to disappear; listed returns false once it has gone.
		assertFalse(listed("report.docx", false));
	}

	@Test
	public void renameFromInfoPanel() throws Exception {
		swipeMenu("report.docx", R.id.info_menu);
		mActivity.findViewById(R.id.ibRename).performClick();
		AlertDialog dialog = latestAlert();
		Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		EditText input = input(dialog);
		// OK starts disabled and stays disabled for an empty name. Typing "c*.docx" leaves
		// "c.docx" in the field because the '*' is dropped on input, and that enables OK.
		assertFalse(ok.isEnabled());

		input.setText("");
		assertFalse(ok.isEnabled());
		input.setText("c*.docx");
		assertEquals("c.docx", input.getText().toString());
		assertTrue(ok.isEnabled());
		ok.performClick();
		// Lets the rename's posted work run before the disk and the panel are checked.
		ShadowLooper.idleMainLooper();

		assertFalse(mDoc.exists());
		assertTrue(new File(mRoot, "c.docx").exists());
		assertFalse(rightPanelOpen());
		assertTrue(listed("c.docx", true));
		assertFalse(listed("report.docx", false));
	}

	@Test
	public void newFolderFromChooser() throws Exception {
		swipeMenu("report.docx", R.id.info_menu);
		// Copy opens the folder chooser in the right panel; its toolbar's addFolder item is
		// invoked through the menu instead of a view click.
		mActivity.findViewById(R.id.ibCopy).performClick();
		Toolbar toolbar = (Toolbar) mActivity.findViewById(R.id.folderChooserToolbar);
		toolbar.getMenu().performIdentifierAction(R.id.addFolder, 0);
		AlertDialog dialog = latestAlert();
		// The new-folder dialog is prefilled with the newFolder string; accepting it unchanged
		// creates that folder under the root, where the chooser starts.
		assertEquals(mActivity.getString(R.string.newFolder), (input(dialog)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(new File(mRoot, mActivity.getString(R.string.newFolder)).isDirectory());
		// The new folder must also appear in the chooser's list, or clickChooserFolder throws.
		clickChooserFolder(mActivity.getString(R.string.newFolder));
	}

	@Test
	public void copyAndMoveThroughChooser() throws Exception {
		swipeMenu("report.docx", R.id.info_menu);
		mActivity.findViewById(R.id.ibCopy).performClick();
		clickChooserFolder("Docs");
		// Copy leaves the source in place; picking Docs from the root makes Docs the destination.
		mActivity.findViewById(R.id.btnDone).performClick();
		assertTrue(new File(mFolder, "report.docx").exists());
		assertTrue(mDoc.exists());

		swipeMenu("report.docx", R.id.info_menu);
		mActivity.findViewById(R.id.ibMove).performClick();
		Button done = (Button) mActivity.findViewById(R.id.btnDone);
		// Done is disabled when the move chooser opens and is enabled once folders have been
		// picked. Picking Docs and then sub walks down, so the file lands in Docs/sub.
		assertFalse(done.isEnabled());
		clickChooserFolder("Docs");
		clickChooserFolder("sub");
		assertTrue(done.isEnabled());
		done.performClick();
		assertTrue(new File(mFolder, "sub/report.docx").exists());
		assertFalse(mDoc.exists());
		assertFalse(listed("report.docx", false));
	}

	@Test
	public void favoriteStarsTheRowAndListsItUnderFavorite() throws Exception {
		swipeMenu("report.docx", R.id.favorite_menu);
		// The star icon appears asynchronously, so this polls up to 30 times at 100 ms.
		for (int i = 0; i < 30 && row("report.docx").findViewById(R.id.ivStarredDoc).getVisibility() != View.VISIBLE; i++)
			Thread.sleep(100);
		assertEquals(View.VISIBLE, row("report.docx").findViewById(R.id.ivStarredDoc).getVisibility());

		openFavorite();
		assertTrue(listed("report.docx", true));
		// The Favorite list holds only starred items, so the Docs folder is absent.
		assertFalse(listed("Docs", false));

		swipeMenu("report.docx", R.id.favorite_menu);
		// Toggling favourite on a row inside the Favorite view unstars it and removes the row.
		assertFalse(listed("report.docx", false));
	}

	/** Opens Favorite from the mini drawer. */
	private void openFavorite() {
		ArrayList<View> favorite = new ArrayList<>();
		// The mini drawer's entry is matched by content description; get(0) throws if none
		// matches.
		mActivity.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigatorMini.TAG).getView()
				.findViewsWithText(favorite, mActivity.getString(R.string.storage_favorite), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		favorite.get(0).performClick();
	}

	// a favourite stored without service type and account is unstarred in the Favorite list: it leaves the list
	@Test
	public void unstarInFavoriteDropsAnItemStoredWithoutAccount() throws Exception {
		// Writes the favourite straight to the database, with null service type and account,
		// instead of using the star action.
		FmFileItem doc = new FmFileItem(mDoc);
		doc.serviceType = null;
		doc.m_strAccountId = null;
		doc.starredTime = System.currentTimeMillis();
		new PoFavoriteDBManager(mActivity).insertItem(doc);

		openFavorite();
		assertFalse(listed("Docs", false));
		assertTrue(listed("report.docx", true));

		swipeMenu("report.docx", R.id.favorite_menu);
		assertFalse(listed("report.docx", false));
	}

	@Test
	public void shareSendsTheFile() throws Exception {
		swipeMenu("report.docx", R.id.share_menu);
		// Share starts a chooser that wraps an ACTION_SEND intent, whose stream Uri must end with
		// the file name.
		Intent chooser = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(uri.toString().endsWith("report.docx"));
	}
}
