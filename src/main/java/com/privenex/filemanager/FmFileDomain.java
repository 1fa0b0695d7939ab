/*
 * A lazily created, process-wide singleton that makes file operators and remembers the latest one.
 */
package com.privenex.filemanager;

import android.content.Context;

import com.privenex.filemanager.operator.FmFileOperator;

/**
 * Makes the file operators and keeps the one made last.
 */
public class FmFileDomain {

	private static FmFileDomain mInstance;

	private FmFileOperator mCurrentOperator;

	public static synchronized FmFileDomain instance() {
		if (mInstance == null)
			mInstance = new FmFileDomain();
		return mInstance;
	}

	/**
	 * Each call replaces the remembered operator; getCurrentOperator returns null until the first
	 * call.
	 */
	public FmFileOperator createOperator(Context context, FmOperationMode mode) {
		mCurrentOperator = new FmFileOperator(context, mode);
		return mCurrentOperator;
	}

	public FmFileOperator getCurrentOperator() {
		return mCurrentOperator;
	}
}
