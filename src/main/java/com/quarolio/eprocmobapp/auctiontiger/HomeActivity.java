/*
 * Runs the signed-in home screen: five tabbed auction lists, a side drawer with refresh, call,
 * mail and logout actions, and a search bar whose text is checked before the current tab is
 * reloaded. onCreate sends the user to MainActivity when no token is stored, or to UserGuide when
 * the guide flag is missing, and then builds the drawer and the tabs. Every reload goes through
 * refresh(), which finds the fragment of the selected tab and calls its own refresh. searchFlag
 * records whether a search is in effect, and setAllTabCount writes the per-tab totals into the tab
 * labels.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.application.Application_Main;
import com.quarolio.eprocmobapp.adapter.NavigationDrawerAdpter;
import com.quarolio.eprocmobapp.networkutil.NetworkUtility;
import com.quarolio.eprocmobapp.utility.ConnectionStatus;
import com.quarolio.eprocmobapp.utility.Constants;
import com.quarolio.eprocmobapp.utility.GetPreferences;
import com.quarolio.eprocmobapp.utility.SoftKeybordHide;
import com.quarolio.eprocmobapp.utility.Validation;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends FragmentActivity implements View.OnClickListener, TabHost.OnTabChangeListener {
	public FragmentTabHost tabHost;
	private ImageButton slider_menu,searchClose,searchTitle;
	public ImageButton search;
	/**
	 * True while a validated search is in effect. A successful search sets it, and closing the
	 * search bar clears it and reloads the list without the filter.
	 */
	public boolean searchFlag = false;
	/**
	 * Guards the one-time automatic switch to the Live tab in setAllTabCount. After the first
	 * non-null count object it stays true.
	 */
	public boolean isFreshLoad = false;
	private RelativeLayout searchRelativeLayout;
	public EditText searchText;

	private ListView navDrawer;
	private DrawerLayout drawer;
	private NavigationDrawerAdpter adapter;
	/**
	 * Each entry is {label, drawable id}. The order of entries must match the positions handled by
	 * the drawer click listener.
	 */
	private List<Object[]> navigationList;
	private View headerView;
	@Override
	protected void onStart() {
		super.onStart();
		Tracker t = ((Application_Main) getApplication()).getTracker(
				Application_Main.TrackerName.APP_TRACKER);
		t.setScreenName("Home");
		t.send(new HitBuilders.AppViewBuilder().build());
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean customTitle=requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_home);
		if(customTitle) {
		      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		}
		String token=GetPreferences.getPreferences(getApplicationContext(), "token");
		String userGuide=GetPreferences.getPreferences(getApplicationContext(), "featureList_1.0");
		// A missing token wins over a missing guide flag, so a logged-out user sees MainActivity
		// even if the guide was never shown.
		if(TextUtils.isEmpty(token)) {
			Intent intent = new Intent(getApplicationContext(),MainActivity.class);
			startActivity(intent);
			// finish() does not return from onCreate, so the view setup below still runs on this
			// instance.
			finish();
		}else if(TextUtils.isEmpty(userGuide)) {
			startActivity(new Intent(getApplicationContext(),UserGuide.class));
			finish();
		}
		new SoftKeybordHide().setupUI(
				findViewById(R.id.linearLayout), this);
		wasPaused = false;
		searchTitle = (ImageButton) findViewById(R.id.searchTitle);
		searchRelativeLayout = (RelativeLayout) findViewById(R.id.topSearch);
		search = (ImageButton) findViewById(R.id.search);
		searchText = (EditText) findViewById(R.id.SearchText);
		searchClose = (ImageButton) findViewById(R.id.closeSearch);
		searchRelativeLayout.setVisibility(View.GONE);
		slider_menu = (ImageButton) findViewById(R.id.refresh);
		adapter = new NavigationDrawerAdpter(this, getNavigationList());
		navDrawer = (ListView) findViewById(R.id.drawer);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		String username=GetPreferences.getPreferences(getApplicationContext(), "username");
		// The header is added only for a known user, and it shifts the drawer item positions by
		// one; the click listener counts them as if it were there.
		if(!TextUtils.isEmpty(username)) {
		LayoutInflater inflater =(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = inflater.inflate(R.layout.navigation_header, null, false);
		navDrawer.addHeaderView(headerView);
		TextView greeting=(TextView) headerView.findViewById(R.id.categoryName);
		greeting.setText("Hello "+username);
		}
		navDrawer.setAdapter(adapter);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		tabHost.addTab(tabHost.newTabSpec("MyAuction")
				.setIndicator("My Auction"),
				MyAuctionFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec("Live").setIndicator(
				"Live"), LiveAuctionFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec("Future").setIndicator(
				"Future"), FutureAuctionFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec("Archive").setIndicator(
				"Archive"), ArchiveAuctionFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec("Cancelled").setIndicator(
				"Cancelled"), CancelAuctionFragment.class, null);
		tabHost.getTabWidget().setStripEnabled(false);
		// Both styling passes need the tabs to exist, so they must run after all five addTab
		// calls.
		setTabhostHeight();
		setTextView();
		searchClose.setOnClickListener(this);
		searchTitle.setOnClickListener(this);
		tabHost.setOnTabChangedListener(this);
		slider_menu.setOnClickListener(this);
		search.setOnClickListener(this);
		navDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Positions are counted as with the header, where position 0 is the header, so
				// Refresh is 1, Call us 2, Mail us 3 and Logout 4. Position 5, the version entry,
				// only closes the drawer.
				position += 1 - navDrawer.getHeaderViewsCount();
				if (position == 1) {
					refresh();
				} else if (position == 2) {
					callUs();
				} else if (position == 3) {
					mail();
				} else if (position == 4) {
					logout();
				}
				drawer.closeDrawer(navDrawer);
			}
		});
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	            	if(searchValidation(searchText.getText().toString())){
	            		searchFlag=true;
	            		refresh();
	            	}
	            }
	            // Returning false leaves the editor action to its default handling even after a
	            // search has started.
	            return false;
	        }

	    });
	}

	/**
	 * Stays false until the first pause. The first onResume after onCreate therefore does not
	 * reload, but each later resume reloads the current tab.
	 */
	boolean wasPaused = false;
	
	@Override
	protected void onResume() {
		super.onResume();
		if (wasPaused) {
			wasPaused = false;
			refresh();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		wasPaused = true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setTabhostHeight();

	}

	/**
	 * Paints every tab with the unselected background at a height of 50 dp, then repaints the
	 * current tab as selected. It runs again on configuration changes.
	 */
	public void setTabhostHeight() {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.drawable.tabcolor); // unselected
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = getPixel(50);
		}
		tabHost.getCurrentTabView().setBackgroundResource(
				R.drawable.tabselectcolor); // selected

	}

	/**
	 * Converts density-independent pixels to pixels for the current display, and the int cast
	 * drops any fraction. Example: 50 dp at density 1.5 gives 75 px.
	 */
	private int getPixel(int dp) {
		Resources r = getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
		return px;
	}

	/**
	 * To set field of tabs layout.
	 */
	public void setTextView() {
		// Unselected titles are black 12sp text, multi-line and centred. The current tab's title
		// is then restyled in white below.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title); // Unselected Tabs
			tv.setTextColor(Color.parseColor("#000000"));
			tv.setTextSize(12);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(false);
			tv.getLayoutParams().height = LayoutParams.MATCH_PARENT;
			tv.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
		}

		TextView tv = (TextView) tabHost.getCurrentTabView().findViewById(
				android.R.id.title); // for Selected Tab
		tv.setTextColor(Color.parseColor("#FFFFFF"));
		tv.setTextSize(12);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine(false);
		tv.getLayoutParams().height = LayoutParams.MATCH_PARENT;
		tv.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The button with this id opens the drawer. It toggles the drawer open or closed and does
		// not reload anything.
		case R.id.refresh:
			if (drawer.isDrawerOpen(navDrawer)) {
				drawer.closeDrawer(navDrawer);
			} else {
				drawer.openDrawer(navDrawer);
			}
			break;
			
		case R.id.searchTitle:
			if (drawer.isDrawerOpen(navDrawer)) {
				drawer.closeDrawer(navDrawer);
			}
			searchRelativeLayout.setVisibility(View.VISIBLE);
			searchText.requestFocusFromTouch();
			searchText.setError(null);
			InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			// SHOW_FORCED keeps the keyboard up until it is explicitly hidden, which the close and
			// search buttons do.
			inputMethodManager.toggleSoftInputFromWindow(searchText.getApplicationWindowToken(),InputMethodManager.SHOW_FORCED, 0);
			break;

		case R.id.closeSearch:
			// Re-enables the search button that a successful search disabled.
			setEnableSearchButton();
			searchText.setText(null);
			searchText.setError(null);
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
			searchRelativeLayout.setVisibility(View.GONE);
			// Reloads only when a search had been applied, so closing an unused search bar costs
			// no request.
			if(searchFlag) {
			searchFlag=false;
			refresh();
			}
			break;

		case R.id.search:
		InputMethodManager imm1 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm1.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
    	// Validation failures leave an error on the field and the button enabled. On success the
    	// button stays disabled until the search bar is closed.
    	if(searchValidation(searchText.getText().toString())){
    		setDisableSearchButton();
    		searchFlag=true;
			refresh();
    		}
		break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (drawer.isDrawerOpen(navDrawer)) {
			drawer.closeDrawer(navDrawer);
		} else {
			// Back closes the drawer first. Otherwise it returns to the first tab, and it only
			// finishes the activity from there.
			if (tabHost.getCurrentTab() != 0) {
				tabHost.setCurrentTab(0);
			} else {
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (drawer.isDrawerOpen(navDrawer)) {
				drawer.closeDrawer(navDrawer);
			} else {
				drawer.openDrawer(navDrawer);
			}
		}
		// The menu key is still passed to the superclass after toggling the drawer.
		return super.onKeyDown(keyCode, event);
	}


	public void setAllTabCount(JSONObject jsonObject){
		if(jsonObject!=null) {
			// A missing or empty key leaves that tab's count at "0".
			String live="0",archive="0",myAuction="0",future="0",cancel="0";
			if(!TextUtils.isEmpty(jsonObject.optString("live"))) {
				live=jsonObject.optString("live");
			}
			if(!TextUtils.isEmpty(jsonObject.optString("archive"))) {
				archive=jsonObject.optString("archive");
			}
			if(!TextUtils.isEmpty(jsonObject.optString("myAuction"))) {
				myAuction=jsonObject.optString("myAuction");
			}
			if(!TextUtils.isEmpty(jsonObject.optString("future"))) {
				future=jsonObject.optString("future");
			}
			if(!TextUtils.isEmpty(jsonObject.optString("cancel"))) {
				cancel=jsonObject.optString("cancel");
			}
			// Only on the first count update: if My Auction is "0" and Live is not, Live is
			// selected. Example: {"myAuction":"0","live":"3"} switches to tab 1. The counts are
			// compared as strings, so "00" does not count as zero.
			if(!isFreshLoad){
				if(myAuction.equals("0")&&!live.equals("0")){
					isFreshLoad=true;
					tabHost.setCurrentTab(1);
				}
				isFreshLoad=true;
			}
			// Tab indexes follow the addTab order in onCreate: 0 My Auction, 1 Live, 2 Future, 3
			// Archive, 4 Cancelled.
			setTabCount(0, myAuction);
			setTabCount(1, live);
			setTabCount(2, future);
			setTabCount(3, archive);
			setTabCount(4, cancel);

		}else {
			// With no count object, each label goes back to its plain name from
			// Constants.TAB_ARRAY, indexed by tab position.
			for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
				TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
						.findViewById(android.R.id.title);
				tv.setText(Constants.TAB_ARRAY[i]);
			}
		}
	}
	/**
	 * Writes the name and count on two lines, for example "Live\n(3)". Constants.TAB_ARRAY must
	 * have an entry for each tab index.
	 */
	private void setTabCount(int tabNo,String tabCount) {
		TextView tv = (TextView) tabHost.getTabWidget().getChildAt(tabNo)
				.findViewById(android.R.id.title);
		tv.setText(Constants.TAB_ARRAY[tabNo] + "\n" + "(" + tabCount + ")");
	}

	public void setDisableSearchButton(){
		search.setEnabled(false);
	}
	public void setEnableSearchButton(){
		search.setEnabled(true);
	}
	public void refresh() {
		// Each index is cast to the fragment class added at that position, so this mapping must
		// change together with the addTab calls. A null lookup, meaning the fragment is not
		// attached yet, just skips the reload.
		int i=tabHost.getCurrentTab();
		if (i==0) {
			MyAuctionFragment fragment = (MyAuctionFragment) getSupportFragmentManager()
					.findFragmentByTag(tabHost.getCurrentTabTag());
			if (fragment != null) {
				fragment.refresh();
			}
		} else if (i==1) {
			LiveAuctionFragment fragment = (LiveAuctionFragment) getSupportFragmentManager()
					.findFragmentByTag(tabHost.getCurrentTabTag());
			if (fragment != null) {
				fragment.refresh();
			}
		} else if (i==2) {
			FutureAuctionFragment fragment = (FutureAuctionFragment) getSupportFragmentManager()
					.findFragmentByTag(tabHost.getCurrentTabTag());
			if (fragment != null) {
				fragment.refresh();

			}
		} else if (i==3) {
			ArchiveAuctionFragment fragment = (ArchiveAuctionFragment) getSupportFragmentManager()
					.findFragmentByTag(tabHost.getCurrentTabTag());
			if (fragment != null) {
				fragment.refresh();
			}
		} else if (i==4) {
			CancelAuctionFragment fragment = (CancelAuctionFragment) getSupportFragmentManager()
					.findFragmentByTag(tabHost.getCurrentTabTag());
			if (fragment != null) {
				fragment.refresh();
			}
		}	
	}
	/**
	 * Returns the field's current error text, or null when there is none. As a side effect, an
	 * existing error sets searchFlag to true.
	 */
	public String getSearchError(){
		String searchError=null;
		if(!TextUtils.isEmpty(searchText.getError())){
			searchFlag=true;
			searchError=searchText.getError().toString();
		}
		return searchError;

	}
	public String getSearchString(){
		return searchText.getText().toString();
	}
	@Override
	public void onTabChanged(String tabId) {
		setTextView();
		// Repaints the backgrounds without resetting heights. The heights set by setTabhostHeight
		// carry over.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.drawable.tabcolor); // unselected
		}
		tabHost.getCurrentTabView().setBackgroundResource(
				R.drawable.tabselectcolor); // selected

	}
	// open an email client addressed to the configured support address
		private void mail() {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { getResources()
					.getString(R.string.email_id) });
			// The message/rfc822 type limits the chooser to email-capable apps, and the recipient
			// comes from the email_id string resource.
			emailIntent.setType("message/rfc822");
			startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
		}
		private void callUs() {
			// The dialog shows CALL_US_DISPLAY but dials the CALL_US entry at the same index, so
			// both arrays must stay in the same order and length.
			final CharSequence[] items = Constants.CALL_US;
			final CharSequence[] displayItems = Constants.CALL_US_DISPLAY;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Support:");
			builder.setItems(displayItems, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					// ACTION_DIAL only opens the dialer with the number filled in, so no call
					// permission is needed.
					callIntent.setData(Uri.parse("tel:" + String.valueOf(items[which])));
					startActivity(callIntent);
				}

			});

			AlertDialog alert = builder.create();
			alert.show();
		}
		private void logout(){
			// Without a connection, logout stops here with a toast and nothing stored is changed.
			if (ConnectionStatus
					.isOnline(getApplicationContext())) {
				new Logout().execute();
			} else {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.NO_INTERNET),
						Toast.LENGTH_LONG).show();
			}
		}
		private class Logout extends AsyncTask<Void, Void, String> {
			ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog = new ProgressDialog(HomeActivity.this);

				progressDialog.setMessage("Loading");
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

			@Override
			protected String doInBackground(Void... params) {
				// Reads the same "eAuction" preference file that the success and invalid branches
				// below clear.
				SharedPreferences setting = getSharedPreferences("eAuction", 0);
				String token = setting.getString("token", null);
				String jsonString=null;
				if(token!=null){
					if (!isCancelled()) {
						NetworkUtility networkUtility = new NetworkUtility();
						jsonString = networkUtility.getHttps(
								"commonWebservice/logout/" + token);
					}
				} else {
					// With no stored token, this branch clears the login keys, opens MainActivity
					// and finishes. It then returns null, so onPostExecute also shows the
					// network-error toast.
					SharedPreferences.Editor editor = setting.edit();
					editor.remove("token");
					editor.remove("username");
					editor.commit();
					Intent intent = new Intent(getApplicationContext(),MainActivity.class);
					startActivity(intent);
					finish();
				}
				return jsonString;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// A null result means either no token or no response, and both cases end at the
				// network-error toast.
				if (result!=null) {
					try {
						// getString throws JSONException when "message" is absent. That is caught
						// below and leaves the user logged in.
						String message = new JSONObject(result).getString("message");
						// "Success" and "Invalid" are handled the same way: the token and username
						// are dropped and the user returns to SplashActivity. Any other message
						// changes nothing.
						if(message.equals("Success")){
							SharedPreferences setting = getSharedPreferences("eAuction", 0);
							SharedPreferences.Editor editor = setting.edit();
							editor.remove("token");
							editor.remove("username");
							editor.commit();
							Intent intent = new Intent(getApplicationContext(),SplashActivity.class);
							startActivity(intent);
							finish();
						} else if(message.equals("Invalid")){
							SharedPreferences setting = getSharedPreferences("eAuction", 0);
							SharedPreferences.Editor editor = setting.edit();
							editor.remove("token");
							editor.remove("username");
							editor.commit();
							Intent intent = new Intent(getApplicationContext(),SplashActivity.class);
							startActivity(intent);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG).show();
				}
				// The dismiss is wrapped so that an exception from it is only printed, even after
				// the activity has finished.
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		}
		public boolean searchValidation(String search){
			boolean flag=true;
			searchText.setError(null);
			// Trimming first means "   " counts as blank, and the blank error branch also clears
			// the field.
			search=search.trim();
			if(TextUtils.isEmpty(search)){
				searchText.setText("");
				searchText.setError(getString(R.string.search_text_blank));
				searchText.requestFocus();
				flag= false;
			} else if(search.length()>=1&&search.length()>100){
				searchText.setError(getString(R.string.search_text_length));
				searchText.requestFocus();
				flag= false;

			}else if(!searchVal(search)){
				flag=false;
			}
			return flag;

		}
		private boolean searchVal(String search){
			boolean flag=true;
			// A single character that Validation.HasSpecialCharacter flags is rejected outright,
			// whatever that character is.
			if(search.length()==1&&Validation.HasSpecialCharacter(search)){
				flag=false;
				searchText.setError(getString(R.string.search_text_sp_only_one));
				searchText.requestFocus();
			}
			// Longer text that HasSpecialCharacter flags passes only if every character is in the
			// allowed set. For example, "a-b" passes this check and "a#b" fails it.
			if(search.length()>1&&Validation.HasSpecialCharacter(search)){
				if(!specCharVal(search)){
					flag=false;
					searchText.setError(getString(R.string.search_text_sp_char));
					searchText.requestFocus();
				}
			}
			return flag;

		}
		private boolean specCharVal(String search){
			for (int i = 0; i < search.length(); i++) {
				char ch = search.charAt(i);
				if(Character.isLetterOrDigit(ch)){continue;}
				// Besides letters and digits, only * ( ) & _ space - . and , are accepted.
				// Character.isLetterOrDigit also accepts non-ASCII letters.
				if(ch=='*'||ch=='('||ch==')'||ch=='&'||ch=='_'||ch==' '||ch=='-'||ch=='.'||ch==','){continue;}
				else
					return false;
			}
			// An empty string also returns true, because the loop body never runs.
			return true;
		}
		private List<Object[]> getNavigationList() {
			// Also stores the list in the navigationList field. The fifth entry, the version, is
			// shown but has no action.
			navigationList = new ArrayList<Object[]>();
			Object[] objects = { "Refresh",R.drawable.sync };
			navigationList.add(objects);
			objects = new Object[] { "Call us", R.drawable.call };
			navigationList.add(objects);
			objects = new Object[] { "Mail us", R.drawable.mail };
			navigationList.add(objects);
			objects = new Object[] { "Logout", R.drawable.logout_right };
			navigationList.add(objects);
			objects = new Object[] { getString(R.string.right_version), R.drawable.info };
			navigationList.add(objects);
			return navigationList;
		}

}
