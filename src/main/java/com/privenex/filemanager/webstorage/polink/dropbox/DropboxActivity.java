package com.privenex.filemanager.webstorage.polink.dropbox;

import android.app.Activity;
import android.os.Bundle;

import com.privenex.common.WsLog;
import com.privenex.filemanager.webstorage.WebStorageAPI;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Dropbox sign-in, a stand-in for the service's OAuth page: the access token comes from the
 * web-storage server setting's token endpoint. It hands the token to DropboxServiceOperation and
 * wakes the login waiting for it.
 */
public class DropboxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String url = WebStorageAPI.getServiceUrl(this, "dropbox") + "/oauth2/token";
		new Thread(new Runnable() {
			@Override
			public void run() {
				DropboxServiceOperation operation = new DropboxServiceOperation(DropboxActivity.this);
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.getOutputStream().write("grant_type=authorization_code".getBytes("UTF-8"));
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					try (InputStream in = conn.getInputStream()) {
						byte[] buffer = new byte[4096];
						int read;
						while ((read = in.read(buffer)) > 0)
							body.write(buffer, 0, read);
					}
					operation.setAuthToken(new JSONObject(body.toString("UTF-8")).getString("access_token"));
				} catch (Exception e) {
					WsLog.d("[DropBox]DropboxActivity", e.toString());
					operation.clearToken();
				}
				if (DropboxServiceOperation.wsListener != null)
					DropboxServiceOperation.wsListener.resumeWebStorageData();
				finish();
			}
		}).start();
	}
}
