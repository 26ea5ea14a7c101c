/*
 * main runs the launch test through JUnitCore with the server address in a system property, prints
 * any failure traces, stops the server and exits with 0 on success or 1 otherwise. The launch test
 * finds the launcher activity through the package manager, takes it through the full Robolectric
 * lifecycle and renders its decor view into a bitmap.
 */
package org.obnomex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.obnomex.stubs.RewardsServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: plays the host's part. It starts the stand-in rewards server, points the app's base
 * URL at it, lets Robolectric launch the manifest's launcher activity and writes the screen to
 * target/start-screen.png. Run with: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	public static void main(String[] args) throws Exception {
		// Port 0 lets the system choose a free port, so the real address is read back through
		// baseUrl.
		RewardsServer server = RewardsServer.start(0);
		// Set before JUnitCore runs the test, so the app sees this address when it first reads its
		// URL constants.
		System.setProperty("obnomex.base_url", server.baseUrl());
		System.out.println("Rewards stand-in at " + server.baseUrl());
		Result result = JUnitCore.runClasses(AppHost.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher component is named only by a string, so the class is loaded by name and
		// checked to be an Activity before it is built.
		Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(start, launcher).setup();
		View screen = controller.get().getWindow().getDecorView();
		// Uses the decor view's current size; a zero width or height would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(start.getSimpleName() + " shown; screen written to " + png.getAbsolutePath());
	}
}
