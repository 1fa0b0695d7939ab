/*
 * Handles the Box web-storage requests sent as intents. onStartCommand bypasses the IntentService
 * queue and starts a thread per request; each thread runs its request code on the shared
 * BoxNetServiceOperation and broadcasts the result to the requester's package and action. Only
 * cancel (1012) takes a private lock, so it can run while another request holds the shared one.
 * runningCount tracks the live threads, and the last one to finish stops the service.
 */
package com.privenex.filemanager.webstorage.polink.boxnet;

import android.app.IntentService;
import android.content.Intent;

import com.privenex.filemanager.webstorage.FileProperty;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers the web-storage requests for Box: each runs on its own thread through
 * BoxNetServiceOperation with the account's refresh and access tokens, and its result goes back
 * as a broadcast to the requester.
 */
public class WSBoxService extends IntentService {

	private static final String EXTRA = "com.privenex.filemanager.webstorage.";

	private BoxNetServiceOperation mBoxOperation;
	private final AtomicInteger runningCount = new AtomicInteger(0);

	public WSBoxService() {
		super("WSBoxService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (mBoxOperation == null)
			mBoxOperation = new BoxNetServiceOperation(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Calling onHandleIntent directly means no request waits on the IntentService worker. With
		// START_STICKY a restart may pass a null intent, which onHandleIntent ignores.
		onHandleIntent(intent);
		return START_STICKY;
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		if (null == intent)
			return;
		// Counted before the thread starts, so each thread's later decrement is matched and
		// stopSelf comes only when no request is left.
		runningCount.incrementAndGet();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int request = intent.getIntExtra(EXTRA + "REQUEST", 0);
				String pkg = intent.getStringExtra(EXTRA + "FM_PACKAGE");
				String action = intent.getStringExtra(EXTRA + "FM_ACTION");
				Intent respones = new Intent();
				// Stays at the failure code 4001 for an unknown request code or an exception.
				int result = 4001;
				// cancel requests must reach a running operation, so only they skip the shared lock
				final Object lock = request == 1012 ? new Object() : mBoxOperation;
				synchronized (lock) {
				try {
					// One operation serves every account, so each request except login and cancel
					// first installs the tokens its requester sent. Login instead starts from
					// cleared tokens and returns the new pair in AUTHTOKEN1 and AUTHTOKEN2.
					if (request != 1000 && request != 1012)
						mBoxOperation.setAuthToken(intent.getStringExtra(EXTRA + "AUTHTOKEN1"), intent.getStringExtra(EXTRA + "AUTHTOKEN2"));
					switch (request) {
						case 1000:
							mBoxOperation.clearToken();
							result = mBoxOperation.login(intent.getStringExtra(EXTRA + "LOGINID"), intent.getStringExtra(EXTRA + "PASSWORD"));
							respones.putExtra(EXTRA + "AUTHTOKEN1", mBoxOperation.getAuthToken());
							respones.putExtra(EXTRA + "AUTHTOKEN2", mBoxOperation.getAuthToken2());
							break;
						case 1001:
							result = mBoxOperation.logout();
							break;
						case 1002: {
							ArrayList<FileInfoParcel> list = new ArrayList<FileInfoParcel>();
							result = mBoxOperation.getFileList(intent.getStringExtra(EXTRA + "FILEID"), intent.getStringExtra(EXTRA + "PATH"), list);
							// The whole listing goes out in one broadcast, unlike the Dropbox
							// service's 300-entry chunks.
							respones.putExtra(EXTRA + "HASMORE", false);
							respones.putExtra(EXTRA + "FILE_LIST", list);
							break;
						}
						case 1003: {
							FileInfoParcel info = new FileInfoParcel();
							result = mBoxOperation.createFolder(intent.getStringExtra(EXTRA + "FILEID"), intent.getStringExtra(EXTRA + "PATH"), intent.getStringExtra(EXTRA + "PATH2"), info);
							// The file info goes under this fully written key, not one built from
							// EXTRA, so receivers must read this same spelling.
							respones.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info);
							break;
						}
						case 1004:
							result = mBoxOperation.delete(intent.getStringExtra(EXTRA + "FILEID"), intent.getStringExtra(EXTRA + "PATH"), intent.getBooleanExtra(EXTRA + "ISFOLDER", false));
							break;
						case 1005:
							result = mBoxOperation.download(intent.getStringExtra(EXTRA + "FILEID"), intent.getStringExtra(EXTRA + "FILE_PATH"), intent.getLongExtra(EXTRA + "SIZE", 0), pkg, action);
							break;
						case 1006: {
							FileInfoParcel info = new FileInfoParcel();
							result = mBoxOperation.upload(intent.getStringExtra(EXTRA + "FILE_PATH"), intent.getStringExtra(EXTRA + "PATH"), intent.getStringExtra(EXTRA + "FILEID"),
									intent.getStringExtra(EXTRA + "PATH2"), info, pkg, action);
							respones.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info);
							break;
						}
						case 1007:
							result = mBoxOperation.rename(intent.getStringExtra(EXTRA + "FILEID"), intent.getStringExtra(EXTRA + "PATH2"), intent.getBooleanExtra(EXTRA + "ISFOLDER", false));
							break;
						case 1008:
							// no response is sent for this request
							if (runningCount.decrementAndGet() == 0)
								stopSelf();
							// This return leaves the lock and skips the broadcast, so the count is
							// lowered here rather than at the end.
							return;
						case 1009:
							result = mBoxOperation.isEmpty(intent.getStringExtra(EXTRA + "FILEID"), intent.getStringExtra(EXTRA + "PATH"));
							break;
						case 1010: {
							FileProperty fileProperty = new FileProperty();
							result = mBoxOperation.getProperty(intent.getStringExtra(EXTRA + "FILEID"), intent.getIntExtra(EXTRA + "ENTRY_NO", 0), fileProperty);
							respones.putExtra(EXTRA + "FOLDER_COUNT", fileProperty.folderCount);
							respones.putExtra(EXTRA + "FILE_COUNT", fileProperty.fileCount);
							respones.putExtra(EXTRA + "SIZE", fileProperty.size);
							respones.putExtra(EXTRA + "ENTRY_NO", fileProperty.entryNo);
							break;
						}
						case 1012:
							result = mBoxOperation.cancelAction();
							break;
						case 1016: {
							FileInfoParcel info = new FileInfoParcel();
							result = mBoxOperation.update(intent.getStringExtra(EXTRA + "FILE_PATH"), intent.getStringExtra(EXTRA + "PATH"), intent.getStringExtra(EXTRA + "PATH2"), info);
							respones.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info);
							break;
						}
						default:
							break;
					}
				} catch (Exception e) {
					// The common extras below are still added, so a failure reply still names the
					// request, service and account.
					result = 4001;
				}
				respones.putExtra(EXTRA + "REQUEST", request);
				respones.putExtra(EXTRA + "RESPONSE", result);
				respones.putExtra(EXTRA + "SERVICE", intent.getIntExtra(EXTRA + "SERVICE", -1));
				// For a login, this is the operation's account id after signing in, read while the
				// lock is still held so no later request can change it. Other requests echo the id
				// they were sent.
				respones.putExtra(EXTRA + "LOGINID", request == 1000 ? mBoxOperation.getAccountId() : intent.getStringExtra(EXTRA + "LOGINID"));
				}
				// The reply is addressed by the package and action the requester sent in
				// FM_PACKAGE and FM_ACTION.
				respones.setPackage(pkg);
				respones.setAction(action);
				sendBroadcast(respones);
				if (runningCount.decrementAndGet() == 0)
					stopSelf();
			}
		}).start();
	}
}
