/*
 * Exercises the home screen after registering a fresh device. Tab clicks move MainActivity.pager,
 * catalogue taps are checked against the local balance, section headers are told apart from
 * rewards, and the earn list opens OfferWallActivity. click gives performItemClick a freshly made
 * row view, so the listeners run directly.
 */
package org.obnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

import org.junit.Test;
import org.obnomex.entity.Item;
import org.obnomex.stubs.OfferWallActivity;
import org.obnomex.util.UserData;
import org.robolectric.shadows.ShadowToast;

/** The home tabs, the rewards catalogue and the earn page. */
public class HomeTest extends AppTestBase {

	@Test
	public void theTabsMoveThePager() throws Exception {
		MainActivity main = register();
		// The strip's first child holds one view per page title, two here.
		LinearLayout strip = (LinearLayout) ((PagerSlidingTabStrip) main.findViewById(R.id.tabs)).getChildAt(0);
		assertEquals(2, strip.getChildCount());
		assertTrue(((TextView) strip.getChildAt(1)).getText().toString().equalsIgnoreCase("Earn Points"));
		strip.getChildAt(1).performClick();
		assertEquals(1, MainActivity.pager.getCurrentItem());
		strip.getChildAt(0).performClick();
		assertEquals(0, MainActivity.pager.getCurrentItem());
	}

	@Test
	public void theCatalogueOpensTheRedeemScreenThatTheBalancePays() throws Exception {
		MainActivity main = register();
		ListView list = main.findViewById(R.id.list_reward);
		// Twelve rows including section headers; positions 0 and 6 are the headers.
		assertEquals(12, list.getAdapter().getCount());
		click(list, 1);
		// A new account has zero points, so the tap is refused and the pager moves to the earn
		// page.
		assertEquals("Not enough points", ShadowToast.getTextOfLatestToast());
		assertEquals(1, MainActivity.pager.getCurrentItem());
		UserData.getAccount().setPoints(500);
		click(list, 1);
		// The extra is the dollar value: row 1 is 2 dollars, which 500 points cover.
		assertEquals("2", next(main, RedeemPaypalActivity.class).getIntent().getStringExtra("dollar"));
		click(list, 8);
		// Row 8 comes after the Amazon header at 6 and opens the 5-dollar Amazon screen.
		assertEquals("5", next(main, RedeemAmazonActivity.class).getIntent().getStringExtra("dollar"));
	}

	@Test
	public void aRewardNeedsItsWholeHundreds() throws Exception {
		MainActivity main = register();
		ListView list = main.findViewById(R.id.list_reward);
		// Row 4 is worth 9 dollars, that is 900 points; 899 falls one point short, so the check is
		// exact at the hundred.
		UserData.getAccount().setPoints(899);
		click(list, 4);
		assertEquals("Not enough points", ShadowToast.getTextOfLatestToast());
		UserData.getAccount().setPoints(900);
		click(list, 4);
		assertEquals("9", next(main, RedeemPaypalActivity.class).getIntent().getStringExtra("dollar"));
	}

	@Test
	public void aSectionHeaderIsNotAReward() throws Exception {
		ListAdapter adapter = ((ListView) register().findViewById(R.id.list_reward)).getAdapter();
		// Positions 0 and 6 are the two headers; 7 is the first row after the Amazon header.
		for (int position : new int[] {0, 6}) {
			assertTrue(((Item) adapter.getItem(position)).isSection());
			TextView header = (TextView) adapter.getView(position, null, null);
			assertTrue(header.isClickable());
			assertFalse(header.isLongClickable());
		}
		assertEquals("Amazon Gift Cards", ((TextView) adapter.getView(6, null, null)).getText().toString());
		assertFalse(((Item) adapter.getItem(7)).isSection());
	}

	@Test
	public void theEarnPageOpensTheChosenWall() throws Exception {
		MainActivity main = register();
		ListView walls = main.findViewById(R.id.list_wall);
		assertEquals(6, walls.getAdapter().getCount());
		// Row 2 follows the WALLS order, so it shows IronSource with the wall icon.
		View row = walls.getAdapter().getView(2, null, walls);
		assertEquals("IronSource", ((TextView) row.findViewById(R.id.wall_name)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.wall_icon)).getDrawable());
		click(walls, 2);
		Intent wall = next(main, OfferWallActivity.class).getIntent();
		assertEquals("IronSource", wall.getStringExtra("wall"));
		assertEquals(String.valueOf(UserData.getAccount().getuId()), wall.getStringExtra("user_id"));
	}

	private static void click(ListView list, int position) {
		// Builds the row through the adapter and passes position as both the position and the id,
		// which fires the list's click listener.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
