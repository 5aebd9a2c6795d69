/*
 * Runs the bidder sign-up screen. onCreate shows a business category spinner that holds only a
 * prompt and, when online, fetches the keyword list in the background to refill it. A submit click
 * runs registrationValidation, then packs the thirteen text fields and the chosen keyword into
 * name/value pairs and posts them on a background task. The reply's "message" decides the outcome:
 * success opens the login screen, an existing email marks the email field, and any other text is
 * shown as a toast.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.quarolio.eprocmobapp.bean.AuctionManager;
import com.quarolio.eprocmobapp.networkutil.NetworkUtility;
import com.quarolio.eprocmobapp.utility.ConnectionStatus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bidder registration: the business keywords come from the server; the form is checked here,
 * then posted. On success the user goes to the login screen.
 */
public class BidderRegistration extends Activity implements View.OnClickListener {
	/**
	 * Parallel to IDS: FIELDS[i] is the POST parameter name for the field IDS[i], so both arrays
	 * must keep the same length and order.
	 */
	private static final String[] FIELDS = { "name", "companyName", "emailId", "password", "hintQuestion",
			"hintAnswer", "address", "city", "state", "country", "timeZone", "phoneNumber", "mobileNumber" };
	private static final int[] IDS = { R.id.reg_Name, R.id.reg_Companyname, R.id.reg_EmailId, R.id.reg_Password,
			R.id.reg_HintQuestion, R.id.reg_HintAnswer, R.id.reg_Address, R.id.reg_City, R.id.reg_State,
			R.id.reg_Country, R.id.reg_TimeZone, R.id.reg_PhoneNumber, R.id.reg_Mobilenumber };
	private Spinner businessCategory;
	private Button submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registrtaion);
		businessCategory = (Spinner) findViewById(R.id.reg_BusinessCategory);
		submit = (Button) findViewById(R.id.reg_Submit);
		submit.setOnClickListener(this);
		// Starts with an empty list so that the spinner holds only the prompt until the server
		// list arrives, or for good if it never does.
		setKeywords(new ArrayList<String>());
		if (ConnectionStatus.isOnline(this)) {
			new getBusinessKeyword().execute();
		} else {
			Toast.makeText(this, getString(R.string.NO_INTERNET), Toast.LENGTH_LONG).show();
		}
	}

	private void setKeywords(List<String> keywords) {
		// The prompt is always inserted at position 0, which is why validation rejects a selection
		// at position 0 or below; the list passed in is modified in place.
		keywords.add(0, getString(R.string.businessKey));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, keywords);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		businessCategory.setAdapter(adapter);
	}

	private EditText field(int id) {
		return (EditText) findViewById(id);
	}

	private String text(int id) {
		return field(id).getText().toString().trim();
	}

	/**
	 * Returns true after marking and focusing the field, so chaining calls with || stops at the
	 * first blank field.
	 */
	private boolean blank(int id, int message) {
		if (TextUtils.isEmpty(text(id))) {
			field(id).setError(getString(message));
			field(id).requestFocus();
			return true;
		}
		return false;
	}

	/**
	 * Only the first failing rule sets an error, in the order of the form.
	 */
	public boolean registrationValidation() {
		// Earlier errors are cleared first; the confirm-password field is not in IDS, so it is
		// cleared separately.
		for (int id : IDS) {
			field(id).setError(null);
		}
		field(R.id.reg_ConfirmPassword).setError(null);
		if (blank(R.id.reg_Name, R.string.name_blank) || blank(R.id.reg_Companyname, R.string.company_blank)
				|| blank(R.id.reg_EmailId, R.string.emailid_blank)) {
			return false;
		}
		if (!Patterns.EMAIL_ADDRESS.matcher(text(R.id.reg_EmailId)).matches()) {
			field(R.id.reg_EmailId).setError(getString(R.string.email_invalid));
			field(R.id.reg_EmailId).requestFocus();
			return false;
		}
		if (blank(R.id.reg_Password, R.string.password_blank)
				|| blank(R.id.reg_ConfirmPassword, R.string.confirm_password_blank)) {
			return false;
		}
		// Both values are trimmed by text(), so passwords that differ only in leading or trailing
		// spaces count as equal.
		if (!text(R.id.reg_Password).equals(text(R.id.reg_ConfirmPassword))) {
			field(R.id.reg_ConfirmPassword).setError(getString(R.string.confirm_password_match));
			field(R.id.reg_ConfirmPassword).requestFocus();
			return false;
		}
		// Hint answer, state, country, time zone and phone number are not checked here but are
		// still sent, possibly empty.
		if (blank(R.id.reg_HintQuestion, R.string.hint_que_blank) || blank(R.id.reg_Address, R.string.address_blank)
				|| blank(R.id.reg_City, R.string.city_blank) || blank(R.id.reg_Mobilenumber, R.string.mobile_blank)) {
			return false;
		}
		if (businessCategory.getSelectedItemPosition() <= 0) {
			Toast.makeText(this, getString(R.string.buss_keyword_blank), Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.reg_Submit && registrationValidation()) {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			for (int i = 0; i < FIELDS.length; i++) {
				// Values go out trimmed, and the confirm-password field is never sent.
				nameValuePairs.add(new BasicNameValuePair(FIELDS[i], text(IDS[i])));
			}
			nameValuePairs.add(new BasicNameValuePair("businessKeyword", businessCategory.getSelectedItem().toString()));
			if (ConnectionStatus.isOnline(this)) {
				new postRegistration().execute(nameValuePairs);
			} else {
				Toast.makeText(this, getString(R.string.NO_INTERNET), Toast.LENGTH_LONG).show();
			}
		}
	}

	private class getBusinessKeyword extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			return new NetworkUtility().getHttps("commonWebservice/businessKeyword");
		}

		@Override
		protected void onPostExecute(String result) {
			// On failure the spinner keeps only the prompt, so validation cannot pass on this
			// screen.
			if (result == null) {
				Toast.makeText(getApplicationContext(), getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG).show();
			} else {
				setKeywords(AuctionManager.getBusinessKeyword(result));
			}
		}
	}

	private class postRegistration extends AsyncTask<ArrayList<NameValuePair>, Void, String> {
		@Override
		protected void onPreExecute() {
			// Disabled for the length of the request so that repeated taps cannot post the form
			// twice; onPostExecute enables it again on every outcome.
			submit.setEnabled(false);
		}

		@Override
		protected String doInBackground(ArrayList<NameValuePair>... params) {
			return new NetworkUtility().postHttps("commonWebservice/registration", params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			submit.setEnabled(true);
			String message;
			try {
				// A null body and a body that is not a JSON object both end as null and show the
				// network error; a missing "message" key gives an empty string, which falls to the
				// last toast branch.
				message = result == null ? null : new JSONObject(result).optString("message");
			} catch (JSONException e) {
				message = null;
			}
			if (message == null) {
				Toast.makeText(getApplicationContext(), getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG).show();
			} else if (message.equals("Success")) {
				Toast.makeText(getApplicationContext(), getString(R.string.resgister_success), Toast.LENGTH_LONG).show();
				startActivity(new Intent(BidderRegistration.this, MainActivity.class));
				finish();
			} else if (message.equals("Exists")) {
				field(R.id.reg_EmailId).setError(getString(R.string.emailid_exits));
				field(R.id.reg_EmailId).requestFocus();
			} else {
				Toast.makeText(getApplicationContext(), message + " ", Toast.LENGTH_LONG).show();
			}
		}
	}
}
