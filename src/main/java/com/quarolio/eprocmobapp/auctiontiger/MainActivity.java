/*
 * Drives the login screen. A login click runs loginValidation and, when online, starts LoginTask
 * with the trimmed email and the password as typed. LoginTask shows a progress bar, adds the
 * device id and push registration id to the POST on its background thread, and passes the reply to
 * onPostExecute. There the reply's "message" either stores the session and clears the task, or
 * leads to a toast.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quarolio.eprocmobapp.networkutil.NetworkUtility;
import com.quarolio.eprocmobapp.utility.ConnectionStatus;
import com.quarolio.eprocmobapp.utility.DeviceInfo;
import com.quarolio.eprocmobapp.utility.GCMRegistration;
import com.quarolio.eprocmobapp.utility.GetPreferences;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen: checks the email and password, posts them with the device id and the push
 * registration id, and on success stores the session ("token", "username") and opens HomeActivity.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	private EditText emailId;
	private EditText password;
	private Button login;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		emailId = (EditText) findViewById(R.id.emailId);
		password = (EditText) findViewById(R.id.password);
		login = (Button) findViewById(R.id.login);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login && loginValidation()) {
			if (ConnectionStatus.isOnline(this)) {
				// The password is not trimmed, unlike the email, so any spaces typed around it are
				// sent.
				new LoginTask().execute(emailId.getText().toString().trim(), password.getText().toString());
			} else {
				Toast.makeText(this, getString(R.string.NO_INTERNET), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Only the first failing rule sets an error: blank email, malformed email, blank password.
	 */
	public boolean loginValidation() {
		emailId.setError(null);
		password.setError(null);
		String email = emailId.getText().toString().trim();
		if (TextUtils.isEmpty(email)) {
			emailId.setError(getString(R.string.emailid_blank));
			emailId.requestFocus();
			return false;
		}
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			emailId.setError(getString(R.string.email_invalid));
			emailId.requestFocus();
			return false;
		}
		// Checked untrimmed, so a password made only of spaces passes.
		if (TextUtils.isEmpty(password.getText().toString())) {
			password.setError(getString(R.string.password_blank));
			password.requestFocus();
			return false;
		}
		return true;
	}

	private class LoginTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			login.setEnabled(false);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			String imei = DeviceInfo.getImei(getApplicationContext());
			String regId = GCMRegistration.getRegistration(getApplicationContext());
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("emailId", params[0]));
			nameValuePairs.add(new BasicNameValuePair("password", params[1]));
			// String.valueOf on a null id gives the text "null", so a device without an id sends
			// that string, while a null regId is sent as an empty string.
			nameValuePairs.add(new BasicNameValuePair("imei", String.valueOf(imei)));
			nameValuePairs.add(new BasicNameValuePair("regId", regId == null ? "" : regId));
			return new NetworkUtility().postHttps("commonWebservice/login", nameValuePairs);
		}

		@Override
		protected void onPostExecute(String result) {
			// Restored before any branch, so the button and progress bar reset on every outcome,
			// including the early return.
			login.setEnabled(true);
			progressBar.setVisibility(View.GONE);
			if (result == null) {
				Toast.makeText(getApplicationContext(), getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG).show();
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.optString("message");
				if (message.equals("Success")) {
					// optString gives an empty string for a missing key, so a success reply
					// without a token stores an empty token rather than null.
					GetPreferences.writePreferences(getApplicationContext(), "token", jsonObject.optString("token"));
					GetPreferences.writePreferences(getApplicationContext(), "username", jsonObject.optString("username"));
					Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
					// CLEAR_TASK with NEW_TASK removes the login screen and anything below it, so
					// Back from HomeActivity does not return here.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();
				} else if (message.equals("Invalid")) {
					Toast.makeText(getApplicationContext(), getString(R.string.invalid_email_password), Toast.LENGTH_LONG).show();
				} else {
					// Any other message, including the empty one from a missing key, is shown as
					// raw server text.
					Toast.makeText(getApplicationContext(), message + " ", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				// A body that is not a JSON object is reported as a network error, the same as a
				// null result.
				Toast.makeText(getApplicationContext(), getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG).show();
			}
		}
	}
}
