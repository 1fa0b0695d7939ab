/*
 * Runs the Box OAuth flow and stores the resulting login, refresh token and access token in
 * BoxNetServiceOperation's static fields. onCreate launches the library's OAuthActivity for a
 * result. onActivityResult builds a client from the returned OAuth data, reads the current user's
 * login and copies both tokens. Each handled result ends in finish(), which notifies the shared
 * wsListener so waiting code can continue.
 */
package com.privenex.filemanager.webstorage.polink.boxnet;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.Toast;

import com.box.boxandroidlibv2.BoxAndroidClient;
import com.box.boxandroidlibv2.activities.OAuthActivity;
import com.box.boxandroidlibv2.dao.BoxAndroidOAuthData;
import com.box.boxjavalibv2.exceptions.AuthFatalFailureException;
import com.box.boxjavalibv2.exceptions.BoxServerException;
import com.box.restclientv2.exceptions.BoxRestException;

public class BoxActivity extends Activity {

	private static final int AUTH_REQUEST = 1;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// Lifts StrictMode thread restrictions so the synchronous client calls made in
		// onActivityResult on the UI thread are not rejected.
		if (Build.VERSION.SDK_INT > 9)
		{
			 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			 StrictMode.setThreadPolicy(policy);
		}

		Intent intent = OAuthActivity.createOAuthActivityIntent(this, "YOUR_BOX_CLIENT_ID", "YOUR_BOX_CLIENT_SECRET");
		this.startActivityForResult(intent, AUTH_REQUEST);
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		// A missing result clears both stored tokens before closing.
		if ( data == null )
		{
			BoxNetServiceOperation.authToken = null;
			BoxNetServiceOperation.accessToken = null;
			finish();
			return;
		}

		if (requestCode == AUTH_REQUEST)
		{
			if (resultCode == Activity.RESULT_CANCELED)
			{
				Toast.makeText(this, "Auth fail:" + data.getStringExtra("exception"), Toast.LENGTH_LONG).show();
				finish();
			}
			else
			{
				// The OAuth data arrives under the extra key used by the Box library.
				BoxAndroidOAuthData oauthData = (BoxAndroidOAuthData) data.getParcelableExtra("boxAndroidClient_oauth");
				BoxAndroidClient mClient = new BoxAndroidClient( "YOUR_BOX_CLIENT_ID", "YOUR_BOX_CLIENT_SECRET", null, null, null);
				mClient.authenticate(oauthData);
				try
				{
					try
					{
						// If fetching the user fails, finish() only schedules closing; execution
						// continues, so the tokens below are still stored.
						BoxNetServiceOperation.accountId = mClient.getUsersManager().getCurrentUser(null).getLogin();
					}
					catch (BoxRestException e)
					{
						finish();
					}
					catch (BoxServerException e)
					{
						finish();
					}

					// The refresh token is what BoxNetServiceOperation keeps as authToken.
					String authtoken = mClient.getAuthData().getRefreshToken();
					String accesstoken = mClient.getAuthData().getAccessToken();
					BoxNetServiceOperation.authToken = authtoken;
					BoxNetServiceOperation.accessToken = accesstoken;
				}
				catch (AuthFatalFailureException e)
				{
					finish();
				}
				finish();
			}
			finish();
		}
	}

	@Override
	public void finish()
	{
		// Both finish() and onDestroy notify the listener, so resumeWebStorageData can run more
		// than once per sign-in.
		if (BoxNetServiceOperation.wsListener != null)
		{
			BoxNetServiceOperation.wsListener.resumeWebStorageData();
		}
		super.finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (BoxNetServiceOperation.wsListener != null)
		{
			BoxNetServiceOperation.wsListener.resumeWebStorageData();
		}
	}
}
