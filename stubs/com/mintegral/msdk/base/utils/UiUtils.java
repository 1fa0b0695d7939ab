// Stand-in for the Mintegral SDK: dp to pixels, and fresh view ids.
package com.mintegral.msdk.base.utils;

import android.content.Context;
import android.view.View;

public class UiUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
