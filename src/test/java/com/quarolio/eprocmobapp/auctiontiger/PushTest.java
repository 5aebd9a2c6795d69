/*
 * Feeds two push messages through GCMIntentService and checks that each becomes its own
 * notification whose tap intent opens AuctionDetail on the right auction. Delivery is synchronous:
 * create builds the service and handleIntent runs onHandleIntent on the test thread, so the
 * notifications exist as soon as deliver returns.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMBaseIntentService;
import com.quarolio.eprocmobapp.host.StubHost;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends StubHost {

	private static void deliver(String message) {
		Intent intent = new Intent(GCMBaseIntentService.ACTION_MESSAGE).putExtra("message", message);
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	@Test
	public void eachPushedMessageGetsANotificationThatOpensItsAuction() throws Exception {
		deliver("{\"message\":\"Auction 1001 has started\",\"auctionId\":\"1001\",\"clientId\":\"C1\"}");
		deliver("{\"message\":\"Auction 1002 ends in 10 minutes\",\"auctionId\":\"1002\",\"clientId\":\"C2\"}");
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> notifications = shadowOf(manager).getAllNotifications();
		assertEquals(2, notifications.size());
		// getNotification looks a notification up by its id, so the first message is expected
		// under id 0 and the second under id 1.
		Notification first = shadowOf(manager).getNotification(0);
		assertEquals("e-Auction", shadowOf(first).getContentTitle().toString());
		// The text is the message's own text followed by a trailing space.
		assertEquals("Auction 1001 has started ", shadowOf(first).getContentText().toString());
		Intent open = shadowOf(first.contentIntent).getSavedIntent();
		assertEquals(AuctionDetail.class.getName(), open.getComponent().getClassName());
		assertEquals("1001", open.getStringExtra("auctionId"));
		assertEquals("C1", open.getStringExtra("clientId"));
		final AuctionDetail detail = Robolectric.buildActivity(AuctionDetail.class, open).setup().get();
		final ListView notice = (ListView) detail.findViewById(R.id.list_detail);
		waitFor("notice", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The notice list fills in from the server after setup; more than one entry means
				// it has loaded, and its first row shows the auction id.
				return notice.getAdapter().getCount() > 1;
			}
		});
		assertEquals("1001", ((TextView) notice.getAdapter().getView(0, null, notice).findViewById(R.id.text)).getText().toString());
		assertEquals("1002", shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent().getStringExtra("auctionId"));
	}
}
