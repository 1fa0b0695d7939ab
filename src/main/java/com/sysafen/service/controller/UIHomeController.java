package com.sysafen.service.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeResult;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeState;
import com.sysafen.service.activity.ActNHome;
import com.sysafen.service.activity.ActPOPasscode;
import com.sysafen.service.component.CustomDrawerLayout;
import com.veltazo.office.reader.team.R;

public class UIHomeController implements UIControllerChannel {

	private static final String TAG = "UIHomeController";
	private static final int REQ_PASSCODE = 1; // LauncherDefine.REQ_PASSCODE

	protected ActNHome mActivity;
	protected Toolbar mToolbar;
	protected CustomDrawerLayout mDrawerLayout;
	protected RelativeLayout mFragmentContainer;
	protected FrameLayout mRightPanel;
	private Bundle mSavedInstanceState;
	private UIOuterAppData mOuterAppData;
	private boolean mActivityResultReturned;

	public UIHomeController(ActNHome activity, Bundle savedInstanceState, UIOuterAppData outerAppData) {
		mActivity = activity;
		mSavedInstanceState = savedInstanceState;
		mOuterAppData = outerAppData;
		setupLayout();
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
		// Back at the front: lock with the passcode, unless an activity started for a result
		// (the passcode screen among them) returned here.
		if (!mActivityResultReturned && POAppPassPreferenceUtil.getAppPasscodeSetting(mActivity)) {
			Intent intent = new Intent(mActivity, ActPOPasscode.class);
			intent.putExtra("STATE_ACTION", PoPasscodeState.STATE_PASS_LOCK.ordinal());
			mActivity.startActivityForResult(intent, REQ_PASSCODE);
		}
		mActivityResultReturned = false;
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
		mActivityResultReturned = true;
		if (requestCode == REQ_PASSCODE && resultCode != PoPasscodeResult.RESULT_PASS_SUCCESS.ordinal()) {
			mActivity.finish();
		}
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
