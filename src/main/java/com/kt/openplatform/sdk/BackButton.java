package com.kt.openplatform.sdk;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

public class BackButton extends Activity{
	WebView Web;
	private static AndroidLogger logger = new AndroidLogger();
	/**
	 * Static so that a handler registered before the activity is launched is visible to the web
	 * client; it stays null until setCurrentKTOpenApiHandler is called.
	 */
	private static KTOpenApiHandler currentHandler = null;

	View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout bas = new LinearLayout(this);
		bas.setOrientation(1);

		LinearLayout.LayoutParams bas_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		bas.setLayoutParams(bas_params);

		Button bb = new Button(this);
		bb.setText("BACK");
		LinearLayout.LayoutParams bb_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		bb.setLayoutParams(bb_params);
		bb.setGravity(17);

		bb.setOnClickListener(mClickListener);

		// Android requires window features to be requested before setContentView, which comes
		// later in this method.
		requestWindowFeature(Window.FEATURE_PROGRESS);

		Web = new WebView(this);
		Web.getSettings().setJavaScriptEnabled(true);
		final Activity activity = this;
		Web.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// WebView reports progress from 0 to 100 while Activity.setProgress takes 0 to
				// 10000, so 45% becomes 4500.
				activity.setProgress(progress * 100);
			}
		});

		LinearLayout.LayoutParams web_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Web.setLayoutParams(web_params);

		bas.addView(Web);

		setContentView(bas);

		String url = KTOpenApiHandler.uri.toString();
		Web.setWebViewClient(new MyWebClient(this));

		WebSettings set = Web.getSettings();
		set.setJavaScriptEnabled(true);
		set.setBuiltInZoomControls(true);
		set.setUseWideViewPort(true);

		Web.loadUrl(url);
	}

	/**
	 * WebView에 설정하는 Custom WebViewClient
	 */
	class MyWebClient extends WebViewClient {
		BackButton parent;

		public MyWebClient(BackButton parent) {
			this.parent = parent;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if( url.contains("ktopenapi://oauth") ) {
				Uri intentUri = Uri.parse(url);
				
				// The callback URI, query included, rides on the intent so that
				// retrieveAccessToken can read it from there.
				parent.getIntent().setData(intentUri); // 값 전달
				parent.finish(); // 화면 닫기
				
				// "ktopenapi://oauth" 호출되면 accessToken 구해오는 로직을 실행해준다.
				if( BackButton.currentHandler.isAsyncTask() ) {
					new retrieveAccessTokenTask().execute();
				} else {
					if( BackButton.currentHandler.retrieveAccessToken(parent.getIntent())
							&& BackButton.currentHandler.oauthListener != null ) {
						BackButton.currentHandler.oauthListener.oauthFinished();
					}
				}
			} else {
				view.loadUrl(url);
			}

			// Returning true tells the WebView the navigation was handled here, either by the
			// callback branch or by loading the URL in this same view.
			return true;
		}

		private class retrieveAccessTokenTask extends AsyncTask<Void, Void, Boolean> {
			@Override
			protected Boolean doInBackground(Void... params) {
				return BackButton.currentHandler.retrieveAccessToken(parent.getIntent());
			}

			@Override
			protected void onPostExecute(Boolean success) {
				if( success && BackButton.currentHandler.oauthListener != null ) {
					BackButton.currentHandler.oauthListener.oauthFinished();
				}
			}
		}
	}

	public static void setCurrentKTOpenApiHandler(KTOpenApiHandler kt) {
		BackButton.currentHandler = kt;
	}
}
