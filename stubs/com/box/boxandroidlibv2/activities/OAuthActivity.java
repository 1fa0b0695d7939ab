package com.box.boxandroidlibv2.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.box.boxandroidlibv2.dao.BoxAndroidOAuthData;
import com.privenex.filemanager.webstorage.WebStorageAPI;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Box Android library's OAuth screen (not Box's code): instead of the sign-in
 * page it asks the "box" service of the web-storage server setting for a token
 * (POST /oauth2/token) and returns it as "boxAndroidClient_oauth"; a failure cancels.
 */
public class OAuthActivity extends Activity {

	public static Intent createOAuthActivityIntent(Context context, String clientId, String clientSecret) {
		return new Intent(context, OAuthActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String url = WebStorageAPI.getServiceUrl(this, "box") + "/oauth2/token";
		new Thread(new Runnable() {
			@Override
			public void run() {
				Intent data = new Intent();
				try {
					JSONObject json = WebStorageAPI.requestToken(url);
					Map<String, Object> map = new HashMap<>();
					map.put(BoxAndroidOAuthData.FIELD_ACCESS_TOKEN, json.getString("access_token"));
					map.put(BoxAndroidOAuthData.FIELD_REFRESH_TOKEN, json.getString("refresh_token"));
					map.put(BoxAndroidOAuthData.FIELD_TOKEN_TYPE, "bearer");
					map.put(BoxAndroidOAuthData.FIELD_EXPIRES_IN, 3600);
					data.putExtra("boxAndroidClient_oauth", new BoxAndroidOAuthData(map));
					setResult(RESULT_OK, data);
				} catch (Exception e) {
					data.putExtra("exception", e.toString());
					setResult(RESULT_CANCELED, data);
				}
				finish();
			}
		}).start();
	}
}
