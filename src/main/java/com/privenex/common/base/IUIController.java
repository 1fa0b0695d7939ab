package com.privenex.common.base;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.privenex.advertisement.loader.PoInterstitialAdLoader;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EFilteringType;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.dialog.InputDialogListener;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.privenex.filemanager.operator.FmFileOperator;
import com.sysafen.service.base.UIFragmentBinder;
import com.sysafen.service.component.CustomDrawerLayout;
import com.sysafen.service.data.UIHomeStatus;
import com.sysafen.service.drive.PODrive;
import com.sysafen.service.drive.PODriveHelper;
import com.sysafen.service.drive.RecentDrive;
import com.sysafen.service.drive.WebStorageDrive;
import com.sysafen.service.fragment.FmtFileInfo;
import com.sysafen.service.fragment.FmtHomeFolderChooser;
import com.sysafen.service.inf.FileUiListener;
import com.sysafen.service.inf.UIHomeControllerChannel;
import com.sysafen.service.launcher.DocumentLauncher;
import com.sysafen.service.launcher.DocumentLauncherUtil;
import com.sysafen.service.launcher.LauncherDefine;
import com.sysafen.service.mgr.FloatingMenuFilterManager;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.veltazo.office.reader.team.R;

import java.io.File;
import java.util.ArrayList;

/**
 * What the home and search controllers share: the status, the drives, the bound fragments, the
 * right panel, and the drive callbacks.
 */
public abstract class IUIController implements UIControllerChannel, UIHomeControllerChannel, FileUiListener,
		FmtFileInfo.FmtFileInfoListener, FmtHomeFolderChooser.FmtHomeFolderChooserListener, FloatingMenuFilterManager.FilterMenuListener {

	private static final String TAG = "IUIController";

	protected AppCompatActivity mActivity;
	protected UIHomeStatus mStatus;
	protected PODriveHelper mHelper;
	protected UIFragmentBinder mFragmentBinder;
	protected CustomDrawerLayout mDrawerLayout;
	protected FrameLayout mRightPanel;
	protected FloatingMenuFilterManager mMenuFilterManager;
	protected PoInterstitialAdLoader mInterstitialAdLoader;

	/**
	 * setupLayout runs inside this constructor. A subclass override therefore runs before the
	 * subclass's own fields are set, and the activity's layout must already be in place.
	 */
	public IUIController(AppCompatActivity activity) {
		mActivity = activity;
		mStatus = new UIHomeStatus();
		mHelper = new PODriveHelper(this);
		mFragmentBinder = new UIFragmentBinder();
		setupLayout();
	}

	public AppCompatActivity getActivity() {
		return mActivity;
	}

	protected void setupLayout() {
		mDrawerLayout = (CustomDrawerLayout) mActivity.findViewById(R.id.drawer_layout);
		mRightPanel = (FrameLayout) mActivity.findViewById(R.id.rightPanel);
	}

	protected void createFloatingMenu() {
	}

	/**
	 * Loads the interstitial that a screen shows when the user comes back to it (the loader keeps
	 * the ad rules).
	 */
	protected void loadInterstitialAd() {
		// Each call makes a new loader and replaces the earlier one.
		mInterstitialAdLoader = new PoInterstitialAdLoader(mActivity, PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL);
		mInterstitialAdLoader.requestAd();
	}

	protected void createProgressDialog() {
	}

	protected void showLoading() {
	}

	protected void hideLoading() {
	}

	public void onCurrentStorageChanged(UIHomeStatus status) {
	}

	public void onChooserFolderCreated(String folderName) {
	}

	public void sendWebSearchList(PODrive drive, ArrayList<FmFileItem> list) {
	}

	public void refreshListAdapter() {
	}

	protected void updateListItemAtIndex(int index) {
	}

	@Override
	public void onFloatingMenu() {
	}

	@Override
	public void getShareInfoProperty(FmFileItem info) {
	}

	@Override
	public void onClickFileItem(FmFileItem fileItem) {
		// Uses the drive of the storage type shown now.
		excuteFileItem(mHelper.getDrive(mStatus.getStorageType()), fileItem);
	}

	@Override
	public void showFloatingMenu() {
		// These three need mMenuFilterManager to be assigned first; while it is null they throw.
		mMenuFilterManager.showMenu();
	}

	@Override
	public boolean isExpandedFloating() {
		return mMenuFilterManager.isExpanded();
	}

	@Override
	public void collapseFloatingBtn() {
		mMenuFilterManager.collapse();
	}

	@Override
	public EFilteringType getFilteringType() {
		return mStatus.getFilteringType();
	}

	/**
	 * The current list is read again with the new type.
	 */
	@Override
	public void onClickFilterBtn(EFilteringType type) {
		mStatus.setFilteringType(type);
		mHelper.getDrive(mStatus.getStorageType()).requestFileList(mStatus.getCurrentStorage());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public abstract UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment);

	public abstract void onFragmentUnbinded(String tag, FmtPOCloudBase fragment);

	/**
	 * A drive's list of the folder it was asked for.
	 */
	public abstract void sendFileList(PODrive drive, ArrayList<FmFileItem> list);

	/**
	 * A cloud drive's outcome (WebStorageDrive.MSG_*): a failed list tells so, a command ends as a
	 * local one does, a downloaded file opens.
	 */
	public void sendDriveMsg(PODrive drive, int command, Object data) {
		CMLog.d(TAG, "sendDriveMsg() - " + command);
		// A MSG_FAIL carrying 1002 only shows a toast. Any other fail or done goes through
		// onFileOperationDone, which closes the panel and reads the list again. MSG_OPEN needs a
		// String path as data.
		if (command == WebStorageDrive.MSG_FAIL && Integer.valueOf(1002).equals(data))
			Toast.makeText(mActivity, R.string.file_list_connect_fail, Toast.LENGTH_SHORT).show();
		else if (command == WebStorageDrive.MSG_FAIL || command == WebStorageDrive.MSG_DONE)
			onFileOperationDone(command == WebStorageDrive.MSG_DONE ? FmFileOperator.RESULT_OK : FmFileOperator.RESULT_FAIL);
		else if (command == WebStorageDrive.MSG_OPEN)
			openDocument((String) data);
	}

	/**
	 * The drive shown when it is a cloud's, else null.
	 */
	protected WebStorageDrive getWebStorageDrive() {
		PODrive drive = mHelper.getDrive(mStatus.getStorageType());
		return drive instanceof WebStorageDrive ? (WebStorageDrive) drive : null;
	}

	/**
	 * Opens a folder: it goes on the storage stack and its list is read.
	 */
	@Override
	public void excuteFileItem(Object drive, FmFileItem fmfileitem) {
		// A folder goes on the stack before the reread. A cloud file is downloaded first and opens
		// when MSG_OPEN arrives. A local file opens at once.
		if (fmfileitem.isFolder()) {
			mStatus.getStorageStack().add(fmfileitem);
			refreshCurrentStorage(false);
		} else if (drive instanceof WebStorageDrive) {
			((WebStorageDrive) drive).download(fmfileitem);
		} else {
			openDocument(fmfileitem.getAbsolutePath());
		}
	}

	/**
	 * Opens the local file in the editor for its extension.
	 */
	private void openDocument(String path) {
		// A dot is prefixed and the case folded, so an extension of "DOCX" looks up ".docx". An
		// extension with no editor class does nothing.
		String ext = "." + FmFileUtil.getFileExtFromPath(path).toLowerCase();
		Class<?> actClass = DocumentLauncherUtil.getActivityClassByExtension(ext);
		if (actClass == null)
			return;
		Intent intent = new Intent(mActivity, actClass);
		intent.putExtra(LauncherDefine.EXTRA_FILE_NAME, path);
		intent.putExtra(LauncherDefine.EXTRA_FILE_TYPE, DocumentLauncherUtil.getFileTypeByExtension(ext));
		new DocumentLauncher(mActivity).launchDocumentInApp(intent);
	}

	@Override
	public void closeRightPanel() {
		// END follows the layout direction, so in a right-to-left layout the panel is on the left.
		mDrawerLayout.closeDrawer(GravityCompat.END);
	}

	@Override
	public boolean isRightPanelShow() {
		return mDrawerLayout.isDrawerOpen(GravityCompat.END);
	}

	//================================================================================
	// File commands (right panel, dialogs)
	//================================================================================

	@Override
	public void onClickCmd(FmFileItem fileItem, EFileCommand clickFileCmd) {
		// A single item is wrapped in a list so both entry points share one switch.
		ArrayList<FmFileItem> list = new ArrayList<>();
		list.add(fileItem);
		onClickCmd(list, clickFileCmd);
	}

	@Override
	public void onClickCmd(ArrayList<FmFileItem> arrFileItems, EFileCommand clickMultiFileCmd) {
		switch (clickMultiFileCmd) {
			// Single-item commands use only the first item, and an empty list throws.
			case INFO: openFileInfo(arrFileItems.get(0)); break;
			case SHARE: shareFile(arrFileItems.get(0)); break;
			case SET_FAVORITE: toggleFavorite(arrFileItems.get(0)); break;
			case DELETE: showDeleteDialog(arrFileItems); break;
			case RENAME: showRenameDialog(arrFileItems.get(0)); break;
			case COPY:
			case MOVE: openFolderChooser(arrFileItems, clickMultiFileCmd); break;
			// Other commands are ignored here.
			default: break;
		}
	}

	@Override
	public void onClickAddCowork(ArrayList<FmFileItem> arrFileItems, int tabValue) {
	}

	/**
	 * The folder chooser lists the device storage; other storages have no folder list here.
	 */
	@Override
	public void makeFolderChooserList(EStorageType sttorageType) {
		mStatus.setTargetStorageType(sttorageType);
		// The target type is stored for every type, but only device storage fills the chooser.
		if (sttorageType == EStorageType.SdcardFolderChooser || sttorageType == EStorageType.SDCard)
			updateFolderChooser(new FmFileItem(Environment.getExternalStorageDirectory()));
	}

	protected FmFileOperator getFileOperator() {
		// Always a local-storage operator. The delete and rename dialogs send cloud items to
		// getWebStorageDrive instead.
		return FmFileDomain.instance().createOperator(mActivity, FmOperationMode.LocalStorage);
	}

	private void showRightPanel(Fragment fragment, String tag) {
		// commitNow makes the fragment current before the drawer opens, and before openFileInfo
		// hands it the counts.
		mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.rightPanel, fragment, tag).commitNow();
		mDrawerLayout.openDrawer(GravityCompat.END);
	}

	/**
	 * The info panel of the item; a local folder's panel also counts what it holds.
	 */
	protected void openFileInfo(FmFileItem item) {
		FmtFileInfo fmtFileInfo = new FmtFileInfo();
		Bundle args = new Bundle();
		args.putParcelable(FmtFileInfo.KEY_FILEINFO_FILE_ITEM, item);
		fmtFileInfo.setArguments(args);
		showRightPanel(fmtFileInfo, FmtFileInfo.TAG);
		// The walk runs on the calling thread once the panel is shown, so a large folder holds
		// that thread until it finishes.
		if (item.isFolder() && item.getStorageFileType().isLocalStorageType()) {
			// [folders with the folder itself, files, bytes]
			long[] counts = new long[3];
			countFolder(new File(item.getAbsolutePath()), counts);
			// The folder count includes the folder itself. One with two subfolders and three files
			// of 10 bytes each gives 3, 3, 30.
			fmtFileInfo.setPropertyData((int) counts[0], (int) counts[1], counts[2], item.m_bisRoot);
		}
	}

	private static void countFolder(File folder, long[] counts) {
		counts[0]++;
		File[] files = folder.listFiles();
		// listFiles gives null when a folder can't be read. Such a folder is counted but adds no
		// files or bytes.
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
	protected void openFolderChooser(ArrayList<FmFileItem> list, EFileCommand cmd) {
		// The command and the selection are read back in onClickFolderChooserDone.
		mStatus.setCmdType(cmd);
		mStatus.setSelectedFileList(list);
		FmtHomeFolderChooser chooser = new FmtHomeFolderChooser();
		Bundle args = new Bundle();
		args.putString(FmtHomeFolderChooser.KEY_FOLDER_CHOOSER_MODE, cmd.toString());
		chooser.setArguments(args);
		showRightPanel(chooser, FmtHomeFolderChooser.TAG);
	}

	/**
	 * Shows the folders of the target in the chooser.
	 */
	private void updateFolderChooser(FmFileItem target) {
		// The target is stored even when no chooser is bound, because Done and add-folder read it
		// from the status.
		mStatus.setCurrentTargetStorage(target);
		FmtHomeFolderChooser chooser = (FmtHomeFolderChooser) mFragmentBinder.getBindingFragment(FmtHomeFolderChooser.TAG);
		if (chooser == null)
			return;
		FmFileOperator operator = FmFileDomain.instance().createOperator(mActivity, FmOperationMode.LocalStorageFolder);
		operator.makeFileList(target.getAbsolutePath());
		chooser.updateFileList(operator.getFileListData().getFileList(), target.getAbsolutePath());
	}

	@Override
	public void onClickFolderChooserItem(FmFileItem item) {
		updateFolderChooser(item);
	}

	@Override
	public void onClickFolderChooserDone() {
		// The target is the last folder shown in the chooser. MOVE moves the items; any other
		// command copies them.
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
						// Cancel does nothing. On OK the name is trimmed, a failure shows a toast,
						// and the chooser is read again either way.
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
		// One item names the file. More items put their count, e.g. "3", into the same string.
		String message = list.size() == 1 ? mActivity.getString(R.string.file_delete_message, list.get(0).getFullFileName())
				: mActivity.getString(R.string.file_delete_message, String.valueOf(list.size()));
		Dialog dialog = DlgFactory.createCustomDialog(mActivity, mActivity.getString(R.string.file_info_delete), 0, message,
				mActivity.getString(R.string.file_info_delete), mActivity.getString(android.R.string.cancel), null, true,
				new DialogListener() {
					@Override
					public void onClickDialogItem(boolean positive, boolean negative, boolean neutral, int index) {
						// A cloud delete reports later through sendDriveMsg. Recent goes through
						// RecentDrive and always reports OK. Anything else deletes local files and
						// reports at once.
						if (positive && getWebStorageDrive() != null)
							getWebStorageDrive().delete(list);
						else if (positive && mStatus.getStorageType() == EStorageType.Recent) {
							RecentDrive.deleteRecentFiles(mActivity, list);
							onFileOperationDone(FmFileOperator.RESULT_OK);
						} else if (positive)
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
						// A cloud rename reports later through sendDriveMsg, while a local one
						// reports at once. The name is trimmed either way.
						if (bPositive && getWebStorageDrive() != null)
							getWebStorageDrive().rename(item, strInput.trim());
						else if (bPositive)
							onFileOperationDone(getFileOperator().rename(item, strInput.trim()));
					}
				}, true);
		dialog.show();
	}

	private void onFileOperationDone(int result) {
		// RESULT_EXIST has its own message. Every result, success included, closes the panel and
		// reads the list again.
		if (result != FmFileOperator.RESULT_OK)
			Toast.makeText(mActivity, result == FmFileOperator.RESULT_EXIST ? R.string.file_command_exist : R.string.file_command_fail, Toast.LENGTH_SHORT).show();
		closeRightPanel();
		refreshCurrentStorage(false);
	}

	private void toggleFavorite(FmFileItem item) {
		PoFavoriteDBManager favoriteDBManager = new PoFavoriteDBManager(mActivity);
		// A starredTime above 0 means starred. The item and the database change together, and
		// unstarring sets 0.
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
		// The authority must match a FileProvider declared as package name plus ".fileprovider". A
		// path outside its configured roots throws.
		Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", new File(item.getAbsolutePath()));
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/octet-stream");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// Without the read grant the receiving app can't open the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mActivity.startActivity(Intent.createChooser(intent, mActivity.getString(R.string.file_menu_share)));
	}
}
