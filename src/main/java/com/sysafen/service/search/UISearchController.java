/*
 * Runs the search screen on top of a controller base class. The constructor marks the status as
 * Search storage, resumes the search drive, preloads an interstitial ad and places an
 * FmtSearchResult fragment. Once that fragment binds, its submit callback sends keywords to the
 * search drive. Results come back through sendFileList and sendDriveMsg, which update the
 * fragment, show a dialog or finish the activity with a chosen item. Folder chooser and file info
 * flows come from the base class, and this class drops search focus around them and reopens file
 * info after the chooser closes.
 */
package com.sysafen.service.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.privenex.advertisement.InterstitialProgress;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.IUIController;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.FmFileItem;
import com.sysafen.service.component.CustomDrawerLayout;
import com.sysafen.service.data.UIHomeStatus;
import com.sysafen.service.drive.PODrive;
import com.sysafen.service.fragment.FmtFileInfo;
import com.sysafen.service.fragment.FmtHomeFolderChooser;
import com.sysafen.service.mgr.FloatingMenuFilterManager;
import com.veltazo.office.reader.team.R;

import java.util.ArrayList;

public class UISearchController extends IUIController implements InterstitialProgress.InterstitialProgressInterface, FmtSearchResult.OnSearchSummitListener {
    private POSearchView mSearchView;
    private InterstitialProgress mInterProgress;

    public  UISearchController( AppCompatActivity activity ) {
        super(activity);
        mStatus.setStorageType( EStorageType.Search );
        mHelper.getDrive(EStorageType.Search).onResumed();
        // The search screen browses Search storage, while folder chooser operations target
        // SdcardFolderChooser.
        mStatus.setTargetStorageType( EStorageType.SdcardFolderChooser );

        loadInterstitialAd();

        // getSearchResult reads from mFragmentBinder, which is filled only in onFragmentBinded. It
        // can therefore be null until the new fragment reports itself.
        bindSearchResultFragment();
    }

    private void bindSearchResultFragment() {
        RelativeLayout rlFragmentContainer = (RelativeLayout)mActivity.findViewById(R.id.rlFragmentContainer);
        FmtSearchResult fmtSearchResult = new FmtSearchResult();

        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes any fragment already in the container, and the tag is what
        // getSearchResult later looks up through the binder.
        transaction.replace(rlFragmentContainer.getId(), fmtSearchResult, FmtSearchResult.TAG);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();
    }

    /**
     * Call this only after the result fragment has bound; otherwise getSearchResult() is null and
     * no query listener is attached.
     */
    public void setSearchView( POSearchView searchView ) {
        mSearchView = searchView;
        mSearchView.setOnQueryTextListener(getSearchResult());
    }

    @Override
    protected void setupLayout(){
        super.setupLayout();

        mRightPanel = (FrameLayout)mActivity.findViewById(R.id.rightPanel);
        mDrawerLayout = (CustomDrawerLayout)mActivity.findViewById(R.id.drawer_layout);

        // Only closing of the right panel is handled, so a panel dismissed by swipe still goes
        // through closeRightPanel, as onBackPressed does.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if( drawerView.equals(mRightPanel)) {
                    closeRightPanel();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        createFloatingMenu();
    }

    @Override
    protected void createFloatingMenu() {
        mMenuFilterManager = new FloatingMenuFilterManager( mActivity, this );
    }

    @Override
    protected void openFileInfo(FmFileItem fmi) {
        super.openFileInfo(fmi);

        // After the base class opens the panel, focus is dropped from the search view if one has
        // been set; the chooser overrides below do the same.
        if( mSearchView != null ) {
            mSearchView.clearFocus();
        }
    }

    @Override
    protected void openFolderChooser(ArrayList<FmFileItem> listItem, EFileCommand command) {
        super.openFolderChooser(listItem, command);

        if( mSearchView != null ) {
            mSearchView.clearFocus();
        }
    }

    @Override
    public void makeFolderChooserList( EStorageType listStorageType) {
        super.makeFolderChooserList(listStorageType);

        if( mSearchView != null ) {
            mSearchView.clearFocus();
        }
    }

    //================================================================================
    // CallBack
    //================================================================================

    public void onResume() {
        // A progress dialog is created on every resume.
        createProgressDialog();
    }
    public void onDestroy() {
    }
    public void onFinished() {
        // Removes the drive for the current storage type, which the constructor set to Search.
        mHelper.removeDrive(mHelper.getDrive(mStatus.getStorageType()));
    }

    @Override
    protected void showLoading() {
    }

    @Override
    protected void hideLoading() {
    }

    @Override
    public void showQueuedDialogs() {
    }

    @Override
    public void onSwipeRefresh() {
    }

    @Override
    public void onCurrentStorageChanged(UIHomeStatus status) {
    }

    @Override
    public UIHomeStatus getUIStatus() {
        return mStatus;
    }

    @Override
    public void refreshCurrentStorage( boolean newHomeStatus ) {

    }

    @Override
    public boolean isRightPanelShow() {
        // Relies on setupLayout having assigned mDrawerLayout and mRightPanel.
        return mDrawerLayout.isDrawerOpen(mRightPanel);
    }

    public boolean onBackPressed() {
        if( isRightPanelShow() ){
            // Returns true when the back press was used to close the panel. The pending return
            // item is cleared first so onFragmentUnbinded finds nothing to reopen.
            mStatus.setReturnToFileInfoItem(null);
            closeRightPanel();

            return true;
        }

        return false;
    }

    //================================================================================
    // Fragment Call & UI Controller
    //================================================================================

    public FmtSearchResult getSearchResult(){
        // Returns null until a fragment tagged FmtSearchResult.TAG has been bound.
        return (FmtSearchResult) mFragmentBinder.getBindingFragment(FmtSearchResult.TAG);
    }

    public void onClickSearchItem(FmFileItem fmi) {
        excuteFileItem(mHelper.getDrive(mStatus.getStorageType()), fmi);
    }

    @Override
    public void onClickFolderChooserItem(FmFileItem fmi) {
        super.onClickFolderChooserItem(fmi);

        if( mSearchView != null ) {
            mSearchView.clearFocus();
        }
    }

    @Override
    public void onChooserFolderCreated(String folderName ) {
    }

    @Override
    public  void sendWebSearchList( PODrive drive, ArrayList<FmFileItem> listVector ) {
    }

    @Override
    public void onActionModeAttached() {
    }

    @Override
    public void onActionModeDetached() {
    }

    @Override
    public void onClickAddCowork(ArrayList<FmFileItem> listItem, int queryJobID) {
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public boolean isActionMode() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7000) {
            // For this request code, the interstitial is only attempted when the loader reports an
            // ad available; the ad itself is shown from doneADLoading.
            if (mInterstitialAdLoader != null && mInterstitialAdLoader.isAvailableAdShow()) {
                showADLoading();
            }
        }
    }

    private void showADLoading() {
        // Created once on first use and reused for later ads.
        if (mInterProgress == null) {
            mInterProgress = new InterstitialProgress(mActivity,
                    DlgFactory.getDefaultAlertDialogStyle(mActivity),
                    mActivity.getString(R.string.string_ad_showing), this, false);
        }
        mInterProgress.showADLoading();
    }

    // InterstitialAd 로딩 후
    @Override
    public void doneADLoading() {
        mInterstitialAdLoader.showAd();
    }

    @Override
    /**
     * Search Drive 메세지 수신
     */
    public void sendDriveMsg(PODrive drive, int command, Object data) {
        // 1026 reruns the fragment's previous keyword, 1006 logs a file-not-exist message and
        // shows an error dialog, 1008 returns an item to the caller, and every other command goes
        // to the base class.
        switch (command) {
            case 1026:
                // Only a result of 3 from requestSearch shows the fragment's progress; any other
                // result leaves it as it is.
                if (mHelper.getDrive(EStorageType.Search).requestSearch(getSearchResult().getPrevKeyword()) == 3) {
                    getSearchResult().showProgress();
                }
                break;
            case 1006:
                Log.i("KJS", "sendDriveMsg : MSG_FILE_NOT_EXIST");
                DlgFactory.createDefaultDialog(mActivity, mActivity.getString(R.string.noAuthority), 0, mActivity.getString(R.string.failCancelShareOrDeletedDoc), mActivity.getString(android.R.string.ok), null, null, false, null).show();
                break;
            case 1008:
                // For this command data must be an FmFileItem; it goes back to the caller as the
                // "fileItem" extra with RESULT_OK before the activity finishes.
                FmFileItem fmi = (FmFileItem) data;
                Intent intent = new Intent();
                intent.putExtra("fileItem", fmi);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                break;
            default:
                super.sendDriveMsg(drive, command, data);
                break;
        }

    }

    @Override
    public void sendFileList(PODrive drive, ArrayList<FmFileItem> listVector) {
        // Lists that arrive before the result fragment binds are dropped.
        if( getSearchResult() == null ) return;
        getSearchResult().updateData(listVector);
    }

    @Override
    public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
        // Binding first makes the fragment reachable through the binder before listeners are
        // attached. Each known tag then gets this controller as its listener, and returning this
        // hands the fragment its channel.
        mFragmentBinder.bindFragment( tag, fragment );

        if(tag.equals(FmtHomeFolderChooser.TAG)) {
            FmtHomeFolderChooser folderChooser = (FmtHomeFolderChooser) fragment;
            folderChooser.setFmtHomeFolderChooserListener(this);
        }
        else if (tag.equals(FmtFileInfo.TAG)) {
            FmtFileInfo fragFileInfo = (FmtFileInfo) fragment;
            fragFileInfo.setFmtFileInfoListener( this );
        }
        else if( tag.equals(FmtSearchResult.TAG )) {
            FmtSearchResult searchFragment = (FmtSearchResult) fragment;
            searchFragment.setFileUiListenerListener(this);
            searchFragment.setOnSearchSummitListener(this);
        }
        return this;
    }

    @Override
    public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
        mFragmentBinder.unbindFragment( tag, fragment );

        if (tag.equals(FmtHomeFolderChooser.TAG)) {
            // A file info item saved before the chooser opened is reopened once and then cleared.
            // When the activity is finishing, it returns early and the item stays set.
            if (mStatus.getReturnToFileInfoItem() != null) {
                if( mActivity.isFinishing() ) {
                    return;
                }
                openFileInfo(mStatus.getReturnToFileInfoItem());
                mStatus.setReturnToFileInfoItem(null);
            }
        }
    }

    @Override
    public boolean willTutorialShow() {
        return false;
    }

    @Override
    public boolean isTutorialShow() {
        return false;
    }

    @Override
    public boolean isNavigationShow() {
        return false;
    }

    @Override
    public void updateToolbar() {
    }


    @Override
    public void OnSearchSummit( String keyword ) {
        // Same path as command 1026, but with the keyword the fragment submitted.
        if (mHelper.getDrive(EStorageType.Search).requestSearch(keyword) == 3 ) {
            getSearchResult().showProgress();
        }
    }

    @Override
    public void refreshListAdapter() {
        FmtSearchResult searchResult = getSearchResult();
        if (null != searchResult) {
            searchResult.refreshFileAdapter();
        }
    }

    @Override
    protected void updateListItemAtIndex( int index ) {
        if( getSearchResult() != null ) {
            getSearchResult().updateListItemAtIndex(index);
        }
    }

    public void onChagedOrientation(int ori) {
        // Returns when there is no manager, on any device.
        if (mMenuFilterManager == null) return;

        // The floating menu is collapsed before its open direction is recomputed for the new
        // layout.
        mMenuFilterManager.collapse();
        mMenuFilterManager.setOpenDirection();
    }
}
