/*
 * Maps SugarSync calls made through SugarSyncAPI onto result codes by checking the HTTP status,
 * and logs then returns 4001 for any exception. getAccessToken exchanges the refresh token once
 * per instance and caches the access token until setAuthToken replaces the refresh token. Replies
 * are XML read with DOM, and text() pulls values out of them. When the path is "/" or the ref is
 * null, a folder ref falls back to the syncfolders ref in the user info.
 */
package com.privenex.filemanager.webstorage.polink.sugarsync;

import com.privenex.common.WsLog;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.polink.sugarsync.util.HttpResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * SugarSync operations over SugarSyncAPI's calls, with the web-storage result codes (4000 ok,
 * 4001 failed). The account's token is the refresh token; each operation first trades it for an
 * access token. Items are named by their ref URLs; the root is the user's sync folders.
 */
public class SugarSyncServiceOperation {

	/**
	 * Sent with the refresh-token request. The two keys are also sent with each access-token
	 * exchange.
	 */
	private static final String APPLICATION_ID = "YOUR_SUGARSYNC_APP_ID";
	private static final String ACCESS_KEY_ID = "YOUR_SUGARSYNC_ACCESS_KEY";
	private static final String PRIVATE_ACCESS_KEY = "YOUR_SUGARSYNC_PRIVATE_KEY";

	private String mRefreshToken;
	/**
	 * Cached by getAccessToken; null means the next call must exchange the refresh token again.
	 */
	private String mAccessToken;
	/**
	 * Set only by login, from the username element of the user info.
	 */
	private String mAccountId;

	/**
	 * Signs in with the user name and password: a refresh token, then the account's user name.
	 */
	public int login(String userName, String password) {
		try {
			// Success needs status 201 and a Location header, which holds the refresh token.
			HttpResponse response = SugarSyncAPI.getRefreshTokenRequest(userName, password, APPLICATION_ID, ACCESS_KEY_ID, PRIVATE_ACCESS_KEY);
			if (response.getStatus() != 201 || response.getHeader("Location") == null)
				return 4001;
			// The refresh token must be stored before getUser, because getUser exchanges it for
			// the access token.
			mRefreshToken = response.getHeader("Location");
			Element user = getUser();
			mAccountId = user == null ? null : text(user, "username");
			return mAccountId == null ? 4001 : 4000;
		} catch (Exception e) {
			WsLog.d("[SugarSync]login", e.toString());
			return 4001;
		}
	}

	public void setAuthToken(String refreshToken) {
		mRefreshToken = refreshToken;
		// Clearing the cached access token makes the next call exchange the new refresh token
		// instead of reusing one from the old account.
		mAccessToken = null;
	}

	public String getAuthToken() {
		return mRefreshToken;
	}

	public String getAccountId() {
		return mAccountId;
	}

	private String getAccessToken() throws Exception {
		if (mAccessToken == null) {
			// A status other than 201 throws, and each public caller turns that into 4001. The
			// access token comes from the Location header.
			HttpResponse response = SugarSyncAPI.getAccessToekenRequest(ACCESS_KEY_ID, PRIVATE_ACCESS_KEY, mRefreshToken);
			if (response.getStatus() != 201)
				throw new IllegalStateException("access token " + response.getStatus());
			mAccessToken = response.getHeader("Location");
		}
		return mAccessToken;
	}

	private Element getUser() throws Exception {
		HttpResponse response = SugarSyncAPI.getUserInfoRequest(getAccessToken());
		// A non-200 reply gives null. login and getFileList check for null. createFolder and
		// upload pass the result straight to text(), so null there throws and ends as 4001.
		return response.getStatus() == 200 ? parse(response.getBody()) : null;
	}

	/**
	 * Lists the folder of the ref (the sync folders for the root "/").
	 */
	public int getFileList(String folderRef, String parentPath, ArrayList<FileInfoParcel> list) {
		try {
			String ref = folderRef;
			// The root path, or a missing ref, lists the user's sync folders.
			if (parentPath.equals("/") || ref == null) {
				Element user = getUser();
				ref = user == null ? null : text(user, "syncfolders");
			}
			if (ref == null)
				return 4001;
			HttpResponse response = SugarSyncAPI.getRequest(ref + "/contents", getAccessToken());
			if (response.getStatus() != 200)
				return response.getStatus() == 404 ? 4009 : 4001;
			// Built per call because SimpleDateFormat is not thread-safe. The pattern needs
			// milliseconds and a numeric zone such as -0800, and a value that doesn't match
			// throws, failing the whole listing.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
			NodeList children = parse(response.getBody()).getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				// Whitespace text nodes between entries are skipped.
				if (children.item(i).getNodeType() != Node.ELEMENT_NODE)
					continue;
				Element entry = (Element) children.item(i);
				FileInfo info = new FileInfo();
				// Only the tag "collection" counts as a folder; any other element is a file.
				info.isFolder = entry.getTagName().equals("collection");
				info.id = text(entry, "ref");
				info.name = text(entry, "displayName");
				info.parentPath = parentPath;
				if (!info.isFolder) {
					// Only files carry a size and a time. A missing size gives parseLong a null,
					// which throws and makes the whole list 4001.
					info.size = Long.parseLong(text(entry, "size"));
					info.updateTime = format.parse(text(entry, "lastModified")).getTime();
				}
				FileInfoParcel parcel = new FileInfoParcel();
				parcel.setFileInfo(info);
				list.add(parcel);
			}
			return 4000;
		} catch (Exception e) {
			WsLog.d("[SugarSync]getFileList", e.toString());
			return 4001;
		}
	}

	public int createFolder(String parentRef, String parentPath, String name, FileInfoParcel result) {
		try {
			// Same root fallback as getFileList.
			String ref = parentPath.equals("/") || parentRef == null ? text(getUser(), "syncfolders") : parentRef;
			HttpResponse response = SugarSyncAPI.createFolderRequest(ref, name, getAccessToken());
			if (response.getStatus() != 201)
				return 4001;
			FileInfo info = new FileInfo();
			// The new folder's ref is the Location header. Its time comes from the local clock,
			// not the server.
			info.id = response.getHeader("Location");
			info.name = name;
			info.isFolder = true;
			info.parentPath = parentPath;
			info.updateTime = System.currentTimeMillis();
			result.setFileInfo(info);
			return 4000;
		} catch (Exception e) {
			WsLog.d("[SugarSync]createFolder", e.toString());
			return 4001;
		}
	}

	public int delete(String ref) {
		try {
			int status = SugarSyncAPI.deleteRequest(ref, getAccessToken()).getStatus();
			// Both 204 and 200 count as deleted.
			return status == 204 || status == 200 ? 4000 : 4001;
		} catch (Exception e) {
			WsLog.d("[SugarSync]delete", e.toString());
			return 4001;
		}
	}

	public int rename(String ref, String name, boolean isFolder) {
		String tag = isFolder ? "folder" : "file";
		// Replaces & before < and >, so the entities it adds are not escaped twice; "A&B" becomes
		// "A&amp;B".
		String body = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><" + tag + "><displayName>"
				+ name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</displayName></" + tag + ">";
		try {
			// Only status 200 counts as renamed.
			return SugarSyncAPI.updateRequest(body, ref, getAccessToken()).getStatus() == 200 ? 4000 : 4001;
		} catch (Exception e) {
			WsLog.d("[SugarSync]rename", e.toString());
			return 4001;
		}
	}

	public int download(String ref, String localPath) {
		try {
			HttpResponse response = SugarSyncAPI.downloadFileRequest(ref + "/data", localPath, getAccessToken());
			if (response.getStatus() != 200)
				return 4001;
			// try-with-resources closes both streams even if a read fails. FileOutputStream
			// replaces any existing file at localPath.
			try (InputStream in = response.getInputStream(); OutputStream out = new FileOutputStream(localPath)) {
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1)
					out.write(buffer, 0, read);
			}
			return 4000;
		} catch (Exception e) {
			WsLog.d("[SugarSync]download", e.toString());
			return 4001;
		}
	}

	/**
	 * Creates the file in the folder of the ref (the sync folders for the root) and sends its data.
	 */
	public int upload(String localPath, String parentRef, String parentPath, FileInfoParcel result) {
		try {
			java.io.File file = new java.io.File(localPath);
			// Anything that isn't a regular file gives 4009 before any network call is made.
			if (!file.isFile())
				return 4009;
			String ref = parentPath.equals("/") || parentRef == null ? text(getUser(), "syncfolders") : parentRef;
			// Guesses the type from the file extension with the JDK's file-name map, and falls
			// back to application/octet-stream.
			String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
			// Upload takes two steps: creating the entry must return 201, with the new ref in
			// Location, and sending the data to ref + "/data" must return 204.
			HttpResponse created = SugarSyncAPI.createFileRequest(ref, file.getName(), type == null ? "application/octet-stream" : type, getAccessToken());
			if (created.getStatus() != 201)
				return 4001;
			String fileRef = created.getHeader("Location");
			if (SugarSyncAPI.uploadFileRequest(fileRef + "/data", localPath, getAccessToken()).getStatus() != 204)
				return 4001;
			FileInfo info = new FileInfo();
			info.id = fileRef;
			info.name = file.getName();
			info.parentPath = parentPath;
			// The size comes from the local file, not from the server.
			info.size = file.length();
			info.updateTime = System.currentTimeMillis();
			result.setFileInfo(info);
			return 4000;
		} catch (Exception e) {
			WsLog.d("[SugarSync]upload", e.toString());
			return 4001;
		}
	}

	private static Element parse(String xml) throws Exception {
		// Decodes the string as UTF-8 bytes and returns the root element.
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		return document.getDocumentElement();
	}

	/**
	 * The text of the element's first child element of the tag; null when there is none.
	 */
	private static String text(Element element, String tag) {
		// getElementsByTagName searches every descendant in document order, not just direct
		// children, so a nested element with the same tag can be the one matched.
		NodeList nodes = element.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
	}
}
