/*
 * Builds MainActivity with native graphics at the screen named by the screen system property, then
 * draws its decor view into a bitmap of the same size and saves that as a PNG. The media info must
 * be set before setup, since the shadow player cannot prepare a source it has not been told of.
 */
package com.oblevel.carkeyunlocker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app under Robolectric, its host: mvn -q test -Dtest=Start -Dscreen=w480dp-h800dp-mdpi.
 * Writes what the screen shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// The host's part: Robolectric's MediaPlayer plays nothing and must be told of each sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
		// With no -Dscreen given, this falls back to a 480 by 800 dp mdpi screen.
		RuntimeEnvironment.setQualifiers(System.getProperty("screen", "w480dp-h800dp-mdpi"));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		View screen = activity.getWindow().getDecorView();
		// Width and height come from the layout done during setup, so the bitmap covers the whole
		// window.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target directory must already
		// exist, as it does under a Maven build.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality argument of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
