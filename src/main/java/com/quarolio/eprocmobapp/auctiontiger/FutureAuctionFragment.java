/*
 * Shows a paged list of future auctions from a web service and asks for the next page as the user
 * scrolls near the end. getAuctionList checks the connection, the login token and the host
 * HomeActivity's search text, then starts an AuctionListTask. That task's onPostExecute merges the
 * reply into listAuctionBeans and then fills the adapter, shows an error or no-record message, or
 * ends the session. The fields page, adapter, listAuctionBeans and auctionListTask carry state
 * between these steps. adapter stays null until the first page arrives, so setAuctionList builds a
 * fresh adapter then and appends on later pages; refresh resets all of this and starts again from
 * page one.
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

public class FutureAuctionFragment extends Fragment implements
		AbsListView.OnScrollListener {

	private ListView listView;
	private AuctionListAdapter adapter;
	private ProgressBar progressBar;
	private View footerView;
	private ErrorListAdapter errorListAdapter;
	private List<AuctionBean> listAuctionBeans;
	private AuctionListTask auctionListTask;
	/**
	 * One-based number of the last page requested; onScroll multiplies it by ten and compares the
	 * result with the visible row positions.
	 */
	private int page;

	/** This is a Methods Called When Layout Is Created */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_auction_listing, container,
				false);

		/*
		 * For Hiding KeyPad When Touch Outside AutoCompleteText or EditText
		 */
		SoftKeybordHide softKeybordHide = new SoftKeybordHide();
		softKeybordHide.setupUI(
				view.findViewById(R.id.RelativeLayout1),
				getActivity());

		listView = (ListView) view.findViewById(R.id.listView);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		LayoutInflater inflaterFooter = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer holds the loading indicator; it is shown while a request runs and hidden when
		// the reply is handled.
		footerView = inflaterFooter.inflate(R.layout.progress_footer, null, false);

		listAuctionBeans = new ArrayList<AuctionBean>();
		// The footer is added before setAdapter, which older ListView versions require for footers
		// to appear.
		listView.addFooterView(footerView);
		// This empty adapter only makes the list usable before the first reply; the field is then
		// set to null so that setAuctionList builds the real adapter.
		adapter = new AuctionListAdapter(getActivity(),
				new ArrayList<AuctionBean>(), progressBar, 2);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

		page = 1;
		adapter = null;
		getAuctionList(page);

		return view;
	}

	/** This Methods for Sets Auction List Into AdapterList */
	private void setAuctionList() {
		if (listAuctionBeans != null) {
			// The first page after creation or refresh builds an adapter over listAuctionBeans;
			// later pages hand the whole merged list to addData.
			if (adapter == null) {
				adapter = new AuctionListAdapter(getActivity(),
						listAuctionBeans, progressBar, 2);
				listView.setAdapter(adapter);
			} else {
				adapter.addData(getActivity(), listAuctionBeans);
				adapter.notifyDataSetChanged();
			}

			if (page == 1) {
			}
		}
	}

	/** This Methods For Setting Counter To Home Screen Tab */
	private void setAllTabCount(String countTab) {
		try {
			// countTab is element 0 of the reply array, a JSON object of per-tab counts; a
			// malformed value is only logged, and the tab counters stay as they were.
			JSONObject jsonObject = new JSONObject(countTab);
			HomeActivity activity = (HomeActivity) getActivity();
			if (activity != null) {
				activity.setAllTabCount(jsonObject);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** This Methods for Setting Error Message Into List Adapter */
	private void settingError(String message) {
		// Rows already on screen stay, and the error is shown over them as a message.
		if (adapter != null) {
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
			footerView.setVisibility(View.GONE);
			return;
		}
		// When no rows exist yet, the whole list is swapped for a single error-message adapter.
		errorListAdapter = new ErrorListAdapter(getActivity(), message);
		listView.setAdapter(errorListAdapter);
		listView.setDividerHeight(0);
		try {
			footerView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** This Methods For Get Auction List */
	private void getAuctionList(int page) {
		ClearNotification clearNotification = new ClearNotification();
		clearNotification.cancelAllNotification(getActivity()
				.getApplicationContext());
		String versionApp = DeviceInfo.getVersion(getActivity());
		String token = GetPreferences
				.getPreferences(getActivity(), "token");
		// Checks run in this order: offline shows NO_INTERNET, a missing token sends the user to
		// login, and a fragment with no host activity does nothing.
		if (ConnectionStatus.isOnline(getActivity())) {
			if (token != null) {
				HomeActivity activity = (HomeActivity) getActivity();
				if (activity != null) {
					String stringsearchText = activity.getSearchString();

					// Without search text, the literal string "null" fills the search segment of
					// the request path.
					if (TextUtils.isEmpty(stringsearchText)) {
						auctionListTask = new AuctionListTask();
						auctionListTask.execute(
								token,
								String.valueOf(page),
								"null",
								versionApp);
					} else {
						if (activity
								.searchValidation(stringsearchText)) {
							auctionListTask = new AuctionListTask();
							auctionListTask.execute(
									token,
									String.valueOf(page),
									stringsearchText,
									versionApp);
						} else {
							// An invalid search text starts no request; the host's search error is
							// shown only if it has one, and the footer is hidden.
							if (activity != null) {
								if (!TextUtils.isEmpty(activity
										.getSearchError()))
									settingError(activity.getSearchError());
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

	public void refresh() {
		// An earlier fetch still under way is dropped, so its page cannot join the new list.
		if (auctionListTask != null) {
			auctionListTask.cancel(true);
		}
		// The empty adapter clears the rows on screen at once; the field is then nulled so that
		// the next reply builds the real adapter.
		adapter = new AuctionListAdapter(getActivity(),
				new ArrayList<AuctionBean>(), progressBar, 1);
		listView.setAdapter(adapter);
		page = 1;
		adapter = null;
		// A fresh list is needed because each result is merged into listAuctionBeans.
		listAuctionBeans = new ArrayList<AuctionBean>();
		getAuctionList(page);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * This Methods use for Check List Scroll Position; when the list is
	 * scrolled to the end the page is incremented and the next page is loaded
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Paging starts only once at least ten rows are held. Example: page 1, firstVisibleItem 3
		// and visibleItemCount 8 give 12 > 10, so page 2 is requested. Because page rises before
		// the reply arrives, later scroll events must pass position 20 before page 3 is requested.
		if (listAuctionBeans.size() >= 10) {

			if (page * 10 < (firstVisibleItem + visibleItemCount + 1)) {
				page = page + 1;
				getAuctionList(page);
			}
		}
	}

	/** This Methods use for Cancel AsyncTask For AuctionList */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A pending task is cancelled so that its onPostExecute, which touches listView and
		// footerView, does not run after the view is destroyed.
		if (auctionListTask != null) {
			if (auctionListTask.getStatus() == AsyncTask.Status.RUNNING) {
				auctionListTask.cancel(true);
			} else if (auctionListTask.getStatus() == AsyncTask.Status.FINISHED) {
				auctionListTask.cancel(true);
			}
		}
	}

	/** This AuctionListTask use for Class for Async task */
	private class AuctionListTask extends AsyncTask<String, Void, String> {
		// Read when the task is made, on the UI thread while the fragment is attached.
		private String eventType = getString(R.string.event_type);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Shows the loading footer; any failure here is ignored.
				footerView.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
		}

		@Override
		protected String doInBackground(String... params) {
			NetworkUtility utility = new NetworkUtility();
			// params hold the token, page, search text and app version. The path places them as
			// page, search, version and token after the event type, the fixed Future segment and a
			// size of 10, the same 10 rows per page that onScroll counts on. The reply string, or
			// null, goes to onPostExecute.
			String response = utility
					.getHttps("webservice/auctionList/" + eventType
							+ "/Future/10/" + params[1] + "/" + params[2] + "/"
							+ params[3] + "/" + params[0]);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The host's search button is enabled again after every reply, including a null one.
			HomeActivity homeActivity = (HomeActivity) getActivity();
			if (homeActivity != null) {
				homeActivity.setEnableSearchButton();
			}
			if (result == null) {
				try {
					settingError(getActivity().getResources().getString(
							R.string.NETWORK_ERROR));
				} catch (Exception e) {
				}
			} else {
				if (result != null) {
					AuctionManager auctionManager = new AuctionManager();
					// The page is merged on the UI thread, which alone changes the list.
					listAuctionBeans = auctionManager.getAuctionList(
							listAuctionBeans, result, true);
					JSONArray jsonArray;
					try {
						// Element 0 is either the word logout or the tab counts, and any further
						// elements are rows. An empty array leads to nothing beyond hiding the
						// footer.
						jsonArray = new JSONArray(result);
						if (jsonArray != null && jsonArray.length() > 0) {
							String action = jsonArray.optString(0);
							if (!TextUtils.isEmpty(action)
									&& action.equalsIgnoreCase("logout")) {
								Validation.sessionExpire(getActivity());
							} else {
								// Only the count element: a later page has no more records.
								if (jsonArray != null
										&& jsonArray.length() == 1
										&& page > 1) {
									Toast.makeText(
											getActivity(),
											getActivity().getResources()
													.getString(
															R.string.NO_MORE_RECORD),
											Toast.LENGTH_LONG).show();
								} else {
									if (jsonArray != null
											&& jsonArray.length() != 1) {
										setAuctionList();
										setAllTabCount(jsonArray.optString(0));
									} else {
										// A first page with no rows shows NO_RECORD in place of
										// the list, but the tab counts are still updated.
										if (jsonArray.length() == 1
												&& page == 1) {
											try {
												settingError(getActivity()
														.getResources()
														.getString(
																R.string.NO_RECORD));
												setAllTabCount(jsonArray
														.optString(0));
											} catch (Exception e) {
											}
										}
									}
								}
							}
						}
					} catch (Exception e) {
						// Any failure while parsing or updating the screen is shown as a network
						// error.
						settingError(getActivity().getResources().getString(
								R.string.NETWORK_ERROR));
						e.printStackTrace();
					}
				}
			}
			try {
				// The footer is hidden after every reply, whichever branch ran.
				footerView.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
