/*
 * Wraps a remote cloud-storage API for the file manager. Each public operation builds a parameter
 * map and sends it through the API handler made in the constructor, then turns the reply into
 * FileInfo or FileProperty data and an int status: 4000 on the success paths, 4001 on failures.
 * Login shows an activity and blocks on a WebStorageListener until another thread resumes it; the
 * static tokens, filled by setAuthToken, then decide the result. Transfers first get a file token,
 * then move bytes over plain HTTP to the returned redirect URL. Download shares its output stream
 * with cancelAction.
 */
package com.privenex.filemanager.webstorage.polink.ucloud;

import android.content.Context;
import android.content.Intent;

import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.parcel.FileProperty;
import com.kt.openplatform.sdk.KTOpenApiHandler;
import com.veltazo.office.reader.team.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.BasicManagedEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class UCloudServiceOperation {
	
	/**
	 * Set by download for each transfer and closed by cancelAction from another caller. Closing it
	 * mid-loop makes the next write throw IOException, so download then returns 4001.
	 */
	private OutputStream mDownLoadOutputStream;	
	/**
	 * Static, and replaced on every login call, so whoever resumes it must reach it through this
	 * field after login has started.
	 */
	static public WebStorageListener wsListener;
	
	public static String API_KEY = 			"YOUR_API_KEY";
	public static String API_SECRET = 		"YOUR_API_SECRET";
	
	/**
	 * Every remote call goes through this single handler. setAuthToken must run before calls that
	 * need the user's access token.
	 */
	private KTOpenApiHandler m_apiHandler = null;
	/**
	 * Static, so the tokens are shared by every instance. Login reads these after it wakes to
	 * decide between 4000 and 4001.
	 */
	public static String accessToken;
	public static String secretToken;
	public static String accountId;
	
	private Context context;
	
	public UCloudServiceOperation(Context context) {
		this.context = context;
		m_apiHandler = KTOpenApiHandler.createHandler(API_KEY, API_SECRET);
	}
	
	public int login( String id, String password )
	{
		// A fresh listener starts with mResumed false, so a resume left over from an earlier login
		// cannot let this one through early.
		wsListener = new WebStorageListener();

		Intent intent = new Intent(context, UCloudActivity.class);
		// NEW_TASK is needed because the Context may not be an Activity, and starting an activity
		// from any other Context needs this flag.
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		intent.addFlags( Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
		intent.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
		context.startActivity( intent ); // UCloudActivity를 노출시켜 주는 부분으로 로그인 수행을 위한 UI가 표현됩니다.

		try { // resumeWebStorageData()가 호출될 때까지 현재 스레드는 wait()에서 대기합니다.
			// This blocks the calling thread with no timeout until resumeWebStorageData is called
			// on this same listener.
			wsListener.pauseWebStorageData();
		} catch (InterruptedException e) {
			return 4001;
		}
		
		return ( null == accessToken || null == secretToken ) ? 4001 : 4000;
	}
	
	public int logout()
	{
		// Makes no remote call and leaves the stored tokens as they are; clearToken is the method
		// that nulls them.
		return 4000;
	}
	public int cancelAction() throws IOException
	{
		// download cancel
		
		if( mDownLoadOutputStream != null )
		{
			// Only the stream is closed; the HTTP response and its input stream stay open, and
			// download learns of the cancel through its next write.
			mDownLoadOutputStream.close();
		}
		
		return 4020;
	}
	
	/* path가 "/"인 경우 getRootFolderId()로 찾은 폴더를 Root로 취급합니다. */
	public int getFileList( String id, String path, ArrayList<FileInfoParcel> fileList ) {		
		/* 폴더 및 파일의 이름, 크기, 수정 날짜 정보를 내려 받아 FileInfoParcel로 포장하여 fileList에 담습니다. */
		
		if( path.equals( "/" ) ) {
			// Only the literal "/" is mapped to the root folder; any other path uses the caller's
			// id as given.
			try {
				id = getRootFolderId();
			} catch (JSONException e) {
				return 4001;
			}
		}
				
		HashMap<String, ?> resultData = null;
		HashMap param = new HashMap();
		param.put("folder_id", id);		
		// The reply map holds "Files" and "Folders" lists of JSONObject entries; both are read
		// without a null check below.
		resultData = m_apiHandler.call("1.0.UCLOUD.BASIC.GETCONTENTS", param, null, true);
		/* 열람하고자 하는 폴더의 ID로 API 호출 (파일, 폴더 리스트 반환) */
		
		ArrayList fileListArray = (ArrayList) resultData.get("Files");
		ArrayList folderListArray = (ArrayList) resultData.get("Folders");
		
		try {
			// Files are added before folders, so fileList keeps that order, appended after
			// whatever the caller already put in it.
			for (int i=0; i < fileListArray.size(); i++) {
				FileInfo fileInfo = new FileInfo();
				FileInfoParcel fileParcel = new FileInfoParcel();
				
				fileInfo.id		 = (String) ((JSONObject)fileListArray.get(i)).get("file_id");
				fileInfo.isFolder  = false;
				fileInfo.parentPath= path;
				fileInfo.name	 = (String) ((JSONObject)fileListArray.get(i)).get("file_name");
				fileInfo.updateTime= getModifyDate( (String)((JSONObject)fileListArray.get(i)).get("modify_date"));
				fileInfo.size	   = Long.parseLong((String) ((JSONObject)fileListArray.get(i)).get("file_size"));
				
				fileParcel.setFileInfo(fileInfo);
				fileList.add(fileParcel);
			}
			
			for (int i=0; i < folderListArray.size(); i++) {
				FileInfo folderInfo = new FileInfo();
				FileInfoParcel folderParcel = new FileInfoParcel();
				
				folderInfo.id		   = (String) ((JSONObject)folderListArray.get(i)).get("folder_id");
				folderInfo.isFolder    = true;
				folderInfo.parentPath  = path;
				folderInfo.name	   = (String) ((JSONObject)folderListArray.get(i)).get("folder_name");
				// Costs one extra GETFOLDERINFO call per folder, so a listing of n folders makes
				// n+1 remote calls, plus one more when the path is "/".
				folderInfo.updateTime  = getFolderDate( folderInfo.id );
				
				folderParcel.setFileInfo(folderInfo);
				fileList.add(folderParcel);
			}
		} catch (JSONException e) {
			return 4001;
		}
		
		return 4000;
	}

	public int createFolder( String id, String path, String newFolderName, FileInfoParcel folderInfoParcel)
	{	
		if( path.equals( "/" ) ) {
			try {
				id = getRootFolderId();
			} catch (JSONException e) {
				return 4001;
			}
		}
		
		HashMap param = new HashMap();
		param.put("folder_id", id);
		param.put("folder_name", newFolderName);
		
		HashMap<String, ?> resultData = m_apiHandler.call("1.0.UCLOUD.BASIC.CREATEFOLDER", param, null, true);
		// Only "201" counts as created here, while delete and rename accept "200" or "204".
		if( !((String)resultData.get("result_code")).equals("201") )//SUCCESS_CREATE
		{
			return 4001;
		}
		
		FileInfo folderInfo = new FileInfo();
		folderInfo.id = (String)resultData.get("folder_id");
		folderInfo.isFolder = true;
		folderInfo.parentPath = path;
		folderInfo.name = newFolderName;
		// Uses the device clock rather than a server time, since the create reply is only read for
		// folder_id.
		folderInfo.updateTime = System.currentTimeMillis();
		folderInfoParcel.setFileInfo(folderInfo);
		
		return 4000;
	}
	
	public int delete( String id, String type, boolean folder )
	{
		/* id는 삭제 하고자 하는 파일 또는 폴더의 ID를 갖습니다. */
		HashMap<String, ?> resultData = null;
		
		if( folder )
		{
			HashMap param = new HashMap();
			param.put("folder_id", id);		
			resultData = m_apiHandler.call("1.0.UCLOUD.BASIC.DELETEFOLDER", param, null, true);
		}
		else 
		{
			HashMap param = new HashMap();
			param.put("file_id", id);	
			resultData = m_apiHandler.call("1.0.UCLOUD.BASIC.DELETEFILE", param, null, true);			

		}
		// Either status code counts as success, and the same check is used for both file and
		// folder deletion.
		if( ((String)resultData.get("result_code")).equals("204") || ((String)resultData.get("result_code")).equals("200"))
		{
			return 4000;
		} else 
		return 4001;
	}
	
	public int rename( String id, String newName, boolean folder )
	{
		HashMap<String, ?> resultData = null;
		HashMap param = new HashMap();
		
		
		// Keeps only the part after the last "/": "docs/a.txt" becomes "a.txt", and a name with no
		// slash gives lastIndexOf -1, so the whole string is kept.
		String file_name = newName.substring(newName.lastIndexOf("/")+1);
		
		if( folder )
		{
			param.put("folder_id", id);		
			param.put("folder_name", file_name);
			resultData = m_apiHandler.call("1.0.UCLOUD.BASIC.MODIFYFOLDERINFO", param, null, true);
		}
		else 
		{
			// Guesses the MIME type from the extension; the result can be null for an unknown
			// extension, and it is sent as is.
			String content_type = URLConnection.getFileNameMap().getContentTypeFor(file_name);
			param.put("file_id", id);		
			param.put("file_name", file_name);
			param.put("mediaType", content_type);
			resultData = m_apiHandler.call("1.0.UCLOUD.BASIC.MODIFYFILEINFO", param, null, true);	
		}
		
		/* 파일의 변경된 이름을 갖는 String으로 API 호출 결과 파악 */
		if( ((String)resultData.get("result_code")).equals("204") || ((String)resultData.get("result_code")).equals("200"))
		{
			return 4000;
		}
		return 4001;
	}
	
	public int isEmpty( String id, String path ) {
		
		HashMap<String, ?> resultData = null;
		HashMap param = new HashMap();
		param.put("folder_id", id);		
		resultData = m_apiHandler.call("1.0.UCLOUD.BASIC.GETCONTENTS", param, null, true);
		
		ArrayList fileListArray = (ArrayList) resultData.get("Files");
		ArrayList folderListArray = (ArrayList) resultData.get("Folders");
		
		// Only direct children are checked; one GETCONTENTS call is made, with no recursion.
		if ((fileListArray.size()>0) || (folderListArray.size()>0)) {
			return 4001; // False - Not Empty 
		} else {
			return 4000; // True - Empty
		}
	}

	public int getProperty( String id, int entryNo, FileProperty property )
	{
		try {
			// Totals are added onto whatever property already holds. If a later folder throws, the
			// earlier folders' counts stay in property even though 4001 is returned.
			scanProperty( id, property );
		} catch (NumberFormatException e) {
			return 4001;
		} catch (JSONException e) {
			return 4001;
		}
		
		property.entryNo = entryNo;
		
		return 4000;
	}
	
	/* 하위 폴더까지 재귀적으로 탐색하여 파일 수, 폴더 수, 전체 크기를 property에 누적합니다. */
	private void scanProperty(String id, FileProperty property) throws NumberFormatException, JSONException {
		HashMap<String, ?> resultData = null;
		HashMap param = new HashMap();
		param.put("folder_id", id);
		
		resultData = m_apiHandler.call("1.0.UCLOUD.BASIC.GETCONTENTS", param, null, true);
		
		ArrayList fileListArray = (ArrayList) resultData.get("Files");
		ArrayList folderListArray = (ArrayList) resultData.get("Folders");
		
		// Each folder costs one GETCONTENTS call, and the recursion goes depth-first. For a root
		// with 2 files of 10 and 5 bytes and one empty subfolder, the result is fileCount 2, size
		// 15 and folderCount 1, from 2 calls.
		property.fileCount += fileListArray.size();
		for (int i=0; i<fileListArray.size(); i++) {
			property.size += Long.parseLong(((JSONObject) fileListArray.get(i)).getString("file_size"));
		}
		
		for (int i=0; i<folderListArray.size(); i++) {
			property.folderCount++;
			scanProperty(((JSONObject)folderListArray.get(i)).getString("folder_id"), property);
		}
	}

	
	public int download( String id, String targetPath, long size, String packageName, String action )
	{
		Intent iDownload = new Intent();
		// The same Intent object is reused for every progress broadcast; only the SIZE extra
		// changes between sends.
		iDownload.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1005 );
		iDownload.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010 );
		iDownload.setPackage(packageName); iDownload.setAction(action);
	
		/*
		 * 1. createFileToken 호출로 redirect_url, file_token 확보
		 * 2. url = 'redirect_url'?api_token={apitoken}&file_token={filetoken}
		 * 3. 해당 url에 연결하여 스트림을 읽고 파일로 저장
		 */
		HashMap<String, ?> resultData = null;
		HashMap param = new HashMap();
		param.put("file_id", id);
		param.put("transfer_mode", "DN");
		// transfer_mode "DN" asks for a download token. The redirect URL and file token that come
		// back are joined with a fresh API token into the GET URL.
		resultData = m_apiHandler.call("1.0.UCLOUD.BASIC.CREATEFILETOKEN", param, null, true);
		String fileToken = (String) resultData.get("file_token");
		
		String url_str = String.format("%s?api_token=%s&file_token=%s", (String)resultData.get("redirect_url"), m_apiHandler.makeApiToken(), fileToken);
		
		URL url = null;
			try {
				url = new URL(url_str);
			} catch (MalformedURLException e) {
				return 4001;
			}
		
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet get = new HttpGet(url.toString());	
			
			// Execute query
			HttpResponse response = httpclient.execute(get);
			// A non-200 reply returns before the target file is opened, so no local file is
			// created or truncated in that case.
			if(200 != response.getStatusLine().getStatusCode())
			{
				return 4001;
			}
			if(200 == response.getStatusLine().getStatusCode())
			{
				mDownLoadOutputStream = new FileOutputStream( targetPath ); 
				BasicManagedEntity entity = (BasicManagedEntity) response.getEntity();
				InputStream is = entity.getContent(); 
				int iReadBytes = 0;
				int iTotalSendBytes = 0;
				// Reads in chunks of up to 4096 bytes and broadcasts the running total after each
				// one, so a 10000-byte file sends totals such as 4096, 8192 and 10000.
				byte[] buf = new byte[4096]; 
				while( -1 != (iReadBytes = is.read(buf)))
				{
					mDownLoadOutputStream.write(buf, 0, iReadBytes);
					// An int counter, so totals past Integer.MAX_VALUE bytes wrap negative.
					iTotalSendBytes += iReadBytes;
					/* 작업 진행 중 전송 상태를 broadcast */	
					iDownload.putExtra("com.privenex.filemanager.webstorage.SIZE", iTotalSendBytes );
					context.sendBroadcast( iDownload );
				}
				mDownLoadOutputStream.close();
				
			}
		} catch (ClientProtocolException e) {
			return 4001;
		} catch (IOException e) {
			return 4001;
		}	
		return 4000;
	}   
	
	public int upload( String targetPath, String parentPath, String id, FileInfoParcel fileParcel )
	{
		  if( parentPath.equals( "/" ) ) {
	      try {   
	        id = getRootFolderId();
	      } catch (JSONException e) {
	        return 4001;
	      }
	     }
		
		String file_name = targetPath.substring(targetPath.lastIndexOf("/")+1);
		
		String content_type = URLConnection.getFileNameMap().getContentTypeFor(file_name);
		// The platform map knows no type for .hwp, so this extension gets an explicit type; other
		// unknown extensions keep null.
		if( content_type == null && FmFileUtil.getFileExtString(file_name).equals("hwp") )
		{
			content_type = "application/hwp";
		}
		
		HashMap<String, ?> resultData = null;
		HashMap<String, ?> resultData2 = null;
		HashMap param = new HashMap();
		param.put("folder_id", id);
		param.put("mediaType", content_type);
		param.put("file_name", file_name);
		//1. invoke createFile API
		resultData = m_apiHandler.call("1.0.UCLOUD.BASIC.CREATEFILE", param, null, true);
		if( !((String)resultData.get("result_code")).equals("201") )// SUCCESS_CREATE
		{
			return 4001;
		}
		  
				//2. invoke createFileToken API 
				String file_id  = (String) resultData.get("file_id");
				HashMap tokenParam = new HashMap();
				tokenParam.put("file_id", file_id);
				tokenParam.put("transfer_mode", "UP");	
				resultData2 = m_apiHandler.call("1.0.UCLOUD.BASIC.CREATEFILETOKEN", tokenParam, null, true);
	
				//3. put file to redirect_url with api_token and file_token
				String fileToken = (String) resultData2.get("file_token");
				String region_url = (String) resultData2.get("redirect_url");
				
				long fileSize;
				try {
					FileInputStream fin= new FileInputStream(targetPath);
					File f = new File(targetPath);
					fileSize = f.length();
					// The whole file is held in memory, and its length is cast to int, so files
					// over Integer.MAX_VALUE bytes do not fit.
					byte[] bytebuffer= new byte[(int) f.length()]; //파일 자체를 바이트 어레이로 변환 
		            fin.read(bytebuffer);
		            String apitoken =  m_apiHandler.makeApiToken(); //make api token string ---Base64 encoded
		           
		            HttpClient client = new DefaultHttpClient();
		            String url = region_url+"?api_token="+apitoken+"&file_token="+fileToken;
		            HttpPut putRequest = new HttpPut(url);
		            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(bytebuffer);
		            putRequest.setEntity(byteArrayEntity);
		            
					// A response status outside the 2xx range counts as a failed upload.
					HttpResponse putResponse = client.execute(putRequest);
					if( putResponse.getStatusLine().getStatusCode() / 100 != 2 )
					{
						return 4001;
					}
				} catch (FileNotFoundException e) {
					return 4001;
				} catch (ClientProtocolException e) {
					return 4001;
				} catch (IOException e) {
					return 4001;
				}
			// UI를 위한 파트
			FileInfo fileInfo = new FileInfo();
			// The id comes from the CREATEFILE reply, not the token reply, and the size is the
			// local file length read before the PUT.
			fileInfo.id = (String) resultData.get("file_id");
			fileInfo.isFolder = false;
			fileInfo.parentPath = parentPath;
			fileInfo.name = file_name;
			fileInfo.updateTime = System.currentTimeMillis(); 
		    fileInfo.size = fileSize;
			fileParcel.setFileInfo(fileInfo);
		
	    return 4000;
	}
	    
	/**
	 * Overwrites the content of an existing remote file id: it skips CREATEFILE, asks for an "UP"
	 * token straight away, and does no "/" root lookup, since the id is used as given.
	 */
	public int update( String targetPath, String parentPath, String id, FileInfoParcel getfile )
	{
		HashMap<String, ?> resultData = null;

		HashMap param = new HashMap();
		param.put("file_id", id);
		param.put("transfer_mode", "UP");
		
		resultData = m_apiHandler.call("1.0.UCLOUD.BASIC.CREATEFILETOKEN", param, null, true);
		
		String fileToken = (String) resultData.get("file_token");
		String region_url = (String) resultData.get("redirect_url");
		
		long fileSize;
		try {
			FileInputStream fin = new FileInputStream(targetPath);
		
			File f = new File (targetPath);
			fileSize = f.length();
			
			byte[] bytebuffer= new byte[(int) f.length()]; 
	        fin.read(bytebuffer);
	        String apitoken =  m_apiHandler.makeApiToken(); //make api token string ---Base64 encoded

	        DefaultHttpClient client = new DefaultHttpClient();
	        String url = region_url+"?api_token="+apitoken+"&file_token="+fileToken;
            HttpPut putRequest = new HttpPut(url);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(bytebuffer);
            putRequest.setEntity(byteArrayEntity);
            
	        HttpResponse putResponse = client.execute(putRequest);
	        // Integer division keeps only the hundreds digit: 200 and 204 give 2 and pass, while
	        // 404 gives 4 and returns 4001.
	        if( putResponse.getStatusLine().getStatusCode() / 100 != 2 )
	        {
	        	return 4001;
	        }
	        
		} catch (FileNotFoundException e) {
			return 4001;
		} catch (ClientProtocolException e) {
			return 4001;
		} catch (IOException e) {
			return 4001;
		}
		
		// The name is taken from the local path, so the returned FileInfo shows the local file
		// name.
		String file_name = targetPath.substring(targetPath.lastIndexOf("/")+1);
		FileInfo fileInfo = new FileInfo();
		fileInfo.id = id;
		fileInfo.isFolder = false;
		fileInfo.parentPath = parentPath;
		fileInfo.name = file_name;
		fileInfo.updateTime = System.currentTimeMillis(); 
	    fileInfo.size = fileSize;
		getfile.setFileInfo(fileInfo);
		
		
		return 4000;
	}
	
	/* 사용자 정보의 폴더 중 ucloud_folder_name 리소스와 이름이 같은 폴더의 ID를 반환합니다. 없으면 빈 문자열을 반환합니다. */
	private String getRootFolderId() throws JSONException {
		String rootFolderId = "";
		
		HashMap<String, ?> resultData = null;
		// Takes no parameters. The match is an exact, case-sensitive comparison with a string
		// resource, and the first matching folder wins.
		resultData = m_apiHandler.call("1.0.UCLOUD.BASIC.GETUSERINFO", null, null, true);
		
		ArrayList folderListArray = (ArrayList) resultData.get("Folders");
		int size = folderListArray.size();
		for (int i=0 ; i<size ; i++) {
			if (((String)((JSONObject) folderListArray.get(i)).get("folder_name")).equals( context.getResources().getString(R.string.ucloud_folder_name) ))
			{
				rootFolderId = (String) ((JSONObject) folderListArray.get(i)).get("folder_id");
				break;
			}
		}
		return rootFolderId;
	}
	// 폴더는 생성 날짜를 수정 시간으로 사용합니다.
	private long getFolderDate( String folderId ) {
		HashMap<String, ?> resultData = null;
		HashMap param = new HashMap();
		param.put("folder_id", folderId);
		
		resultData = m_apiHandler.call("1.0.UCLOUD.BASIC.GETFOLDERINFO", param, null, true);
		
		String value = (String) resultData.get("create_date");	
		// Folders go through the same trimming parser as files, so a bad create_date gives 0
		// rather than an exception.
		return getModifyDate( value );
	}
	
	// 끝의 시간대 표기(6자)를 잘라낸 뒤 파싱합니다.
	private long getModifyDate( String value ) {
		SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
		Date date;
		try {
			// Drops the last six characters, such as a "+hh:mm" zone suffix, then parses what
			// remains in the device's default time zone. Any ParseException gives 0.
			date = input.parse(value.substring(0, value.length()-6));
		} catch (ParseException e) {
			return 0;
		}
		return date.getTime();
	}
	
	/**
	 * Only its wait/notify monitor is used here; login blocks on it and another caller releases
	 * it.
	 */
	public class WebStorageListener extends Thread{
		private boolean mResumed;

		public synchronized void pauseWebStorageData() throws InterruptedException{
			// The flag lets a resume that arrives before the pause still get through, and the loop
			// re-checks after spurious wakeups. The flag is never reset, so a listener opens only
			// once.
			while(!mResumed)
				wait();
		}

		public synchronized void resumeWebStorageData(){
			mResumed = true;
			// notify wakes one waiter, which is enough because login is the only caller that
			// pauses.
			notify();
		}
	}
	

	public String getAuthToken1(){
		return accessToken;
	}
	
	public String getAuthToken2(){
		return secretToken;
	}
	public String getAccountId(){
		return accountId;
	}
	
	public void setAuthToken(String token1, String token2){
		// The static fields are written first, because login's 4000/4001 check reads them, and
		// only then are they handed to the handler.
		UCloudServiceOperation.accessToken = token1;
		UCloudServiceOperation.secretToken = token2;
		HashMap<String, String> accessTokens = new HashMap<String, String>();
		accessTokens.put("access_token", UCloudServiceOperation.accessToken);
		accessTokens.put("token_secret", UCloudServiceOperation.secretToken);
		m_apiHandler.setAccessToken(accessTokens);
		
	}
	
	public void clearToken(){
		// Only the static copies are cleared; the handler keeps whatever setAuthToken last gave
		// it.
		accessToken = null;
		secretToken = null;
		
	}
	
}
