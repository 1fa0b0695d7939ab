package com.privenex.filemanager.webstorage.polink.dropbox;

import android.app.Activity;
import android.os.Bundle;

import com.privenex.common.WsLog;
import com.privenex.filemanager.webstorage.WebStorageAPI;

/**
 * Dropbox sign-in, a stand-in for the service's OAuth page: the access token comes from the
 * web-storage server setting's token endpoint. It hands the token to DropboxServiceOperation and
 * wakes the login waiting for it.
 */
public class DropboxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The URL is built on the main thread; the token request runs on a worker.
		final String url = WebStorageAPI.getServiceUrl(this, "dropbox") + "/oauth2/token";
		new Thread(new Runnable() {
			@Override
			public void run() {
				DropboxServiceOperation operation = new DropboxServiceOperation(DropboxActivity.this);
				try {
					operation.setAuthToken(WebStorageAPI.requestToken(url).getString("access_token"));
				} catch (Exception e) {
					WsLog.d("[DropBox]DropboxActivity", e.toString());
					// On any failure the token is cleared, so the waiting login sees no token.
					operation.clearToken();
				}
				// With no listener, nothing is woken, but the activity still finishes.
				if (DropboxServiceOperation.wsListener != null)
					DropboxServiceOperation.wsListener.resumeWebStorageData();
				finish();
			}
		}).start();
	}
}
