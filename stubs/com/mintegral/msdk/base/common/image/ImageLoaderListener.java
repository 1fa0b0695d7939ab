// Stand-in for the Mintegral SDK: the callbacks of an image load, with the image's URL.
package com.mintegral.msdk.base.common.image;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onSuccessLoad(Bitmap bitmap, String url);

    void onFailedLoad(String url, String message);
}
