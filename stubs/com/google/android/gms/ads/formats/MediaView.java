// Stand-in for the Google Mobile Ads SDK (AdMob): the view that plays a native ad's video.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
