/*
 * Checks the search box of the guest screen: searchValidation's rules with their messages, and a
 * search that narrows the Live tab and, once closed, brings back the full list.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.view.View;
import android.widget.TextView;

import com.quarolio.eprocmobapp.host.StubHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest extends StubHost {

	private static String rejected(SplashActivity activity, String text) {
		assertFalse(text, activity.searchValidation(text));
		// Throws a NullPointerException if the rule set no error, so every rejection must carry a
		// message.
		return activity.searchText.getError().toString();
	}

	@Test
	public void searchRulesRejectWithTheirOwnMessages() throws Exception {
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(activity.getString(R.string.search_text_blank), rejected(activity, "   "));
		StringBuilder longText = new StringBuilder();
		// 101 characters are over the length limit.
		for (int i = 0; i < 101; i++) {
			longText.append('a');
		}
		assertEquals(activity.getString(R.string.search_text_length), rejected(activity, longText.toString()));
		assertEquals(activity.getString(R.string.search_text_sp_only_one), rejected(activity, "#"));
		assertEquals(activity.getString(R.string.search_text_sp_char), rejected(activity, "steel/scrap"));
		assertEquals(activity.getString(R.string.search_text_sp_char), rejected(activity, "50%"));
		// Spaces, parentheses, comma, hyphen, ampersand, underscore and asterisk are all allowed,
		// and passing clears the error left by the previous rejection.
		assertTrue(activity.searchValidation(" Paper (A4), 2-ply & co_* "));
		assertNull(activity.searchText.getError());
	}

	@Test
	public void searchFiltersTheTabAndClosingReloadsTheFullList() throws Exception {
		final SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor("first page", GuestScreenTest.rowsShown(activity, 10));
		activity.findViewById(R.id.searchTitle).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.topSearch).getVisibility());
		activity.searchText.setText("hospital");
		activity.findViewById(R.id.search).performClick();
		waitFor("search result", GuestScreenTest.rowsShown(activity, 2));
		// The tab title carries the number of matches: 2 after the search, and 12 again once the
		// search is closed.
		assertEquals("Live\n(2)", GuestScreenTest.title(activity.tabHost, 0));
		View row = GuestScreenTest.list(activity).getAdapter().getView(1, null, GuestScreenTest.list(activity));
		assertEquals("AID : 1010", ((TextView) row.findViewById(R.id.auctionID)).getText().toString());

		activity.findViewById(R.id.closeSearch).performClick();
		waitFor("full list", GuestScreenTest.rowsShown(activity, 10));
		assertEquals("Live\n(12)", GuestScreenTest.title(activity.tabHost, 0));
	}
}
