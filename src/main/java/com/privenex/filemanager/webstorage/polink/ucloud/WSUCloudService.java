/*
 * Runs cloud-storage requests that arrive as intents, each on its own thread, and answers each one
 * with a broadcast. onStartCommand passes every intent to onHandleIntent. That method reads the
 * request code and caller details from the extras, counts the new worker in runningCount and
 * starts it. For most codes, the worker locks the single UCloudServiceOperation, loads the auth
 * tokens carried by the intent into it, calls the matching operation and builds the reply with
 * getResponse. Exceptions thrown by the operation call become result 4001. When the last running
 * worker finishes, the service stops itself.
 */
package com.privenex.filemanager.webstorage.polink.ucloud;

import android.app.IntentService;
import android.content.Intent;

import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.parcel.FileProperty;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class WSUCloudService extends IntentService{

	/**
	 * Created once in onCreate and shared by every worker thread. Each request overwrites its auth
	 * tokens, which is why workers lock on it.
	 */
	private UCloudServiceOperation mUCloudOperation;
	/**
	 * Holds only the most recently started worker, since each call to onHandleIntent replaces it.
	 */
	private Thread mWsThread = null;
	/**
	 * Number of workers started and not yet finished. It is raised on the calling thread before
	 * start and lowered at the end of each worker, so it cannot reach zero while a started worker
	 * is still running.
	 */
	private final AtomicInteger runningCount = new AtomicInteger(0);
	
	public WSUCloudService() {
		super("WSUCloudService");
	}
	
	/**
	 * Copies the request code, result, service id and login id into a new intent and targets it at
	 * the caller's package and action, so setPackage limits delivery to that package. Both target
	 * values come from the request extras and are null in the reply to a null intent.
	 */
	private Intent getResponse(ResponseMessage rm){
		Intent intent = new Intent();
		intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", rm.request);
		intent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", rm.result);
		intent.putExtra("com.privenex.filemanager.webstorage.SERVICE", rm.service);
		intent.putExtra("com.privenex.filemanager.webstorage.LOGINID", rm.loginId);
		intent.setPackage(rm.packageName);
		intent.setAction(rm.action);
		
		return intent;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if(mUCloudOperation==null){
			mUCloudOperation = new UCloudServiceOperation(this);
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Calls onHandleIntent directly instead of super.onStartCommand, so IntentService's own
		// worker queue is not used and concurrency comes from the threads started there. With
		// START_STICKY the system may restart the service after a kill and pass a null intent,
		// which the null check below answers.
		onHandleIntent(intent);
		return START_STICKY;
	}
	
	@Override
	protected void onHandleIntent(final Intent intent) {
		
		if(null == intent)
		{
			// A null intent names no request or caller, so the reply has request -1, result 4001
			// and no package or action.
			sendBroadcast(getResponse(new ResponseMessage(-1, 4001)));
			return;
		}
		
		mWsThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Intent respones = null;
				
				// The result starts as 4001 and changes only when an operation call returns. A
				// missing request code reads as 0.
				ResponseMessage rm = new ResponseMessage(intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0), 4001);
				rm.packageName = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_PACKAGE");
				rm.action = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_ACTION");
				rm.service = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
				rm.loginId = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");
				
				// requests share one operation object and its tokens, so they run one at a time; cancel must stay free to interrupt
				Object lock = (rm.request == 1012) ? new Object() : mUCloudOperation;
				synchronized(lock) {
				switch(rm.request)
				{
					case 1000:
					{
						try{
							rm.result = mUCloudOperation.login(intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PASSWORD"));
						} catch(Exception e){
							rm.result = 4001;
						} finally {
							respones = getResponse(rm);
							// Replaces the login id set by getResponse with the account id from
							// the operation, and returns both tokens so the caller can send them
							// with later requests. These extras are added whether or not login
							// succeeded.
							respones.putExtra("com.privenex.filemanager.webstorage.LOGINID", mUCloudOperation.getAccountId());
							respones.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1", mUCloudOperation.getAuthToken1());
							respones.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2", mUCloudOperation.getAuthToken2());
						}
						break;
					}
					case 1001:
					{
						try{
							mUCloudOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							rm.result = mUCloudOperation.logout();
						} catch(Exception e){
							rm.result = 4001;
						}finally{
							respones = getResponse(rm);
							// Runs after the reply is built and while the lock is still held, so a
							// later request works only with the tokens supplied in its own extras.
							mUCloudOperation.clearToken();
						}
						
						break;
					}
					case 1002:
					{
						final int SUB_LISTING_UNIT = 300;  
						
						ArrayList<FileInfoParcel> list = new ArrayList<FileInfoParcel>();
						try{
							mUCloudOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							rm.result = mUCloudOperation.getFileList(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), list);
							
							// Sends full chunks of 300 entries with HASMORE true and leaves the
							// remainder for the final reply. For example, 650 entries give two
							// chunk broadcasts and a final reply with 50. Exactly 600 entries give
							// two chunks and a final reply with an empty list. Each chunk carries
							// the result returned by getFileList.
							while(list.size() >= SUB_LISTING_UNIT)
							{
								ArrayList<FileInfoParcel> subList = new ArrayList<FileInfoParcel>();
								subList.addAll(list.subList(0, SUB_LISTING_UNIT));
								// Removing the copied range from the front shortens list, which is
								// what ends the loop.
								list.subList(0, SUB_LISTING_UNIT).clear();
								
								Intent intentSubListing = getResponse(rm);
								intentSubListing.putExtra("com.privenex.filemanager.webstorage.HASMORE", true);
								intentSubListing.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", subList);
								
								if(intentSubListing != null)
								{
									sendBroadcast(intentSubListing);
								}
							}
							
						} catch(Exception e){
							// Chunks already broadcast stay sent. The final reply then carries
							// 4001 and whatever entries remain in list.
							rm.result = 4001;
						} finally {
							respones = getResponse(rm);
							respones.putExtra("com.privenex.filemanager.webstorage.HASMORE", false);
							respones.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", list);
						}
						break;
					}
					case 1003:
					{
						FileInfoParcel info = new FileInfoParcel();
						try{
							mUCloudOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							rm.result = mUCloudOperation.createFolder(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), info);
						} catch(Exception e){
							rm.result = 4001;
						}finally {
							respones = getResponse(rm);
							// The info object is attached whether or not the call succeeded.
							respones.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info);
						}
						break;
					}
					case 1004:
					{
						try{
							mUCloudOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							rm.result = mUCloudOperation.delete(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
						} catch(Exception e){
							rm.result = 4001;
						} finally {
							respones = getResponse(rm);
						}
						break;
					}
					case 1007:
					{
							try{
								mUCloudOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
								rm.result = mUCloudOperation.rename(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
							} catch(Exception e){
								rm.result = 4001;
							} finally {
								respones = getResponse(rm);
							}
						break;
					}
					case 1008:
					{
						// no response is sent for this request
						break;
					}
					case 1006:
					{
						FileInfoParcel info = new FileInfoParcel();
						mUCloudOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						try{
							rm.result = mUCloudOperation.upload(intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), info);
						} catch(Exception e){
							rm.result = 4001;
						}finally{
							respones = getResponse(rm);
							respones.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info);
						}
						break;
					}
					case 1016:
					{
						FileInfoParcel info = new FileInfoParcel();
						mUCloudOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						try{
							rm.result = mUCloudOperation.update(intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), info);
						} catch(Exception e){
							rm.result = 4001;
						}finally{
							respones = getResponse(rm);
							respones.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info);
						}
						break;
					}
					case 1005:
					{
						mUCloudOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						try{
							// The caller's package and action are handed to the operation as well
							// as used to address the final reply.
							rm.result = mUCloudOperation.download(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), intent.getLongExtra("com.privenex.filemanager.webstorage.SIZE", 0), rm.packageName, rm.action);
						} catch(Exception e){
							rm.result = 4001;
						}finally{
							respones = getResponse(rm);
						}
						break;
					}
					case 1010:
					{
						FileProperty fileProperty = new FileProperty();
						try{
							mUCloudOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							rm.result = mUCloudOperation.getProperty(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getIntExtra("com.privenex.filemanager.webstorage.ENTRY_NO", 0), fileProperty);
						} catch(Exception e){
							rm.result = 4001;
						}finally {
							respones = getResponse(rm);
							// The counts, size and entry number are copied from fileProperty even
							// when the call failed, giving whatever values it held at that point.
							respones.putExtra("com.privenex.filemanager.webstorage.FOLDER_COUNT", fileProperty.folderCount);
							respones.putExtra("com.privenex.filemanager.webstorage.FILE_COUNT",fileProperty.fileCount);
							respones.putExtra("com.privenex.filemanager.webstorage.SIZE",fileProperty.size);
							respones.putExtra("com.privenex.filemanager.webstorage.ENTRY_NO",fileProperty.entryNo);
						}
						break;
					}
					case 1009:
					{
						try{
							mUCloudOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							rm.result = mUCloudOperation.isEmpty(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"));
						} catch(Exception e){
							rm.result = 4001;
						} finally {
							respones = getResponse(rm);
						}
						break;
					}
					case 1012:
					{
						try{
							// Cancel sets no tokens. It acts on the same operation object that
							// another worker may be using at that moment.
							rm.result = mUCloudOperation.cancelAction();
						} catch(Exception e){
							rm.result = 4001;
						} finally {
							respones = getResponse(rm);
						}
						break;
					}
					default:
					{
						// Unknown codes, including the 0 read when the extra is missing, get a
						// reply with the initial result 4001.
						respones = getResponse(rm);
						break;
					}
				}
				}
				
				// response	
				if(null != respones)
					sendBroadcast(respones);
				
				// For example, two requests started close together raise the count to 2. The first
				// to finish lowers it to 1 and the service keeps running; the second lowers it to
				// 0 and calls stopSelf.
				if(runningCount.decrementAndGet() == 0)
					stopSelf();
			}
		});
		
		runningCount.incrementAndGet();
		mWsThread.start();	
	}
	
	/**
	 * Reply data for one request, filled from the request extras before the switch runs. Inside
	 * the switch, only result is changed.
	 */
	private class ResponseMessage
	{
		int request;
		int result;
		int service;
		String loginId;
		String packageName;
		String action;
		
		public ResponseMessage(int request, int result){
			this.request = request;
			this.result = result;
		}
	}
}
