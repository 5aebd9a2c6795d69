package com.quarolio.eprocmobapp.host;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarolio.eprocmobapp.auctiontiger.HomeActivity;
import com.quarolio.eprocmobapp.auctiontiger.R;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Drives the signed-in home screen the way a bidder does: a tab, then a row's button. */
public class HomeLists {

	public static ListView list(HomeActivity home) {
		// The list is looked up under realtabcontent, the content of the current tab.
		return (ListView) home.findViewById(R.id.realtabcontent).findViewById(R.id.listView);
	}

	/** Opens the home screen on the given tab and returns the row of the auction. */
	public static View row(final HomeActivity home, int tab, String auctionId) throws Exception {
		// Tab indexes follow the home screen. The bid tests use 1 for Live.
		home.tabHost.setCurrentTab(tab);
		final String label = "AID : " + auctionId;
		final View[] found = new View[1];
		StubHost.waitFor("row of " + auctionId, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView list = list(home);
				// Footer rows are left out of the count.
				for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
					View row = list.getAdapter().getView(i, null, list);
					TextView id = (TextView) row.findViewById(R.id.auctionID);
					// Rows without an auctionID view are skipped.
					if (id != null && id.getText().toString().startsWith(label)) {
						found[0] = row;
						return true;
					}
				}
				return false;
			}
		});
		return found[0];
	}

	public static HomeActivity home() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** Clicks a button of the row and waits for the activity it starts. */
	public static Intent click(final HomeActivity home, View row, int button) throws Exception {
		row.findViewById(button).performClick();
		final Intent[] started = new Intent[1];
		StubHost.waitFor("next screen", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// getNextStartedActivity removes the intent it returns, so a later call sees only
				// newer starts.
				started[0] = shadowOf(home).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}
}
