package com.kakao.adfit.common.viewable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewableCheckerTest {

    private View mAd;
    private ScrollView mScroll;

    /** A 300x200 px ad at the top of a scrolling column, above a tall filler. */
    private void showAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mScroll = new ScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        mAd = new View(activity);
        column.addView(mAd, new LinearLayout.LayoutParams(300, 200));
        column.addView(new View(activity), new LinearLayout.LayoutParams(300, 2000));
        mScroll.addView(column);
        activity.setContentView(mScroll);
        // Idling the main looper runs the pending layout, so the ad has its size and position
        // before any check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewableChecker checker(Integer ratioPercent) {
        // checkViewable returns its result directly, so a null listener is enough here.
        ViewableChecker.ViewableCheckBuilder builder = new ViewableChecker.ViewableCheckBuilder(mAd, null);
        // null keeps the builder's default threshold.
        if (ratioPercent != null)
            builder.setRatioThreshold(ratioPercent);
        return builder.build();
    }

    @Test
    public void adFullyOnScreenIsViewable() {
        showAd();
        assertTrue(checker(null).checkViewable(mAd));
    }

    // scrolled half away, exactly half shows: not above the default threshold of 50 %, above one of 40 %
    @Test
    public void adScrolledHalfAwayFollowsTheThreshold() {
        showAd();
        // Scrolling 100 px hides the top 100 of the ad's 200 px, leaving exactly 50 % on screen.
        mScroll.scrollTo(0, 100);
        // The idle applies the scroll and any layout it triggers before the checks run.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly 50 % fails the default threshold, so the visible share has to be strictly above
        // it.
        assertFalse(checker(null).checkViewable(mAd));
        assertTrue(checker(40).checkViewable(mAd));
    }

    // a view drawn over the ad's whole area hides it, however much of the ad is on screen
    @Test
    public void adCoveredByALaterSiblingIsNotViewable() {
        showAd();
        // The cover is added to the scroll view's parent after the scroll view, so it draws on
        // top. At 300x200 it spans the ad's whole area.
        View cover = new View(mAd.getContext());
        ((android.view.ViewGroup) mScroll.getParent()).addView(cover, new android.widget.FrameLayout.LayoutParams(300, 200));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(checker(null).checkViewable(mAd));
    }

    // an ad view made outside an Activity (application context): start reports an error instead of throwing
    @Test
    public void adOutsideAnActivityReportsAnErrorOnStart() {
        final ArrayList<String> events = new ArrayList<>();
        // An application context means no Activity stands behind the view.
        View ad = new View(RuntimeEnvironment.getApplication());
        new ViewableChecker.ViewableCheckBuilder(ad, new ViewableChecker.ViewableListener() {
            @Override
            public void onViewableSuccess(ArrayList<String> tags) {
                events.add("viewable");
            }

            @Override
            public void onViewableError() {
                events.add("error");
            }
        }).build().start();
        // start() reports the error by the time it returns, exactly once and with no success.
        assertEquals(Arrays.asList("error"), events);
    }
}
