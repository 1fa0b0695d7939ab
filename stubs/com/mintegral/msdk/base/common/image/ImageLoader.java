// Stand-in for the Mintegral SDK: loads an image from its URL off the main thread and answers on the main thread;
// with no network here a load takes its failure path.
package com.mintegral.msdk.base.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {

    private static ImageLoader sInstance;

    public static synchronized ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    public void loadImage(final String url, final ImageLoaderListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            String error = "no image";
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                error = e.toString();
            }
            final Bitmap result = bitmap;
            final String message = error;
            main.post(() -> {
                if (result != null) {
                    listener.onSuccessLoad(result, url);
                } else {
                    listener.onFailedLoad(url, message);
                }
            });
        }).start();
    }
}
