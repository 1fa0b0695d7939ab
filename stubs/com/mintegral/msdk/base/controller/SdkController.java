// Stand-in for the Mintegral SDK: the SDK's state. Its set-up hands in the host app's context, whose package holds
// the SDK's named resources; before set-up there is no package (null), so nothing is found by name.
package com.mintegral.msdk.base.controller;

import android.content.Context;

public class SdkController {

    private static final SdkController sInstance = new SdkController();

    private String mPackageName;

    public static SdkController getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mPackageName = context.getPackageName();
    }

    public String getPackageName() {
        return mPackageName;
    }
}
