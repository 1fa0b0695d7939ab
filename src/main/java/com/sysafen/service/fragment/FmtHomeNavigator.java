/*
 * Drawer fragment that hosts a child storage-list fragment and relays its storage, home, add-cloud
 * and settings clicks, plus ad-free banner taps, to a listener set by the host. The storage list
 * is refreshed on resume while visible, when the navigator closes, and when it opens if the
 * controller reports the navigation as shown. The ad-free banner is hidden for ad-free users or
 * when ads are unavailable, and it is rechecked each time the navigator opens. The profile-detail
 * flag survives activity recreation through the activity's saved state.
 */
package com.sysafen.service.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.R;
import com.privenex.common.CoLog;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.util.PoLinkServiceUtil;
import com.sysafen.service.inf.UIHomeControllerChannel;

public class FmtHomeNavigator extends FmtPOCloudBase implements FmtHomeNavigatorStorageList.FmtHomeNavigatorStorageListListener {
    public final static String TAG = "FmtHomeNavigator";

    public final static String KEY_PROFILE_IS_DETAIL = "KEY_PROFILE_IS_DETAIL";

    /**
     * When null, every click relayed from the storage list or the banner is dropped.
     */
    private FmtHomeNavigatorListener mListener;

    private FmtHomeNavigatorStorageList mFmtStorageList;

    public interface FmtHomeNavigatorListener {
        void onClickStorage(EStorageType storageType, Account account, boolean isProperties);
        void onClickHomeScreen();
        void onClickAddCloud();
        void onClickSetting();
        void onClickAdFreeBanner();
    }

    public void setFmtHomeNavigatorListener(FmtHomeNavigatorListener listener) {
        this.mListener = listener;
    }

    /**
     * Restored in onCreate on recreation and written back in onActivitySavedInstanceState.
     */
    private boolean isProfileDetail = false;

    private LinearLayout mAdFreeBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Recreation state is read from the activity's saved bundle, not from the fragment's own.
        mRecreate = mActivitySavedInstanceState != null && mActivitySavedInstanceState.getBoolean("KEY_RECREATE");
        if (mRecreate) {
            isProfileDetail = mActivitySavedInstanceState.getBoolean(KEY_PROFILE_IS_DETAIL, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /** create layout. but not use savedInstanceState. */
        View mainView = inflater.inflate(R.layout.fmt_home_navigator, null);

        // The storage list is a child fragment looked up by id in this fragment's child manager,
        // and this fragment becomes its listener.
        mFmtStorageList = (FmtHomeNavigatorStorageList) getChildFragmentManager().findFragmentById(com.veltazo.office.reader.team.R.id.fmt_home_navigator_storage_list);
        mFmtStorageList.setListener(this);

        mAdFreeBanner = (LinearLayout) mainView.findViewById(R.id.llAdFreeBanner);
        if (PoLinkServiceUtil.isAdFreeUser(mActivity) || (!PoLinkServiceUtil.isADAvailable())) {
            mAdFreeBanner.setVisibility(View.GONE);
        }

        mAdFreeBanner.setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.onClickAdFreeBanner();
            }
        });

        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mUIController = onFragmentBinded(TAG, this);

        // Selection state is synced only once the controller is bound.
        updateStorageSelectState();

        // The new-notice refresh runs only when the fragment's own saved state carries
        // KEY_RECREATE.
        if ((savedInstanceState != null && savedInstanceState.getBoolean("KEY_RECREATE"))) {
            updateNewNoticeFlag();
        }
    }

    @Override
    public void onActivitySavedInstanceState(Bundle outState) {
        outState.putBoolean(KEY_PROFILE_IS_DETAIL, isProfileDetail);
    }

    @Override
    public void onDestroy() {
        onFragmentUnbinded(TAG, this);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();

        // The UI refresh runs only while this fragment is visible, but the connection check runs
        // whenever the list exists.
        if (isVisible() && mFmtStorageList != null) {
            mFmtStorageList.updateUI();
        }

        if(mFmtStorageList != null) {
            mFmtStorageList.checkConnect();
        }
    }

    // ============================================================================================================
    // # Navigator action
    // ============================================================================================================

    @Override
    public void onClickStorage(EStorageType storageType, Account account, boolean isProperties) {
        if (mListener != null) {
            mListener.onClickStorage(storageType, account, isProperties);
            return;
        }
    }

    @Override
    public void onClickHomeScreen() {
        if (mListener != null) {
            mListener.onClickHomeScreen();
            return;
        }
    }

    @Override
    public void onClickAddCloud() {
        if (mListener != null) {
            mListener.onClickAddCloud();
            return;
        }
    }

    @Override
    public void onClickSetting() {
        if (mListener != null) {
            mListener.onClickSetting();
            return;
        }
    }

    // ============================================================================================================

    /**
     * storage list update event handler
     */
    public void updateStorageList() {
        if(mFmtStorageList != null) {
            mFmtStorageList.updateUI();
        }
    }

    /**
     * user storage select event handler
     */
    public void updateStorageSelectState() {
        if(mFmtStorageList != null) {
            mFmtStorageList.updateSelectState();
        }
    }


    // ============================================================================================================

    @Override
    public void onNavigatorOpened() {
        super.onNavigatorOpened();
        if (((UIHomeControllerChannel) mUIController).isNavigationShow() && mFmtStorageList != null) {
            mFmtStorageList.updateUI();
        }

        updateNewNoticeFlag();
        checkAdFreeBanner();
    }

    @Override
    public void onNavigatorClosed() {
        super.onNavigatorClosed();

        CoLog.d(TAG, "onNavigatorClosed()");
        if (mFmtStorageList != null) {
            mFmtStorageList.updateUI();
        }
    }

    /**
     * Unlike onCreateView, this can show the banner again once ads become applicable.
     */
    public void checkAdFreeBanner() {
        if (PoLinkServiceUtil.isAdFreeUser(mActivity) || (!PoLinkServiceUtil.isADAvailable())) {
            mAdFreeBanner.setVisibility(View.GONE);
        } else {
            mAdFreeBanner.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, so this fragment never consumes a back press.
        return false;
    }

    public void updateNewNoticeFlag() {
    }
}
