/*
 * Handles each intent on a new thread with its own SugarSyncServiceOperation, so requests share no
 * state and each one exchanges the refresh token for its own access token. The thread maps the
 * request code to one operation call and broadcasts the result to the package and action the
 * intent names. onStartCommand hands the intent straight to onHandleIntent, and each thread calls
 * stopSelf when it is done.
 */
package com.privenex.filemanager.webstorage.polink.sugarsync;

import android.app.IntentService;
import android.content.Intent;

import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.util.ArrayList;

/**
 * Answers the web-storage requests for SugarSync: each runs on its own thread through
 * SugarSyncServiceOperation with the account's refresh token, and its result goes back as a
 * broadcast to the requester.
 */
public class WSSugarSyncService extends IntentService {

	/**
	 * Prefix for every extra key except the file-info key, which is written in full.
	 */
	private static final String EXTRA = "com.privenex.filemanager.webstorage.";

	public WSSugarSyncService() {
		super("WSSugarSyncService");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		onHandleIntent(intent);
		return START_STICKY;
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		if (null == intent)
			return;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A fresh instance per request, so no locking is needed between threads.
				SugarSyncServiceOperation operation = new SugarSyncServiceOperation();
				int request = intent.getIntExtra(EXTRA + "REQUEST", 0);
				String loginId = intent.getStringExtra(EXTRA + "LOGINID");
				Intent respones = new Intent();
				int result = 4001;
				// Set before the switch so that every operation can get an access token. login
				// then replaces it.
				operation.setAuthToken(intent.getStringExtra(EXTRA + "AUTHTOKEN1"));
				switch (request) {
					case 1000:
						result = operation.login(loginId, intent.getStringExtra(EXTRA + "PASSWORD"));
						// The reply carries the server's username instead of the id the request
						// sent. It is null if login failed.
						loginId = operation.getAccountId();
						respones.putExtra(EXTRA + "AUTHTOKEN1", operation.getAuthToken());
						break;
					case 1001:
						// Logout makes no remote call and always succeeds.
						result = 4000;
						break;
					case 1002: {
						ArrayList<FileInfoParcel> list = new ArrayList<FileInfoParcel>();
						result = operation.getFileList(intent.getStringExtra(EXTRA + "FILEID"), intent.getStringExtra(EXTRA + "PATH"), list);
						respones.putExtra(EXTRA + "HASMORE", false);
						respones.putExtra(EXTRA + "FILE_LIST", list);
						break;
					}
					case 1003: {
						FileInfoParcel info = new FileInfoParcel();
						// The arguments run ref, parent path, then new name; createFolder builds
						// no path from them.
						result = operation.createFolder(intent.getStringExtra(EXTRA + "FILEID"), intent.getStringExtra(EXTRA + "PATH"), intent.getStringExtra(EXTRA + "PATH2"), info);
						respones.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info);
						break;
					}
					case 1004:
						result = operation.delete(intent.getStringExtra(EXTRA + "FILEID"));
						break;
					case 1005:
						// FILE_PATH is the local file that receives the data.
						result = operation.download(intent.getStringExtra(EXTRA + "FILEID"), intent.getStringExtra(EXTRA + "FILE_PATH"));
						break;
					case 1006: {
						FileInfoParcel info = new FileInfoParcel();
						result = operation.upload(intent.getStringExtra(EXTRA + "FILE_PATH"), intent.getStringExtra(EXTRA + "FILEID"), intent.getStringExtra(EXTRA + "PATH"), info);
						respones.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info);
						break;
					}
					case 1007:
						result = operation.rename(intent.getStringExtra(EXTRA + "FILEID"), intent.getStringExtra(EXTRA + "PATH2"), intent.getBooleanExtra(EXTRA + "ISFOLDER", false));
						break;
					case 1008:
						// no response is sent for this request
						stopSelf();
						// Returns before the broadcast, so no reply is sent.
						return;
					default:
						// Unknown codes keep the default 4001.
						break;
				}
				respones.putExtra(EXTRA + "REQUEST", request);
				respones.putExtra(EXTRA + "RESPONSE", result);
				respones.putExtra(EXTRA + "SERVICE", intent.getIntExtra(EXTRA + "SERVICE", -1));
				respones.putExtra(EXTRA + "LOGINID", loginId);
				respones.setPackage(intent.getStringExtra(EXTRA + "FM_PACKAGE"));
				respones.setAction(intent.getStringExtra(EXTRA + "FM_ACTION"));
				sendBroadcast(respones);
				// Each request thread calls stopSelf when it finishes.
				stopSelf();
			}
		}).start();
	}
}
