package com.sysafen.service.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.IUIController;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileItem;
import com.sysafen.service.activity.ActNHome;
import com.sysafen.service.data.UIHomeStatus;
import com.sysafen.service.drive.PODrive;
import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeResult;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeState;
import com.sysafen.service.activity.ActPOPasscode;
import com.veltazo.office.reader.team.R;
import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.dialog.InputDialogListener;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.privenex.filemanager.operator.FmFileOperator;
import com.sysafen.service.fragment.FmtFileInfo;
import com.sysafen.service.fragment.FmtHomeFolderChooser;

import java.io.File;
import java.util.ArrayList;

public class UIHomeController extends IUIController implements FmtFileInfo.FmtFileInfoListener, FmtHomeFolderChooser.FmtHomeFolderChooserListener {

	private static final String TAG = "UIHomeController";
	private static final String KEY_STORAGE_STACK = "KEY_STORAGE_STACK";
	private static final int REQ_PASSCODE = 1; // LauncherDefine.REQ_PASSCODE

	protected Toolbar mToolbar;
	protected RelativeLayout mFragmentContainer;
	private Bundle mSavedInstanceState;
	private UIOuterAppData mOuterAppData;
	private boolean mActivityResultReturned;

	public UIHomeController(ActNHome activity, Bundle savedInstanceState, UIOuterAppData outerAppData) {
		super(activity);
		mSavedInstanceState = savedInstanceState;
		mOuterAppData = outerAppData;

		mStatus.setStorageType(EStorageType.SDCard);
		ArrayList<FmFileItem> stack = savedInstanceState == null ? null : savedInstanceState.<FmFileItem>getParcelableArrayList(KEY_STORAGE_STACK);
		if (stack != null && !stack.isEmpty())
			mStatus.getStorageStack().addAll(stack);
		else
			mStatus.getStorageStack().add(mHelper.getDrive(mStatus.getStorageType()).getRootItem());
	}

	public UIHomeController(ActNHome activity, Bundle savedInstanceState) {
		this(activity, savedInstanceState, null);
	}

	@Override
	protected void setupLayout() {
		super.setupLayout();
		mToolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
		mActivity.setSupportActionBar(mToolbar);
		mFragmentContainer = (RelativeLayout) mActivity.findViewById(R.id.rlFragmentContainer);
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
			mActivity.startActivityForResult(intent, REQ_PASSCODE);
		}
		mActivityResultReturned = false;
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void finish() {
		CMLog.d(TAG, "finish()");
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("KEY_RECREATE", true);
		outState.putParcelable("KEY_OUTER_APP_DATA", mOuterAppData);
		outState.putParcelableArrayList(KEY_STORAGE_STACK, mStatus.getStorageStack());
		mFragmentBinder.onSaveInstanceState(outState);
	}

	/**
	 * Back closes the right panel, then what a fragment has open, then goes up one folder; at the
	 * storage root it returns false, so ActNHome runs its double-back exit.
	 */
	public boolean onBackPressed() {
		if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
			mDrawerLayout.closeDrawer(GravityCompat.END);
			return true;
		}
		if (mFragmentBinder.onBackPressed())
			return true;
		ArrayList<FmFileItem> stack = mStatus.getStorageStack();
		if (stack.size() >= 2) {
			stack.remove(stack.size() - 1);
			refreshCurrentStorage(false);
			return true;
		}
		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mActivityResultReturned = true;
		if (requestCode == REQ_PASSCODE && resultCode != PoPasscodeResult.RESULT_PASS_SUCCESS.ordinal()) {
			mActivity.finish();
		}
	}

	@Override
	public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
		mFragmentBinder.bindFragment(tag, fragment);
		if (fragment instanceof FmtFileInfo)
			((FmtFileInfo) fragment).setFmtFileInfoListener(this);
		else if (fragment instanceof FmtHomeFolderChooser)
			((FmtHomeFolderChooser) fragment).setFmtHomeFolderChooserListener(this);
		return this;
	}

	@Override
	public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
		mFragmentBinder.unbindFragment(tag, fragment);
	}

	public void onLoginFail() {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	//================================================================================
	// Drive
	//================================================================================

	@Override
	public void refreshCurrentStorage(boolean aShareMode) {
		mHelper.getDrive(mStatus.getStorageType()).requestFileList(mStatus.getCurrentStorage());
	}

	@Override
	public void sendFileList(PODrive drive, ArrayList<FmFileItem> list) {
		if (drive.getStorageType() == EStorageType.SdcardFolderChooser) {
			updateFolderChooser(list);
			return;
		}
	}

	//================================================================================
	// FileUiListener
	//================================================================================

	@Override
	public void onClickFileItem(FmFileItem fileItem) {
		excuteFileItem(mHelper.getDrive(mStatus.getStorageType()), fileItem);
	}

	@Override
	public void onClickCmd(FmFileItem fileItem, EFileCommand clickFileCmd) {
		ArrayList<FmFileItem> list = new ArrayList<>();
		list.add(fileItem);
		onClickCmd(list, clickFileCmd);
	}

	@Override
	public void onClickCmd(ArrayList<FmFileItem> arrFileItems, EFileCommand clickMultiFileCmd) {
		switch (clickMultiFileCmd) {
			case INFO: openFileInfo(arrFileItems.get(0)); break;
			case SHARE: shareFile(arrFileItems.get(0)); break;
			case SET_FAVORITE: toggleFavorite(arrFileItems.get(0)); break;
			case DELETE: showDeleteDialog(arrFileItems); break;
			case RENAME: showRenameDialog(arrFileItems.get(0)); break;
			case COPY:
			case MOVE: openFolderChooser(arrFileItems, clickMultiFileCmd); break;
			default: break;
		}
	}

	@Override
	public void onClickAddCowork(ArrayList<FmFileItem> arrFileItems, int tabValue) {
	}

	@Override
	public void onSwipeRefresh() {
		refreshCurrentStorage(true);
	}

	@Override
	public void showFloatingMenu() {
	}

	@Override
	public boolean isExpandedFloating() {
		return false;
	}

	@Override
	public void collapseFloatingBtn() {
	}

	//================================================================================
	// UIHomeControllerChannel
	//================================================================================

	@Override
	public void onActionModeAttached() {
	}

	@Override
	public void onActionModeDetached() {
	}

	@Override
	public void onFloatingMenu() {
	}

	@Override
	public Toolbar getToolbar() {
		return mToolbar;
	}

	@Override
	public void updateToolbar() {
	}

	@Override
	public boolean isActionMode() {
		return false;
	}

	@Override
	public void makeFolderChooserList(EStorageType sttorageType) {
		mStatus.setTargetStorageType(sttorageType);
		PODrive drive = mHelper.getDrive(sttorageType);
		if (drive == null)
			return;
		// The storage's own folder, not the root item (whose name is the storage's label), so that
		// its path can be compared with the source's.
		FmFileItem root = new FmFileItem(Environment.getExternalStorageDirectory());
		mStatus.setCurrentTargetStorage(root);
		drive.requestFileList(root);
	}

	@Override
	public boolean isNavigationShow() {
		return false;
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

	@Override
	public void getShareInfoProperty(FmFileItem info) {
	}

	//================================================================================
	// File commands (right panel, dialogs)
	//================================================================================

	private FmFileOperator getFileOperator() {
		return FmFileDomain.instance().createOperator(mActivity, FmOperationMode.LocalStorage);
	}

	private void showRightPanel(Fragment fragment, String tag) {
		mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.rightPanel, fragment, tag).commitNow();
		mDrawerLayout.openDrawer(GravityCompat.END);
	}

	/**
	 * The info panel of the item; a folder's panel also counts what it holds.
	 */
	public void openFileInfo(FmFileItem item) {
		FmtFileInfo fmtFileInfo = new FmtFileInfo();
		Bundle args = new Bundle();
		args.putParcelable(FmtFileInfo.KEY_FILEINFO_FILE_ITEM, item);
		fmtFileInfo.setArguments(args);
		showRightPanel(fmtFileInfo, FmtFileInfo.TAG);
		if (item.isFolder()) {
			// [folders with the folder itself, files, bytes]
			long[] counts = new long[3];
			countFolder(new File(item.getAbsolutePath()), counts);
			fmtFileInfo.setPropertyData((int) counts[0], (int) counts[1], counts[2], item.m_bisRoot);
		}
	}

	private static void countFolder(File folder, long[] counts) {
		counts[0]++;
		File[] files = folder.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			if (file.isDirectory()) {
				countFolder(file, counts);
			} else {
				counts[1]++;
				counts[2] += file.length();
			}
		}
	}

	/**
	 * The chooser of the target folder for a copy or move of the items.
	 */
	public void openFolderChooser(ArrayList<FmFileItem> list, EFileCommand cmd) {
		mStatus.setCmdType(cmd);
		mStatus.setSelectedFileList(list);
		FmtHomeFolderChooser chooser = new FmtHomeFolderChooser();
		Bundle args = new Bundle();
		args.putString(FmtHomeFolderChooser.KEY_FOLDER_CHOOSER_MODE, cmd.toString());
		chooser.setArguments(args);
		showRightPanel(chooser, FmtHomeFolderChooser.TAG);
	}

	private void updateFolderChooser(ArrayList<FmFileItem> list) {
		FmtHomeFolderChooser chooser = (FmtHomeFolderChooser) mFragmentBinder.getBindingFragment(FmtHomeFolderChooser.TAG);
		if (chooser == null)
			return;
		ArrayList<FmFileItem> folders = new ArrayList<>();
		for (FmFileItem item : list) {
			if (item.isFolder())
				folders.add(item);
		}
		chooser.updateFileList(folders, mStatus.getCurrentTargetStorage().getAbsolutePath());
	}

	@Override
	public void onClickFolderChooserItem(FmFileItem item) {
		mStatus.setCurrentTargetStorage(item);
		mHelper.getDrive(mStatus.getTargetStorageType()).requestFileList(item);
	}

	@Override
	public void onClickFolderChooserDone() {
		String target = mStatus.getCurrentTargetStorage().getAbsolutePath();
		FmFileOperator operator = getFileOperator();
		int result = mStatus.getCmdType() == EFileCommand.MOVE ? operator.move(mStatus.getSelectedFileList(), target)
				: operator.copy(mStatus.getSelectedFileList(), target);
		onFileOperationDone(result);
	}

	@Override
	public void onClickFolderChooserAddFolder() {
		final FmtHomeFolderChooser chooser = (FmtHomeFolderChooser) mFragmentBinder.getBindingFragment(FmtHomeFolderChooser.TAG);
		if (chooser == null)
			return;
		Dialog dialog = DlgFactory.createFileNameDialog(mActivity, mActivity.getString(R.string.folder_chooser_add_folder),
				mActivity.getString(android.R.string.ok), mActivity.getString(android.R.string.cancel), chooser.getNewFolderName(), false,
				new InputDialogListener() {
					@Override
					public void onInputResult(boolean bPositive, boolean bNegative, String strInput) {
						if (!bPositive)
							return;
						FmFileItem target = mStatus.getCurrentTargetStorage();
						if (getFileOperator().makeNewFolder(target.getAbsolutePath(), strInput.trim()) != FmFileOperator.RESULT_OK)
							Toast.makeText(mActivity, R.string.file_command_fail, Toast.LENGTH_SHORT).show();
						onClickFolderChooserItem(target);
					}
				}, true);
		dialog.show();
	}

	private void showDeleteDialog(final ArrayList<FmFileItem> list) {
		String message = list.size() == 1 ? mActivity.getString(R.string.file_delete_message, list.get(0).getFullFileName())
				: mActivity.getString(R.string.file_delete_message, String.valueOf(list.size()));
		Dialog dialog = DlgFactory.createCustomDialog(mActivity, mActivity.getString(R.string.file_info_delete), 0, message,
				mActivity.getString(R.string.file_info_delete), mActivity.getString(android.R.string.cancel), null, true,
				new DialogListener() {
					@Override
					public void onClickDialogItem(boolean positive, boolean negative, boolean neutral, int index) {
						if (positive)
							onFileOperationDone(getFileOperator().delete(list));
					}
				});
		dialog.show();
	}

	private void showRenameDialog(final FmFileItem item) {
		Dialog dialog = DlgFactory.createFileNameDialog(mActivity, mActivity.getString(R.string.file_info_rename),
				mActivity.getString(android.R.string.ok), mActivity.getString(android.R.string.cancel), item.getFullFileName(), true,
				new InputDialogListener() {
					@Override
					public void onInputResult(boolean bPositive, boolean bNegative, String strInput) {
						if (bPositive)
							onFileOperationDone(getFileOperator().rename(item, strInput.trim()));
					}
				}, true);
		dialog.show();
	}

	private void onFileOperationDone(int result) {
		if (result != FmFileOperator.RESULT_OK)
			Toast.makeText(mActivity, result == FmFileOperator.RESULT_EXIST ? R.string.file_command_exist : R.string.file_command_fail, Toast.LENGTH_SHORT).show();
		closeRightPanel();
		refreshCurrentStorage(false);
	}

	private void toggleFavorite(FmFileItem item) {
		PoFavoriteDBManager favoriteDBManager = new PoFavoriteDBManager(mActivity);
		if (item.starredTime > 0) {
			item.starredTime = 0;
			favoriteDBManager.deleteItem(item);
		} else {
			item.starredTime = System.currentTimeMillis();
			favoriteDBManager.insertItem(item);
		}
		refreshCurrentStorage(false);
	}

	private void shareFile(FmFileItem item) {
		Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", new File(item.getAbsolutePath()));
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/octet-stream");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mActivity.startActivity(Intent.createChooser(intent, mActivity.getString(R.string.file_menu_share)));
	}
}
