/*
 * Runs the home screen by handing almost every lifecycle, menu, activity-result, permission and
 * fragment callback to a UIHomeController. Outer-app data comes from a parcelable extra or, for a
 * VIEW intent, from parsing that intent, which also launches a document when a path is found.
 * onNewIntent either builds the controller or hands the new data to the existing one. A back press
 * goes to the controller first; if it is not consumed, a second press within two seconds finishes
 * the activity. Creation also starts a ribbon view pool task and, when a day has passed since the
 * stored last check, a payment check service.
 */
package com.sysafen.service.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.facebook.R;
import com.privenex.CommonContext;
import com.privenex.common.base.ActPoAppCompatBase;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.util.CMLog;
import com.privenex.payment.PaymentCheckService;
import com.privenex.util.PreferencesUtil;
import com.sysafen.service.controller.UIHomeController;
import com.sysafen.service.launcher.DocumentLauncher;
import com.sysafen.service.launcher.PoURIParser;
import com.sysafen.service.launcher.RibbonViewPoolTask;

import java.lang.reflect.Field;

public class ActNHome extends ActPoAppCompatBase{

	/**
	 * Set in onCreate, or in onNewIntent if still null; the other callbacks call it without a null
	 * check, so they depend on one of those having run first.
	 */
	private UIHomeController mController;
	/**
	 * True only during the two-second window after an unconsumed back press.
	 */
	private boolean mBackStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CMLog.d("LC", "ActNHome() - onCreate()");
		
			// Force the overflow menu to be shown even on devices with a hardware menu key
			try {
				ViewConfiguration config = ViewConfiguration.get(this);
				// Any lookup or access failure falls into the catch below, and the activity keeps
				// the platform's default menu-key behaviour.
				Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
				if (menuKeyField != null) {
					menuKeyField.setAccessible(true);
					menuKeyField.setBoolean(config, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		// Passing null means the base class restores no saved state itself; the real saved bundle
		// still reaches the controller through prevSavedData.
		super.onCreate(null);

		setContentView( R.layout.act_n_home);

        Bundle bundle = getIntent().getExtras();

        UIOuterAppData data = null;

        if(bundle != null) {
            // The class loader must be set so the parcelable extra can be rebuilt into
            // UIOuterAppData.
            bundle.setClassLoader(UIOuterAppData.class.getClassLoader());
            data = bundle.getParcelable("KEY_OUTER_APP_DATA");
        }

        // The intent is parsed only on a fresh creation with no extra, so a recreation with saved
        // state does not launch the same document again.
        if(data == null && savedInstanceState == null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            data = openOuterAppIntent(getIntent());
        }

        // Saved state wins over the intent extras when both exist.
        Bundle prevSavedData = savedInstanceState != null ? savedInstanceState : bundle;

        if(prevSavedData != null) {
            prevSavedData.getBoolean("KEY_RECREATE", false);
        }

        CommonContext.setFmActivity( this );
        new RibbonViewPoolTask( this ).execute();
        mController = getInstanceUIController(prevSavedData, data);
        startPaymentCheck();
	}
	@Override
	protected void onNewIntent(Intent _intent)
	{
		CMLog.d("LC", "ActNHome() - onNewIntent()");
		super.onNewIntent(_intent);

        UIOuterAppData data = null;
        Bundle bundle = _intent.getExtras();

        if(bundle != null ) {
            bundle.setClassLoader(UIOuterAppData.class.getClassLoader());
            data = bundle.getParcelable("KEY_OUTER_APP_DATA");
        }

        // Unlike onCreate, there is no saved-state check here, so each new VIEW intent without an
        // extra is parsed.
        if(data == null && Intent.ACTION_VIEW.equals(_intent.getAction())) {
            data = openOuterAppIntent(_intent);
        }

        CommonContext.setFmActivity( this );

        if(mController == null) {
            mController = getInstanceUIController(bundle, data);
        } else {
            // data may be null here when the new intent carried nothing.
            mController.setOuterAppData(data);
        }
	}

    @Override
    protected void onStart() {
        super.onStart();
        mController.onStart();
    }

    @Override
	public void onResume()
	{
		CMLog.d("LC", "ActNHome() - onResume()");
		super.onResume();
		
		mController.onResume();
		
		CommonContext.setFmActivity( this );
	}

	@Override
	public void onPause()
	{
		CMLog.d("LC", "ActNHome() - onPause()");
		super.onPause();
		
		mController.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		CMLog.d("LC", "ActNHome() - onDestroy()");
		
		// The controller is torn down before the framework's own destruction.
		mController.onDestroy();
		
		super.onDestroy();
	}
	
	@Override
	public void finish()
	{
		CMLog.d("LC", "ActNHome() - finish()");
		
		mController.finish();
		
		super.finish();
	}
	
	@Override 
	public boolean onCreateOptionsMenu(Menu menu)
	{	
		mController.onCreateOptionsMenu(menu);

		// Returning true keeps the menu shown whatever the controller added.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		mController.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return mController.onOptionsItemSelected(item);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The controller writes its state into outState before the framework saves it.
		mController.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed()
	{
		// The controller returns true when it has handled the back press itself.
		if( !mController.onBackPressed() )
		{
			if(!mBackStatus){
				mBackStatus = true;

				Toast.makeText( this, getResources().getString(com.veltazo.office.reader.team.R.string.confirmExit), Toast.LENGTH_SHORT).show();

				// Example: a first press at 0 ms shows the toast, and a second press before 2000
				// ms finishes; after 2000 ms the flag resets and the next press shows the toast
				// again.
				new Handler().postDelayed(() -> mBackStatus = false, 2000);
			}else{
				finish();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		mController.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		super.startActivityForResult(intent, requestCode);
	}

    @Override
    public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment)
    {
        return mController.onFragmentBinded(tag, fragment);
    }

    @Override
    public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment)
    {
        mController.onFragmentUnbinded(tag, fragment);
    }

    public void onWebDavLoginFail()
    {
    	mController.onLoginFail();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		mController.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Uses the constructor that takes outer-app data only when data is present.
	 */
	private UIHomeController getInstanceUIController(Bundle saveBundle, UIOuterAppData data) {
		if(data != null) {
			return new UIHomeController(this, saveBundle, data);
		} else {
			return new UIHomeController(this, saveBundle);
		}
	}

	/** Re-checks the ad-free purchase with the store when the last check is a day old. */
	private void startPaymentCheck() {
		long lastCheck = PreferencesUtil.getAppPreferencesLong(this, "PURCHASE_PREF", "LAST_CHECK_PURCHASE_TIME", 0);
		// 24 * 60 * 60 * 1000 = 86,400,000 ms. The stored value defaults to 0, so with no stored
		// time the check always starts.
		if (System.currentTimeMillis() - lastCheck < 24 * 60 * 60 * 1000L)
			return;
		Intent intent = new Intent(this, PaymentCheckService.class);
		// API 26 and above need startForegroundService to start a service from here.
		if (Build.VERSION.SDK_INT >= 26)
			startForegroundService(intent);
		else
			startService(intent);
	}

	/**
	 * A view intent of another app: a document opens in its editor; the app's own links become
	 * outer-app data.
	 */
	private UIOuterAppData openOuterAppIntent(Intent intent) {
		UIOuterAppData data = new PoURIParser(this).makeOuterAppData(intent);
		// A parsed document path is opened through DocumentLauncher; the data is returned either
		// way.
		if(data.getDocumentPath() != null) {
			new DocumentLauncher(this).launchDocumentByOtherApp(data.getDocumentPath());
		}
		return data;
	}
}
