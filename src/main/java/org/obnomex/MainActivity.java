/*
 * Home screen: a tab strip over a ViewPager whose pages come from SectionsPagerAdapter, with the
 * same points title and refresh menu as BaseActivity. It extends FragmentActivity rather than
 * BaseActivity, so it repeats the account check, the action-bar colouring and the points handling
 * itself. Refreshing posts the device ids to the points endpoint, and onPostExecute writes the
 * returned total into the account and the menu title.
 */
package org.obnomex;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.astuetz.PagerSlidingTabStrip;

import java.text.NumberFormat;
import java.util.Locale;

import org.obnomex.async.BaseJSONObjectAsync;
import org.obnomex.fragment.SectionsPagerAdapter;
import org.obnomex.util.Constants;
import org.obnomex.util.DeviceUtils;
import org.obnomex.util.UserData;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements
		BaseJSONObjectAsync.BaseJSONObjectListener {
	private PagerSlidingTabStrip tabs;
	/**
	 * Static: each onCreate overwrites it with the newest instance's pager, and it can be reached
	 * without a reference to the activity.
	 */
	public static ViewPager pager;
	private SectionsPagerAdapter adapter;
	private NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
	private MenuItem userPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no account (the process was restarted), getAccount has started LoadingActivity,
		// which opens this screen again once it has one.
		if (UserData.getAccount() == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_main);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new SectionsPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);

		// The strip builds its tabs from the pager's adapter, so setAdapter has to run first.
		tabs.setViewPager(pager);
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.action_bar_bg)));
		bar.setSplitBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.action_bar_bg)));
		bar.setStackedBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.action_bar_bg)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		userPoint = menu.findItem(R.id.user_point);
		// Formatted with US grouping, so 1500 points show as 1,500.
		userPoint.setTitle(numberFormat.format(UserData.getAccount()
				.getPoints()));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.refresh_point:
			updatePoint();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onPostExecute(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				String success = jsonObject.getString("success");
				// The reply must carry success 1 and an integer POINT; otherwise, or on a null
				// reply, the account and the title stay as they were.
				if ("1".equalsIgnoreCase(success)) {
					Integer points = jsonObject.getInt("POINT");
					UserData.getAccount().setPoints(points);
					userPoint.setTitle(numberFormat.format(points));
				}
			} catch (JSONException e) {
			}
		}

	}

	private void updatePoint() {
		String[] args = new String[3];
		args[0] = Constants.POINTS_URL;
		args[1] = DeviceUtils.getDeviceId();
		args[2] = DeviceUtils.getPhoneId();
		BaseJSONObjectAsync baseJSONObjectAsync = new BaseJSONObjectAsync(this,
				true, this);
		baseJSONObjectAsync.execute(args);
	}
}
