/*
 * Shows one auction's details and sends the user on to bidding, agreement, documents or results.
 * getAuctionDetailList reads the intent extras into fields and decides which buttons show and what
 * they say. It then starts getAuctionDetail to fetch the notice; the JSON becomes parallel title
 * and value lists for AuctionDetailAdapter and also fills the id, number, brief and department
 * fields. onClick reads those fields and the button labels set earlier to pick an action, and
 * GetResult fetches results and opens a grand-total or item-wise result screen.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.application.Application_Main;
import com.quarolio.eprocmobapp.adapter.AuctionDetailAdapter;
import com.quarolio.eprocmobapp.bean.AuctionBean;
import com.quarolio.eprocmobapp.bean.AuctionManager;
import com.quarolio.eprocmobapp.bean.AuctionResultBean;
import com.quarolio.eprocmobapp.networkutil.NetworkUtility;
import com.quarolio.eprocmobapp.utility.ConnectionStatus;
import com.quarolio.eprocmobapp.utility.DocumentListDownload;
import com.quarolio.eprocmobapp.utility.GetPreferences;
import com.quarolio.eprocmobapp.utility.Validation;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks itself; onClick tells the five registered views apart by id.
 */
public class AuctionDetail extends Activity implements View.OnClickListener{

	private Button downloadDoc,result,liveResult;
	private ImageView titleLogo;
	private ListView listView;
	private View footerView;
	private ProgressBar progressBar;
	private TextView title;
	private AuctionBean bean;
	private int auctionStatus;
	
	/**
	 * Filled from intent extras, except stringAuctionNo, stringAuctionBrief and
	 * stringAuctionDepartment, which only the notice response sets; the response also overwrites
	 * stringAuctionId.
	 */
	private String stringAuctionId =null;
	private String stringAuctionNo =null;
	private String stringAuctionBrief =null;
	private String stringAuctionDepartment =null;
	private String stringClientId =null;
	private String stringisAgree =null;
	private String stringAutobid =null;
	private String stringBrief =null;
	private String stringDpt =null;
	private String stringDomainName =null;
	private String stringSDate =null;
	private String stringEDate =null;
	private String stringAucNo =null;
	private String stringEventType =null;
	private int type = 0;
	
	@Override
	protected void onStart() {
	    super.onStart();
	    
	    // Each time the screen becomes visible, sends a screen-view hit named "Auction Detail"
	    // through the app-wide tracker.
	    Tracker t = ((Application_Main)getApplication()).getTracker(Application_Main.TrackerName.APP_TRACKER);
        t.setScreenName("Auction Detail");
        t.send(new HitBuilders.AppViewBuilder().build());
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	          
	 }

	 @Override
	 protected void onStop() {
	    super.onStop();
	    // Pairs with reportActivityStart in onStart so analytics can measure how long the screen
	    // is shown.
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	 }
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, and the custom title layout can
		// only be applied if the request succeeded.
		boolean customTitle = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_auction_list_detail);
		if(customTitle){
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_normal); 
       }
		
		title = (TextView)findViewById(R.id.Title);
		titleLogo = (ImageView)findViewById(R.id.title_logo);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		listView = (ListView) findViewById(R.id.list_detail);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The footer is inflated without a parent and added before any adapter is set; older
		// Android versions reject addFooterView once an adapter is in place.
		footerView = inflater.inflate(R.layout.listview_footer, null, false);
		listView.addFooterView(footerView);
		
		downloadDoc = (Button)findViewById(R.id.next);
		result =(Button)findViewById(R.id.auctionResult);
		liveResult = (Button)findViewById(R.id.result);
		
		Intent intent = getIntent();
		
		// Runs before the click listeners are attached; it may already have swapped in the
		// no-internet layout or called finish.
		getAuctionDetailList(intent);
		
		downloadDoc.setOnClickListener(this);
		result.setOnClickListener(this);
		title.setOnClickListener(this);
		titleLogo.setOnClickListener(this);
		liveResult.setOnClickListener(this);
		
	}
	
	 @Override
		protected void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
	    	// Reloads everything from the new intent, so a reused instance shows the auction it
	    	// was sent to, not the first one.
	    	getAuctionDetailList(intent);
		}
	
	private void getAuctionDetailList(Intent intent){
		
		 // The bean is passed on unchanged to DocumentListDownload, AuctionAgree and ManualBid.
		 bean = (AuctionBean)intent.getSerializableExtra("bean");
		 stringAuctionId =intent.getStringExtra("auctionId");
		 stringClientId =intent.getStringExtra("clientId");
		 stringAutobid = intent.getStringExtra("isAutobid");
		 stringisAgree = intent.getStringExtra("isIagree");
		 stringBrief = intent.getStringExtra("brief");
		 stringDpt = intent.getStringExtra("deptName");
		 stringDomainName = intent.getStringExtra("domainName");
		 stringSDate = intent.getStringExtra("startDate");
		 stringEDate = intent.getStringExtra("endDate");
		 stringAucNo = intent.getStringExtra("auctionNo");
		 stringEventType = intent.getStringExtra("eventType");
		 type = intent.getIntExtra("type", 0);
		 
		 // Status 0 when the extra is absent, which hides both result and liveResult.
		 auctionStatus = intent.getIntExtra("auctionStatus", 0);
		 String isAutoBidDone = intent.getStringExtra("isAutoBidDone");
		 String isMobABAllow = intent.getStringExtra("isMobABAllow");
		 
		 // Example: status 3 with type 5 and isMobABAllow "1" shows liveResult labelled "Bid";
		 // with isMobABAllow "0" it is hidden; with type 6 it reads "Result"; other cases keep the
		 // layout's own label.
		 if(auctionStatus == 3 || auctionStatus == 5 || type == 5 || type == 6){
		    if(type == 5 && !TextUtils.isEmpty(isMobABAllow) && isMobABAllow.equals("1")){
		    	liveResult.setText("Bid");
		    	liveResult.setVisibility(View.VISIBLE);
		    }else if(type == 5 && !TextUtils.isEmpty(isMobABAllow) && isMobABAllow.equals("0")){
		    	liveResult.setVisibility(View.GONE);
		    }else if(type == 6){
		    	liveResult.setText("Result");
		    	liveResult.setVisibility(View.VISIBLE);
		    }else{
		       liveResult.setVisibility(View.VISIBLE);
		    }
		 }else{	  
		      liveResult.setVisibility(View.GONE);
		 }
		 
		 // The result button is shown for status 2 only; the autobid block below may hide it again
		 // or relabel it.
		 if(auctionStatus == 2){
		    result.setVisibility(View.VISIBLE);
		 }else{
		 	result.setVisibility(View.GONE);
		 }
		 
		 String token = GetPreferences.getPreferences(getApplicationContext(), "token");
		 
		 // With no stored token, "homepage" fills the last path segment, so the notice request
		 // becomes webservice/notice/<auctionId>/<clientId>/homepage.
		 if(TextUtils.isEmpty(token)){
		   token = "homepage";
		 }
		 
		 
		 if(ConnectionStatus.isOnline(getApplicationContext())){
			 if(token != null){
				 
					new getAuctionDetail().execute(new String[]{stringAuctionId,stringClientId,token});
			 }else{
				 	Intent in = new Intent(AuctionDetail.this, MainActivity.class);
				 	in.putExtra("auctionId", stringAuctionId);
				 	in.putExtra("clientId", stringClientId);
					startActivity(in);
					finish();
				 }
		 }else{
		 	// Offline, the whole layout is replaced by the no-internet page, but the button setup
		 	// below still runs on the old views.
		 	setContentView(R.layout.error_no_internet_page);
		 }
		
		if(stringAutobid !=null && stringisAgree != null && auctionStatus == 2){
			if(stringAutobid.equalsIgnoreCase("true") && stringisAgree.equalsIgnoreCase("false")){
			   	 result.setText("Manual bid");
			   	 // Orange marks that an auto bid has been done; a missing value or "0" keeps the
			   	 // normal list style.
			   	 if(isAutoBidDone == null || isAutoBidDone.equals("0")){
					  result.setBackgroundResource(R.drawable.list_button);
				   }else{
					   result.setBackgroundResource(R.drawable.orange_button);  
				   }
			}else if(stringAutobid.equalsIgnoreCase("false") && stringisAgree.equalsIgnoreCase("true")){
				 result.setText("I agree");
				 if(type == 1){
					 liveResult.setVisibility(View.GONE);
				 }
			}else{
				result.setVisibility(View.GONE);
			}
		}else{
			result.setVisibility(View.GONE);
		}
		
		// Without a domain name the document button is hidden.
		if(stringDomainName == null){
		    downloadDoc.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Fetches the auction notice off the UI thread and hands the JSON to the outer
	 * getAuctionDetail method on the UI thread.
	 */
	private class getAuctionDetail extends AsyncTask<String, Void, String> {
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				// Guarded because the error layouts swapped in by setContentView may have replaced
				// the view this points to.
				progressBar.setVisibility(View.VISIBLE);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String jsonStr = null;
			if(!isCancelled()){
				// params are auction id, client id and token, in that order, joined into the
				// request path.
				jsonStr =  new NetworkUtility().getHttps("webservice/notice/"+params[0]+"/"+params[1]+"/"+params[2]);	
			}	
			return jsonStr;
		}


		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			
			// A null body means the request failed, so the network error page replaces the screen;
			// a body that is not valid JSON only shows a toast.
			if(result !=null){
				try {
					getAuctionDetail(result);
					
				} catch (JSONException e) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
				
			}else{
				
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG).show();
				setContentView(R.layout.error_network_page);
			}
			try{
				// Hidden after success and after failure alike.
				progressBar.setVisibility(View.GONE);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	
	/**
	 * Turns the notice JSON into rows: each field that is present adds one title and one value at
	 * the same index of the two lists. A field is skipped when its JSON value is null, which
	 * optString returns as the text "null"; a key that is missing gives an empty string and still
	 * adds a row. Throws JSONException when the body is not a JSON object.
	 */
	private void getAuctionDetail(String result) throws JSONException{
		
		List<String> listData = new ArrayList<String>();
		List<String> listTitle = new ArrayList<String>();
		JSONObject jsonObject = new JSONObject(result);
	
		if(jsonObject !=null){
			
			String message = jsonObject.optString("message");
			// A "logout" message ends the session; any other non-empty message is shown as a toast
			// and no details are listed.
			if(!TextUtils.isEmpty(message) && message.equalsIgnoreCase("logout")){
				Validation.sessionExpire(AuctionDetail.this);
			}else if(!TextUtils.isEmpty(message)){
					Toast.makeText(getApplicationContext(), message + " ", Toast.LENGTH_LONG).show();
				
			}else if(TextUtils.isEmpty(message)){
				
			// A missing or empty noticeArray is treated the same way as a network error.
			JSONArray jsonArray = jsonObject.optJSONArray("noticeArray");
			
			if(jsonArray != null && jsonArray.length() > 0){
			
				for(int i = 0; i < jsonArray.length(); i++){
					
					JSONObject object = jsonArray.getJSONObject(i);
					
					// Overwrites the id taken from the intent, and sets the number, brief and
					// department that the document button needs later.
					stringAuctionId = object.optString("auctionid");
					if(!stringAuctionId.equals("null")){
						listTitle.add("Auction ID");
						listData.add(stringAuctionId);	
					}
					
					stringAuctionNo = object.optString("auctionno");
					if(!stringAuctionNo.equals("null")){
						listTitle.add("Auction no");
						listData.add(stringAuctionNo);
					}
					
					stringAuctionDepartment = object.optString("deptname");
					if(!stringAuctionDepartment.equals("null")){
				        // The department is labelled by variant: "forward" gives "Seller",
				        // "reverse" gives "Buyer", and anything else gives "Department".
				        if((object.optString("variant")).equalsIgnoreCase("forward")){
				        	listTitle.add("Seller");
				        	listData.add(stringAuctionDepartment);
				        }else if((object.optString("variant")).equalsIgnoreCase("reverse")){
				        	listTitle.add("Buyer");
						    listData.add(stringAuctionDepartment);
				        }else{
				        	listTitle.add("Department");
						    listData.add(stringAuctionDepartment);
				        }	
					}	
					
					stringAuctionBrief = object.optString("brief");
					if(!stringAuctionBrief.equals("null")){
						listTitle.add("Auction brief");
						listData.add(stringAuctionBrief);
					}
					
					String stringDepartmentOfficial = object.optString("officerName");
					if(!stringDepartmentOfficial.equals("null")){
						listTitle.add("Officer");
						listData.add(stringDepartmentOfficial);
					}
					String stringAuctionVariant = object.optString("variant");
					if(!stringAuctionVariant.equals("null")){
						listTitle.add("Auction Variant");
						listData.add(stringAuctionVariant);
					}
					
					String stringAuctionType = object.optString("auctiontype");
					if(!stringAuctionType.equals("null")){
						listTitle.add("Auction Type");
						listData.add(stringAuctionType);
					}
					
					String stringBiddingType = object.optString("biddingtype");
					if(!stringBiddingType.equals("null")){
						listTitle.add("Bidding type");
						listData.add(stringBiddingType);
					}
					
					String stringBaseCurrency = object.optString("aucBaseCurrencyName");
					if(!stringBaseCurrency.equals("null")){
						listTitle.add("Base currency");
						listData.add(stringBaseCurrency);
					}
					
					String stringAuctionResult = object.optString("aucResult");
					if(!stringAuctionResult.equals("null")){
						listTitle.add("Bid submission for");
						listData.add(stringAuctionResult);
					}
					
					String stringItemWiseTimeRequires = object.optString("isItemWiseTime");
					// Item-wise timing is listed only when results are collected per line item;
					// for example, aucResult "Each line item" with isItemWiseTime "Yes" adds the
					// row.
					if(!stringItemWiseTimeRequires.equals("null") && stringAuctionResult.equalsIgnoreCase("Each line item")){
						listTitle.add("Item wise time requires");
						listData.add(stringItemWiseTimeRequires);
					}
					
					String stringAutoExtensionRequires = object.optString("isExtensionRequire");
					if(!stringAutoExtensionRequires.equals("null")){
						listTitle.add("Auto extension requires");
						listData.add(stringAutoExtensionRequires);
					}
					
					String stringAutoExtensionMode = object.optString("extMode");
					if(!stringAutoExtensionMode.equals("null")){
						listTitle.add("Auto extension mode");
						listData.add(stringAutoExtensionMode);
					}
					
					String stringTotalExt = object.optString("TotalExt");
					// Listed only when the key is present and the extension mode is not JSON null;
					// unlike the other fields, an empty value is also skipped.
					if(!TextUtils.isEmpty(stringTotalExt) && !stringAutoExtensionMode.equals("null")){
						listTitle.add("Total extension");
						listData.add(stringTotalExt);
					}
					
					String stringExtendsWhen = object.optString("extendWhen");
					// The extend-when and extend-by minutes are listed only when auto extension is
					// "yes", ignoring case.
					if(!stringExtendsWhen.equals("null")&& stringAutoExtensionRequires.equalsIgnoreCase("yes")){
						listTitle.add("Extends when (minutes)");
						listData.add(stringExtendsWhen);
					}
					
					String stringExtendsBy = object.optString("extendBy");
					if(!stringExtendsBy.equals("null")&& stringAutoExtensionRequires.equalsIgnoreCase("yes")){
						listTitle.add("Extends by (minutes)");
						listData.add(stringExtendsBy);
					}
					
					String stringAccess = object.optString("auctionMode");
					if(!stringAccess.equals("null")){
						listTitle.add("Bidding access");
						listData.add(stringAccess);
					}
					
					String stringDecrementType = object.optString("incDecType");
					if(!stringDecrementType.equals("null")){
					    // Forward auctions show bids rising, so the same field is labelled
					    // increment, and every other variant decrement.
					    if( stringAuctionVariant != null && stringAuctionVariant.equalsIgnoreCase("forward")){
					    	listTitle.add("Increment type");
					    	listData.add(stringDecrementType);
					    }else{	
					    	listTitle.add("Decrement type");
					    	listData.add(stringDecrementType);
					    }	
					}	
					
					String stringDecrementInMultiples = object.optString("incDecInMultiple");
					if(!stringDecrementInMultiples.equals("null")){
					    if( stringAuctionVariant != null && stringAuctionVariant.equalsIgnoreCase("forward")){
					    	listTitle.add("Increment in multiples");
					    	listData.add(stringDecrementInMultiples);
					    }else{
					    	listTitle.add("Decrement in multiples");
						    listData.add(stringDecrementInMultiples);
					    }	
					}
					
					String stringFirstBidAcceptance = object.optString("firstBidCond");
					if(!stringFirstBidAcceptance.equals("null")){
						listTitle.add("First bid acceptance condition");
						listData.add(stringFirstBidAcceptance);
					}
					
					// The lists keep growing across array entries, so each pass replaces the
					// adapter with one that holds every entry read so far.
					AuctionDetailAdapter adapter = new AuctionDetailAdapter(getApplicationContext(), listTitle, listData);
					listView.setAdapter(adapter);
				}
			}else{
				
				// Replaces the whole layout, so the list and buttons are no longer shown.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG).show();
				setContentView(R.layout.error_network_page);
			
			 }
		   }
		}
	}



	
	@Override
	public void onClick(View v) {

		Intent in;
		switch (v.getId()) {
		// The document download needs fields set by a successful notice load, so nothing happens
		// before one finishes.
		case R.id.next:
			
			   if(ConnectionStatus.isOnline(getApplicationContext())){
				   if(stringAuctionId != null && stringAuctionNo != null && stringAuctionBrief != null && stringAuctionDepartment != null){
	                       
					   // The constructor call alone starts the download; the object is not kept.
					   new DocumentListDownload(AuctionDetail.this, stringAuctionId, stringAuctionNo, 
				     			stringAuctionBrief, stringAuctionDepartment, stringClientId, stringEventType, stringSDate, stringEDate, 
				    			stringDomainName, progressBar,stringisAgree,bean);
				 }	       
			     }else{
			     	Toast.makeText(getApplicationContext(), getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_LONG).show();    	
			     }
			
			break;
		case R.id.auctionResult:
		   // The label set in getAuctionDetailList decides the action, so a label change there
		   // must match the strings tested here.
		   String buttonText = result.getText().toString();
		   
		   if(buttonText != null){
			 if(buttonText.equalsIgnoreCase("I agree")){
				  
			 if(ConnectionStatus.isOnline(AuctionDetail.this)){
				 // Checks stringAucNo, the number from the intent, which is the one passed on; the
				 // agreement screen replaces this one.
				 if(stringAuctionId != null && stringAucNo != null){
					  in = new Intent(AuctionDetail.this, AuctionAgree.class);
					  in.putExtra("auctionId", stringAuctionId);
				      in.putExtra("auctionNo", stringAucNo);
				      in.putExtra("eventType", stringEventType);
				      in.putExtra("deptName", stringDpt);
				      in.putExtra("startDate", stringSDate);
				      in.putExtra("endDate", stringEDate);
				      in.putExtra("brief", stringBrief);
				      in.putExtra("domainName", stringDomainName);
				      in.putExtra("clientID", stringClientId);
				      in.putExtra("bean", bean);	  
					  startActivity(in);
					  finish();
				 }
			 }else{
			      
				  Toast.makeText(getApplicationContext(), getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_LONG).show();
			     }
			 
			}else if(buttonText.equalsIgnoreCase("Manual bid")){
				
			     if(ConnectionStatus.isOnline(AuctionDetail.this)){
					 // Only the bean is passed to ManualBid, and this screen stays on the back
					 // stack.
					 if(stringAuctionId != null && stringAuctionNo != null && stringClientId != null){
						  in = new Intent(AuctionDetail.this, ManualBid.class);
						  in.putExtra("bean",bean);
						  startActivity(in);
					 }
				 }else{
				      
					  Toast.makeText(getApplicationContext(), getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_LONG).show();
				     }
			
			 }else if(buttonText.equalsIgnoreCase("Result")){
			
				 
				    String token = GetPreferences.getPreferences(AuctionDetail.this, "token");
					 
				    if(ConnectionStatus.isOnline(AuctionDetail.this)){
					 if(token != null){
				 
						 if(stringAuctionId != null && stringAuctionNo != null && stringBrief != null && stringDpt != null){
			                   
							    // Parameter order is id, token, number, brief, department;
							    // GetResult reads them back by that position.
							    new GetResult().execute(new String[]{stringAuctionId,token,stringAuctionNo, stringBrief, stringDpt});
						   }	  
					 }else{
						 
					 	    Validation.sendLogin(AuctionDetail.this);
						} 
				
				     }else{
					
				    	Toast.makeText(getApplicationContext(), getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_LONG).show();
				      }
				 
			 	} 
		    }
			
		   break;
		case R.id.result:
			    // A stored token is required; without one the user is sent to log in, and the Bid
			    // path skips the connection check.
			    String token = GetPreferences.getPreferences(AuctionDetail.this, "token");
			    // "Bid" (type 5, mobile auto bid allowed) opens bidding as the list's Bid button does.
			    if(liveResult.getText().toString().equalsIgnoreCase("Bid")){
			    	if(token != null){
			    		in = new Intent(AuctionDetail.this, ManualBid.class);
			    		in.putExtra("bean", bean);
			    		startActivity(in);
			    	}else{
			    		Validation.sendLogin(AuctionDetail.this);
			    	}
			    	break;
			    }
				 
			    // Same result lookup as the "Result" label on the other button.
			    if(ConnectionStatus.isOnline(AuctionDetail.this)){
				 if(token != null){
			 
					 if(stringAuctionId != null && stringAuctionNo != null && stringBrief != null && stringDpt != null){
		                   
						    new GetResult().execute(new String[]{stringAuctionId,token,stringAuctionNo, stringBrief, stringDpt});
					   }	  
				 }else{
					 
				 	    Validation.sendLogin(AuctionDetail.this);
					} 
			
			     }else{
				
			    	Toast.makeText(getApplicationContext(), getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_LONG).show();
			      }
		   break;
		case R.id.title_logo:	
			// The title text and the logo both just close this screen.
			finish();
		   break;	
		case R.id.Title:
			finish();
			break;
		default:
			break;
		}
	}
	
	


	/**
	 * Fetches the auction result and opens a result screen; the request fields are copied in
	 * doInBackground so onPostExecute can forward them.
	 */
	private class GetResult extends AsyncTask<String, Void, String>{
		
		String auctionID,auctionNo,auctionBrief,auctionDeptname;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				progressBar.setVisibility(View.VISIBLE);
			}catch (Exception e) {
			}
		}

		@Override
		protected String doInBackground(String... params) {
			
			auctionID = params[0];
			auctionNo = params[2];
			auctionBrief= params[3];
			auctionDeptname = params[4];
			String jsonStr = null;
		
			if(!isCancelled()){
			   // Only the auction id and the token go into the request path; the other parameters
			   // are used only to fill the next screen's extras.
			   jsonStr =  new NetworkUtility().getHttps("webservice/auctionResult/"+params[0]+"/"+params[1]);
			}
			
			return jsonStr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			try{
				// Hidden before the response is handled, so every path below runs with the spinner
				// already gone.
				progressBar.setVisibility(View.GONE);
			}catch (Exception e) {
			}
			JSONArray jsonArray = null;
			// When parsing fails or a message is present, jsonArray stays null, so none of the
			// branches below opens a screen and only the toast from here is shown.
			if(result !=null){
				try {
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.optString("message");
					if(!TextUtils.isEmpty(message) && message.equalsIgnoreCase("logout")){
						Validation.sessionExpire(AuctionDetail.this);
					}else if(!TextUtils.isEmpty(message)){
							Toast.makeText(getApplicationContext(), message + " ", Toast.LENGTH_LONG).show();
						
					}else if(TextUtils.isEmpty(message)){
						
						jsonArray = jsonObject.optJSONArray("resultArray");
				   }
				} catch (JSONException e) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
				
			}
			
			if(result == null){
				
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG).show();
				
			}else if(jsonArray != null && jsonArray.length()==0){
				
				// An empty resultArray means there is nothing to show yet, which differs from a
				// failed request.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.result_no_found), Toast.LENGTH_LONG).show();
			}else if(result !=null && jsonArray != null && jsonArray.length() > 0){
				Intent in;
				List<AuctionResultBean> list = new ArrayList<AuctionResultBean>();
			    // AuctionManager fills the list from the array text; the check below reads only
			    // the first entry.
			    list = new AuctionManager().getResult(list, jsonArray.toString());	
			   // item number "0" marks a grand-total result rather than an item-wise one
			   if(list.get(0).getItemNo().equals("0")){
				   
				   in = new Intent(AuctionDetail.this, AuctionGrandResult.class);
		           // The grand-total screen gets the first entry's rank, bid, currency and H1/L1
		           // price as extras; the item-wise screen gets the raw response to parse itself.
		           in.putExtra("auctionId", auctionID);
		           in.putExtra("auctionNo", auctionNo);
		           in.putExtra("auctionBrief", auctionBrief);
		           in.putExtra("auctionDept", auctionDeptname);
				   in.putExtra("eventType", stringEventType);
				   in.putExtra("deptName", stringDpt);
				   in.putExtra("startDate", stringSDate);
				   in.putExtra("endDate", stringEDate);
				   in.putExtra("domainName", stringDomainName);
				   in.putExtra("clientId", stringClientId);
				   in.putExtra("rank", list.get(0).getRank());
				   in.putExtra("bidAmount", list.get(0).getBidderBidPrice());
				   in.putExtra("currency", list.get(0).getCurrency());
				   in.putExtra("h1L1Amount", list.get(0).getH1L1Price());
		           startActivity(in);
			   }else{
				   in = new Intent(AuctionDetail.this, AuctionItemResult.class);
				   in.putExtra("auctionId", auctionID);
		           in.putExtra("auctionNo", auctionNo);
		           in.putExtra("auctionBrief", auctionBrief);
		           in.putExtra("auctionDept", stringDpt);
				   in.putExtra("eventType", stringEventType);
				   in.putExtra("startDate", stringSDate);
				   in.putExtra("endDate", stringEDate);
				   in.putExtra("domainName", stringDomainName);
				   in.putExtra("clientId", stringClientId);
				   in.putExtra("result", result);
				   startActivity(in);
			   }   
		   } 
		}
	}
	

}
