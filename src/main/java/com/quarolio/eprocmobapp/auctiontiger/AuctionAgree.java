/*
 * Shows one auction's details from Intent extras, loads its terms and conditions, and lets the
 * user accept them. onCreate fills the header and starts getTermsCondition. Its result either
 * shows the terms in a WebView and keeps clientBidTermID, or hides the agree button for a PCF
 * value of "0". Tapping agree posts through postTermCondition only once clientBidTermID is set. On
 * "Successful" it opens ManualBid with the same bean; any other message returns to HomeActivity.
 * Tapping the title bar closes the screen, and show_text opens extra detail through
 * AuctionFieldShowHide.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.application.Application_Main;
import com.quarolio.eprocmobapp.bean.AuctionBean;
import com.quarolio.eprocmobapp.networkutil.NetworkUtility;
import com.quarolio.eprocmobapp.utility.AuctionFieldShowHide;
import com.quarolio.eprocmobapp.utility.ConnectionStatus;
import com.quarolio.eprocmobapp.utility.DeviceInfo;
import com.quarolio.eprocmobapp.utility.GetPreferences;
import com.quarolio.eprocmobapp.utility.Validation;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuctionAgree extends Activity implements View.OnClickListener {

    private TextView auctionId;
    private TextView deptName;
    private TextView auctionBrief;
    private TextView sDate;
    private TextView eDate;
    private String stringAuctionID = null;
    /**
     * Filled only from a terms response, and needed before an agree tap sends anything.
     */
    private String clientBidTermID = null;
    private String clientId = null;
    private TextView auctionNo;
    private Button agree;
    private WebView term;
    private TextView showHide;
    private ProgressBar progressBar;
    private TextView title;
    private ImageView titleLogo;
    private String stringAuctionNo = null;
    private String stringEvent = null;
    private String stringDept = null;
    private String stringBrief = null;
    private String stringSDate = null;
    private String stringEDate = null;
    private String stringDomainName = null;
    /**
     * Auction passed in and forwarded unchanged to ManualBid after a successful agreement.
     */
    private AuctionBean bean;

    /**
     * Sends an "Auction Agree" screen view to the app tracker on each start and reports the start
     * for activity tracking; onStop reports the matching stop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Tracker t = ((Application_Main) this.getApplication()).getTracker(
                Application_Main.TrackerName.APP_TRACKER);
        t.setScreenName("Auction Agree");
        t.send(new HitBuilders.AppViewBuilder().build());

        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature must be requested before setContentView. It returns false when a custom
        // title is not supported, and then the custom title layout is skipped.
        boolean customTitle = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_i_agree);
        if (customTitle) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                    R.layout.titlebar_normal);
        }
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        title = (TextView) findViewById(R.id.Title);
        titleLogo = (ImageView) findViewById(R.id.title_logo);
        Intent intent = getIntent();
        // Missing extras come back as null, which the checks below use to skip filling the header.
        bean = (AuctionBean) intent.getSerializableExtra("bean");
        stringAuctionID = intent.getStringExtra("auctionId");
        clientId = intent.getStringExtra("clientID");
        stringAuctionNo = intent.getStringExtra("auctionNo");
        stringEvent = intent.getStringExtra("eventType");
        stringDept = intent.getStringExtra("deptName");
        stringBrief = intent.getStringExtra("brief");
        stringSDate = intent.getStringExtra("startDate");
        stringEDate = intent.getStringExtra("endDate");
        stringDomainName = intent.getStringExtra("domainName");
        auctionId = (TextView) findViewById(R.id.auctionID);
        auctionNo = (TextView) findViewById(R.id.auctionNoList);
        deptName = (TextView) findViewById(R.id.departmentName);
        auctionBrief = (TextView) findViewById(R.id.auctionBrief);
        sDate = (TextView) findViewById(R.id.startDate);
        eDate = (TextView) findViewById(R.id.endDate);
        showHide = (TextView) findViewById(R.id.show_text);
        term = (WebView) findViewById(R.id.agreeTerm);
        agree = (Button) findViewById(R.id.agree);
        // Both values must be present; they go through Html.fromHtml, so any markup in them is
        // rendered.
        if (stringAuctionID != null && stringAuctionNo != null) {
            auctionNo.setText(Html.fromHtml("Auction No : "));
            auctionNo.append(Html.fromHtml(stringAuctionNo));
            auctionId.setText(Html.fromHtml("AID : "));
            // Adding " " turns the styled text into a plain String. The space separates it from
            // the base currency appended after the terms load.
            auctionId.append(Html.fromHtml(stringAuctionID) + " ");
        }

        // All six extras must be present, or these fields keep their layout defaults.
        if (stringEvent != null && stringDomainName != null
                && stringDept != null && stringSDate != null
                && stringEDate != null && stringBrief != null) {
            deptName.setText(Html.fromHtml(stringDomainName + "/" + stringDept));
            auctionBrief.setText(Html.fromHtml(stringBrief));
            sDate.setText(Html.fromHtml("Start date : "));
            sDate.append(Html.fromHtml(stringSDate));
            eDate.setText(Html.fromHtml("End date : "));
            eDate.append(Html.fromHtml(stringEDate));
        }
        boolean online = ConnectionStatus.isOnline(AuctionAgree.this);
        String token = GetPreferences.getPreferences(AuctionAgree.this, "token");
        if (online) {
            if (token != null) {
                // Arguments by position: auction id, token, client id, read back by doInBackground
                // in that order.
                new getTermsCondition().execute(stringAuctionID, token, clientId);
            } else {
                Validation.sendLogin(AuctionAgree.this);
            }

        } else {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.NO_INTERNET),
                    Toast.LENGTH_LONG).show();
            // Offline: the whole layout is replaced by the no-internet page and no terms are
            // requested.
            setContentView(R.layout.error_no_internet_page);
        }
        title.setOnClickListener(this);
        titleLogo.setOnClickListener(this);
        agree.setOnClickListener(this);
        showHide.setOnClickListener(this);
    }

    /**
     * Loads the terms for one auction and client and fills the WebView, header and clientBidTermID
     * from them.
     */
    private class getTermsCondition extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }

        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            // Without an auction id or token no request is made, and the null result leads to the
            // network error page.
            if (params[0] != null && params[1] != null) {
                NetworkUtility networkUtility = new NetworkUtility();
                // Path order is client id, auction id, then token.
                response = networkUtility.getHttps("webservice/terms/"
                        + params[2] + "/" + params[0] + "/" + params[1]);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // A non-empty "message" field decides the outcome: "logout" expires the session,
            // "Exception" shows a network error, and any other text is shown as is. Only an empty
            // message goes on to read the terms.
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        String message = jsonObject.optString("message");
                        if (!TextUtils.isEmpty(message)
                                && message.equalsIgnoreCase("logout")) {
                            Validation.sessionExpire(AuctionAgree.this);
                        } else {
                            if (!TextUtils.isEmpty(message)
                                    && message.equals("Exception")) {
                                Toast.makeText(getApplicationContext(),
                                        getString(R.string.NETWORK_ERROR),
                                        Toast.LENGTH_LONG).show();
                            } else if (!TextUtils.isEmpty(message)) {
                                Toast.makeText(getApplicationContext(),
                                        message + " ", Toast.LENGTH_LONG).show();
                            } else {
                                if (TextUtils.isEmpty(message)) {
                                    // Only the first element of termArray is used.
                                    JSONArray jsonArray = jsonObject.optJSONArray("termArray");

                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        JSONObject object = jsonArray.optJSONObject(0);
                                        String pcf = object.optString("isPCFDoc");

                                        // A PCF value of "0" hides the agree button and shows a
                                        // fixed message. clientBidTermID stays null, so an agree
                                        // tap would send nothing.
                                        if (!TextUtils.isEmpty(pcf) && pcf.equals("0")) {
                                            agree.setVisibility(View.GONE);
                                            term.loadData(getString(R.string.auction_agree_pcf_message), "text/html", "UTF-8");
                                        } else if (TextUtils.isEmpty(pcf)) {
                                            // org.json's optString returns an empty string, not
                                            // null, for a missing key. So these checks pass every
                                            // time, and a missing base currency still adds the
                                            // separator and label.
                                            if (object.optString("terms") != null) {
                                                term.loadData(object.optString(
                                                        "terms"), "text/html",
                                                        "UTF-8");
                                            }

                                            if (object.optString("basecurrency") != null) {
                                                auctionId.append(Html.fromHtml("<b> | </b>"));
                                                auctionId.append(Html.fromHtml("Base currency : "));
                                                auctionId.append(Html.fromHtml(object.optString("basecurrency")));

                                            }
                                            // Kept for the agree tap, which posts it back.
                                            clientBidTermID = object.optString("clientBidTermId");
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(),
                                                getResources().getString(
                                                        R.string.NETWORK_ERROR),
                                                Toast.LENGTH_LONG).show();
                                        term.loadData(
                                                getString(R.string.NETWORK_ERROR),
                                                "text/html", "UTF-8");
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.NETWORK_ERROR),
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.NETWORK_ERROR),
                        Toast.LENGTH_LONG).show();
                // A null response, from a failed request or skipped inputs, replaces the layout
                // with the network error page.
                setContentView(R.layout.error_network_page);
            }
            try {
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {

            } finally {
                progressBar.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Routes taps: show_text opens auction details, agree submits acceptance, and the title or
     * logo close the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.show_text:
                AuctionFieldShowHide auctionFieldShowHide = new AuctionFieldShowHide();
                auctionFieldShowHide.showAuctiondetail(this, stringAuctionID,
                        clientId);
                break;
            case R.id.agree:
                boolean online = ConnectionStatus.isOnline(AuctionAgree.this);
                String token = GetPreferences.getPreferences(AuctionAgree.this,
                        "token");
                // A null IMEI is looked up once more; if still null, the text "null" is sent in
                // its place.
                String imei = DeviceInfo.getImei(getApplicationContext());

                if (imei == null) {
                    imei = DeviceInfo.getImei(getApplicationContext());
                    if (imei == null) {
                        imei = "null";
                    }
                }

                if (online) {
                    if (token != null) {
                        // Does nothing without clientBidTermID, such as before the terms load or
                        // after the PCF "0" case.
                        if (clientBidTermID != null && stringAuctionID != null) {
                            // Arguments by position: auction id, token, term id, IMEI, matching
                            // the form fields built in doInBackground.
                            new postTermCondition().execute(stringAuctionID, token,
                                    clientBidTermID, imei);
                        }
                    } else {
                        Validation.sendLogin(this);
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.NO_INTERNET),
                            Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.title_logo:
                finish();
                break;
            case R.id.Title:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the acceptance and, from the returned message, either goes on to ManualBid or returns
     * to HomeActivity.
     */
    private class postTermCondition extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AuctionAgree.this);
            progressDialog.setMessage("Loading");
            // Not cancelable, so the user cannot dismiss it and tap again while the post runs.
            progressDialog.setCancelable(false);
            try {
                progressDialog.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected String doInBackground(String... param) {
            // Sent as form fields to webservice/submitterms.
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("auctionId", param[0]));
            nameValuePairs.add(new BasicNameValuePair("token", param[1]));
            nameValuePairs.add(new BasicNameValuePair("clientBidTermId",
                    param[2]));
            nameValuePairs.add(new BasicNameValuePair("imei", param[3]));
            NetworkUtility networkUtility = new NetworkUtility();
            return networkUtility.postHttps("webservice/submitterms",
                    nameValuePairs);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        String message = jsonObject.optString("message");
                        // optString gives an empty string for a missing key, never null. A
                        // response without "message" therefore falls to the last branch and shows
                        // an empty dialog.
                        if (message != null) {
                            if (message.equalsIgnoreCase("logout")) {
                                Validation.sessionExpire(AuctionAgree.this);
                            } else if (message.equalsIgnoreCase("Successful")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        AuctionAgree.this);
                                builder.setMessage(
                                        getString(R.string.auction_agree_success))
                                        .setCancelable(false)
                                        .setNegativeButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        if (ConnectionStatus.isOnline(getApplicationContext())) {
                                                            Intent intent = new Intent(
                                                                    AuctionAgree.this,
                                                                    ManualBid.class);
                                                            intent.putExtra("bean", bean);
                                                            startActivity(intent);
                                                        }
                                                        dialog.cancel();
                                                        finish();
                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                // Any other message is shown as is. OK starts HomeActivity with
                                // FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an
                                // existing HomeActivity, including this one.
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        AuctionAgree.this);
                                builder.setMessage(message)
                                        .setCancelable(false)
                                        .setNegativeButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        Intent intent = new Intent(
                                                                AuctionAgree.this,
                                                                HomeActivity.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                        dialog.cancel();

                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.NETWORK_ERROR),
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.NETWORK_ERROR),
                        Toast.LENGTH_LONG).show();
            }
            try {
                // Dismissed after every outcome, once the dialogs or toasts above are queued.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
