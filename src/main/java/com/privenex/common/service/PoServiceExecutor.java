package com.privenex.common.service;

import android.app.Activity;

/**
 * The document service of an activity showing a document: it answers for the document through the
 * activity's PoDocInfoInterface.
 */
public class PoServiceExecutor implements PoServiceInterface {

	/**
	 * The executor holds the activity, so the activity stays referenced for as long as the
	 * executor lives.
	 */
	private final Activity mActivity;
	private final PoDocInfoInterface mDocInfo;

	public PoServiceExecutor(Activity activity, PoDocInfoInterface docInfo) {
		mActivity = activity;
		mDocInfo = docInfo;
	}
}
