// Stand-in for the Kakao AdFit SDK: its error reporter. There is no report server here, so errors go to the log.
package com.kakao.adfit.common.report;

import android.util.Log;

public class ErrorReporter {

    private static final ErrorReporter sInstance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return sInstance;
    }

    public void report(Exception e) {
        Log.e("AdFit", "error", e);
    }
}
