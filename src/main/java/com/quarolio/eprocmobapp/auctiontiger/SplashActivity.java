/*
 * Serves as the entry screen: when a non-empty token is stored in preferences it launches
 * HomeActivity and finishes, and it also builds a three-tab FragmentTabHost (Live, Future, Archive
 * listings), a navigation drawer and a hidden search bar. A search is validated by
 * searchValidation, which calls searchVal and then specCharVal, and on success sets searchFlag and
 * calls refresh(), which asks the fragment of the current tab to reload. setAllTabCount writes
 * per-tab counts from a JSON object into the tab labels. Tab colours and heights are reapplied on
 * tab change and configuration change, and wasPaused makes a return to the screen reload the
 * current tab.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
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

import com.application.Application_Main;
import com.quarolio.eprocmobapp.adapter.NavigationDrawerAdpter;
import com.quarolio.eprocmobapp.utility.Constants;
import com.quarolio.eprocmobapp.utility.GetPreferences;
import com.quarolio.eprocmobapp.utility.SoftKeybordHide;
import com.quarolio.eprocmobapp.utility.Validation;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SplashActivity extends FragmentActivity implements View.OnClickListener,TabHost.OnTabChangeListener{
	public ImageButton search;
	private ImageButton slider_menu,searchTitle;
	private DrawerLayout drawer;
	public EditText searchText;
	public FragmentTabHost tabHost;
	/**
	 * Set to true when a validated search is run and by getSearchError when the field shows an
	 * error, and cleared by the close button, so closing the search bar reloads the list only if a
	 * search was applied.
	 */
	public boolean searchFlag = false;
	public boolean isFreshLoad = false;
	private RelativeLayout searchRelativeLayout;
	private ImageButton searchClose;
	private NavigationDrawerAdpter adapter;
	private List<Object[]> navigationList;
	private ListView navDrawer;
	boolean wasPaused = false;
	
	@Override
	protected void onStart() {
		super.onStart();
		// Report the screen view and activity start to Analytics
		Tracker t = ((Application_Main) getApplication()).getTracker(Application_Main.TrackerName.APP_TRACKER);
		t.setScreenName("Home");
		t.send(new HitBuilders.AppViewBuilder().build());
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, while setFeatureInt is applied
		// after it and only when the custom title feature was granted.
		boolean customTitle=requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_splash);
		if(customTitle){
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		}
		
		// A stored non-empty token sends the user straight to HomeActivity, and finish() keeps
		// this screen off the back stack.
		String token=GetPreferences.getPreferences(getApplicationContext(),"token");
		if(!TextUtils.isEmpty(token)){
			Intent intent=new Intent(getApplicationContext(), HomeActivity.class);
			startActivity(intent);
			finish();
		}
		new SoftKeybordHide().setupUI(findViewById(R.id.linearLayout),SplashActivity.this);
		wasPaused = false;
		searchTitle = (ImageButton) findViewById(R.id.searchTitle);
		searchRelativeLayout = (RelativeLayout) findViewById(R.id.topSearch);
		search = (ImageButton) findViewById(R.id.search);
		searchText = (EditText) findViewById(R.id.SearchText);
		searchClose = (ImageButton) findViewById(R.id.closeSearch);
		// The search bar starts hidden and is shown only by the searchTitle button.
		searchRelativeLayout.setVisibility(View.GONE);
		slider_menu=(ImageButton)findViewById(R.id.refresh);
		 // Navigation List
	    adapter=new NavigationDrawerAdpter(this,getNavigationList());
	    navDrawer=(ListView)findViewById(R.id.drawer);
	    drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
	    navDrawer.setAdapter(adapter);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before addTab; realtabcontent is the container the tab fragments are
		// placed in, and each tab's tag is later used to look up its fragment.
		tabHost.setup(this, getSupportFragmentManager(),
				R.id.realtabcontent);

		tabHost.addTab(tabHost.newTabSpec("Live").setIndicator("Live"),
				SplashLiveAuctionListing.class, null);
		tabHost.addTab(tabHost.newTabSpec("Future").setIndicator("Future"),
				SplashFutureAuctionListing.class, null);
		tabHost.addTab(tabHost.newTabSpec("Archive").setIndicator("Archive"),
				SplashArchiveAuctionListing.class, null);

		// The default strip is turned off because setTabhostHeight and setTextView style each tab
		// directly.
		tabHost.getTabWidget().setStripEnabled(false);
		setTabhostHeight();
		setTextView();
		searchClose.setOnClickListener(this);
		searchTitle.setOnClickListener(this);
		tabHost.setOnTabChangedListener(this);
		slider_menu.setOnClickListener(this);
		search.setOnClickListener(this);
		navDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions follow the order built in getNavigationList: 0 login, 1 registration,
				// 2 call, 3 mail. Position 4, the version entry, matches no branch and only closes
				// the drawer.
				if(position==0){
					Intent intent=new Intent(SplashActivity.this, MainActivity.class);
					startActivity(intent);
					// Below API level 11 this screen is finished after the next one starts; on
					// newer levels it stays on the back stack.
					if (android.os.Build.VERSION.SDK_INT < 11) {
						finish();
					}
				}else if(position==1){
					Intent intent=new Intent(SplashActivity.this, BidderRegistration.class);
					startActivity(intent);
					if (android.os.Build.VERSION.SDK_INT < 11) {
						finish();
					}
				}
				else if (position==2) {
					callUs();
				}
				
				else if(position==3){
					mail();
				}
				drawer.closeDrawer(navDrawer);
				
				 
			}
		});
		
		searchText
		.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action runs a search; returning false leaves the
				// event unconsumed, so default editor handling still happens.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (searchValidation(searchText.getText()
							.toString())) {
						searchFlag = true;
						refresh();
					}
				}
				return false;
			}
		});
		  }
	@Override
	protected void onResume() {
		super.onResume();
		// wasPaused is false on the first resume after onCreate, so the initial load does not
		// refresh twice. It is set in onPause, so coming back to this screen reloads the current
		// tab.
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
		// Heights are recomputed from dp with the current display metrics.
		setTabhostHeight();
	}

	/**
	 * Every tab first gets the unselected background and a 50dp height, then the current tab's
	 * background is overwritten with the selected one, so this order must be kept.
	 */
	public void setTabhostHeight() {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.drawable.tabcolor);
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = getPixel(50);
		}
		tabHost.getCurrentTabView().setBackgroundResource(
				R.drawable.tabselectcolor);
	}
	/**
	 * Converts dp to pixels with the screen density and truncates the fraction; for example 50dp
	 * at density 1.5 gives 75px.
	 */
	private int getPixel(int dp) {
		Resources r = this.getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
		return px;
	}
	/**
	 * All tab titles are set black and then the current one white, so the selected tab stands out.
	 * Multi-line titles are allowed so the counts added by setTabCount fit on a second line.
	 */
	public void setTextView() {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);

			tv.setTextColor(Color.parseColor("#000000"));
			tv.setTextSize(12);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(false);
			tv.getLayoutParams().height = LayoutParams.MATCH_PARENT;
			tv.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
		}
		TextView tv = (TextView) tabHost.getCurrentTabView().findViewById(
				android.R.id.title);
		tv.setTextColor(Color.parseColor("#FFFFFF"));
		tv.setTextSize(12);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine(false);
		
		tv.getLayoutParams().height = LayoutParams.MATCH_PARENT;
		tv.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hides the keyboard before validating. On failure the field shows the error and the
		// button stays enabled; on success the button is disabled until closeSearch re-enables it.
		case R.id.search:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
			if (searchValidation(searchText.getText().toString())) {
				setDisableSearchButton();
				searchFlag = true;
				refresh();
			}
			break;
		// Clears the text and any error, hides the bar, and reloads the unfiltered list only when
		// a search had been applied.
		case R.id.closeSearch:
			setEnableSearchButton();
			searchText.setText(null);
			searchText.setError(null);
			// hide the keyboard
			InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm1.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
			searchRelativeLayout.setVisibility(View.GONE);
			if (searchFlag) {
				searchFlag = false;
				refresh();
			}
			break;
		
		// This id belongs to slider_menu, which toggles the drawer.
		case R.id.refresh:
			if(drawer.isDrawerOpen(navDrawer)){
				drawer.closeDrawer(navDrawer);
			}
			else {
				drawer.openDrawer(navDrawer);
			}
			break;
		// Closes the drawer if it is open, shows the search bar, focuses the field and forces the
		// soft keyboard open.
		case R.id.searchTitle:
			if(drawer.isDrawerOpen(navDrawer)){
				drawer.closeDrawer(navDrawer);
			}
			searchRelativeLayout.setVisibility(View.VISIBLE);
			searchText.requestFocusFromTouch();
			searchText.setError(null);
			InputMethodManager inputMethodManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			inputMethodManager.toggleSoftInputFromWindow(searchText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
			break;

		default:
			break;
		}
	}
	
	
	
	@Override
	public void onBackPressed() {
		// Back closes an open drawer first, then returns to the Live tab, and finishes only when
		// already on Live.
		if(drawer.isDrawerOpen(navDrawer)){
			drawer.closeDrawer(navDrawer);
		}
		else {
			if (tabHost.getCurrentTab() != 0) {
				tabHost.setCurrentTab(0);
			} else {
				finish();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The menu key toggles the drawer, and the event still goes on to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_MENU) {
	        if(drawer.isDrawerOpen(navDrawer)){
	        	drawer.closeDrawer(navDrawer);
	        }else {
		        drawer.openDrawer(navDrawer);
	        }
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Keys are case-sensitive ("live", "Future", "Archive"); a missing or empty value shows "0",
	 * and a null object changes nothing. For example, {"live":"3"} gives the Live tab "(3)" and
	 * the other two "(0)".
	 */
	public void setAllTabCount(JSONObject jsonObject) {
		if (jsonObject != null) {
			String liveCount = "0";
			String futureCount = "0";
			String archiveCount = "0";
			if (!TextUtils.isEmpty(jsonObject.optString("live"))) {
				liveCount = jsonObject.optString("live");
			}
			if (!TextUtils.isEmpty(jsonObject.optString("Future"))) {
				futureCount = jsonObject.optString("Future");
			}
			if (!TextUtils.isEmpty(jsonObject.optString("Archive"))) {
				archiveCount = jsonObject.optString("Archive");
			}
			isFreshLoad = true;
			setTabCount(0, liveCount);
			setTabCount(1, futureCount);
			setTabCount(2, archiveCount);

		}
	}

	private void setTabCount(int tabNo, String tabCount) {
		// tabNo indexes both the tab widget children and Constants.TAB_ARRAY_OPEN, so it must be 0
		// to 2 in the order the tabs were added. The count goes on a second line in brackets.
		TextView tv = (TextView) tabHost.getTabWidget().getChildAt(tabNo)
				.findViewById(android.R.id.title);
		tv.setText(Constants.TAB_ARRAY_OPEN[tabNo] + "\n" + "(" + tabCount
				+ ")");

	}

	public void setDisableSearchButton() {
		search.setEnabled(false);
	}

	public void setEnableSearchButton() {
		search.setEnabled(true);
	}

	public void refresh() {
		// The fragment is looked up by the current tab's tag, and the cast at each index must
		// match the class added for that tab in onCreate. A null result, when the fragment is not
		// attached yet, skips the reload.
		int i = tabHost.getCurrentTab();
		if (i == 0) {
			SplashLiveAuctionListing splashLiveAuctionFragment = ((SplashLiveAuctionListing) getSupportFragmentManager()
					.findFragmentByTag(tabHost.getCurrentTabTag()));
			if (splashLiveAuctionFragment != null) {
				splashLiveAuctionFragment.refresh();
			}
		} else if (i == 1) {
			SplashFutureAuctionListing splashFutureAuctionFragment = ((SplashFutureAuctionListing) getSupportFragmentManager()
					.findFragmentByTag(tabHost.getCurrentTabTag()));
			if (splashFutureAuctionFragment != null) {
				splashFutureAuctionFragment.refresh();
			}
		} else if (i == 2) {
			SplashArchiveAuctionListing splashArchiveAuctionFragment = ((SplashArchiveAuctionListing) getSupportFragmentManager()
					.findFragmentByTag(tabHost.getCurrentTabTag()));
			if (splashArchiveAuctionFragment != null) {
				splashArchiveAuctionFragment.refresh();
			}
		}

	}
	/**
	 * Returns a single space when the field has no error. When an error is shown it also sets
	 * searchFlag to true as a side effect.
	 */
	public String getSearchError() {
		String searchError;
		searchError = " ";
		if (searchText.getError() != null && !TextUtils.isEmpty(searchText.getError().toString())) {
			searchFlag = true;
			searchError = searchText.getError().toString();
		}
		return searchError;
	}
	public String getSearchString() {
		return searchText.getText().toString();
	}
	@Override
	public void onTabChanged(String tabId) {
		setTextView();
				for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
					tabHost.getTabWidget().getChildAt(i)
							.setBackgroundResource(R.drawable.tabcolor);
				}
				tabHost.getCurrentTabView().setBackgroundResource(
						R.drawable.tabselectcolor);
		
	}
/**
 * The input is trimmed first. Blank input clears the field and shows the blank error; more than
 * 100 trimmed characters shows the length error; anything else goes to searchVal. For example, "
 * " trims to empty and is rejected.
 */
public boolean searchValidation(String search) {
		
		boolean flag = true;
		searchText.setError(null);
		search = search.trim();
		if (TextUtils.isEmpty(search)) {
			searchText.setText("");
			searchText.setError(getString(R.string.search_text_blank));
			searchText.requestFocus();
			flag = false;
		}
		else if (search.length() > 100) {
			
			searchText.setError(getString(R.string.search_text_length));
			searchText.requestFocus();
			flag = false;
		}else if(!searchVal(search)){
			flag = false;
		}
		return flag;
	}

	
	
	/**
	 * Validation.HasSpecialCharacter decides what counts as special. A one-character special-only
	 * input is always rejected, and a longer one passes only if every character is in
	 * specCharVal's allowed set.
	 */
	private boolean searchVal(String search) {
		boolean flag=true;
		if(search.length() == 1 && Validation.HasSpecialCharacter(search)){
			flag = false;
			searchText.setError(getString(R.string.search_text_sp_only_one));
			searchText.requestFocus();
		}
		if(search.length() > 1 && Validation.HasSpecialCharacter(search)){
			if(!specCharVal(search)){
				flag = false;
				searchText.setError(getString(R.string.search_text_sp_char));
				searchText.requestFocus();
			}
		}
		
		return flag;
	}
	/**
	 * Allowed characters are letters, digits, * ( ) & _ - . , and space. For example, "a-b (x)"
	 * passes, while "a@b" fails at '@'.
	 */
	private boolean specCharVal(String search) {
		for (int i = 0; i < search.length(); i++) {
			char c = search.charAt(i);
			if(Character.isLetterOrDigit(c) || c=='*' || c=='(' || c==')' || c=='&' || c=='_' || c==' ' || c=='-' || c=='.' || c==','){
				continue;
			}else {
				return false;
		}
		}
		return true;
	}
	
	/**
	 * Each entry is {label, drawable id}, and the list order fixes the drawer positions the item
	 * click handler checks.
	 */
	private List<Object[]> getNavigationList() {
		navigationList=new ArrayList<Object[]>();
		Object[] objects={getString(R.string.login), R.drawable.login};
		navigationList.add(objects);
		objects=new Object[]{getString(R.string.registration), R.drawable.registration};
		navigationList.add(objects);
		objects=new Object[]{"Call us", R.drawable.call};
		navigationList.add(objects);
		objects=new Object[]{"Mail us", R.drawable.mail};
		navigationList.add(objects);
		objects=new Object[]{getString(R.string.right_version), R.drawable.info};
		navigationList.add(objects);
		return navigationList;
	}
	
	private void mail() {
		// The message/rfc822 type with a chooser lets the user pick an email app; the recipient
		// comes from the email_id string resource.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { getResources().getString(R.string.email_id) });
		emailIntent.setType("message/rfc822");
		startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
	}
		
		private void callUs() {
			// CALL_US and CALL_US_DISPLAY are read as parallel arrays: the dialog shows the
			// display text, and the number at the same index is dialed.
			final CharSequence items[] = Constants.CALL_US;
			final CharSequence displayItems[] = Constants.CALL_US_DISPLAY;
			AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
			builder.setTitle("Support:");
			builder.setItems(displayItems, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int item) {
			   
			        // ACTION_DIAL only opens the dialer with the number filled in and does not
			        // place the call.
			        Intent callIntent = new Intent(Intent.ACTION_DIAL);
			        callIntent.setData(Uri.parse("tel:" + items[item]));
			        startActivity(callIntent);
			    }
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
}
