/*
 * Builds the home screen's sliding-pane layout: a file browser fills the content area, a full
 * navigator is the default pane and a mini navigator the collapsed one. createLayout prepares the
 * fragments' restore state, hands them to a SlidingPane helper and forwards the helper's panel
 * events to an optional DrawerLayout.DrawerListener. The other public methods delegate to that
 * helper, so createLayout must run before any of them.
 */
package com.sysafen.service.mgr;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.office.link.minidrawer.SlidingPane;
import com.privenex.util.DeviceUtil;
import com.sysafen.service.fragment.FmtHomeFileBrowser;
import com.sysafen.service.fragment.FmtHomeNavigator;
import com.sysafen.service.fragment.FmtHomeNavigatorMini;
import com.sysafen.service.inf.UIHomeControllerChannel;

/**
 * Main Activity's NavigationDrawer manager
 *
 */
public class ActNHomeDrawerMgr {

    /**
     * Used only as the host passed to SlidingPane.Builder.build in createLayout.
     */
    private final AppCompatActivity mActivity;
    private final UIHomeControllerChannel mUIController;

    /**
     * Pane widths in dp for the mini and full navigator; createLayout converts them to pixels
     * before they reach the builder.
     */
    private static final int MIN_DRAWER_WIDTH = 56;
    private static final int MAX_DRAWER_WIDTH = 320;

    /**
     * Read at each panel event rather than captured, so it can be set or replaced before or after
     * createLayout; while null, events are dropped.
     */
    DrawerLayout.DrawerListener mDrawerListener;

    /**
     * Null until createLayout runs; each method from onSaveInstanceState down dereferences it.
     */
    SlidingPane mSlidingPaneHelper;

    // constructor
    public ActNHomeDrawerMgr(AppCompatActivity activity, final UIHomeControllerChannel channel) {
        mActivity = activity;
        mUIController = channel;
    }

    public void createLayout(View parent, Bundle savedInstanceState, UIOuterAppData outerAppData, boolean isOpenAnotherTab) {

        FmtHomeNavigator mainDrawerFragment = new FmtHomeNavigator();
        FmtHomeNavigatorMini miniDrawerFragment = new FmtHomeNavigatorMini();

        mUIController.getUIStatus().getStorageType();
        FmtPOCloudBase fileFragment = new FmtHomeFileBrowser();
        String contentFragmentTag = FmtHomeFileBrowser.TAG;

        // Opening another tab: the navigator and the file fragment both restore straight from the
        // activity's saved state.
        if (isOpenAnotherTab){
            mainDrawerFragment.OnRestoreActivitySavedInstanceState(savedInstanceState);
            fileFragment.OnRestoreActivitySavedInstanceState(savedInstanceState);

        } else {

            // Fresh start: the file fragment gets a new bundle holding only the registration flag
            // (false when there is no saved state), the initial-fragment marker and, when present,
            // the outer app request; the navigator gets no state here.
            boolean isNewTab = false;
            if (null != savedInstanceState) {
                isNewTab = savedInstanceState.getBoolean("KEY_REGIST_FROM_APP");
            }

            Bundle proxyBundle = new Bundle();
            proxyBundle.putBoolean("KEY_REGIST_FROM_APP", isNewTab);
            proxyBundle.putBoolean("KEY_INITIAL_FRAGMENT", true);

            // An action of 0 counts as no outer request, so the fragment then finds no
            // KEY_OUTER_APP_DATA.
            if ( outerAppData != null && outerAppData.getAction() != 0) {
                proxyBundle.putParcelable("KEY_OUTER_APP_DATA", outerAppData);
            }
            fileFragment.OnRestoreActivitySavedInstanceState(proxyBundle);
        }

        // The int cast truncates the converted value, so 112.7 becomes 112.
        int miniDrawerWidth = (int) DeviceUtil.convertDpToPixel(MIN_DRAWER_WIDTH);
        int maxDrawerWidth = (int) DeviceUtil.convertDpToPixel(MAX_DRAWER_WIDTH);

        // savedInstanceState reaches the builder in both branches, whatever the fragments were
        // given above.
        mSlidingPaneHelper = new SlidingPane.Builder()
                .withContentFragment(fileFragment, parent, contentFragmentTag)
                .withDefaultFragment(mainDrawerFragment, maxDrawerWidth, FmtHomeNavigator.TAG)
                .withMiniFragment(miniDrawerFragment, miniDrawerWidth, FmtHomeNavigatorMini.TAG)
                .withSavedInstanceState(savedInstanceState)
                .setPaneBackgroundColor(Color.rgb(245,245,245))
                .build(mActivity);

        // Maps each sliding-pane callback onto the matching DrawerListener callback, so code
        // written against DrawerLayout can listen to this pane.
        mSlidingPaneHelper.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View view, float slideOffset) {
                if (mDrawerListener != null) {
                    mDrawerListener.onDrawerSlide(view, slideOffset);
                }
            }

            @Override
            public void onPanelOpened(View view) {
                if (mDrawerListener != null) {
                    mDrawerListener.onDrawerOpened(view);
                }
            }

            @Override
            public void onPanelClosed(View view) {
                if (mDrawerListener != null) {
                    mDrawerListener.onDrawerClosed(view);
                }
            }
        });
    }

    public void setDrawerListener(DrawerLayout.DrawerListener listener) {
        mDrawerListener = listener;
    }

    // fragment Functions
    public void onSaveInstanceState(Bundle outState) {
        // Lets the helper write its pane state into outState, which a later createLayout passes
        // back through withSavedInstanceState.
        mSlidingPaneHelper.onSaveInstanceState(outState);
    }

    public int getContentLayoutId() {
        return mSlidingPaneHelper.getContentLayoutId();
    }

    public int getDefaultLayoutId() {
        return mSlidingPaneHelper.getDefaultLayoutId();
    }

    public int getMiniLayoutId() {
        return mSlidingPaneHelper.getMiniLayoutId();
    }

    public boolean isDrawerOpened(){
        return mSlidingPaneHelper.isDrawerOpened();
    }

    // Drawer Controls
    public void openDrawer() {
        mSlidingPaneHelper.openDrawer();
    }

    public void closeDrawer() {
        mSlidingPaneHelper.closeDrawer();
    }
}
