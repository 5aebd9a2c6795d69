/*
 * Covers login validation, session storage in preferences, the home tabs and drawer, a failing
 * page load and an expired session. pref reads stored values through GetPreferences, so tests can
 * check that token and username are written on login and cleared on logout or expiry. Some tests
 * change shared state first: they repoint NetworkUtility.BASE_URL_HTTPS, or end the session
 * through the service before the screen loads.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarolio.eprocmobapp.host.HomeLists;
import com.quarolio.eprocmobapp.host.StubHost;
import com.quarolio.eprocmobapp.networkutil.NetworkUtility;
import com.quarolio.eprocmobapp.utility.GetPreferences;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginAndHomeTest extends StubHost {

	private static String pref(String key) {
		return GetPreferences.getPreferences(RuntimeEnvironment.getApplication(), key);
	}

	/**
	 * Sets both fields and expects loginValidation to fail. The error is read from the email field
	 * when the email is blank after trimming or has no "@", and from the password field otherwise.
	 */
	private static String error(MainActivity activity, String email, String password) {
		((EditText) activity.findViewById(R.id.emailId)).setText(email);
		((EditText) activity.findViewById(R.id.password)).setText(password);
		assertFalse(activity.loginValidation());
		EditText field = (EditText) activity.findViewById(email.trim().isEmpty() || !email.contains("@") ? R.id.emailId : R.id.password);
		return field.getError().toString();
	}

	@Test
	public void loginChecksShowTheirMessages() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(activity.getString(R.string.emailid_blank), error(activity, " ", "x"));
		assertEquals(activity.getString(R.string.email_invalid), error(activity, "asha.bidder.example", "x"));
		assertEquals(activity.getString(R.string.password_blank), error(activity, "asha@bidder.example", ""));

		((EditText) activity.findViewById(R.id.password)).setText("wrong");
		activity.findViewById(R.id.login).performClick();
		waitFor("refusal", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.getString(R.string.invalid_email_password).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertNull(pref("token"));
	}

	@Test
	public void loginStoresTheSessionAndTheGuideLeadsHome() throws Exception {
		MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) login.findViewById(R.id.emailId)).setText("asha@bidder.example");
		((EditText) login.findViewById(R.id.password)).setText("Bid@1234");
		login.findViewById(R.id.login).performClick();
		waitFor("home", started(login, HomeActivity.class));
		assertEquals("Asha Rao", pref("username"));
		// Scans every log message to check that the new session token is never written to the log.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains(pref("token")));
		}

		// Right after login, opening home starts UserGuide, and finishing the guide leads to
		// HomeActivity. With a session stored, SplashActivity then forwards straight to
		// HomeActivity.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(UserGuide.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		UserGuide guide = Robolectric.buildActivity(UserGuide.class).setup().get();
		guide.findViewById(R.id.finish).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeTabsListTheBiddersAuctionsAndLogoutEndsTheSession() throws Exception {
		signIn("asha@bidder.example", "Bid@1234");
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor("my auctions", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GuestScreenTest.rows(HomeLists.list(home)) == 6;
			}
		});
		// A signed-in bidder gets five tabs, each title carrying its count.
		String[] titles = { "My Auction\n(6)", "Live\n(12)", "Future\n(3)", "Archive\n(4)", "Cancelled\n(1)" };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], GuestScreenTest.title(home.tabHost, i));
		}
		ListView drawer = (ListView) home.findViewById(R.id.drawer);
		// Drawer entry 0 is a plain TextView greeting the stored username.
		assertEquals("Hello Asha Rao", ((TextView) drawer.getAdapter().getView(0, null, drawer)).getText().toString());

		home.tabHost.setCurrentTab(4);
		waitFor("cancelled list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GuestScreenTest.rows(HomeLists.list(home)) == 1;
			}
		});

		// With a username stored, position 4 logs out. The next test shows that without one the
		// same action sits at position 3, because the greeting row is gone.
		drawer.performItemClick(null, 4, 4);
		waitFor("guest screen", started(home, SplashActivity.class));
		assertNull(pref("token"));
		assertNull(pref("username"));
	}

	@Test
	public void theDrawerLogsOutWithoutAStoredName() throws Exception {
		signIn("asha@bidder.example", "Bid@1234");
		GetPreferences.writePreferences(RuntimeEnvironment.getApplication(), "username", null);
		HomeActivity home = HomeLists.home();
		((ListView) home.findViewById(R.id.drawer)).performItemClick(null, 3, 3);
		waitFor("guest screen", started(home, SplashActivity.class));
		assertNull(pref("token"));
	}

	@Test
	public void aLaterPageThatFailsKeepsTheRowsShown() throws Exception {
		signIn("asha@bidder.example", "Bid@1234");
		final HomeActivity home = HomeLists.home();
		HomeLists.row(home, 1, "1001");
		assertEquals(10, GuestScreenTest.rows(HomeLists.list(home)));
		// Points the base URL at a path the stub does not serve, so only the next page request
		// fails.
		NetworkUtility.BASE_URL_HTTPS = stub.baseUrl().replace("/EPROC/", "/DOWN/");
		LiveAuctionFragment live = (LiveAuctionFragment) home.getSupportFragmentManager().findFragmentByTag("Live");
		// First visible 5 plus 6 visible reaches the total of 11, which asks for the next page.
		// After the NETWORK_ERROR toast, the 10 rows already shown must remain.
		live.onScroll(HomeLists.list(home), 5, 6, 11);
		waitFor("network error", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return home.getString(R.string.NETWORK_ERROR).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(10, GuestScreenTest.rows(HomeLists.list(home)));
	}

	@Test
	public void anEndedSessionLeadsBackToLogin() throws Exception {
		String token = signIn("asha@bidder.example", "Bid@1234");
		// Ends the session on the server before home opens. Home's first request then meets an
		// expired session: it returns to MainActivity, clears the token and shows SESSION_EXPIRE.
		new com.quarolio.eprocmobapp.networkutil.NetworkUtility().getHttps("commonWebservice/logout/" + token);
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor("login screen", started(home, MainActivity.class));
		assertNull(pref("token"));
		assertEquals(home.getString(R.string.SESSION_EXPIRE), ShadowToast.getTextOfLatestToast());
	}
}
