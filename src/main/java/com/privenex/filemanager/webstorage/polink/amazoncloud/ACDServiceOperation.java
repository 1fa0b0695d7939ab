/*
 * Wraps a cloud drive SDK client so a file manager can log in, list a folder, download, upload,
 * replace file content, create folders and move nodes to trash, with each public operation
 * returning an int status (4000 on success, 4001 for most failures). Login blocks on the shared
 * static WebStorageListener until it is resumed, then judges the outcome from the static
 * sLoginStatus and sAuthToken fields, which every instance shares. Operations that take a path
 * treat "/" as the drive root and look up its node id with an isRoot filter; otherwise the
 * caller's node id is the parent. Transfers report progress by broadcasting one reused Intent.
 * Content updates skip the SDK and send a multipart HTTP PUT with a bearer token refreshed by
 * updateAuthToken.
 */
package com.privenex.filemanager.webstorage.polink.amazoncloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.clouddrive.AmazonCloudDriveClient;
import com.amazon.clouddrive.exceptions.CloudDriveException;
import com.amazon.clouddrive.handlers.ProgressListener;
import com.amazon.clouddrive.model.CreateNodeRequest;
import com.amazon.clouddrive.model.CreateNodeResponse;
import com.amazon.clouddrive.model.DownloadFileRequest;
import com.amazon.clouddrive.model.GetNodeRequest;
import com.amazon.clouddrive.model.ListChildrenRequest;
import com.amazon.clouddrive.model.ListChildrenResponse;
import com.amazon.clouddrive.model.ListNodesRequest;
import com.amazon.clouddrive.model.MoveNodeToTrashRequest;
import com.amazon.clouddrive.model.Node;
import com.amazon.clouddrive.model.Suppress;
import com.amazon.clouddrive.model.UploadFileRequest;
import com.amazon.clouddrive.model.UploadFileResponse;
import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.amazon.identity.auth.device.shared.APIListener;
import com.privenex.common.WsLog;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.polink.amazoncloud.global.UserState;
import com.privenex.httpmodule.client.CustomMultiPartEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class ACDServiceOperation {
    private static final String TAG              = ACDServiceOperation.class.getSimpleName();

    private Context mContext;
    private AmazonAuthorizationManager mAmazonAuthorizationManager;
    private AmazonCloudDriveClient mAmazonCloudDriveClient;
    private OutputStream  mDownLoadOutputStream;
    private InputStream   mUploadInputStream;
    /**
     * Read by login once the wait ends: 4020 means cancelled, and still being 4001 means the login
     * failed.
     */
    public  static  int   sLoginStatus = 4001;
    /**
     * Volatile because it is written from SDK callback threads (updateAuthToken, the logout
     * listener) and read by the calling thread.
     */
    public  static  volatile String sAuthToken;
    /**
     * Set to null by clearToken after a successful logout, so getAccountID can return null
     * afterwards.
     */
    public  static  String sAccountID = "Amazon Drive";

    /**
     * Static and replaced on every login; resumeWebStorageData must be called on the current
     * instance to release the thread waiting in login.
     */
    public static WebStorageListener wsListener;
    /**
     * Base URL for updateFile, which appends "nodes/<id>/content" directly, so it must end with a
     * slash.
     */
    private final String mContentUrl;

    public ACDServiceOperation(Context context) {

        mContext = context;
        mContentUrl = ACDConstants.getContentUrl(context);

        mAmazonCloudDriveClient = UserState.getAmazonCloudDriveClientInstance(mContext);
    }

    /**
     * Blocks the calling thread until wsListener is resumed. Cancel is checked first, so a
     * cancelled login returns 4020 even if a token exists; interruption, a null token or an
     * unchanged 4001 status give 4001.
     */
    public int login() {
        WsLog.d(TAG, "== ACDServiceOperation Login ==");
        // A fresh listener starts with mResumed false, so a resume left over from an earlier login
        // cannot release this wait.
        wsListener = new WebStorageListener();

        new ACDLoginAuthorize().startCloudLogin();

        try {
            wsListener.pauseWebStorageData();
        } catch ( InterruptedException e1 ) {
            return 4001;
        }

        if( sLoginStatus == 4020 ) { // CANCEL
            return 4020;
        }

        if( sAuthToken == null || sLoginStatus == 4001 ) {
            return 4001;
        }

        return 4000;
    }

    /**
     * Returns 4000 at once, before the SDK callback runs. State is reset later and only on
     * success; on error the token and account id are kept.
     */
    public int logout() {

        UserState.getAmazonAuthorizationManagerInstance(mContext).clearAuthorizationState(new APIListener() {
            @Override
            public void onSuccess(Bundle response) {
                WsLog.d(TAG, "== ACDServiceOperation LogOut Success ==");
                UserState.reset();
                clearToken();
            }

            @Override
            public void onError(AuthError ae) {
                WsLog.d(TAG, "ACDServiceOperation LogOut onError:" + ae.getMessage());
            }
        });

        return 4000;
    }


    /**
     * Appends visible children of the folder to the caller's list without clearing it; urlPath is
     * copied into each entry's parentPath, while nodeId names the folder when it is not the root.
     */
    public int getFileList(String nodeId, String urlPath, ArrayList<FileInfoParcel> FileInfoList) {

        String nextToken = null;
        String parentNodeId = null;


        try {

            ListNodesRequest listNodesRequest = new ListNodesRequest();

            if (urlPath.equals("/")) { //Root
                listNodesRequest.setFilters("isRoot:true");
                List<Node> nodes = mAmazonCloudDriveClient.listNodes(listNodesRequest).getData();
                parentNodeId = nodes.get(0).getId();

            } else { //Child
                parentNodeId = nodeId;
            }

            // Pages through children: the first request has a null start token and each response
            // supplies the next one. For example, tokens A, B, then null give three requests.
            do {


                ListChildrenRequest listChildrenRequest = new ListChildrenRequest(parentNodeId);
                listChildrenRequest.setStartToken(nextToken);

                ListChildrenResponse listChildrenResponse = mAmazonCloudDriveClient.listChildren(listChildrenRequest);

                nextToken = listChildrenResponse.getNextToken();

                List<Node> childNodes = listChildrenResponse.getData();

                for (Node node : childNodes) {

                    // Nodes with any other status are left out of the list.
                    if( node.getStatus().equals("AVAILABLE") ) {

                        FileInfo fileInfo = new FileInfo();
                        FileInfoParcel innerFileInfo = new FileInfoParcel();
                        fileInfo.id = node.getId();
                        fileInfo.isFolder = node.getKind().equals("FOLDER");
                        fileInfo.parentPath = urlPath;
                        fileInfo.name = node.getName();

                        // Folders get no size, so their size stays whatever FileInfo starts with.
                        if( fileInfo.isFolder != true ) {
                            fileInfo.size = node.getContentProperties().getSize();
                        }

                        // Parsed from the server's UTC text; an unparseable date gives 0.
                        fileInfo.updateTime = getTimeInMillis(node.getModifiedDate());
                        innerFileInfo.setFileInfo(fileInfo);

                        FileInfoList.add(innerFileInfo);
                    }
                }


            } while (nextToken != null);

        } catch (CloudDriveException e) {
            e.printStackTrace();
            // Entries added from earlier pages stay in the caller's list when a later request
            // fails.
            return 4001;
        } catch ( InterruptedException e ) {
            e.printStackTrace();
            return 4001;
        }

        return 4000;
    }


    /**
     * srcPath is the node id to fetch and localPath the file that is created or overwritten; every
     * failure, including a local path that cannot be opened, returns 4001.
     */
    public int download(String srcPath, String urlPath, String localPath, String actionName, String intentNotifiURL) {

        final Intent intent = new Intent();
        // The request and response extras are fixed for every progress broadcast; only SIZE
        // changes.
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1005);
        intent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
        // setPackage limits delivery to the named package, and the action lets its receiver match
        // the broadcast.
        intent.setPackage(actionName);
        intent.setAction(intentNotifiURL);

        try {

            // Kept in a field so cancelAction can close it from another thread and stop the
            // transfer.
            mDownLoadOutputStream = new FileOutputStream(localPath);
            DownloadFileRequest downloadFileRequest = new DownloadFileRequest(srcPath,mDownLoadOutputStream);

            mAmazonCloudDriveClient.downloadFile(downloadFileRequest, new ProgressListener() {
                @Override
                public void onProgress(long complete, long total) {
                    // The same Intent is reused, so each broadcast carries the latest byte count,
                    // overwriting the previous value.
                    intent.putExtra("com.privenex.filemanager.webstorage.SIZE", (int) complete);
                    mContext.sendBroadcast(intent);
                }
            });

        } catch (CloudDriveException e) {
           return 4001;
        } catch ( InterruptedException e ) {
            return 4001;
        } catch ( FileNotFoundException e ) {
            return 4001;
        }

        return 4000;
    }

    /**
     * fileName is the local file path; srcPath is the parent node id used when urlPath is not "/".
     * On success innerFileInfo is filled from the server's reply.
     */
    public int upload(String srcPath, String fileName, String urlPath, FileInfoParcel innerFileInfo, String actionName, String intentNotifiURL) {

        final Intent intent = new Intent();
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST",1006);
        intent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
        intent.setPackage(actionName);
        intent.setAction(intentNotifiURL);

        List<String> parents = new ArrayList<String>();
        File file = new File(fileName);
        try {

            if (urlPath.equals("/")) {
                // getRootNodeId returns null when no root node is listed, and that null becomes
                // the only parent.
                parents.add(getRootNodeId());
            }
            else {
                parents.add(srcPath);
            }

            // Stored in a field so cancelAction can close it mid-upload.
            mUploadInputStream = new FileInputStream(file);
            UploadFileRequest uploadFileRequest = new UploadFileRequest(file.getName(), mUploadInputStream, file.length());
            uploadFileRequest.setParents(parents);
            uploadFileRequest.setSuppress(Suppress.Deduplication);

            try {
                UploadFileResponse response = mAmazonCloudDriveClient.uploadFile(uploadFileRequest, new ProgressListener() {
                    @Override
                    public void onProgress(long progress, long total) {
                        intent.putExtra("com.privenex.filemanager.webstorage.SIZE", (int)progress);
                        mContext.sendBroadcast(intent);
                    }
                });

                // Name, id, size and time come from the server reply; parentPath is the caller's
                // path, not a node id.
                FileInfo fileInfo = new FileInfo();

                fileInfo.id = response.getId();
                fileInfo.name = response.getName();
                fileInfo.parentPath = urlPath;
                fileInfo.isFolder = false;
                fileInfo.updateTime = getTimeInMillis(response.getModifiedDate());
                fileInfo.size = response.getContentProperties().getSize();
                innerFileInfo.setFileInfo(fileInfo);

            } catch (CloudDriveException e) {
            e.printStackTrace();
            return 4001;
            }

        } catch (CloudDriveException e) {
            return 4001;
        } catch ( InterruptedException e ) {
            return 4001;
        }  catch (FileNotFoundException e) {
            // A missing local file maps to 4009, the same code update uses for an HTTP 404.
            return 4009;
        }
        return 4000;
    }

    /**
     * Replaces the content of an existing node. Status mapping: 200 gives 4000, 400 gives 4005,
     * 401 gives 4008, 404 gives 4009, and any other status, a null response or a read or JSON
     * failure gives 4001.
     */
    public int update (String fileId, String fileName, String parentPath, FileInfoParcel innerFileInfo, String actionName, String intentNotifiURL) {

        List<String> parents = new ArrayList<>();
        File file = new File(fileName);
        int errorCode = 4001;

        try {

            HttpResponse response = updateFile(fileId, file);

            // Null means the token refresh failed or the request threw an IOException inside
            // updateFile.
            if (response == null) {
                return 4001;
            }

            StatusLine statusLine = response.getStatusLine();

            int statusCode = statusLine.getStatusCode();

            if (statusCode == HttpStatus.SC_OK) {
                JSONObject reponse = ACDDriveHelper.getResponse(response.getEntity().getContent());

                // A 200 with an unreadable body still returns 4000 but leaves innerFileInfo
                // unchanged.
                if( reponse != null ) {

                    FileInfo fileInfo = new FileInfo();

                    fileInfo.id = reponse.getString("id");
                    fileInfo.name = reponse.getString("name");
                    fileInfo.parentPath = parentPath;
                    fileInfo.isFolder = false;
                    // Uses the device clock, not the server's modified date.
                    fileInfo.updateTime = System.currentTimeMillis();
                    fileInfo.size = reponse.optJSONObject("contentProperties").getLong("size");
                    innerFileInfo.setFileInfo(fileInfo);
                }

                return 4000;

            } else if (statusCode == HttpStatus.SC_BAD_REQUEST) {    // invalid parameter
                errorCode = 4005;

            } else if (statusCode == 401) {    // session error
                errorCode = 4008;

            } else if (statusCode == HttpStatus.SC_NOT_FOUND) {
                errorCode = 4009;
            }

        } catch (JSONException e) {
            errorCode = 4001;
        } catch (IOException e) {
            errorCode = 4001;
        }

        return errorCode;
    }

    /**
     * The new folder's name is the requested name, not one read back from the server, and its time
     * comes from the device clock.
     */
    public int createFolder(String nodeId, String urlPath, String folderName, FileInfoParcel innerFileInfo) {

        CreateNodeResponse node;

        CreateNodeRequest createNodeRequest = new CreateNodeRequest(folderName, "FOLDER");

        List<String> parents = new ArrayList<String>();

        try {

            if( urlPath.equals("/") ) {
                parents.add(getRootNodeId());

            } else {
                parents.add(nodeId);
            }

            createNodeRequest.setParents(parents);
            node = mAmazonCloudDriveClient.createNode(createNodeRequest);

        } catch (CloudDriveException e) {
            return 4001;

        } catch (InterruptedException e) {
            return 4001;
        }

        FileInfo fileInfo = new FileInfo();
        fileInfo.id = node.getId();
        fileInfo.isFolder = true;
        fileInfo.parentPath = urlPath;;
        fileInfo.name = folderName;
        fileInfo.updateTime = System.currentTimeMillis();
        innerFileInfo.setFileInfo(fileInfo);

        return 4000;
    }

    /**
     * Moves the node to trash rather than deleting it outright.
     */
    public int delete(String fileId) {

        try {
            MoveNodeToTrashRequest moveNodeToTrashRequest = new MoveNodeToTrashRequest(fileId);
            mAmazonCloudDriveClient.moveNodeToTrash(moveNodeToTrashRequest);

        } catch (CloudDriveException e) {
            return 4001;
        } catch (InterruptedException e) {
            return 4001;
        }
        return 4000;
    }


    /**
     * Returns the id of the first node the isRoot filter matches, or null when none match.
     */
    private String getRootNodeId() throws InterruptedException, CloudDriveException{

        ListNodesRequest listNodesRequest = new ListNodesRequest();

        //Get RootNode ID
        listNodesRequest.setFilters("isRoot:true");
        List<Node> nodes = mAmazonCloudDriveClient.listNodes(listNodesRequest).getData();

        if (nodes.isEmpty()) {
            return null;
        }else {
            return nodes.get(0).getId();
        }
    }

    /**
     * Returns the id of the first child on the first page of the node's children.
     */
    private String getChildNodeId(String nodeId) throws InterruptedException, CloudDriveException {

        ListChildrenRequest listChildRequest = new ListChildrenRequest(nodeId);
        ListChildrenResponse listChildResponse = mAmazonCloudDriveClient.listChildren(listChildRequest);

        List<Node> nodes = listChildResponse.getData();

        return nodes.get(0).getId();
    }

    /**
     * Returns only the first of the node's parent ids.
     */
    private String getParentNodeId(String nodeId) throws InterruptedException, CloudDriveException {

        GetNodeRequest getNodeRequest = new GetNodeRequest(nodeId);

        Node node = mAmazonCloudDriveClient.getNode(getNodeRequest);

        return node.getParents().get(0);
    }
    private List<String> getParentNodeList(String nodeId) throws InterruptedException, CloudDriveException {

        GetNodeRequest getNodeRequest = new GetNodeRequest(nodeId);

        Node node = mAmazonCloudDriveClient.getNode(getNodeRequest);

        return node.getParents();
    }

    /**
     * Closing the streams leaves an active transfer unable to read or write. The fields keep their
     * values, so a later call closes the same streams again. It returns 4020 unless a close
     * throws.
     */
    public int cancelAction() throws IOException {

        if( mDownLoadOutputStream != null ) {
            mDownLoadOutputStream.close();
        }

        if( mUploadInputStream != null ) {
            mUploadInputStream.close();
        }
        return 4020;
    }

    /**
     * Writes the static token, so every instance and updateFile use it.
     */
    public void setAuthToken(String auth) {
        sAuthToken = auth;
    }

    public String getAccountID() {
        return sAccountID;
    }

    public String getAuthToken() {
        return sAuthToken;
    }

    /**
     * Removes the last character, the trailing zone letter, then parses the rest as UTC with
     * milliseconds; a parse failure returns 0.
     */
    private long getTimeInMillis(String dateStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date;
        try {
            date = formatter.parse(dateStr.substring(0, dateStr.length() - 1));
        } catch (ParseException e) {
            return 0;
        }
        return date.getTime();
    }
    /**
     * Refreshes the token first and returns null if that fails; an IOException while executing
     * also gives null. The caller must read the returned response's entity.
     */
    public HttpResponse updateFile(String nodeId, File file) throws JSONException {

        HttpResponse httpResponse = null;

        final String url = mContentUrl + "nodes/"  + nodeId + "/content";

        if( updateAuthToken() != 4000 ) {
            return null;
        }

        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpPut httpPut = new HttpPut(url);

        try {

            // The token refreshed by updateAuthToken just above is sent as a bearer credential.
            httpPut.setHeader("Authorization", "Bearer " + getAuthToken());
            httpPut.setHeader("user-agent", "android-sdk/1.0.0 PolarisOffice/1.0");

            MultipartEntity entity = new CustomMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, "*****", Charset.forName("UTF-8"), null);

            // The file goes in a single multipart field named "content".
            entity.addPart("content",new FileBody(file));

            httpPut.setEntity(entity);

            httpResponse = httpclient.execute(httpPut);

        } catch (IOException e) {
            e.getMessage();
        }
        return httpResponse;

    }


    /**
     * Waits for the SDK callback. A non-empty token replaces sAuthToken; on error or an empty
     * token the old value stays, so 4000 is returned whenever any earlier token is still set.
     */
    public int updateAuthToken() {

        AmazonAuthorizationManager am = UserState.getAmazonAuthorizationManagerInstance(mContext);

        // getToken reports through a callback; the latch makes the check below wait for it, so a
        // refreshed token is visible to this call.
        final CountDownLatch latch = new CountDownLatch(1);
        am.getToken(ACDConstants.APP_AUTHORIZATION_SCOPES, new APIListener() {
            @Override
            public void onSuccess(Bundle response) {

                final String token = response.getString(AuthzConstants.BUNDLE_KEY.TOKEN.val);

                if( !TextUtils.isEmpty(token) ) {

                    Log.e(TAG, "GetToken Success");
                    sAuthToken = token;
                }
                latch.countDown();
            }

            @Override
            public void onError(AuthError ae) {
                latch.countDown();
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            return 4001;
        }

        if( TextUtils.isEmpty(sAuthToken) ) {
            return 4001;
        }

        return 4000;
    }

    /**
     * Also clears the account id, so both static fields are null after logout.
     */
    private void clearToken() {
        sAuthToken = null;
        sAccountID = null;
    }


    /**
     * A one-shot gate whose pause and resume share the object's monitor; the shown code never
     * starts it as a thread.
     */
    public class WebStorageListener extends Thread {

        private boolean mResumed;

        public synchronized void pauseWebStorageData() throws InterruptedException {
            // Waits until resumed; a resume sent before this call is kept in mResumed.
            while (!mResumed) {
                wait();
            }
        }

        /**
         * The flag is set before notify so the waiter's loop sees it and exits. It is never reset,
         * so any later pause on this instance returns at once.
         */
        public synchronized void resumeWebStorageData() {
            mResumed = true;
            notify();
        }

    }
}
