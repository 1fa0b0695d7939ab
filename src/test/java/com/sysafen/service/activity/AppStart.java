/*
 * Manual run that copies a documents folder into emulated external storage, starts the home
 * screen, and reports what it shows. The folder comes from the system property docs and defaults
 * to examples/docs. The decor view is laid out at 480x800, the text of every visible non-empty
 * TextView is printed depth-first, and the same view is drawn with native graphics into
 * target/home.png.
 */
package com.sysafen.service.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Starts the app as the launcher does, under Robolectric (see README): copies the documents of the
 * folder given in -Ddocs into the emulated external storage, starts ActNHome, prints what the screen
 * shows and saves a screenshot to target/home.png. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws IOException {
		// The copy must happen before home is built so that its lists include these documents.
		copy(new File(System.getProperty("docs", "examples/docs")), Environment.getExternalStorageDirectory());

		ActNHome activity = Robolectric.buildActivity(ActNHome.class).setup().get();
		ShadowLooper.idleMainLooper();

		View root = activity.getWindow().getDecorView();
		// The decor view has no size until it is measured and laid out. Both the printout and the
		// bitmap rely on this 480x800 layout.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		System.out.println("== screen ==");
		print(root);

		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// folder does not exist.
		File png = new File("target/home.png");
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + png.getAbsolutePath());
	}

	/**
	 * A view that is not VISIBLE is skipped together with all its children.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}

	/**
	 * Copies folders recursively, creating each target folder first. A source that is neither a
	 * file nor a folder is skipped.
	 */
	private static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			for (File child : from.listFiles())
				copy(child, new File(to, child.getName()));
		} else if (from.isFile()) {
			Files.copy(from.toPath(), to.toPath());
		}
	}
}
