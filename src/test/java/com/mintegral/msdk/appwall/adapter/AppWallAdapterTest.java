/*
 * Builds an AppWallAdapter over three campaigns with an offset of 1 and checks a row by its view
 * tree: child 0 is the icon and child 2 a column of name, stars and description. It also recycles
 * the row for the next position, clicks it and waits for the icon load to fail.
 */
package com.mintegral.msdk.appwall.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mintegral.msdk.base.entity.CampaignEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppWallAdapterTest {

    private static CampaignEx campaign(String name, double rating) {
        CampaignEx campaign = new CampaignEx();
        campaign.setAppName(name);
        campaign.setAppDesc(name + " description");
        campaign.setRating(rating);
        campaign.setSize("12 MB");
        // no network here: the icon load fails and the icon stays empty
        campaign.setIconUrl("http://127.0.0.1:9/icon.png");
        return campaign;
    }

    // rows start at the offset; a row shows the app's name, description and its stars lit up to the
    // rating; a click reports the row's position and campaign
    @Test
    public void rowsFromOffsetBindNameDescriptionStarsAndClicks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CampaignEx> campaigns = new ArrayList<>();
        campaigns.add(campaign("Skipped", 5));
        campaigns.add(campaign("Notes", 3.2));
        campaigns.add(campaign("Scanner", 0));
        // Offset 1 skips the first campaign, so the count is 3 - 1 = 2 and position 0 shows Notes.
        AppWallAdapter adapter = new AppWallAdapter(activity, campaigns, 1);
        final Object[] clicked = new Object[2];
        adapter.setOnItemClickListener((position, campaign) -> { clicked[0] = position; clicked[1] = campaign; });
        assertEquals(2, adapter.getCount());

        ViewGroup row = (ViewGroup) adapter.getView(0, null, new ListView(activity));
        LinearLayout texts = (LinearLayout) row.getChildAt(2);
        assertEquals("Notes", ((TextView) texts.getChildAt(0)).getText().toString());
        assertEquals("Notes description", ((TextView) texts.getChildAt(2)).getText().toString());
        LinearLayout stars = (LinearLayout) texts.getChildAt(1);
        assertEquals(5, stars.getChildCount());
        // A rating of 3.2 lights the fourth star (index 3) but not the fifth.
        assertTrue(stars.getChildAt(3).isSelected());
        assertFalse(stars.getChildAt(4).isSelected());

        // the recycled row takes the next campaign: no star lit for a rating of 0
        assertSame(row, adapter.getView(1, row, null));
        assertFalse(stars.getChildAt(0).isSelected());
        // The click reports adapter position 1 and the campaign at list index 2, the offset added
        // back.
        row.performClick();
        assertEquals(1, clicked[0]);
        assertSame(campaigns.get(2), clicked[1]);

        // Half a second for the failing icon load, then idling the main looper runs what it
        // posted; the icon stays a BitmapDrawable with no bitmap.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((BitmapDrawable) ((ImageView) row.getChildAt(0)).getDrawable()).getBitmap());
    }
}
