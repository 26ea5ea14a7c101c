/*
 * Static helpers that read device identifiers, the app version, build details and the country, and
 * that show toasts. All of them go through the context from MyApplication.getMyContext(), except
 * getUserCountry, which takes its own. getIsGood combines the os.version property with getPhoneId
 * to produce "1" or "0".
 */
package org.obnomex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.util.Locale;

import org.obnomex.MyApplication;

public class DeviceUtils {
	public static String getDeviceId() {

		String deviceId = Settings.Secure.getString(MyApplication.getMyContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return deviceId;
	}

	public static String getPhoneId() {
		TelephonyManager telephonyManager = (TelephonyManager) MyApplication.getMyContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission and returns null when
		// no identifier is available.
		String deviceId = telephonyManager.getDeviceId();
		return deviceId;
	}

	public static String getVersionName() {
		// Falls back to "0" when the package lookup fails; getVersionCode falls back to 0 in the
		// same way.
		String version = "0";
		try {
			PackageInfo pinfo = MyApplication.getMyContext().getPackageManager()
					.getPackageInfo(MyApplication.getMyContext().getPackageName(), 0);
			version = pinfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
		}

		return version;
	}

	public static Integer getVersionCode() {
		int versionCode = 0;
		try {
			PackageInfo pinfo = MyApplication.getMyContext().getPackageManager()
					.getPackageInfo(MyApplication.getMyContext().getPackageName(), 0);
			versionCode = pinfo.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
		}

		return versionCode;
	}

	public static String getSystemInfo() {
		// Version and device info
		String versionAndDevice = "";
		// Produces one line of the form "OS Version: kernel(incremental) - OS API Level: n -
		// Device: d - Model (and Product): m (p)".
		versionAndDevice += "OS Version: " + System.getProperty("os.version") + "("
				+ android.os.Build.VERSION.INCREMENTAL + ")";
		versionAndDevice += " - OS API Level: " + android.os.Build.VERSION.SDK_INT;
		versionAndDevice += " - Device: " + android.os.Build.DEVICE;
		versionAndDevice += " - Model (and Product): " + android.os.Build.MODEL + " ("
				+ android.os.Build.PRODUCT + ")";

		return versionAndDevice;
	}

	public static String getWifiMac() {
		WifiManager wifiManager = (WifiManager) MyApplication.getMyContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		// Colons are stripped, so the six colon-separated hex pairs come back as twelve
		// characters.
		return info.getMacAddress().replaceAll(":", "");
	}

	public static String getUserCountry(Context context) {
		try {
			final TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			final String simCountry = tm.getSimCountryIso();
			// The SIM's ISO code is used when it is exactly two letters. Otherwise, and only on
			// non-CDMA phones, the network's code is tried. Both are upper-cased with Locale.US so
			// the result does not depend on the device locale. Any other case, or any exception,
			// returns an empty string.
			if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
				return simCountry.toUpperCase(Locale.US);
			} else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not CDMA
				String networkCountry = tm.getNetworkCountryIso();
				if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
					return networkCountry.toUpperCase(Locale.US);
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static void toast(String msg, int dur) {
		Toast.makeText(MyApplication.getMyContext(), msg, dur).show();
	}

	public static String getIsGood() {
		String osVersion = System.getProperty("os.version");
		// Checked in order. os.version containing android-x86 gives "1". Otherwise a non-null
		// phone id gives "0" before qemu is checked, so qemu in os.version gives "1" only when
		// there is no phone id.
		if (osVersion.contains("android-x86")) {
			return "1";
		} else if (getPhoneId() != null) {
			return "0";
		} else if (osVersion.contains("qemu")) {
			return "1";
		} else {
			return "0";
		}
	}

	public static void toastShort(String msg) {
		toast(msg, Toast.LENGTH_SHORT);
	}

	public static void toastLong(String msg) {
		toast(msg, Toast.LENGTH_LONG);
	}

}
