package com.privenex.common.base;

import android.support.v7.app.AppCompatActivity;

public class ActPoAppCompatBase extends AppCompatActivity {

	/**
	 * Returns null unless overridden. FmtPOCloudBase casts its host activity to this class and
	 * calls this.
	 */
	public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
		return null;
	}

	public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
	}
}
