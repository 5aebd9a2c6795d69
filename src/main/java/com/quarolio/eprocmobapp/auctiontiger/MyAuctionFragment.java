/*
 * Lists the user's own auctions from the myauction feed in pages of ten, fetching the next page as
 * the list scrolls. getAuctionList runs the connectivity, token and search checks, then starts a
 * getAuction task. That task's onPostExecute folds the JSON reply into listAuctionBeans, then
 * shows rows or a message, or hands off to Validation.sessionExpire. page, adapter and
 * listAuctionBeans are shared paging state; refresh cancels the current task and resets them
 * before asking again for page one. The first reply element feeds HomeActivity's tab counts.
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
 * Fragment : My Auction List  
 * 
 */
public class MyAuctionFragment extends Fragment implements AbsListView.OnScrollListener {
	/*initialize component*/
	private ListView listView;
	private ProgressBar progressBar;
	
	/**
	 * Every page's beans so far, as returned by AuctionManager; onScroll reads its size before
	 * paging.
	 */
	private List<AuctionBean> listAuctionBeans;
	
	private View footerView;
	/**
	 * Null while no page is shown, so the next successful reply builds an adapter; otherwise data
	 * goes through addData.
	 */
	private AuctionListAdapter adapter;
	private getAuction getAuction;
	private ErrorListAdapter errorListAdapter;
	/**
	 * Page last requested, counting from 1; each request asks for 10 rows.
	 */
	private int page;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.activity_auction_listing, container, false);
		/*Hide keyboard*/
		new SoftKeybordHide().setupUI(view.findViewById(R.id.RelativeLayout1), getActivity());
		/*initialization*/
		listView=(ListView)view.findViewById(R.id.listView);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		
		/*initialize footerView*/
		LayoutInflater layoutInflater= (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView=layoutInflater.inflate(R.layout.progress_footer, null, false);
		listAuctionBeans=new ArrayList<AuctionBean>();
		
		/*adapter set to listview*/
		listView.addFooterView(footerView);
		//Type 1 for live tab and 0 for other tab
		adapter= new AuctionListAdapter(getActivity(), new ArrayList<AuctionBean>(), progressBar, 0);
		// Footer added ahead of setAdapter; early platform versions required that order.
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		
		/*call asynctask*/ 
		page=1;
		// The placeholder is dropped here so setAuctionList later creates the adapter around
		// listAuctionBeans instead of adding to an empty one.
		adapter=null;
		getAuctionList(page);
		
		return view;
	}
	
	private void setAuctionList()
	{
		if(listAuctionBeans!=null)
		{	
			if(adapter==null)
			{
				//Type 1 for live tab and 0 for other tab
				adapter= new AuctionListAdapter(getActivity(),listAuctionBeans, progressBar, 0);
				listView.setAdapter(adapter);
			} 
			else
			{
				// Reached only after a page has built the adapter; page one after onCreateView or
				// refresh takes the branch above.
				adapter.addData(getActivity(), listAuctionBeans);
				adapter.notifyDataSetChanged();
				
			}
			if(page==1)
			{
			}
		}
	}
	
	/*Add header tab name and count*/
	private void setAllTabCount(String countTab)
	{
		try { 
			// countTab is reply element 0; if it is not a JSON object the trace is printed and the
			// counts stay unchanged.
			JSONObject jsonObject= new JSONObject(countTab);
			HomeActivity activity= (HomeActivity)getActivity();
			if(activity!=null)
				activity.setAllTabCount(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	/*Setting error list using error adapter*/
	private void settingError(String strError)
	{			
		// Rows already on screen stay, and the error is shown over them as a message.
		if(adapter!=null)
		{
			Toast.makeText(getActivity(), strError, Toast.LENGTH_LONG).show();
			footerView.setVisibility(View.GONE);
			return;
		}
		// No rows shown yet: the message becomes the list's only content, and adapter stays null
		// for the next good reply.
		errorListAdapter= new ErrorListAdapter(getActivity(),strError);
		listView.setAdapter(errorListAdapter);
		listView.setDividerHeight(0);
		try {
			footerView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	
	/*show My Auctions*/
	private void getAuctionList(int pageNo)
	{
		ClearNotification notification= new ClearNotification();
		notification.cancelAllNotification(getActivity().getApplicationContext());
		String version=DeviceInfo.getVersion(getActivity());
		String token=GetPreferences.getPreferences(getActivity(), "token");
		// Offline gives NO_INTERNET, a missing token goes to login, otherwise the search text
		// picks the request.
		if(ConnectionStatus.isOnline(getActivity()))
		{
			if(token!=null)
			{
				HomeActivity activity= (HomeActivity)getActivity();
				if(activity!=null)
				{
					String searchText= activity.getSearchString();
					if(TextUtils.isEmpty(searchText))
					{
						getAuction= new getAuction();
						// Sent as token, page, search, version; the literal text "null" is sent
						// when nothing is searched.
						getAuction.execute(token,String.valueOf(pageNo),"null", version);
					}
					else
					{
						boolean search_validation= activity.searchValidation(searchText);
						if(search_validation)
						{
							getAuction= new getAuction();
							getAuction.execute(token,String.valueOf(pageNo),searchText, version);
						}
						else
						{
							// A failing search makes no request; the message shows only when
							// HomeActivity has a non-empty one.
							if(activity!=null)
								if(!TextUtils.isEmpty(activity.getSearchError()))
									settingError(activity.getSearchError());
							try {
								footerView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
								
							}
					    }
					}	
				}
			}
			else
			{
				Validation.sendLogin(getActivity());
			}
		}
		else
		{
			settingError(getResources().getString(R.string.NO_INTERNET));
		}
	}
	
	/*Asynctask to get list of my auctions*/
	private class getAuction extends AsyncTask<String, Void, String>
	{
		// Read when the task is made, on the UI thread while the fragment is attached.
		private String event_type=getString(R.string.event_type);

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
			String getResponse=null;
			
			// Path: event type, myauction, 10 per page, page, search, version, token, e.g.
			// .../myauction/10/1/null/<version>/<token> for a first page with no search.
			getResponse = new NetworkUtility().getHttps("webservice/auctionList/"+event_type+"/myauction/"+
						10+"/"+params[1]+"/"+params[2]+"/"+params[3]+"/"+params[0]);
			
			return getResponse;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Search is re-enabled before the reply is looked at, whatever it holds.
			HomeActivity activity= (HomeActivity)getActivity();
			if(activity!=null)
				activity.setEnableSearchButton();
				
			{
				if(result==null)
				{
					try {
						settingError(getActivity().getResources().getString(R.string.NETWORK_ERROR));
					} catch (Exception e) {
					}
				}
				else if(result!=null)
				{
					// The page is added on the UI thread, which alone changes the list.
					listAuctionBeans= new AuctionManager().getAuctionList(listAuctionBeans,result,true);
					try 
					{
						// Non-array replies throw and are shown as NETWORK_ERROR; an empty array
						// changes nothing on screen but the footer.
						JSONArray jsonArray= new JSONArray(result);
						if(jsonArray!=null && jsonArray.length()>0)
						{
							String logout= jsonArray.optString(0);
							if(!TextUtils.isEmpty(logout) && logout.equalsIgnoreCase("logout"))
							{
								Validation.sessionExpire(MyAuctionFragment.this.getActivity());
							}
							// Only the count element: a later page has no more records.
							else if(jsonArray!=null && jsonArray.length()==1 && page>1)
							{
								Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NO_MORE_RECORD), Toast.LENGTH_LONG).show();
							}
							else if(jsonArray!=null && jsonArray.length()==1 && page==1)
							{
								// First page holding just the count element: NO_RECORD fills the
								// list and the tab counts still update.
								try {
									settingError(getActivity().getResources().getString(R.string.NO_RECORD));
									setAllTabCount(jsonArray.optString(0));
								} catch (Exception e) {
								}
								
							}
							else if(jsonArray.length()!=1)
							{
								// Two or more elements mean auctions came back, with the counts in
								// element 0.
								setAuctionList();
								setAllTabCount(jsonArray.optString(0));
							}	
						}
					} 
					catch (Exception e) 
					{
						settingError(getActivity().getResources().getString(R.string.NETWORK_ERROR));
						e.printStackTrace();
					}
				}
			}
			// Hides the progress row after any handled reply, errors included.
			try {
				footerView.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}
	}

	/*Get list on Scroll*/
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// No paging until a full first page of 10 beans is held.
		if(listAuctionBeans.size()>=10)
		{
			// Example: page 2, first visible 14, 7 visible with the footer: 14+7+1=22 > 20, so
			// page 3 is requested, and after that the sum must pass 30. Raising page before the
			// reply keeps repeated scroll calls from asking for the same page.
			if(((page*10)<firstVisibleItem+visibleItemCount+1))
			{
				page++;
				getAuctionList(page);
			}
		
		}
		
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	public void refresh()
	{
		// An earlier fetch still under way is dropped, so its page cannot join the new list.
		if(getAuction!=null)
			getAuction.cancel(true);
		// The empty adapter wipes the rows at once; it is nulled below so the first reply builds a
		// new adapter.
		adapter= new AuctionListAdapter(getActivity(), new ArrayList<AuctionBean>(), progressBar, 1);
		listView.setAdapter(adapter);
		page=1;
		adapter=null;
		listAuctionBeans=new ArrayList<AuctionBean>();
		getAuctionList(page);
	}
	
	/*Cancel the async task when the view is destroyed*/
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		/*cancel getAuction asynctask if it is running or finished*/
		if (getAuction != null) {
			// A running task is cancelled so its reply never reaches the destroyed view.
			if (getAuction.getStatus() == AsyncTask.Status.RUNNING) {
				getAuction.cancel(true);
			} else if (getAuction.getStatus() == AsyncTask.Status.FINISHED) {
				getAuction.cancel(true);
			}
		}
	}
	
	
}
