package com.privenex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.privenex.common.util.CMLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a template thumbnail: the copy kept at its local path, else the placeholder while the
 * thumbnail is downloaded to that path in the background, then the downloaded one.
 */
public class TemplateThumbDownloader {

	private static final String TAG = "TemplateThumbDownloader";

	/**
	 * Posts to the main looper, so the view is only touched on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public void download(final String url, final String localPath, final ImageView target, Bitmap placeholder) {
		// A missing or undecodable file gives null, which starts the download.
		Bitmap kept = BitmapFactory.decodeFile(localPath);
		if (kept != null) {
			target.setTag(url);
			target.setImageBitmap(kept);
			return;
		}
		target.setImageBitmap(placeholder);
		// The tag is set before the thread starts, so the post-back can tell whether the view was
		// bound to another url meanwhile.
		target.setTag(url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(localPath);
				file.getParentFile().mkdirs();
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0; )
							out.write(buffer, 0, n);
					} finally {
						connection.disconnect();
					}
				} catch (Exception e) {
					CMLog.w(TAG, "download failed: " + url + " " + e);
					file.delete();
					return;
				}
				// Decoding happens on the worker thread; only setImageBitmap goes to the main
				// thread.
				final Bitmap bitmap = BitmapFactory.decodeFile(localPath);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// the view may show another template by now
						if (bitmap != null && url.equals(target.getTag()))
							target.setImageBitmap(bitmap);
					}
				});
			}
		}).start();
	}
}
