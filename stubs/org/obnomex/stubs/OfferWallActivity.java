/*
 * Stand-in for the ad networks' offer walls (NativeX, ArchyApps, IronSource, AdscendMedia, Fyber,
 * WhiteMobi), which are not rebuilt here: it only shows which wall would open for which user.
 */
package org.obnomex.stubs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OfferWallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows only a line naming the wall and user; no offers load.
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("wall") + " offer wall (stand-in) for user "
				+ getIntent().getStringExtra("user_id"));
		setContentView(text);
	}
}
