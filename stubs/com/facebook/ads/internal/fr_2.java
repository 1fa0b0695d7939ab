// Stand-in for Facebook Audience Network's internals (obfuscated name): the cache of an ad's pages and images, a
// resource cache of its own folder; a cached request answers its file's path.
package com.facebook.ads.internal;

import android.content.Context;

public class fr_2 extends fs {

    private static fr_2 sInstance;

    private fr_2(Context context) {
        super(context, "fan_html");
    }

    public static synchronized fr_2 a(Context context) {
        if (sInstance == null) {
            sInstance = new fr_2(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The cached file's path, or null when the download failed. */
    public String a(ResourcePrefetcher.ImageRequest request) {
        return download(request.url, request.fileName);
    }
}
