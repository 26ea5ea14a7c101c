/*
 * Stores the application context in a static field during onCreate, so static helpers can fetch it
 * later without being passed one.
 */
package org.obnomex;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the static helpers (UserData, DeviceUtils).
 */
public class MyApplication extends Application {
	private static Context myContext;

	@Override
	public void onCreate() {
		super.onCreate();
		myContext = getApplicationContext();
	}

	public static Context getMyContext() {
		return myContext;
	}
}
