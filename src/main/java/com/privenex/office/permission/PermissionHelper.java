/*
 * Asks for write access to external storage and, once refused, offers a dialog whose button opens
 * this app's system details screen. Both paths use REQ_STORAGE_PERMISSION, so the activity's
 * permission-result and activity-result callbacks must check for that code.
 */
package com.privenex.office.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.privenex.common.dialog.DlgFactory;
import com.veltazo.office.reader.team.R;

/**
 * The storage permission: asked for with request code 9; when refused, a dialog leads to the app's
 * settings, which come back with the same code.
 */
public class PermissionHelper {

	public static final int REQ_STORAGE_PERMISSION = 9;

	public static void checkPermission(Activity activity) {
		// Asks only when the permission is not yet granted; the answer arrives later in the
		// activity's onRequestPermissionsResult, not here.
		if (ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
			ActivityCompat.requestPermissions(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, REQ_STORAGE_PERMISSION);
	}

	public static void showPermissionDialog(final Activity activity) {
		DlgFactory.createDialogBuilder(activity).setMessage(R.string.permission_storage_needed)
				.setPositiveButton(R.string.permission_settings, new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface dialog, int which) {
						// The package URI names this app, so settings opens this app's own page.
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
						activity.startActivityForResult(intent, REQ_STORAGE_PERMISSION);
					}
				})
				.setNegativeButton(android.R.string.cancel, null).show();
	}
}
