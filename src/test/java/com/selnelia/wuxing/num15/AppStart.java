package com.selnelia.wuxing.num15;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on its host here, Robolectric (not a test): `mvn test -Dtest=AppStart`. It
 * starts the launcher activity, lets the splash open the reader as the app does, and saves a
 * screenshot of the reader to target/reader.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		joinSplashThread();
		Activity reader = open(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();

		View root = reader.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File file = new File("target/reader.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot of the reader: " + file.getAbsolutePath());
	}

	/** Starts the activity that the intent names, as the system does. */
	static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for SplashActivity's thread, which loads the catalog and starts the reader. */
	static void joinSplashThread() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof SplashActivity.StartThread)
				thread.join();
		}
	}
}
