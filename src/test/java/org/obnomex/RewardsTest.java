/*
 * Covers registration through LoadingActivity, the balance in the options menu and every IService
 * call against the server. Each test starts with a new device from AppTestBase. Some tests swap a
 * static URL in Constants for an address on port 1 and restore it in finally, so later tests keep
 * the real address. menu builds a RoboMenu and lets the activity inflate its options into it.
 */
package org.obnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;

import org.json.JSONObject;
import org.junit.Test;
import org.obnomex.service.IService;
import org.obnomex.service.impl.AppServiceImpl;
import org.obnomex.util.Constants;
import org.obnomex.util.UserData;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

/** Registration, the balance and the service calls. */
public class RewardsTest extends AppTestBase {

	@Test
	public void registrationBuildsTheAccountAndTheSameDeviceKeepsItsUid() throws Exception {
		register();
		int uid = UserData.getAccount().getuId();
		assertEquals(SERVER.user(device).uid, uid);
		assertEquals(0, (int) UserData.getAccount().getPoints());
		// Dropping the cached account forces a second init, and the same Android id must give back
		// the same uid.
		UserData.setAccount(null);
		register();
		assertEquals(uid, (int) UserData.getAccount().getuId());
	}

	@Test
	public void aRefusedOrUnreachableInitStaysOnTheLoadingScreen() throws Exception {
		// With no Android id, init is refused: LoadingActivity must stay open and start nothing.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		assertStaysLoading();
		String init = Constants.INIT_URL;
		// Loopback port 1 is used as an address with no server answering.
		Constants.INIT_URL = "http://127.0.0.1:1/users/init";
		try {
			assertStaysLoading();
		} finally {
			Constants.INIT_URL = init;
		}
	}

	private void assertStaysLoading() throws InterruptedException {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		settle();
		assertFalse(loading.isFinishing());
		assertNull(shadowOf(loading).getNextStartedActivity());
	}

	@Test
	public void theBalanceShowsGroupedAndRefreshes() throws Exception {
		MainActivity main = register();
		SERVER.credit(device, 12345);
		// Server and local balances are set alike; the title groups thousands, so 12345 shows as
		// 12,345.
		UserData.getAccount().setPoints(12345);
		Menu menu = menu(main);
		MenuItem points = menu.findItem(R.id.user_point);
		assertEquals("12,345", points.getTitle().toString());
		SERVER.credit(device, 1000);
		main.onOptionsItemSelected(menu.findItem(R.id.refresh_point));
		waitForReply();
		// The refresh reads the server's 13345 and rewrites both the title and the account.
		assertEquals("13,345", points.getTitle().toString());
		assertEquals(13345, (int) UserData.getAccount().getPoints());
	}

	@Test
	public void aRefreshWithoutSuccessOrReplyKeepsTheBalance() throws Exception {
		MainActivity main = register();
		Menu menu = menu(main);
		SERVER.credit(device, 700);
		// The server has no user for this Android id, so the reply lacks success and the title
		// stays 0, although the real device now holds 700 on the server.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "unknown");
		main.onOptionsItemSelected(menu.findItem(R.id.refresh_point));
		waitForReply();
		assertEquals("0", menu.findItem(R.id.user_point).getTitle().toString());
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
		String points = Constants.POINTS_URL;
		// Next comes an unreachable points URL, with no reply at all; the balance still stays 0.
		Constants.POINTS_URL = "http://127.0.0.1:1/users/user_point";
		try {
			main.onOptionsItemSelected(menu.findItem(R.id.refresh_point));
			waitForReply();
		} finally {
			Constants.POINTS_URL = points;
		}
		assertEquals("0", menu.findItem(R.id.user_point).getTitle().toString());
		assertEquals(0, (int) UserData.getAccount().getPoints());
	}

	@Test
	public void everyServiceCallReachesTheServer() throws Exception {
		IService service = new AppServiceImpl();
		JSONObject init = service.init(device, "phone", "6.1", "info");
		assertEquals("1", init.getString("success"));
		String uid = init.getString("uid");
		SERVER.credit(device, 300);
		assertEquals(300, service.getPoint(device, "phone").getInt("POINT"));
		assertEquals("1", service.getClaim(uid, "Paypal", "me@example.org", "200").getString("SUCCESS"));
		// Claiming 200 of 300 leaves 100; a second 200-point claim exceeds that and answers
		// SUCCESS 0.
		assertEquals(100, SERVER.user(device).points);
		assertEquals("0", service.getClaim(uid, "Paypal", "me@example.org", "200").getString("SUCCESS"));
		JSONObject other = service.init(device + "-other", "phone2", "6.1", "info");
		// A second device is registered and referred with the first user's ref_id; an unknown ref
		// id answers 0.
		assertEquals("1", service.addReferal(other.getString("uid"), init.getString("ref_id")).getString("success"));
		assertEquals("0", service.addReferal(other.getString("uid"), "no-such-ref").getString("success"));
		assertEquals("1", service.getConfig().getString("success"));
	}

	@Test
	public void aBaseActivityShowsAndRefreshesTheBalanceToo() throws Exception {
		register();
		SERVER.credit(device, 2500);
		// RedeemPaypalActivity shares the balance menu: 2500 shows as 2,500, and after a 500
		// credit the refresh shows 3,000.
		UserData.getAccount().setPoints(2500);
		RedeemPaypalActivity paypal = Robolectric.buildActivity(RedeemPaypalActivity.class,
				new Intent().putExtra("dollar", "2")).setup().get();
		Menu menu = menu(paypal);
		assertEquals("2,500", menu.findItem(R.id.user_point).getTitle().toString());
		SERVER.credit(device, 500);
		paypal.onOptionsItemSelected(menu.findItem(R.id.refresh_point));
		waitForReply();
		assertEquals("3,000", menu.findItem(R.id.user_point).getTitle().toString());
	}

	private static Menu menu(Activity activity) {
		// The activity inflates its options straight into this menu, and no real options menu is
		// opened.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}
}
