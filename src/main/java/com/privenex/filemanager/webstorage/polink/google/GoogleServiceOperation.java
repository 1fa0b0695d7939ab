/*
 * Wraps Google Drive file operations (listing, folder creation, delete, download, upload, update,
 * rename, emptiness check and recursive counting) behind methods that return int result codes.
 * setAccountId stores the account name, and setAuthToken then asks the device AccountManager for
 * an OAuth2 token for that account, blocks on a WebStorageListener until the token callback fires,
 * and builds the Drive client that every later operation uses. The token, login id and listener
 * are static, so all instances share them. Each operation returns 4000 when its requests finish,
 * 4001 on I/O failure, or a code from getHttpErrorCode when Drive answers with an HTTP error.
 * Downloads report progress by broadcast, and cancelAction can close the download stream from
 * another call.
 */
package com.privenex.filemanager.webstorage.polink.google;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.ParentReference;
import com.privenex.CommonContext;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.webstorage.FileProperty;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class GoogleServiceOperation {
    public static final String GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID";
    public static final String GOOGLE_CLIENT_SECRET = "YOUR_GOOGLE_CLIENT_SECRET";
    public static final String GOOGLE_APPLICATION_NAME = "WSGoogleDocs";
    /**
     * Static, so shared by every instance: seeded by setAuthToken, overwritten by a successful
     * token callback, and read when getDrive builds the credential.
     */
    public static String authToken1 = "";
    /**
     * Compared against the names of the device's Google accounts in getToken(String) to choose
     * which account is asked for a token.
     */
    public static String loginId = "";
    /**
     * Reset to false before each token request and set to true only when the user cancels it;
     * exposed through isAuthCanceled.
     */
    private boolean mAuthCanceled;
    private Context context;
    private AccountManager am;
    private Account[] accounts;
    /**
     * Built only in getDrive, so setAuthToken must run before any Drive operation.
     */
    private Drive drive;
    /**
     * Held as a field so cancelAction can close it while download is writing; the next write then
     * throws IOException and download returns 4001.
     */
    private OutputStream mDownLoadOutputStream;
    
    /**
     * Replaced on every getToken call; the token callback reads this static field, so it resumes
     * whichever listener is current when it fires.
     */
    public static WebStorageListener wsListener;
    
    public GoogleServiceOperation(Context context) {
        this.context = context;
    }
    
    /**
     * login, logout and search return 4000 without any request; sign-in instead goes through
     * setAccountId and setAuthToken.
     */
    public int login(String id, String pass) {
        return 4000;
    }
    
    public int logout() {
        return 4000;
    }
    
    public int search(String key, ArrayList<FileInfoParcel> fileInfoList) {
        return 4000;
    }
    
    /**
     * Lists the non-trashed children of one folder, following every result page, and appends one
     * FileInfoParcel per child to fileInfoList. The path "/" is queried through Drive's 'root'
     * alias; any other path uses parentId.
     */
    public int getFileList(String parentName, String parentId, String parentPath, ArrayList<FileInfoParcel> fileInfoList, FileInfoParcel parentParcel) {
        List<File> result = new ArrayList<File>();
        Drive.Files.List request;
        try {
            if(parentPath.equals("/"))  
                request = drive.files().list().setQ("'root' in parents and trashed=false");
            else 
                request = drive.files().list().setQ("'" + parentId + "' in parents and trashed=false"); 
        } catch (IOException e1) {
            // Nothing has been added to fileInfoList when this returns.
            return 4001;
        }

        // Each execute fetches one page and stores its next-page token on the same request; the
        // loop stops when the token is null or empty, so three pages cost three requests.
        do {
            try {
                FileList files = request.execute();
                result.addAll(files.getItems());
                request.setPageToken(files.getNextPageToken());
            } catch (GoogleJsonResponseException ge) {
                // For example a 404 from Drive returns 6004; entries fetched so far are dropped,
                // since nothing reaches fileInfoList until every page has loaded.
                return getHttpErrorCode(ge.getStatusCode());
            } catch (IOException e) {
                request.setPageToken(null);
                return 4001;
            }
        } while (request.getPageToken() != null && request.getPageToken().length() > 0);

        int count = result.size();
        for (int i = 0; i < count; i++) {
            File file = result.get(i);
            FileInfo fileInfo = new FileInfo();
            FileInfoParcel fileInfoParcel = new FileInfoParcel();
            if (file.getMimeType().equals("application/vnd.google-apps.folder")) fileInfo.isFolder = true;
            else fileInfo.isFolder = false;
            fileInfo.id = file.getId();
            fileInfo.parentPath = parentPath;
            fileInfo.name = file.getTitle(); 
            // The RFC 3339 text of the Drive timestamp is converted to epoch milliseconds;
            // getModifyDate returns 0 if it cannot be parsed.
            fileInfo.updateTime = getModifyDate(file.getModifiedDate().toString());
            if (fileInfo.isFolder != true) {
                // Size is set only for ordinary files: folders, Google-native types and anything
                // with export links keep FileInfo's default size.
                if (!isGoogleFormat(file.getMimeType()) && file.getExportLinks() == null) {
                    if (file.getFileSize() == null) fileInfo.size = 0;
                    else fileInfo.size = file.getFileSize();
                }
            }
            // A direct download URL wins; otherwise an exportable file gets docx, pptx, xlsx or an
            // empty format from getExportFormat, with an empty contentSrc so download takes the
            // export path.
            if (file.getDownloadUrl() != null) fileInfo.contentSrc = file.getDownloadUrl();
            else if (file.getExportLinks() != null) {
                fileInfo.exportFormat = getExportFormat(file.getMimeType());
                fileInfo.contentSrc = "";
            }
            fileInfoParcel.setFileInfo(fileInfo);
            fileInfoList.add(fileInfoParcel);
        }
        return 4000;
    }

    /**
     * The folder name is the last path segment, so "/a/b/New" creates "New"; with no parentId the
     * request carries no parent reference. On success folderInfoParcel is filled from the returned
     * id.
     */
    public int createFolder(String parentId, String path, String parentPath, FileInfoParcel folderInfoParcel) {
        
        String folderName = path.substring(path.lastIndexOf("/") + 1);
        File body = new File();
        body.setTitle(folderName);
        body.setMimeType("application/vnd.google-apps.folder");
        
        if (parentId != null && parentId.length() > 0) body.setParents(Arrays.asList(new ParentReference().setId(parentId)));

        try {
            File file = drive.files().insert(body).execute();
            FileInfo folderInfo = new FileInfo();
            folderInfo.id = file.getId(); 
            folderInfo.isFolder = true;
            folderInfo.parentPath = parentPath;
            folderInfo.name = folderName;
            // The local clock is used, not the modified time Drive returns.
            folderInfo.updateTime = System.currentTimeMillis();
            folderInfoParcel.setFileInfo(folderInfo); 
            return 4000;
        } catch (GoogleJsonResponseException ge) {
            return getHttpErrorCode(ge.getStatusCode());
        } catch (IOException e) {
            return 4001;
        }
    }

    public int delete(String fileId, String type, boolean isFolder) {
        try {
            // Drive v2 files.delete removes the file outright instead of moving it to trash; the
            // request depends only on fileId.
            Drive.Files.Delete request = drive.files().delete(fileId);
            request.execute();
            return 4000;
        } catch (GoogleJsonResponseException ge) {
            return getHttpErrorCode(ge.getStatusCode());
        } catch (IOException e) {
            return 4001;
        }
    }
    
    public int download(String id, String downloadUrl, String type, String exportFormat, String targetPath, String sendPkgName, String sendAction) {      
        
        // One intent is built up front and reused for every progress broadcast, with only its SIZE
        // extra changing per chunk.
        Intent broadLoading = new Intent();
        broadLoading.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1005);
        broadLoading.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
        broadLoading.setPackage(sendPkgName);
        broadLoading.setAction(sendAction);
        
        try {
            if (downloadUrl != null && downloadUrl.length() > 0) {
            }
            else {
                // Google documents have no direct download link and are exported instead
                String exportType;
                // An explicit exportFormat takes precedence over type; a value other than docx,
                // pptx or xlsx yields an empty URL and the method returns 4001.
                if (exportFormat != null && exportFormat.length() > 0) exportType = exportFormat;
                else exportType = type;
                        
                downloadUrl = getExportDownUrl(exportType, id);
            }
            
            if (downloadUrl != null && downloadUrl.length() > 0) {
                // Built through the Drive client's request factory, so the GoogleCredential
                // attaches the access token to this plain GET.
                HttpResponse resp = drive.getRequestFactory().buildGetRequest(new GenericUrl(downloadUrl)).execute();
                InputStream is = resp.getContent();
                mDownLoadOutputStream = new FileOutputStream(targetPath);
                byte[] buf = new byte[4096];
                int len = 0;
                int dnSize = 0;
                
                // Each read is written and then broadcast with the running total; a 10000-byte
                // body read as 4096, 4096 and 1808 bytes sends SIZE 4096, 8192 and 10000.
                while ((len = is.read(buf)) != -1) {
                    mDownLoadOutputStream.write(buf, 0, len);
                    dnSize = dnSize + len;
                    broadLoading.putExtra("com.privenex.filemanager.webstorage.SIZE", dnSize);
                    context.sendBroadcast(broadLoading);
                }
                is.close();
                mDownLoadOutputStream.close();
                
                return 4000;
            } else return 4001;
        } catch (GoogleJsonResponseException ge) {
            return getHttpErrorCode(ge.getStatusCode());
        } catch (IOException e) {
            return 4001;
        }
    }
    
    /**
     * Creates a new Drive file from the local file at path, naming it after the last path segment.
     * The MIME type comes from the system file-name map, looked up with the text after the last
     * dot ("photo.jpg" gives "jpg"; a name without a dot passes the whole name).
     */
    public int upload(String path, String parentId, String parentPath, FileInfoParcel fileInfoParcel) {
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        String exten = fileName.substring(fileName.lastIndexOf('.') + 1);
        String type = URLConnection.getFileNameMap().getContentTypeFor(exten);
        
        File body = new File();
        body.setTitle(fileName);
        body.setMimeType(type);
        
        // Without parentId the insert names no parent folder.
        if (parentId != null && parentId.length() > 0) body.setParents(Arrays.asList(new ParentReference().setId(parentId)));
        java.io.File fileContent = new java.io.File(path);
        FileContent mediaContent = new FileContent(type, fileContent);

        try {
            File file = drive.files().insert(body, mediaContent).execute();
            FileInfo fileInfo = new FileInfo();
            fileInfo.id = file.getId(); 
            fileInfo.isFolder = false;
            fileInfo.parentPath = parentPath;
            fileInfo.name = fileName;
            // The size Drive reports is kept only when positive; otherwise 0 is stored.
            fileInfo.size = file.getFileSize() > 0 ? file.getFileSize() : 0 ;
            fileInfo.contentSrc = file.getDownloadUrl();
            fileInfo.updateTime = System.currentTimeMillis();  
            fileInfoParcel.setFileInfo(fileInfo); 
            return 4000;
        } catch (GoogleJsonResponseException ge) {
            return getHttpErrorCode(ge.getStatusCode());
        } catch (IOException e) {
            return 4001;
        }
    }
    
    /**
     * Same steps as upload, but replaces the content and metadata of the existing file fileId
     * instead of inserting a new one; the returned id fills fileInfoParcel.
     */
    public int update(String path, String fileId, String parentId, String parentPath, FileInfoParcel fileInfoParcel) {
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        String exten = fileName.substring(fileName.lastIndexOf('.') + 1);
        String type = URLConnection.getFileNameMap().getContentTypeFor(exten);
        
        File body = new File();
        body.setTitle(fileName);
        body.setMimeType(type);
        
        if (parentId != null && parentId.length() > 0) body.setParents(Arrays.asList(new ParentReference().setId(parentId)));
        java.io.File fileContent = new java.io.File(path);
        FileContent mediaContent = new FileContent(type, fileContent);

        try {
            File file = drive.files().update(fileId, body, mediaContent).execute();
            FileInfo fileInfo = new FileInfo();
            fileInfo.id = file.getId();
            fileInfo.isFolder = false;
            fileInfo.parentPath = parentPath;
            fileInfo.name = fileName;
            fileInfo.size = file.getFileSize() > 0 ? file.getFileSize() : 0 ;
            fileInfo.contentSrc = file.getDownloadUrl();
            fileInfo.updateTime = System.currentTimeMillis();  
            fileInfoParcel.setFileInfo(fileInfo); 
            return 4000;
        } catch (GoogleJsonResponseException ge) {
            return getHttpErrorCode(ge.getStatusCode());
        } catch (IOException e) {
            return 4001;
        }
    }
    
    /**
     * Only the title changes, to the last segment of path; setFields("title") limits the response
     * to that field, so the returned File holds nothing else.
     */
    public int rename(String id, String path, boolean isFolder) {
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        try {
            File body = new File();
            body.setTitle(fileName);

            Drive.Files.Patch patch =drive.files().patch(id, body);
            patch.setFields("title");
            File file = patch.execute();
            
            return 4000;
        } catch (GoogleJsonResponseException ge) {
            return getHttpErrorCode(ge.getStatusCode());
        } catch (IOException e) {
            return 4001;
        }
    }
    
    /**
     * Returns 4000 only when the folder has no non-trashed children across all pages; any child,
     * or an I/O error, gives 4001.
     */
    public int isEmpty(String fileId, String path) {
        List<File> result = new ArrayList<File>();
        Drive.Files.List request;
        try {
            request = drive.files().list().setQ("'" + fileId + "' in parents and trashed=false");
        } catch (IOException e1) {
            return 4001;
        }

        do {
            try {
                FileList files = request.execute();
                result.addAll(files.getItems());
                request.setPageToken(files.getNextPageToken());
            } catch (IOException e) {
                request.setPageToken(null);
                return 4001;
            }
        } while (request.getPageToken() != null && request.getPageToken().length() > 0);
        
        if (result.size() > 0) return 4001;
        else return 4000;
    }
    
    /**
     * Adds the counts found under fileId to the values already in fileProperty; entryNo is copied
     * only when the scan completes.
     */
    public int getProperty(String fileId, int entryNo, FileProperty fileProperty) {
        try {
            scanProperty(fileId, fileProperty);
        } catch (IOException e) {
            return 4001;
        }
        fileProperty.entryNo = entryNo;
        return 4000;
    }
    
    // Counts files and folders below the given folder recursively
    private void scanProperty(String fileId, FileProperty fileProperty) throws IOException {
        
        List<File> result = new ArrayList<File>();
        Drive.Files.List request;
        // Counts are added to fileProperty and never reset, so a folder holding two files and a
        // subfolder with one file adds 1 to folderCount and 3 to fileCount.
        request = drive.files().list().setQ("'" + fileId + "' in parents and trashed=false");

        do {
            try {
                FileList files = request.execute();
                result.addAll(files.getItems());
                request.setPageToken(files.getNextPageToken());
            } catch (IOException e) {
                // A failed page clears the token, ending the loop with the children gathered so
                // far.
                request.setPageToken(null);
            }
        } while (request.getPageToken() != null && request.getPageToken().length() > 0);

        int count = result.size();
        for (int i = 0; i < count; i++) {
            File file = result.get(i);
            if (file.getMimeType().equals("application/vnd.google-apps.folder")) {
                fileProperty.folderCount++;
                // Each folder is counted before it is descended into, and the recursion goes as
                // deep as the tree.
                scanProperty(file.getId(), fileProperty);
            }
            else fileProperty.fileCount++;
        }
    }

    public String getAuthToken1() {
        return authToken1;
    }
    
    /**
     * The order matters: token1 is stored first, getToken may replace it with a fresh token while
     * this thread blocks, and only then is the Drive client built with the current authToken1.
     */
    public void setAuthToken(String token1, String token2) {
        authToken1 = token1;
        
        getToken();
        
        getDrive();
    }
    
    public void setAccountId(String id) {
        loginId = id;
    }
    
    private void getToken() {
        wsListener = new WebStorageListener();
        
        // If reading accounts throws SecurityException, it is logged and accounts keeps its
        // previous value, or is empty if there was none.
        am = (AccountManager) CommonContext.getApplicationContext().getSystemService(Context.ACCOUNT_SERVICE);
        try {
            accounts = am.getAccountsByType("com.google");
        } catch (SecurityException se) {
            CMLog.e("GoogleServiceOperation", se.getMessage());
            if (accounts == null) accounts = new Account[0];
        } 
 
        // Blocks until the auth token callback resumes this thread; with no device account of the
        // id no token is asked for, and nothing waits
        if (getToken(loginId)) try {
            wsListener.pauseWebStorageData();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    private void getDrive() {
        // The credential takes the token as it stands now; a later change to authToken1 affects
        // requests only after getDrive runs again.
        HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactory = new GsonFactory();
        GoogleCredential credential = new GoogleCredential();
        credential.setAccessToken(authToken1);
        // The root URL is the configured Google service URL with a slash appended, so API paths
        // resolve under it.
        drive = new Drive.Builder(httpTransport, jsonFactory, credential).setApplicationName(GOOGLE_APPLICATION_NAME)
                .setRootUrl(WebStorageAPI.getServiceUrl(context, "google") + "/").build();
    }
    
    /**
     * True for the Google-native MIME types listed, which getFileList treats as having no stored
     * byte size.
     */
    private boolean isGoogleFormat(String mime) {       
        return mime.equals("application/vnd.google-apps.document")
                || mime.equals("application/vnd.google-apps.presentation")
                || mime.equals("application/vnd.google-apps.spreadsheet")
                || mime.equals("application/vnd.google-apps.photo")
                || mime.equals("application/vnd.google-apps.video")
                || mime.equals("application/vnd.google-apps.form")
                || mime.equals("application/vnd.google-apps.script")
                || mime.equals("application/vnd.google-apps.drawing");
    }
    
    /**
     * Only Docs, Slides and Sheets types map to an export extension; every other type gives an
     * empty string.
     */
    private String getExportFormat(String mime) {
        String extType = "";
        
        if (mime.equals("application/vnd.google-apps.document")) extType = "docx";
        else if (mime.equals("application/vnd.google-apps.presentation")) extType = "pptx";
        else if (mime.equals("application/vnd.google-apps.spreadsheet")) extType = "xlsx";
        
        return extType;
    }
    
    /**
     * Builds the export feed URL for the format; spreadsheets are addressed with key= where the
     * other two use id=. Any other type returns an empty string, which download treats as failure.
     */
    private String getExportDownUrl(String type, String fileId) {
        String url = "";
        String docs = WebStorageAPI.getServiceUrl(context, "google");
        if (type.equals("docx")) url = docs + "/feeds/download/documents/export/Export?id=" + fileId + "&exportFormat=docx";
        else if (type.equals("pptx")) url = docs + "/feeds/download/presentations/Export?id=" + fileId + "&exportFormat=pptx";
        else if (type.equals("xlsx")) url = docs + "/feeds/download/spreadsheets/Export?key=" + fileId + "&exportFormat=xlsx";
        return url;
    }
    
    // Parses an RFC 3339 time, dropping the trailing 'Z'
    private long getModifyDate(String modifyDate) {
        SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        // The string is read as GMT; a ParseException makes the method return 0.
        transFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date newDate;
        try {
            newDate = transFormat.parse(modifyDate.substring(0, modifyDate.length() - 1));
        } catch (ParseException e) {
            return 0;
        }
            
        return newDate.getTime();
    }

    /**
     * Looks up the device Google account whose name equals name, keeping the last match, and if
     * one exists starts an asynchronous OAuth2 token request for the Drive scope. Returns whether
     * a request was started, which tells getToken() whether to wait.
     */
    private boolean getToken(final String name) {
        int index = -1;
        int accountsLenth = accounts.length;
        for (int i = 0; i < accountsLenth; i++) {
            if (accounts[i].name.equals(name)) index = i;
        }
        
        if (index != -1) {
            mAuthCanceled = false;
            // The "oauth2:" prefix asks the account manager for an OAuth2 access token for the
            // Drive scope, and the activity lets it show a consent prompt.
            am.getAuthToken(accounts[index], 
                            "oauth2:https://www.googleapis.com/auth/drive", 
                            null, 
                            CommonContext.getFmActivity(), 
                            new AccountManagerCallback<Bundle>() {
                @Override
                public void run(AccountManagerFuture<Bundle> b) {
                // Every outcome resumes the listener so the thread waiting in getToken() is
                // released; only success changes authToken1 and only cancellation sets
                // mAuthCanceled.
                try {
                    authToken1 = b.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    if (wsListener != null) wsListener.resumeWebStorageData();
                } catch(OperationCanceledException e) {
                    mAuthCanceled = true;
                    if (wsListener != null) wsListener.resumeWebStorageData();
                } catch (AuthenticatorException e) {
                    if (wsListener != null) wsListener.resumeWebStorageData();
                } catch (IOException e) {
                    if (wsListener != null) wsListener.resumeWebStorageData();
                }
                }
            },  null);
        }
        return index != -1;
    }
    
    /**
     * Closes any open download stream, which makes the running download fail on its next write,
     * and returns 4020 whether or not a download was active.
     */
    public int cancelAction() {
        if (mDownLoadOutputStream != null) {
            try {
                mDownLoadOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 4020;
    }
    
    /**
     * Serves as a monitor: one thread waits in pauseWebStorageData while the token callback calls
     * resumeWebStorageData.
     */
    public class WebStorageListener extends Thread {

        // the token callback runs on another thread and may come before the wait
        private boolean mResumed;

        /**
         * This must be called by the thread that should block; it is resumed by a resume on the
         * same listener instance, also one made before the call.
         */
        public synchronized void pauseWebStorageData() throws InterruptedException {
            // The loop guards against spurious wakeups, and clearing the flag afterwards makes
            // each pause consume exactly one resume.
            while (!mResumed)
                wait();
            mResumed = false;
        }

        public synchronized void resumeWebStorageData() {
            mResumed = true;
            notify();
        }
    }
    
    public boolean isAuthCanceled() {
        return mAuthCanceled;
    }
    
    /**
     * Maps Drive HTTP status codes to result codes: 400, 401, 403 and 404 give 6001 to 6004, and
     * any other status, such as 500, gives 4001.
     */
    private int getHttpErrorCode(int statusCode) {
        if (statusCode == 400) {
            return 6001;
        } else if (statusCode == 401) {
            return 6002;
        } else if (statusCode == 403) {
            return 6003;
        } else if (statusCode == 404) {
            return 6004;
        } else {
            return 4001;
        }
    }
}
