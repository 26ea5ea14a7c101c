/*
 * Contract for the server calls, each returning parsed JSON. AppServiceImpl implements it by
 * sending the arguments as name-value pairs to URLs taken from Constants.
 */
package org.obnomex.service;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IService {
	public JSONObject init(String androidID, String deviceID, String os_version, String sys_info);
	
	public JSONObject getClaim(String userId, String card, String account, String points);
	
	public JSONObject addReferal(String userId, String refId);
	
	public JSONObject getPoint(String androidId,String deviceId);
	
	public JSONArray getOfferJson();
	
	public JSONObject getConfig();
}
