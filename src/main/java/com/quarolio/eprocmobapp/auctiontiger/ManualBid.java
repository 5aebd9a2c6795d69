/*
 * Runs the manual bidding screen for the single auction passed in the launching intent. On start
 * it posts a mode-0 request to the web service. It builds one table per returned item row and
 * keeps each row's widgets in a ManualBidComponentBean, so list index i lines up with the i-th bid
 * row. Every completed load posts a mode-1 refresh 30 seconds later, and per-row countdowns ask
 * for extra refreshes near the end. Refreshes only rewrite values in the existing tables. A typed
 * unit rate is checked against the row's rate datatype, multiplied by the row quantity, confirmed
 * twice and then posted; the submit response also refreshes the rows.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.application.Application_Main;
import com.quarolio.eprocmobapp.bean.AuctionBean;
import com.quarolio.eprocmobapp.bean.AuctionManager;
import com.quarolio.eprocmobapp.bean.ManualBidBean;
import com.quarolio.eprocmobapp.bean.ManualBidComponentBean;
import com.quarolio.eprocmobapp.bean.ManualBidStaticAuctionBean;
import com.quarolio.eprocmobapp.bean.ManualBidStaticBean;
import com.quarolio.eprocmobapp.networkutil.NetworkUtility;
import com.quarolio.eprocmobapp.utility.AuctionFieldShowHide;
import com.quarolio.eprocmobapp.utility.ChromeHelpPopup;
import com.quarolio.eprocmobapp.utility.ConnectionStatus;
import com.quarolio.eprocmobapp.utility.DeviceInfo;
import com.quarolio.eprocmobapp.utility.GetPreferences;
import com.quarolio.eprocmobapp.utility.NumberToWorldConversion;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the title logo, the show-text view, the refresh button and the
 * help button; the per-row submit and extension views get their own anonymous listeners inside
 * addLayout.
 */
public class ManualBid extends Activity implements OnClickListener {
	/**
	 * Auction taken from the "bean" intent extra; it supplies the auction id, client id, header
	 * texts and event type, and onCreate starts no load when it is null.
	 */
	private AuctionBean bean;
	private TextView showText;
	private ImageButton refresh;
	private ImageView title;
	private ImageButton help;
	private ScrollView scrollView;
	private TextView errorMessage;
	private RelativeLayout mainLayout;
	private LayoutInflater inflater;
	private ProgressBar progressBar;
	private NetworkUtility networkUtility;
	private AuctionManager auctionManager;
	private String token;
	private String imei;
	/**
	 * Id given to the next item table, starting at 1. Its parity picks the background and each
	 * later table is placed below the view whose id is one less, so it must only grow by one per
	 * table.
	 */
	private int itemCount = 1;
	/**
	 * Main-thread handler; every finished load posts the refresh runnable on it with a 30-second
	 * delay.
	 */
	private Handler handler = new Handler();
	private Runnable runnable;
	/**
	 * Holds the newest load task only, since each refresh overwrites it; onDestroy cancels
	 * whatever it points to.
	 */
	private getManualBid getManualBid;
	/**
	 * Bid rows from the latest response, replaced on every load; element i is drawn into the table
	 * held by element i of listManualBidComponentBeans.
	 */
	private ArrayList<ManualBidBean> listManualBidBeans;
	/**
	 * Auction state from the latest response. 0 and 3 leave bidding as set by the row data, 1, 2
	 * and 4 show pause, stop and cancel messages, and any other non-zero value only locks the
	 * input.
	 */
	private int auctionStatus;
	/**
	 * Widget holders in the order addLayout created them. While this list is empty the poll keeps
	 * asking for a first full load.
	 */
	private ArrayList<ManualBidComponentBean> listManualBidComponentBeans;
	private ProgressBar titleProgressBar;
	/**
	 * Per-row static data keyed by row id (item name, quantity, unit of measure, rate datatype),
	 * replaced only on the first successful load; refresh and submit code look rows up here.
	 */
	private HashMap<String, ManualBidStaticBean> hashMapManualStatic;
	/**
	 * Auction-wide switches that decide which rows are shown (rank, winning amount, last bid,
	 * reserve price) and how many decimals a rate may have. Until the first load it is a fresh,
	 * unfilled bean.
	 */
	private ManualBidStaticAuctionBean staticAuctionBean;
	private TextView auctionId;
	private TextView auctionNo;
	private TextView deptName;

	@Override
	protected void onStart() {
		super.onStart();
		// Each time the screen becomes visible, an app-view hit named "Manual Bid" is sent through
		// the application's tracker, alongside the activity start report.
		Tracker t = ((Application_Main) getApplication())
				.getTracker(Application_Main.TrackerName.APP_TRACKER);
		t.setScreenName("Manual Bid");
		t.send(new HitBuilders.AppViewBuilder().build());
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView; its layout is
		// applied only when the request was granted.
		boolean customTitle = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_manual_bid);
		if (customTitle) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_result);
		}
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		refresh = (ImageButton) findViewById(R.id.refresh);
		help = (ImageButton) findViewById(R.id.help);
		refresh.setVisibility(View.VISIBLE);
		help.setVisibility(View.VISIBLE);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		title = (ImageView) findViewById(R.id.title_logo);
		mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		titleProgressBar = (ProgressBar) findViewById(R.id.progress_bar_refresh);
		errorMessage = (TextView) findViewById(R.id.error_message);
		auctionId = (TextView) findViewById(R.id.auctionID);
		auctionNo = (TextView) findViewById(R.id.auctionNoList);
		deptName = (TextView) findViewById(R.id.departmentName);
		showText = (TextView) findViewById(R.id.show_text);
		listManualBidComponentBeans = new ArrayList<ManualBidComponentBean>();
		listManualBidBeans = new ArrayList<ManualBidBean>();
		hashMapManualStatic = new HashMap<String, ManualBidStaticBean>();
		staticAuctionBean = new ManualBidStaticAuctionBean();
		// The rest of onCreate allows for this being null: the header stays blank and no load
		// starts.
		bean = (AuctionBean) getIntent().getSerializableExtra("bean");
		networkUtility = new NetworkUtility();
		auctionManager = new AuctionManager();
		token = GetPreferences.getPreferences(getApplicationContext(), "token");
		imei = DeviceInfo.getImei(getApplicationContext());
		// A second lookup is tried when the first gives null, and if that also fails the literal
		// text "null" is sent as the device id in every request.
		if (imei == null) {
			imei = DeviceInfo.getImei(getApplicationContext());
			if (imei == null) {
				imei = "null";
			}
		}
		if (bean != null) {
			// Names and numbers go through Html.fromHtml, so any markup in them is rendered rather
			// than shown as text.
			deptName.setText(Html.fromHtml(bean.getDomainName() + "/"
					+ bean.getDeptName()));
			auctionNo.setText(Html.fromHtml("Auction No : "));
			auctionNo.append(Html.fromHtml(bean.getAuctionNo()));
			auctionId.setText(Html.fromHtml("AID : "));
			auctionId.append(Html.fromHtml(bean.getAuctionId()));
		}
		// The first load runs in mode 0 (flag true) so the tables get built. When offline nothing
		// is scheduled, because the 30-second poll is only ever posted from the load task's
		// onPostExecute.
		if (ConnectionStatus.isOnline(getApplicationContext()) && bean != null) {
			getManualBid = new getManualBid(true);
			getManualBid.execute(getManualBid(true));
		} else {
			Toast.makeText(getApplicationContext(),
					getString(R.string.NO_INTERNET), Toast.LENGTH_LONG).show();
		}
		// Assigning the runnable after execute() is enough, because onPostExecute runs on the main
		// thread only after onCreate has returned.
		runnable = new Runnable() {
			@Override
			public void run() {
				autoRefreshManualBid();
			}
		};
		// An empty "manualBidHelp" preference means the help bubble has never been dismissed.
		// post() waits until the help button is laid out so the popup can anchor to it.
		final String isAutoBidHelpFirst = GetPreferences.getPreferences(getApplicationContext(), "manualBidHelp");
		if (TextUtils.isEmpty(isAutoBidHelpFirst)) {
			help.post(new Runnable() {
				@Override
				public void run() {
					ChromeHelpPopup chromeHelpPopup = new ChromeHelpPopup(
							getApplicationContext(),
							getString(R.string.manul_bid_help));
					chromeHelpPopup.show(help);
					chromeHelpPopup.setOnDismissListener(new OnDismissListener() {
						@Override
						public void onDismiss() {
							// Writing "1" on dismiss makes the automatic bubble appear only until
							// the user first closes it; the help button still opens it on demand.
							GetPreferences.writePreferences(getApplicationContext(), "manualBidHelp", "1");
						}
					});
				}
			});
		}
		// Letting the scroll view take focus and requesting it on every touch pulls focus out of a
		// unit-rate field when the user touches elsewhere. Returning false leaves the touch to
		// normal scrolling.
		scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});
		// All four views use the activity itself as listener; onClick tells them apart by view id.
		title.setOnClickListener(this);
		showText.setOnClickListener(this);
		refresh.setOnClickListener(this);
		help.setOnClickListener(this);
	}

	/**
	 * @description adding dynamic Layout
	 * @param manualBidBean
	 */
	private void addLayout(final ManualBidBean manualBidBean) {
		// Builds one bordered table for a bid row and adds it to the main layout, with the view id
		// taken from itemCount before the increment further down.
		TableLayout tableLayout = new TableLayout(getApplicationContext());
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The view keeps this same params object, so the margin and BELOW rules added further down
		// still apply when the layout is next measured.
		mainLayout.addView(tableLayout, rp);
		tableLayout.setId(itemCount);
		// Backgrounds alternate by id: the first table (itemCount 1) is white, the second uses
		// layout_background, and so on.
		if (itemCount % 2 == 0) {
			tableLayout.setBackgroundResource(R.drawable.layout_background);
		} else {
			tableLayout.setBackgroundResource(R.drawable.layout_background_white);
		}
		// rows
		TableRow rowAuctionStartPrice = new TableRow(getApplicationContext());
		TableRow rowItemName = new TableRow(getApplicationContext());
		TableRow rowRemainTime = new TableRow(getApplicationContext());
		TableRow rowExtInfo = new TableRow(getApplicationContext());
		TableRow rowExtType = new TableRow(getApplicationContext());
		TableRow rowExtNo = new TableRow(getApplicationContext());
		TableRow rowExtWhen = new TableRow(getApplicationContext());
		TableRow rowExtBy = new TableRow(getApplicationContext());
		TableRow rowExtCurrent = new TableRow(getApplicationContext());
		TableRow rowDecrement = new TableRow(getApplicationContext());
		TableRow rowRank = new TableRow(getApplicationContext());
		TableRow rowH1L1 = new TableRow(getApplicationContext());
		TableRow rowLastBidPrice = new TableRow(getApplicationContext());
		TableRow rowReservePrice = new TableRow(getApplicationContext());
		TableRow rowAutoBidStatus = new TableRow(getApplicationContext());
		TableRow rowQuantity = new TableRow(getApplicationContext());
		TableRow rowAppendUnit = new TableRow(getApplicationContext());
		TableRow rowUnitRate = new TableRow(getApplicationContext());
		TableRow rowTotalRate = new TableRow(getApplicationContext());
		TableRow rowSubmit = new TableRow(getApplicationContext());
		TableRow rowHide = new TableRow(getApplicationContext());
		// The submit button comes from an inflated layout with no parent; the whole inflated view
		// goes into rowSubmit.
		View view = inflater.inflate(R.layout.manual_bid_button_layout, null);
		// labels
		TextView labelAuctionStartPrice = new TextView(getApplicationContext());
		TextView labelItemName = new TextView(getApplicationContext());
		TextView labelRemainTime = new TextView(getApplicationContext());
		TextView labelExtInfo = new TextView(getApplicationContext());
		TextView labelExtType = new TextView(getApplicationContext());
		TextView labelExtNo = new TextView(getApplicationContext());
		TextView labelExtWhen = new TextView(getApplicationContext());
		TextView labelExtBy = new TextView(getApplicationContext());
		TextView labelExtCurrent = new TextView(getApplicationContext());
		TextView labelDecrement = new TextView(getApplicationContext());
		TextView labelRank = new TextView(getApplicationContext());
		TextView labelH1L1 = new TextView(getApplicationContext());
		TextView labelLastBidPrice = new TextView(getApplicationContext());
		TextView labelReservePrice = new TextView(getApplicationContext());
		TextView labelAutoBidStatus = new TextView(getApplicationContext());
		TextView labelQuantity = new TextView(getApplicationContext());
		TextView labelAppendUnit = new TextView(getApplicationContext());
		TextView labelUnitRate = new TextView(getApplicationContext());
		TextView labelTotalRate = new TextView(getApplicationContext());
		TextView labelHide = new TextView(getApplicationContext());
		// text
		TextView textAuctionStartPrice = new TextView(getApplicationContext());
		TextView textRemainTime = new TextView(getApplicationContext());
		TextView textExtInfo = new TextView(getApplicationContext());
		TextView textExtType = new TextView(getApplicationContext());
		TextView textExtNo = new TextView(getApplicationContext());
		TextView textExtWhen = new TextView(getApplicationContext());
		TextView textExtBy = new TextView(getApplicationContext());
		TextView textExtCurrent = new TextView(getApplicationContext());
		TextView textDecrement = new TextView(getApplicationContext());
		TextView textRank = new TextView(getApplicationContext());
		TextView textH1L1 = new TextView(getApplicationContext());
		TextView textLastBidPrice = new TextView(getApplicationContext());
		TextView textReservePrice = new TextView(getApplicationContext());
		TextView textQuantity = new TextView(getApplicationContext());
		TextView textAppendUnit = new TextView(getApplicationContext());
		// The unit rate is the only editable cell; every other value cell is a plain TextView.
		EditText textUnitRate = new EditText(getApplicationContext());
		TextView textTotalRate = new TextView(getApplicationContext());
		Button submit = (Button) view.findViewById(R.id.submitAutobid);
		// set labels property
		setLabelTextViewProperty(labelAuctionStartPrice);
		setLabelTextViewProperty(labelItemName);
		setLabelTextViewProperty(labelRemainTime);
		setLabelTextViewProperty(labelExtInfo);
		setLabelTextViewProperty(labelExtType);
		setLabelTextViewProperty(labelExtNo);
		setLabelTextViewProperty(labelExtWhen);
		setLabelTextViewProperty(labelExtBy);
		setLabelTextViewProperty(labelExtCurrent);
		setLabelTextViewProperty(labelDecrement);
		setLabelTextViewProperty(labelRank);
		setLabelTextViewProperty(labelH1L1);
		setLabelTextViewProperty(labelLastBidPrice);
		setLabelTextViewProperty(labelReservePrice);
		setLabelTextViewProperty(labelAutoBidStatus);
		setLabelTextViewProperty(labelQuantity);
		setLabelTextViewProperty(labelAppendUnit);
		setLabelTextViewProperty(labelUnitRate);
		setLabelTextViewProperty(labelTotalRate);
		setLabelTextViewProperty(labelHide);
		// set text view property
		setTextViewProperty(textAuctionStartPrice);
		setTextViewProperty(textRemainTime);
		setTextViewProperty(textExtInfo);
		setTextViewProperty(textExtType);
		setTextViewProperty(textExtNo);
		setTextViewProperty(textExtWhen);
		setTextViewProperty(textExtBy);
		setTextViewProperty(textExtCurrent);
		setTextViewProperty(textDecrement);
		setTextViewProperty(textRank);
		setTextViewProperty(textH1L1);
		setTextViewProperty(textLastBidPrice);
		setTextViewProperty(textReservePrice);
		setTextViewProperty(textTotalRate);
		setTextViewProperty(textQuantity);
		setTextViewProperty(textAppendUnit);
		// text
		setEnableEditText(textUnitRate);
		// set layout properties
		setLayoutParam(rowAuctionStartPrice);
		setLayoutParam(rowItemName);
		// A weight sum of 2 matches the item-name label spanning both columns (span 2 below).
		rowItemName.setWeightSum(2f);
		setLayoutParam(rowRemainTime);
		setLayoutParam(rowExtInfo);
		setLayoutParam(rowExtType);
		setLayoutParam(rowExtNo);
		setLayoutParam(rowExtWhen);
		setLayoutParam(rowExtBy);
		setLayoutParam(rowExtCurrent);
		setLayoutParam(rowDecrement);
		setLayoutParam(rowRank);
		setLayoutParam(rowH1L1);
		setLayoutParam(rowLastBidPrice);
		setLayoutParam(rowReservePrice);
		setLayoutParam(rowAutoBidStatus);
		setLayoutParam(rowAuctionStartPrice);
		setLayoutParam(rowQuantity);
		setLayoutParam(rowAppendUnit);
		setLayoutParam(rowUnitRate);
		setLayoutParam(rowTotalRate);
		setLayoutParam(rowHide);
		setButtonLayoutParam(rowSubmit);
		rowSubmit.setWeightSum(2);
		// add column to the rows
		rowAuctionStartPrice.addView(labelAuctionStartPrice);
		rowAuctionStartPrice.addView(textAuctionStartPrice);
		rowItemName.addView(labelItemName);
		rowRemainTime.addView(labelRemainTime);
		rowRemainTime.addView(textRemainTime);
		rowExtInfo.addView(labelExtInfo);
		rowExtInfo.addView(textExtInfo);
		rowExtType.addView(labelExtType);
		rowExtType.addView(textExtType);
		rowExtNo.addView(labelExtNo);
		rowExtNo.addView(textExtNo);
		rowExtWhen.addView(labelExtWhen);
		rowExtWhen.addView(textExtWhen);
		rowExtBy.addView(labelExtBy);
		rowExtBy.addView(textExtBy);
		rowExtCurrent.addView(labelExtCurrent);
		rowExtCurrent.addView(textExtCurrent);
		rowDecrement.addView(labelDecrement);
		rowDecrement.addView(textDecrement);
		rowRank.addView(labelRank);
		rowRank.addView(textRank);
		rowH1L1.addView(labelH1L1);
		rowH1L1.addView(textH1L1);
		rowLastBidPrice.addView(labelLastBidPrice);
		rowLastBidPrice.addView(textLastBidPrice);
		rowReservePrice.addView(labelReservePrice);
		rowReservePrice.addView(textReservePrice);
		rowAutoBidStatus.addView(labelAutoBidStatus);
		rowQuantity.addView(labelQuantity);
		rowQuantity.addView(textQuantity);
		rowAppendUnit.addView(labelAppendUnit);
		rowAppendUnit.addView(textAppendUnit);
		rowUnitRate.addView(labelUnitRate);
		rowUnitRate.addView(textUnitRate);
		rowTotalRate.addView(labelTotalRate);
		rowTotalRate.addView(textTotalRate);
		rowSubmit.addView(view);
		rowHide.addView(labelHide);
		labelHide.setText("Hide");
		labelHide.setTextSize(getPixel(5));
		labelHide.setVisibility(View.INVISIBLE);
		// add row to column
		tableLayout.addView(rowItemName);
		// Together with the item-name row just above, this sequence fixes the on-screen order,
		// which differs from the order the rows were created in.
		tableLayout.addView(rowQuantity);
		tableLayout.addView(rowAppendUnit);
		tableLayout.addView(rowRemainTime);
		tableLayout.addView(rowExtInfo);
		tableLayout.addView(rowExtType);
		tableLayout.addView(rowExtNo);
		tableLayout.addView(rowExtCurrent);
		tableLayout.addView(rowExtWhen);
		tableLayout.addView(rowExtBy);
		tableLayout.addView(rowAuctionStartPrice);
		tableLayout.addView(rowDecrement);
		tableLayout.addView(rowReservePrice);
		tableLayout.addView(rowLastBidPrice);
		tableLayout.addView(rowH1L1);
		tableLayout.addView(rowRank);
		tableLayout.addView(rowUnitRate);
		tableLayout.addView(rowTotalRate);
		tableLayout.addView(rowSubmit);
		tableLayout.addView(rowAutoBidStatus);
		// The item-name and auto-bid-status rows hold a single label, so their label spans both
		// columns and gets a 5 dp top margin.
		TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.span = 2;
		params.setMargins(0, getPixel(5), 0, 0);
		labelItemName.setLayoutParams(params);
		labelAutoBidStatus.setLayoutParams(params);
		// The first table sits under the error message; any later one sits under the previous
		// table, e.g. the table with id 3 is placed below id 2.
		if (itemCount == 1) {
			rp.setMargins(0, getPixel(5), 0, 0);
			rp.addRule(RelativeLayout.BELOW, R.id.error_message);
		} else {
			rp.setMargins(0, getPixel(5), 0, 0);
			rp.addRule(RelativeLayout.BELOW, tableLayout.getId() - 1);
		}
		itemCount++;
		// Keeps references to all of this table's widgets so later refreshes can update values
		// through setText without rebuilding the views.
		final ManualBidComponentBean componentBean = new ManualBidComponentBean();
		componentBean.setRowAuctionStartPrice(rowAuctionStartPrice);
		componentBean.setLabelAuctionStartPrice(labelAuctionStartPrice);
		componentBean.setTextAuctionStartPrice(textAuctionStartPrice);
		componentBean.setRowItemName(rowItemName);
		componentBean.setLabelItemName(labelItemName);
		componentBean.setRowRemainTime(rowRemainTime);
		componentBean.setLabelRemainTime(labelRemainTime);
		componentBean.setTextRemainTime(textRemainTime);
		componentBean.setRowExtInfo(rowExtInfo);
		componentBean.setLabelExtInfo(labelExtInfo);
		textExtInfo.setTextColor(getResources().getColor(R.color.link_color));
		textExtInfo.setText(R.string.ext_show);
		componentBean.setTextExtInfo(textExtInfo);
		// The extension detail rows start hidden, with the link showing the "show" text; true here
		// means the next tap will reveal them.
		componentBean.setShowExtension(true);
		componentBean.setRowExtType(rowExtType);
		componentBean.setLabelExtType(labelExtType);
		componentBean.setTextExtType(textExtType);
		componentBean.setRowExtNo(rowExtNo);
		componentBean.setLabelExtNo(labelExtNo);
		componentBean.setTextExtNo(textExtNo);
		componentBean.setRowExtWhen(rowExtWhen);
		componentBean.setLabelExtWhen(labelExtWhen);
		componentBean.setTextExtWhen(textExtWhen);
		componentBean.setRowExtBy(rowExtBy);
		componentBean.setLabelExtBy(labelExtBy);
		componentBean.setTextExtBy(textExtBy);
		componentBean.setRowExtCurrent(rowExtCurrent);
		componentBean.setLabelExtCurrent(labelExtCurrent);
		componentBean.setTextExtCurrent(textExtCurrent);
		componentBean.setRowDecrement(rowDecrement);
		componentBean.setLabelDecrement(labelDecrement);
		componentBean.setTextDecrement(textDecrement);
		componentBean.setRowRank(rowRank);
		componentBean.setLabelRank(labelRank);
		componentBean.setTextRank(textRank);
		componentBean.setRowH1L1(rowH1L1);
		componentBean.setLabelH1L1(labelH1L1);
		componentBean.setTextH1L1(textH1L1);
		componentBean.setRowLastBidPrice(rowLastBidPrice);
		componentBean.setLabelLastBidPrice(labelLastBidPrice);
		componentBean.setTextLastBidPrice(textLastBidPrice);
		componentBean.setRowReservePrice(rowReservePrice);
		componentBean.setLabelReservePrice(labelReservePrice);
		componentBean.setTextReservePrice(textReservePrice);
		componentBean.setRowAutoBidStatus(rowAutoBidStatus);
		componentBean.setLabelAutoBidStatus(labelAutoBidStatus);
		componentBean.setRowQuantity(rowQuantity);
		componentBean.setLabelQuantity(labelQuantity);
		componentBean.setTextQuantity(textQuantity);
		componentBean.setRowAppendUnit(rowAppendUnit);
		componentBean.setLabelAppendUnit(labelAppendUnit);
		componentBean.setTextAppendUnit(textAppendUnit);
		componentBean.setRowUnitRate(rowUnitRate);
		componentBean.setLabelUnitRate(labelUnitRate);
		componentBean.setTextUnitRate(textUnitRate);
		componentBean.setRowTotalRate(rowTotalRate);
		componentBean.setLabelTotalRate(labelTotalRate);
		componentBean.setTextTotalRate(textTotalRate);
		componentBean.setRowSubmit(rowSubmit);
		componentBean.setSubmit(submit);
		// Appended in the same order as the bid list is walked in extractResultJson, which keeps
		// index i of both lists pointing at the same row.
		listManualBidComponentBeans.add(componentBean);
		// Labels are fixed first; setText with flag true then fills values and the item name,
		// which needs hashMapManualStatic to hold this row id already.
		setStaticLabel(componentBean);
		setText(componentBean, manualBidBean, true);
		// hide static row
		rowExtType.setVisibility(View.GONE);
		rowExtNo.setVisibility(View.GONE);
		rowExtWhen.setVisibility(View.GONE);
		rowExtBy.setVisibility(View.GONE);
		rowExtCurrent.setVisibility(View.GONE);
		// ext property
		textExtInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips showExtension: showing asks showHideExtension which rows apply to
				// this auction's extension mode, while hiding simply collapses the five detail
				// rows.
				if (componentBean.isShowExtension()) {
					componentBean.getTextExtInfo().setText(R.string.ext_hide);
					componentBean.setShowExtension(false);
					showHideExtension(componentBean, manualBidBean, true);
				} else {
					componentBean.setShowExtension(true);
					componentBean.getTextExtInfo().setText(R.string.ext_show);
					componentBean.getRowExtType().setVisibility(View.GONE);
					componentBean.getRowExtNo().setVisibility(View.GONE);
					componentBean.getRowExtWhen().setVisibility(View.GONE);
					componentBean.getRowExtBy().setVisibility(View.GONE);
					componentBean.getRowExtCurrent().setVisibility(View.GONE);
				}
			}
		});
		// set submit button handler
		componentBean.getSubmit().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The rate is checked against this row's datatype first; only then is the total
				// computed as rate × row quantity, shown, and passed to the first confirmation
				// dialog. On a failed check the field shows the error and nothing is sent.
				String stringTextUnitRate = componentBean.getTextUnitRate().getText()
						.toString();
				if (hashMapManualStatic != null && checkValidation(componentBean,
						manualBidBean,
						hashMapManualStatic.get(manualBidBean.getRowId())
								.getRowUniRateDatatype())) {
					Log.d("Submit==", "stringTextUnitRate " + stringTextUnitRate);
					String answer = multiply(stringTextUnitRate,
							hashMapManualStatic.get(manualBidBean.getRowId())
									.getRowQty(), 2);
					componentBean.getTextTotalRate().setText(answer);
					userConfirmationDialog(manualBidBean.getRowId(),
							stringTextUnitRate, answer, true);
				}
			}
		});
	}

	/**
	 * 
	 * @param componentBean
	 * @param bidBean
	 * @param flag
	 */
	private void setText(final ManualBidComponentBean componentBean,
			final ManualBidBean bidBean, boolean flag) {
		// Fills one table from a bid row. Called with flag true once when the table is built, and
		// with flag false on each refresh, which skips the item name since it never changes.
		if (componentBean != null && bidBean != null) {
			// row item name
			if (flag) {
				// The item-name row is removed when the static data has no name for this row id.
				ManualBidStaticBean bidStaticBean = hashMapManualStatic.get(bidBean.getRowId());
				if (!TextUtils.isEmpty(bidStaticBean.getRowItemName())) {
					componentBean.getLabelItemName().setText(
							Html.fromHtml("<b>" + bidStaticBean.getRowItemName()
									+ "</b>"));
				} else {
					componentBean.getRowItemName().setVisibility(View.GONE);
				}
			}
			// auction start price
			componentBean.getTextAuctionStartPrice().setText(bidBean.getBidderStartPrice());
			// auctionRunning "-1" means not started yet, "1" running and "0" over; an empty value
			// hides the remaining-time row and the submit button. Any other value leaves these
			// widgets as they were.
			if (!TextUtils.isEmpty(bidBean.getAuctionRunning())) {
				componentBean.getRowRemainTime().setVisibility(View.VISIBLE);
				if (bidBean.getAuctionRunning().equals("-1")) {
					setDisableEditText(componentBean.getTextUnitRate());
					componentBean.getTextRemainTime().setText(getString(R.string.manual_bid_auction_future_message));
					componentBean.getSubmit().setVisibility(View.GONE);
				} else if (bidBean.getAuctionRunning().equals("1")) {
					componentBean.getSubmit().setVisibility(View.VISIBLE);
					setEnableEditText(componentBean.getTextUnitRate());
					// timer
					CountDownTimer countDownTimer = componentBean.getCountDownTimer();
					// A zero remaining time starts no timer, so an existing countdown keeps
					// running unchanged.
					if (bidBean.getRemainnignTime() != 0) {
						// clear old timer if any
						if (countDownTimer != null) {
							// Only one countdown per row may drive its text and refreshes, so the
							// old one is stopped before a fresh one with the server's latest
							// remaining time is started.
							countDownTimer.cancel();
						}
						countDownTimer = new CountDownTimer(bidBean.getRemainnignTime(), 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								// Milliseconds are split into hours, minutes and seconds, e.g.
								// 3,725,000 ms gives 1 Hr - 2 Min - 5 Sec; hours are not wrapped,
								// so 90,000,000 ms shows 25 Hr.
								int sec = (int) (millisUntilFinished / 1000) % 60;
								int min = (int) ((millisUntilFinished / (60000)) % 60);
								int hr = (int) ((millisUntilFinished / (3600000)));
								componentBean
										.getTextRemainTime()
										.setText(
												hr + " Hr - " + min
														+ " Min - " + sec
														+ " Sec  ");
								// Inside the last minute extra refreshes are requested at 15, 8
								// and 3 seconds left, so late bids from others show up before time
								// runs out.
								if (hr == 0 && min == 0
										&& (sec == 15 || sec == 8 || sec == 3)) {
									autoRefreshManualBid();
								}
							}
							@Override
							public void onFinish() {
								// When the countdown ends, input is locked and the submit button
								// hidden at once, then a refresh asks the server for the final
								// state.
								setDisableEditText(componentBean.getTextUnitRate());
								componentBean.getSubmit().setVisibility(
										View.GONE);
								autoRefreshManualBid();
								componentBean
										.getTextRemainTime()
										.setText(
												Html.fromHtml(getString(
														R.string.auction_remain_time_over)));
								if (!TextUtils.isEmpty(bidBean.getAutoBidStatus())
										&& bidBean.getAutoBidStatus().equals("1")) {
									componentBean.getRowAutoBidStatus().setVisibility(View.GONE);
								}
							}
						};
						countDownTimer.start();
						componentBean.setCountDownTimer(countDownTimer);
					}
				} else if (bidBean.getAuctionRunning().equals("0")) {
					componentBean.getSubmit().setVisibility(View.GONE);
					componentBean.getTextRemainTime().setText(
							getString(R.string.manual_bid_auction_archive_message));
					setDisableEditText(componentBean.getTextUnitRate());
					if (!TextUtils.isEmpty(bidBean.getAutoBidStatus())
							&& bidBean.getAutoBidStatus().equals("1")) {
						componentBean.getRowAutoBidStatus().setVisibility(View.GONE);
					}
				}
			} else {
				componentBean.getRowRemainTime().setVisibility(View.GONE);
				componentBean.getSubmit().setVisibility(View.GONE);
			}
			// extension
			if (!TextUtils.isEmpty(bidBean.getIsAutoExt())
					&& bidBean.getIsAutoExt().equals("1")) {
				// Extension details are filled only when isAutoExt is "1": mode "1" is limited and
				// also shows the total number of extensions, mode "2" unlimited; the detail rows
				// stay hidden until the link is tapped.
				componentBean.getRowExtInfo().setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(bidBean.getExtMode())
						&& bidBean.getExtMode().equals("1")) {
					componentBean.getTextExtType().setText(
							getString(R.string.manual_ext_limited));
					componentBean.getTextExtNo().setText(
							bidBean.getTotalExt());
				} else if (!TextUtils.isEmpty(bidBean.getExtMode())
						&& bidBean.getExtMode().equals("2")) {
					componentBean.getTextExtType().setText(
							getString(R.string.manual_ext_unlimited));
				}
				componentBean.getTextExtWhen().setText(
						String.valueOf(bidBean.getExtendsWhen()));
				componentBean.getTextExtBy().setText(
						String.valueOf(bidBean.getExtendsBy()));
				componentBean.getTextExtCurrent().setText(bidBean.getCurrentExt());
			} else {
				componentBean.getRowExtInfo().setVisibility(View.GONE);
			}
			// increment/decrement
			componentBean.getTextDecrement().setText(bidBean.getBidderDecre());
			// rank
			if (staticAuctionBean.getShowRank() == 1
					&& !TextUtils.isEmpty(bidBean.getBidderRank())) {
				// Rank is shown only when the auction allows it and the row has one; "0" means no
				// rank yet, any other value is shown in red.
				componentBean.getRowRank().setVisibility(View.VISIBLE);
				if (bidBean.getBidderRank().equals("0")) {
					componentBean.getTextRank().setText(
							getString(R.string.manual_no_rank));
				} else {
					componentBean
							.getTextRank()
							.setText(
									Html.fromHtml("<font color='red'>"
											+ bidBean.getBidderRank()
											+ "</font>"));
				}
			} else {
				componentBean.getRowRank().setVisibility(View.GONE);
			}
			// h1/L1
			if (staticAuctionBean.getShowWinningAmount() == 1) {
				// isEqual compares numerically, so "0", "0.00" and an empty value all show the
				// no-rank text instead of a winning price.
				if (!TextUtils.isEmpty(bidBean.getBidderH1L1Price())
						&& !isEqual(bidBean.getBidderH1L1Price(), "0")) {
					componentBean.getTextH1L1().setText(bidBean.getBidderH1L1Price());
				} else {
					componentBean.getTextH1L1().setText(
							getString(R.string.manual_no_rank));
				}
			} else {
				componentBean.getRowH1L1().setVisibility(View.GONE);
			}
			// last bid price
			if (!TextUtils.isEmpty(bidBean.getBidderLastValidBidAmount()) &&
					!isEqual(bidBean.getBidderLastValidBidAmount(), "0")) {
				// A non-zero last valid bid is copied into the rate field and its total
				// recomputed, so each refresh replaces whatever the user had typed there.
				componentBean.getTextUnitRate().setText(// Last valid bid amount
						bidBean.getBidderLastValidBidAmount());
				String answer = multiply(bidBean.getBidderLastValidBidAmount(),// Last valid bid amount
						hashMapManualStatic.get(bidBean.getRowId())
								.getRowQty(), 2);
				componentBean.getTextTotalRate().setText(answer);
			}
			// The last-bid row is shown only when the auction allows it; an amount of exactly "0"
			// shows the no-rank text in place of a price.
			if (staticAuctionBean.getShowLastBid() == 1 &&
					!TextUtils.isEmpty(bidBean.getBidderLastValidBidAmount())) { //Last valid bid amount
				componentBean.getRowLastBidPrice().setVisibility(View.VISIBLE);
				if (bidBean.getBidderLastValidBidAmount().equals("0")) { //Last valid bid amount
					componentBean.getTextLastBidPrice().setText(
							getString(R.string.manual_no_rank));
				} else {
					componentBean.getTextLastBidPrice().setText(bidBean.getBidderLastValidBidAmount());
				}
			} else {
				componentBean.getRowLastBidPrice().setVisibility(View.GONE);
			}
			// reserve rate
			if (staticAuctionBean.getCheckReservePrice() == 1 &&
					!TextUtils.isEmpty(bidBean.getBidderReservePrice()) &&
					!bidBean.getBidderReservePrice().equals("0")) {
				// The reserve price is shown only when the auction enables it and the value is
				// non-empty and not the text "0"; otherwise the row is hidden.
				componentBean.getTextReservePrice().setText(
						bidBean.getBidderReservePrice());
			} else {
				componentBean.getRowReservePrice().setVisibility(View.GONE);
			}
			// auto bid
			if (!TextUtils.isEmpty(bidBean.getAutoBidStatus()) &&
					bidBean.getAutoBidStatus().equals("1")) {
				// Auto-bid status "1" turns this row into a notice and locks manual entry;
				// otherwise a running row hides the notice and reopens the rate field and submit
				// row.
				componentBean.getLabelAutoBidStatus().setText(
						getString(R.string.manual_auto_bid_enable));
				setDisableEditText(componentBean.getTextUnitRate());
				componentBean.getRowSubmit().setVisibility(View.GONE);
			} else if (bidBean.getAuctionRunning().equals("1")) {
				componentBean.getRowAutoBidStatus().setVisibility(View.GONE);
				setEnableEditText(componentBean.getTextUnitRate());
				componentBean.getRowSubmit().setVisibility(View.VISIBLE);
			}
			// quantity
			componentBean.getTextQuantity().setText(
					hashMapManualStatic.get(bidBean.getRowId())
							.getRowQty());
			// uom
			componentBean.getTextAppendUnit().setText(
					" " + hashMapManualStatic.get(bidBean.getRowId())
							.getRowUom());
			// auction paused, stopped or cancelled
			if (auctionStatus != 0 && auctionStatus != 3) {
				// A non-zero status other than 3 overrides everything above: input locked, submit
				// hidden and countdown stopped, so no more timer refreshes come from this row.
				setDisableEditText(componentBean.getTextUnitRate());
				componentBean.getRowSubmit().setVisibility(View.GONE);
				if (componentBean.getCountDownTimer() != null) {
					componentBean.getCountDownTimer().cancel();
				}
				if (auctionStatus == 1) {
					componentBean.getTextRemainTime().setText(getString(R.string.manual_auction_pause));
				} else if (auctionStatus == 2) {
					componentBean.getTextRemainTime().setText(getString(R.string.manual_auction_stop));
				} else if (auctionStatus == 4) {
					componentBean.getTextRemainTime().setText(getString(R.string.manual_auction_cancel));
				}
			}
		}
	}

	/**
	 * @param componentBean
	 * @param bidBean
	 * @param rowUniRateDatatype
	 * @return
	 */
	private boolean checkValidation(ManualBidComponentBean componentBean,
			ManualBidBean bidBean, int rowUniRateDatatype) {
		// Checks run in a fixed order and only the first failing one sets an error, moves focus to
		// the field and makes the result false. The previous error is cleared first so a now-valid
		// value shows none.
		boolean flag = true;
		EditText unitRate = componentBean.getTextUnitRate();
		String stringUnitRate = unitRate.getText().toString();
		// reset error
		unitRate.setError(null);
		if (TextUtils.isEmpty(stringUnitRate)) {
			flag = false;
			unitRate.requestFocus();
			unitRate.setError(getString(R.string.manual_unit_rate_blank));
		} else if (!isNumeric(stringUnitRate)) {
			// Double.parseDouble decides what counts as numeric, so a form like "1e3" gets past
			// this check.
			flag = false;
			unitRate.requestFocus();
			unitRate.setError(getString(R.string.manual_unit_rate_numeric));
		} else if (isEqual(stringUnitRate, "0")) {
			// Numeric comparison means "0", "0.0" and "000" are all rejected as zero.
			flag = false;
			unitRate.requestFocus();
			unitRate.setError(getString(R.string.manual_unit_rate_zero));
		} else if (!isNumberDecimal(stringUnitRate)) {
			// More than 15 characters before the point (or in the whole entry when there is none)
			// fails; the message depends on the row datatype, with types 4 and 5 quoting the
			// allowed decimal places.
			flag = false;
			unitRate.requestFocus();
			switch (rowUniRateDatatype) {
			case 3:
				unitRate.setError(getString(R.string.manual_unit_rate_numeric_without_decimal));
				break;
			case 4:
				unitRate.setError("Allowed only numbers with 15 digits and "
						+ staticAuctionBean.getDecimalValueUpto()
						+ " digits after decimal point");
				break;
			case 5:
				unitRate.setError("Allowed only numbers with 15 digits and "
						+ staticAuctionBean.getDecimalValueUpto()
						+ " digits after decimal point");
				break;
			default:
				unitRate.setError("Allowed only numbers with 15 digits");
				break;
			}
		} else if (rowUniRateDatatype == 3
				&& (isDecimal(stringUnitRate)
						|| !isGreater(stringUnitRate, "0"))) {
			// Datatype 3 takes whole numbers only: "12.0" fails for its point and "-5" for not
			// being above zero.
			flag = false;
			unitRate.requestFocus();
			unitRate.setError(getString(R.string.manual_unit_rate_numeric_without_decimal));
		} else if (rowUniRateDatatype == 4
				&& !isDecimal(stringUnitRate, staticAuctionBean.getDecimalValueUpto())) {
			// Types 4 and 5 limit the digits after the point to getDecimalValueUpto; with a limit
			// of 2, "1.234" fails and "1.23" passes.
			flag = false;
			unitRate.requestFocus();
			unitRate.setError("Allowed only numbers with 15 digits and "
					+ staticAuctionBean.getDecimalValueUpto()
					+ " digits after decimal point");
		} else if (rowUniRateDatatype == 4
				&& !isGreater(stringUnitRate, "0")) {
			// Zero was rejected earlier, so for type 4 this catches negative rates.
			flag = false;
			unitRate.requestFocus();
			unitRate.setError(" Negative values are not allowed");
		} else if (rowUniRateDatatype == 4
				&& stringUnitRate.contains(".")
				&& unitRate.length() == stringUnitRate.indexOf(".") + 1) {
			// A trailing point fails: for "12." the length is 3, which equals indexOf(".") 2 plus
			// 1.
			flag = false;
			unitRate.requestFocus();
			unitRate.setError("Allowed only numbers with 15 digits and "
					+ staticAuctionBean.getDecimalValueUpto()
					+ " digits after decimal point");
		} else if (rowUniRateDatatype == 4
				&& stringUnitRate.contains(".")
				&& stringUnitRate.indexOf(".") == 0) {
			// A leading point such as ".5" fails; the user must type "0.5".
			flag = false;
			unitRate.requestFocus();
			unitRate.setError("Decimal point ( . ) should be preceded by numeric value. i.e. 0.15/1.15/2.15 etc. please enter appropriate value.");
		} else if (rowUniRateDatatype == 5
				&& !isDecimal(stringUnitRate, staticAuctionBean.getDecimalValueUpto())) {
			// Type 5 repeats the decimal-count, trailing-point and leading-point checks of type 4
			// but has no positive-value check. Datatypes other than 3, 4 and 5 get only the common
			// checks above.
			flag = false;
			unitRate.requestFocus();
			unitRate.setError("Allowed only numbers with 15 digits and "
					+ staticAuctionBean.getDecimalValueUpto()
					+ " digits after decimal point");
		} else if (rowUniRateDatatype == 5
				&& stringUnitRate.contains(".")
				&& unitRate.length() == stringUnitRate.indexOf(".") + 1) {
			flag = false;
			unitRate.requestFocus();
			unitRate.setError("Allowed only numbers with 15 digits and "
					+ staticAuctionBean.getDecimalValueUpto()
					+ " digits after decimal point");
		} else if (rowUniRateDatatype == 5
				&& stringUnitRate.contains(".")
				&& stringUnitRate.indexOf(".") == 0) {
			flag = false;
			unitRate.requestFocus();
			unitRate.setError("Decimal point ( . ) should be preceded by numeric value. i.e. 0.15/1.15/2.15 etc. please enter appropriate value.");
		}
		return flag;
	}

	/**
	 * @description asks for confirmation twice before submitting the bid
	 * @param rowId
	 * @param unitRate
	 * @param totalRate
	 * @param flag
	 */
	private void userConfirmationDialog(final String rowId,
			final String unitRate, final String totalRate, final boolean flag) {
		// Runs as a two-step confirmation: flag true opens the first dialog, whose "yes" reopens
		// this method with flag false. Only "yes" on that second dialog starts the submit task;
		// the edit button at either step just closes the dialog.
		final Dialog dialog = new Dialog(ManualBid.this);
		dialog.getWindow();
		// The no-title feature has to be requested before the content view is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.manual_bid_confirmation);
		// Custom Text Property
		TextView message = (TextView) dialog.findViewById(R.id.title_message);
		// The first dialog appends the amount to the message text from its layout; the second
		// replaces that text with a re-confirm prompt. Both show the rate in words as well as
		// digits.
		if (flag) {
			message.append("\n"
					+ unitRate
					+ " "
					+ "("+new NumberToWorldConversion().doItNew(new BigDecimal(unitRate)) + ")"
			);
		} else {
			message.setText("Please "+"re-confirm"+ " your bidding amount\n"
					+ unitRate
					+ " "
					+ "("+new NumberToWorldConversion().doItNew(new BigDecimal(unitRate)) + ")"
			);
		}
		Button no = (Button) dialog.findViewById(R.id.edit);
		Button yes = (Button) dialog.findViewById(R.id.yes);
		no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!flag) {
					dialog.dismiss();
					new postManualBid().execute(postRequest(rowId, unitRate, totalRate));
				} else {
					dialog.dismiss();
					userConfirmationDialog(rowId, unitRate, totalRate, false);
				}
			}
		});
		dialog.show();
	}

	/**
	 * @param response
	 * 
	 */
	private void extractPostResponse(String response) {
		// Reads the server's "response" text for the dialog, and also sends the same JSON through
		// extractResultJson as a refresh so the rows show post-bid values. If the text cannot be
		// parsed, neither the refresh nor the dialog happens.
		try {
			String responseMessage = new JSONObject(response).optString("response");
			extractResultJson(false, response);
			final Dialog dialog = new Dialog(ManualBid.this);
			dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.manual_bid_post_confirmation);
			// Custom Text Property
			TextView message = (TextView) dialog.findViewById(R.id.title_message);
			message.setText(responseMessage);
			Button yes = (Button) dialog.findViewById(R.id.yes);
			yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @description show hide extension information
	 * @param componentBean
	 * @param bidBean
	 * @param flag
	 */
	private void showHideExtension(ManualBidComponentBean componentBean,
			ManualBidBean bidBean, boolean flag) {
		// extension
		if (!TextUtils.isEmpty(bidBean.getIsAutoExt())
				&& bidBean.getIsAutoExt().equals("1")) {
			// extension mode
			if (!TextUtils.isEmpty(bidBean.getExtMode())
					&& bidBean.getExtMode().equals("1")) {
				// Limited mode (extMode "1") shows both type and count; any other mode shows only
				// the type, since an unlimited extension has no count.
				componentBean.getRowExtType().setVisibility(View.VISIBLE);
				componentBean.getRowExtNo().setVisibility(View.VISIBLE);
			} else {
				componentBean.getRowExtNo().setVisibility(View.GONE);
				componentBean.getRowExtType().setVisibility(View.VISIBLE);
			}
			// With flag true the five detail rows are shown after the mode choice above, leaving
			// the count row as that choice set it; with flag false all detail rows are hidden.
			if (flag) {
				componentBean.getRowExtInfo().setVisibility(View.VISIBLE);
				componentBean.getRowExtType().setVisibility(View.VISIBLE);
				componentBean.getRowExtWhen().setVisibility(View.VISIBLE);
				componentBean.getRowExtBy().setVisibility(View.VISIBLE);
				componentBean.getRowExtCurrent().setVisibility(View.VISIBLE);
			} else {
				componentBean.getRowExtType().setVisibility(View.GONE);
				componentBean.getRowExtNo().setVisibility(View.GONE);
				componentBean.getRowExtWhen().setVisibility(View.GONE);
				componentBean.getRowExtBy().setVisibility(View.GONE);
				componentBean.getRowExtCurrent().setVisibility(View.GONE);
			}
		} else {
			// default
			componentBean.getRowExtInfo().setVisibility(View.GONE);
			// Rows without automatic extension hide the link row and every detail row.
			componentBean.getRowExtType().setVisibility(View.GONE);
			componentBean.getRowExtNo().setVisibility(View.GONE);
			componentBean.getRowExtWhen().setVisibility(View.GONE);
			componentBean.getRowExtBy().setVisibility(View.GONE);
			componentBean.getRowExtCurrent().setVisibility(View.GONE);
		}
	}

	/**
	 * @param bean
	 */
	private void setStaticLabel(ManualBidComponentBean bean) {
		// static
		bean.getLabelAuctionStartPrice().setText(
				getString(R.string.manual_auction_start_price));
		// Sets the fixed captions for one table; only the decrement and H1/L1 captions depend on
		// the auction.
		bean.getLabelRemainTime().setText(
				getString(R.string.manual_auction_remain_time));
		bean.getLabelExtInfo().setText(
				getString(R.string.manual_ext_information));
		bean.getLabelExtType()
				.setText(getString(R.string.manual_ext_type));
		bean.getLabelExtNo().setText(
				getString(R.string.manual_ext_no));
		bean.getLabelExtWhen().setText(
				getString(R.string.manual_ext_when));
		bean.getLabelExtBy().setText(
				getString(R.string.manual_ext_by));
		bean.getLabelExtCurrent().setText(
				getString(R.string.manual_ext_current));
		// The parameter named bean shadows the field, so this.bean is the auction. A "forward"
		// event type labels the step as an increment and the best price as H1; any other type uses
		// decrement and L1.
		if (this.bean.getEventType().equalsIgnoreCase("forward")) {
			bean.getLabelDecrement().setText(
					getString(R.string.manual_increment_amount));
		} else {
			bean.getLabelDecrement().setText(
					getString(R.string.manual_decrement_amount));
		}
		bean.getLabelRank().setText(getString(R.string.your_rank));
		if (this.bean.getEventType().equalsIgnoreCase("forward")) {
			bean.getLabelH1L1().setText(getString(R.string.H1_price));
		} else {
			bean.getLabelH1L1().setText(getString(R.string.L1_price));
		}
		bean.getLabelLastBidPrice().setText(
				getString(R.string.manual_last_bid));
		bean.getLabelReservePrice().setText(
				getString(R.string.manual_reserve_price));
		bean.getLabelQuantity().setText(
				getString(R.string.manual_quantity));
		bean.getLabelAppendUnit().setText(
				getString(R.string.manual_appendunit));
		bean.getLabelUnitRate().setText(
				getString(R.string.manual_unit_rate));
		bean.getLabelTotalRate().setText(
				getString(R.string.manual_total_rate));
	}

	/**
	 * @param button
	 */
	private void setButtonLayout(Button button) {
		// Styles a button as the submit button: white 13 sp text, weight 1 in its table row and a
		// 13 dp left margin.
		button.setText(getResources().getString(R.string.manual_bid_submit));
		button.setBackgroundResource(R.drawable.loginbutton);
		button.setTextColor(Color.parseColor("#ffffff"));
		button.setTextSize(13f);
		// Table Row paramter
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT, 1f);
		lp.setMargins(getPixel(13), 0, 0, 0);
		button.setLayoutParams(lp);
	}

	/**
	 * @description check firs value is greater then second value
	 * @param String
	 *            value1
	 * @param String
	 *            value2
	 * @return boolean
	 */
	private boolean isGreater(String value1, String value2) {
		// Empty inputs count as "0". True only when the first value is strictly larger, so "5.00"
		// against "5" is false.
		boolean flag = false;
		if (TextUtils.isEmpty(value1)) {
			value1 = "0";
		}
		if (TextUtils.isEmpty(value2)) {
			value2 = "0";
		}
		BigDecimal bigValue1 = new BigDecimal(value1);
		BigDecimal bigValue2 = new BigDecimal(value2);
		if (bigValue1.compareTo(bigValue2) == 1) {
			flag = true;
		}
		return flag;
	}

	/**
	 * @description check new value is less then old value
	 * @param value1
	 * @param value2
	 * @return boolean
	 */
	@SuppressWarnings("unused")
	private boolean isLessThan(String value1, String value2) {
		// Same zero defaults as isGreater; true only when the first value is strictly smaller.
		boolean flag = false;
		if (TextUtils.isEmpty(value1)) {
			value1 = "0";
		}
		if (TextUtils.isEmpty(value2)) {
			value2 = "0";
		}
		BigDecimal bigValue1 = new BigDecimal(value1);
		BigDecimal bigValue2 = new BigDecimal(value2);
		if (bigValue1.compareTo(bigValue2) == -1) {
			flag = true;
		}
		return flag;
	}

	/**
	 * @description check value1 equal value2
	 * @param String
	 *            value1
	 * @param String
	 *            value2
	 * @return boolean
	 */
	private boolean isEqual(String value1, String value2) {
		// Empty inputs count as "0". compareTo ignores scale, so "2.50" and "2.5" are equal,
		// unlike BigDecimal.equals.
		boolean flag = false;
		if (TextUtils.isEmpty(value1)) {
			value1 = "0";
		}
		if (TextUtils.isEmpty(value2)) {
			value2 = "0";
		}
		BigDecimal bigValue1 = new BigDecimal(value1);
		BigDecimal bigValue2 = new BigDecimal(value2);
		if (bigValue1.compareTo(bigValue2) == 0) {
			flag = true;
		}
		return flag;
	}

	/**
	 * @param value
	 * @param incDecValue
	 * @return
	 */
	@SuppressWarnings("unused")
	private boolean isMultiple(BigDecimal value, BigDecimal incDecValue) {
		// Example: value 10.5 with step 0.5 leaves remainder 0, so true; a null value gives false.
		boolean flag = false;
		if (value != null) {
			// The remainder of the division is checked for zero. A zero incDecValue makes the
			// division throw.
			if (value.divideAndRemainder(incDecValue)[1].compareTo(BigDecimal.ZERO) == 0) {
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * @param unitRate
	 * @param quantity
	 * @return
	 */
	private String multiply(String unitRate, String quantity, int scale) {
		Log.d("Multiply==", "call " + unitRate + " : " + quantity + " : " + scale);
		// A precision of 0 makes the product exact, and its scale is the sum of the input scales,
		// e.g. "12.50" × "4" gives "50.00".
		MathContext mc = new MathContext(0);
		BigDecimal unitRateBigDecimal = new BigDecimal(unitRate);
		BigDecimal quantityBigDecimal = new BigDecimal(quantity);
		BigDecimal answer = null;
		// The product is formed only when both the quantity and the rate are non-zero.
		if (quantityBigDecimal != null 
				&& quantityBigDecimal.compareTo(BigDecimal.ZERO) != 0) {
			if (unitRateBigDecimal != null
					&& unitRateBigDecimal.compareTo(BigDecimal.ZERO) != 0) {
				answer = unitRateBigDecimal.multiply(quantityBigDecimal, mc);
			}
		}
		String stringAmount = answer.toString();
		Log.d("Multiply==", "answer " + answer);
		return stringAmount;
	}

	/**
	 * @param value1
	 * @param value2
	 * @param incDecValue
	 * @return
	 */
	@SuppressWarnings("unused")
	private boolean isMultiple(BigDecimal value1, BigDecimal value2,
			BigDecimal incDecValue) {
		// Measures the gap between the two values whichever is larger, then checks it is a whole
		// number of steps, e.g. 100 and 97.5 with step 2.5 differ by 2.5, so true. Equal values
		// leave no gap and give false.
		boolean flag = false;
		BigDecimal diff = null;
		if (value2.compareTo(value1) == 1) {
			diff = value2.subtract(value1);
		} else if (value2.compareTo(value1) == -1) {
			diff = value1.subtract(value2);
		}
		if (diff != null) {
			if (diff.divideAndRemainder(incDecValue)[1].compareTo(BigDecimal.ZERO) == 0) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * @description check is numeric
	 * @param String
	 *            text
	 * 
	 */
	private boolean isNumeric(String text) {
		// Any text Double.parseDouble accepts counts as numeric; anything it rejects gives false.
		boolean z;
		try {
			Double.parseDouble(text);
			z = true;
		} catch (NumberFormatException e) {
			z = false;
		}
		return z;
	}

	/**
	 * Limits the integer part to 15 characters: the text before the point when there is one,
	 * otherwise the whole text, so "1234567890123456" (16 characters) fails. A leading minus sign
	 * counts toward the limit.
	 */
	private boolean isNumberDecimal(String no) {
		boolean flag = true;
		if (no.contains(".") && no.indexOf(".") > 15) {
			flag = false;
		} else if (!no.contains(".") && no.length() > 15) {
			flag = false;
		}
		return flag;
	}

	/**
	 * @param editText
	 */
	private void setEnableEditText(final EditText editText) {
		// Reapplied on every refresh that reopens a row, because setDisableEditText only clears
		// the enabled flag and this restores the full editable look.
		editText.setEnabled(true);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE); 
		editText.setHeight(LayoutParams.WRAP_CONTENT); 
		editText.setCursorVisible(true);
		editText.setBackgroundResource(R.drawable.edittextborder_autobid);
		editText.setEms(10);
		// The keyboard offers digits with sign and decimal point, matching what checkValidation
		// accepts.
		editText.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_SIGNED
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		editText.setShadowLayer(0, 0, 5, Color.parseColor("#e5e5e5"));
		editText.setTextColor(Color.parseColor("#585858"));
		editText.setTextSize(13f);
		// Pressing delete clears any validation error so it does not linger while the user
		// corrects the value; returning false lets the key still delete text.
		editText.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					if (!TextUtils.isEmpty(editText.getError())) {
						editText.setError(null);
					}
				}
				return false;
			}
		});
	}

	/**
	 * @param editText
	 */
	private void setDisableEditText(final EditText editText) {
		// Only the enabled flag changes; the styling from setEnableEditText stays.
		editText.setEnabled(false);
	}

	/**
	 * @param value
	 * @return
	 */
	private boolean isDecimal(String value, int point) {
		// Text without a point passes. Otherwise everything after the first point is counted, e.g.
		// "1.234" with point 2 leaves "234", three digits, so false.
		boolean flag = true;
		if (isDecimal(value)) {
			String number = String.valueOf(value);
			number = number.substring(number.indexOf(".") + 1);
			if (number.length() > point) {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * @param text
	 * @return
	 */
	private boolean isDecimal(String text) {
		// True when the text contains a decimal point anywhere.
		boolean flag = false;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '.') {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * @param tableRow
	 */
	private void setButtonLayoutParam(TableRow tableRow) {
		// Same as setLayoutParam but with 10 dp top padding, which separates the submit row from
		// the rows above.
		LayoutParams rowLayoutParams = new TableRow.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tableRow.setLayoutParams(rowLayoutParams);
		tableRow.setPadding(0, getPixel(10), 0, 0);
	}

	/**
	 * @param tableRow
	 */
	private void setLayoutParam(TableRow tableRow) {
		// Every data row gets full width and a 3 dp top padding.
		LayoutParams rowLayoutParams = new TableRow.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tableRow.setLayoutParams(rowLayoutParams);
		tableRow.setPadding(0, getPixel(3), 0, 0);
	}

	/**
	 * @description setLabelProperty
	 * @param textView
	 */
	private void setLabelTextViewProperty(TextView textView) {
		// Labels sit right-aligned and vertically centred in their cell with a 13 dp left padding,
		// and may wrap onto several lines.
		TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		textView.setLayoutParams(layoutParams);
		textView.setTextAppearance(getApplicationContext(), R.style.textnormal);
		textView.setSingleLine(false);
		textView.setPadding(getPixel(13), 0, 0, 0);
	}

	/**
	 * @description setTextProperty
	 * @param textView
	 */
	private void setTextViewProperty(final TextView textView) {
		// Value cells take weight 1 so they fill the width left beside the label, with a 6 dp left
		// padding.
		textView.setTextAppearance(getApplicationContext(), R.style.textnormal);
		textView.setSingleLine(false);
		LayoutParams params = new TableRow.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);
		textView.setLayoutParams(params);
		textView.setPadding(getPixel(6), 0, 0, 0);
	}

	/**
	 * Converts dp to pixels for the current screen, truncating the fraction, e.g. 5 dp at density
	 * 2.0 gives 10 px.
	 */
	private int getPixel(int dp) {
		Resources r = getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
		return px;
	}

	/**
	 * @description reload all components again
	 */
	private void reloadPage() {
		// Restarts the screen with the same intent: finish() leads to onDestroy, which stops the
		// poll and timers, and the new instance starts again with a mode-0 load.
		Intent intent = getIntent();
		finish();
		startActivity(intent);
	}

	/**
	 * refreshManualBid
	 */
	private void autoRefreshManualBid() {
		// Until a load has built the rows, the poll asks for the first full load again.
		boolean flag = listManualBidComponentBeans.isEmpty();
		// Each call starts a new task and overwrites the field, so only the newest task is the one
		// onDestroy cancels.
		getManualBid = new getManualBid(flag);
		getManualBid.execute(getManualBid(flag));
	}

	/**
	 * getManualBid
	 * @param flag
	 * @return
	 */
	private String getManualBid(boolean flag) {
		// The request is a JSON array holding one object with the auction, token, client and
		// device ids and the mode.
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("auctionId", bean.getAuctionId());
			jsonObject.put("auctionType", getString(R.string.event_type));
			jsonObject.put("token", token);
			jsonObject.put("clientId", bean.getClientId());
			jsonObject.put("imei", imei);
			// Mode 0 asks for the first full load and mode 1 for a refresh; callers pass flag true
			// from onCreate, and from the poll while no rows have been built.
			if (flag) {
				jsonObject.put("mode", 0);
			} else {
				jsonObject.put("mode", 1);
			}
			jsonArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray.toString();
	}

	/**
	 * @param rowId
	 * @param unitRate
	 * @param totalRate
	 * @return
	 */
	private String postRequest(String rowId, String unitRate, String totalRate) {
		// Builds a two-element JSON array, [header object, [row object]], where govBidPrice
		// carries the unit rate and bidPrice the total. If building fails the result stays null.
		String result = null;
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		JSONArray childJsonArray = new JSONArray();
		try {
			jsonObject.put("auctionId", bean.getAuctionId());
			jsonObject.put("auctionType", getString(R.string.event_type));
			jsonObject.put("token", token);
			jsonObject.put("imei", imei);
			jsonArray.put(jsonObject);
			JSONObject rowObject = new JSONObject();
			rowObject.put("rowId", rowId);
			rowObject.put("govBidPrice", unitRate);
			rowObject.put("bidPrice", totalRate);
			childJsonArray.put(rowObject);
			jsonArray.put(childJsonArray);
			// Serialised only after both parts are added, so a failure part-way leaves the result
			// null rather than half-filled.
			result = jsonArray.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param flag
	 * @param result
	 */
	private void extractResultJson(boolean flag, String result) {
		// Handles both first loads (flag true) and refreshes (flag false). A response carrying
		// both "message" and "domainName" is a refusal that only shows in the error line and
		// leaves the rows alone.
		try {
			JSONObject jsonObject = new JSONObject(result);
			String message = jsonObject.optString("message");
			String domainName = jsonObject.optString("domainName");
			if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(domainName)) {
				errorMessage.setVisibility(View.VISIBLE);
				// That one exact message is swapped for fixed text pointing the user to the web
				// application; any other message is shown with the domain appended.
				if (message.equalsIgnoreCase("Please login to web to bid")) {
					errorMessage
							.setText("Please submit your bid from web application. Click here to submit your bid "
									+ domainName);
				} else {
					errorMessage.setText(message + " click on this link " + domainName);
				}
			} else {
				// extract json
				listManualBidBeans = auctionManager.extractManualBidResponse(result);
				// The row list and auction status are replaced on every successful parse, whether
				// the response builds tables or only refreshes them.
				auctionStatus = auctionManager.getAuctionStatus(result);
				// Tables are built only on a first load that returned rows. An empty first load
				// builds nothing, so the component list stays empty and the next poll asks for a
				// full load again.
				if (flag
						&& listManualBidBeans != null
						&& listManualBidBeans.size() > 0) {
					extractStaticDataResult(result);
					extractStaticAuctionResult(result);
					// The base currency is appended to the AID line once, taken from the first
					// row.
					auctionId.append(" ");
					auctionId.append(Html.fromHtml("<b> | </b>"));
					auctionId.append(Html.fromHtml("Base currency : "));
					auctionId.append(Html.fromHtml(listManualBidBeans.get(0).getBaseCurrencyName()));
					for (int i = 0; i < listManualBidBeans.size(); i++) {
						addLayout(listManualBidBeans.get(i));
					}
				} else if(!flag
						&& listManualBidBeans != null
						&& listManualBidBeans.size() > 0){
					// Refreshes walk the built tables and take bid row i for table i, so the
					// response must list at least as many rows, in the same order, as the first
					// load.
					for (int i = 0; i < listManualBidComponentBeans.size(); i++) {
						setText(listManualBidComponentBeans.get(i),
								listManualBidBeans.get(i), flag);
					}
				}
			}
		} catch (JSONException e) {
			errorMessage.setText(getString(R.string.NETWORK_ERROR));
			e.printStackTrace();
		}
	}
	
	/**
	 * extractStaticDataResult
	 * @param result
	 * 
	 */
	private void extractStaticDataResult(String result) {
		hashMapManualStatic = auctionManager.extractStaticManualBidResponse(result);
	}
	
	/**
	 * extractStaticAuctionResult
	 * @param result
	 */
	private void extractStaticAuctionResult(String result) {
		staticAuctionBean = auctionManager.extractStaticauctionManualBidResponse(result);
	}

	/**
	 * @description handles clicks on the title bar and auction detail views
	 */
	@Override
	public void onClick(View view) {
		// Show-text opens the auction details, refresh restarts the screen, help shows the bubble
		// again and the title logo closes the screen.
		switch (view.getId()) {
		case R.id.show_text:
			if (bean != null) {
				AuctionFieldShowHide auctionFieldShowHide = new AuctionFieldShowHide();
				auctionFieldShowHide.showAuctiondetail(ManualBid.this,
						bean.getAuctionId(), bean.getClientId());
			}
			break;
		case R.id.refresh:
			reloadPage();
			break;
		case R.id.help:
			ChromeHelpPopup chromeHelpPopup = new ChromeHelpPopup(
					getApplicationContext(), getString(R.string.manul_bid_help));
			chromeHelpPopup.show(view);
			break;
		case R.id.title_logo:
			finish();
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending 30-second poll so no new load starts after the screen is gone.
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
		// The running, finished and pending states all lead to cancel(true), which interrupts a
		// load that is still running.
		if (getManualBid != null
				&& (getManualBid.getStatus() == AsyncTask.Status.RUNNING
						|| getManualBid.getStatus() == AsyncTask.Status.FINISHED || getManualBid
						.getStatus() == AsyncTask.Status.PENDING)) {
			getManualBid.cancel(true);
		}
		// Countdown timers would otherwise keep ticking and asking for refreshes after the
		// activity is destroyed.
		if (listManualBidComponentBeans != null
				&& listManualBidComponentBeans.size() > 0) {
			for (int i = 0; i < listManualBidComponentBeans.size(); i++) {
				if (listManualBidComponentBeans.get(i).getCountDownTimer() != null) {
					listManualBidComponentBeans.get(i).getCountDownTimer()
							.cancel();
				}
			}
		}
	}

	/**
	 * @description getManualBid
	 * 
	 */
	private class getManualBid extends AsyncTask<String, Void, String> {
		/**
		 * True for a first load (mode 0) that builds tables, false for a refresh; it also decides
		 * whether the title-bar spinner replaces the refresh button.
		 */
		private boolean flag = false;

		public getManualBid(boolean flag) {
			this.flag = flag;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressBar.setVisibility(View.VISIBLE);
				// Only refreshes swap the refresh button for the title-bar spinner; the main
				// progress bar shows for every load.
				if (!flag) {
					refresh.setVisibility(View.GONE);
					titleProgressBar.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
			// The JSON request travels as the single form field "manualbidparam"; an empty reply
			// is treated as a network error.
			param.add(new BasicNameValuePair("manualbidparam", params[0]));
			result = networkUtility.postHttps("webservice/getmanualbidparams", param);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Any non-empty reply is parsed; an empty one only shows the network error, leaving
			// the tables as they were.
			if (!TextUtils.isEmpty(result)) {
				extractResultJson(flag, result);
			} else {
				errorMessage.setText(getString(R.string.NETWORK_ERROR));
			}
			// The finally block runs even when hiding the progress bar throws and return is taken,
			// so every finished load, successful or not, posts the next poll 30 seconds later.
			try {
				progressBar.setVisibility(View.GONE);
			} catch (Exception e) {
				return;
			} finally {
				if (!flag) {
					refresh.setVisibility(View.VISIBLE);
					titleProgressBar.setVisibility(View.GONE);
				}
				handler.postDelayed(runnable, 30 * 1000);
			}
		}
	}

	/**
	 * @description postManualBid
	 * 
	 */
	private class postManualBid extends AsyncTask<String, Void, String> {
		/**
		 * A non-cancellable dialog blocks the screen until the submit reply arrives.
		 */
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ManualBid.this);
			progressDialog.setMessage("Loading");
			progressDialog.setCancelable(false);
			try {
				progressDialog.show();
			} catch (Exception e) {
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("manualbidparam", params[0]));
			// Same form field as the load request but sent to the submit endpoint; the payload
			// comes from postRequest.
			result = networkUtility.postHttps("webservice/submitmanualbid", param);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A non-empty reply both refreshes the rows and shows the server's confirmation text;
			// an empty one only sets the error line.
			if (!TextUtils.isEmpty(result)) {
				extractPostResponse(result);
			} else {
				errorMessage.setText(getString(R.string.NETWORK_ERROR));
			}
		}
	}

}
