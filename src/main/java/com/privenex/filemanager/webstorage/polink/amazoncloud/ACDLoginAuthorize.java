package com.privenex.filemanager.webstorage.polink.amazoncloud;

import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.amazon.identity.auth.device.shared.APIListener;
import com.privenex.CommonContext;
import com.privenex.common.WsLog;
import com.privenex.filemanager.webstorage.polink.amazoncloud.global.UserState;

import java.util.concurrent.CountDownLatch;

/**
 * Amazon sign-in: authorizes through the authorization manager on its own thread, sets the login
 * status, token and account of ACDServiceOperation, and wakes the login once it waits.
 */
public class ACDLoginAuthorize {

	public void startCloudLogin() {
		// The caller's thread; the worker wakes it only once it is waiting.
		final Thread login = Thread.currentThread();
		// Captured now, so a later change to wsListener does not redirect this wake-up.
		final ACDServiceOperation.WebStorageListener listener = ACDServiceOperation.wsListener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final CountDownLatch authorized = new CountDownLatch(1);
				UserState.getAmazonAuthorizationManagerInstance(CommonContext.getApplicationContext()).authorize(ACDConstants.APP_AUTHORIZATION_SCOPES, new APIListener() {
					@Override
					public void onSuccess(Bundle response) {
						ACDServiceOperation.sAuthToken = response.getString(AuthzConstants.BUNDLE_KEY.TOKEN.val);
						// A missing or empty token counts as failure (4001); 4000 means success.
						ACDServiceOperation.sLoginStatus = TextUtils.isEmpty(ACDServiceOperation.sAuthToken) ? 4001 : 4000;
						// An account id that is already set is kept; only a first sign-in gets
						// this fixed name.
						if (ACDServiceOperation.sAccountID == null)
							ACDServiceOperation.sAccountID = "Amazon Drive";
						authorized.countDown();
					}

					@Override
					public void onError(AuthError ae) {
						WsLog.d("ACDLoginAuthorize", ae.getMessage());
						// On error, the earlier token and account id are left as they were.
						ACDServiceOperation.sLoginStatus = 4001;
						authorized.countDown();
					}
				});
				try {
					// Blocks until one of the callbacks counts down; an interrupt ends the wait
					// with the status as it stands.
					authorized.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				// the login waits on the listener after starting this; a wake-up before that is lost
				while (login.getState() != Thread.State.WAITING && login.isAlive())
					Thread.yield();
				// Also reached when the caller thread has already ended.
				listener.resumeWebStorageData();
			}
		}).start();
	}
}
