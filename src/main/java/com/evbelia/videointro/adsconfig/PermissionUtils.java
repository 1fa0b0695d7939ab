/*
 * Asks the user for storage access and, on Android 6.0 (API 23) or later, opens the system screen
 * for modifying system settings when the app cannot yet write them. startSetting works on the
 * activity it is given. startSettingBoolear uses the activity from CommonContext.getFmActivity()
 * and also tells the caller whether writing is already allowed.
 */
package com.evbelia.videointro.adsconfig;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.privenex.CommonContext;

public class PermissionUtils {
    public static void start(Activity context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Write and read access are requested in two separate calls, with request codes 1 and
            // 2, which come back to the activity's onRequestPermissionsResult.
            context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            context.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        }
    }

    public static void startSetting(Activity context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Settings.System.canWrite exists only from API 23, which is why it sits inside the
            // version check.
            if (!Settings.System.canWrite(context.getApplicationContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                // Request code 200 identifies the return from the settings screen in the
                // activity's onActivityResult.
                context.startActivityForResult(intent, 200);
            }
        }
    }

    /**
     * Returns true below API 23 or when writing is already allowed. Otherwise it opens the
     * settings screen, shows a toast and returns false, so the caller must check again later.
     */
    public static boolean startSettingBoolear() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!Settings.System.canWrite(CommonContext.getFmActivity().getApplicationContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + CommonContext.getFmActivity().getPackageName()));
                CommonContext.getFmActivity().startActivityForResult(intent, 200);
                Toast.makeText(CommonContext.getFmActivity(), "Need Permisstion Modify System Settings To Ringtones", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
}
