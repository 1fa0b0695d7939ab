package com.privenex.filemanager.webstorage.polink.amazoncloud;

import com.privenex.common.WsLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ACDDriveHelper {

	/**
	 * The JSON object a reply stream holds; null when it cannot be read.
	 */
	public static JSONObject getResponse(InputStream in) {
		// Any read or parse failure, including a reply that is a JSON array, gives null and a log
		// line.
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) > 0)
				body.write(buffer, 0, read);
			in.close();
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			WsLog.d("ACDDriveHelper", e.toString());
			return null;
		}
	}
}
