package com.amazon.identity.auth.device.authorization.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.shared.APIListener;
import com.privenex.filemanager.webstorage.WebStorageAPI;

/*
 * Stand-in for Login with Amazon's authorization manager (not Amazon's code): authorize asks the
 * "amazon" service of the web-storage server setting for a token (POST /auth/o2/token) instead
 * of the sign-in page, and keeps it in the app's preferences; getToken answers the kept token
 * (none before sign-in), clearAuthorizationState drops it. Listeners are called on the caller's
 * thread.
 */
public class AmazonAuthorizationManager {

	private final Context mContext;
	private final SharedPreferences mStore;

	public AmazonAuthorizationManager(Context context, Bundle options) {
		mContext = context.getApplicationContext();
		mStore = mContext.getSharedPreferences("amazon_authorization", Context.MODE_PRIVATE);
	}

	public void authorize(String[] scopes, APIListener listener) {
		try {
			mStore.edit().putString("token", WebStorageAPI.requestToken(WebStorageAPI.getServiceUrl(mContext, "amazon") + "/auth/o2/token").getString("access_token")).commit();
		} catch (Exception e) {
			listener.onError(new AuthError("Sign-in failed", e));
			return;
		}
		getToken(scopes, listener);
	}

	public void getToken(String[] scopes, APIListener listener) {
		Bundle response = new Bundle();
		response.putString(AuthzConstants.BUNDLE_KEY.TOKEN.val, mStore.getString("token", null));
		listener.onSuccess(response);
	}

	public void clearAuthorizationState(APIListener listener) {
		mStore.edit().remove("token").commit();
		listener.onSuccess(new Bundle());
	}
}
