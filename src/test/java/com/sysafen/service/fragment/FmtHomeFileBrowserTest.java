/*
 * Exercises the home file browser list on Robolectric external storage: going into a folder and
 * back, opening a document, pull-to-refresh with the empty view, and the ad row. Each test writes
 * its files before start() builds ActNHome, so the first listing sees them. rows() flattens what
 * is on screen into strings that the asserts compare. assertRows polls with real sleeps and looper
 * idling because the list changes on a timer.
 */
package com.sysafen.service.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.sysafen.service.activity.ActNHome;
import com.veltazo.office.reader.team.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FmtHomeFileBrowserTest {

	/**
	 * Creates any missing parent folders, then writes size zero bytes under external storage.
	 */
	private static File file(String path, int size) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		return file;
	}

	/**
	 * Idles once after setup so the list's posted first load runs.
	 */
	private static ActNHome start() {
		ActNHome activity = Robolectric.buildActivity(ActNHome.class).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/**
	 * The list swaps its rows 400 ms after a new folder arrives (rx timer), once rows are shown:
	 * waits up to 5 s for the expected rows.
	 */
	private static void assertRows(List<String> expected, ActNHome activity) throws InterruptedException {
		for (int i = 0; i < 50 && !expected.equals(rows(activity)); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(expected, rows(activity));
	}

	private static RecyclerView list(ActNHome activity) {
		return (RecyclerView) activity.findViewById(R.id.lvList);
	}

	/**
	 * The rows on screen: "[title count]" for a header, "name|size" for a file row; the ad row (at
	 * a random place) is left out unless withAd.
	 */
	private static List<String> rows(ActNHome activity) {
		return rows(activity, false);
	}

	/**
	 * Lays the list out at a fixed 480x1600 so rows exist. An ad container is checked first, then
	 * a header, then a file name; a child with none of these is left out.
	 */
	private static List<String> rows(ActNHome activity, boolean withAd) {
		RecyclerView list = list(activity);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		ArrayList<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView header = (TextView) row.findViewById(R.id.header);
			TextView name = (TextView) row.findViewById(R.id.tvFileName);
			if (row.findViewById(R.id.ad_container) != null) {
				if (withAd)
					rows.add("ad");
			}
			else if (header != null)
				rows.add("[" + header.getText() + " " + ((TextView) row.findViewById(R.id.groupCount)).getText() + "]");
			else if (name != null)
				rows.add(name.getText() + "|" + text(row, R.id.tvFileSize));
		}
		return rows;
	}

	/**
	 * Returns "" for a view that is not VISIBLE, so a folder row whose size is hidden reads
	 * "Docs|".
	 */
	private static String text(View row, int id) {
		TextView view = (TextView) row.findViewById(id);
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
	}

	/**
	 * Searches attached children without laying the list out again, so rows() or assertRows must
	 * run first; throws when the name is missing.
	 */
	private static View row(ActNHome activity, String name) {
		RecyclerView list = list(activity);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.tvFileName);
			if (tv != null && tv.getText().toString().equals(name))
				return list.getChildAt(i);
		}
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void browseFoldersAndBackToRootThenExit() throws Exception {
		file("Docs/a.docx", 1536);
		file("Docs/b.pdf", 10);
		file("notes.txt", 44);
		ActNHome activity = start();

		// 1536 bytes shows as "1.5KB" and 44 bytes as "44B"; the folder row has no size text.
		assertEquals(Arrays.asList("[Folders 1]", "Docs|", "[Files 1]", "notes.txt|44B"), rows(activity));
		View notes = row(activity, "notes.txt");
		assertTrue(text(notes, R.id.tvFileDescription).length() > 0);

		row(activity, "Docs").findViewById(R.id.swipeParent).performClick();
		// Docs holds no folders, so there is no Folders header, only "[Files 2]".
		assertRows(Arrays.asList("[Files 2]", "a.docx|1.5KB", "b.pdf|10B"), activity);

		activity.onBackPressed();
		assertRows(Arrays.asList("[Folders 1]", "Docs|", "[Files 1]", "notes.txt|44B"), activity);
		// The first back press returns to the root without a toast; the second, at the root, shows
		// the confirmExit toast.
		assertEquals(null, ShadowToast.getLatestToast());

		activity.onBackPressed();
		assertEquals(activity.getString(R.string.confirmExit), ShadowToast.getTextOfLatestToast());
	}

	// Tapping a document opens it in the editor for its type.
	@Test
	public void tapOnDocumentOpensItsEditor() throws Exception {
		File notes = file("notes.txt", 44);
		ActNHome activity = start();

		row(activity, "notes.txt").findViewById(R.id.swipeParent).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(UxTextEditorActivity.class.getName(), started.getComponent().getClassName());
		// The editor receives the document's path in the "key_filename" extra.
		assertEquals(notes.getPath(), started.getStringExtra("key_filename"));
	}

	@Test
	public void pullToRefreshRereadsAndEmptyFolderShowsEmptyView() throws Exception {
		ActNHome activity = start();
		// Storage is empty at start, so the empty view is visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlnoexistlistitem).getVisibility());

		file("new.pdf", 10);
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.ptrLayout);
		// Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh, which
		// runs the refresh without a drag gesture.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
		assertRows(Arrays.asList("[Files 1]", "new.pdf|10B"), activity);

		// Once the list holds a row, the empty view is GONE.
		assertEquals(View.GONE, activity.findViewById(R.id.rlnoexistlistitem).getVisibility());
	}

	/**
	 * Waits (real time: the GDPR check and the list's 400 ms timer run off the main thread) until
	 * the ad row is listed, up to 5 s.
	 */
	private static boolean adRowShown(ActNHome activity) throws InterruptedException {
		// Checks for the ad row up to 50 times, 100 ms apart, idling the looper between checks.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
			if (rows(activity, true).contains("ad"))
				return true;
		}
		return false;
	}

	@Test
	public void adRowAfterTheFirstDayUnlessAdFree() throws Exception {
		file("notes.txt", 44);
		file("b.pdf", 10);
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
		// The install time is moved two days back (2 * 24 * 60 * 60 * 1000 = 172,800,000 ms), so
		// the app counts as past its first day.
		info.firstInstallTime = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L;

		ActNHome activity = start();
		assertTrue(adRowShown(activity));
		// the shown ad row is redrawn in a new row (its row changes): the ad moves into the new row
		RecyclerView list = list(activity);
		// Stays -1 if no ad row is attached; the view-holder lookup below would then return null
		// and throw.
		int position = -1;
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).findViewById(R.id.ad_container) != null)
				position = list.getChildAdapterPosition(list.getChildAt(i));
		// Keeps the ad view itself, the container's first child, before the row is rebound.
		View ad = ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ad_container)).getChildAt(0);
		list.getAdapter().notifyItemChanged(position);
		// Laying the list out again lets the rebind produce a new row.
		rows(activity, true);
		// The same ad view must now sit in the new row's ad container.
		assertSame(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ad_container), ad.getParent());
		activity.finish();

		// commit() writes synchronously, so the next activity sees the ad-free flag and shows no
		// ad row.
		context.getSharedPreferences("PURCHASE_PREF", Context.MODE_PRIVATE).edit().putBoolean("IS_PURCHASE_AD_FREE", true).commit();
		assertFalse(adRowShown(start()));
	}

}
