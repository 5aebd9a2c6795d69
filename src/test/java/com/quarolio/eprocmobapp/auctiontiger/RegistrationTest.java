/*
 * Tests the bidder registration form: its field checks, a successful sign-up that can then log in,
 * and the refusal of an email already registered. open waits for the business category spinner to
 * load from the server before any field is filled; fill then resets every field to a valid set, so
 * each case breaks exactly one rule.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.widget.EditText;
import android.widget.Spinner;

import com.quarolio.eprocmobapp.host.StubHost;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends StubHost {

	private static BidderRegistration open() throws Exception {
		final BidderRegistration form = Robolectric.buildActivity(BidderRegistration.class).setup().get();
		waitFor("business keywords", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits until the spinner holds more than one entry, since the tests read the item
				// at position 1 and select position 2.
				return ((Spinner) form.findViewById(R.id.reg_BusinessCategory)).getAdapter().getCount() > 1;
			}
		});
		return form;
	}

	private static void fill(BidderRegistration form, String email, String confirm) {
		int[] ids = { R.id.reg_Name, R.id.reg_Companyname, R.id.reg_Password, R.id.reg_HintQuestion,
				R.id.reg_HintAnswer, R.id.reg_Address, R.id.reg_City, R.id.reg_State, R.id.reg_Country,
				R.id.reg_TimeZone, R.id.reg_Mobilenumber };
		String[] values = { "Mia Chen", "Chen Recycling", "Mia@2026", "First pet?", "Rex", "1 Dock Road", "Porto",
				"Porto", "Portugal", "UTC", "+351555000" };
		for (int i = 0; i < ids.length; i++) {
			((EditText) form.findViewById(ids[i])).setText(values[i]);
		}
		((EditText) form.findViewById(R.id.reg_EmailId)).setText(email);
		((EditText) form.findViewById(R.id.reg_ConfirmPassword)).setText(confirm);
		((Spinner) form.findViewById(R.id.reg_BusinessCategory)).setSelection(2);
	}

	private static String error(BidderRegistration form, int id) {
		// Validation must fail first; String.valueOf turns a field with no error into "null", so a
		// wrong field shows up as a failed comparison instead of an exception.
		assertFalse(form.registrationValidation());
		return String.valueOf(((EditText) form.findViewById(id)).getError());
	}

	@Test
	public void formChecksShowTheirMessages() throws Exception {
		BidderRegistration form = open();
		assertEquals("Steel", ((Spinner) form.findViewById(R.id.reg_BusinessCategory)).getAdapter().getItem(1));
		fill(form, "mia@chen.example", "Mia@2026");
		((EditText) form.findViewById(R.id.reg_Name)).setText(" ");
		assertEquals(form.getString(R.string.name_blank), error(form, R.id.reg_Name));
		fill(form, "mia.chen.example", "Mia@2026");
		assertEquals(form.getString(R.string.email_invalid), error(form, R.id.reg_EmailId));
		fill(form, "mia@chen.example", "Mia@2027");
		assertEquals(form.getString(R.string.confirm_password_match), error(form, R.id.reg_ConfirmPassword));
		fill(form, "mia@chen.example", "Mia@2026");
		((EditText) form.findViewById(R.id.reg_Mobilenumber)).setText("");
		assertEquals(form.getString(R.string.mobile_blank), error(form, R.id.reg_Mobilenumber));
		fill(form, "mia@chen.example", "Mia@2026");
		((Spinner) form.findViewById(R.id.reg_BusinessCategory)).setSelection(0);
		assertFalse(form.registrationValidation());
		assertEquals(form.getString(R.string.buss_keyword_blank), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registeredBidderLogsInAndTheSameEmailIsRefused() throws Exception {
		final BidderRegistration form = open();
		fill(form, "mia@chen.example", "Mia@2026");
		form.findViewById(R.id.reg_Submit).performClick();
		waitFor("login screen", started(form, MainActivity.class));
		assertEquals(form.getString(R.string.resgister_success), ShadowToast.getTextOfLatestToast());

		// login posts straight to the server, so the new account is shown to work without going
		// through the login screen.
		JSONObject reply = login("mia@chen.example", "Mia@2026");
		assertEquals("Success", reply.getString("message"));
		assertEquals("Mia Chen", reply.getString("username"));

		final BidderRegistration again = open();
		// The second sign-up uses the same email in different letter case and is still refused, so
		// the server compares emails regardless of case.
		fill(again, "MIA@chen.example", "Mia@2026");
		again.findViewById(R.id.reg_Submit).performClick();
		waitFor("refusal", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The refusal arrives from the server some time after the click, so the wait polls
				// for any error on the email field.
				return ((EditText) again.findViewById(R.id.reg_EmailId)).getError() != null;
			}
		});
		assertEquals(again.getString(R.string.emailid_exits), ((EditText) again.findViewById(R.id.reg_EmailId)).getError().toString());
	}
}
