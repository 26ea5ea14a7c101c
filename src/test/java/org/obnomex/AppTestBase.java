/*
 * Gives every test a running RewardsServer, a fresh device identity and helpers for asynchronous
 * flows. The static block starts the server once per JVM and sets obnomex.base_url. Before each
 * test, newDevice clears the cached account and assigns a new Android id and phone id, so
 * registration always creates a new server user. waitFor, waitForReply and settle run the main
 * looper while background requests finish, and next and register turn started intents into live
 * activities.
 */
package org.obnomex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.obnomex.stubs.RewardsServer;
import org.obnomex.util.UserData;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as its host does, against one stand-in rewards server on a free port of
 * 127.0.0.1; the base URL is set before the app first reads Constants.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final RewardsServer SERVER;
	protected static final String DEVICE = "android-";
	/**
	 * Shared by all tests in the JVM and incremented once per test, which gives android-1,
	 * android-2 and so on.
	 */
	private static int devices;

	static {
		try {
			SERVER = RewardsServer.start(0);
		} catch (IOException e) {
			// A static initializer cannot throw checked exceptions, so the failure is rethrown
			// unchecked and fails class loading.
			throw new IllegalStateException(e);
		}
		System.setProperty("obnomex.base_url", SERVER.baseUrl());
	}

	protected Application app;
	/** A device id no earlier test registered. */
	protected String device;

	@Before
	public void newDevice() {
		app = RuntimeEnvironment.getApplication();
		// Clears the account left by an earlier test, so each test starts unregistered.
		UserData.setAccount(null);
		device = DEVICE + (++devices);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The phone id follows the same counter, so android-3 comes with phone-3.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("phone-" + devices);
	}

	/** Lets background work and the main looper run until the condition holds (10 s at most). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		do {
			// Sleeping first gives background threads time to deliver, then idle runs what they
			// posted to the main looper. The loop runs at least once even when the condition
			// already holds.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		} while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
		// Checks once more after the deadline, so a timeout fails the test instead of returning
		// quietly.
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Waits until the progress dialog of a request is shown and dismissed again. */
	protected static void waitForReply() throws InterruptedException {
		waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Only a ProgressDialog that is no longer showing counts, so the request must have
			// both started and ended.
			return dialog instanceof ProgressDialog && !dialog.isShowing();
		});
	}

	/** Gives a request with no progress dialog time to answer, then runs the main looper. */
	protected static void settle() throws InterruptedException {
		Thread.sleep(500);
		// A condition that is already true makes waitFor run the looper exactly once after this
		// sleep.
		waitFor(() -> true);
	}

	/** The next activity that the given one started, created from its intent. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The intent's text becomes the failure message, so a wrong or absent start shows what was
		// actually started.
		assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Registers this device through LoadingActivity and returns the MainActivity it opens. */
	protected MainActivity register() throws InterruptedException {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Finishing is the signal that registration went through; next then expects MainActivity
		// to have been started from this activity.
		waitFor(loading::isFinishing);
		return next(loading, MainActivity.class);
	}
}
