/*
 * Shows one tab of auction listings as a paged, endlessly scrolling list, fetching ten records per
 * page from the auction web service on a background task. onCreateView and refresh reset to page 1
 * and call getAuctionList, and onScroll requests the next page as the user nears the end. Each
 * response reaches onPostExecute, which adds the records through setAuctionList, passes tab counts
 * to the hosting SplashActivity, or shows an error. The adapter and page fields are shared state:
 * a null adapter marks that no page has been shown yet, and that decides whether an error replaces
 * the list or appears as a toast.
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

public class SplashArchiveAuctionListing extends Fragment implements AbsListView.OnScrollListener {

    private ListView listView;
    private ProgressBar progressBar;
    private List<AuctionBean> listAuctionBeans;
    private AuctionListAdapter adapter;
    private View footerView;
    /**
     * Starts at 1 for the page last requested; onScroll raises it before fetching, and
     * onPostExecute reads its current value to tell a first page from a later one.
     */
    private int page;
    /**
     * Holds the most recent task only; each fetch replaces it, and refresh and onDestroyView
     * cancel through it.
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
        // The footer holds the loading indicator shown by onPreExecute; it is added before any
        // adapter is set, since older ListView versions need footers added first.
        listView.addFooterView(footerView);
        // The empty adapter gives the list an adapter at once; the reference is not kept.
        adapter = new AuctionListAdapter(getActivity(), new ArrayList<AuctionBean>(), progressBar, 6);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        page = 1;
        // Clearing the field makes the first good page build a fresh adapter in setAuctionList,
        // and makes a first-page failure show ErrorListAdapter rather than a toast.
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
            // Example: on page 1 with the first visible row at 3 and 8 rows visible, 10 < 3 + 8 +
            // 1 = 12, so page 2 is requested; with 5 rows visible the sum is 9 and nothing is
            // fetched.
            int paging = page * 10;
            if (paging < firstVisibleItem + visibleItemCount + 1) {
                page = page + 1;
                getAuctionList(page);

            }
        }
    }

    private void setAuctionList() {

        if (listAuctionBeans != null) {
            // A null adapter means this is the first page since onCreateView or refresh, so a new
            // adapter is built around the list itself.
            if (adapter == null) {
                adapter = new AuctionListAdapter(getActivity(), listAuctionBeans, progressBar, 6);
                listView.setAdapter(adapter);
            } else {
                // Later pages hand the whole current list to the existing adapter, which is then
                // redrawn.
                adapter.addData(getActivity(), listAuctionBeans);
                adapter.notifyDataSetChanged();
            }

            if (page == 1) {
            }
        }
    }

    private void setAllTabCount(String allTabCount) {
        try {
            // The string is the first element of the response array; if it is not a JSON object
            // the error is only logged and nothing reaches the activity.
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
        // Swapping in the error adapter replaces the auction rows.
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

        // Offline, no task starts; the NO_INTERNET message goes through settingError, so it
        // replaces the list only when no page is shown yet.
        if (ConnectionStatus.isOnline(getActivity())) {
            SplashActivity holder = (SplashActivity) getActivity();
            if (holder != null) {
                String searchText = holder.getSearchString();
                if (TextUtils.isEmpty(searchText)) {
                    getAuction = new getAuction();
                    // With no search text the literal string "null" is sent as the search segment
                    // of the URL.
                    getAuction.execute("homepage", String.valueOf(page), "null", appVersion);
                } else {
                    // Search text that fails the activity's check starts no request; the
                    // activity's error message, when it has one, is shown and the footer hidden.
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
            // Arguments arrive as ("homepage", page, search, version) but are placed as page,
            // search, version, then "homepage"; for page 2 with no search the path ends in
            // /10/2/null/<version>/homepage.
            String checkUrl = "webservice/auctionListForHomePage/"+eventType+"/2/10/" + param[1] + "/" + param[2] + "/" + param[3] + "/" + param[0];
            String response = new NetworkUtility().getHttps(checkUrl);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Runs on the UI thread; the search button is enabled again whatever the outcome.
            SplashActivity holder = (SplashActivity) getActivity();
            if (holder != null) {
                holder.setEnableSearchButton();
            }

            // A null result is reported as a network error; any exception from this, such as
            // having no activity, is dropped.
            if (result == null) {
                try {
                    settingError(getActivity().getResources().getString(R.string.NETWORK_ERROR));
                } catch (Exception e) {
                }

            } else if (result != null) {
                // The page is added on the UI thread, which alone changes the list.
                listAuctionBeans = new AuctionManager().getAuctionList(listAuctionBeans, result, false);
                JSONArray res = null;

                try {
                    res = new JSONArray(result);
                    if (res != null && res.length() > 0) {
                        // checking forcefully finish is String or JsonObject
                        String logoutCheck = res.optString(0);
                        // A first element equal to "logout", in any letter case, expires the
                        // session and shows no data.
                        if (!TextUtils.isEmpty(logoutCheck) && logoutCheck.equalsIgnoreCase("logout")) {
                            Validation.sessionExpire(getActivity());
                        } else {
                            // Only the count element: a later page has no more records.
                            if (res != null && res.length() == 1 && page > 1) {
                                // page is the fragment's field as it stands now, not the page this
                                // task was started with.
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NO_MORE_RECORD), Toast.LENGTH_LONG).show();
                            } else if (res != null && res.length() != 1) {
                                // More than one element means records came back, so the list is
                                // updated and the first element is read as the tab counts.
                                setAuctionList();
                                setAllTabCount(res.optString(0));

                            } else if (res.length() == 1 && page == 1) {
                                try {
                                    // An empty first page still updates the tab counts, though no
                                    // rows are shown.
                                    settingError(getActivity().getResources().getString(R.string.NO_RECORD));
                                    setAllTabCount(res.optString(0));
                                } catch (Exception e) {
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    // A result that is not a JSON array lands here and is reported like a failed
                    // request.
                    settingError(getActivity().getResources().getString(R.string.NETWORK_ERROR));
                    e.printStackTrace();
                }
            }

            try {
                // Once a response is handled the footer is hidden on every path, errors included.
                footerView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Shows the loading footer under the rows while the request runs.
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
        // As in onCreateView, an empty adapter clears the rows at once, and the field is then
        // nulled so the next page rebuilds it.
        adapter = new AuctionListAdapter(getActivity(), new ArrayList<AuctionBean>(), progressBar, 6);
        listView.setAdapter(adapter);
        page = 1;
        adapter = null;
        listAuctionBeans = new ArrayList<>();
        getAuctionList(page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A cancelled task runs no onPostExecute, so it cannot touch the destroyed view; a task
        // that has not started yet is left as it is.
        if (getAuction != null) {
            if (getAuction.getStatus() == AsyncTask.Status.RUNNING) {
                getAuction.cancel(true);
            } else if (getAuction.getStatus() == AsyncTask.Status.FINISHED) {
                getAuction.cancel(true);
            }
        }
    }
}
