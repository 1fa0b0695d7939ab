package com.sysafen.service.drive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * A cloud storage, read and changed through the current account's web-storage service: each
 * command is a request, and the service's reply broadcast ends it. Lists go to sendFileList, the
 * other outcomes to the controller's sendDriveMsg (MSG_*).
 */
public class WebStorageDrive extends PODrive {

	/** A command failed; the data is its request code. */
	public static final int MSG_FAIL = 1;
	/** A folder was made, or items renamed or deleted; the data is the request code. */
	public static final int MSG_DONE = 2;
	/** A file was downloaded to open; the data is its local path. */
	public static final int MSG_OPEN = 3;

	private static final String EXTRA = FmWebStorageAccount.EXTRA;

	private final ArrayList<FmFileItem> mReceived = new ArrayList<>();
	private String mDownloadPath;
	/** The download URL the service gave with each listed file, by id. */
	private final HashMap<String, String> mContentSrc = new HashMap<>();

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int request = intent.getIntExtra(EXTRA + "REQUEST", 0);
			int response = intent.getIntExtra(EXTRA + "RESPONSE", 4001);
			if (response == 4010 || intent.getIntExtra(EXTRA + "SERVICE", -1) != getServiceType())
				return;
			switch (request) {
				case 1002:
					if (response != 4000) {
						mReceived.clear();
						mController.sendDriveMsg(WebStorageDrive.this, MSG_FAIL, request);
						return;
					}
					ArrayList<FileInfoParcel> chunk = intent.getParcelableArrayListExtra(EXTRA + "FILE_LIST");
					for (FileInfoParcel parcel : chunk)
						mReceived.add(toFileItem(parcel.getFileInfo()));
					if (!intent.getBooleanExtra(EXTRA + "HASMORE", false))
						sendFileList();
					break;
				case 1003:
				case 1004:
				case 1007:
					mController.sendDriveMsg(WebStorageDrive.this, response == 4000 ? MSG_DONE : MSG_FAIL, request);
					break;
				case 1005:
					if (response == 4000)
						mController.sendDriveMsg(WebStorageDrive.this, MSG_OPEN, mDownloadPath);
					else
						mController.sendDriveMsg(WebStorageDrive.this, MSG_FAIL, request);
					break;
				default:
					break;
			}
		}
	};

	public WebStorageDrive(IUIController controller, EStorageType storageType) {
		super(controller, storageType);
		controller.getActivity().registerReceiver(mReceiver, new IntentFilter(FmWebStorageAccount.ACTION_RESPONSE));
	}

	/**
	 * The drive no longer hears the services' replies.
	 */
	@Override
	public void release() {
		mController.getActivity().unregisterReceiver(mReceiver);
	}

	private int getServiceType() {
		return WebStorageAPI.getInstance().WSCloudType.indexOf(mStorageType.ordinal());
	}

	/**
	 * The service's path of the item; "/" for the root.
	 */
	private static String getRemotePath(FmFileItem item) {
		return item == null || item.m_bisRoot ? "/" : item.getAbsolutePath();
	}

	private Intent makeRequest(int request, FmFileItem item) {
		Intent intent = FmWebStorageAccount.makeRequest(mController.getActivity(), request);
		if (intent != null) {
			intent.putExtra(EXTRA + "PATH", getRemotePath(item));
			intent.putExtra(EXTRA + "FILEID", item == null ? null : item.m_strFileId);
			intent.putExtra(EXTRA + "ISFOLDER", item != null && item.isFolder());
		}
		return intent;
	}

	private void send(int request, Intent intent) {
		if (intent == null)
			mController.sendDriveMsg(this, MSG_FAIL, request);
		else
			FmWebStorageAccount.sendRequest(mController.getActivity(), intent);
	}

	@Override
	public void requestFileList(FmFileItem folder) {
		mReceived.clear();
		send(1002, makeRequest(1002, folder));
	}

	public void makeNewFolder(FmFileItem parent, String name) {
		Intent intent = makeRequest(1003, parent);
		if (intent != null)
			intent.putExtra(EXTRA + "PATH2", name);
		send(1003, intent);
	}

	public void rename(FmFileItem item, String newName) {
		Intent intent = makeRequest(1007, item);
		if (intent != null)
			intent.putExtra(EXTRA + "PATH2", newName);
		send(1007, intent);
	}

	public void delete(ArrayList<FmFileItem> items) {
		for (FmFileItem item : items)
			send(1004, makeRequest(1004, item));
	}

	/**
	 * Downloads the file to its local copy (PoLinkFileUtil), to be opened from there.
	 */
	public void download(FmFileItem item) {
		mDownloadPath = PoLinkFileUtil.makeCloudTempPath(getServiceType(), item.getFullFileName());
		Intent intent = makeRequest(1005, item);
		if (intent != null) {
			intent.putExtra(EXTRA + "FILE_PATH", mDownloadPath);
			intent.putExtra(EXTRA + "SIZE", item.getSize());
			intent.putExtra(EXTRA + "PATH2", mContentSrc.get(item.m_strFileId));
			intent.putExtra(EXTRA + "TYPE", item.getFileExtName());
		}
		send(1005, intent);
	}

	private void sendFileList() {
		ArrayList<FmFileItem> list = new ArrayList<>();
		for (FmFileItem item : mReceived) {
			if (checkFilteringFile(item, mController.getUIStatus().getFilteringType()))
				list.add(item);
		}
		mReceived.clear();
		Collections.sort(list, LocalDrive.getComparator(mController.getUIStatus().getSortType()));
		mController.sendFileList(this, list);
	}

	private FmFileItem toFileItem(FileInfo info) {
		FmFileItem item = new FmFileItem();
		// a document exported on download is named for the format it comes in
		if (info.exportFormat != null && !info.exportFormat.isEmpty())
			info.name = info.name + "." + info.exportFormat;
		mContentSrc.put(info.id, info.contentSrc);
		item.m_bIsFolder = info.isFolder;
		item.m_strName = info.isFolder ? info.name : FmFileUtil.getFilenameWithoutExt(info.name);
		item.m_strExt = info.isFolder ? "" : FmFileUtil.getFileExtString(info.name);
		item.m_nExtType = info.isFolder ? FmFileUtil.EXT_TYPE_FOLDER : FmFileUtil.getExtType(info.name);
		item.m_nResourceID = FmFileUtil.getResID(item.m_nExtType);
		item.m_strPath = FmFileUtil.addPathDelemeter(info.parentPath);
		item.m_strFileId = info.id;
		item.m_nSize = info.size;
		item.m_nUpdateTime = info.updateTime;
		item.m_strAccountId = FmWebStorageAccount.m_strCurrentID;
		item.mStorageType = FmStorageType.WEBSTORAGE;
		return item;
	}
}
