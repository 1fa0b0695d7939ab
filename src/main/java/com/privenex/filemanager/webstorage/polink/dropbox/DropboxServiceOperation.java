/*
 * Wraps Dropbox SDK calls for a file manager's web-storage layer, reporting each result as an
 * integer code: 4000 for success, 4001 for failure, plus a few codes for specific cases. login
 * starts DropboxActivity and blocks on a static WebStorageListener until something resumes it. It
 * then checks the static AUTH_TOKEN and reads the account name. setAuthToken passes the token to
 * DropboxClientFactory.init, and every other operation gets its client from that factory. download
 * and upload keep their stream in a field so that cancelAction can close it, and download
 * broadcasts its progress to the caller's package and action.
 */
package com.privenex.filemanager.webstorage.polink.dropbox;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dropbox.core.DbxApiException;
import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.CreateFolderErrorException;
import com.dropbox.core.v2.files.DownloadErrorException;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.ListRevisionsErrorException;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.WriteMode;
import com.privenex.common.WsLog;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DropboxServiceOperation {
	
	private Context context;
	/**
	 * Static so code outside this instance can reach it and call resumeWebStorageData; each login
	 * replaces it with a fresh listener that has not been resumed.
	 */
	public static WebStorageListener wsListener;
	/**
	 * Static, so it is shared by all instances; login reads it after the wait, and clearToken sets
	 * it back to null.
	 */
	public static String AUTH_TOKEN;
	/**
	 * Stays "Dropbox" until login replaces it with the account's display name or email;
	 * getAccountId returns it.
	 */
	private String loginId = "Dropbox";
	/**
	 * Kept in a field rather than a local so cancelAction can close it while a transfer is
	 * running, which makes the transfer's next write fail.
	 */
	private OutputStream mDownloadOutputStream;
	private InputStream mUploadInputStream;
	/**
	 * 150 * 1024 * 1024 = 157,286,400 bytes; the product fits in an int before the cast to long.
	 */
	private final long LIMIT_UPLOAD_SIZE = (long)(150*1024*1024);
	
	
	public DropboxServiceOperation(Context context) {
		this.context = context;
	}
	
	public int login() {
		WsLog.d("[DropBox]login", "start login");
		
		// The listener must exist before the activity starts so a resume has a target; a resume
		// that arrives before the wait is kept in mResumed.
		wsListener = new WebStorageListener();
		
		Intent i =  new Intent(context, DropboxActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);					
		i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS); 					
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		context.startActivity(i);
		
		// 4000 = success, 4001 = failure
		int ret = 4001;
		try {
			// blocks until the Dropbox activity resumes this listener
			wsListener.pauseWebStorageData();
		} catch (InterruptedException e) {
			ret = 4001;
			return ret;
		}
		
		// If the token is still null after the wait, the account is never queried and ret stays
		// 4001.
		if(AUTH_TOKEN != null) {
			try {
				loginId = DropboxClientFactory.getClient().users().getCurrentAccount().getName().getDisplayName();
				// An empty display name falls back to the email, at the cost of a second
				// getCurrentAccount request.
				if(TextUtils.isEmpty(loginId)){
					loginId = DropboxClientFactory.getClient().users().getCurrentAccount().getEmail();
				}
				ret = 4000;
				
			} catch (DbxApiException e) {
				WsLog.d("[login]DbxApiException", e.getMessage());
			} catch (DbxException e) {
				WsLog.d("[login]DbxException", e.getMessage());
			}
		}
		
		return ret;
	}
	
	/**
	 * The token is revoked first; if that throws, the client reset and clearToken are skipped, so
	 * the client and token stay as they were and 4001 is returned.
	 */
	public int logout() {
		WsLog.d("[DropBox]logout", "start logout");
		
		int ret = 4001;
		try {
			
			DropboxClientFactory.getClient().auth().tokenRevoke();
			DropboxClientFactory.resetDbxClient();
			
			clearToken();
			ret = 4000;
		} catch (DbxException e) {
			WsLog.d("[logout]DbxException", e.getMessage());
		}
		
		return ret;
	}
	
	/**
	 * Appends to the caller's list without clearing it and pages through results with the cursor.
	 * If a continue call fails, the entries already added stay in the list and 4001 is returned.
	 */
	public int getFileList(String remotePath, ArrayList<FileInfoParcel> fileInfoList) {
		WsLog.d("[DropBox]getFileList", "start getFileList");
		
		String listPath = remotePath;
		// The Dropbox API names the root folder "" rather than "/".
		if(remotePath.equals("/")) {
			listPath = "";
		}
		
		ListFolderResult result = null;
		try {
			result = DropboxClientFactory.getClient().files().listFolder(listPath);
		} catch(DbxException e) {
			WsLog.d("[DropBox]getFileList", e.getMessage());
			return 4001;
		}
		
		while(result != null) {
			result.getEntries().size();
			for(Metadata metadata : result.getEntries()) {
				FileInfo fileInfo = new FileInfo();
				FileInfoParcel info = new FileInfoParcel();
				
				if(metadata instanceof FolderMetadata) {
					FolderMetadata folderData = (FolderMetadata)metadata;
					
					fileInfo.id = folderData.getId();
					fileInfo.isFolder = true;
					// Stores remotePath exactly as passed, so root entries get "/" rather than the
					// "" sent to the API.
					fileInfo.parentPath = remotePath;
					fileInfo.name = folderData.getName();
				} else {
					FileMetadata fileData = (FileMetadata)metadata;
					
					fileInfo.id = fileData.getId();
					fileInfo.isFolder = false;
					fileInfo.parentPath = remotePath;
					fileInfo.name = fileData.getName();
					fileInfo.size = fileData.getSize();
					// The client-modified time, converted to milliseconds.
					fileInfo.updateTime = fileData.getClientModified().getTime();
				}
				
				info.setFileInfo(fileInfo);
				fileInfoList.add(info);
			}
			
			if(!result.getHasMore()) {
				break;
			}
			try {
				result = DropboxClientFactory.getClient().files().listFolderContinue(result.getCursor());
			} catch(DbxException e) {
				WsLog.d("[DropBox]getFileList", e.getMessage());
				return 4001;
			}
			
		}
		
		return 4000;
	}

	public int createFolder(String parentPath, String name, FileInfoParcel resultFileInfo) {
		WsLog.d("[DropBox]createFolder", "start createFolder");
		
		FolderMetadata result = null;
		int ret = 4001;
		// For example, "/docs" and "a" give "/docs/a"; at the root this would give "//a", which
		// the next branch corrects to "/a".
		String destination = parentPath + "/" + name;
		try {
			if(parentPath.equals("/")) { // remotePath가 "/"일 경우 Dropbox lib에서 parentPath에 별도로 "/"를 붙이지 않아서 처리함
				destination = parentPath + name;
			}
			result = DropboxClientFactory.getClient().files().createFolder(destination);
			ret = 4000;
		} catch (CreateFolderErrorException e) {
			WsLog.d("[createFolder]CreateFolderErrorException", e.getMessage());
		} catch (DbxException e) {
			WsLog.d("[createFolder]DbxException", e.getMessage());
		}
		
		if(result != null) {
			
			FileInfo fileInfo = new FileInfo();
			fileInfo.id = result.getId();
			fileInfo.isFolder = true;
			fileInfo.parentPath = parentPath;
			fileInfo.name = result.getName();
			// The device's current time, not a timestamp read from the server's result.
			fileInfo.updateTime = System.currentTimeMillis();
			
			resultFileInfo.setFileInfo(fileInfo);;
		} else {
			WsLog.d("[DropBox]createFolder", "Folder data null");
			ret = 4001;
		}
		
		return ret;
	}

	public int delete(String remotePath) {
		WsLog.d("[DropBox]delete", "start delete");
		
		int ret = 4001;
		try {
			DropboxClientFactory.getClient().files().delete(remotePath);
			ret = 4000;
		} catch (DbxException e) {
			WsLog.d("[delete]DbxException", e.getMessage());
		}
		
		return ret;
	}

	/**
	 * Copies the remote file to localPath in 4 KB chunks and broadcasts after each chunk.
	 * FileNotFoundException, raised when localPath cannot be opened, returns 4009; other
	 * IOExceptions reach the caller only after finally has closed the output.
	 */
	public int download(String remotePath, String localPath, String packageName, String action) throws IOException {
		WsLog.d("[DropBox]download", "start download");

		int ret = 4001;

		InputStream is = null;
		final Intent intent = new Intent();
		intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1005);
		intent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
		intent.setPackage(packageName);
		intent.setAction(action);

		try {
			is = DropboxClientFactory.getClient().files().download(remotePath).getInputStream();
			mDownloadOutputStream = new FileOutputStream(localPath);
			byte[] buffer = new byte[1024*4];
			int write = 0;
			int receivedSize = 0;
			while((write = is.read(buffer))!= -1) {
				mDownloadOutputStream.write(buffer, 0, write);

				receivedSize += write;
				// The same intent is reused, so each broadcast carries the running total, for
				// example 4096, then 8192.
				intent.putExtra("com.privenex.filemanager.webstorage.SIZE", receivedSize);
				context.sendBroadcast(intent);
			}

			if(is != null) {
				is.close();
			}

			ret = 4000;
		} catch (DownloadErrorException e) {
			WsLog.d("[download]DownloadErrorException", e.getMessage());
		} catch (DbxException e) {
			WsLog.d("[download]DbxException", e.getMessage());
		} catch (FileNotFoundException e) {
			WsLog.d("[download]FileNotFoundException", e.getMessage());
			ret = 4009;
		} finally {
			if(mDownloadOutputStream != null) {
				mDownloadOutputStream.close();
			}
			// Nulling the field keeps a later cancelAction from acting on this finished stream.
			mDownloadOutputStream = null;
		}

		return ret;
	}

	public int upload(String sourcePath, String destinationPath, FileInfoParcel newFileInfo, String packageName, String action) {
		WsLog.d("[DropBox]upload", "start upload");

		int ret = 4001;
		FileMetadata metaData = null;
		Intent intent = new Intent();
		intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1006);
		intent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
		intent.setPackage(packageName);
		intent.setAction(action);

		File upload = new File(sourcePath);
		// For example, "/" with "a.txt" gives "/a.txt", and "/docs" with "a.txt" gives
		// "/docs/a.txt".
		String remotePath = destinationPath + upload.getName();

		if(!destinationPath.equals("/")) {
			remotePath = destinationPath + "/" + upload.getName();
		}
		
		{
			// File.length returns 0 for a missing file, so a missing source passes this check and
			// fails at FileInputStream with 4009 instead.
			if(upload.length() > LIMIT_UPLOAD_SIZE) {
				return 4006;
			}
		}
		
		try {
			mUploadInputStream = new FileInputStream(upload);
			if(mUploadInputStream != null) {
				// OVERWRITE replaces any existing file at remotePath; uploadCancel undoes this by
				// restoring the earlier revision.
				metaData = DropboxClientFactory.getClient().files().uploadBuilder(remotePath).withMode(WriteMode.OVERWRITE).uploadAndFinish(mUploadInputStream);
				ret = 4000;
			}
		} catch (FileNotFoundException e) {
			WsLog.d("[upload]FileNotFoundException", e.getMessage());
			ret = 4009;
		} catch (DbxException e) {
			WsLog.d("[upload]DbxException", e.getMessage());
		} catch (IOException e) {
			WsLog.d("[upload]IOException", e.getMessage());
		}
		
		if(metaData != null) {
			FileInfo fileInfo = new FileInfo();
			fileInfo.id = metaData.getId();
			fileInfo.isFolder = false;
			fileInfo.parentPath = destinationPath;
			fileInfo.name = metaData.getName();
			fileInfo.updateTime = metaData.getClientModified().getTime();
			fileInfo.size = metaData.getSize();
			
			newFileInfo.setFileInfo(fileInfo);;
		}
		
		return ret;
	}

	/**
	 * Returns 4000 when the folder is empty and 4001 when it has entries. A failed listing also
	 * gives 4000, and only the first page of results is checked.
	 */
	public int isEmpty(String path) {
		WsLog.d("[DropBox]isEmpty", "start isEmpty");
		
		ListFolderResult result = null;
		try {
			result = DropboxClientFactory.getClient().files().listFolder(path);
		} catch (DbxException e) {
			WsLog.d("[isEmpty]DbxException", e.getMessage());
		}
		
		if(result != null && result.getEntries() != null && result.getEntries().size() > 0) {
			return 4001;
		}
		
		return 4000;
	}

	/**
	 * A file that did not exist before the upload is deleted; an overwritten file is rolled back
	 * through restore.
	 */
	public int uploadCancel(String path, boolean isNew) {
		int ret = 4001;
		
		if(isNew) {
			ret = delete(path);
		} else {
			ret = restore(path);
		}
		
		return ret;
	}

	/**
	 * Returns 4000 even when listing or restoring fails, or when there is only one revision and
	 * nothing is restored.
	 */
	public int restore(String path) {
		WsLog.d("[DropBox]restore", "start restore");
		
		try {
			List<FileMetadata> list = DropboxClientFactory.getClient().files().listRevisions(path, 0L).getEntries();
			// index 1 is the revision before the latest one
			if(list.size() > 1) {
				String rev = list.get(1).getRev();
				DropboxClientFactory.getClient().files().restore(path, rev);
			}
		} catch (ListRevisionsErrorException e) {
			WsLog.d("[restore]ListRevisionsErrorException", e.getMessage());
		} catch (DbxException e) {
			WsLog.d("[restore]DbxException", e.getMessage());
		}
		
		return 4000;
	}

	/**
	 * Closes whichever stream field is set and returns 4020 whether or not a transfer was running.
	 */
	public int cancelAction() throws IOException{
		if (mDownloadOutputStream != null) {
			mDownloadOutputStream.close();
		}

		if (mUploadInputStream != null) {
			mUploadInputStream.close();
		}

		return 4020;
	}
	
	public void setAuthToken(String authToken) {
		AUTH_TOKEN = authToken;
		DropboxClientFactory.init(authToken);
	}
	
	public String getAuthToken() {
		return AUTH_TOKEN;
	}
	
	public void clearToken() {
		AUTH_TOKEN = null;
	}
	
	public String getAccountId() {
		return loginId;
	}
	
	/**
	 * Used only as a monitor; its thread is never started here. mResumed is never reset, so once
	 * it is resumed every later pause returns at once, which is why login creates a new listener
	 * each time.
	 */
	public class WebStorageListener extends Thread {
		private boolean mResumed;

		public synchronized void pauseWebStorageData() throws InterruptedException {
			// The while loop re-checks the flag so a spurious wakeup cannot end the wait early.
			while (!mResumed)
				wait();
		}
		
		/**
		 * Wakes one thread waiting in pauseWebStorageData; a call made before anyone is waiting is
		 * kept in mResumed, so the later pause returns at once.
		 */
		public synchronized void resumeWebStorageData() {
			mResumed = true;
			notify();
		}
	}
}
