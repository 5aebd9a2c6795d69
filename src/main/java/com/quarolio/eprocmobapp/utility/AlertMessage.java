/*
 * Shows a modal message dialog over the given activity, with a single OK button.
 */
package com.quarolio.eprocmobapp.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/*ALERT WITH ONE OK BUTTON*/
public class AlertMessage {

	public static void setAlert(Activity activity, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		// Not cancelable, so Back and touches outside do not close it; only OK dismisses it.
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
