/*
 * Tests SplashActivity, the guest screen that shows auction tabs and a side drawer without login.
 * Its static helpers are also used by the other test classes. rows leaves out footer views so it
 * counts only auctions, and rowsShown wraps that count as a condition for waitFor. Paging is
 * driven by calling the fragment's onScroll directly.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.quarolio.eprocmobapp.host.StubHost;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuestScreenTest extends StubHost {

	static ListView list(SplashActivity activity) {
		// The list is found inside realtabcontent, so it is the list of whichever tab is current.
		return (ListView) activity.findViewById(R.id.realtabcontent).findViewById(R.id.listView);
	}

	/** Rows of auctions the list holds, without the footer. */
	static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// A null adapter counts as 0 rows, so waitFor can poll before the first load has set one.
		return adapter == null ? 0 : adapter.getCount() - list.getFooterViewsCount();
	}

	static String title(TabHost tabs, int tab) {
		// Each tab's indicator title holds the name and the count on a second line, as in
		// "Live\n(12)".
		return ((TextView) tabs.getTabWidget().getChildAt(tab).findViewById(android.R.id.title))
				.getText().toString();
	}

	static Callable<Boolean> rowsShown(final SplashActivity activity, final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(list(activity)) == count;
			}
		};
	}

	@Test
	public void guestListShowsCountsRowsPagesAndOtherTabs() throws Exception {
		final SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor("first page", rowsShown(activity, 10));
		assertEquals("Live\n(12)", title(activity.tabHost, 0));
		assertEquals("Future\n(3)", title(activity.tabHost, 1));
		assertEquals("Archive\n(4)", title(activity.tabHost, 2));
		View row = list(activity).getAdapter().getView(0, null, list(activity));
		assertEquals("AID : 1001", ((TextView) row.findViewById(R.id.auctionID)).getText().toString());
		assertEquals("Northwind Metals/Scrap Sales", ((TextView) row.findViewById(R.id.departmentList)).getText().toString());

		SplashLiveAuctionListing live = (SplashLiveAuctionListing) activity.getSupportFragmentManager().findFragmentByTag("Live");
		// First visible 1 plus 10 visible reaches the total of 11 entries. The next page then
		// brings the list to all 12 live auctions.
		live.onScroll(list(activity), 1, 10, 11);
		waitFor("second page", rowsShown(activity, 12));

		activity.tabHost.setCurrentTab(1);
		waitFor("future list", rowsShown(activity, 3));
		row = list(activity).getAdapter().getView(0, null, list(activity));
		assertEquals("AID : 2001", ((TextView) row.findViewById(R.id.auctionID)).getText().toString());
	}

	@Test
	public void drawerOffersLoginAndSupportAndDialsTheChosenNumber() throws Exception {
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		activity.findViewById(R.id.refresh).performClick();
		ListView drawer = (ListView) activity.findViewById(R.id.drawer);
		assertEquals(5, drawer.getAdapter().getCount());
		String[] labels = { "Login", "Registration", "Call us", "Mail us", "Version 1.0" };
		for (int i = 0; i < labels.length; i++) {
			View view = drawer.getAdapter().getView(i, null, drawer);
			assertEquals(labels[i], ((TextView) view.findViewById(R.id.title)).getText().toString());
		}

		// Position 2, "Call us", opens a dialog with two numbers, and picking item 1 must start
		// ACTION_DIAL for the second one.
		drawer.performItemClick(null, 2, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, dialog.getListView().getAdapter().getCount());
		shadowOf(dialog).clickOnItem(1);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+15550100200", dial.getDataString());

		// Position 3, "Mail us", starts a chooser, and the ACTION_SEND intent it wraps is read
		// back from EXTRA_INTENT.
		drawer.performItemClick(null, 3, 3);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@eauction.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		drawer.performItemClick(null, 0, 0);
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
