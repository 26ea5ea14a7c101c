/*
 * Base screen for logged-in pages. A subclass sets viewId and then calls onCreate, which inflates
 * that layout, reads the user id from the stored account, runs the onBindView and onBindEvent
 * hooks in that order, and colours the action bar. The options menu shows the account's points,
 * and its refresh item posts the device ids to the points endpoint. onPostExecute receives the
 * JSON reply, stores the new total in the account and rewrites the menu title.
 */
package org.obnomex;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.text.NumberFormat;
import java.util.Locale;

import org.obnomex.async.BaseJSONObjectAsync;
import org.obnomex.util.Constants;
import org.obnomex.util.DeviceUtils;
import org.obnomex.util.UserData;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity implements BaseJSONObjectAsync.BaseJSONObjectListener {
	/**
	 * Layout resource that onCreate inflates; a subclass must assign it before calling
	 * super.onCreate, or the default 0 is passed to setContentView.
	 */
	protected int viewId;
	/**
	 * Fixed US grouping, so 12345 points display as 12,345 whatever the device locale.
	 */
	private NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
	/**
	 * Set in onCreateOptionsMenu and written again by onPostExecute; that works because refresh
	 * can only be reached from this same menu, so the item already exists.
	 */
	private MenuItem userPoint;
	protected String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(viewId);
		// Requires UserData to already hold an account. LoadingActivity stores it before any later
		// screen opens; when the process was restarted there is none, and getAccount has started
		// LoadingActivity, which opens the home screen again, so this screen closes.
		if (UserData.getAccount() == null) {
			finish();
			return;
		}
		userId = String.valueOf(UserData.getAccount().getuId());
		// Views are found before events are bound, so listeners set in onBindEvent can use the
		// fields filled in by onBindView.
		onBindView();
		onBindEvent();
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.action_bar_bg)));
		bar.setSplitBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.action_bar_bg)));
		bar.setStackedBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.action_bar_bg)));
	}

	protected void onBindView() {

	}

	protected void onBindEvent() {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		userPoint = menu.findItem(R.id.user_point);
		userPoint.setTitle(numberFormat
				.format(UserData.getAccount().getPoints()));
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
	public void onPostExecute(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				String success = jsonObject.getString("success");
				// Only a success value of 1 updates anything; any other value, a null reply, or a
				// missing or non-integer POINT key leaves the shown total unchanged.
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
