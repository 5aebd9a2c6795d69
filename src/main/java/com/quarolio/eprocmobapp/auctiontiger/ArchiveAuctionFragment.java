/*
 * Shows archived auctions in a paged list, fetching ten records per page from the auction list web
 * service and appending them as the user scrolls. onCreateView and refresh reset the state and
 * request page 1, and onScroll requests the next page near the end of the list. Each request runs
 * in a getAuction task, whose onPostExecute merges the records through AuctionManager, shows them
 * with setAuctionList and passes the first JSON element to HomeActivity as tab counts. The fields
 * page, listAuctionBeans and adapter are shared by all these steps. A null adapter means no real
 * rows are shown yet, so the next success builds a new adapter and an error replaces the whole
 * list.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quarolio.eprocmobapp.adapter.AuctionListAdapter;
import com.quarolio.eprocmobapp.adapter.ErrorListAdapter;
import com.quarolio.eprocmobapp.bean.AuctionBean;
import com.quarolio.eprocmobapp.bean.AuctionManager;
import com.quarolio.eprocmobapp.networkutil.NetworkUtility;
import com.quarolio.eprocmobapp.utility.ClearNotification;
import com.quarolio.eprocmobapp.utility.ConnectionStatus;
import com.quarolio.eprocmobapp.utility.DeviceInfo;
import com.quarolio.eprocmobapp.utility.GetPreferences;
import com.quarolio.eprocmobapp.utility.SoftKeybordHide;
import com.quarolio.eprocmobapp.utility.Validation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as its own scroll listener, so scrolling near the last loaded row drives the paging.
 */
public class ArchiveAuctionFragment extends Fragment implements
        AbsListView.OnScrollListener {

    private AuctionListAdapter adapter;
    /**
     * One-based page number, sent in the request URL and compared against scroll position to
     * decide when to fetch the next page.
     */
    private int page;
    /**
     * Records gathered so far; each response replaces it with the list AuctionManager returns.
     */
    private List<AuctionBean> listAuctionBeans;
    private ListView listView;
    /**
     * Latest fetch, kept so refresh and onDestroyView can cancel it.
     */
    private getAuction getAuction;
    private ProgressBar progressBar;
    private ErrorListAdapter errorListAdapter;
    /**
     * Loading spinner at the foot of the list, shown while a fetch runs and hidden after it ends.
     */
    private View footerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_auction_listing,
                container, false);
        new SoftKeybordHide().setupUI(
                view.findViewById(R.id.RelativeLayout1), getActivity());
        listView = (ListView) view.findViewById(R.id.listView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        LayoutInflater inflaterFooter = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflaterFooter.inflate(R.layout.progress_footer, null,false);
        listAuctionBeans = new ArrayList<AuctionBean>();
        // The footer is added before setAdapter, which older Android versions require for list
        // footers.
        listView.addFooterView(footerView);
        // An empty adapter is shown while page 1 loads.
        adapter = new AuctionListAdapter(getActivity(),
                new ArrayList<AuctionBean>(), progressBar, 3);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        this.page = 1;
        // Cleared after installing the placeholder, so the first successful page builds a fresh
        // adapter and errors before then replace the list.
        adapter = null;
        getAuctionList(page);
        return view;
    }

    /**
     * The first success after a reset wraps listAuctionBeans in a new adapter; later pages pass
     * the current list to addData and redraw. A null list shows nothing.
     */
    private void setAuctionList() {
        if (listAuctionBeans != null) {
            if (adapter == null) {
                adapter = new AuctionListAdapter(getActivity(), listAuctionBeans,
                        progressBar, 3);
                listView.setAdapter(adapter);
            } else {
                adapter.addData(getActivity(), listAuctionBeans);
                adapter.notifyDataSetChanged();
            }
            if (page == 1) {
            }
        }
    }

    /**
     * Parses the count string and hands it to HomeActivity; malformed JSON is only logged, leaving
     * the counts as they were.
     */
    private void setAllTabCount(String countTab) {
        try {
            JSONObject jsonObject = new JSONObject(countTab);
            HomeActivity activity = (HomeActivity) getActivity();
            if (activity != null) {
                activity.setAllTabCount(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void settingError(String message) {
        // Rows already on screen stay, and the error is shown over them as a message.
        if (adapter != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            footerView.setVisibility(View.GONE);
            return;
        }
        // With no rows on screen, the message becomes the list's only content.
        errorListAdapter=new ErrorListAdapter(getActivity(), message);
        listView.setAdapter(errorListAdapter);
        listView.setDividerHeight(0);
        try {
            footerView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears notifications, then fetches the given page only when online and logged in. An empty
     * search sends no filter, a search that passes HomeActivity's check is sent as typed, and a
     * failing one shows HomeActivity's search error instead of fetching. A missing token sends the
     * user to login.
     */
    private void getAuctionList(int page) {
        ClearNotification clearNotification = new ClearNotification();
        clearNotification.cancelAllNotification(getActivity()
                .getApplicationContext());
        String versionApp = DeviceInfo.getVersion(getActivity());
        String token = GetPreferences.getPreferences(getActivity(), "token");
        if (ConnectionStatus.isOnline(getActivity())) {
            if (token != null) {
                HomeActivity activity = (HomeActivity) getActivity();
                if (activity != null) {
                    String stringsearchText = activity.getSearchString();
                    if (TextUtils.isEmpty(stringsearchText)) {
                        getAuction = new getAuction();
                        // The literal text "null" fills the search segment of the URL when there
                        // is no search.
                        getAuction.execute(token, String.valueOf(page), "null",
                                versionApp);
                    } else if (activity.searchValidation(stringsearchText)) {
                        getAuction = new getAuction();
                        getAuction.execute(token, String.valueOf(page),
                                stringsearchText, versionApp);
                    } else {
                        if (activity != null) {
                            if (!TextUtils.isEmpty(activity.getSearchError())) {
                                settingError(activity.getSearchError());
                            }
                        }
                        try {
                            footerView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                Validation.sendLogin(getActivity());
            }
        } else {
            // Offline: error shown over the rows, or in place of an empty list.
            settingError(getResources().getString(R.string.NO_INTERNET));
        }
    }

    /**
     * Restarts paging from page 1 with an empty record list, so old records are not merged into
     * the new results.
     */
    public void refresh() {
        // An earlier fetch still under way is dropped, so its page cannot join the new list.
        if (getAuction != null) {
            getAuction.cancel(true);
        }
        adapter = new AuctionListAdapter(getActivity(),
                new ArrayList<AuctionBean>(), progressBar, 1);
        listView.setAdapter(adapter);
        this.page = 1;
        adapter = null;
        listAuctionBeans = new ArrayList<AuctionBean>();
        getAuctionList(page);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Fetches the next page once at least ten records exist and the last visible position plus
        // one passes page times ten. Example: on page 1 with rows 2 to 9 visible, 2 + 8 + 1 = 11 >
        // 10, so page 2 is requested. Raising page first stops repeated scroll events from asking
        // again, since the next check needs more than 20.
        if (listAuctionBeans.size() >= 10
                && page * 10 < firstVisibleItem + visibleItemCount + 1) {
            page++;
            getAuctionList(page);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Parameters by position: token, page, search text, app version.
     */
    private class getAuction extends AsyncTask<String, Void, String> {
        // Read when the task is made, on the UI thread while the fragment is attached.
        private String eventType = getString(R.string.event_type);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                footerView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... token) {
            NetworkUtility networkUtility = new NetworkUtility();
            // Path order is event type, "Archive", page size 10, page, search, version, then
            // token.
            String response = networkUtility.getHttps("webservice/auctionList/"
                    + eventType + "/Archive/10/" + token[1] + "/" + token[2]
                    + "/" + token[3] + "/" + token[0]);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // The search button is re-enabled whatever the outcome.
            HomeActivity homeActivity = (HomeActivity) getActivity();
            if (homeActivity != null) {
                homeActivity.setEnableSearchButton();
            }
            // No response at all counts as a network error.
            if (response == null) {
                try {
                    settingError(getActivity().getResources().getString(
                            R.string.NETWORK_ERROR));
                } catch (Exception e) {
                }
            } else if (response != null) {
                AuctionManager auctionManager = new AuctionManager();
                // The parsed records are merged into listAuctionBeans on the UI thread, which alone
                // changes the list.
                listAuctionBeans = auctionManager.getAuctionList(
                        listAuctionBeans, response, true);
                try {
                    // The response is a JSON array. Its first element is either "logout" or a JSON
                    // string of tab counts, and any further elements are records.
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray != null) {
                        if (jsonArray.length() > 0) {
                            String keyword = jsonArray.optString(0);
                            if (!TextUtils.isEmpty(keyword)
                                    && keyword.equalsIgnoreCase("logout")) {
                                Validation.sessionExpire(getActivity());
                            } else {
                                // Only the count element: a later page has no more records.
                                if (jsonArray != null
                                        && jsonArray.length() == 1 && page > 1) {
                                    Toast.makeText(
                                            getActivity(),
                                            getActivity()
                                                    .getResources()
                                                    .getString(
                                                            R.string.NO_MORE_RECORD),
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    // More than one element means records arrived, so they are
                                    // shown and the counts updated.
                                    if (jsonArray != null
                                            && jsonArray.length() != 1) {
                                        setAuctionList();
                                        setAllTabCount(jsonArray.optString(0));
                                    } else {
                                        try {
                                            if (jsonArray.length() == 1) {
                                                // Page 1 with only the count element: no records
                                                // exist, but the counts are still passed on.
                                                if (page == 1) {
                                                    try {
                                                        settingError(getActivity().getResources().getString(
                                                                R.string.NO_RECORD));
                                                        setAllTabCount(jsonArray.optString(0));
                                                    } catch (Exception e) {
                                                    }

                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A response that is not a JSON array shows the network error.
                    settingError(getActivity().getResources().getString(
                            R.string.NETWORK_ERROR));
                    e.printStackTrace();
                }
            }
            try {
                // Hidden after every response, including errors and session expiry.
                footerView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Cancels a running or finished fetch when the view goes, so a late result does not work on
     * the destroyed list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getAuction != null) {
            if (getAuction.getStatus() == AsyncTask.Status.RUNNING) {
                getAuction.cancel(true);
            } else if (getAuction.getStatus() == AsyncTask.Status.FINISHED) {
                getAuction.cancel(true);
            }
        }
    }
}
