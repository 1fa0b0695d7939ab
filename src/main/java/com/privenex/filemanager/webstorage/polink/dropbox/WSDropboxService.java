/*
 * Handles the Dropbox web-storage requests sent as intents. onStartCommand bypasses the
 * IntentService queue and gives each request its own thread, which runs the request on the shared
 * DropboxServiceOperation and broadcasts the result through getResponse. Every request except
 * cancel (1012) holds the operation's lock, so they run one at a time while a cancel can still
 * reach the running one. The last thread to finish stops the service.
 */
package com.privenex.filemanager.webstorage.polink.dropbox;

import android.app.IntentService;
import android.content.Intent;

import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers the web-storage requests for Dropbox: each runs on its own thread through
 * DropboxServiceOperation and its result goes back as a broadcast to the requester.
 */
public class WSDropboxService extends IntentService {

	private static final String EXTRA = "com.privenex.filemanager.webstorage.";

	private DropboxServiceOperation mDropboxOperation;
	/**
	 * Holds only the most recently started thread; each new request replaces it.
	 */
	private Thread mWsThread = null;
	private final AtomicInteger runningCount = new AtomicInteger(0);

	public WSDropboxService() {
		super("WSDropboxService");
	}

	private Intent getResponse(ResponseMessage rm) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA + "REQUEST", rm.request);
		intent.putExtra(EXTRA + "RESPONSE", rm.result);
		intent.putExtra(EXTRA + "SERVICE", rm.service);
		intent.putExtra(EXTRA + "LOGINID", rm.loginId);
		intent.setPackage(rm.packageName);
		intent.setAction(rm.action);
		return intent;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (mDropboxOperation == null)
			mDropboxOperation = new DropboxServiceOperation(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Calling onHandleIntent directly means no request waits on the IntentService worker. With
		// START_STICKY a restart may pass a null intent.
		onHandleIntent(intent);
		return START_STICKY;
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		// A null intent gets a failure reply with request -1 and no package, action or login id.
		if (null == intent) {
			sendBroadcast(getResponse(new ResponseMessage(-1, 4001)));
			return;
		}

		mWsThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Intent respones = null;

				// The result starts at the failure code 4001, so a request code the switch does
				// not handle is answered with it.
				ResponseMessage rm = new ResponseMessage(intent.getIntExtra(EXTRA + "REQUEST", 0), 4001);
				rm.packageName = intent.getStringExtra(EXTRA + "FM_PACKAGE");
				rm.action = intent.getStringExtra(EXTRA + "FM_ACTION");
				rm.service = intent.getIntExtra(EXTRA + "SERVICE", -1);
				rm.loginId = intent.getStringExtra(EXTRA + "LOGINID");
				String token = intent.getStringExtra(EXTRA + "AUTHTOKEN1");
				// requests other than cancel run one at a time on the shared operation
				synchronized (rm.request != 1012 ? mDropboxOperation : new Object()) {
				try {
					// The token comes with each request, so the shared operation works for
					// whichever account asked; a missing token leaves the previous one in place.
					if (rm.request != 1000 && rm.request != 1012 && token != null)
						mDropboxOperation.setAuthToken(token);
					switch (rm.request) {
						case 1000:
							// a login starts without a token: only the sign-in's token counts
							mDropboxOperation.clearToken();
							rm.result = mDropboxOperation.login();
							break;
						case 1001:
							rm.result = mDropboxOperation.logout();
							break;
						case 1002: {
							// For example, 650 entries go out as two broadcasts of 300 with
							// HASMORE true, then a last one of 50 with HASMORE false. Exactly 600
							// entries end with an empty last list.
							final int SUB_LISTING_UNIT = 300;
							ArrayList<FileInfoParcel> list = new ArrayList<FileInfoParcel>();
							rm.result = mDropboxOperation.getFileList(intent.getStringExtra(EXTRA + "PATH"), list);
							while (list.size() >= SUB_LISTING_UNIT) {
								ArrayList<FileInfoParcel> subList = new ArrayList<FileInfoParcel>(list.subList(0, SUB_LISTING_UNIT));
								list.subList(0, SUB_LISTING_UNIT).clear();
								Intent intentSubListing = getResponse(rm);
								intentSubListing.putExtra(EXTRA + "HASMORE", true);
								intentSubListing.putExtra(EXTRA + "FILE_LIST", subList);
								sendBroadcast(intentSubListing);
							}
							respones = getResponse(rm);
							respones.putExtra(EXTRA + "HASMORE", false);
							respones.putExtra(EXTRA + "FILE_LIST", list);
							break;
						}
						case 1003: {
							FileInfoParcel info = new FileInfoParcel();
							rm.result = mDropboxOperation.createFolder(intent.getStringExtra(EXTRA + "PATH"), intent.getStringExtra(EXTRA + "PATH2"), info);
							respones = getResponse(rm);
							respones.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info);
							break;
						}
						case 1004:
							rm.result = mDropboxOperation.delete(intent.getStringExtra(EXTRA + "PATH"));
							break;
						case 1005:
							rm.result = mDropboxOperation.download(intent.getStringExtra(EXTRA + "PATH"), intent.getStringExtra(EXTRA + "FILE_PATH"), rm.packageName, rm.action);
							break;
						case 1006: {
							FileInfoParcel info = new FileInfoParcel();
							rm.result = mDropboxOperation.upload(intent.getStringExtra(EXTRA + "FILE_PATH"), intent.getStringExtra(EXTRA + "PATH"), info, rm.packageName, rm.action);
							respones = getResponse(rm);
							respones.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info);
							respones.putExtra(EXTRA + "LIMIT_SIZE", "150");
							break;
						}
						case 1008:
							// no response is sent for this request
							if (runningCount.decrementAndGet() == 0)
								stopSelf();
							return;
						case 1009:
							rm.result = mDropboxOperation.isEmpty(intent.getStringExtra(EXTRA + "PATH"));
							break;
						case 1012:
							rm.result = mDropboxOperation.cancelAction();
							break;
						default:
							break;
					}
				} catch (Exception e) {
					rm.result = 4001;
					// A partly filled reply is dropped, so a failure broadcast carries only the
					// common extras, without FILE_LIST or FILE_INFO.
					respones = null;
				}

				if (respones == null)
					respones = getResponse(rm);
				// Done before leaving the lock, so the account id and token are those of this
				// login and not of a request that ran after it.
				if (rm.request == 1000) {
					respones.putExtra(EXTRA + "LOGINID", mDropboxOperation.getAccountId());
					respones.putExtra(EXTRA + "AUTHTOKEN1", mDropboxOperation.getAuthToken());
				}
				}
				sendBroadcast(respones);

				if (runningCount.decrementAndGet() == 0)
					stopSelf();
			}
		});

		// Raised before start(), so the count is never below the number of started threads, and
		// stopSelf runs only when none is left.
		runningCount.incrementAndGet();
		mWsThread.start();
	}

	/**
	 * The extras every reply shares. The result is updated as the request runs, and the same
	 * object feeds each partial list broadcast.
	 */
	private class ResponseMessage {
		int request;
		int result;
		int service;
		String loginId;
		String packageName;
		String action;

		public ResponseMessage(int request, int result) {
			this.request = request;
			this.result = result;
		}
	}
}
