/*
 * Shows per-item auction results as an expandable list: one group per item description, with that
 * item's rank, H1 or L1 amount, bid price and flag built into rows by ResultItemAdapter. onCreate
 * fills the header from intent extras and parses the "result" extra through getResultList with
 * firstLoad true, which also appends the base currency to the AID line. The refresh control
 * appears only when isLive is "1"; it runs GetResult, and a response without a message is passed
 * back through getResultList with firstLoad false. Only one group stays expanded at a time.
 * setIndicator pins the group indicator near the right edge and is run again on configuration
 * changes.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.application.Application_Main;
import com.quarolio.eprocmobapp.adapter.ResultItemAdapter;
import com.quarolio.eprocmobapp.networkutil.NetworkUtility;
import com.quarolio.eprocmobapp.utility.AuctionFieldShowHide;
import com.quarolio.eprocmobapp.utility.ConnectionStatus;
import com.quarolio.eprocmobapp.utility.GetPreferences;
import com.quarolio.eprocmobapp.utility.Validation;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuctionItemResult extends Activity implements View.OnClickListener {

    private TextView title;
    private ImageView titleLogo;

    private TextView auctionId, auctionNo, deptName, auctionBrief, sDate, eDate,
            showHide;
    /**
     * Kept as fields because onClick and GetResult use them after onCreate; stringEvent is also
     * passed to the adapter.
     */
    private String stringAuctionId, stringEvent, clientId;
    private ImageView refresh;
    private TextView refreshText;
    private View topDivider;
    private ProgressBar progressBar;
    /**
     * Read by the expand listener, setIndicator and getResultList, so it must be looked up before
     * any of them runs.
     */
    private ExpandableListView expandableListView;

    @Override
    protected void onStart() {
        super.onStart();
        // Each start sends one screen-view hit through the application's tracker;
        // reportActivityStart here is paired with reportActivityStop in onStop.
        Tracker t = ((Application_Main) getApplication()).getTracker(Application_Main.TrackerName.APP_TRACKER);
        t.setScreenName("AuctionItem Result");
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
        setContentView(R.layout.activity_auction_item_result);
        if (customTitle) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_result);
        }
        title = (TextView) findViewById(R.id.Title);
        titleLogo = (ImageView) findViewById(R.id.title_logo);
        refresh = (ImageView) findViewById(R.id.refresh);
        refreshText = (TextView) findViewById(R.id.auctionRefresh);
        topDivider = findViewById(R.id.topDivider1);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        auctionId = (TextView) findViewById(R.id.auctionID);
        auctionNo = (TextView) findViewById(R.id.auctionNoList);
        deptName = (TextView) findViewById(R.id.departmentName);
        auctionBrief = (TextView) findViewById(R.id.auctionBrief);
        sDate = (TextView) findViewById(R.id.startDate);
        eDate = (TextView) findViewById(R.id.endDate);
        showHide = (TextView) findViewById(R.id.show_text);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView1);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at -1 so no real group matches on the first expansion; after that, it holds
            // the group that was expanded last.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding a different group collapses the one expanded before, so a single group
                // stays open; expanding the same group again collapses nothing.
                if (groupPosition != previousGroup)
                    expandableListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });

        Intent intent = getIntent();
        stringAuctionId = intent.getStringExtra("auctionId");
        clientId = intent.getStringExtra("clientId");
        String stringAuctionNo = intent.getStringExtra("auctionNo");
        stringEvent = intent.getStringExtra("eventType");
        String stringDept = intent.getStringExtra("auctionDept");
        String stringBrief = intent.getStringExtra("auctionBrief");
        String stringSDate = intent.getStringExtra("startDate");
        String stringEDate = intent.getStringExtra("endDate");
        String stringDomainName = intent.getStringExtra("domainName");
        String isLive = intent.getStringExtra("isLive");
        // Only the exact string "1" shows the refresh icon, text and divider; any other value,
        // including null, hides all three.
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

        // Both extras must be present; otherwise these lines keep their layout text, and the
        // currency suffix is then appended to that text instead.
        if (stringAuctionId != null && stringAuctionNo != null) {
            auctionNo.setText(Html.fromHtml("Auction No : "));
            auctionNo.append(Html.fromHtml(stringAuctionNo));
            auctionId.setText(Html.fromHtml("AID : "));
            // The currency is not added here. getResultList appends it on first load only, when
            // firstLoad is true.
            auctionId.append(Html.fromHtml(stringAuctionId));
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
        // Must run after the list view is found, because it sets bounds on that view.
        setIndicator();
        // The "result" extra carries the same JSON shape that the refresh call returns; if it is
        // null, nothing is parsed and the list stays empty.
        String stringResult = intent.getStringExtra("result");
        getResultList(stringResult, stringEvent, true);

        title.setOnClickListener(this);
        titleLogo.setOnClickListener(this);
        refresh.setOnClickListener(this);
        showHide.setOnClickListener(this);
    }

    /**
     * Recomputes the indicator bounds each time this callback runs, because the screen width used
     * in setIndicator changes with orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setIndicator();
    }

    /**
     * The lint warning is suppressed because the newer call is made only on API 18 and above,
     * behind the version check.
     */
    @SuppressLint("NewApi")
    public void setIndicator() {

        // The indicator spans from 50dp to 10dp before the right edge; for example, a 1080-pixel
        // width at density 3.0 gives bounds 930 to 1050.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Below API 18 the absolute setter is used; from API 18 the relative setter is used, which
        // takes layout direction into account.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            expandableListView.setIndicatorBounds(width-GetPixelFromDips(50), width-GetPixelFromDips(10));
        } else {
            expandableListView.setIndicatorBoundsRelative(width-GetPixelFromDips(50), width-GetPixelFromDips(10));
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel; for example, 50dp at density
     * 2.625 gives 131.25 + 0.5 = 131.75, which becomes 131.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * Builds the group titles and child rows from resultArray and binds them. Set firstLoad only
     * on the first call, otherwise the currency suffix is appended to the AID text again on every
     * refresh.
     */
    private void getResultList(String result, String auctionVarient, boolean firstLoad) {
        // Keyed by itemDesc, so two items with the same description share one entry holding the
        // later item's values, while group still lists the title twice.
        HashMap<String, List<String>> collection = new HashMap<>();
        List<String> group = new ArrayList<>();
        // Ends up holding the last item's currency; it stays null only when the array is empty,
        // because optString never returns null.
        String currency = null;
        JSONArray array = null;
        try {
            if (result != null) {
                // Malformed JSON throws here and skips straight to the catch, leaving the
                // collection empty so nothing is bound.
                array = new JSONObject(result).optJSONArray("resultArray");
            }
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    List<String> list = new ArrayList<>();
                    // getJSONObject throws if an element is not an object, which ends the loop;
                    // items parsed before it are still bound below.
                    JSONObject jsonObject = array.getJSONObject(i);
                    // A rank of "0" is stored as "-"; any other value, including an empty one, is
                    // kept as it is.
                    if (!jsonObject.optString("rank").equalsIgnoreCase("0")) {
                        list.add(jsonObject.optString("rank"));
                    } else {
                        list.add("-");
                    }
                    // Each item's rows are stored in this order: rank, h1L1Amount, bidderBidPrice,
                    // H1L1Flag.
                    list.add(jsonObject.optString("h1L1Amount"));
                    list.add(jsonObject.optString("bidderBidPrice"));
                    list.add(jsonObject.optString("H1L1Flag"));
                    group.add(jsonObject.optString("itemDesc"));
                    collection.put(jsonObject.optString("itemDesc"), list);
                    currency = jsonObject.optString("currency");
                }
                // On refresh calls, firstLoad is false, so the suffix is added only once even
                // though currency is read again.
                if (currency != null && firstLoad) {
                    auctionId.append(" " + Html.fromHtml("<b> | </b>"));
                    auctionId.append(Html.fromHtml("Base currency : "));
                    auctionId.append(Html.fromHtml(currency));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is replaced only when at least one item was parsed; an empty or failed
        // refresh leaves the previous list on screen.
        if (collection != null && collection.size() > 0) {
            ResultItemAdapter adapter = new ResultItemAdapter(this, group, collection, auctionVarient);
            expandableListView.setAdapter(adapter);
            // Expanding the first group also triggers the expand listener, which collapses the
            // group recorded as expanded before.
            expandableListView.expandGroup(0);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.show_text:
                AuctionFieldShowHide auctionFieldShowHide = new AuctionFieldShowHide();
                auctionFieldShowHide.showAuctiondetail(this,stringAuctionId, clientId);
                break;

            case R.id.refresh:
                // Connectivity is checked first; when online but the auction id or token is empty,
                // the tap does nothing and shows no message.
                if (ConnectionStatus.isOnline(getApplicationContext())) {
                    String token = GetPreferences.getPreferences(getApplicationContext(), "token");
                    if (!TextUtils.isEmpty(stringAuctionId) && !TextUtils.isEmpty(token)) {
                        // A fresh task is created on each tap because an AsyncTask instance can be
                        // executed only once.
                        new GetResult().execute(stringAuctionId, token);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.NO_INTERNET), Toast.LENGTH_LONG).show();
                }
                break;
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
            // A null response is reported as a network error and the current list is kept.
            if (result == null) {
                Toast.makeText(AuctionItemResult.this, getResources().getString(R.string.NETWORK_ERROR),
                        Toast.LENGTH_LONG).show();
            } else if (result != null) {
                String message = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject != null) {
                        // An absent "message" reads as an empty string; "logout" in any case
                        // expires the session, and any other text is shown as a toast.
                        message = jsonObject.optString("message");
                        if (!TextUtils.isEmpty(message) && message.equalsIgnoreCase("logout")) {
                            Validation.sessionExpire(AuctionItemResult.this);
                        } else if (!TextUtils.isEmpty(message)) {
                            Toast.makeText(getApplicationContext(), message + " ", Toast.LENGTH_LONG).show();
                        } else if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(stringEvent)) {
                            getResultList(result, stringEvent, false);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed; the user sees no message and the list
                    // keeps its earlier content.
                    e.printStackTrace();
                }
            }
        }
    }
}
