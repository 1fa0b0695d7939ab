// Stand-in for the Google Mobile Ads SDK (AdMob): the video of a native ad; the placeholder ads have none.
package com.google.android.gms.ads;

public class VideoController {
    public boolean hasVideoContent() {
        return false;
    }
}
