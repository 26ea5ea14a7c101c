/*
 * First screen. It sends the device id, phone id, os.version property and system info to the init
 * endpoint. When the JSON reply reports success, it builds an Account from the top-level fields
 * and the nested configs object, stores it in UserData and replaces itself with MainActivity.
 * Later screens read that stored account.
 */
package org.obnomex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.obnomex.async.BaseJSONObjectAsync;
import org.obnomex.entity.Account;
import org.obnomex.util.Constants;
import org.obnomex.util.DeviceUtils;
import org.obnomex.util.UserData;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends Activity implements
		BaseJSONObjectAsync.BaseJSONObjectListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		String deviceId = DeviceUtils.getDeviceId();
		String phoneId = DeviceUtils.getPhoneId();
		String osVersion = System.getProperty("os.version");
		String sysInfo = DeviceUtils.getSystemInfo();
		// The URL goes first and the request values follow it; updatePoint in the other screens
		// builds the same shape with three entries.
		String[] args = new String[5];
		args[0] = Constants.INIT_URL;
		args[1] = deviceId;
		args[2] = phoneId;
		args[3] = osVersion;
		args[4] = sysInfo;
		BaseJSONObjectAsync baseJSONObjectAsync = new BaseJSONObjectAsync(this,
				false, this);
		baseJSONObjectAsync.execute(args);
	}

	@Override
	public void onPostExecute(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				String success = jsonObject.getString("success");
				// Any value other than 1, or a null reply, leaves the user on the loading screen
				// and starts no retry.
				if ("1".equalsIgnoreCase(success)) {
					Integer uId = jsonObject.getInt("uid");
					Integer points = jsonObject.getInt("points");
					String deviceId = jsonObject.getString("android_id");
					String phoneId = jsonObject.getString("phone_id");
					Account account = new Account();
					account.setAndroidId(deviceId);
					account.setPhoneId(phoneId);
					account.setuId(uId);
					account.setPoints(points);
					account.setRefId(jsonObject.getString("ref_id"));
					//configs
					JSONObject configJson = jsonObject
							.getJSONObject("configs");
					account.setAdconolyAppid(configJson
							.getString("adconoly_app_id"));
					account.setAdconolyZoneIds(configJson
							.getString("adconoly_zone_ids"));
					account.setAdsCendAdwallId(configJson
							.getString("adsCend_adwall_id"));
					account.setAdsCendPublisherId(configJson
							.getString("adsCend_publisher_id"));
					account.setNativeXAppId(configJson
							.getString("nativeX_app_id"));
					account.setAdxmiAppId(configJson.getString("adxmi_app_id"));
					account.setAdxmiAppSecret(configJson
							.getString("adxmi_app_secret"));
					account.setSupersonicAppkey(configJson
							.getString("supersonic_appkey"));

					// Stored only after every field has parsed; a missing key throws JSONException
					// before this line, so no partial account is saved and MainActivity is not
					// started.
					UserData.setAccount(account);
					startActivity(new Intent(this, MainActivity.class));
					finish();
				}
			} catch (JSONException e) {
				Log.e(LoadingActivity.class.getName(), e.getMessage());
			}
		}
	}
}
