package com.privenex.office.banner.internal;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The editor's usage info banner: built for the document the editor opened.
 */
public class UsageBanner extends InternalBaseBanner {

	private final boolean mIsNotFreeFormat;
	private final String mDocType;

	public UsageBanner(boolean isNotFreeFormat, String docType) {
		mIsNotFreeFormat = isNotFreeFormat;
		mDocType = docType;
	}

	@Override
	public void build(Context context, ViewGroup parent) {
		// The base build runs first; setBanner then gets the values kept at construction.
		super.build(context, parent);
		setBanner(mIsNotFreeFormat, mDocType);
	}
}
