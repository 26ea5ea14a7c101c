/*
 * Drives both redeem screens from the catalogue against the server's recorded balance. open
 * registers, sets the server balance to the wanted value, forces the local balance to 500 so the
 * catalogue lets the tap through, and returns the started screen. redeem fills the field and
 * presses the button. The tests then check the toast, whether the screen finishes and the server
 * balance.
 */
package org.obnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.obnomex.util.Constants;
import org.obnomex.util.UserData;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Redeeming to PayPal and for an Amazon card, from the catalogue. */
public class RedeemTest extends AppTestBase {

	@Test
	public void paypalRedeemsAndCloses() throws Exception {
		RedeemPaypalActivity paypal = open(500, 1, RedeemPaypalActivity.class);
		redeem(paypal, R.id.et_paypal_account, R.id.btnRedeemPayapal, "me@example.org");
		waitFor(paypal::isFinishing);
		assertEquals("Redeem successfull!", ShadowToast.getTextOfLatestToast());
		// Row 1 costs 200 points, so 500 leaves 300 on the server.
		assertEquals(300, SERVER.user(device).points);
	}

	@Test
	public void amazonRedeemsAndCloses() throws Exception {
		RedeemAmazonActivity amazon = open(500, 8, RedeemAmazonActivity.class);
		redeem(amazon, R.id.et_gift_code, R.id.btnRedeem, "GIFT-1");
		waitFor(amazon::isFinishing);
		assertEquals("Redeem successfull!", ShadowToast.getTextOfLatestToast());
		// Row 8 costs the full 500 points, leaving 0.
		assertEquals(0, SERVER.user(device).points);
	}

	@Test
	public void anEmptyFieldSendsNothing() throws Exception {
		RedeemPaypalActivity paypal = open(500, 1, RedeemPaypalActivity.class);
		redeem(paypal, R.id.et_paypal_account, R.id.btnRedeemPayapal, "");
		assertEquals("Please input paypal account", ShadowToast.getTextOfLatestToast());
		RedeemAmazonActivity amazon = open(500, 8, RedeemAmazonActivity.class);
		redeem(amazon, R.id.et_gift_code, R.id.btnRedeem, "");
		assertEquals("Please input Gift Code", ShadowToast.getTextOfLatestToast());
		// settle lets any request run; the absence of any dialog then shows that neither screen
		// sent one.
		settle();
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(paypal.isFinishing() || amazon.isFinishing());
		assertEquals(500, SERVER.user(device).points);
	}

	@Test
	public void aRefusedRedeemKeepsTheScreenAndTheBalance() throws Exception {
		RedeemPaypalActivity paypal = open(100, 1, RedeemPaypalActivity.class);
		redeem(paypal, R.id.et_paypal_account, R.id.btnRedeemPayapal, "me@example.org");
		// The server holds 100 but the local balance says 500, so the tap passes and only the
		// server refuses the 200-point claim.
		waitForReply();
		assertFalse(paypal.isFinishing());
		assertEquals(100, SERVER.user(device).points);
	}

	@Test
	public void aReplyWithoutSuccessSaysRedeemError() throws Exception {
		RedeemAmazonActivity amazon = open(500, 8, RedeemAmazonActivity.class);
		String redeem = Constants.REDEEM_URL;
		// Pointing redeem at the points endpoint produces a reply without the success field the
		// screen reads.
		Constants.REDEEM_URL = Constants.POINTS_URL;
		try {
			redeem(amazon, R.id.et_gift_code, R.id.btnRedeem, "GIFT-1");
			// The handler parses the reply on a thread of its own, after the progress dialog closes.
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		} finally {
			// Restored in finally because Constants is static and shared with later tests.
			Constants.REDEEM_URL = redeem;
		}
		assertEquals("Redeem error", ShadowToast.getTextOfLatestToast());
		assertFalse(amazon.isFinishing());
		assertEquals(500, SERVER.user(device).points);
	}

	/** Registers with the points on the server, a balance that pays the reward, and taps it. */
	private <T extends Activity> T open(int points, int reward, Class<T> screen) throws Exception {
		MainActivity main = register();
		// Crediting the difference from the current server balance makes it exactly the wanted
		// value; a new user with 0 and points 100 is credited 100.
		SERVER.credit(device, points - SERVER.user(device).points);
		UserData.getAccount().setPoints(500);
		ListView list = main.findViewById(R.id.list_reward);
		list.performItemClick(list.getAdapter().getView(reward, null, list), reward, reward);
		return next(main, screen);
	}

	private static void redeem(Activity screen, int field, int button, String text) {
		((EditText) screen.findViewById(field)).setText(text);
		screen.findViewById(button).performClick();
	}
}
