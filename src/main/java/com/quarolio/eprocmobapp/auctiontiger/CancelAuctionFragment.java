/*
 * Shows a paged list of cancelled auctions and adds pages of 10 as the user scrolls toward the end
 * of the list. onCreateView and refresh reset the shared state (page, adapter, listAuctionBeans)
 * and call getAuctionList, which checks connectivity, the stored token and the host activity's
 * search text before starting a getAuction task. That task fetches a page off the UI thread. Its
 * onPostExecute merges the page into listAuctionBeans, shows it through setAuctionList, and passes
 * the tab counts to HomeActivity, or it reports an error through settingError. onScroll asks for
 * the next page once the visible rows pass the number already requested.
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
import android.widget.AbsListView.OnScrollListener;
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

public class CancelAuctionFragment extends Fragment implements OnScrollListener {

	private ListView listView;
	/**
	 * Current 1-based page number; it is raised before its fetch starts, so page * 10 is the row
	 * count already requested.
	 */
	private int page;
	/**
	 * Null means no page has been shown yet; setAuctionList then builds a new adapter instead of
	 * adding to one.
	 */
	private AuctionListAdapter adapter;
	private View footerView;
	private ErrorListAdapter errorListAdapter;
	private ProgressBar progressBar;
	private getAuction getAuction;
	/**
	 * Every entry fetched since the last reset; each new page is merged into it.
	 */
	private List<AuctionBean> listAuctionBeans;

	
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
		footerView = inflaterFooter.inflate(R.layout.progress_footer, null, false);
		listAuctionBeans = new ArrayList<AuctionBean>();
		listView.addFooterView(footerView);
		// The list first shows an empty placeholder adapter, then the field is cleared so the
		// first page that arrives builds its own adapter.
		adapter = new AuctionListAdapter(getActivity(),
				new ArrayList<AuctionBean>(), progressBar, 0);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		page = 1;
		adapter = null;
		getAuctionList(page);
		return view;
	}

	/**
	 * On the first data it attaches a new adapter holding the whole list; after that it hands
	 * listAuctionBeans to the existing adapter and redraws.
	 */
	private void setAuctionList() {
		if (listAuctionBeans != null) {
			if (adapter == null) {
				adapter = new AuctionListAdapter(getActivity(),
						listAuctionBeans, progressBar, 3);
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
	 * Parses the counts string as a JSON object for HomeActivity; malformed JSON is only logged,
	 * and a detached fragment skips the update.
	 */
	private void setAllTabCount(String countTab) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(countTab);
			HomeActivity activity = (HomeActivity) getActivity();
			if (activity != null) {
				activity.setAllTabCount(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Replaces whatever adapter is attached with a single-message error adapter and hides the
	 * loading footer. Rows already on screen stay, and the error is then shown as a message.
	 */
	private void settingError(String message) {
		// Once rows are shown, the error goes to a toast so those rows stay on screen.
		if (adapter != null) {
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
			footerView.setVisibility(View.GONE);
			return;
		}
		// With nothing shown yet, the list is swapped for a single message row.
		errorListAdapter = new ErrorListAdapter(getActivity(), message);
		listView.setAdapter(errorListAdapter);
		listView.setDividerHeight(0);
		try {
			footerView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Checks run in order: offline shows NO_INTERNET, a missing token goes to login, and a null
	 * host activity does nothing; the four task arguments are read by position in doInBackground.
	 */
	private void getAuctionList(int page) {

		new ClearNotification().cancelAllNotification(getActivity()
				.getApplicationContext());

		String versionApp = DeviceInfo.getVersion(getActivity());
		String token = null;
		token = GetPreferences.getPreferences(getActivity(), "token");
		boolean isOnline = ConnectionStatus.isOnline(getActivity());
		if (isOnline == true) {
			if (token != null) {
				String stringsearchText = "";
				HomeActivity activity = (HomeActivity) getActivity();
				if (activity != null) {

					stringsearchText = activity.getSearchString();
					if (TextUtils.isEmpty(stringsearchText)) {
						getAuction = new getAuction();
						// With no search text, the literal "null" fills the search segment of the
						// request path.
						getAuction.execute(
								token, // 0
								String.valueOf(page), // 1
								"null", // 2 search text
								versionApp); // 3
					} else {
						if (activity.searchValidation(stringsearchText) == true) {
							getAuction = new getAuction();
							getAuction.execute(
									token, // 0
									String.valueOf(page), // 1
									stringsearchText, // 2 search text
									versionApp); // 3
						} else {
							// An invalid search sends no request; the activity's message is shown
							// only when it is non-empty.
							String string = activity.getSearchError();
							if (activity != null) {
								if (!TextUtils.isEmpty(string)) {
									settingError(string);
								}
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
				Validation.sendLogin(getActivity());
			}
		} else {
			settingError(getResources().getString(R.string.NO_INTERNET));
		}

	}

	/**
	 * Called to reload from page 1, for example after the search changes; it repeats the
	 * placeholder-then-null adapter setup of onCreateView and clears the merged list.
	 */
	public void refresh() {
		// An earlier fetch still under way is dropped, so its page cannot join the new list.
		if (getAuction != null) {
			getAuction.cancel(true);
		}
		adapter = new AuctionListAdapter(getActivity(),
				new ArrayList<AuctionBean>(), progressBar, 1);
		listView.setAdapter(adapter);
		page = 1;
		adapter = null;
		listAuctionBeans = new ArrayList<AuctionBean>();
		getAuctionList(page);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: firstVisibleItem 5 and visibleItemCount 6 give 12; on page 1, 10 < 12, so page
		// 2 is fetched, and the next fetch waits until lastInScreen exceeds 20.
		int lastInScreen = firstVisibleItem + visibleItemCount + 1;
		// Fewer than 10 entries means the first page was not full, so no more pages are requested.
		if (listAuctionBeans.size() >= 10) {
			if ((page * 10) < lastInScreen) {
				page++;
				getAuctionList(page);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Takes token, page, search text and app version, and returns the raw response text.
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
		protected String doInBackground(String... params) {
			// Path order is event type, status, page size 10, page, search text, version, then
			// token.
			String response = new NetworkUtility()
					.getHttps("webservice/auctionList/" + eventType
							+ "/Cancelled/10/" + params[1] + "/" + params[2]
							+ "/" + params[3] + "/" + params[0]
					// network call
					);

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// The search button is enabled again before the result is handled, whatever the
			// outcome.
			HomeActivity homeActivity = (HomeActivity) getActivity();
			if (homeActivity != null) {

				homeActivity.setEnableSearchButton();
			}
			super.onPostExecute(result);
			if (result == null) {
				try {
					settingError(getActivity().getResources().getString(
							R.string.NETWORK_ERROR));
				} catch (Exception e) {
				}

			} else if (result != null) {
				// Runs on the UI thread, which alone changes the list. The shared list is passed
				// in, so the new page is combined with the earlier entries.
				listAuctionBeans = new AuctionManager().getAuctionList(
						listAuctionBeans, result, true);
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONArray(result);
					// the first element carries either "logout" or the tab counts
					if (jsonArray != null && jsonArray.length() > 0) {
						// The first element is "logout", the counts object, or something else; any
						// elements after it are auctions.
						String action = jsonArray.optString(0);
						if (TextUtils.isEmpty(action) == false
								&& action.equalsIgnoreCase("logout")) {
							Validation.sessionExpire(getActivity());
						} else if (jsonArray != null && jsonArray.length() == 1 && page > 1) {
							Toast.makeText(
									getActivity(),
									getActivity().getResources().getString(
											R.string.NO_MORE_RECORD),
									Toast.LENGTH_LONG).show();
						} else if (jsonArray != null && jsonArray.length() != 1) {
							setAuctionList();
							setAllTabCount(jsonArray.optString(0));
						} else if (jsonArray.length() == 1) {
							if (page == 1) {
								try {
									settingError(getActivity().getResources()
											.getString(R.string.NO_RECORD));
									setAllTabCount(jsonArray.optString(0));
								} catch (Exception e) {
								}
							}
						}
					}
				} catch (Exception e) {
					// Any parse or handling failure above ends as a NETWORK_ERROR message.
					settingError(getActivity().getResources().getString(
							R.string.NETWORK_ERROR));
					e.printStackTrace();
				}
			}
			// The loading footer is hidden after every outcome.
			try {
				footerView.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Cancelling a running task stops onPostExecute from touching views that no longer exist.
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
