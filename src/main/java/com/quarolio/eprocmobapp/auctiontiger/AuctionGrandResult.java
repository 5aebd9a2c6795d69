/*
 * Shows one auction's overall result for the signed-in bidder: header details taken from the
 * launching intent plus rows for rank, H1 or L1 price and the bidder's last bid. onCreate fills
 * the header and passes the intent's result values to setResult. When isLive is "1", a refresh
 * control is shown; tapping it runs GetResult, which fetches the auction result off the main
 * thread and feeds the first resultArray row back through setResult. A non-empty server "message"
 * takes priority over results: "logout" ends the session and any other text is shown as a toast.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.application.Application_Main;
import com.quarolio.eprocmobapp.bean.AuctionManager;
import com.quarolio.eprocmobapp.bean.AuctionResultBean;
import com.quarolio.eprocmobapp.networkutil.NetworkUtility;
import com.quarolio.eprocmobapp.utility.AuctionFieldShowHide;
import com.quarolio.eprocmobapp.utility.ConnectionStatus;
import com.quarolio.eprocmobapp.utility.GetPreferences;
import com.quarolio.eprocmobapp.utility.Validation;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuctionGrandResult extends Activity implements View.OnClickListener {

    private TextView title;
    private ImageView titleLogo;

    private TextView auctionId, auctionNo, deptName, auctionBrief, sDate, eDate,showHide;
    private TextView titleRank, titleL1H1, titleBidderBid;
    /**
     * Kept as fields because onClick, GetResult and setResult read them after onCreate returns;
     * stringEvent decides between H1 and L1 wording.
     */
    private String stringAuctionId, stringEvent, clientId;
    private ImageView refresh;
    private TextView refreshText;
    private View topDivider;
    private ProgressBar progressBar;
    @Override
    protected void onStart() {
        super.onStart();
        // Each start sends one screen-view hit through the application's tracker;
        // reportActivityStart here is paired with reportActivityStop in onStop.
        Tracker t = ((Application_Main) getApplication()).getTracker(Application_Main.TrackerName.APP_TRACKER);
        t.setScreenName("AuctionGrand Result");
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
        // requestWindowFeature has to run before setContentView; the custom title layout is
        // applied only if the window granted the feature.
        boolean customTitle = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_auction_grand_result);
        if (customTitle) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_result);
        }
        title = (TextView) findViewById(R.id.Title);
        titleLogo = (ImageView) findViewById(R.id.title_logo);
        auctionId = (TextView) findViewById(R.id.auctionID);
        auctionNo = (TextView) findViewById(R.id.auctionNoList);
        deptName = (TextView) findViewById(R.id.departmentName);
        auctionBrief = (TextView) findViewById(R.id.auctionBrief);
        sDate = (TextView) findViewById(R.id.startDate);
        eDate = (TextView) findViewById(R.id.endDate);
        showHide = (TextView) findViewById(R.id.show_text);

        titleBidderBid = (TextView) findViewById(R.id.title_ammount);
        titleL1H1 = (TextView) findViewById(R.id.title_L1H1);
        titleRank = (TextView) findViewById(R.id.title_rank);
        refresh = (ImageView) findViewById(R.id.refresh);
        refreshText = (TextView) findViewById(R.id.auctionRefresh);
        topDivider = findViewById(R.id.topDivider1);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        Intent intent = getIntent();
        stringAuctionId = intent.getStringExtra("auctionId");
        String stringAuctionNo = intent.getStringExtra("auctionNo");
        stringEvent = intent.getStringExtra("eventType");
        String stringDept = intent.getStringExtra("auctionDept");
        String stringBrief = intent.getStringExtra("auctionBrief");
        String stringSDate = intent.getStringExtra("startDate");
        String stringEDate = intent.getStringExtra("endDate");
        String stringDomainName = intent.getStringExtra("domainName");
        clientId = intent.getStringExtra("clientId");

        String stringRank = intent.getStringExtra("rank");
        String stringBidderBidPrice = intent.getStringExtra("bidAmount");
        String stringCurrency = intent.getStringExtra("currency");
        String stringL1H1 = intent.getStringExtra("h1L1Amount");
        // A missing flag defaults to 0, which in forward auctions selects the bidder H1 label
        // rather than the "your H1" label.
        int h1L1Flag = intent.getIntExtra("h1L1Flag", 0);
        String isLive = intent.getStringExtra("isLive");
        // Only the exact string "1" shows the refresh controls; null, empty or any other value
        // hides the icon, text and divider, so the refresh click cannot be reached.
        if(!TextUtils.isEmpty(isLive) && isLive.equals("1")){
            refresh.setVisibility(View.VISIBLE);
            refreshText.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
            ImageSpan refreshIcon = new ImageSpan(this, R.drawable.small_refresh);
            SpannableString text = new SpannableString(getString(R.string.AuctionRefresh));
            // Characters 7 to 13 of the AuctionRefresh string are drawn as the refresh icon; the
            // string must be at least 14 characters long or setSpan throws.
            text.setSpan(refreshIcon, 7, 14, 0);
            refreshText.setText(text);
        } else{
            refresh.setVisibility(View.GONE);
            refreshText.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
        }

        // Both the id and the number must be present; otherwise these two lines keep whatever text
        // the layout gives them.
        if (stringAuctionId != null && stringAuctionNo != null) {
            auctionNo.setText(Html.fromHtml("Auction No : "));
            auctionNo.append(Html.fromHtml(stringAuctionNo));
            auctionId.setText(Html.fromHtml("AID : "));
            // Adding " " to the Spanned result produces a plain String, so the id is appended
            // without any HTML styling; only the separator that follows is bold.
            auctionId.append(Html.fromHtml(stringAuctionId) + " ");
            auctionId.append(Html.fromHtml("<b> | </b>"));
            auctionId.append(Html.fromHtml("Base currency : "));
            auctionId.append(Html.fromHtml(stringCurrency));

        }
        // All six extras must be non-null; if any one is missing, none of the department, brief or
        // date lines is filled.
        if (stringEvent != null && stringDomainName != null && stringDept != null && stringSDate != null
                && stringEDate != null && stringBrief != null) {
            deptName.setText(Html.fromHtml(stringDomainName + "/" + stringDept));
            auctionBrief.setText(Html.fromHtml(stringBrief));
            sDate.setText(Html.fromHtml("Start date : "));
            sDate.append(Html.fromHtml(stringSDate));
            eDate.setText(Html.fromHtml("End date : "));
            eDate.append(Html.fromHtml(stringEDate));
        }

        // The same method is used later by GetResult, so the intent values and the refreshed
        // values go through identical show/hide rules.
        setResult(stringRank, stringBidderBidPrice, stringL1H1, h1L1Flag);

        title.setOnClickListener(this);
        titleLogo.setOnClickListener(this);
        refresh.setOnClickListener(this);
        showHide.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_text:
                AuctionFieldShowHide auctionFieldShowHide = new AuctionFieldShowHide();
                auctionFieldShowHide.showAuctiondetail(this,stringAuctionId, clientId);
                break;

            case R.id.refresh:
                // Connectivity is checked first; when online but the auction id or the stored
                // token is empty, the tap does nothing and shows no message.
                if (ConnectionStatus.isOnline(getApplicationContext())) {
                    String token = GetPreferences.getPreferences(getApplicationContext(), "token");
                    if (!TextUtils.isEmpty(stringAuctionId) && !TextUtils.isEmpty(token)) {
                        // A fresh task is created on each tap because an AsyncTask instance can be
                        // executed only once; rapid taps can start several requests at the same
                        // time.
                        new GetResult().execute(stringAuctionId, token);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.NO_INTERNET), Toast.LENGTH_LONG).show();
                }
                break;
            // Tapping the logo or the title just closes this screen.
            case R.id.title_logo:
                finish();
                break;
            case R.id.Title:
                finish();
                break;
        }
    }

    /**
     * Takes the auction id as params[0] and the token as params[1], and returns the raw response
     * text or null.
     */
    private class GetResult extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Any exception from showing the progress bar is swallowed, so the request still
                // runs.
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            NetworkUtility networkUtility = new NetworkUtility();
            // The id and the token become path segments; for example, id 123 and token abc give
            // webservice/auctionResult/123/abc.
            String url = "webservice/auctionResult/" + params[0] + "/" + params[1];
            return networkUtility.getHttps(url);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            // A null response from getHttps is reported as a network error and the displayed
            // values stay as they were.
            if (result == null) {
                Toast.makeText(AuctionGrandResult.this, getResources().getString(R.string.NETWORK_ERROR),
                        Toast.LENGTH_LONG).show();
            } else if (result != null) {
                String message = "";
                List<AuctionResultBean> list = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject != null) {
                        // optString returns an empty string when "message" is absent, which sends
                        // the response to the result-parsing branch.
                        message = jsonObject.optString("message");
                        // "logout" is checked first and compared case-insensitively, so "Logout"
                        // also expires the session instead of being shown as a toast.
                        if (!TextUtils.isEmpty(message) && message.equalsIgnoreCase("logout")) {
                            Validation.sessionExpire(AuctionGrandResult.this);
                        } else if (!TextUtils.isEmpty(message)) {
                            Toast.makeText(getApplicationContext(), message + " ", Toast.LENGTH_LONG).show();
                        } else if (TextUtils.isEmpty(message)) {
                            // If resultArray is missing or not an array, a network error is shown;
                            // an empty array falls through without any message and leaves the old
                            // values on screen.
                            JSONArray array = jsonObject.optJSONArray("resultArray");
                            if (array != null) {
                                if (array.length() > 0) {
                                    // The list is replaced by whatever AuctionManager returns for
                                    // the array's JSON text, so the null check below is still
                                    // needed.
                                    list = new AuctionManager().getResult(list, array.toString());
                                    // Only the first entry is used, and only when its item number
                                    // is "0", which the grand-result row carries. getItemNo must
                                    // not return null or equals throws.
                                    if(list!=null && !list.isEmpty()&&list.get(0).getItemNo().equals("0")) {
                                        // The first row's values replace the displayed ones;
                                        // setResult hides any row whose new value is empty.
                                        String rank = list.get(0).getRank();
                                        String bidderBidPrice = list.get(0).getBidderBidPrice();
                                        String h1L1Price = list.get(0).getH1L1Price();
                                        int h1L1Flag = list.get(0).getH1L1Flag();
                                        setResult(rank, bidderBidPrice, h1L1Price, h1L1Flag);
                                    }
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is reported as a network error, and the screen keeps its
                    // earlier values.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }


        }
    }

    /**
     * Shows or hides each result row, so a row hidden earlier shows again once a refresh brings a
     * value for it.
     */
    private void setResult(String rank, String bidderBidPrice, String h1L1Amount, int h1L1Flag) {

        // Rank is hidden when it is empty, "-" or "0"; for example, rank "2" shows "Your rank : 2"
        // with the 2 in red.
        if (!TextUtils.isEmpty(rank) &&!rank.equals("-")&& !rank.equals("0")) {
            titleRank.setVisibility(View.VISIBLE);
            titleRank.setText(Html.fromHtml("Your rank : " + "<font color='red'>" + rank + "</font>"));
        } else {
            titleRank.setVisibility(View.GONE);
        }

        // An event of "forward" (in any case) gets H1 wording, where flag 1 picks your_H1_price
        // and any other flag picks bidder_H1_price; any other non-null event gets L1 wording. If
        // the event is null, the row's visibility and text are left as they were.
        if (!TextUtils.isEmpty(h1L1Amount)) {
            if (stringEvent != null && stringEvent.equalsIgnoreCase("forward")) {
                titleL1H1.setVisibility(View.VISIBLE);
                titleL1H1.setText(getString(R.string.H1_price));
                if (h1L1Flag == 1) {
                    titleL1H1.setText(getString(R.string.your_H1_price));
                } else {
                    titleL1H1.setText(getString(R.string.bidder_H1_price));
                }
                // The amount follows the label after a single space, so amount "500" is shown as
                // the label followed by " 500".
                titleL1H1.append(" " + h1L1Amount);

            } else if (stringEvent != null) {

                titleL1H1.setVisibility(View.VISIBLE);
                titleL1H1.setText(getString(R.string.L1_price));
                titleL1H1.append(" " + h1L1Amount);

            }
        } else {
            titleL1H1.setVisibility(View.GONE);
        }

        // The last-bid row is hidden for an empty value or "-"; otherwise it shows the last_bid
        // label, a space and the price.
        if (!TextUtils.isEmpty(bidderBidPrice) && !bidderBidPrice.equals("-")) {
            titleBidderBid.setVisibility(View.VISIBLE);
            titleBidderBid.setText(getString(R.string.last_bid) + " " + bidderBidPrice);
        } else {
            titleBidderBid.setVisibility(View.GONE);
        }
    }
}
