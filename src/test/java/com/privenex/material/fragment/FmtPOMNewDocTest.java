/*
 * Shows FmtPOMNewDoc with doc type 1 over a set-up ActNHome. The test checks the toolbar title
 * "New Sheet" and its green background, and that the template tiles read Blank, Budget and
 * Schedule in that order. tiles walks the template container's ViewGroup rows and keeps visible
 * children that hold a tvFileName. Clicking the first tile must log exactly one "checkUsage"
 * message under the BANNER tag, start no activity and leave the home activity running.
 */
package com.privenex.material.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysafen.service.activity.ActNHome;
import com.veltazo.office.reader.team.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FmtPOMNewDocTest {

	/** The tiles of the template grid, row by row (the grid pads its last row with tiles that show nothing). */
	private static List<View> tiles(ViewGroup grid) {
		ArrayList<View> tiles = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Children of the grid that are not ViewGroups are not rows, so they are skipped.
			if (!(grid.getChildAt(i) instanceof ViewGroup))
				continue;
			ViewGroup row = (ViewGroup) grid.getChildAt(i);
			// A child counts only if it is visible and holds a tvFileName. This drops the padding
			// tiles of the last row.
			for (int j = 0; j < row.getChildCount(); j++)
				if (row.getChildAt(j).getVisibility() == View.VISIBLE && row.getChildAt(j).findViewById(R.id.tvFileName) != null)
					tiles.add(row.getChildAt(j));
		}
		return tiles;
	}

	@Test
	public void sheetScreenShowsItsTemplatesAndBlankStopsAtTheUsageCheck() {
		ActNHome activity = Robolectric.buildActivity(ActNHome.class).setup().get();
		FmtPOMNewDoc newDoc = new FmtPOMNewDoc();
		Bundle args = new Bundle();
		// Doc type 1 is the value the assertions below tie to the sheet screen: "New Sheet" with a
		// green toolbar.
		args.putInt(FmtPOMNewDoc.KEY_DOC_TYPE, 1);
		newDoc.setArguments(args);
		newDoc.show(activity.getSupportFragmentManager(), FmtPOMNewDoc.TAG);
		// show() commits its transaction asynchronously, so the main looper must run before
		// getView returns the dialog's view.
		ShadowLooper.idleMainLooper();

		View view = newDoc.getView();
		Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_newdoc);
		assertEquals("New Sheet", toolbar.getTitle().toString());
		assertEquals(activity.getResources().getColor(R.color.actionbar_bg_green), ((ColorDrawable) toolbar.getBackground()).getColor());

		List<View> tiles = tiles((ViewGroup) view.findViewById(R.id.llTemplateContainer));
		ArrayList<String> names = new ArrayList<>();
		for (View tile : tiles)
			names.add(((TextView) tile.findViewById(R.id.tvFileName)).getText().toString());
		assertEquals(Arrays.asList("Blank", "Budget", "Schedule"), names);

		// Clearing the log first means only messages caused by the click are counted.
		ShadowLog.clear();
		tiles.get(0).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowLog.getLogsForTag("BANNER").size());
		assertEquals("checkUsage", ShadowLog.getLogsForTag("BANNER").get(0).msg);
		// No started activity means the Blank tile stopped at the usage check rather than opening
		// a document.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}
}
