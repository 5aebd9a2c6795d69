package com.quarolio.eprocmobapp.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/*APP VERSION AND DEVICE ID*/
public class DeviceInfo {

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty string, never null, when the package is not found.
			return "";
		}
	}

	/**
	 * The device id, or null when the device gives none or does not allow it.
	 */
	public static String getImei(Context context) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without the phone-state permission this throws a SecurityException, which the catch
			// turns into null.
			return telephonyManager.getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}
}
