package com.quarolio.eprocmobapp.utility;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.quarolio.eprocmobapp.auctiontiger.MainActivity;
import com.quarolio.eprocmobapp.auctiontiger.R;

/*LOGIN AND SESSION CHECKS SHARED BY THE SCREENS*/
public class Validation {

	/**
	 * No token is stored: the user has to log in first.
	 */
	public static void sendLogin(Activity activity) {
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(activity, MainActivity.class);
		// No flags, so the login screen opens above the caller and Back returns to it.
		activity.startActivity(intent);
	}

	/**
	 * The server answered "logout": the stored session is cleared and the user logs in again.
	 * Fragments pass getActivity(), which is null once they are detached.
	 */
	public static void sessionExpire(Activity activity) {
		if (activity == null) {
			return;
		}
		SharedPreferences setting = activity.getSharedPreferences("eAuction", 0);
		SharedPreferences.Editor editor = setting.edit();
		// These are the keys the login screen writes through GetPreferences.
		editor.remove("token");
		editor.remove("username");
		// commit writes at once, so the login screen that starts next finds no token.
		editor.commit();
		Toast.makeText(activity, activity.getString(R.string.SESSION_EXPIRE), Toast.LENGTH_LONG).show();
		Intent intent = new Intent(activity, MainActivity.class);
		// Clearing the task removes every screen of the expired session.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * True when any character is neither a letter nor a digit.
	 */
	public static boolean HasSpecialCharacter(String text) {
		// Empty text gives false; spaces and punctuation count as special; letters of any script
		// count as letters. Null text throws.
		for (int i = 0; i < text.length(); i++) {
			if (!Character.isLetterOrDigit(text.charAt(i))) {
				return true;
			}
		}
		return false;
	}
}
