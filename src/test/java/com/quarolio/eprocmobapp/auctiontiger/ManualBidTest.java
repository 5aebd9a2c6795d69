/*
 * Drives the manual bid screen against the web service stub: a signed-in bidder reaches it through
 * a Live row's Bid button, types a rate into an item and submits it. Helpers run in order: open,
 * item, enter, then dialogText for the confirmation or confirm for the server's answer. Items are
 * built without ids, so their views are found by walking the layout.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quarolio.eprocmobapp.host.HomeLists;
import com.quarolio.eprocmobapp.host.StubHost;
import com.quarolio.eprocmobapp.host.Views;
import com.quarolio.eprocmobapp.networkutil.NetworkUtility;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManualBidTest extends StubHost {

	/** The intent of the Bid button of the auction's Live row. */
	static Intent bidIntent(String auctionId) throws Exception {
		HomeActivity home = HomeLists.home();
		return HomeLists.click(home, HomeLists.row(home, 1, auctionId), R.id.manual_bid);
	}

	/** Opens the manual bid screen from the Bid button of the auction's Live row. */
	static ManualBid open(String auctionId) throws Exception {
		return waitForItems(Robolectric.buildActivity(ManualBid.class, bidIntent(auctionId)).setup().get());
	}

	static ManualBid waitForItems(final ManualBid bid) throws Exception {
		waitFor("items", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Child 0 of mainlayout is not an item, so more than one child means an item row
				// has arrived.
				return ((ViewGroup) bid.findViewById(R.id.mainlayout)).getChildCount() > 1;
			}
		});
		return bid;
	}

	static ViewGroup item(ManualBid bid, int index) {
		// Item index 0 sits at child 1; an index past the last item gives null.
		return (ViewGroup) ((ViewGroup) bid.findViewById(R.id.mainlayout)).getChildAt(index + 1);
	}

	static void enter(ViewGroup item, String rate) {
		((EditText) Views.all(item, EditText.class).get(0)).setText(rate);
		// The rate goes into the first EditText found under the item; submitting then either sets
		// an error on that field or opens the confirmation dialog.
		item.findViewById(R.id.submitAutobid).performClick();
	}

	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_message)).getText().toString();
	}

	/** Confirms twice and returns the stand-in's answer shown in the last dialog. */
	static String confirm() throws Exception {
		final Dialog first = ShadowDialog.getLatestDialog();
		first.findViewById(R.id.yes).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		final Dialog[] answer = new Dialog[1];
		waitFor("answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Dialog latest = ShadowDialog.getLatestDialog();
				// The answer is the first showing dialog that has a title_message view and no
				// R.id.edit view.
				if (latest != null && latest.isShowing() && latest.findViewById(R.id.edit) == null
						&& latest.findViewById(R.id.title_message) != null) {
					answer[0] = latest;
					return true;
				}
				return false;
			}
		});
		return ((TextView) answer[0].findViewById(R.id.title_message)).getText().toString();
	}

	@Test
	public void acceptedBidComesBackWithTheNewRankAndLastBid() throws Exception {
		signIn("asha@bidder.example", "Bid@1234");
		ManualBid bid = open("1002");
		ViewGroup item = item(bid, 0);
		assertTrue(Views.texts(item).contains("20"));
		assertTrue(Views.texts(item).contains("19"));
		assertFalse(Views.texts(item).contains("1"));
		assertNotNull(shadowOf(bid.getApplication()).getLatestPopupWindow());

		enter(item, "18.5");
		assertEquals("Please confirm your bidding amount\n18.5 (Eighteen Point Five)", dialogText());
		assertTrue(Views.texts(item).contains("9250.0"));
		assertEquals("Bid submitted successfully.", confirm());
		assertTrue(Views.texts(item).contains("1"));
		assertTrue(Views.texts(item).contains("18.5"));
	}

	@Test
	public void itemsLoadOnTheNextPollWhenTheFirstLoadFailed() throws Exception {
		signIn("asha@bidder.example", "Bid@1234");
		Intent intent = bidIntent("1002");
		// bidIntent needed the working URL to load the home list; swapping /EPROC/ for /DOWN/ now
		// makes only the bid screen's first load fail.
		NetworkUtility.BASE_URL_HTTPS = stub.baseUrl().replace("/EPROC/", "/DOWN/");
		final ManualBid bid = Robolectric.buildActivity(ManualBid.class, intent).setup().get();
		waitFor("network error", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return bid.getString(R.string.NETWORK_ERROR).equals(((TextView) bid.findViewById(R.id.error_message)).getText().toString());
			}
		});
		NetworkUtility.BASE_URL_HTTPS = stub.baseUrl();
		// Robolectric's paused main looper runs delayed tasks only when its clock moves, so
		// advancing 30 seconds lets a retry posted within that time run against the restored URL.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		waitForItems(bid);
	}

	@Test
	public void bidsThatBreakARuleAreRefusedWithTheStandInsReason() throws Exception {
		signIn("tom@bidder.example", "Bid@5678");
		ManualBid bid = open("1001");
		ViewGroup item = item(bid, 0);
		// Each rate passes the screen's own checks and is refused by the server: 325 is not a
		// multiple of 10 away from the start price, 320 only equals the H1 price, and 910 is above
		// the reserve price 900.
		enter(item, "325");
		assertEquals("The bid must differ from the start price by multiples of 10", confirm());
		enter(item, "320");
		assertEquals("The bid must be higher than the H1 price 320", confirm());
		enter(item, "910");
		assertEquals("The bid must not be above the reserve price 900", confirm());
	}

	@Test
	public void rateChecksStopABadRateBeforeAnythingIsSent() throws Exception {
		signIn("tom@bidder.example", "Bid@5678");
		ManualBid bid = open("1001");
		// Each row is {item index, typed text, expected error}; item 1 refuses a decimal rate that
		// item 0 would take.
		String[][] cases = { { "0", "", bid.getString(R.string.manual_unit_rate_blank) },
				{ "0", "12a", bid.getString(R.string.manual_unit_rate_numeric) },
				{ "0", "0", bid.getString(R.string.manual_unit_rate_zero) },
				{ "0", "330.125", "Allowed only numbers with 15 digits and 2 digits after decimal point" },
				{ "1", "260.5", bid.getString(R.string.manual_unit_rate_numeric_without_decimal) } };
		for (String[] c : cases) {
			ViewGroup item = item(bid, Integer.parseInt(c[0]));
			enter(item, c[1]);
			EditText rate = (EditText) Views.all(item, EditText.class).get(0);
			assertEquals(c[1], c[2], String.valueOf(rate.getError()));
			// No dialog means the check stopped the bid before the confirmation, so nothing was
			// sent.
			assertNull(c[1], ShadowDialog.getLatestDialog());
		}
	}
}
