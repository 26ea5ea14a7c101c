/*
 * Checks the guard that sends an unregistered app to LoadingActivity, the readings from
 * DeviceUtils and the drawing of TextDrawable. Each test uses the Android id and phone id that
 * AppTestBase set.
 */
package org.obnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.obnomex.util.DeviceUtils;
import org.obnomex.util.TextDrawable;
import org.obnomex.util.UserData;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The utilities that the screens call. */
public class UtilTest extends AppTestBase {

	@Test
	public void anAbsentAccountOpensLoading() {
		assertNull(UserData.getAccount());
		// The start is recorded on the application, and both activities below finish during create
		// when there is no account.
		assertEquals(LoadingActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		Intent redeem = new Intent(app, RedeemPaypalActivity.class).putExtra("dollar", "5");
		assertTrue(Robolectric.buildActivity(RedeemPaypalActivity.class, redeem).create().get().isFinishing());
		assertTrue(Robolectric.buildActivity(MainActivity.class).create().get().isFinishing());
	}

	@Test
	public void deviceUtilsReadTheDevice() {
		// The Android id written in newDevice comes back as the device id.
		assertEquals(device, DeviceUtils.getDeviceId());
		assertEquals("1.0", DeviceUtils.getVersionName());
		assertTrue(DeviceUtils.getSystemInfo().contains("OS API Level: 35"));
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setSimCountryIso("de");
		phone.setNetworkCountryIso("fr");
		// The SIM country wins and is upper-cased. With an empty SIM country the network country
		// is used, and on a CDMA phone the result is an empty string.
		assertEquals("DE", DeviceUtils.getUserCountry(app));
		phone.setSimCountryIso("");
		assertEquals("FR", DeviceUtils.getUserCountry(app));
		phone.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
		assertEquals("", DeviceUtils.getUserCountry(app));
	}

	@Test
	public void textDrawableDrawsItsText() {
		Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The canvas is shifted to (50, 10) before drawing. The test counts only white pixels, so
		// more than 20 of them shows the text was drawn in white.
		canvas.translate(50, 10);
		new TextDrawable("88").draw(canvas);
		int white = 0;
		for (int x = 0; x < 100; x++) {
			for (int y = 0; y < 40; y++) {
				white += bitmap.getPixel(x, y) == Color.WHITE ? 1 : 0;
			}
		}
		assertTrue(white > 20);
	}
}
