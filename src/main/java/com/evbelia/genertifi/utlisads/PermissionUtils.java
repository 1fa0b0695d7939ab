/*
 * Helpers that ask the user for storage permissions and for the right to modify system settings.
 * Each one acts only on API 23 and above; below that it does nothing, and startSettingBoolear
 * returns true. The settings path opens the system screen for this package with request code 200,
 * so the outcome comes back to the launching activity's onActivityResult.
 */
package com.evbelia.genertifi.utlisads;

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

            // Request codes 1 and 2 let onRequestPermissionsResult tell the write request from the
            // read request.
            context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            context.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);


        }

    }

    public static void startSetting(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean modeRequest;
            modeRequest = Settings.System.canWrite(context.getApplicationContext());

            // If writing is already allowed, nothing is shown and the method just ends.
            if (!modeRequest) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                context.startActivityForResult(intent, 200);
                return;
            }
        }
    }

    public static boolean startSettingBoolear() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean modeRequest;
            // Every call here goes through CommonContext.getFmActivity(), so it must return a
            // live activity when this runs.
            modeRequest = Settings.System.canWrite(CommonContext.getFmActivity().getApplicationContext());
            if (!modeRequest) {
                CommonContext.getFmActivity().startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + CommonContext.getFmActivity().getPackageName())), 200);
                Toast.makeText(CommonContext.getFmActivity(), "Need Permisstion Modify System Settings To Ringtones", Toast.LENGTH_SHORT).show();
                // False means the settings screen was opened and the caller should not go on yet;
                // true means writing was already allowed or the device is below API 23.
                return false;
            }
        }
        return true;
    }
}
