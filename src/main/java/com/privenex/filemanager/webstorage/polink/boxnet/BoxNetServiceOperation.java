/*
 * Wraps a Box v2 Android client so the file manager can list, create, delete, rename, move, copy,
 * upload, download and measure remote items. Most operations return an int code instead of
 * throwing: 4000 when all steps finish, 4001 for REST, server, I/O and similar exceptions, and
 * 6002 for AuthFatalFailureException. The constructor builds one client that refreshes OAuth
 * tokens on its own, and a listener copies each refreshed token pair into static fields, so every
 * instance shares them. login opens BoxActivity and blocks on a static WebStorageListener until
 * something resumes it; setAuthToken instead loads stored tokens straight into the client. Methods
 * that take a parent path map "/" to the root folder id "0", and results go into caller-supplied
 * FileInfoParcel or FileProperty objects.
 */
package com.privenex.filemanager.webstorage.polink.boxnet;

import android.content.Context;
import android.content.Intent;

import com.box.boxandroidlibv2.BoxAndroidClient;
import com.box.boxandroidlibv2.dao.BoxAndroidFolder;
import com.box.boxjavalibv2.authorization.OAuthRefreshListener;
import com.box.boxjavalibv2.dao.BoxCollection;
import com.box.boxjavalibv2.dao.BoxFile;
import com.box.boxjavalibv2.dao.BoxFolder;
import com.box.boxjavalibv2.dao.BoxItem;
import com.box.boxjavalibv2.dao.BoxOAuthToken;
import com.box.boxjavalibv2.dao.BoxTypedObject;
import com.box.boxjavalibv2.dao.IAuthData;
import com.box.boxjavalibv2.exceptions.AuthFatalFailureException;
import com.box.boxjavalibv2.exceptions.BoxJSONException;
import com.box.boxjavalibv2.exceptions.BoxServerException;
import com.box.boxjavalibv2.requests.requestobjects.BoxFileRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxFolderDeleteRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxFolderRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxItemCopyRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxItemRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxPagingRequestObject;
import com.box.restclientv2.exceptions.BoxRestException;
import com.box.restclientv2.requestsbase.BoxFileUploadRequestObject;
import com.privenex.filemanager.webstorage.FileProperty;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BoxNetServiceOperation
{
	/**
	 * Handoff between login and the authentication screen. login replaces it with a new instance
	 * on each call and waits on that instance, so only a resume on the newest instance releases
	 * the waiting thread.
	 */
	public static WebStorageListener wsListener;

	public static final String CLIENT_ID = "YOUR_CLIENT_ID";
	public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
	
	/**
	 * A gate that one thread waits on until another thread sets mResumed. The flag is never reset,
	 * so once an instance is resumed, later pause calls on it return at once.
	 */
	public class WebStorageListener extends Thread
	{
		private boolean mResumed;

		/* Blocks until the authentication activity resumes the operation */
		public synchronized void pauseWebStorageData() throws InterruptedException
		{
			// The loop covers spurious wakeups and the case where resume ran before pause. In that
			// case the flag is already true and no wait happens.
			while (!mResumed)
				wait();
		}

		public synchronized void  resumeWebStorageData()
		{
			mResumed = true;
			// Wakes a single waiter, which is enough because each login waits on its own instance.
			notify();
		}
	}

	public static String accountId = "Box";
	/**
	 * authToken holds the OAuth refresh token and accessToken holds the access token. Both are
	 * static, so the refresh listener, setAuthToken and clearToken in any instance change the
	 * values every instance sees.
	 */
	public static String authToken;
	public static String accessToken;
	/**
	 * Set once the client has refreshed a token. Nothing shown here clears it again.
	 */
	public boolean isRefresh = false;
	/**
	 * Kept as a field so cancelAction can close the file while download is writing to it. The next
	 * write then throws IOException, and download returns 4001.
	 */
	private FileOutputStream mDownloadOutputStream;
	private Context context;
	private BoxAndroidClient boxClient = null;

	public BoxNetServiceOperation(Context _con)
	{

		context = _con;
		boxClient = new BoxAndroidClient(CLIENT_ID, CLIENT_SECRET, null, null, null);
		boxClient.setAutoRefreshOAuth(true);
		// The library calls this listener after an automatic refresh. Storing both new tokens lets
		// getAuthToken and getAuthToken2 hand the current pair back to the caller for storage.
		boxClient.addOAuthRefreshListener(new OAuthRefreshListener()
		{

			@Override
			public void onRefresh(IAuthData authData)
			{
				isRefresh = true;
				// The cast assumes the refreshed auth data is always a BoxOAuthToken.
				BoxOAuthToken oAuthToken = (BoxOAuthToken)authData;
				String refresh = oAuthToken.getRefreshToken();
				String access = oAuthToken.getAccessToken();
				authToken = refresh;
				accessToken = access;
	
			}
		});
	}

	public int login(String id, String passwd)
	{
		int ret = 4000;
		// Created before the activity starts, so the waiting instance is already in place when the
		// activity runs.
		wsListener = new WebStorageListener();
		Intent authenticationIntent = new Intent(context, BoxActivity.class);
		// Android requires FLAG_ACTIVITY_NEW_TASK when a non-Activity context starts an activity.
		authenticationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		authenticationIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		authenticationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(authenticationIntent);
		try
		{
			// Blocks the calling thread with no timeout until resumeWebStorageData is called on
			// this instance.
			wsListener.pauseWebStorageData();

		}
		catch (InterruptedException e1)
		{
			return 4001;
		}
		// Success depends only on whether a refresh token is stored. One left over from an earlier
		// session, or set through setAuthToken, also passes.
		if (authToken == null)
			return 4001;
		return ret;
	}

	public int getFileList(String parentId, String parentPath, ArrayList<FileInfoParcel> list)
	{
		String id = null;
		if(parentPath.equals("/"))
			id = "0";
		else
			id = parentId;
			
		// Asks for 100 entries at a time and moves the offset on until every child of the folder
		// is listed.
		int offset = 0;
		BoxCollection collection;
		ArrayList<BoxTypedObject> entries;
		do
		{
			// Each page asks for at most 100 entries and requests only the fields read below.
			BoxPagingRequestObject object = BoxPagingRequestObject.pagingRequestObject(100, offset);
			object.getRequestExtras().addField("modified_at");
			object.getRequestExtras().addField("size");
			object.getRequestExtras().addField("name");
			try {
				collection = boxClient.getFoldersManager().getFolderItems(id, object);
			} catch (BoxRestException e1) {
				return 4001;
			} catch (BoxServerException e1) {
				return 4001;
			} catch (AuthFatalFailureException e1) {
				return 6002;
			}
			if (collection == null)
				return 4001;
			entries = collection.getEntries();
			for (BoxTypedObject entry : entries)
			{
				BoxItem remote = (BoxItem)entry;
				FileInfo fileInfo = new FileInfo();
				FileInfoParcel fileInfoParcel = new FileInfoParcel();
				fileInfo.id = remote.getId();
				fileInfo.parentPath = parentPath;
				fileInfo.name = remote.getName();
				fileInfo.size = remote.getSize().longValue();
				fileInfo.updateTime = getModifyDate(remote.getModifiedAt());
				// The item's runtime type decides folder or file. Anything that is not a
				// BoxAndroidFolder is treated as a file.
				if (entry instanceof BoxAndroidFolder) 
				{
					fileInfo.isFolder = true;
				} 
				else 
				{
					fileInfo.isFolder = false;
				}
				fileInfoParcel.setFileInfo(fileInfo);
				// Entries are appended to the caller's list without clearing it first. If a later
				// page fails, the entries from earlier pages stay in the list.
				list.add(fileInfoParcel);
			}
			offset += entries.size();
		}
		while (entries.size() > 0 && offset < collection.getTotalCount());
		return 4000;
	}

	public int createFolder(String parentId, String parentPath, String name, FileInfoParcel fileInfoParcel)
	{
		String id = null;
		if(parentPath.equals("/"))
			id = "0";
		else
			id = parentId;
			
		BoxFolderRequestObject object = BoxFolderRequestObject.createFolderRequestObject(name, id);
		BoxFolder folder;
		try 
		{
			folder = boxClient.getFoldersManager().createFolder(object);
			FileInfo newFileInfo = new FileInfo();
			newFileInfo.id = folder.getId();
			newFileInfo.isFolder = true;
			newFileInfo.parentPath = parentPath;
			newFileInfo.name = name;
			// The timestamp comes from the local clock, not the server. The size field is left at
			// its default.
			newFileInfo.updateTime = System.currentTimeMillis();
			fileInfoParcel.setFileInfo(newFileInfo);
		} 
		catch (BoxRestException e) 
		{
			return 4001;
		} 
		catch (BoxServerException e) 
		{
			return 4001;
		} 
		catch (AuthFatalFailureException e) 
		{
			return 6002;
		}
		return 4000;
	}

	public int delete(String id, String path, boolean isFolder)
	{
		try
		{
			if (isFolder)
			{
				// The argument true asks for a recursive delete, so the folder's contents are
				// removed with it.
				BoxFolderDeleteRequestObject requestObject = BoxFolderDeleteRequestObject.deleteFolderRequestObject(true);
				boxClient.getFoldersManager().deleteFolder(id, requestObject);
	
			} else
			{
				boxClient.getFilesManager().deleteFile(id, null);
			}
		} 
		catch (BoxRestException e) 
		{
			return 4001;
		} 
		catch (BoxServerException e) 
		{
			return 4001;
		} 
		catch (AuthFatalFailureException e) 
		{
			return 6002;
		} 
		return 4000;
	}

	public int rename(String id, String newPath, boolean isFolder)
	{
		// Only the part after the last slash is sent as the new name. For example, "/docs/a.txt"
		// gives "a.txt", and a path with no slash is used whole because lastIndexOf returns -1 and
		// adding 1 gives 0. The item itself is found by id, not by path.
		String folderName = newPath.substring(newPath.lastIndexOf("/")+1);
        if(isFolder)
        {
   	         BoxFolderRequestObject requestObject = BoxFolderRequestObject.updateFolderRequestObject();
   	         requestObject.setName(folderName);
   	         try 
   	         {
   	        	 boxClient.getFoldersManager().updateFolderInfo(id, requestObject);
			} 
   	         catch (UnsupportedEncodingException arg1) 
   	         {
   		         	return 4001;
			} 
   	         catch (BoxRestException e) 
   	         {
   	        	 	return 4001;
			} 
   	         catch (BoxServerException e) 
   	         {
   	        	 	return 4001;
			}
   	         catch (AuthFatalFailureException e) 
   	         {
			 		return 6002;
   	         }
        }
        else
        {
   	         BoxFileRequestObject requestObject = BoxFileRequestObject.getRequestObject();
   	         requestObject.setName(folderName);
   	         try 
   	         {
   	        	 boxClient.getFilesManager().updateFileInfo(id, requestObject);
			} 
   	         catch (UnsupportedEncodingException arg1) 
   	         {
   		         	return 4001;
			} 
   	         catch (BoxRestException e) 
   	         {
   	        	 	return 4001;
			} 
   	         catch (BoxServerException e) 
   	         {
   	        	 	return 4001;
			}
   	         catch (AuthFatalFailureException e) 
   	         {
   		     	    return 6002;
   	         }
        }
	
		return 4000;
	}

	public int move(String itemId, String destinationId, boolean isFolder)
	{
		// A null or empty destination means the root folder "0".
		if (destinationId == null || (destinationId != null && destinationId.length() == 0))
		{
			destinationId = "0";
		}
		
		if (isFolder)
		{
			BoxFolderRequestObject requestObject = BoxFolderRequestObject.updateFolderRequestObject();
			// Only the parent is set, so the item keeps its name and moves under destinationId.
			requestObject.setParent(destinationId);
			try
			{
				boxClient.getFoldersManager().updateFolderInfo(itemId, requestObject);
			}
			catch (UnsupportedEncodingException arg1)
			{
				return 4001;
			}
			catch (BoxRestException e)
			{
				return 4001;
			}
			catch (BoxServerException e)
			{
				return 4001;
			}
			catch (AuthFatalFailureException e) 
			{
			 	   return 6002;
			}
		}
		else
		{
			BoxFileRequestObject requestObject = BoxFileRequestObject.getRequestObject();
			requestObject.setParent(destinationId);
			try
			{
				boxClient.getFilesManager().updateFileInfo(itemId, requestObject);
			}
			catch (UnsupportedEncodingException arg1)
			{
				return 4001;
			}
			catch (BoxRestException e)
			{
				return 4001;
			}
			catch (BoxServerException e)
			{
				return 4001;
			}
			catch (AuthFatalFailureException e) 
			{
			 	   return 6002;
		    }
		}
		return 4000;
	}

	public int copy(String itemId, String destinationId, String parentPath, String dstPath, FileInfoParcel fileInfo)
	{
		if (destinationId == null || (destinationId != null && destinationId.length() == 0))
		{
			destinationId = "0";
		}
		// The parent path for the copy is dstPath up to its last slash. For example, "/a/b/c.txt"
		// gives "/a/b", "/c.txt" gives an empty string, and a path with no slash is rejected.
		int idx = dstPath.lastIndexOf("/");

		if (idx == -1)
		{
			return 4001;
		}

		String realPath = dstPath.substring(0, idx);
		BoxFile file = null;

		BoxItemRequestObject.getRequestObject();
		BoxItemCopyRequestObject requestObject2 = BoxItemCopyRequestObject.copyItemRequestObject(destinationId);

		requestObject2.getRequestExtras().addField("modified_at");
		requestObject2.getRequestExtras().addField("size");
		requestObject2.getRequestExtras().addField("name");
		try {
			// Always goes through the files manager, and the result is recorded as a file with the
			// name, time and size returned by the server.
			file = boxClient.getFilesManager().copyFile(itemId, requestObject2);
			FileInfo newFileInfo = new FileInfo();
			newFileInfo.id = file.getId();
			newFileInfo.isFolder = false;
			newFileInfo.parentPath = realPath;
			newFileInfo.name = file.getName();
			newFileInfo.updateTime = getModifyDate(file.getModifiedAt());
			newFileInfo.size = file.getSize().longValue();
			fileInfo.setFileInfo(newFileInfo);
		} catch (BoxRestException e) {
			return 4001;
		} catch (BoxServerException e) {
			return 4001;
		} 
		catch (AuthFatalFailureException e) 
		{
			   return 6002;
		}
		
		return 4000;
	}

	public int isEmpty(String id, String path)
	{
		try
		{
			// 4001 here means either that the folder has children or that the request failed. The
			// caller cannot tell these two cases apart from the code alone.
			BoxCollection collection = boxClient.getFoldersManager().getFolderItems(id, null);
			long size = collection.getTotalCount();
			if (size > 0)
			{
				return 4001;
			} else
			{
				return 4000;
			}
		} catch (BoxRestException e)
		{
			return 4001;
		} catch (BoxServerException e)
		{
			return 4001;
		} 
		catch (AuthFatalFailureException e) 
		{
		 	   return 6002;
	    }
	}

	public int getProperty(String id, int seq, FileProperty fileProperty)
	{
		try
		{
			// Totals are added onto the caller's FileProperty without resetting it, so it must
			// start at zero. After a failure, partial totals stay in it.
			scanProperty(id, fileProperty);
			
		} 
		catch (BoxRestException e) 
		{
			return 4001;
		} 
		catch (BoxServerException e) 
		{
			return 4001;
		} 
		 catch (AuthFatalFailureException e) 
	    {
		 	   return 6002;
	    }
		// entryNo is set only when the whole scan succeeds.
		fileProperty.entryNo = seq;
		return 4000;
	}

	/* Recursively adds up file and folder counts and total size below the given folder */
	private void scanProperty(String id, FileProperty fileProperty) throws BoxRestException, BoxServerException, AuthFatalFailureException
	{
		int offset = 0;
		BoxCollection collection;
		ArrayList<BoxTypedObject> entries;
		do
		{
			BoxPagingRequestObject object = BoxPagingRequestObject.pagingRequestObject(100, offset);
			object.getRequestExtras().addField("size");
			collection = boxClient.getFoldersManager().getFolderItems(id, object);

			entries = collection.getEntries();
			for (int i = 0; i < entries.size(); i++)
			{
				BoxTypedObject entry = entries.get(i);
				BoxItem boxItem = (BoxItem)entry;
				// A folder is counted and then scanned depth-first, so the recursion depth follows
				// how deeply folders are nested. Only files add to the size.
				if (entry instanceof BoxAndroidFolder)
				{
					fileProperty.folderCount++;
					scanProperty(boxItem.getId(), fileProperty);

				} else
				{
					fileProperty.size += boxItem.getSize();
					fileProperty.fileCount++;
				}
			}
			// Paging follows the same offset rule as getFileList.
			offset += entries.size();
		}
		while (entries.size() > 0 && offset < collection.getTotalCount());
	}

	/**
	 * Close errors are ignored, so the cleanup in download's finally block cannot replace the code
	 * already chosen.
	 */
	private void closeQuietly(Closeable c)
	{
		if (c == null)
			return;
		try
		{
			c.close();
		}
		catch (IOException e)
		{
		}
	}

	public int download(String src, String dest, long size, String pkgName, String classname)
	{
		Intent intent = new Intent();
		// Every progress broadcast carries these fixed request and response extras and goes only
		// to the given package and action.
		intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1005);
		intent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
		intent.setPackage(pkgName);
		intent.setAction(classname);

		int bytesTransferred = 0;
		int bytesRead = 0;

		InputStream netStream = null;
		FileOutputStream out = null;
		byte[] buf = new byte[4096];
		try
		{
			netStream = boxClient.getFilesManager().downloadFile(src, null);
			// The stream is stored both locally, for the finally block, and in the field, so
			// cancelAction can reach it.
			mDownloadOutputStream = out = new FileOutputStream(dest);
			
			while (-1 != (bytesRead = netStream.read(buf)))
			{
				mDownloadOutputStream.write(buf, 0, bytesRead);
				bytesTransferred += bytesRead;
				// The SIZE extra is overwritten with the running total before each broadcast. For
				// example, a 10000-byte file read in full 4096-byte chunks broadcasts 4096, 8192
				// and then 10000.
				intent.putExtra("com.privenex.filemanager.webstorage.SIZE", bytesTransferred);
				context.sendBroadcast(intent);

			}

			if (netStream != null)
				netStream.close();
			if (mDownloadOutputStream != null)
				mDownloadOutputStream.close();

		} catch (BoxRestException e)
		{
			return 4001;
		} catch (BoxServerException e)
		{
			return 4001;
		} catch (IOException e)
		{
			return 4001;
		} 
		catch (AuthFatalFailureException e) 
	    {
		 	   return 6002;
	    }
		finally
		{
			closeQuietly(netStream);
			closeQuietly(out);
		}
		return 4000;
	}

	public int upload(String src, String parentPath, String parentId, String path, FileInfoParcel fileInfo, String packageName, String className)
	{
		String id = null;
		if(parentPath.equals("/"))
			id = "0";
		else
			id = parentId;
		
		BoxFileUploadRequestObject requestObject = null;
		File file = new File(src);
		// The local file name after the last slash becomes the remote name.
		String fileName = src.substring(src.lastIndexOf("/") + 1);
		BoxFile newLocalFile = null;

		try
		{
			// With no path, the file is uploaded as a new file into folder id. Otherwise path is
			// taken as the id of an existing file, and a new version of it is uploaded.
			if (path == null || path.length() == 0)
			{
				requestObject = BoxFileUploadRequestObject.uploadFileRequestObject(id, fileName, file);

			} else
			{
				requestObject = BoxFileUploadRequestObject.uploadNewVersionRequestObject(fileName, file);
				requestObject.getRequestExtras().addQueryParam("id", path);
			}
			requestObject.getRequestExtras().addField("modified_at");
			requestObject.getRequestExtras().addField("size");
			requestObject.getRequestExtras().addField("name");

			if (path == null || path.length() == 0)
				newLocalFile = boxClient.getFilesManager().uploadFile(requestObject);
			else
				newLocalFile = boxClient.getFilesManager().uploadNewVersion(path, requestObject);
			FileInfo newFileInfo = new FileInfo();
			newFileInfo.id = newLocalFile.getId();
			newFileInfo.isFolder = false;
			newFileInfo.parentPath = parentPath;
			newFileInfo.name = fileName;
			newFileInfo.updateTime = getModifyDate(newLocalFile.getModifiedAt());
			newFileInfo.size = newLocalFile.getSize().longValue();
			fileInfo.setFileInfo(newFileInfo);
		} catch (BoxRestException e)
		{
			return 4001;
		} catch (BoxServerException e)
		{
			return 4001;
		} 
		catch (AuthFatalFailureException e) 
		{
		 	   return 6002;
		}catch (InterruptedException e) 
		{
			return 4001;
		} catch (BoxJSONException e) 
		{
			return 4001;
		}

		return 4000;
	}

	public int update(String src, String parentPath, String path, FileInfoParcel fileInfo)
	{

		File file = new File(src);
		String fileName = src.substring(src.lastIndexOf("/") + 1);
		BoxFile newLocalFile = null;
		try
		{

			// Always uploads a new version of the remote file whose id is path, under the local
			// file's name.
			BoxFileUploadRequestObject requestObject = BoxFileUploadRequestObject.uploadNewVersionRequestObject(fileName, file);
			requestObject.getRequestExtras().addQueryParam("id", path);
			requestObject.getRequestExtras().addField("modified_at");
			requestObject.getRequestExtras().addField("size");
			requestObject.getRequestExtras().addField("name");
			newLocalFile = boxClient.getFilesManager().uploadNewVersion(path, requestObject);
			FileInfo newFileInfo = new FileInfo();
			newFileInfo.id = newLocalFile.getId();
			newFileInfo.isFolder = false;
			newFileInfo.parentPath = parentPath;
			newFileInfo.name = fileName;
			newFileInfo.updateTime = getModifyDate(newLocalFile.getModifiedAt());
			newFileInfo.size = newLocalFile.getSize().longValue();
			fileInfo.setFileInfo(newFileInfo);
		} catch (BoxRestException e)
		{
			return 4001;
		} catch (BoxServerException e)
		{
			return 4001;
		} 
		catch (AuthFatalFailureException e) 
		{
			   return 6002;
	    }
		catch (InterruptedException e) 
		{
			return 4001;
		}
		return 4000;
	}

	/**
	 * Closes only the current download's output stream, and returns 4020 whether or not one was
	 * open.
	 */
	public int cancelAction() throws IOException
	{
		if (mDownloadOutputStream != null)
			mDownloadOutputStream.close();

		return 4020;
	}

	public String getAuthToken()
	{
		return authToken;
	}
	
	public String getAuthToken2()
	{
		return accessToken;
	}

	/**
	 * Writes the shared static token fields, then authenticates the client with them, so later
	 * calls use these tokens until a refresh replaces them.
	 */
	public void setAuthToken(String authToken, String key)
	{
		this.authToken = authToken;
		this.accessToken = key;
		// Loads the stored refresh and access tokens into the client (the token's setters are private).
		java.util.HashMap<String, Object> token = new java.util.HashMap<String, Object>();
		token.put(BoxOAuthToken.FIELD_REFRESH_TOKEN, this.authToken);
		token.put(BoxOAuthToken.FIELD_ACCESS_TOKEN, this.accessToken);
		boxClient.authenticate(new BoxOAuthToken(token));
	}
	public String getAccountId()
	{
		return this.accountId;
	}
	/**
	 * Converts the server's timestamp string to epoch milliseconds. If parsing fails, it returns
	 * 0, which marks the item with the epoch time.
	 */
	private long getModifyDate(String date)
	{
		Calendar cal;
		try 
		{
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
			Date d = formatter.parse(date.toString());
			cal = Calendar.getInstance();
			cal.setTime(d);
		} 
		catch (ParseException e) 
		{
			return 0;
		}
	
	    return cal.getTimeInMillis();
	
	}

	/**
	 * Clears only the stored token strings. The client's current authentication is left as it is.
	 */
	public void clearToken()
	{
		this.authToken = null;
		this.accessToken = null;
	}
	/**
	 * Makes no request to the server and always returns 4000.
	 */
	public int logout() 
	{
		return 4000;
	}
}
