// Stand-in for the Kakao AdFit SDK: whether the screen is on and whether it is locked.
package com.kakao.adfit.common.viewable;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

public class PowerUtil {

    public static boolean isScreenOn(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }

    public static boolean isScreenLocked(Context context) {
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }
}
