package com.WelteRa.control;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): main in its host as Android creates it, the service that it starts, its
 * first layout, and a screenshot of the window in target/start.png. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		AppHost host = new AppHost();
		main m = host.startMain();
		host.startRequestedService();
		// Waits until panel 3 is current and has slid fully into place before the window is drawn.
		AppHost.waitUntil(() -> m._sd.currentPanel == 3 && m._sd.Panels[3].getObject().getTranslationX() == 0);
		View window = m.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		// The path is relative to the working directory.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
