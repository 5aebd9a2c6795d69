/*
 * Drives the auto-bid screen through Robolectric, with the base class's helpers for signing in,
 * waiting and reading dialogs. Each test signs a bidder in and opens AutoBid, either through the
 * intent a home-list row builds or through a hand-made intent. It then fills the price fields and
 * checks the screen, its dialogs, its countdowns and the web service's reaction. The static
 * helpers are shared with other tests in the package, and all of them read views under
 * R.id.mainlayout. Items arrive asynchronously, so waitForItems must succeed before prices or
 * shows can see any field. Requests posted straight through NetworkUtility change server state,
 * which the screen then has to pick up on refresh.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarolio.eprocmobapp.host.HomeLists;
import com.quarolio.eprocmobapp.host.StubHost;
import com.quarolio.eprocmobapp.host.Views;
import com.quarolio.eprocmobapp.networkutil.NetworkUtility;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoBidTest extends StubHost {

	/** Starts AutoBid with the intent the list adapter builds for an auction with auto bid. */
	static ActivityController<AutoBid> screen(String auctionId) throws Exception {
		// The row is looked up by auction id, and clicking its auctionResult control yields the
		// intent the app would start. The assert fails early if that row does not route to
		// AutoBid.
		HomeActivity home = HomeLists.home();
		Intent intent = HomeLists.click(home, HomeLists.row(home, 1, auctionId), R.id.auctionResult);
		assertEquals(AutoBid.class.getName(), intent.getComponent().getClassName());
		// setup() runs the activity through create, start and resume. The items load after that,
		// so without the wait prices() would return an empty list.
		ActivityController<AutoBid> screen = Robolectric.buildActivity(AutoBid.class, intent).setup();
		waitForItems(screen.get());
		return screen;
	}

	/**
	 * Shortcut for tests that never need the controller, for example to destroy the activity.
	 */
	static AutoBid open(String auctionId) throws Exception {
		return screen(auctionId).get();
	}

	/**
	 * Polls through waitFor until at least one EditText exists under mainlayout, which marks the
	 * first item as rendered.
	 */
	static void waitForItems(final AutoBid autoBid) throws Exception {
		waitFor("items", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Views.all(autoBid.findViewById(R.id.mainlayout), EditText.class).size() > 0;
			}
		});
	}

	/**
	 * Collects every EditText under mainlayout in the order Views.all returns them. The tests
	 * treat index 0 as the start price and index 1 as the best price of the first item.
	 */
	static List<EditText> prices(AutoBid autoBid) {
		List<EditText> fields = new ArrayList<EditText>();
		for (Object view : Views.all(autoBid.findViewById(R.id.mainlayout), EditText.class)) {
			fields.add((EditText) view);
		}
		return fields;
	}

	static boolean shows(AutoBid autoBid, String text) {
		return Views.texts(autoBid.findViewById(R.id.mainlayout)).contains(text);
	}

	@Test
	public void configuredAutoBidIsStoredShownAsReviseAndBidsForTheBidder() throws Exception {
		signIn("asha@bidder.example", "Bid@1234");
		final AutoBid autoBid = open("1002");
		assertTrue(shows(autoBid, "19"));
		assertTrue(shows(autoBid, "0.5"));
		assertTrue(shows(autoBid, "New"));
		// Fills in start 18 and best 15. These pass the price rules, so submit opens the
		// confirmation dialog instead of setting a field error.
		prices(autoBid).get(0).setText("18");
		prices(autoBid).get(1).setText("15");
		autoBid.findViewById(R.id.submitAutobid).performClick();

		Dialog confirmation = ShadowDialog.getLatestDialog();
		ListView list = (ListView) confirmation.findViewById(R.id.listview);
		// A single confirmation row means exactly one item is being configured.
		assertEquals(1, list.getAdapter().getCount());
		confirmation.findViewById(R.id.confirm).performClick();
		AlertDialog answer = answer();
		assertEquals("Auto bid configured successfully.", shadowOf(answer).getMessage().toString());
		// Dismissing the success dialog triggers the reload. Idling the main looper runs that
		// posted work, so the button label and fields reflect the stored configuration.
		answer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shows(autoBid, "Revise"));
		// The last price field on the reloaded screen holds the stored best price, 15.
		assertEquals("15", prices(autoBid).get(prices(autoBid).size() - 1).getText().toString());
		assertTrue(shows(autoBid, "18"));

		// A second bidder bids 17.5 straight to the service. manualbidparam is a JSON array: a
		// header object with auction and token, then an array of per-row bids.
		String tom = login("tom@bidder.example", "Bid@5678").getString("token");
		JSONArray bid = new JSONArray().put(new JSONObject().put("auctionId", "1002").put("token", tom))
				.put(new JSONArray().put(new JSONObject().put("rowId", "1").put("govBidPrice", "17.5")));
		ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("manualbidparam", bid.toString()));
		new NetworkUtility().postHttps("webservice/submitmanualbid", form);

		autoBid.findViewById(R.id.refresh).performClick();
		// Refresh starts a new AutoBid activity rather than reloading in place, so the next
		// started intent is built into a fresh screen.
		final AutoBid refreshed = Robolectric.buildActivity(AutoBid.class, shadowOf(autoBid).getNextStartedActivity()).setup().get();
		// Waits until the refreshed screen shows 17, the bid placed for the first bidder in answer
		// to the competing 17.5.
		waitFor("proxy bid", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shows(refreshed, "17");
			}
		});
	}

	/**
	 * Sets both prices and submits, then returns the error text as a string ("null" if neither
	 * field has one). If both fields carry an error, the best-price error is returned.
	 */
	private static String error(AutoBid autoBid, String start, String best) {
		List<EditText> fields = prices(autoBid);
		fields.get(0).setText(start);
		fields.get(1).setText(best);
		// Clears errors left by the previous call, so a stale message cannot satisfy the next
		// check.
		fields.get(0).setError(null);
		fields.get(1).setError(null);
		autoBid.findViewById(R.id.submitAutobid).performClick();
		// A rejected configuration must not open the confirmation dialog, so nothing is sent.
		assertNull(ShadowDialog.getLatestDialog());
		CharSequence error = fields.get(1).getError() != null ? fields.get(1).getError() : fields.get(0).getError();
		return String.valueOf(error);
	}

	@Test
	public void priceRulesStopABadConfigurationBeforeAnythingIsSent() throws Exception {
		signIn("tom@bidder.example", "Bid@5678");
		AutoBid autoBid = open("1001");
		// Each call differs from the first pair in one value, so each message maps to one rule.
		// The last case passes a lone dot to reach the number-format check.
		assertTrue(error(autoBid, "330", "405").contains("should be in multiples of increment amount"));
		assertTrue(error(autoBid, "330", "910").contains("less than the reserve price"));
		assertTrue(error(autoBid, "335", "405").contains("should be in multiples of increment amount"));
		assertTrue(error(autoBid, "400", "350").contains("should be greater than"));
		assertTrue(error(autoBid, ".", "405").contains("Allowed only numbers"));
	}

	@Test
	public void closingTheScreenStopsTheItemCountdowns() throws Exception {
		signIn("tom@bidder.example", "Bid@5678");
		ActivityController<AutoBid> screen = screen("1001");
		TextView countdown = null;
		// Keeps the last TextView whose text contains " Sec" as the countdown. If none exists, the
		// next line throws a NullPointerException.
		for (View view : Views.all(screen.get().findViewById(R.id.mainlayout), TextView.class)) {
			if (((TextView) view).getText().toString().contains(" Sec")) {
				countdown = (TextView) view;
			}
		}
		String shown = countdown.getText().toString();
		screen.destroy();
		// Advances simulated time by 3 seconds after destroy. The text can stay unchanged only if
		// destroying the activity stopped the countdown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(shown, countdown.getText().toString());
	}

	@Test
	public void itemsLoadOnTheNextRefreshWhenTheFirstLoadHadNone() throws Exception {
		String token = signIn("lena@bidder.example", "Bid@9012");
		// Built by hand because this bidder has not agreed to the terms, so the first load is
		// refused with a toast instead of items.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoBid.class)
				.putExtra("auctionId", "1002").putExtra("auctionNo", "RA/2026/002").putExtra("clientID", "C2");
		AutoBid autoBid = Robolectric.buildActivity(AutoBid.class, intent).setup().get();
		waitFor("refusal", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("You have not agreed");
			}
		});
		// Agrees to the first term straight through the service, reading its clientBidTermId from
		// the terms endpoint for client C2 and auction 1002. The imei field is sent as the literal
		// string "null".
		String termId = new JSONObject(new NetworkUtility().getHttps("webservice/terms/C2/1002/" + token))
				.getJSONArray("termArray").getJSONObject(0).getString("clientBidTermId");
		ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("auctionId", "1002"));
		form.add(new BasicNameValuePair("token", token));
		form.add(new BasicNameValuePair("clientBidTermId", termId));
		form.add(new BasicNameValuePair("imei", "null"));
		new NetworkUtility().postHttps("webservice/submitterms", form);

		// Moves the main looper 30 seconds ahead in simulated time, so a timed refresh can run
		// without a real wait and load the items.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		waitForItems(autoBid);
	}
}
