/*
 * Turns each incoming intent into one call on a shared GoogleServiceOperation, runs that call on a
 * new thread, and answers with a broadcast to the package and action named in the intent. onCreate
 * builds the operation once, and every request thread then uses it. onStartCommand passes each
 * intent straight to onHandleIntent, so several requests can run at once. A counter of live
 * request threads lets the last one to finish stop the service. Except for a cancel, each request
 * sets the intent's account id and tokens on the shared operation while holding its lock, so two
 * requests never mix credentials.
 */
package com.privenex.filemanager.webstorage.polink.google;

import android.app.IntentService;
import android.content.Intent;

import com.privenex.filemanager.webstorage.FileProperty;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers the web-storage requests for Google Drive: each runs on its own thread through
 * GoogleServiceOperation, signed in with the device account of the request's id, and its result
 * goes back as a broadcast to the requester.
 */
public class WSGoogleService extends IntentService {

	/**
	 * Every extra read or written is this prefix plus a name. The file-info extra is the one
	 * exception: it uses a full key of its own, and a receiver must read that exact key.
	 */
	private static final String EXTRA = "com.privenex.filemanager.webstorage.";

	/**
	 * Built once in onCreate and shared by every request thread. Requests other than cancel lock
	 * on it while they run.
	 */
	private GoogleServiceOperation mGoogleOperation;
	/**
	 * Request threads started but not yet finished. It goes up before a thread starts and down
	 * when that thread ends, or early for request 1008. Whichever thread brings it to zero calls
	 * stopSelf.
	 */
	private final AtomicInteger runningCount = new AtomicInteger(0);

	public WSGoogleService() {
		super("WSGoogleService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (mGoogleOperation == null)
			mGoogleOperation = new GoogleServiceOperation(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// This runs on the main thread, but onHandleIntent only starts a worker thread. With
		// START_STICKY the system may restart the service with a null intent, and onHandleIntent
		// drops that intent.
		onHandleIntent(intent);
		return START_STICKY;
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		if (null == intent)
			return;
		// The count goes up before start() so that a quick thread cannot bring it to zero while
		// this request is still pending.
		runningCount.incrementAndGet();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int request = intent.getIntExtra(EXTRA + "REQUEST", 0);
				Intent respones = new Intent();
				// Starts as failure, so unknown request codes and thrown exceptions both report
				// 4001.
				int result = 4001;
				// requests other than cancel run one at a time on the shared operation
				synchronized (request != 1012 ? mGoogleOperation : new Object()) {
				try {
					if (request != 1012) {
						// Credentials are set inside the lock, right before use. A cancel skips
						// this step and so does not overwrite the account of the request it
						// interrupts.
						mGoogleOperation.setAccountId(intent.getStringExtra(EXTRA + "LOGINID"));
						mGoogleOperation.setAuthToken(intent.getStringExtra(EXTRA + "AUTHTOKEN1"), intent.getStringExtra(EXTRA + "AUTHTOKEN2"));
					}
					switch (request) {
						case 1000:
							// login runs only when the intent carried a first token; without one
							// the result is 4001. The token sent back is whatever the operation
							// holds after the call.
							result = mGoogleOperation.getAuthToken1() == null ? 4001 : mGoogleOperation.login(intent.getStringExtra(EXTRA + "LOGINID"), intent.getStringExtra(EXTRA + "PASSWORD"));
							respones.putExtra(EXTRA + "AUTHTOKEN1", mGoogleOperation.getAuthToken1());
							break;
						case 1001:
							result = mGoogleOperation.logout();
							break;
						case 1002: {
							ArrayList<FileInfoParcel> list = new ArrayList<FileInfoParcel>();
							result = mGoogleOperation.getFileList(null, intent.getStringExtra(EXTRA + "FILEID"), intent.getStringExtra(EXTRA + "PATH"), list, null);
							// The whole listing goes back in one response, so there is never a
							// further page.
							respones.putExtra(EXTRA + "HASMORE", false);
							respones.putExtra(EXTRA + "FILE_LIST", list);
							break;
						}
						case 1003: {
							FileInfoParcel info = new FileInfoParcel();
							String parentPath = intent.getStringExtra(EXTRA + "PATH");
							// The new folder's path is the parent path, a slash and the name, so
							// "/Docs" and "New" give "/Docs/New".
							result = mGoogleOperation.createFolder(intent.getStringExtra(EXTRA + "FILEID"), parentPath + "/" + intent.getStringExtra(EXTRA + "PATH2"), parentPath, info);
							respones.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info);
							break;
						}
						case 1004:
							result = mGoogleOperation.delete(intent.getStringExtra(EXTRA + "FILEID"), null, intent.getBooleanExtra(EXTRA + "ISFOLDER", false));
							break;
						case 1005:
							result = mGoogleOperation.download(intent.getStringExtra(EXTRA + "FILEID"), intent.getStringExtra(EXTRA + "PATH2"), intent.getStringExtra(EXTRA + "TYPE"),
									null, intent.getStringExtra(EXTRA + "FILE_PATH"), intent.getStringExtra(EXTRA + "FM_PACKAGE"), intent.getStringExtra(EXTRA + "FM_ACTION"));
							break;
						case 1006: {
							FileInfoParcel info = new FileInfoParcel();
							result = mGoogleOperation.upload(intent.getStringExtra(EXTRA + "FILE_PATH"), intent.getStringExtra(EXTRA + "FILEID"), intent.getStringExtra(EXTRA + "PATH"), info);
							respones.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info);
							break;
						}
						case 1007:
							result = mGoogleOperation.rename(intent.getStringExtra(EXTRA + "FILEID"), intent.getStringExtra(EXTRA + "PATH2"), intent.getBooleanExtra(EXTRA + "ISFOLDER", false));
							break;
						case 1008:
							// no response is sent for this request
							if (runningCount.decrementAndGet() == 0)
								stopSelf();
							// Returning here skips the shared broadcast and decrement at the end,
							// so this branch does its own decrement first. Leaving the
							// synchronized block also releases the lock.
							return;
						case 1009:
							result = mGoogleOperation.isEmpty(intent.getStringExtra(EXTRA + "FILEID"), intent.getStringExtra(EXTRA + "PATH"));
							break;
						case 1010: {
							FileProperty fileProperty = new FileProperty();
							result = mGoogleOperation.getProperty(intent.getStringExtra(EXTRA + "FILEID"), intent.getIntExtra(EXTRA + "ENTRY_NO", 0), fileProperty);
							// The entry number sent back is the one getProperty left in
							// fileProperty, under the same key the request used.
							respones.putExtra(EXTRA + "FOLDER_COUNT", fileProperty.folderCount);
							respones.putExtra(EXTRA + "FILE_COUNT", fileProperty.fileCount);
							respones.putExtra(EXTRA + "SIZE", fileProperty.size);
							respones.putExtra(EXTRA + "ENTRY_NO", fileProperty.entryNo);
							break;
						}
						case 1012:
							// Cancel locks a fresh object, so it never waits for the request that
							// holds the shared operation's lock.
							result = mGoogleOperation.cancelAction();
							break;
						case 1016: {
							FileInfoParcel info = new FileInfoParcel();
							result = mGoogleOperation.update(intent.getStringExtra(EXTRA + "FILE_PATH"), intent.getStringExtra(EXTRA + "FILEID"), null, intent.getStringExtra(EXTRA + "PATH"), info);
							respones.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info);
							break;
						}
						default:
							break;
					}
				} catch (Exception e) {
					// Any exception becomes 4001, and the response below is still sent.
					result = 4001;
				}
				}
				// The request code, service and login id are echoed so the receiver can match this
				// reply to its request.
				respones.putExtra(EXTRA + "REQUEST", request);
				respones.putExtra(EXTRA + "RESPONSE", result);
				respones.putExtra(EXTRA + "SERVICE", intent.getIntExtra(EXTRA + "SERVICE", -1));
				respones.putExtra(EXTRA + "LOGINID", intent.getStringExtra(EXTRA + "LOGINID"));
				// Package and action both come from the intent, so the broadcast reaches only a
				// receiver that registered for that action in that package.
				respones.setPackage(intent.getStringExtra(EXTRA + "FM_PACKAGE"));
				respones.setAction(intent.getStringExtra(EXTRA + "FM_ACTION"));
				sendBroadcast(respones);
				// Only the last running thread stops the service, so a stop here cannot end
				// requests that are still in flight.
				if (runningCount.decrementAndGet() == 0)
					stopSelf();
			}
		}).start();
	}
}
