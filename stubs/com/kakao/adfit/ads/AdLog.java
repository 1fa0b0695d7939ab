// Stand-in for the Kakao AdFit SDK: its log.
package com.kakao.adfit.ads;

import android.util.Log;

public class AdLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String message) {
        Log.e("AdFit", message);
    }
}
