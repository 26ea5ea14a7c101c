/*
 * Server endpoints and offer-network identifiers, held as public static strings. Each endpoint is
 * BASE_URL followed by a path with no leading slash, so BASE_URL must end in a slash.
 */
package org.obnomex.util;

public class Constants {
	// The system property "obnomex.base_url" points the app at another server.
	public static String BASE_URL = System.getProperty("obnomex.base_url", "https://rewards-api.example/");

	/**
	 * The endpoints are concatenated once, when the class is initialized; reassigning BASE_URL
	 * later leaves them pointing at the old base.
	 */
	public static String OFFER_URL = BASE_URL + "offers/android";

	public static String REFER_URL = BASE_URL + "users/add_refer";

	public static String SETTING_URL = BASE_URL + "setting/sponsorpay";

	public static String POINTS_URL = BASE_URL + "users/user_point";

	public static String REDEEM_URL = BASE_URL + "withdraw/create";

	public static String INIT_URL = BASE_URL + "users/init";

	public static String NATIVEX_APP_ID = "YOUR_NATIVEX_APP_ID";

	public static String ARCHYAPPS_PLACEMENT_ID = "YOUR_ARCHYAPPS_PLACEMENT_ID";

	public static String IRON_SOURCE_APP_KEY = "YOUR_IRON_SOURCE_APP_KEY";

	public static String ADSCENDMEDIA_PUBLISHER_ID = "YOUR_ADSCENDMEDIA_PUBLISHER_ID";

	public static String ADSCENDMEDIA_ADWALLID = "YOUR_ADSCENDMEDIA_ADWALL_ID";

	public static String FYBER_APP_ID = "YOUR_FYBER_APP_ID";

	public static String FYBER_SECURITY_TOKEN = "YOUR_FYBER_SECURITY_TOKEN";

	public static String WHITE_MOBI_APP_KEY = "YOUR_WHITE_MOBI_APP_KEY";

}
