package com.privenex.advertisement;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import com.privenex.common.util.CMLog;

/**
 * Ad debug output: a log line always, a toast only in debuggable builds.
 */
public class PoAdLogUtils {

    public static void LOGD(String tag, String msg) {
        CMLog.d(tag, msg);
    }

    public static void makeToast(Context context, String tag, String msg) {
        LOGD(tag, msg);
        // A null context still logs. FLAG_DEBUGGABLE follows the manifest's debuggable setting, so
        // release builds get no toast.
        if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
