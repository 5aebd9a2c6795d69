/*
 * Checks the auction detail screen and the three result screens, each opened from the intent a
 * home-list row builds for the bidder signed in before every test. noticeTitles waits for the
 * detail list to fill, then reads the title of each row, skipping footers. detailOf and resultOf
 * pick a row by auction id on lists 1 and 3. Result tests compare the shown ranks and amounts with
 * totals worked out from the stubbed bids. One test feeds ResultItemAdapter directly to check that
 * a recycled row view is fully reset.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quarolio.eprocmobapp.adapter.ResultItemAdapter;
import com.quarolio.eprocmobapp.host.HomeLists;
import com.quarolio.eprocmobapp.host.StubHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DetailAndResultTest extends StubHost {

	/**
	 * Runs before each test, so every screen opens with the same bidder's session.
	 */
	@Before
	public void signInAsBidder() throws Exception {
		signIn("asha@bidder.example", "Bid@1234");
	}

	/**
	 * Waits until the adapter holds more than one entry. Each row is then inflated fresh
	 * (convertView null) to read its title_adapter text.
	 */
	private static List<String> noticeTitles(final AuctionDetail detail) throws Exception {
		final ListView list = (ListView) detail.findViewById(R.id.list_detail);
		waitFor("notice", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() > 1;
			}
		});
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// Footer views are counted by the adapter but are not notice rows, so they are left out of
		// the loop.
		for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.title_adapter)).getText().toString());
		}
		return titles;
	}

	private static AuctionDetail detailOf(String auctionId) throws Exception {
		HomeActivity home = HomeLists.home();
		Intent intent = HomeLists.click(home, HomeLists.row(home, 1, auctionId), R.id.auctionDetailButton);
		return Robolectric.buildActivity(AuctionDetail.class, intent).setup().get();
	}

	@Test
	public void detailShowsTheNoticeOfTheAuction() throws Exception {
		AuctionDetail detail = detailOf("1001");
		List<String> titles = noticeTitles(detail);
		assertEquals("Auction ID", titles.get(0));
		assertTrue(titles.contains("Seller"));
		assertTrue(titles.contains("Extends when (minutes)"));
		assertEquals("I agree", ((TextView) detail.findViewById(R.id.auctionResult)).getText().toString());
		// Tapping the title logo must finish the detail screen.
		detail.findViewById(R.id.title_logo).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void bidOnTheDetailOfALiveAuctionOpensBidding() throws Exception {
		Intent intent = detailOf("1001").getIntent().putExtra("type", 5).putExtra("isMobABAllow", "1");
		AuctionDetail detail = Robolectric.buildActivity(AuctionDetail.class, intent).setup().get();
		assertEquals("Bid", ((TextView) detail.findViewById(R.id.result)).getText().toString());
		detail.findViewById(R.id.result).performClick();
		// started() waits until the detail screen has launched ManualBid.
		waitFor("bidding", started(detail, ManualBid.class));
	}

	@Test
	public void reverseNoticeNamesTheBuyerAndHidesExtensionRows() throws Exception {
		List<String> titles = noticeTitles(detailOf("1002"));
		assertTrue(titles.contains("Buyer"));
		assertFalse(titles.contains("Seller"));
		assertFalse(titles.contains("Extends when (minutes)"));
		assertFalse(titles.contains("Total extension"));
	}

	/**
	 * Result rows come from list 3, and the intent is the one their result control starts.
	 */
	private static Intent resultOf(String auctionId) throws Exception {
		HomeActivity home = HomeLists.home();
		return HomeLists.click(home, HomeLists.row(home, 3, auctionId), R.id.result);
	}

	@Test
	public void grandTotalResultShowsRankAndBestTotal() throws Exception {
		Intent intent = resultOf("3001");
		assertEquals(AuctionGrandResult.class.getName(), intent.getComponent().getClassName());
		AuctionGrandResult result = Robolectric.buildActivity(AuctionGrandResult.class, intent).setup().get();
		// Asha 2100*4 + 1550*2 = 11500, Tom 2050*4 + 1700*2 = 11600: Tom holds H1.
		assertEquals("Your rank : 2", ((TextView) result.findViewById(R.id.title_rank)).getText().toString());
		// The label comes from the bidder_H1_price resource, followed by the best total of 11600.
		assertEquals(result.getString(R.string.bidder_H1_price) + " 11600",
				((TextView) result.findViewById(R.id.title_L1H1)).getText().toString());
		assertEquals("Last bid : 11500", ((TextView) result.findViewById(R.id.title_ammount)).getText().toString());

		// These extras open the screen as live with no rank, so the rank line starts hidden. The
		// refresh must fetch values and show the rank, H1/L1 and last-bid lines together.
		intent.putExtra("isLive", "1").putExtra("rank", "0").putExtra("bidAmount", "-").putExtra("h1L1Amount", "");
		final AuctionGrandResult before = Robolectric.buildActivity(AuctionGrandResult.class, intent).setup().get();
		assertEquals(View.GONE, before.findViewById(R.id.title_rank).getVisibility());
		before.findViewById(R.id.refresh).performClick();
		waitFor("refreshed rows", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return before.findViewById(R.id.title_rank).getVisibility() == View.VISIBLE
						&& before.findViewById(R.id.title_L1H1).getVisibility() == View.VISIBLE
						&& before.findViewById(R.id.title_ammount).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("Your rank : 2", ((TextView) before.findViewById(R.id.title_rank)).getText().toString());
	}

	@Test
	public void itemWiseResultOfAReverseAuctionShowsL1PerItem() throws Exception {
		Intent intent = resultOf("3002");
		assertEquals(AuctionItemResult.class.getName(), intent.getComponent().getClassName());
		AuctionItemResult result = Robolectric.buildActivity(AuctionItemResult.class, intent).setup().get();
		ExpandableListView list = (ExpandableListView) result.findViewById(R.id.expandableListView1);
		// Two groups, one per auctioned item.
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		// Builds the first item's child view straight from the adapter, so the test does not
		// depend on a group being expanded on screen.
		View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
		assertEquals("Your rank : 2", ((TextView) child.findViewById(R.id.title_rank)).getText().toString());
		assertEquals("L1 price : 840", ((TextView) child.findViewById(R.id.title_L1H1)).getText().toString());
		assertEquals("Last bid : 850", ((TextView) child.findViewById(R.id.title_ammount)).getText().toString());
	}

	@Test
	public void aRecycledResultRowShowsTheLinesOfItsOwnItem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HashMap<String, List<String>> lines = new HashMap<String, List<String>>();
		// Each list feeds one child row. The assertions below show position 1 going to the L1 line
		// ("840" gives "L1 price : 840") and position 2 going to the last-bid line ("140" gives
		// "Last bid : 140"). "Reverse" selects the L1 label.
		lines.put("No bids", Arrays.asList("-", "", "", "0"));
		lines.put("Outbid", Arrays.asList("2", "840", "850", "0"));
		lines.put("Leading", Arrays.asList("1", "-", "140", "1"));
		ResultItemAdapter adapter = new ResultItemAdapter(activity, Arrays.asList("No bids", "Outbid", "Leading"), lines, "Reverse");
		View child = adapter.getChildView(0, 0, true, null, null);
		assertEquals(View.GONE, child.findViewById(R.id.title_L1H1).getVisibility());
		// Passes the view built for "No bids", whose L1 line is hidden, as convertView. The line
		// must become visible again with the next group's value.
		adapter.getChildView(1, 0, true, child, null);
		assertEquals(View.VISIBLE, child.findViewById(R.id.title_L1H1).getVisibility());
		assertEquals("L1 price : 840", ((TextView) child.findViewById(R.id.title_L1H1)).getText().toString());
		adapter.getChildView(2, 0, true, child, null);
		assertEquals(View.VISIBLE, child.findViewById(R.id.title_ammount).getVisibility());
		assertEquals("Last bid : 140", ((TextView) child.findViewById(R.id.title_ammount)).getText().toString());
	}

	@Test
	public void archivedAuctionWithoutBidsHasNoResult() throws Exception {
		final HomeActivity home = HomeLists.home();
		// An archived auction without bids answers the result click with the result_no_found
		// toast.
		HomeLists.row(home, 3, "3003").findViewById(R.id.result).performClick();
		waitFor("no result message", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return home.getString(R.string.result_no_found).equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
