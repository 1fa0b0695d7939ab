/*
 * Runs each incoming storage request on its own worker thread and answers with a broadcast aimed
 * at the package and action the caller supplied. The integer request code picks which
 * ACDServiceOperation method runs. onStartCommand calls onHandleIntent directly, bypassing the
 * IntentService work queue. Each call starts a new thread and raises runningCount, and the thread
 * that brings the count back to zero stops the service. getResponse builds every reply, and an
 * exception in any operation becomes result 4001.
 */
package com.privenex.filemanager.webstorage.polink.amazoncloud;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class WSACDService extends IntentService
{
	/**
	 * Set in onCreate; used to build the operation object and to send the intermediate file-list
	 * broadcasts.
	 */
	private Context context = null;

	// Make ResponseMessage
	private class ResponseMessage
	{
		/**
		 * Echoes the caller's request code so the receiver can match the reply to what it asked
		 * for.
		 */
		int request;
		int result;

		String packageName;
		String action;
		int service;
		String loginId;

		public ResponseMessage(int request, int result)
		{
			this.request = request;
			this.result = result;
		}
	};

	private ArrayList<String> newKey;
	/**
	 * Overwritten by every request, so it only refers to the most recently started worker.
	 */
	private Thread runningThread = null;
	/**
	 * Number of worker threads started but not yet finished; the service stops itself only when
	 * this returns to zero.
	 */
	private final AtomicInteger runningCount = new AtomicInteger(0);
	/**
	 * Created lazily by the first worker thread and then reused by every later request.
	 */
	private ACDServiceOperation mAmazonCloudDriveOperation;

	public WSACDService()
	{
		super("WSACDService");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Runs on the thread that delivers start commands; onHandleIntent only spawns a worker, so
		// it returns quickly. With START_STICKY the system may restart the service with a null
		// intent, which onHandleIntent answers with a 4001 broadcast.
		onHandleIntent(intent);
		return START_STICKY;
	}

	/**
	 * Copies the four message fields into extras and targets the intent with setPackage and
	 * setAction, so a null package leaves the broadcast unrestricted.
	 */
	private Intent getResponse(ResponseMessage msg)
	{
		Intent response;

		response = new Intent();
		response.putExtra("com.privenex.filemanager.webstorage.REQUEST", msg.request);
		response.putExtra("com.privenex.filemanager.webstorage.RESPONSE", msg.result);
		response.putExtra("com.privenex.filemanager.webstorage.SERVICE", msg.service);
		response.putExtra("com.privenex.filemanager.webstorage.LOGINID", msg.loginId);
		response.setPackage(msg.packageName);
		response.setAction(msg.action);

		return response;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		context = this;
	}

	@Override
	protected void onHandleIntent( final Intent intent )
	{
		if (intent == null)
		{// failed
			// packageName and action are unset here, so this reply has neither a target package
			// nor an action.
			sendBroadcast( getResponse(new ResponseMessage(-1, 4001)) );
			return;
		}

		runningThread = new Thread(new Runnable() {

			@Override
			public void run() {

				// Result starts at 4001, so a request code with no matching case replies with 4001
				// through the default branch.
				ResponseMessage msg = new ResponseMessage(
						intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0),
						4001);

				msg.packageName = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_PACKAGE");
				msg.action = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_ACTION");
				msg.service = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
				msg.loginId = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");

				newKey = intent.getStringArrayListExtra("com.privenex.filemanager.webstorage.DROPBOX_KEY");

				if (mAmazonCloudDriveOperation == null) {
					mAmazonCloudDriveOperation = new ACDServiceOperation(context);
				}

				Intent response = null;
				switch (msg.request)
				{
				case 1000:
					try
					{
						msg.result = mAmazonCloudDriveOperation.login();
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						// Built in finally, so the account ID and auth token are attached even
						// when login threw.
						response = getResponse(msg);
						response.putExtra("com.privenex.filemanager.webstorage.LOGINID", mAmazonCloudDriveOperation.getAccountID());
						response.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1",mAmazonCloudDriveOperation.getAuthToken());
					}
					break;

				case 1001:
					try
					{
						// Logout uses the token the caller sends back, typically the AUTHTOKEN1
						// value from an earlier login reply.
						mAmazonCloudDriveOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
						msg.result = mAmazonCloudDriveOperation.logout();
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						response = getResponse(msg);
					}
					break;

				case 1002:
					ArrayList<FileInfoParcel> listFile = new ArrayList<FileInfoParcel>();
					try
					{
						// The full list is fetched first and only split into chunks afterwards.
						msg.result = mAmazonCloudDriveOperation.getFileList(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID")
																		   ,intent.getStringExtra("com.privenex.filemanager.webstorage.PATH")
																		   ,listFile);
						//list size 300 or more, then send it in broadcasts of 300 entries
						while(listFile.size() >= 300)
						{
							// The chunk must be copied before the clear on the next line, because
							// subList is a view of listFile.
							ArrayList<FileInfoParcel> listFileTemp = new ArrayList<FileInfoParcel>();
							listFileTemp.addAll(listFile.subList(0, 300));

							// Example: 650 entries give two broadcasts of 300 with HASMORE true,
							// then the finally reply carries the last 50 with HASMORE false.
							// Exactly 600 leaves an empty final list.
							listFile.subList(0, 300).clear();
							response = getResponse(msg);
							response.putExtra("com.privenex.filemanager.webstorage.HASMORE", true);
							response.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", listFileTemp);
							if (response != null)
							{
								context.sendBroadcast(response);
							}
						}
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						// If an exception occurs during chunking, this reply carries 4001 and
						// whatever entries were not yet sent.
						response = getResponse(msg);
						response.putExtra("com.privenex.filemanager.webstorage.HASMORE", false);
						response.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", listFile);
					}
					break;

				case 1003:
					// Sent in the reply even on failure, when createFolder may not have filled it.
					FileInfoParcel result = new FileInfoParcel();
					try
					{
						msg.result = mAmazonCloudDriveOperation.createFolder(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID")
																			,intent.getStringExtra("com.privenex.filemanager.webstorage.PATH")
																			,intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2")
																			,result);
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						response = getResponse(msg);
						response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", result);
					}
					break;

				case 1004:
					try
					{
						msg.result = mAmazonCloudDriveOperation.delete(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"));
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						response = getResponse(msg);
					}
					break;

				case 1005:
					try
					{
						msg.result = mAmazonCloudDriveOperation.download(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID")
								  										,intent.getStringExtra("com.privenex.filemanager.webstorage.PATH")
								  										,intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH")
								  										,msg.packageName
								  										,msg.action);
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						response = getResponse(msg);
					}
					break;

				case 1006:
					FileInfoParcel fileInfoParcel = new FileInfoParcel();
					try
					{
						msg.result = mAmazonCloudDriveOperation.upload(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID")
																	  ,intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH")
																	  ,intent.getStringExtra("com.privenex.filemanager.webstorage.PATH")
																	  ,fileInfoParcel
																	  ,msg.packageName
																	  ,msg.action);
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						response = getResponse(msg);
						// Only when the operation returns 4006 does the reply also carry a
						// LIMIT_SIZE extra.
						if(msg.result == 4006)
							response.putExtra("com.privenex.filemanager.webstorage.LIMIT_SIZE", "150");
						response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
					}
					break;

				case 1016:
					FileInfoParcel fileInfoParcelUp = new FileInfoParcel();
					try
					{
						msg.result = mAmazonCloudDriveOperation.update(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID")
																	  ,intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH")
																	  ,intent.getStringExtra("com.privenex.filemanager.webstorage.PATH")
																	  ,fileInfoParcelUp
																	  ,msg.packageName
																	  ,msg.action);
						
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						response = getResponse(msg);
						if(msg.result == 4006)
							response.putExtra("com.privenex.filemanager.webstorage.LIMIT_SIZE", "150");
						response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcelUp);
					}
					break;

				case 1012:
					try
					{
						// Each request has its own thread, so this can run while the operation it
						// targets is still in progress.
						msg.result = mAmazonCloudDriveOperation.cancelAction();
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						response = getResponse(msg);
					}
					break;

				default:
					response = getResponse(msg);
					break;
				}

				if (response != null)
				{
					sendBroadcast(response);
				}
				// Decremented only after the reply is broadcast.
				if (runningCount.decrementAndGet() == 0)
				{
					stopSelf();
				}
			}
		});
		// Incremented before the thread starts, so that thread's decrement can never run before
		// its own increment.
		runningCount.incrementAndGet();
		runningThread.start();
	}
}
