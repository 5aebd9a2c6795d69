/*
 * Shows a paged list of live auctions inside SplashActivity and keeps it filled as the user
 * scrolls. getAuctionList builds a request from the page number, the activity's search text and
 * the app version, then starts a getAuction task. That task's onPostExecute parses the reply and
 * passes the rows to setAuctionList and the first element's tab counts to SplashActivity, or
 * reports a problem through settingError. The adapter field also works as a state flag: it is null
 * until a page with rows arrives, and both settingError and setAuctionList branch on it. onScroll
 * advances page, and refresh resets page, list and adapter before fetching page 1 again.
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
import com.quarolio.eprocmobapp.utility.SoftKeybordHide;
import com.quarolio.eprocmobapp.utility.Validation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashLiveAuctionListing extends Fragment implements AbsListView.OnScrollListener {
    private AuctionListAdapter adapter;
    private List<AuctionBean> listAuctionBeans;
    private ListView listView;
    /**
     * One-based number of the page last requested; it goes into the request path and sets the
     * scroll threshold in onScroll.
     */
    private int page;
    private ProgressBar progressBar;
    /**
     * Spinner row added under the list, shown while a task runs and hidden when it ends or fails.
     */
    private View footerView;
    private ErrorListAdapter errorListAdapter;
    /**
     * Latest task started, kept so refresh and onDestroyView can cancel it.
     */
    private  getAuction getAuction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_auction_listing, container, false);
        new SoftKeybordHide().setupUI(view.findViewById(R.id.RelativeLayout1), getActivity());
        listView= (ListView) view.findViewById(R.id.listView);
        progressBar= (ProgressBar) view.findViewById(R.id.progressBar);

        LayoutInflater inflaterFooter = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        footerView=inflaterFooter.inflate(R.layout.progress_footer, null, false);
        listAuctionBeans=new ArrayList<>();
        listView.addFooterView(footerView);
        // An empty adapter is attached so the list and footer appear at once; the field is then
        // cleared so the first page with rows builds a new adapter over listAuctionBeans in
        // setAuctionList.
        adapter=new AuctionListAdapter(getActivity(),new ArrayList<AuctionBean>(),progressBar,5);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        page=1;
        adapter=null;
        getAuctionList(page);
        return view;
    }

    /**
     * Builds the adapter on the first page with rows; on later pages it passes listAuctionBeans to
     * the existing adapter's addData and redraws the list.
     */
    private void setAuctionList() {
        if(listAuctionBeans!=null) {
            if(adapter==null){
                adapter=new AuctionListAdapter(getActivity(),listAuctionBeans,progressBar,5);
                listView.setAdapter(adapter);

            }else{
            adapter.addData(getActivity(), listAuctionBeans);
            adapter.notifyDataSetChanged();
        }
            if (page==1){
            }

        }
    }

    /**
     * Parses the text as a JSON object and hands it to SplashActivity to update its tab counts;
     * text that is not a JSON object is logged and ignored, and nothing happens once the fragment
     * is detached.
     */
    private void setAllTabCount(String countTab) {

        try {
            final JSONObject jsonObject=new JSONObject(countTab);
            SplashActivity splashActivity = (SplashActivity) getActivity();
            if (splashActivity!=null){
                splashActivity.setAllTabCount(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the list adapter with a single error row and hides the footer spinner. Rows already
     * on screen stay, and the error is then shown as a message.
     */
    private void settingError(String NO_INTERNET) {
        // adapter is non-null only after a page with rows was shown, so a later failure keeps
        // those rows and uses a toast; before that, the whole list is replaced by the error row.
        if (adapter != null) {
            Toast.makeText(getActivity(), NO_INTERNET, Toast.LENGTH_LONG).show();
            footerView.setVisibility(View.GONE);
            return;
        }
        errorListAdapter=new ErrorListAdapter(getActivity(), NO_INTERNET);
        listView.setAdapter(errorListAdapter);
        listView.setDividerHeight(0);
        try {
            footerView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Fetch the auctions of the given page
    private void getAuctionList(int page) {
        new ClearNotification().cancelAllNotification(getActivity().getApplicationContext());
        String versionApp= DeviceInfo.getVersion(getActivity());
        if (ConnectionStatus.isOnline(getActivity())) {
            SplashActivity splashActivity = (SplashActivity) getActivity();
            String stringsearchText;
            if (splashActivity!=null) {
                stringsearchText=splashActivity.getSearchString();
                // With no search text, the literal string "null" is sent in the search segment of
                // the path.
                if (TextUtils.isEmpty(stringsearchText)){
                    getAuction = new getAuction();
                    getAuction.execute("homepage", String.valueOf(page), "null",versionApp);
                }else if( splashActivity.searchValidation(stringsearchText)){
                    getAuction = new getAuction();
                    getAuction.execute("homepage", String.valueOf(page), stringsearchText,versionApp);
                }else{
                    if (splashActivity!=null && !TextUtils.isEmpty(splashActivity.getSearchError())) {
                        settingError(splashActivity.getSearchError());
                    }
                    try {
                        footerView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // Offline, no task starts and the error is shown directly.
            settingError(getResources().getString(R.string.NO_INTERNET));
        }
    }

    public void refresh(){
        // An earlier fetch still under way is dropped, so its page cannot join the new list.
        if (getAuction!=null) {
            getAuction.cancel(true);
        }
        // Shows an empty list at once, then clears adapter and listAuctionBeans so the reply for
        // the new page 1 builds a fresh adapter instead of adding to the old rows.
        adapter=new AuctionListAdapter(getActivity(),new ArrayList<AuctionBean>(),progressBar,5);
        listView.setAdapter(adapter);
        page=1;
        adapter=null;
        listAuctionBeans=new ArrayList<>();
        getAuctionList(page);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads the next page once at least 10 beans are held and the visible rows reach past
        // page*10. Example: page 1, first visible 3, 8 visible gives 10 < 12, so page becomes 2
        // and its fetch starts; the next check then needs 20 < 12, so further scroll events on the
        // same screen start no more fetches.
        if (listAuctionBeans.size() >= 10 && page * 10 < firstVisibleItem + visibleItemCount+1) {
            ++page;
            getAuctionList(page);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a task that is running or finished is cancelled; a pending one is left as is.
        if (getAuction!=null) {
            if (getAuction.getStatus() == AsyncTask.Status.RUNNING) {
                getAuction.cancel(true);
            } else if (getAuction.getStatus() == AsyncTask.Status.FINISHED) {
                getAuction.cancel(true);
            }
        }
    }

    /**
     * Fetches one page of auctions in the background, then parses it into listAuctionBeans and
     * updates the list and tab counts on the UI thread.
     */
    private class getAuction extends AsyncTask<String, Void, String> {
        // Read when the task is made, on the UI thread while the fragment is attached.
        private String eventType=getString(R.string.event_type);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try{
                footerView.setVisibility(View.VISIBLE);
            }catch(Exception e){
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Path segments in order: event type, the fixed "1/10", page, search text or "null",
            // app version and finally params[0]. The reply body is returned unchanged, and a null
            // result is treated as a network error in onPostExecute.
            String pageName = new NetworkUtility().getHttps("webservice/auctionListForHomePage/" + eventType + "/1/10/" + params[1] + "/" + params[2] + "/" + params[3] + "/" + params[0]);
            return pageName;
        }

        @Override
        protected void onPostExecute(String s) {
            // The search button is enabled again on every reply, before any parsing.
            SplashActivity splashActivity = (SplashActivity) getActivity();
            if (splashActivity!=null){
                splashActivity.setEnableSearchButton();
            }
            super.onPostExecute(s);
            if (s == null) {
                try {
                    settingError(getActivity().getResources().getString(R.string.NETWORK_ERROR));
                } catch (Exception e) {
                }
            } else if (s != null) {
                // Runs on the UI thread, which alone changes the shared list.
                listAuctionBeans = new AuctionManager().getAuctionList(listAuctionBeans, s, false);
                JSONArray result = null;
                try {
                    // The first array element carries the tab counts, so a one-element array means
                    // no auction rows. Length 1 with page > 1 is tested first and shows a toast;
                    // length 1 on page 1 shows the no-record error in place of the list. Example:
                    // a reply of just the count object while fetching page 3 gives the
                    // no-more-record toast.
                    result = new JSONArray(s);
                    if (result != null && result.length() > 0) {
                        String msg=result.optString(0);
                        // A first element equal to "logout", in any letter case, ends the session
                        // before any list update.
                        if (!TextUtils.isEmpty(msg) && msg.equalsIgnoreCase("logout")){
                            Validation.sessionExpire(getActivity());
                        }else if (result != null && result.length() == 1 && page > 1) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NO_MORE_RECORD), Toast.LENGTH_LONG).show();
                        } else if (result != null && result.length() != 1) {
                            setAuctionList();
                            setAllTabCount(result.optString(0));
                        } else if (result.length() == 1 && page == 1) {
                            try {
                                settingError(getActivity().getResources().getString(R.string.NO_RECORD));
                                setAllTabCount(result.optString(0));
                            }catch (Exception e){

                            }


                        }
                    }


                } catch (Exception e) {
                    // A reply that is not a JSON array, or a failure while updating the list,
                    // shows the network error.
                    settingError(getActivity().getResources().getString(R.string.NETWORK_ERROR));
                    e.printStackTrace();

                }
            }
            // The spinner is hidden on every path, including errors.
            try {
                footerView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
