/*
 * Sends the parameters as a URL-encoded form body; writing output turns the request into a POST.
 * It then reads the whole reply as UTF-8 text and parses it as one JSON object.
 */
package org.obnomex.util;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

/**
 * Posts form values to a URL and reads the reply as a JSON object.
 */
public class JSONParser {

	/**
	 * Returns the reply, or null when the call or the parse fails.
	 */
	public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8"));
			}
			try (InputStream in = connection.getInputStream();
					Scanner reply = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
				return new JSONObject(reply.hasNext() ? reply.next() : "");
			}
		} catch (Exception e) {
			// Any exception is logged with the URL and turns into null. This includes the
			// IOException that getInputStream throws for an HTTP error status.
			Log.e(JSONParser.class.getName(), url + ": " + e);
			return null;
		}
	}
}
