/*
 * Shows one tab of auction listings as a paged, endlessly scrolling list, loading ten records per
 * request from the auction web service on a background task. onCreateView and refresh start again
 * at page 1 through getAuctionList, and onScroll asks for the following page as the user reaches
 * the end. onPostExecute handles each response by adding records via setAuctionList, handing tab
 * counts to the hosting SplashActivity, or showing an error. The page and adapter fields are
 * shared between these methods; a null adapter signals that nothing is listed yet, which decides
 * whether an error fills the list or shows as a toast.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.annotation.SuppressLint;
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
import com.quarolio.eprocmobapp.utility.SoftKeybordHide;
import com.quarolio.eprocmobapp.utility.Validation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashFutureAuctionListing extends Fragment implements AbsListView.OnScrollListener {

    private ListView listView;
    private ProgressBar progressBar;
    private List<AuctionBean> listAuctionBeans;
    private AuctionListAdapter adapter;
    private View footerView;
    /**
     * Starts at 1 for the most recently requested page; onScroll increments it before fetching,
     * and onPostExecute compares its current value with 1.
     */
    private int page;
    /**
     * Only the latest task is kept; refresh and onDestroyView cancel it, and every new fetch
     * overwrites it.
     */
    private getAuction getAuction;
    private ErrorListAdapter errorListAdapter;

    @SuppressLint("InlinedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_auction_listing, container, false);
        new SoftKeybordHide().setupUI(rootView.findViewById(R.id.RelativeLayout1), getActivity());
        listView = (ListView) rootView.findViewById(R.id.listView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        LayoutInflater inflaterFooter = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflaterFooter.inflate(R.layout.progress_footer, null, false);

        listAuctionBeans = new ArrayList<>();
        // The footer carries the loading indicator that onPreExecute shows; it goes in before the
        // adapter because older ListView versions require footers first.
        listView.addFooterView(footerView);
        // A throwaway empty adapter so the list has one straight away.
        adapter = new AuctionListAdapter(getActivity(), new ArrayList<AuctionBean>(), progressBar, 7);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        page = 1;
        // With the field null, the first good page creates a new adapter in setAuctionList, and a
        // failure before that shows ErrorListAdapter rather than a toast.
        adapter = null;
        getAuctionList(page);

        return rootView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pages hold 10 items; fetch the next page once the end of the current ones is visible
        if (listAuctionBeans.size() >= 10) {
            // Example: on page 2 with the first visible row at 12 and 9 rows visible, 20 < 12 + 9
            // + 1 = 22, so page 3 is requested; with the first row at 9 the sum is 19 and nothing
            // is fetched.
            int paging = page * 10;
            if (paging < firstVisibleItem + visibleItemCount + 1) {
                page = page + 1;
                getAuctionList(page);
            }
        }
    }

    private void setAuctionList() {
        if (listAuctionBeans != null) {
            // No adapter yet means the first page since onCreateView or refresh, so the list
            // object itself becomes the adapter's data.
            if (adapter == null) {
                adapter = new AuctionListAdapter(getActivity(), listAuctionBeans, progressBar, 7);
                listView.setAdapter(adapter);
            } else {
                // Later pages pass the full current list to the existing adapter and then redraw.
                adapter.addData(getActivity(), listAuctionBeans);
                adapter.notifyDataSetChanged();
            }

            if (page == 1) {
            }
        }
    }

    private void setAllTabCount(String allTabCount) {
        try {
            // Parses the first element of the response array; anything but a JSON object is just
            // logged and the activity is not called.
            JSONObject tabCount = new JSONObject(allTabCount);
            SplashActivity holder = (SplashActivity) getActivity();
            if (holder != null) {
                holder.setAllTabCount(tabCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void settingError(String messageTxt) {
        // Rows already on screen stay, and the error is shown over them as a message.
        if (adapter != null) {
            Toast.makeText(getActivity(), messageTxt, Toast.LENGTH_LONG).show();
            footerView.setVisibility(View.GONE);
            return;
        }
        errorListAdapter = new ErrorListAdapter(getActivity(), messageTxt);
        listView.setAdapter(errorListAdapter);
        listView.setDividerHeight(0);

        try {
            footerView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAuctionList(int page) {
        new ClearNotification().cancelAllNotification(getActivity().getApplicationContext());
        String appVersion = DeviceInfo.getVersion(getActivity());

        // When offline nothing is fetched; settingError shows NO_INTERNET in the list only if no
        // page is listed, otherwise as a toast.
        if (ConnectionStatus.isOnline(getActivity())) {
            SplashActivity holder = (SplashActivity) getActivity();
            if (holder != null) {
                String searchText = holder.getSearchString();
                // Search text is checked by the activity first; if it fails, no request starts and
                // the activity's message, if it has one, is shown.
                if (!TextUtils.isEmpty(searchText)) {
                    if (holder.searchValidation(searchText)) {
                        getAuction = new getAuction();
                        getAuction.execute("homepage", String.valueOf(page), searchText, appVersion);
                    } else {
                        if (holder != null && !TextUtils.isEmpty(holder.getSearchError())) {
                            settingError(holder.getSearchError());
                        }
                        try {
                            footerView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    getAuction = new getAuction();
                    // Without search text the literal string "null" fills the search segment of
                    // the URL.
                    getAuction.execute("homepage", String.valueOf(page), "null", appVersion);
                }
            }
        } else {
            settingError(getResources().getString(R.string.NO_INTERNET));
        }

    }

    private class getAuction extends AsyncTask<String, Void, String> {
        // Read when the task is made, on the UI thread while the fragment is attached.
        private String eventType = getString(R.string.event_type);

        @Override
        protected String doInBackground(String... param) {
            // Arguments come as ("homepage", page, search, version) and are laid out as page,
            // search, version, then "homepage"; for page 1 with search "abc" the path ends in
            // /10/1/abc/<version>/homepage.
            String checkUrl = "webservice/auctionListForHomePage/"+eventType+"/3/10/" + param[1] + "/" + param[2] + "/" + param[3] + "/" + param[0];
            String response = new NetworkUtility()
                    .getHttps(checkUrl);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread; the search button is enabled again on every outcome.
            SplashActivity holder = (SplashActivity) getActivity();
            if (holder != null) {
                holder.setEnableSearchButton();
            }

            // A null result counts as a network error; an exception while showing it, for example
            // with no activity, is ignored.
            if (result == null) {
                try {
                    settingError(getActivity().getResources().getString(R.string.NETWORK_ERROR));
                } catch (Exception e) {

                }

            } else if (result != null) {
                // The shared list is rebuilt on the UI thread, which alone reads and changes it.
                listAuctionBeans = new AuctionManager().getAuctionList(
                        listAuctionBeans, result, false);
                JSONArray res = null;

                try {
                    res = new JSONArray(result);
                    if (res != null && res.length() > 0) {
                        // checking forcefully finish is String or JsonObject
                        String logoutCheck = res.optString(0);
                        // A first element of "logout", compared without case, expires the session
                        // and no data is shown.
                        if (!TextUtils.isEmpty(logoutCheck) && logoutCheck.equalsIgnoreCase("logout")) {
                            Validation.sessionExpire(getActivity());
                        } else {
                            // Only the count element: a later page has no more records.
                            if (res != null && res.length() == 1 && page > 1) {
                                // page is read from the fragment when the result arrives, not
                                // fixed when this task started.
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NO_MORE_RECORD), Toast.LENGTH_LONG).show();

                            }

                            else if (res != null && res.length() != 1) {
                                // Several elements mean records arrived, so the list is refreshed
                                // and the first element is used as tab counts.
                                setAuctionList();
                                setAllTabCount(res.optString(0));

                            } else if (res.length() == 1 && page == 1) {

                                try {
                                    // Even an empty first page passes its tab counts on to the
                                    // activity.
                                    settingError(getActivity().getResources().getString(R.string.NO_RECORD));
                                    setAllTabCount(res.optString(0));
                                } catch (Exception e) {

                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    // A result that does not parse as a JSON array is treated as a failed request.
                    settingError(getActivity().getResources().getString(R.string.NETWORK_ERROR));
                    e.printStackTrace();
                }
            }
            try {
                // The footer is hidden after every handled response, whichever branch ran.
                footerView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The loading footer appears under the rows for the time the request is running.
                footerView.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
        }
    }

    public void refresh() {
        // An earlier fetch still under way is dropped, so its page cannot join the new list.
        if (getAuction != null) {
            getAuction.cancel(true);
        }
        // An empty adapter clears the rows straight away; nulling the field afterwards makes the
        // first new page build its own adapter.
        adapter = new AuctionListAdapter(getActivity(), new ArrayList<AuctionBean>(), progressBar, 7);
        listView.setAdapter(adapter);
        page = 1;
        adapter = null;
        listAuctionBeans = new ArrayList<>();
        getAuctionList(page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling means onPostExecute never runs against the destroyed view; a task still
        // waiting to start is not cancelled.
        if (getAuction != null) {
            if (getAuction.getStatus() == AsyncTask.Status.RUNNING) {
                getAuction.cancel(true);
            } else if (getAuction.getStatus() == AsyncTask.Status.FINISHED) {
                getAuction.cancel(true);
            }
        }
    }
}
