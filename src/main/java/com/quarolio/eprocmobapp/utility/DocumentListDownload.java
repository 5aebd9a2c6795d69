/*
 * Fetches the document list of one auction and, when documents exist, opens the listing screen
 * with that auction's details. The constructor stores the details and immediately starts the
 * fetch, so creating an instance is the whole call; when offline it shows an alert instead. The
 * request runs on a background thread. The progress bar and every outcome are handled on the UI
 * thread: session expiry, server message, no documents, listing screen, and parse or network
 * error.
 */
package com.quarolio.eprocmobapp.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quarolio.eprocmobapp.auctiontiger.DocumentListing;
import com.quarolio.eprocmobapp.auctiontiger.R;
import com.quarolio.eprocmobapp.bean.AuctionBean;
import com.quarolio.eprocmobapp.networkutil.NetworkUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentListDownload {

	private String department;
	private String auctionNo;
	private String auctionBrief;
	private ProgressBar progressBar;
	private String auctionId;
	private String domainName;
	private String clientId;
	private String eventType;
	private String startDate;
	private String endDate;
	private Activity activity;
	private String auctionAgree;
	private AuctionBean bean;

	public DocumentListDownload(Activity activity,String auctionId, String auctionNo,
			String auctionBrief, String department,String clientId, String eventType,
			String startDate, String endDate, String domainName,ProgressBar progressBar, String auctionAgree, 
			AuctionBean bean) {
		this.department = department;
		this.auctionNo = auctionNo;
		this.auctionBrief = auctionBrief;
		this.activity = activity;
		this.auctionId = auctionId;
		this.clientId = clientId;
		this.eventType = eventType;
		this.startDate = startDate;
		this.endDate = endDate;
		this.domainName = domainName;
		this.progressBar=progressBar;
		this.auctionAgree=auctionAgree;
		this.bean=bean;

	
		if(ConnectionStatus.isOnline(activity)){
			String	token = GetPreferences.getPreferences(activity, "token");
			// A missing or empty saved token becomes the literal "homepage", so a request is still
			// sent for a user with no stored session.
			if(TextUtils.isEmpty(token))
				token="homepage";		
			if (token != null) {
				// Order matters here: token, auctionId and clientId arrive as key[0], key[1] and
				// key[2]. With auctionId "12", clientId "7" and no token, the path becomes
				// webservice/documentList/12/7/homepage.
				new DocumentList().execute(token,auctionId,clientId);		
			}else {
				Validation.sendLogin(activity);
			}

		}else {
			AlertMessage.setAlert(activity, "Unable to Connect Internet, Please Check Your Internet Connection");
		}


	}

	private class DocumentList extends AsyncTask<String, Void, String>{


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {

				// A failure to show the bar, such as a null progressBar, is swallowed so the fetch
				// still runs.
				progressBar.setVisibility(View.VISIBLE);}
			catch (Exception e) {
			}
		}

		@Override
		protected String doInBackground(String... key) {
			NetworkUtility utility=new NetworkUtility();
			return utility.getHttps("webservice/documentList/"+key[1]+"/"+key[2]+"/"+key[0]);
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
				progressBar.setVisibility(View.GONE);}
			catch (Exception e) {
			} finally{
				progressBar.setVisibility(View.GONE);
			}
			// Null means a non-200 status, a timeout or a caught network error, and all of these
			// are reported as no internet.
			if(response!=null){
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					if(jsonObject!=null){
						// optString returns an empty string when the key is absent, so a missing
						// message falls through to the document array.
						String message = jsonObject.optString("message");
						// A "logout" message in any letter case is handled as an expired session
						// instead of being shown to the user.
						if(!TextUtils.isEmpty(message) && message.equalsIgnoreCase("logout")){
							Validation.sessionExpire(activity);
						}else if(!TextUtils.isEmpty(message)){
							Toast.makeText(activity.getApplicationContext(), message+" ", Toast.LENGTH_LONG).show();
						}else if (TextUtils.isEmpty(message)) {
							JSONArray jsonArray=jsonObject.optJSONArray("docArray");
							
							// An empty array and a missing docArray both show the no-documents
							// toast.
							if(jsonArray!=null&&jsonArray.length()==0){
								Toast.makeText(activity, 
										activity.getResources().getString(R.string.doc_no_found),
										Toast.LENGTH_LONG).show();

							}else if (jsonArray!=null&&jsonArray.length()>0) {
								Intent intent=new Intent(activity, DocumentListing.class);
								// The whole raw response is forwarded, not the parsed array,
								// together with the auction fields stored by the constructor.
								intent.putExtra("response", response);
								intent.putExtra("auctionId", auctionId);
								intent.putExtra("auctionNo", auctionNo);
								intent.putExtra("brief", auctionBrief);
								intent.putExtra("deptName", department);
								intent.putExtra("clientId", clientId);
								intent.putExtra("eventType", eventType);
								intent.putExtra("startDate", startDate);
								intent.putExtra("endDate", endDate);
								intent.putExtra("domainName", domainName);
								intent.putExtra("auctionAgree", auctionAgree);
								intent.putExtra("bean", bean);
								activity.startActivity(intent);

							}else if (jsonArray==null) {
								Toast.makeText(activity, 
										activity.getResources().getString(R.string.doc_no_found),
										Toast.LENGTH_LONG).show();
							}

						}

					}
				} catch (JSONException e) {
					// Malformed JSON is reported to the user as a network error.
					Toast.makeText(activity, 
							activity.getResources().getString(R.string.NETWORK_ERROR),
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}


			}else {
				Toast.makeText(activity, 
						activity.getResources().getString(R.string.NO_INTERNET),
						Toast.LENGTH_LONG).show();

			}
		}

	}

}
