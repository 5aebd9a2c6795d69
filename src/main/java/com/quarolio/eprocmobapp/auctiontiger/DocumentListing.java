package com.quarolio.eprocmobapp.auctiontiger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.Application_Main;
import com.quarolio.eprocmobapp.adapter.DocumentListAdapter;
import com.quarolio.eprocmobapp.bean.AuctionBean;
import com.quarolio.eprocmobapp.bean.DocumentBean;
import com.quarolio.eprocmobapp.bean.DocumentManager;
import com.quarolio.eprocmobapp.utility.AuctionFieldShowHide;
import com.quarolio.eprocmobapp.utility.ConnectionStatus;
import com.quarolio.eprocmobapp.utility.GetPreferences;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

public class DocumentListing extends Activity implements OnClickListener {
	private DocumentListAdapter adapter;
	private ListView listView;
	private AuctionBean bean;
	/**
	 * Auction id and client id are kept for the adapter and for the detail view that opens from
	 * the show/hide text.
	 */
	private String stringAuctionId, clientId, auctionAgree;
	private TextView sDate, eDate, auctionNo, deptName, auctionBrief, auctionId,
			title, showHide;
	private View footerView;

	private List<DocumentBean> listDocumentBeans;

	private ImageView titleLogo;

	@Override
	protected void onStart() {
		// Sends one screen-view hit each time the screen becomes visible; reportActivityStart is
		// paired with reportActivityStop in onStop.
		super.onStart();
		// Get tracker.
		Tracker t = ((Application_Main) getApplication())
				.getTracker(Application_Main.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("Document Listing");
		// Send a screen view.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView; the custom title layout is
		// applied only if the request succeeded.
		boolean customTitle = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_document);
		if (customTitle == true) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.titlebar_normal);
		}

		title = (TextView) findViewById(R.id.Title);
		titleLogo = (ImageView) findViewById(R.id.title_logo);
		listView = (ListView) findViewById(R.id.listViewDocument);
		Intent intent = getIntent();
		String response = intent.getStringExtra("response");
		stringAuctionId = intent.getStringExtra("auctionId");
		clientId = intent.getStringExtra("clientId");
		bean = (AuctionBean) intent.getSerializableExtra("bean");
		final String stringAuctionNo = intent.getStringExtra("auctionNo");
		final String stringEvent = intent.getStringExtra("eventType");
		final String stringDept = intent.getStringExtra("deptName");
		final String stringBrief = intent.getStringExtra("brief");
		final String stringSDate = intent.getStringExtra("startDate");
		final String stringEDate = intent.getStringExtra("endDate");
		final String stringDomainName = intent.getStringExtra("domainName");
		// Holds the same extra as clientId, as a final local for the click listener below.
		final String stringClientId = intent.getStringExtra("clientId");
		auctionAgree = intent.getStringExtra("auctionAgree");
		auctionId = (TextView) findViewById(R.id.auctionID);
		auctionNo = (TextView) findViewById(R.id.auctionNoList);
		deptName = (TextView) findViewById(R.id.departmentName);
		auctionBrief = (TextView) findViewById(R.id.auctionBrief);
		sDate = (TextView) findViewById(R.id.startDate);
		eDate = (TextView) findViewById(R.id.endDate);
		showHide = (TextView) findViewById(R.id.show_text);
		// The auction number and id lines are filled only when both extras exist; otherwise the
		// layout's own text stays.
		if (stringAuctionId != null && stringAuctionNo != null) {
			auctionNo.setText(Html.fromHtml("Auction No : "));
			auctionNo.append(Html.fromHtml(stringAuctionNo));
			auctionId.setText(Html.fromHtml("AID : "));
			// Concatenating with a space turns the parsed id into a plain String before it is
			// appended.
			auctionId.append(Html.fromHtml(stringAuctionId) + " ");

		}
		// All six extras must be present; if any is missing, the whole department, brief and date
		// block keeps its layout defaults.
		if (stringEvent != null && stringDomainName != null && stringDept != null
				&& stringSDate != null && stringEDate != null
				&& stringBrief != null) {
			deptName.setText(Html.fromHtml(stringDomainName + "/" + stringDept));
			auctionBrief.setText(Html.fromHtml(stringBrief));
			sDate.setText(Html.fromHtml("Start date : "));
			sDate.append(Html.fromHtml(stringSDate));
			eDate.setText(Html.fromHtml("End date : "));
			eDate.append(Html.fromHtml(stringEDate));
		}
		listDocumentBeans = new DocumentManager().getDocumentList(response);
		// With no documents, neither the adapter nor the agree footer is set up.
		if (listDocumentBeans != null && listDocumentBeans.size() > 0) {
			// The agree footer needs the flag to equal "true", ignoring case, and a non-empty
			// stored token.
			if (TextUtils.isEmpty(auctionAgree) == false) {
				if (auctionAgree.equalsIgnoreCase("true")) {
					String tokenID = GetPreferences.getPreferences(
							getApplicationContext(), "token");
					if (TextUtils.isEmpty(tokenID) == false) {
						LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						footerView = inflater.inflate(
								R.layout.document_footer_view, null);
						// The footer is added before setDocumentList sets the adapter; older
						// ListView versions accept footers only in that order.
						listView.addFooterView(footerView);
						Button iAgree = (Button) footerView.findViewById(R.id.i_aggree);
						iAgree.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								boolean online = ConnectionStatus
										.isOnline(getApplicationContext());
								// When offline, a toast is shown and the user stays on this
								// screen.
								if (online == true) {
									Intent intent = new Intent(
											DocumentListing.this,
											AuctionAgree.class);
									intent.putExtra("auctionId",
											stringAuctionId);
									intent.putExtra("auctionNo", stringAuctionNo);
									intent.putExtra("eventType", stringEvent);
									intent.putExtra("deptName", stringDept);
									intent.putExtra("brief", stringBrief);
									intent.putExtra("startDate", stringSDate);
									intent.putExtra("endDate", stringEDate);
									intent.putExtra("domainName",
											stringDomainName);
									// The client id is sent under the key "clientID".
									intent.putExtra("clientID", stringClientId);
									intent.putExtra("bean", bean);
									startActivity(intent);
									// Finishing means the back button from AuctionAgree skips this
									// screen.
									finish();
								} else {
									Toast.makeText(
											getApplicationContext(),
											getResources().getString(
													R.string.NO_INTERNET),
											Toast.LENGTH_LONG).show();

								}

							}
						});

					}

				}
			}
			setDocumentList();
		}
		title.setOnClickListener(this);
		titleLogo.setOnClickListener(this);

		showHide.setOnClickListener(this);
	}

	/**
	 * Builds a new adapter over the parsed documents, tagged with the auction id, each time it is
	 * called.
	 */
	private void setDocumentList() {

		adapter = new DocumentListAdapter(this, listDocumentBeans,
				stringAuctionId);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// The title and the logo both close the screen; the show/hide text opens the auction
		// details for the same auction and client.
		switch (v.getId()) {
		case R.id.show_text:
			AuctionFieldShowHide auctionFieldShowHide = new AuctionFieldShowHide();
			auctionFieldShowHide.showAuctiondetail(this, stringAuctionId,
					clientId);
			break;
		case R.id.title_logo:
			finish();
			break;
		case R.id.Title:
			finish();
			break;
		default:
			break;
		}

	}
}
