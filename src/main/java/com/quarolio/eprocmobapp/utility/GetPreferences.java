/*
 * Reads and writes string values in the private shared-preferences file named "eAuction". Reading
 * an absent key returns null, and writing uses commit, which blocks until the value is stored.
 */
package com.quarolio.eprocmobapp.utility;

import android.content.Context;
import android.content.SharedPreferences;

/*GET AND WRITE SHARED PREFERENCES*/
public class GetPreferences {

	public static String getPreferences(Context context, String key) {

				
		SharedPreferences preferences = context.getSharedPreferences("eAuction", Context.MODE_PRIVATE);
		return preferences.getString(key, null);

	}
	public static void writePreferences(Context context,String key,String value) {


		SharedPreferences preferences = context.getSharedPreferences("eAuction", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(key, value);
		edit.commit();


	}

}
