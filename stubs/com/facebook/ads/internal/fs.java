// Stand-in for Facebook Audience Network's internals (obfuscated name): the cache of an ad's resources. A resource is
// downloaded into the app's cache folder and found again by its URL; a failed download (always, with no network)
// caches nothing.
package com.facebook.ads.internal;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class fs {

    private static fs sInstance;

    private final File mDir;
    private final Map<String, String> mPaths = new ConcurrentHashMap<>();

    protected fs(Context context, String dirName) {
        mDir = new File(context.getCacheDir(), dirName);
    }

    public static synchronized fs a(Context context) {
        if (sInstance == null) {
            sInstance = new fs(context.getApplicationContext(), "fan_resources");
        }
        return sInstance;
    }

    public boolean a(ResourcePrefetcher.ResourceRequest request) {
        return download(request.url, request.fileName) != null;
    }

    /** The cached file of the URL, or null. */
    public String a(String url) {
        return mPaths.get(url);
    }

    protected String download(String url, String fileName) {
        File file = new File(mDir, TextUtils.isEmpty(fileName) ? Integer.toHexString(url.hashCode()) : fileName);
        try {
            mDir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                connection.disconnect();
            }
            mPaths.put(url, file.getPath());
            return file.getPath();
        } catch (IOException e) {
            it.a("cache", "download failed: " + url + " " + e);
            file.delete();
            return null;
        }
    }
}
