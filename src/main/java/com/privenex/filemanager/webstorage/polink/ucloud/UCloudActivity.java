/*
 * Runs the UCloud login in an activity and stores the results in UCloudServiceOperation's static
 * account and token fields. If the user-info call reports CBWAIT, a callback fills those fields. A
 * delayed check in onResume clears them and closes the screen when the login form is left without
 * a result.
 */
package com.privenex.filemanager.webstorage.polink.ucloud;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;

import com.kt.openplatform.sdk.KTOpenApiHandler;
import com.kt.openplatform.sdk.OAuthCallbackListener;

import java.util.HashMap;

public class UCloudActivity extends Activity {

	private KTOpenApiHandler m_apiHandler = null;
	private Handler m_oHandler = null;
	private boolean isCallLogin = false;
	private boolean isReceiveLogin = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// permitAll lets blocking network calls run on the main thread.
		if (Build.VERSION.SDK_INT >= 9) {
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder() 
		.permitAll().build(); 
		StrictMode.setThreadPolicy(policy); 
	    }
		
		m_oHandler = new Handler();
		m_apiHandler = KTOpenApiHandler.createHandler(UCloudServiceOperation.API_KEY, UCloudServiceOperation.API_SECRET);
		m_apiHandler.setAsyncTask(true);

		HashMap<String, Object> reqParameter = new HashMap<String, Object>();
		
		HashMap<String, ?> result = m_apiHandler.call("1.0.UCLOUD.BASIC.GETUSERINFO", reqParameter, null, this, false);
		// String.valueOf turns a missing result_code into the text "null", which is why that
		// string is checked.
		String resultCode = String.valueOf(result.get("result_code"));

		if( resultCode != null && !resultCode.equals("null") ){

			if( resultCode.equals("CBWAIT") ){

				m_apiHandler.setOauthCallbackListener(new OAuthCallbackListener(){

					@Override 
					public void oauthFinished(){
						// Web페이지로 부터 object를 응답 받을수 있도록  call을 생성 
						isReceiveLogin = true;
						
						// The account id and the access and secret tokens are stored in static
						// fields shared with UCloudServiceOperation.
						HashMap<String, ?> userInfo = m_apiHandler.callAsOauth(false);
						UCloudServiceOperation.accountId = (String) userInfo.get("userId");

						HashMap<String,String> accessToken = m_apiHandler.getAccessToken();
						UCloudServiceOperation.accessToken = accessToken.get("access_token");
						UCloudServiceOperation.secretToken = accessToken.get("token_secret");
						
						finish();
					}
				});
			}else
			{
				UCloudActivity.this.finish();
			}
		}else
		{
			UCloudActivity.this.finish();
		}
	}

	protected void onResume() {
		super.onResume();
		
		//KSC웹폼 화면에서 back버튼을 눌러 취소버튼을 눌렀을시 예외처리후 캔슬처리
		m_oHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (UCloudActivity.this.isCallLogin && !UCloudActivity.this.isReceiveLogin) {
					UCloudServiceOperation.accountId = null;
					UCloudServiceOperation.accessToken = null;
					UCloudServiceOperation.secretToken = null;
					finish();
				}
				
				if( isCallLogin )
					finish();
				
				isCallLogin = true;
			}
		}, 1000);
	}

	/**
	 * Notifies the web-storage listener before closing. onDestroy also notifies it.
	 */
	public void finish() { 
		if(UCloudServiceOperation.wsListener != null)
			UCloudServiceOperation.wsListener.resumeWebStorageData();
		super.finish();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		
		if(UCloudServiceOperation.wsListener != null)
			UCloudServiceOperation.wsListener.resumeWebStorageData();
	}
}
