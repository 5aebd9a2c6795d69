/*
 * Reports true when the mobile network is connected, or failing that when Wi-Fi is connected; any
 * other network type counts as offline.
 */
package com.quarolio.eprocmobapp.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionStatus {
	/**
	 * Checks internet connection
	 */
	public static boolean isOnline(Context context) {
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
				status = true;
			} else {
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if(netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
					return true;
				else 
					return false;	
			}
		} catch (Exception e) {
			// Any exception, such as a null ConnectivityManager, is only printed and leaves the
			// result false.
			e.printStackTrace();
		}

		return status;
	}



}
