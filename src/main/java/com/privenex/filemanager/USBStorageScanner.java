package com.privenex.filemanager;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * Finds the USB volumes. No USB volume gives apps a file path, so only a file URI has one.
 */
public class USBStorageScanner {

	public String getFilePathFromUri(Context context, Uri uri) {
		// Content and other schemes give null. The URI must not be null.
		return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : null;
	}
}
