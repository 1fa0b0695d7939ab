/*
 * Drives the home file list. mStatus holds the storage type, the sort type and the stack of opened
 * folders. Each refresh asks mHelper's drive for that type to list the current folder, and the
 * drive answers through sendFileList, which fills the bound file browser and updates the action
 * bar. Fragments register through onFragmentBinded and get this controller as their listener,
 * while drawer, action bar and cloud sign-in events come back through the listener methods. The
 * storage type, sort type and stack survive recreation through onSaveInstanceState and the
 * constructor. onResume starts the passcode lock unless an activity started for a result has just
 * returned.
 */
package com.sysafen.service.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.IUIController;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.dialog.InputDialogListener;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.payment.activity.ActPayment;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.sysafen.service.activity.ActNHome;
import com.sysafen.service.activity.ActNSearch;
import com.sysafen.service.data.UIHomeStatus;
import com.sysafen.service.drive.PODrive;
import com.sysafen.service.fragment.FmtHomeNavigator;
import com.sysafen.service.fragment.FmtHomeNavigatorMini;
import com.sysafen.service.mgr.ActNHomeActionBarMgr;
import com.sysafen.service.mgr.ActNHomeDrawerMgr;
import com.sysafen.service.mgr.FloatingMenuFilterManager;
import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeResult;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeState;
import com.sysafen.service.activity.ActPOPasscode;
import com.sysafen.service.fragment.FmtHomeFileBrowser;
import com.sysafen.service.launcher.LauncherDefine;
import com.sysafen.service.util.FileUtil;
import com.talralin.gdpr.ADXGDPR;
import com.veltazo.office.reader.team.R;
import com.sysafen.service.fragment.FmtFileInfo;
import com.sysafen.service.fragment.FmtHomeFolderChooser;

import java.util.ArrayList;

public class UIHomeController extends IUIController implements FmtHomeNavigator.FmtHomeNavigatorListener, FmtHomeNavigatorMini.FmtHomeNavigatorMiniListener,
		ActNHomeActionBarMgr.ActNHomeActionBarListener, CloudLoginManager.OnLoginNotifyListener {

	private static final String TAG = "UIHomeController";
	/**
	 * These three keys are written by onSaveInstanceState and read back by the constructor.
	 */
	private static final String KEY_STORAGE_STACK = "KEY_STORAGE_STACK";
	private static final String KEY_STORAGE_TYPE = "KEY_STORAGE_TYPE";
	private static final String KEY_SORT_TYPE = "KEY_SORT_TYPE";
	/**
	 * The request code for setting up, changing or removing the passcode. onActivityResult closes
	 * the screen only on a failed LauncherDefine.REQ_PASSCODE result, so a result with this code
	 * only sets mActivityResultReturned.
	 */
	private static final int REQ_PASSCODE_SETTING = 2;

	protected Toolbar mToolbar;
	protected RelativeLayout mFragmentContainer;
	private Bundle mSavedInstanceState;
	private UIOuterAppData mOuterAppData;
	/**
	 * Set by onActivityResult, then read and cleared by the next onResume. This keeps a return
	 * from the passcode screen or any other result from locking the app again.
	 */
	private boolean mActivityResultReturned;
	private ActNHomeDrawerMgr mDrawerMgr;
	private ActNHomeActionBarMgr mActionBarMgr;
	private CloudLoginManager mCloudLoginManager;

	/**
	 * mToolbar, mActionBarMgr and mFragmentContainer are assigned only in setupLayout. The drawer
	 * listener and createLayout below use whatever they hold.
	 */
	public UIHomeController(ActNHome activity, Bundle savedInstanceState, UIOuterAppData outerAppData) {
		super(activity);
		mSavedInstanceState = savedInstanceState;
		mOuterAppData = outerAppData;
		mCloudLoginManager = new CloudLoginManager(mActivity, this);
		// asks for ad consent once, in the EEA or an unknown region; the list ads wait for the answer
		ADXGDPR.initWithShowAdxConsent(mActivity, POAdvertisementDefine.MOPUB_MY_POLARIS_DRIVE_TOP, false,
				consentState -> CMLog.d(TAG, "GDPR consent : " + consentState));

		// The sort type is restored only when its key was saved; otherwise mStatus keeps its own.
		// The ordinal round trip depends on the enum order: a sort saved as ordinal 2 comes back
		// as ESortType.values()[2].
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SORT_TYPE))
			mStatus.setSortType(ESortType.values()[savedInstanceState.getInt(KEY_SORT_TYPE)]);
		// A fresh start opens SDCard. A restore uses the saved ordinal, and falls back to SDCard
		// when the key is missing.
		mStatus.setStorageType(savedInstanceState == null ? EStorageType.SDCard
				: EStorageType.values()[savedInstanceState.getInt(KEY_STORAGE_TYPE, EStorageType.SDCard.ordinal())]);
		// The saved stack comes back whole, root first and current folder last. When there is no
		// saved stack or it is empty, the stack starts from the root item of the storage type's
		// drive.
		ArrayList<FmFileItem> stack = savedInstanceState == null ? null : savedInstanceState.<FmFileItem>getParcelableArrayList(KEY_STORAGE_STACK);
		if (stack != null && !stack.isEmpty())
			mStatus.getStorageStack().addAll(stack);
		else
			mStatus.getStorageStack().add(mHelper.getDrive(mStatus.getStorageType()).getRootItem());

		// The file list, the full drawer and the mini drawer share the fragment container.
		mDrawerMgr = new ActNHomeDrawerMgr(mActivity, this);
		mDrawerMgr.createLayout(mFragmentContainer, savedInstanceState, outerAppData, false);
		// Drawer motion goes to both the bound fragments and the action bar, so the list and the
		// toolbar follow the drawer's slide, open and close.
		mDrawerMgr.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				mFragmentBinder.onNavigatorSlide(slideOffset);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				mFragmentBinder.onNavigatorOpened();
				mActionBarMgr.onNavigatorOpened();
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				mFragmentBinder.onNavigatorClosed();
				mActionBarMgr.onNavigatorClosed();
			}
		});
	}

	public UIHomeController(ActNHome activity, Bundle savedInstanceState) {
		this(activity, savedInstanceState, null);
	}

	@Override
	protected void setupLayout() {
		super.setupLayout();
		mToolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
		mActionBarMgr = new ActNHomeActionBarMgr(mActivity, mToolbar, this, this);
		mMenuFilterManager = new FloatingMenuFilterManager(mActivity, this);
		mFragmentContainer = (RelativeLayout) mActivity.findViewById(R.id.rlFragmentContainer);
	}

	/**
	 * The file list in the content area, once it has bound itself (onFragmentBinded).
	 */
	private FmtHomeFileBrowser getFileBrowser() {
		// Gives null until the file browser has bound itself, so every caller checks for null.
		return (FmtHomeFileBrowser) mFragmentBinder.getBindingFragment(FmtHomeFileBrowser.TAG);
	}

	public void setOuterAppData(UIOuterAppData outerAppData) {
		mOuterAppData = outerAppData;
	}

	public void onStart() {
	}

	public void onResume() {
		// Back at the front: lock with the passcode, unless an activity started for a result
		// (the passcode screen among them) returned here.
		if (!mActivityResultReturned && POAppPassPreferenceUtil.getAppPasscodeSetting(mActivity)) {
			Intent intent = new Intent(mActivity, ActPOPasscode.class);
			intent.putExtra("STATE_ACTION", PoPasscodeState.STATE_PASS_LOCK.ordinal());
			mActivity.startActivityForResult(intent, LauncherDefine.REQ_PASSCODE);
		}
		// Cleared on every resume, so only the first resume after a result skips the lock.
		mActivityResultReturned = false;
	}

	public void onPause() {
	}

	public void onDestroy() {
		// Every cached drive is released here; for a cloud drive this unregisters its reply
		// receiver.
		mHelper.releaseDrives();
	}

	public void finish() {
		CMLog.d(TAG, "finish()");
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		mActionBarMgr.onCreateOptionsMenu(menu);
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		mActionBarMgr.onPrepareOptionsMenu(menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return mActionBarMgr.onOptionsItemSelected(item);
	}

	/**
	 * KEY_STORAGE_STACK, KEY_STORAGE_TYPE and KEY_SORT_TYPE hold exactly what the constructor
	 * reads back, with the enums stored as ordinals. The binder and the drawer manager then add
	 * their own state.
	 */
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("KEY_RECREATE", true);
		outState.putParcelable("KEY_OUTER_APP_DATA", mOuterAppData);
		outState.putParcelableArrayList(KEY_STORAGE_STACK, mStatus.getStorageStack());
		outState.putInt(KEY_STORAGE_TYPE, mStatus.getStorageType().ordinal());
		outState.putInt(KEY_SORT_TYPE, mStatus.getSortType().ordinal());
		mFragmentBinder.onSaveInstanceState(outState);
		mDrawerMgr.onSaveInstanceState(outState);
	}

	/**
	 * Back closes the right panel, then the drawer, then what a fragment has open, then goes up one folder; at the
	 * storage root it returns false, so ActNHome runs its double-back exit.
	 */
	public boolean onBackPressed() {
		// The right-hand panel at GravityCompat.END is checked before the navigation drawer, so it
		// closes first.
		if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
			mDrawerLayout.closeDrawer(GravityCompat.END);
			return true;
		}
		if (mDrawerMgr.isDrawerOpened()) {
			mDrawerMgr.closeDrawer();
			return true;
		}
		if (mFragmentBinder.onBackPressed())
			return true;
		ArrayList<FmFileItem> stack = mStatus.getStorageStack();
		// Two or more entries means a folder is open below the root, so the top entry is popped
		// and its parent is listed. Example: [root, Docs, Work] becomes [root, Docs] and Docs is
		// listed. A stack of one entry is the root, and returning false hands Back to the
		// activity.
		if (stack.size() >= 2) {
			stack.remove(stack.size() - 1);
			refreshCurrentStorage(false);
			return true;
		}
		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Set for every request code, including REQ_PASSCODE_SETTING, so the resume that follows
		// does not lock again.
		mActivityResultReturned = true;
		// A passcode lock that ends in anything but RESULT_PASS_SUCCESS, a cancel included, closes
		// the home screen.
		if (requestCode == LauncherDefine.REQ_PASSCODE && resultCode != PoPasscodeResult.RESULT_PASS_SUCCESS.ordinal()) {
			mActivity.finish();
		}
	}

	@Override
	public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
		// The fragment is bound before any listener is set, so getBindingFragment finds it at
		// once. Then only the first matching tag or type gets this controller as its listener.
		mFragmentBinder.bindFragment(tag, fragment);
		if (tag.equals(FmtHomeFileBrowser.TAG))
			((FmtHomeFileBrowser) fragment).setFileUiListenerListener(this);
		else if (fragment instanceof FmtFileInfo)
			((FmtFileInfo) fragment).setFmtFileInfoListener(this);
		else if (fragment instanceof FmtHomeFolderChooser)
			((FmtHomeFolderChooser) fragment).setFmtHomeFolderChooserListener(this);
		else if (FmtHomeNavigator.TAG.equals(tag))
			((FmtHomeNavigator) fragment).setFmtHomeNavigatorListener(this);
		else if (FmtHomeNavigatorMini.TAG.equals(tag))
			((FmtHomeNavigatorMini) fragment).setFmtHomeNavigatorMiniListener(this);
		// The controller is also the channel the fragment talks back through.
		return this;
	}

	@Override
	public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
		mFragmentBinder.unbindFragment(tag, fragment);
	}

	@Override
	public void onLoginFail() {
		Toast.makeText(mActivity, R.string.cloud_login_fail, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A cloud account signed in and stored: both drawers list it and its root opens.
	 */
	@Override
	public boolean OnLoginNotify(String cloudName, int serviceType, String accountId) {
		// Both drawers reload their storage lists so they show the new account, then its root
		// opens. serviceType indexes WSCloudType to get a storage ordinal;
		// WebStorageDrive.getServiceType does the reverse with indexOf. If index 2 held 5, service
		// 2 would open EStorageType.values()[5].
		FmtHomeNavigator navigator = (FmtHomeNavigator) mFragmentBinder.getBindingFragment(FmtHomeNavigator.TAG);
		if (navigator != null)
			navigator.updateStorageList();
		FmtHomeNavigatorMini mini = (FmtHomeNavigatorMini) mFragmentBinder.getBindingFragment(FmtHomeNavigatorMini.TAG);
		if (mini != null)
			mini.updateUI();
		onClickStorage(EStorageType.values()[WebStorageAPI.getInstance().WSCloudType.get(serviceType)], new Account(serviceType, accountId, null), false);
		return true;
	}

	@Override
	public boolean OnGoogleLoginNotify(String email) {
		// A Google sign-in takes the same path, with the email as the account id.
		return OnLoginNotify("Google Drive", WSDefine.ServiceType.WS_GOOGLE, email);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	//=========================================================================	// Drive
	//=========================================================================
	@Override
	public void refreshCurrentStorage(boolean aShareMode) {
		// The drive for the current type lists mStatus's current folder. The result comes later,
		// through sendFileList; a cloud drive sends it only after the last chunk of the service's
		// reply.
		mHelper.getDrive(mStatus.getStorageType()).requestFileList(mStatus.getCurrentStorage());
	}

	@Override
	public void sendFileList(PODrive drive, ArrayList<FmFileItem> list) {
		// Header sections are computed from the same list and storage type. If no browser is
		// bound, the list is dropped, but the folder path and the action bar are still updated.
		FmtHomeFileBrowser fileBrowser = getFileBrowser();
		if (fileBrowser != null)
			fileBrowser.updateFileList(list, FileUtil.getHeaderSections(list, mStatus.getStorageType(), true));
		mActionBarMgr.updateFolderPath();
		mActionBarMgr.updateActionBar();
	}

	//=========================================================================	// FileUiListener
	//=========================================================================
	@Override
	public void onSwipeRefresh() {
		refreshCurrentStorage(true);
	}

	//=========================================================================	// UIHomeControllerChannel
	//=========================================================================
	@Override
	public void onActionModeAttached() {
	}

	@Override
	public void onActionModeDetached() {
	}

	@Override
	public Toolbar getToolbar() {
		return mToolbar;
	}

	@Override
	public void updateToolbar() {
		mActionBarMgr.updateActionBar();
	}

	@Override
	public boolean isActionMode() {
		return false;
	}

	@Override
	public boolean isNavigationShow() {
		return mDrawerMgr.isDrawerOpened();
	}

	@Override
	public UIHomeStatus getUIStatus() {
		return mStatus;
	}

	@Override
	public boolean isTutorialShow() {
		return false;
	}

	@Override
	public boolean willTutorialShow() {
		return false;
	}

	@Override
	public void showQueuedDialogs() {
	}

	//=========================================================================	// FmtHomeNavigatorListener, FmtHomeNavigatorMiniListener
	//=========================================================================
	/**
	 * Shows the storage's root list and marks it in both drawers. A cloud chosen to be added signs
	 * in first (OnLoginNotify opens it); a storage with no drive stays unopened.
	 */
	@Override
	public void onClickStorage(EStorageType storageType, Account account, boolean isCloudReg) {
		// The drive is looked up first, but a cloud being added only starts the sign-in;
		// OnLoginNotify calls back here with isCloudReg false.
		PODrive drive = mHelper.getDrive(storageType);
		if (isCloudReg) {
			mCloudLoginManager.checkAccount(storageType.toString(), null, true);
			return;
		}
		if (drive == null) {
			CMLog.d(TAG, "onClickStorage() - no drive for " + storageType);
			return;
		}
		// The current account globals are set before the refresh. WebStorageDrive stamps
		// m_strCurrentID on the items it lists, so a stale id would mark them with the previous
		// account. A null account gives not connected, a null id and service type -1.
		FmWebStorageAccount.m_bConnected = account != null;
		FmWebStorageAccount.m_strCurrentID = account == null ? null : account.getId();
		FmWebStorageAccount.m_nCurrentServiceType = account == null ? -1 : account.getType();
		mStatus.setStorageType(storageType);
		// A new storage always starts at its root, and the folder stack of the previous storage is
		// dropped.
		mStatus.getStorageStack().clear();
		mStatus.getStorageStack().add(drive.getRootItem());
		mDrawerMgr.closeDrawer();
		refreshCurrentStorage(false);
		FmtHomeNavigator navigator = (FmtHomeNavigator) mFragmentBinder.getBindingFragment(FmtHomeNavigator.TAG);
		if (navigator != null)
			navigator.updateStorageSelectState();
		FmtHomeNavigatorMini mini = (FmtHomeNavigatorMini) mFragmentBinder.getBindingFragment(FmtHomeNavigatorMini.TAG);
		if (mini != null)
			mini.updateSelectState();
		updateToolbar();
	}

	@Override
	public void onClickHomeScreen() {
		// Home is SDCard with no account, which also clears the cloud account globals.
		onClickStorage(EStorageType.SDCard, null, false);
	}

	/**
	 * The full drawer's "add cloud" opens the mini drawer's cloud choice.
	 */
	@Override
	public void onClickAddCloud() {
		FmtHomeNavigatorMini mini = (FmtHomeNavigatorMini) mFragmentBinder.getBindingFragment(FmtHomeNavigatorMini.TAG);
		if (mini != null)
			mini.onClickAddCloud(null);
	}

	/**
	 * Sets up the app passcode; with one set, a choice offers to change or remove it.
	 */
	@Override
	public void onClickSetting() {
		// With no passcode set, setup starts at once. Otherwise row 0 changes the passcode and row
		// 1 starts STATE_PASS_UNLOCK, which is the remove choice.
		if (!POAppPassPreferenceUtil.getAppPasscodeSetting(mActivity)) {
			startPasscodeSetting(PoPasscodeState.STATE_PASS_INIT);
			return;
		}
		String[] items = { mActivity.getString(R.string.passcode_setting_change), mActivity.getString(R.string.passcode_setting_remove) };
		new AlertDialog.Builder(mActivity).setItems(items, (dialog, which) ->
				startPasscodeSetting(which == 0 ? PoPasscodeState.STATE_CHANGE_PASS : PoPasscodeState.STATE_PASS_UNLOCK)).show();
	}

	private void startPasscodeSetting(PoPasscodeState state) {
		Intent intent = new Intent(mActivity, ActPOPasscode.class);
		intent.putExtra("STATE_ACTION", state.ordinal());
		// The result comes back under REQ_PASSCODE_SETTING, so a cancelled setup does not close
		// the screen the way a failed lock does.
		mActivity.startActivityForResult(intent, REQ_PASSCODE_SETTING);
	}

	@Override
	public void onClickAdFreeBanner() {
		CMLog.d(TAG, "onClickAdFreeBanner()");
		mActivity.startActivity(new Intent(mActivity, ActPayment.class));
	}

	//=========================================================================	// ActNHomeActionBarListener
	//=========================================================================
	@Override
	public void onClickSortType(ESortType type) {
		// A relist applies the new order, because drives sort when they build the list;
		// WebStorageDrive reads getSortType in its sendFileList.
		mStatus.setSortType(type);
		refreshCurrentStorage(false);
	}

	/**
	 * Creates a folder, named in a dialog, in the folder shown.
	 */
	@Override
	public void onClickAddFolder() {
		// The browser's suggested name fills the dialog, or an empty one when no browser is bound.
		// The typed name is trimmed.
		final FmtHomeFileBrowser fileBrowser = getFileBrowser();
		Dialog dialog = DlgFactory.createFileNameDialog(mActivity, mActivity.getString(R.string.folder_chooser_add_folder),
				mActivity.getString(android.R.string.ok), mActivity.getString(android.R.string.cancel),
				fileBrowser == null ? "" : fileBrowser.getNewFolderName(), false,
				new InputDialogListener() {
					@Override
					public void onInputResult(boolean bPositive, boolean bNegative, String strInput) {
						if (!bPositive)
							return;
						FmFileItem current = mStatus.getCurrentStorage();
						// On a cloud drive the request returns here without a refresh; the drive
						// reports the outcome through sendDriveMsg.
						if (getWebStorageDrive() != null) {
							getWebStorageDrive().makeNewFolder(current, strInput.trim());
							return;
						}
						// The root item carries only a name and m_bisRoot, so the root maps to the
						// external storage directory. The list refreshes whether the folder was
						// made or not, and only a failure shows a toast.
						String path = current.m_bisRoot ? Environment.getExternalStorageDirectory().getPath() : current.getAbsolutePath();
						if (getFileOperator().makeNewFolder(path, strInput.trim()) != FmFileOperator.RESULT_OK)
							Toast.makeText(mActivity, R.string.file_command_fail, Toast.LENGTH_SHORT).show();
						refreshCurrentStorage(false);
					}
				}, true);
		dialog.show();
	}

	/**
	 * A folder of the path bar: the folders above it stay on the stack.
	 */
	@Override
	public void onClickFolder(FmFileItem item) {
		ArrayList<FmFileItem> stack = mStatus.getStorageStack();
		// Example: in [root, A, B, C], a click on A (index 1) clears subList(2, 4) and leaves
		// [root, A]. An item that is not on the stack, or is already on top, changes nothing and
		// causes no reload.
		int index = stack.indexOf(item);
		if (index < 0 || index == stack.size() - 1)
			return;
		stack.subList(index + 1, stack.size()).clear();
		refreshCurrentStorage(false);
	}

	/**
	 * The toolbar's navigation button opens or closes the drawer.
	 */
	@Override
	public void onClickHome() {
		// The toolbar button toggles the drawer, using the same open state that onBackPressed
		// checks.
		if (mDrawerMgr.isDrawerOpened())
			mDrawerMgr.closeDrawer();
		else
			mDrawerMgr.openDrawer();
	}

	@Override
	public void onClickSearch() {
		mActivity.startActivity(new Intent(mActivity, ActNSearch.class));
	}

	@Override
	public void onClickZipExtract() {
	}

	@Override
	public void onClickPremium() {
	}

	@Override
	public void onClickCommunication() {
	}

	@Override
	public void onClickAdOptionSetting() {
	}

	@Override
	public void onZipEncodingChanged(int position) {
	}
}
