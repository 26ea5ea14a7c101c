/*
 * Implements IService by packing each method's arguments into a list of name-value pairs. That
 * list, together with one of the Constants URLs, goes to the getJSONFromUrl method of a new
 * JSONParser. The JSONObject that comes back is returned as it is. No state is kept between calls.
 */
package org.obnomex.service.impl;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.obnomex.service.IService;
import org.obnomex.util.Constants;
import org.obnomex.util.JSONParser;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppServiceImpl implements IService {

	@Override
	public JSONObject init(String androidID, String deviceID, String os_version, String sys_info) {
		JSONParser jsonParser = new JSONParser();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The androidID argument goes out under the key device_id and deviceID under phone_id.
		// getPoint instead sends the Android ID as android_id, so server-side keys must match each
		// method's names.
		params.add(new BasicNameValuePair("device_id", androidID));
		params.add(new BasicNameValuePair("phone_id", deviceID));
		params.add(new BasicNameValuePair("os_version", os_version));
		params.add(new BasicNameValuePair("sysInfo", sys_info));

		return jsonParser.getJSONFromUrl(Constants.INIT_URL, params);
	}

	@Override
	public JSONObject addReferal(String userID, String refId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		JSONParser jsonParser = new JSONParser();
		params.add(new BasicNameValuePair("user_id", userID));
		params.add(new BasicNameValuePair("ref_id", refId));
		JSONObject json = jsonParser.getJSONFromUrl(Constants.REFER_URL, params);
		return json;
	}

	@Override
	public JSONObject getClaim(String userId, String card, String account, String points) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		JSONParser jsonParser = new JSONParser();
		params.add(new BasicNameValuePair("user_id", userId));
		params.add(new BasicNameValuePair("card", card));
		params.add(new BasicNameValuePair("account", account));
		// The points argument is sent under the singular key point.
		params.add(new BasicNameValuePair("point", points));
		JSONObject json = jsonParser.getJSONFromUrl(Constants.REDEEM_URL, params);
		return json;

	}

	@Override
	public JSONArray getOfferJson() {
		// Always returns null and never requests OFFER_URL, so callers must handle a null array.
		return null;
	}

	@Override
	public JSONObject getPoint(String androidId, String deviceId) {
		// Creating new JSON Parser
		JSONParser jsonParser = new JSONParser();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("android_id", androidId));
		params.add(new BasicNameValuePair("phone_id", deviceId));
		JSONObject json = jsonParser.getJSONFromUrl(Constants.POINTS_URL, params);

		
		return json;
	}

	@Override
	public JSONObject getConfig() {
		// Creating new JSON Parser
		JSONParser jsonParser = new JSONParser();

		// The settings request carries an empty parameter list.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		JSONObject json = jsonParser.getJSONFromUrl(Constants.SETTING_URL, params);
		return json;
	}

}
