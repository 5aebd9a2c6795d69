package com.quarolio.eprocmobapp.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.quarolio.eprocmobapp.networkutil.NetworkUtility;
import com.quarolio.eprocmobapp.stub.WebServiceStub;
import com.quarolio.eprocmobapp.utility.GetPreferences;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import org.junit.After;
import org.junit.Before;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test base: a fresh web service stand-in per test, with the app pointed at it, and a bounded
 * wait for the UI to show what background work brings.
 */
public abstract class StubHost {
	protected WebServiceStub stub;

	@Before
	public void startStub() throws Exception {
		// Each test gets a new stub with default seed data, so no test sees another's bids or
		// registrations.
		stub = WebServiceStub.start(WebServiceStub.defaultSeed(), 0);
		// The base URL is static. Resetting it here undoes any test that pointed it elsewhere.
		NetworkUtility.BASE_URL_HTTPS = stub.baseUrl();
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	/** Logs in at the stand-in and stores the session as the login screen does, guide seen. */
	public static String signIn(String email, String password) throws Exception {
		JSONObject reply = login(email, password);
		String token = reply.getString("token");
		GetPreferences.writePreferences(RuntimeEnvironment.getApplication(), "token", token);
		GetPreferences.writePreferences(RuntimeEnvironment.getApplication(), "username", reply.getString("username"));
		GetPreferences.writePreferences(RuntimeEnvironment.getApplication(), "featureList_1.0", "1");
		return token;
	}

	/** The stand-in's answer to a login, sent as the login screen sends it. */
	public static JSONObject login(String email, String password) throws Exception {
		ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("emailId", email));
		form.add(new BasicNameValuePair("password", password));
		// This goes through the app's own network code, so it reaches whatever BASE_URL_HTTPS
		// points at.
		return new JSONObject(new NetworkUtility().postHttps("commonWebservice/login", form));
	}

	/** Waits for the alert that answers a request: the latest alert dialog other than its "Loading" progress dialog. */
	public static AlertDialog answer() throws Exception {
		waitFor("answer dialog", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				// ProgressDialog is an AlertDialog too, so the Loading dialog must be excluded.
				return dialog != null && !(dialog instanceof ProgressDialog);
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** True once the activity has started the given screen. */
	public static Callable<Boolean> started(final Activity activity, final Class<?> next) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// peek leaves the intent in place, unlike getNextStartedActivity, so later checks
				// can still read it.
				Intent intent = shadowOf(activity).peekNextStartedActivity();
				return intent != null && intent.getComponent().getClassName().equals(next.getName());
			}
		};
	}

	/** Idles the main looper until the condition holds, failing after about ten seconds. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// 400 rounds with 25 ms sleeps give about ten seconds, plus the time idling takes.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Boolean done;
			try {
				done = condition.call();
			} catch (RuntimeException e) {
				done = false;
			}
			// A null answer also counts as not met.
			if (done != null && done) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out waiting for " + what);
	}
}
