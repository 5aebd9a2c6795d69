/*
 * Receives push messages through the GCM client library and turns each one into a status-bar
 * notification. onMessage takes the "message" extra, a JSON text. generateNotification reads its
 * message, auctionId and clientId, picks the screen to open on tap, and posts the notification
 * under an id counted in shared preferences. onError, onRegistered and onUnregistered do nothing.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.quarolio.eprocmobapp.utility.GetPreferences;
import com.google.android.gcm.GCMBaseIntentService;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String GCM_PROJECT_ID = "YOUR_GCM_SENDER_ID";

	public GCMIntentService() {
		// The sender id is handed to GCMBaseIntentService, the base class that receives the
		// messages.
		super(GCM_PROJECT_ID);
	}

	@Override
	protected void onError(Context ctx, String sError) {
	}

	@Override
	protected void onMessage(Context ctx, Intent intent) {
		String message = intent.getStringExtra("message");
		generateNotification(ctx, message);
	}

	@Override
	protected void onRegistered(Context ctx, String sRegistrationId) {

	}

	@Override
	protected void onUnregistered(Context ctx, String sRegistrationId) {

	}

	private void generateNotification(Context ctx, String message) {
		String title = ctx.getString(R.string.app_name);
		String stringMessage = null;
		String stringAuctionId = null;
		String stringClientId = null;
		try {
			// optString gives an empty string for a missing key, so these values stay null only
			// when message is not a JSON object; only then is the HomeActivity intent used.
			JSONObject jsonObject = new JSONObject(message);
			stringMessage = jsonObject.optString("message");
			stringAuctionId = jsonObject.optString("auctionId");
			stringClientId = jsonObject.optString("clientId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Intent resultIntent;
		if (stringAuctionId != null && stringClientId != null) {
			resultIntent = new Intent(ctx, AuctionDetail.class);
			resultIntent.putExtra("auctionId", stringAuctionId);
			resultIntent.putExtra("clientId", stringClientId);
			// SINGLE_TOP reuses an AuctionDetail already at the top of the task instead of
			// stacking another one.
			resultIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		} else {
			resultIntent = new Intent(ctx, HomeActivity.class);
		}
		String notiId = GetPreferences.getPreferences(ctx,
				"notificationId");
		// The stored id starts at 0 and grows by one with each notification; for example, a stored
		// 4 gives id 5, which is written back. Using it as both the request code and the
		// notification id gives each tap intent its own extras and keeps later notifications from
		// replacing earlier ones.
		int notificationId = 0;
		if (notiId == null) {
			notificationId = 0;
			GetPreferences.writePreferences(ctx, "notificationId",
					String.valueOf(notificationId));
		} else {
			notificationId = Integer.parseInt(notiId);
			notificationId += 1;
			GetPreferences.writePreferences(ctx, "notificationId",
					String.valueOf(notificationId));

		}
		PendingIntent pending = PendingIntent.getActivity(ctx, notificationId,
				resultIntent, 0);
		Uri defaultSoundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx)
				.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title)
				.setSound(defaultSoundUri)
				.setTicker(ctx.getString(R.string.titleName))
				.setAutoCancel(true).setContentText(stringMessage + " ")
				.setStyle(new NotificationCompat.BigTextStyle().bigText(stringMessage + " "));
		builder.setContentIntent(pending);
		NotificationManager mgr = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);

		mgr.notify(notificationId, builder.build());
	}

}
