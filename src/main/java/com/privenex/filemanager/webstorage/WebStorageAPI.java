package com.privenex.filemanager.webstorage;

import android.content.Context;

import com.privenex.common.constants.EStorageType;
import com.veltazo.office.reader.team.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cloud services offered: their names in WSDefine.ServiceType order, and beside each the
 * EStorageType ordinal it is browsed as.
 */
public class WebStorageAPI {

	private static WebStorageAPI sInstance;

	/**
	 * Entry i names service i of WSDefine.ServiceType; this order must match WSCloudType and those
	 * constants.
	 */
	public final List<String> WSNameList = new ArrayList<>(Arrays.asList("Dropbox", "Box", "ucloud", "OneDrive",
			"SugarSync", "WebDAV", "\u767e\u5ea6\u4e91\u76d8", "\u5fae\u76d8", "Amazon Drive", "Google Drive"));

	public final List<Integer> WSCloudType = new ArrayList<>();

	private WebStorageAPI() {
		// Same order as WSNameList, so WSCloudType.get(WS_BOXNET) is the ordinal of
		// EStorageType.Box.
		EStorageType[] types = { EStorageType.DropBox, EStorageType.Box, EStorageType.ucloud, EStorageType.OneDrive,
				EStorageType.SugarSync, EStorageType.WebDAV, EStorageType.Frontia, EStorageType.Vdisk,
				EStorageType.AmazonCloud, EStorageType.GoogleDrive };
		for (EStorageType type : types)
			WSCloudType.add(type.ordinal());
	}

	/**
	 * Created lazily; synchronized so that two first calls cannot build two instances.
	 */
	public static synchronized WebStorageAPI getInstance() {
		if (sInstance == null)
			sInstance = new WebStorageAPI();
		return sInstance;
	}

	/**
	 * The base URL of a service ("dropbox", ...) on the cloud services' server: the system
	 * property webstorage.server, else the webstorage_server_url setting, then "/" and the service.
	 */
	public static String getServiceUrl(Context context, String service) {
		// The system property wins over the resource string; for example, base "S" and service
		// "dropbox" give "S/dropbox".
		return System.getProperty("webstorage.server", context.getString(R.string.webstorage_server_url)) + "/" + service;
	}

	/**
	 * Posts an authorization-code grant to a service's token endpoint; its JSON answer (the sign-in
	 * screens' last step).
	 */
	public static JSONObject requestToken(String url) throws IOException, JSONException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		// Only the grant type goes in the body; any code must already be in the URL.
		conn.getOutputStream().write("grant_type=authorization_code".getBytes("UTF-8"));
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) > 0)
				body.write(buffer, 0, read);
		}
		// An HTTP error status makes getInputStream throw IOException, and a reply that is not a
		// JSON object throws JSONException.
		return new JSONObject(body.toString("UTF-8"));
	}
}
