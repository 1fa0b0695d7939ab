package com.sysafen.service.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.util.CMLog;
import com.sysafen.service.activity.ActNHome;
import com.sysafen.service.component.CustomDrawerLayout;
import com.talralin.gdpr.ADXGDPR;
import com.veltazo.office.reader.team.R;

public class UIHomeController implements UIControllerChannel {

	private static final String TAG = "UIHomeController";

	protected ActNHome mActivity;
	protected Toolbar mToolbar;
	protected CustomDrawerLayout mDrawerLayout;
	protected RelativeLayout mFragmentContainer;
	protected FrameLayout mRightPanel;
	private Bundle mSavedInstanceState;
	private UIOuterAppData mOuterAppData;

	public UIHomeController(ActNHome activity, Bundle savedInstanceState, UIOuterAppData outerAppData) {
		mActivity = activity;
		mSavedInstanceState = savedInstanceState;
		mOuterAppData = outerAppData;
		setupLayout();
		// asks for ad consent once, in the EEA or an unknown region; the list ads wait for the answer
		ADXGDPR.initWithShowAdxConsent(mActivity, POAdvertisementDefine.MOPUB_MY_POLARIS_DRIVE_TOP, false,
				consentState -> CMLog.d(TAG, "GDPR consent : " + consentState));
	}

	public UIHomeController(ActNHome activity, Bundle savedInstanceState) {
		this(activity, savedInstanceState, null);
	}

	protected void setupLayout() {
		mToolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
		mActivity.setSupportActionBar(mToolbar);
		mDrawerLayout = (CustomDrawerLayout) mActivity.findViewById(R.id.drawer_layout);
		mFragmentContainer = (RelativeLayout) mActivity.findViewById(R.id.rlFragmentContainer);
		mRightPanel = (FrameLayout) mActivity.findViewById(R.id.rightPanel);
	}

	public void setOuterAppData(UIOuterAppData outerAppData) {
		mOuterAppData = outerAppData;
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void finish() {
		CMLog.d(TAG, "finish()");
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("KEY_RECREATE", true);
		outState.putParcelable("KEY_OUTER_APP_DATA", mOuterAppData);
	}

	public boolean onBackPressed() {
		if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
			mDrawerLayout.closeDrawer(GravityCompat.END);
			return true;
		}
		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
		return this;
	}

	public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
	}

	public void onLoginFail() {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
