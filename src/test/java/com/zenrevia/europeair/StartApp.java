/*
 * Launches the app under Robolectric as a manual start command, outside the test suite. It prints
 * the title, the header and the ids of the markers, then draws the whole window into
 * target/start.png. The qualifiers fix the screen size and density, and native graphics mode lets
 * the draw call produce real pixels.
 */
package com.zenrevia.europeair;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's launcher (README), not part of the test run: starts the app under
 * Robolectric against the stand-in server, prints the start screen and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity a = Host.start();
		System.out.println("Title: " + a.getTitle());
		System.out.println("Header: " + ((TextView) a.findViewById(R.id.tvFilterType)).getText());
		for (View m : Host.markers(a.getWindow().getDecorView()))
			System.out.println("Marker: " + m.getContentDescription());

		View root = a.getWindow().getDecorView();
		// The decor view has been laid out by start, so its size follows from the 360dp by 640dp
		// xhdpi qualifiers.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(b));
		// The path is relative to the working directory, so the target folder must exist there.
		File f = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(f);
		// PNG is lossless, so the quality value of 100 does not change the output.
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + f.getAbsolutePath());
	}
}
