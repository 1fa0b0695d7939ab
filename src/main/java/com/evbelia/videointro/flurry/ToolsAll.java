/*
 * Reports whether a package is installed by asking the PackageManager for its info.
 */
package com.evbelia.videointro.flurry;

import android.app.Activity;
import android.content.pm.PackageManager;

public class ToolsAll {
    public static boolean checkInstalled(String pkg, Activity activity) {
        try {
            // Flags 0 requests only basic info. A package that is not installed throws
            // NameNotFoundException, which becomes false.
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
