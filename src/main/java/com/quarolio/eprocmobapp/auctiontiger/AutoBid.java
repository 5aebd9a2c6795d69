/*
 * Shows one auction's items as an auto-bid form where the user sets a start price and a best price
 * per item, checks the entries and posts them. onCreate starts getAutoBid with type 1, and its
 * result passes through setUI and setClassVariable into itemExtractor, which runs addLayout and
 * then setText for each item. Later refreshes come from the handler every 30 seconds and from each
 * item's countdown, and go through refreshPage and setText(JSONObject) onto the views the first
 * load built. Submit runs getValue, checkAutobid, displayAlertDialog and postAutobid. The lists
 * list, listAutoBidComponent, listAutoBidStatus and the price-field lists share one index per
 * item.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.application.Application_Main;
import com.quarolio.eprocmobapp.adapter.AutoBidConfirmAlertAdapter;
import com.quarolio.eprocmobapp.bean.AuctionManager;
import com.quarolio.eprocmobapp.bean.AutoBidBean;
import com.quarolio.eprocmobapp.bean.AutoBidComponentBean;
import com.quarolio.eprocmobapp.networkutil.NetworkUtility;
import com.quarolio.eprocmobapp.utility.AlertMessage;
import com.quarolio.eprocmobapp.utility.AuctionFieldShowHide;
import com.quarolio.eprocmobapp.utility.ChromeHelpPopup;
import com.quarolio.eprocmobapp.utility.ConnectionStatus;
import com.quarolio.eprocmobapp.utility.DeviceInfo;
import com.quarolio.eprocmobapp.utility.GetPreferences;
import com.quarolio.eprocmobapp.utility.Validation;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoBid extends Activity implements OnClickListener {

	private RelativeLayout mainLayout;
	private TextView auctionId;
	private TextView auctionNo;
	private TextView deptName;
	private TextView auctionBrief;
	private TextView showHide;
	private ImageButton help;
	private ImageButton refresh;
	private ProgressBar progressBar;
	private ProgressBar progressBarRefresh;
	private TextView sDate;
	private TextView eDate;
	private Button submit;
	private TextView title;
	private RelativeLayout submitLayout;
	private ImageView titleLogo;
	/**
	 * Starts at 1 and is used as the view id of each item's TableLayout. addLayout places every
	 * table after the first below the view whose id is itemCount - 1, so the ids must stay
	 * consecutive. It also picks the alternating background.
	 */
	private int itemCount = 1;
	/**
	 * Set from "checkReservePrice" in setClassVariable. The value "0" makes checkAutobid skip
	 * every reserve-price test and send this value itself as the item's reservePrice.
	 */
	private String checkReserved = null;
	private ScrollView scrollView;
	/**
	 * Set from "eventtype". "Forward" selects highest-price labels, increment wording and the
	 * greater-than checks. Any other value, null included, falls to the lowest-price, decrement
	 * and less-than paths.
	 */
	private String auctionType = null;
	/**
	 * One entry per item, in the order of list, filled by addLayout. checkAutobid reads the labels
	 * to build its error messages.
	 */
	private List<TextView> startPriceLabelList, bestPriceLabelList;
	private List<EditText> startPriceList, bestPriceList;
	/**
	 * Set from the JSON key "auctionType" and passed to setText as auctionVariant. "1" prefills
	 * the start price from the H1/L1 amount and "2" from the last bid price. getValue does nothing
	 * while it is still null, that is, before the first load has been applied.
	 */
	private String stringAuctionId, stringAuctiontype = null;
	private String stringAuctionNo;
	/**
	 * Set from the summary's "aucResult". It only changes the wording of the empty-submission
	 * alert in checkAutobid.
	 */
	private String stringClientID, auctionResult;
	private String stringEvent;
	private String stringDept;
	private String stringBrief;
	private String stringSDate;
	private String stringEDate, stringDomainName;
	/**
	 * Beans parsed by AuctionManager. Index i matches listAutoBidComponent.get(i), so a refresh
	 * must not return more items than the first load built rows for.
	 */
	private List<AutoBidBean> list;
	private String imei;
	/**
	 * Holds the most recent fetch task. refreshPage reads its status to avoid starting a second
	 * fetch while one is pending or running.
	 */
	private getAutoBid getAutoBid;
	private NetworkUtility networkUtility;
	/**
	 * The runnable calls refreshPage(2). getAutoBid.onPostExecute posts it again 30 seconds after
	 * each type 1 or type 2 load, which forms the periodic refresh loop.
	 */
	private Handler handler = new Handler();
	private Runnable runnable;
	/**
	 * Set from "decimalValueUpto". checkDecimal parses it as the largest number of digits allowed
	 * after the decimal point.
	 */
	private String decimalPoint = null;
	/**
	 * Set from "auctionStatus". "0" and "3" leave the form editable. setClassVariable shows a
	 * pause, stopped or cancelled banner for "1", "2" and "4", and setText hides submit for any
	 * value other than "0" or "3".
	 */
	private String auctionStatus = null;
	/**
	 * Per-item status from setAutoBidStatus, seeded NEW by addLayout. checkAutobid uses it to
	 * relax checks for RECONFIGURE items and sends it as autoBidStatus.
	 */
	private List<Integer> listAutoBidStatus;
	private static final int AUTO_BID_STATUS_NEW = 0;
	private static final int AUTO_BID_STATUS_RECONFIGURE = 1;
	private static final int AUTO_BID_STATUS_REVISE = 2;
	/**
	 * Read by checkAutobid. While it is false, a typed best price that equals the stored one skips
	 * the price checks, and an empty result raises the "Please enter" alert.
	 */
	private boolean isBidSecond = false;
	/**
	 * Set from "firstBidCond". With "1", isGreaterBestPrice and isLessThanBestPrice accept a best
	 * price equal to the start price in their first three cases.
	 */
	private String firstBidCondition;
	/**
	 * Every countdown timer started by setText. setText replaces an item's timer on refresh, and
	 * onDestroy cancels whatever is left.
	 */
	List<CountDownTimer> listCountDownTimer = new ArrayList<CountDownTimer>();
	/**
	 * One AutoBidComponentBean per item, holding all the rows and views addLayout built for it, so
	 * refreshes can rewrite them by index.
	 */
	List<AutoBidComponentBean> listAutoBidComponent;

	@Override
	protected void onStart() {
		super.onStart();
		//Set the screen name for analytical data collection.
		Tracker t = ((Application_Main) getApplication())
				.getTracker(Application_Main.TrackerName.APP_TRACKER);
		t.setScreenName("AutoBid");
		t.send(new HitBuilders.AppViewBuilder().build());
		// Pairs with reportActivityStop in onStop so the analytics library can measure the visible
		// session of this screen.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		//Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Activate custom title
		boolean customTitle = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		//Set default layout
		setContentView(R.layout.autobidlayout);
		//Set custom title
		if (customTitle) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_result);
		}
		networkUtility = new NetworkUtility();
		//get IEMI number
		imei = DeviceInfo.getImei(getApplicationContext());
		// A second attempt is made if the first read gives null. After that the literal text
		// "null" is used, because imei goes into the request path in getAutoBid and into the
		// submit payload.
		if (imei == null) {
			imei = DeviceInfo.getImei(getApplicationContext());
			if (imei == null) {
				imei = "null";
			}
		}
		//get widget ID
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBarRefresh = (ProgressBar) findViewById(R.id.progress_bar_refresh);
		auctionId = (TextView) findViewById(R.id.auctionID);
		auctionNo = (TextView) findViewById(R.id.auctionNoList);
		deptName = (TextView) findViewById(R.id.departmentName);
		auctionBrief = (TextView) findViewById(R.id.auctionBrief);
		sDate = (TextView) findViewById(R.id.startDate);
		eDate = (TextView) findViewById(R.id.endDate);
		title = (TextView) findViewById(R.id.Title);
		titleLogo = (ImageView) findViewById(R.id.title_logo);
		showHide = ((TextView) findViewById(R.id.show_text));
		mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);
		submit = (Button) findViewById(R.id.submitAutobid);
		submitLayout = (RelativeLayout) findViewById(R.id.submitLayout);
		refresh = (ImageButton) findViewById(R.id.refresh);
		help = (ImageButton) findViewById(R.id.help);
		// The refresh and help buttons are hidden in the shared title layout and are shown only on
		// this screen.
		refresh.setVisibility(View.VISIBLE);
		help.setVisibility(View.VISIBLE);
		//Get bundle data
		Intent intent = getIntent();
		stringAuctionId = intent.getStringExtra("auctionId");
		stringAuctionNo = intent.getStringExtra("auctionNo");
		stringClientID = intent.getStringExtra("clientID");
		stringEvent = intent.getStringExtra("eventType");
		stringDept = intent.getStringExtra("deptName");
		stringBrief = intent.getStringExtra("brief");
		stringSDate = intent.getStringExtra("startDate");
		stringEDate = intent.getStringExtra("endDate");
		stringDomainName = intent.getStringExtra("domainName");
		// With no stored token no fetch starts, getAutoBid stays null and the form stays empty.
		String token = GetPreferences.getPreferences(getApplicationContext(),
				"token");
		//Set the header data
		if (stringAuctionId != null && stringAuctionNo != null) {
			auctionNo.setText(Html.fromHtml("Auction No : "));
			auctionNo.append(Html.fromHtml(stringAuctionNo));
			auctionId.setText(Html.fromHtml("AID : "));
			auctionId.append(Html.fromHtml(stringAuctionId) + " ");
			if (token != null) {
				if (ConnectionStatus.isOnline(getApplicationContext())) {
					getAutoBid = new getAutoBid(1);
					getAutoBid.execute(stringAuctionId, stringClientID, token);
				} else {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_LONG)
							.show();
					// When offline, the whole layout is replaced, so none of the widgets found
					// above are on screen any more.
					setContentView(R.layout.error_no_internet_page);
				}
			}

		}

		// The department, brief and date header lines are filled only when all six extras arrived.
		// Otherwise they keep their layout defaults.
		if (stringEvent != null && stringDomainName != null && stringDept != null
				&& stringSDate != null && stringEDate != null
				&& stringBrief != null) {

			deptName.setText(Html.fromHtml(stringDomainName+"/"+stringDept));
			auctionBrief.setText(Html.fromHtml(stringBrief));
			sDate.setText(Html.fromHtml("Start date : "));
			sDate.append(Html.fromHtml(stringSDate));
			eDate.setText(Html.fromHtml("End date : "));
			eDate.append(Html.fromHtml(stringEDate));

		}

		submit.setOnClickListener(this);
		title.setOnClickListener(this);
		titleLogo.setOnClickListener(this);
		showHide.setOnClickListener(this);
		refresh.setOnClickListener(this);
		help.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChromeHelpPopup chromeHelpPopup = new ChromeHelpPopup(
						getApplicationContext(), getString(R.string.auto_bid_help));
				chromeHelpPopup.show(v);
			}
		});
		// Not posted here. getAutoBid.onPostExecute schedules it after each type 1 or type 2 load,
		// which keeps a single 30-second refresh loop running.
		runnable = new Runnable() {

			@Override
			public void run() {
				refreshPage(2);
			}
		};
		// Shows the help popup until the user has dismissed it once, which stores "1" under
		// "autoBidHelp". It is posted to the help button so the anchor view is laid out before the
		// popup attaches to it.
		String isAutoBidHelpFirst=GetPreferences.getPreferences(getApplicationContext(), "autoBidHelp");
		if (TextUtils.isEmpty(isAutoBidHelpFirst)) {
			help.post(new Runnable() {

				@Override
				public void run() {
					final ChromeHelpPopup chromeHelpPopup = new ChromeHelpPopup(
							getApplicationContext(), getString(R.string.auto_bid_help));
					chromeHelpPopup.show(help);
					chromeHelpPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
						
						@Override
						public void onDismiss() {
							GetPreferences.writePreferences(getApplicationContext(), "autoBidHelp", "1");
						}
					});
				}
			});
		}

		// set scrolling disable on auto bid edit text
		scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		// The scroll view takes focus before its children and requests focus on every touch. A
		// touch outside the price fields therefore moves focus off them. Returning false lets the
		// touch still scroll.
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v,
					MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});
	}

	/**
	 * Builds the form from a fresh parse. New per-item lists are created, then for each bean
	 * addLayout runs before setText. setText reads listAutoBidComponent.get(i) and
	 * setAutoBidStatus writes listAutoBidStatus.set(i), and both entries exist only after
	 * addLayout. flagBestPriceSet is true so stored best prices fill the fields.
	 */
	private void itemExtractor(List<AutoBidBean> list) {

		// Made visible first. isSubmitShowHide then hides it again when every item has isLive "0".
		submit.setVisibility(View.VISIBLE);
		if (list != null && list.size() > 0) {
			listAutoBidComponent = new ArrayList<AutoBidComponentBean>();
			listAutoBidStatus = new ArrayList<Integer>();
			startPriceLabelList = new ArrayList<TextView>();
			bestPriceLabelList = new ArrayList<TextView>();
			startPriceList = new ArrayList<EditText>();
			bestPriceList = new ArrayList<EditText>();
			for (int i = 0; i < list.size(); i++) {
				addLayout(list.get(i));
				setText(auctionType, stringAuctiontype, list.get(i),
						listAutoBidComponent.get(i), i, true);
			}
			isSubmitShowHide(list);
		}
	}

	@SuppressLint("NewApi")
	private void addLayout(final AutoBidBean bean) {

		TableLayout tableLayout = new TableLayout(getApplicationContext());
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The table is added with rp before rp's position rules are set. The same params object is
		// kept by the view, so the BELOW rule added further down still applies at the next layout
		// pass.
		mainLayout.addView(tableLayout, rp);
		tableLayout.setId(itemCount);

		TableRow rowAuctionStartPrice = new TableRow(getApplicationContext());

		TableRow rowItemName = new TableRow(getApplicationContext());

		TableRow rowRemainTime = new TableRow(getApplicationContext());

		TableRow rowExtInfo = new TableRow(getApplicationContext());
		
		TableRow rowExtType = new TableRow(getApplicationContext());
		
		TableRow rowExtNo = new TableRow(getApplicationContext());

		TableRow rowExtWhen = new TableRow(getApplicationContext());

		TableRow rowExtBy = new TableRow(getApplicationContext());
		
		TableRow rowExtCurrent=new TableRow(getApplicationContext());

		TableRow rowStartPrice = new TableRow(getApplicationContext());

		TableRow rowDecrementPrice = new TableRow(getApplicationContext());

		TableRow rowRank = new TableRow(getApplicationContext());

		TableRow rowH1L1 = new TableRow(getApplicationContext());

		TableRow rowLastBidPrice = new TableRow(getApplicationContext());

		TableRow rowBestPrice = new TableRow(getApplicationContext());

		TableRow rowReservedPrice = new TableRow(getApplicationContext());

		TableRow rowActionMessage = new TableRow(getApplicationContext());

		TextView labelAuctionStartPrice = new TextView(getApplicationContext());

		TextView labelRemainTime = new TextView(getApplicationContext());

		TextView labelExtInfo = new TextView(getApplicationContext());
		
		TextView labelExtType = new TextView(getApplicationContext());

		TextView labelExtNo = new TextView(getApplicationContext());

		TextView labelExtWhen = new TextView(getApplicationContext());

		TextView labelExtBy = new TextView(getApplicationContext());
		
		TextView labelExtCurrent=new TextView(getApplicationContext());

		TextView labelStartPrice = new TextView(getApplicationContext());

		TextView labelDecrementPrice = new TextView(getApplicationContext());

		TextView labelRank = new TextView(getApplicationContext());

		TextView labelH1L1 = new TextView(getApplicationContext());

		TextView labelLastBid = new TextView(getApplicationContext());

		TextView labelBestPrice = new TextView(getApplicationContext());

		TextView labelReservedPrice = new TextView(getApplicationContext());

		TextView labelActionMessage = new TextView(getApplicationContext());

		TextView textAuctionStartPrice = new TextView(getApplicationContext());

		TextView textItemName = new TextView(getApplicationContext());

		TextView textRemainTime = new TextView(getApplicationContext());

		TextView textExtInfo = new TextView(getApplicationContext());
		
		TextView textExtType = new TextView(getApplicationContext());

		TextView textExtNo = new TextView(getApplicationContext());

		TextView textExtWhen = new TextView(getApplicationContext());

		TextView textExtBy = new TextView(getApplicationContext());
		
		TextView textExtCurrent=new TextView(getApplicationContext());

		EditText textStartPrice = new EditText(getApplicationContext());

		TextView textDecrementPrice = new TextView(getApplicationContext());

		TextView textRank = new TextView(getApplicationContext());

		TextView textH1L1 = new TextView(getApplicationContext());

		TextView textLastBid = new TextView(getApplicationContext());

		EditText textBestPrice = new EditText(getApplicationContext());

		TextView textReservedPrice = new TextView(getApplicationContext());

		TextView textActionMessage = new TextView(getApplicationContext());

		// Odd item numbers get the white background and even ones the other, giving alternate
		// shading: item 1 white, item 2 shaded, item 3 white.
		if (itemCount % 2 == 0) {
			tableLayout.setBackgroundResource(R.drawable.layout_background);
		} else {
			tableLayout.setBackgroundResource(R.drawable.layout_background_white);
		}
		// label textbview
		setLabelTextViewProperty(labelAuctionStartPrice);
		// set Textview(value) property
		setTextViewProperty(textAuctionStartPrice);
		setTextViewProperty(textItemName);
		setLabelTextViewProperty(labelRemainTime);
		setTextViewProperty(textRemainTime);

		setTextViewProperty(textExtInfo);
		setLabelTextViewProperty(labelExtInfo);
		setTextViewProperty(textExtType);
		setLabelTextViewProperty(labelExtType);
		setTextViewProperty(textExtNo);
		setLabelTextViewProperty(labelExtNo);
		setTextViewProperty(textExtWhen);
		setLabelTextViewProperty(labelExtWhen);
		setTextViewProperty(textExtBy);
		setLabelTextViewProperty(labelExtBy);
		setTextViewProperty(textExtCurrent);
		setLabelTextViewProperty(labelExtCurrent);

		setLabelTextViewProperty(labelStartPrice);

		setLabelTextViewProperty(labelDecrementPrice);
		setTextViewProperty(textDecrementPrice);

		setLabelTextViewProperty(labelRank);
		setTextViewProperty(textRank);

		setLabelTextViewProperty(labelH1L1);
		setTextViewProperty(textH1L1);

		setLabelTextViewProperty(labelLastBid);
		setTextViewProperty(textLastBid);

		setLabelTextViewProperty(labelBestPrice);
		setLabelTextViewProperty(labelReservedPrice);
		// The reserve-price label loses the left padding setLabelTextViewProperty gave it. The
		// reserve-price value gets its 6 dp left padding again further down.
		labelReservedPrice.setPadding(0, 0, 0, 0);
		setLabelTextViewProperty(labelActionMessage);
		setTextViewProperty(textActionMessage);
		setTextViewProperty(textReservedPrice);
		textReservedPrice.setPadding(0, 0, 0, 0);
		setEditTextProperty(textStartPrice);
		setEditTextProperty(textBestPrice);
		textItemName.setPadding(getPixel(13), 0, 0, 0);
		textAuctionStartPrice.setPadding(getPixel(6), 0, 0, 0);
		textRemainTime.setPadding(getPixel(6), 0, 0, 0);
		textExtInfo.setPadding(getPixel(6), 0, 0, 0);
		textExtType.setPadding(getPixel(6), 0, 0, 0);
		textExtNo.setPadding(getPixel(6), 0, 0, 0);
		textExtWhen.setPadding(getPixel(6), 0, 0, 0);
		textExtBy.setPadding(getPixel(6), 0, 0, 0);
		textExtCurrent.setPadding(getPixel(6), 0, 0, 0);
		textDecrementPrice.setPadding(getPixel(6), 0, 0, 0);
		textRank.setPadding(getPixel(6), 0, 0, 0);
		textH1L1.setPadding(getPixel(6), 0, 0, 0);
		textLastBid.setPadding(getPixel(6), 0, 0, 0);
		textReservedPrice.setPadding(getPixel(6), 0, 0, 0);
		textActionMessage.setPadding(getPixel(6), 0, 0, 0);
		// table row and label,value prop

		TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		// The item name row and the extension "when" row use a weight sum of 2 for their
		// children's weights. The name view spans both columns through params.span.
		rowItemName.setWeightSum(2.0f);
		rowExtWhen.setWeightSum(2.0f);

		rowAuctionStartPrice.setLayoutParams(rowLayoutParams);

		rowItemName.setLayoutParams(rowLayoutParams);
		rowItemName.setPadding(0, getPixel(3), 0, 0);

		rowRemainTime.setLayoutParams(rowLayoutParams);
		rowRemainTime.setPadding(0, getPixel(5), 0, 0);

		rowExtInfo.setLayoutParams(rowLayoutParams);
		rowExtInfo.setPadding(0, getPixel(5), 0, 0);

		rowExtType.setLayoutParams(rowLayoutParams);
		rowExtType.setPadding(0, getPixel(5), 0, 0);
		
		rowExtNo.setLayoutParams(rowLayoutParams);
		rowExtNo.setPadding(0, getPixel(5), 0, 0);
		

		rowExtWhen.setLayoutParams(rowLayoutParams);
		rowExtWhen.setPadding(0, getPixel(5), 0, 0);

		rowExtBy.setLayoutParams(rowLayoutParams);
		rowExtBy.setPadding(0, getPixel(5), 0, 0);
		
		rowExtCurrent.setLayoutParams(rowLayoutParams);
		rowExtCurrent.setPadding(0, getPixel(5), 0, 0);

		rowStartPrice.setLayoutParams(rowLayoutParams);
		rowStartPrice.setPadding(0, getPixel(5), 0, 0);

		rowDecrementPrice.setLayoutParams(rowLayoutParams);
		rowDecrementPrice.setPadding(0, getPixel(5), 0, 0);

		rowRank.setLayoutParams(rowLayoutParams);
		rowRank.setPadding(0, getPixel(5), 0, 0);

		rowH1L1.setLayoutParams(rowLayoutParams);
		rowH1L1.setPadding(0, getPixel(5), 0, 0);

		rowLastBidPrice.setLayoutParams(rowLayoutParams);
		rowLastBidPrice.setPadding(0, getPixel(5), 0, 0);

		rowBestPrice.setLayoutParams(rowLayoutParams);
		rowBestPrice.setPadding(0, getPixel(5), 0, getPixel(10));

		rowReservedPrice.setLayoutParams(rowLayoutParams);

		rowActionMessage.setLayoutParams(rowLayoutParams);
		rowActionMessage.setPadding(0, getPixel(5), 0, 0);
		// adding values
		rowItemName.addView(textItemName);
		
		rowAuctionStartPrice.addView(labelAuctionStartPrice);
		rowAuctionStartPrice.addView(textAuctionStartPrice);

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

		rowStartPrice.addView(labelStartPrice);
		rowStartPrice.addView(textStartPrice);

		rowDecrementPrice.addView(labelDecrementPrice);
		rowDecrementPrice.addView(textDecrementPrice);

		rowRank.addView(labelRank);
		rowRank.addView(textRank);

		rowH1L1.addView(labelH1L1);
		rowH1L1.addView(textH1L1);

		rowLastBidPrice.addView(labelLastBid);
		rowLastBidPrice.addView(textLastBid);

		rowBestPrice.addView(labelBestPrice);
		rowBestPrice.addView(textBestPrice);

		rowReservedPrice.addView(labelReservedPrice);
		rowReservedPrice.addView(textReservedPrice);

		rowActionMessage.addView(labelActionMessage);
		rowActionMessage.addView(textActionMessage);
		// set label values
		labelAuctionStartPrice.setText(getString(R.string.auction_start_price));
		labelExtInfo.setText(getString(R.string.ext_information));
		labelExtType.setText(getString(R.string.ext_type));
		labelExtNo.setText(getString(R.string.ext_no));
		labelExtWhen.setText(getString(R.string.ext_when));
		labelExtBy.setText(getString(R.string.ext_by));
		labelExtCurrent.setText(getResources().getString(R.string.ext_current));
		labelRank.setText(getString(R.string.your_rank));
		labelLastBid.setText(getString(R.string.last_bid));
		labelReservedPrice.setText(getString(R.string.reserve_price));
		labelActionMessage.setText(getString(R.string.action_label));
		labelRemainTime.setText(getString(R.string.auction_remain_time));
		// Table layout prop
		tableLayout.addView(rowItemName);
		tableLayout.addView(rowAuctionStartPrice);
		tableLayout.addView(rowRemainTime);
		tableLayout.addView(rowExtInfo);
		tableLayout.addView(rowExtType);
		tableLayout.addView(rowExtNo);
		tableLayout.addView(rowExtCurrent);
		tableLayout.addView(rowExtWhen);
		tableLayout.addView(rowExtBy);
		tableLayout.addView(rowDecrementPrice);
	
		tableLayout.addView(rowRank);
		tableLayout.addView(rowLastBidPrice);
		tableLayout.addView(rowH1L1);
		tableLayout.addView(rowActionMessage);
		tableLayout.addView(rowStartPrice);
		tableLayout.addView(rowBestPrice);
		tableLayout.addView(rowReservedPrice);

		// button layout para
		RelativeLayout.LayoutParams rpSubmit = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, getPixel(50));
		rpSubmit.addRule(RelativeLayout.BELOW, tableLayout.getId());
		submitLayout.setLayoutParams(rpSubmit);
		// para of tablerow
		if (itemCount == 1) {
			rp.setMargins(0, getPixel(5), 0, 0);
			rp.addRule(RelativeLayout.BELOW, R.id.show_text);
		} else {
			rp.setMargins(0, getPixel(5), 0, 0);
			rp.addRule(RelativeLayout.BELOW, tableLayout.getId() - 1);
		}
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		// Spanning two columns lets the bold item name use the full row width instead of one table
		// column.
		params.span = 2;
		params.setMargins(0, getPixel(5), 0, 0);
		textItemName.setLayoutParams(params);
		
		
		final AutoBidComponentBean componentBean = new AutoBidComponentBean();
		componentBean.setRowItemName(rowItemName);
		componentBean.setLabelItemName(textItemName);
		componentBean.setRowAuctionStartPrice(rowAuctionStartPrice);
		componentBean.setLabelAuctionStartPrice(labelAuctionStartPrice);
		componentBean.setTextAuctionStartPrice(textAuctionStartPrice);
		
		componentBean.setRowRemainingTime(rowRemainTime);
		componentBean.setLabelRemainingTime(labelRemainTime);
		componentBean.setTextRemainingTime(textRemainTime);
		componentBean.setCountDownTimer(null);
	
		componentBean.setRowExtInfo(rowExtInfo);
		componentBean.setLabelExtInfo(labelExtInfo);
		componentBean.setTextExtInfo(textExtInfo);
		// true means the extension details are collapsed, so the next tap on the toggle expands
		// them.
		componentBean.setShowExt(true);
		
		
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
		componentBean.setLabelExtcurrent(labelExtCurrent);
		componentBean.setTextExtCurrent(textExtCurrent);
		
		componentBean.setRowStartPrice(rowStartPrice);
		componentBean.setLabelStartPrice(labelStartPrice);
		componentBean.setTextStartPrice(textStartPrice);
		
		componentBean.setRowDecrement(rowDecrementPrice);
		componentBean.setLabelDecrement(labelDecrementPrice);
		componentBean.setTextDecrement(textDecrementPrice);
		
		componentBean.setRowRank(rowRank);
		componentBean.setLabelRank(labelRank);
		componentBean.setTextRank(textRank);
		
		componentBean.setRowL1Price(rowH1L1);
		componentBean.setLabelL1Price(labelH1L1);
		componentBean.setTextL1Price(textH1L1);
		
		componentBean.setRowLastBid(rowLastBidPrice);
		componentBean.setLabelLastBid(labelLastBid);
		componentBean.setTextLastBid(textLastBid);
		
		componentBean.setRowAction(rowActionMessage);
		componentBean.setLabelAction(labelActionMessage);
		componentBean.setTextAction(textActionMessage);
		
		componentBean.setRowBestPrice(rowBestPrice);
		componentBean.setLabelBestPrice(labelBestPrice);
		componentBean.setTextBestPrice(textBestPrice);
		
		componentBean.setRowReservePrice(rowReservedPrice);
		componentBean.setLabelReservePrice(labelReservedPrice);
		componentBean.setTextReservePrice(textReservedPrice);
		
		listAutoBidComponent.add(componentBean);
		// Each item starts as NEW. setText replaces this through listAutoBidStatus.set(position,
		// ...), which needs this entry to exist.
		listAutoBidStatus.add(AUTO_BID_STATUS_NEW);
		// Incremented only after the table got its id, so the next table's id is this one plus 1,
		// which the BELOW rule relies on.
		itemCount++;
		
		// The extension info value acts as a link-colored toggle. All detail rows start hidden and
		// the toggle decides their visibility.
		textExtInfo.setTextColor(getResources().getColor(R.color.link_color));
		textExtInfo.setText(R.string.ext_show);
		rowExtType.setVisibility(View.GONE);
		rowExtNo.setVisibility(View.GONE);
		rowExtWhen.setVisibility(View.GONE);
		rowExtBy.setVisibility(View.GONE);
		rowExtCurrent.setVisibility(View.GONE);
		
		textExtInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// On expand, showHideExtension shows all detail rows and shows the extension-count
				// row only when extType is "1". On collapse the five detail rows are hidden here
				// directly.
				if (componentBean.isShowExt()) {
					componentBean.getTextExtInfo().setText(R.string.ext_hide);
					componentBean.setShowExt(false);
					showHideExtension(bean, componentBean, true);
				} else {
					componentBean.setShowExt(true);
					componentBean.getTextExtInfo().setText(R.string.ext_show);
					componentBean.getRowExtType().setVisibility(View.GONE);
					componentBean.getRowExtNo().setVisibility(View.GONE);
					componentBean.getRowExtWhen().setVisibility(View.GONE);
					componentBean.getRowExtBy().setVisibility(View.GONE);
					componentBean.getRowExtCurrent().setVisibility(View.GONE);
				}
			}
		});
		// These lists are appended in item order, matching list. checkAutobid compares their sizes
		// with list before validating.
		startPriceLabelList.add(labelStartPrice);
		startPriceList.add(textStartPrice);
		bestPriceList.add(textBestPrice);
		bestPriceLabelList.add(labelBestPrice);
	}

	/**
	 * Fills one item's views from its bean and decides which rows are shown and which fields can
	 * be edited. flagBestPriceSet is true on the first build and false on refreshes, so a refresh
	 * keeps what the user has typed in the best price field unless the item is closed. The item's
	 * status is also stored into listAutoBidStatus at position.
	 */
	private void setText(String auctionType, String auctionVariant,
			final AutoBidBean bean, AutoBidComponentBean bidComponentBean, int position, boolean flagBestPriceSet) {

		TableRow rowItemName = bidComponentBean.getRowItemName();
		TableRow rowRemainTime = bidComponentBean.getRowRemainingTime();
		TableRow rowExtInfo = bidComponentBean.getRowExtInfo();
		TableRow rowRank = bidComponentBean.getRowRank();
		TableRow rowH1L1 = bidComponentBean.getRowL1Price();
		TableRow rowLastBidPrice = bidComponentBean.getRowLastBid();
		TableRow rowReservePrice = bidComponentBean.getRowReservePrice();
		CountDownTimer textCountDownTimer = bidComponentBean.getCountDownTimer();
		

		TextView itemName = bidComponentBean.getLabelItemName();
		TextView textAuctionStartPrice = bidComponentBean.getTextAuctionStartPrice();
		final TextView textRemainTime = bidComponentBean.getTextRemainingTime();
		TextView textExtType=bidComponentBean.getTextExtType();
		TextView textExtNo = bidComponentBean.getTextExtNo();
		TextView textExtWhen = bidComponentBean.getTextExtWhen();
		TextView textExtBy = bidComponentBean.getTextExtBy();
		TextView textExtCurrent = bidComponentBean.getTextExtCurrent();
		TextView labelStartPrice = bidComponentBean.getLabelStartPrice();
		EditText startPrice = bidComponentBean.getTextStartPrice();
		TextView labelDecrementPrice = bidComponentBean.getLabelDecrement();
		TextView decrementPrice = bidComponentBean.getTextDecrement();
		TextView textRank = bidComponentBean.getTextRank();
		TextView labelH1L1 = bidComponentBean.getLabelL1Price();
		TextView textH1L1 = bidComponentBean.getTextL1Price();
		TextView textLastBidPrice = bidComponentBean.getTextLastBid();
		TextView labelBestPrice = bidComponentBean.getLabelBestPrice();
		EditText bestPrice = bidComponentBean.getTextBestPrice();
		TextView reservedPrice =  bidComponentBean.getTextReservePrice();
		TextView textActionMessage =  bidComponentBean.getTextAction();
		

		final String stringItemName = bean.getItemName();
		String stringStartPrice = bean.getStartPrice();
		String stringBestPrice = bean.getBestPrice();
		String stringDecrementPrice = bean.getIncVal();
		String stringReservedPrice = bean.getReservedPrice();
		String showRank = bean.getShowRank();
		String rank = bean.getRank();
		String showH1L1 = bean.getShowH1L1();
		String h1L1Amount = bean.getH1L1Amount();
		long remainTime = bean.getRemainingTime();

		labelStartPrice.setText(getString(R.string.start_price));
		if (auctionType != null && auctionType.equalsIgnoreCase("Forward")) {
			labelBestPrice.setText(getString(R.string.Your_highest_bid_price));
		} else {
			labelBestPrice.setText(getString(R.string.Your_lowest_bid_price));
		}
		// item name show hide
		if (!TextUtils.isEmpty(stringItemName) && !stringItemName.equals("-")) {
			rowItemName.setVisibility(View.VISIBLE);
			itemName.setText(Html.fromHtml("<b>"+ stringItemName+"</b>"));
		} else {
			rowItemName.setVisibility(View.GONE);
		}

		// set auction start price
		if (!TextUtils.isEmpty(bean.getAuctionStartPrice())) {
			textAuctionStartPrice.setText(bean.getAuctionStartPrice());
		} else {
			textAuctionStartPrice
					.setText(getString(R.string.auction_start_price_not_available));
		}

		// The editable start price row shows only when there is no stored start price, the stored
		// one is zero, or isLive is "-1".
		if (TextUtils.isEmpty(bean.getStartPrice())
				|| isEqual(bean.getStartPrice(), "0")
				|| bean.getIsLive().equals("-1")) {
			bidComponentBean.getRowStartPrice().setVisibility(View.VISIBLE);
		} else {
			bidComponentBean.getRowStartPrice().setVisibility(View.GONE);
		}
		// item level remaining time(count down timer)
		if (remainTime != 0 && !auctionStatus.equalsIgnoreCase("1")
				&& !auctionStatus.equalsIgnoreCase("2") && !auctionStatus.equalsIgnoreCase("4")) {
			rowRemainTime.setVisibility(View.VISIBLE);
			if (textCountDownTimer != null) {
				textCountDownTimer.cancel();
				listCountDownTimer.remove(textCountDownTimer);
			}
			textCountDownTimer = new CountDownTimer(remainTime, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {

					// Worked example: 3,725,000 ms left is 3725 s, so sec is 3725 % 60 = 5, min is
					// 62 % 60 = 2 and hr is 1, which shows "1 Hr - 2 Min - 5 Sec".
					int sec = (int) (millisUntilFinished / 1000) % 60;
					int min = (int) (((millisUntilFinished / 1000) / 60) % 60);
					int hr = (int) ((((millisUntilFinished / 1000) / 60) / 60));
					textRemainTime.setText(hr + " Hr - " + min + " Min - " + sec
							+ " Sec  ");
					// In the last minute a type 3 refresh is asked for at 15, 8 and 3 seconds
					// left. refreshPage ignores the request while another fetch is pending or
					// running.
					if (hr == 0 && min == 0
							&& ((sec == 15 || sec == 8 || sec == 3))) {
						refreshPage(3);
					}
				}

				@Override
				public void onFinish() {
					// Type 3 refreshes do not reschedule the 30-second runnable, so these calls
					// add no second refresh loop.
					refreshPage(3);
					textRemainTime.setText(Html
							.fromHtml(getString(R.string.auction_remain_time_over)));
				}
			};
			textCountDownTimer.start();
			bidComponentBean.setCountDownTimer(textCountDownTimer);
			listCountDownTimer.add(textCountDownTimer);
		} else {
			// With no running timer, isLive "0" shows the time-over text and any other value hides
			// the row.
			if (bean.getIsLive().equals("0")) {
				rowRemainTime.setVisibility(View.VISIBLE);
				textRemainTime.setText(Html
						.fromHtml(getString(R.string.auction_remain_time_over)));
			} else {
				rowRemainTime.setVisibility(View.GONE);
			}
		}
		// The extension info row appears only when isAutoExtension is "1". Its detail rows stay as
		// the toggle left them.
		if (TextUtils.isEmpty(bean.getIsAutoExtension())		
				|| !bean.getIsAutoExtension().equals("1")) {
			rowExtInfo.setVisibility(View.GONE);
		} else {
			rowExtInfo.setVisibility(View.VISIBLE);
			// extType "1" means a limited number of extensions, shown with the count. Any other
			// value shows unlimited and leaves the count text unchanged.
			if(!TextUtils.isEmpty(bean.getExtType()) && bean.getExtType().equals("1"))
			{
				textExtType.setText(getString(R.string.ext_limited));
				textExtNo.setText(bean.getExtNo());
			}
			else
			{
				textExtType.setText(getString(R.string.ext_unlimited));
			}
			textExtWhen.setText(bean.getExtWhen() + " "+ getString(R.string.ext_minute));
			textExtBy.setText(bean.getExtBy() + " "+ getString(R.string.ext_minute));
			textExtCurrent.setText(bean.getExtCurrent());
		}
		// item level rank
		if (TextUtils.isEmpty(showRank) || !showRank.equalsIgnoreCase("1")) {
			rowRank.setVisibility(View.GONE);
		} else {
			rowRank.setVisibility(View.VISIBLE);
			textRank.setText((Html.fromHtml("<font color='red'>"
					+ rank + "</font>")));
		}
		
		// item level L(H)1
		if (TextUtils.isEmpty(showH1L1) || !showH1L1.equalsIgnoreCase("1")
				|| TextUtils.isEmpty(bean.getH1L1Amount())) {
			rowH1L1.setVisibility(View.GONE);
		} else {
			rowH1L1.setVisibility(View.VISIBLE);
			
			if (auctionType != null && auctionType.equalsIgnoreCase("Forward")) {
				textH1L1.setText(h1L1Amount);
				labelH1L1.setText(getString(R.string.H1_price));
			} else {
				textH1L1.setText(h1L1Amount);
				labelH1L1.setText(getString(R.string.L1_price));
			}
		}
		// item level descrement price
		if (TextUtils.isEmpty(stringDecrementPrice)
				|| isEqual(stringDecrementPrice, "0")) {
			
		} else {
			if (auctionType != null && auctionType.equalsIgnoreCase("Forward")) {
				labelDecrementPrice.setText(getString(R.string.increment_amount));
				decrementPrice.setText(stringDecrementPrice);
			} else {
				labelDecrementPrice.setText(getString(R.string.decrement_amount));
				decrementPrice.setText(stringDecrementPrice);
			}
		}

		// item level reserved price
		if (TextUtils.isEmpty(stringReservedPrice)
				|| isEqual(stringReservedPrice, "0")) {
			rowReservePrice.setVisibility(View.GONE);
		} else {
			rowReservePrice.setVisibility(View.VISIBLE);
			reservedPrice.setText(stringReservedPrice);
		}
		// item level start price
		if (TextUtils.isEmpty(stringStartPrice)
				|| isEqual(stringStartPrice, "0")) {
			
		} else {
			startPrice.setText(stringStartPrice);
			if (bean.getIsLive().equals("-1") && !TextUtils.isEmpty(bean.getIsStartPriceZero())
					&& bean.getIsStartPriceZero().equals("0")) {
				startPrice.setText(stringStartPrice);
			}
			else
			{
				setEditTextBehaviour(startPrice);
			}
		}

		// item level last bid price
		if (TextUtils.isEmpty(bean.getLastBidPrice())
				|| isEqual(bean.getLastBidPrice(), "0")) {
			rowLastBidPrice.setVisibility(View.GONE);
		} else {
			rowLastBidPrice.setVisibility(View.VISIBLE);
			textLastBidPrice.setText(bean.getLastBidPrice());
		}

		// setAutoBidStatus returns "status,message" and may also change both price fields. A
		// message that itself contains a comma splits into more than two parts, and then neither
		// the status nor the message is applied.
		String[] statusAndMessage = setAutoBidStatus(bean, auctionVariant, startPrice,
				bestPrice).split(",");
		
		if (statusAndMessage != null && statusAndMessage.length == 2) {
			int autoBidStatus= Integer.parseInt(statusAndMessage[0]);
			// For a RECONFIGURE item the bean's best price becomes "0". Later code, and
			// checkAutobid's bestOld, then treat the item as having no stored best price.
			if (autoBidStatus == AUTO_BID_STATUS_RECONFIGURE) {
				bean.setBestPrice("0");
			}
			listAutoBidStatus.set(position, autoBidStatus);
			if (statusAndMessage[1].equalsIgnoreCase(getString(R.string.action_reconfigure))) {
				textActionMessage.setText((Html.fromHtml("<font color='red'>" + statusAndMessage[1] + "</font>")));
			} else {
				textActionMessage.setText(statusAndMessage[1]);
			}
		}
		// statusAndMessage[0] is read even when the split did not give two parts; that is fine
		// because split always returns at least one element. Status "1" (RECONFIGURE) lands here
		// together with an empty or zero best price.
		if (TextUtils.isEmpty(stringBestPrice) || isEqual(stringBestPrice, "0")
				|| TextUtils.isEmpty(statusAndMessage[0]) || statusAndMessage[0].equals("1")) {
			if (!bean.getIsLive().equals("0") && flagBestPriceSet) {
				bestPrice.setText(null);
			} 
			// When no usable best price is stored, the best field is cleared only on the first
			// build and only for items whose isLive is not "0". The start price is then prefilled
			// from the H1/L1 amount for variant "1" or from the last bid price for variant "2",
			// each only when non-zero.
			if (!TextUtils.isEmpty(auctionVariant) && auctionVariant.equals("1"))
			{
				if (!TextUtils.isEmpty(h1L1Amount) && !isEqual(h1L1Amount, "0")) {
					startPrice.setText(h1L1Amount);
				}
			}
			else if (!TextUtils.isEmpty(auctionVariant) && auctionVariant.equals("2")) {
				if (!TextUtils.isEmpty(bean.getLastBidPrice()) && !isEqual(bean.getLastBidPrice(), "0")) {
					startPrice.setText(bean.getLastBidPrice());
				}
			}
		} else {
			// A stored best price fills the field on the first build. On a refresh it is written
			// only for a closed item (status 0, isLive "0"), where the field is also disabled.
			if (flagBestPriceSet) {
				bestPrice.setText(stringBestPrice);
			} else if (statusAndMessage[0].equals("0") && bean.getIsLive().equals("0")) {
				setEditTextProperty(bestPrice);
				bestPrice.setEnabled(false);
				bestPrice.setText(stringBestPrice);
			}
		}

		// hide submit button when auction is paused, stopped or cancelled
		if (auctionStatus != null && !auctionStatus.equalsIgnoreCase("0")
				&& !auctionStatus.equalsIgnoreCase("3")) {
			submit.setVisibility(View.GONE);
			setEditTextBehaviour(bestPrice);
			setEditTextBehaviour(startPrice);
		}
	}
	
	/**
	 * Sets the visibility of the extension rows. If the item has no auto extension, all six rows
	 * are hidden. Otherwise the type row and, only for extType "1", the count row are shown, and
	 * then flag true shows the info, type, when, by and current rows while false hides the detail
	 * rows.
	 */
	private void showHideExtension(AutoBidBean bean,AutoBidComponentBean bidComponentBean, boolean flag)	{
		
		if (TextUtils.isEmpty(bean.getIsAutoExtension()) || !bean.getIsAutoExtension().equals("1")) {
			bidComponentBean.getRowExtInfo().setVisibility(View.GONE);
			bidComponentBean.getRowExtType().setVisibility(View.GONE);
			bidComponentBean.getRowExtNo().setVisibility(View.GONE);
			bidComponentBean.getRowExtWhen().setVisibility(View.GONE);
			bidComponentBean.getRowExtBy().setVisibility(View.GONE);
			bidComponentBean.getRowExtCurrent().setVisibility(View.GONE);
		} else  {
			if(!TextUtils.isEmpty(bean.getExtType()) && bean.getExtType().equals("1")) {
				bidComponentBean.getRowExtType().setVisibility(View.VISIBLE);
				bidComponentBean.getRowExtNo().setVisibility(View.VISIBLE);
			} else {
				bidComponentBean.getRowExtNo().setVisibility(View.GONE);
				bidComponentBean.getRowExtType().setVisibility(View.VISIBLE);
			}
			if (flag) {
				bidComponentBean.getRowExtInfo().setVisibility(View.VISIBLE);
				bidComponentBean.getRowExtType().setVisibility(View.VISIBLE);
				bidComponentBean.getRowExtWhen().setVisibility(View.VISIBLE);
				bidComponentBean.getRowExtBy().setVisibility(View.VISIBLE);
				bidComponentBean.getRowExtCurrent().setVisibility(View.VISIBLE);
			} else {
				bidComponentBean.getRowExtType().setVisibility(View.GONE);
				bidComponentBean.getRowExtNo().setVisibility(View.GONE);
				bidComponentBean.getRowExtWhen().setVisibility(View.GONE);
				bidComponentBean.getRowExtBy().setVisibility(View.GONE);
				bidComponentBean.getRowExtCurrent().setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Submit is visible if any item has isLive other than "0", and the loop stops at the first
	 * such item. Example: isLive values "0", "1", "0" show it, and "0", "0" hide it. A null or
	 * empty list hides it.
	 */
	private void isSubmitShowHide(List<AutoBidBean> list) {
		boolean flag=false;
		if (list!=null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).getIsLive().equals("0")) {
					flag=true;
					break;
				} else {
					flag=false;
				}
			}
		} else {
			submit.setVisibility(View.GONE);
		}
		if (flag) {
			submit.setVisibility(View.VISIBLE);
		} else {
			submit.setVisibility(View.GONE);
		}
	}

	/**
	 * Picks the item's status and action message. The first matching branch wins. The RECONFIGURE
	 * branches also prefill the start price and may clear the best price field. The REVISE and
	 * isLive "0" branches set whether the fields can be edited. The result is "status,message",
	 * and the status stays 0 (NEW) for the isLive "0" branches.
	 */
	private String setAutoBidStatus(AutoBidBean bean, String auctionVariant,
			EditText startPrice, EditText bestPrice) {

		String actionMessage = "";
		int response = 0;
		// isLive "-1" or "1" with no stored best price, or a zero one, gives NEW with the new-bid
		// message. isLive "-1" with a stored best price gives the NEW code with the revise
		// message.
		if ((bean.getIsLive().equals("-1") || bean.getIsLive().equals("1"))
				&& (TextUtils.isEmpty(bean.getBestPrice()) || isEqual(
						bean.getBestPrice(), "0"))) {
			response = AUTO_BID_STATUS_NEW;
			actionMessage = getString(R.string.action_new);
		} else if (bean.getIsLive().equals("-1")) {
			response = AUTO_BID_STATUS_NEW;
			actionMessage = getString(R.string.action_revise);
		} else if (bean.getIsLive().equals("1")
				&& auctionType != null
				&& auctionType.equalsIgnoreCase("Forward")
				&& !TextUtils.isEmpty(bean.getBestPrice())
				&& (isGreater(bean.getH1L1Amount(), bean.getBestPrice()) || isEqual(
						bean.getBestPrice(), bean.getH1L1Amount()))) {

			response = AUTO_BID_STATUS_RECONFIGURE;
			if (!TextUtils.isEmpty(auctionVariant) && auctionVariant.equals("1")) {
				if (!TextUtils.isEmpty(bean.getH1L1Amount())
						&& !isEqual(bean.getH1L1Amount(), "0")) {
					startPrice.setText(bean.getH1L1Amount());
				}
			}
			else if (!TextUtils.isEmpty(auctionVariant) && auctionVariant.equals("2")) {
				if (!TextUtils.isEmpty(bean.getLastBidPrice()) && !isEqual(bean.getLastBidPrice(), "0")) {
					startPrice.setText(bean.getLastBidPrice());
				}
			}
			// After the start price is prefilled, a best price that is not above it is cleared.
			// Example: start 120 and best 100 empties the best field so the user must enter a new
			// one.
			if (!TextUtils.isEmpty(startPrice.getText().toString()) && !TextUtils.isEmpty(bestPrice.getText().toString()) 
					&& !isGreater(bestPrice.getText().toString(), startPrice.getText().toString())) {
				bestPrice.setText(null);
			}
			actionMessage = getString(R.string.action_reconfigure);
		} else if (bean.getIsLive().equals("1")
				&& auctionType != null
				&& auctionType.equalsIgnoreCase("Reverse")
				&& !TextUtils.isEmpty(bean.getBestPrice())
				&& (isSmaller(bean.getH1L1Amount(), bean.getBestPrice()) || isEqual(
						bean.getBestPrice(), bean.getH1L1Amount()))) {

			// Mirrors the Forward case for the other event type: a stored best price at or above
			// the L1 amount gives RECONFIGURE, and a best price not below the new start price is
			// cleared.
			response = AUTO_BID_STATUS_RECONFIGURE;
			if (!TextUtils.isEmpty(auctionVariant) && auctionVariant.equals("1")) {
				if (!TextUtils.isEmpty(bean.getH1L1Amount())
						&& !isEqual(bean.getH1L1Amount(), "0")) {
					startPrice.setText(bean.getH1L1Amount());
				}
			}
			else if (!TextUtils.isEmpty(auctionVariant) && auctionVariant.equals("2")) {
				if (!TextUtils.isEmpty(bean.getLastBidPrice()) && !isEqual(bean.getLastBidPrice(), "0")) {
					startPrice.setText(bean.getLastBidPrice());
				}
			}
			if (!TextUtils.isEmpty(startPrice.getText().toString()) && !TextUtils.isEmpty(bestPrice.getText().toString()) 
					&& !isSmaller(bestPrice.getText().toString(), startPrice.getText().toString())) {
				bestPrice.setText(null);
			}
			actionMessage = getString(R.string.action_reconfigure);
		} else if (bean.getIsLive().equals("1")
				&& !TextUtils.isEmpty(bean.getBestPrice())
				&& !isEqual(bean.getBestPrice(), "0")) {
			// A live item whose stored best price still leads gets REVISE and an editable best
			// field. checkAutobid then also requires the new value to beat the current H1/L1.
			response = AUTO_BID_STATUS_REVISE;
			setEditTextProperty(bestPrice);
			actionMessage = getString(R.string.action_revise);
		} else if (bean.getIsLive().equals("0")
				&& !TextUtils.isEmpty(bean.getBestPrice())
				&& !isEqual(bean.getBestPrice(), "0")) {
			// Closed items (isLive "0") lock both fields. The message says whether a best price
			// was submitted, and the stored value is shown if there is one.
			actionMessage = getString(R.string.action_bid_submitted);
			setEditTextBehaviour(startPrice);
			setEditTextBehaviour(bestPrice);
			bestPrice.setText(bean.getBestPrice());
		} else if (bean.getIsLive().equals("0")
				&& (TextUtils.isEmpty(bean.getBestPrice()) || isEqual(
						bean.getBestPrice(), "0"))) {
			actionMessage = getString(R.string.action_no_bid_submitted);
			setEditTextBehaviour(startPrice);
			setEditTextBehaviour(bestPrice);
		}
		return (response + "," + actionMessage);
	}

	/**
	 * Labels take only the width they need, right-aligned and vertically centered, with a 13 dp
	 * left inset.
	 */
	private void setLabelTextViewProperty(TextView textView) {
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		textView.setLayoutParams(params);
		textView.setTextAppearance(getApplicationContext(),R.style.textnormal);
		textView.setSingleLine(false);
		textView.setPadding(getPixel(13), 0, 0, 0);
	}

	private void setTextViewProperty(TextView textView) {

		textView.setTextAppearance(getApplicationContext(), R.style.textnormal);
		textView.setSingleLine(false);
		// The weight of 1 lets the value column take the width the label leaves in the row.
		textView.setLayoutParams(new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
		textView.setPadding(getPixel(13), getPixel(5), 0, 0);

	}

	/**
	 * Makes a price field editable with a decimal number keypad and a Done action. It is also used
	 * to re-enable a field that setEditTextBehaviour locked.
	 */
	private void setEditTextProperty(final EditText editText) {

		editText.setEnabled(true);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		editText.setCursorVisible(true);
		editText.setBackgroundResource(R.drawable.edittextborder_autobid);
		editText.setEms(10);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		editText.setShadowLayer(0, 0, 5, Color.parseColor("#e5e5e5"));
		editText.setTextColor(Color.parseColor("#585858"));
		editText.setTextSize((float) 13.0);
		editText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Pressing delete clears a validation error set by checkAutobid. Returning false
				// lets the key still delete text.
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
	 * Locks a field and drops its border so it reads as plain text. setEditTextProperty undoes
	 * this.
	 */
	private void setEditTextBehaviour(EditText editText) {
		editText.setEnabled(false);
		editText.setBackgroundResource(android.R.color.transparent);
		editText.setPadding(getPixel(6), 0, 0, 0);
		editText.setTextColor(Color.parseColor("#585858"));
	}

	/**
	 * Runs on submit. checkAutobid returns null on the first invalid field and "[]" when nothing
	 * was entered, and in both cases nothing is sent. Otherwise the payload is a two-element
	 * array: the item objects, then an object with token, auction id, client id, imei and the
	 * auction variant.
	 */
	private void getValue() {
		String token = GetPreferences.getPreferences(getApplicationContext(),
				"token");
		if (stringAuctionId != null && stringClientID != null && token != null && stringAuctiontype != null) {

			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			String jsonString = null;
			try {
				jsonString = checkAutobid(list, startPriceList,
						bestPriceList, auctionType, checkReserved,listAutoBidStatus);
				if (jsonString != null) {
					// jsonArrayChild is put into jsonArray by reference, and the loop below reads
					// and edits the same item objects before jsonArray is turned into a string.
					JSONArray jsonArrayChild = new JSONArray(jsonString);
					if (jsonArrayChild != null && jsonArrayChild.length() > 0) {
						jsonObject.put("token", token);
						jsonObject.put("auctionId", stringAuctionId);
						jsonObject.put("clientId", stringClientID);
						jsonObject.put("imei", imei);
						jsonObject.put("auctionType", stringAuctiontype);
						jsonArray.put(jsonArrayChild);
						jsonArray.put(jsonObject);
						if (ConnectionStatus.isOnline(getApplicationContext())) {
							List<AutoBidBean> list = new ArrayList<AutoBidBean>();
							AutoBidBean bean;
							JSONObject itemObject;
							for (int i = 0; i < jsonArrayChild.length(); i++) {
								itemObject = jsonArrayChild.optJSONObject(i);
								bean = new AutoBidBean();
								if (!TextUtils.isEmpty(itemObject.optString("startPriceDialog"))) {
									bean.setStartPrice(itemObject.optString("startPriceDialog"));
								}
								// Removing the key here also removes it from the posted payload,
								// because toString on jsonArray is called only after this loop.
								// The dialog-only start price never reaches the server.
								itemObject.remove("startPriceDialog");
								bean.setBestPrice(itemObject.optString("bestPrice"));
								bean.setItemName(itemObject.optString("itemName"));
								// Every confirmation row takes its labels from the first item's
								// components, since all items share the same label texts.
								bean.setStartPriceLabel(listAutoBidComponent.get(0)
										.getLabelStartPrice().getText().toString()
										+ " ");
								bean.setBestPriceLabel(listAutoBidComponent.get(0)
										.getLabelBestPrice().getText().toString()
										+ " ");
								list.add(bean);
							}
							if (list != null && !list.isEmpty()) {
								displayAlertDialog(list, jsonArray.toString());
							}
						} else {
							Toast.makeText(getApplicationContext(),
									getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_LONG)
									.show();
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks each item in order and collects the valid ones. At the first invalid item it sets an
	 * error on the field, focuses it, stops, and the method returns null. Items with both fields
	 * empty, or with an unchanged best price, add nothing. If the list sizes differ, nothing is
	 * checked and the result is empty.
	 */
	private String checkAutobid(List<AutoBidBean> list,
			List<EditText> startList, List<EditText> bestList,
			String auctionType, String reserved, List<Integer> listAutoBidStatus) {

		JSONArray jsonArray = new JSONArray();
		boolean flag=false;
		if ((list.size() == startList.size())
				&& (startList.size() == bestList.size())) {
			for (int i = 0; i < startList.size(); i++) {
				// The start label used in error messages defaults to the field's own label. When a
				// start price is typed and the item has a non-zero H1/L1 amount, it becomes H1 or
				// L1 price for variant "1", last bid for variant "2" with a last accepted bid, or
				// auction start price without one.
				String startPriceLabel = startPriceLabelList.get(i).getText()
						.toString().replace(" :", "");
				if (!TextUtils.isEmpty(startList.get(i).getText().toString())
						&& !TextUtils.isEmpty(list.get(i).getH1L1Amount())  
						&& !isEqual(list.get(i).getH1L1Amount(), "0")) {
					if (!TextUtils.isEmpty(stringAuctiontype)
							&& stringAuctiontype.equals("1")
							&& auctionType.equalsIgnoreCase("Forward")) {
						startPriceLabel = getString(R.string.H1_price).replace(
								" :", "");
					} else if (!TextUtils.isEmpty(stringAuctiontype)
							&& stringAuctiontype.equals("1")
							&& auctionType.equalsIgnoreCase("Reverse")) {
						startPriceLabel = getString(R.string.L1_price).replace(
								" :", "");
					} else if (!TextUtils.isEmpty(stringAuctiontype)
							&& stringAuctiontype.equals("2")
							&& !TextUtils.isEmpty(list.get(i).getLastAcceptedBid())) {
						startPriceLabel = getString(R.string.last_bid).replace(
								" :", "");
					} else if (!TextUtils.isEmpty(stringAuctiontype)
							&& stringAuctiontype.equals("2")
							&& TextUtils.isEmpty(list.get(i).getLastAcceptedBid())) {
						startPriceLabel = getString(R.string.auction_start_price).replace(
								" :", "");
					}
				}  else if (!TextUtils.isEmpty(list.get(i).getStartPrice()) && !isEqual(list.get(i).getStartPrice(), "0")
						&& (TextUtils.isEmpty(list.get(i).getH1L1Amount()) || isEqual(list.get(i).getH1L1Amount(), "0")) ) {
					startPriceLabel = getString(R.string.auction_start_price).replace(" :", "");
				}
				
				String bestPriceLabel = bestPriceLabelList.get(i).getText()
						.toString().replace(" :", "");
				String bestNew = bestList.get(i).getText().toString();
				String bestOld = list.get(i).getBestPrice();
				String startPrice = startList.get(i).getText().toString();
				String incDecValue = list.get(i).getIncVal();
				String autobidID = list.get(i).getAutoBidID();
				String rowID = list.get(i).getRowID();
				String startOld = list.get(i).getStartPrice();
				String reservedPrice = list.get(i).getReservedPrice();
				int autoBidStatus = listAutoBidStatus.get(i);
				String h1L1Amount = list.get(i).getH1L1Amount();
				// Only REVISE items must also beat the current H1/L1 amount; see isGreaterThanH1
				// and isSmallerThanL1.
				boolean isReviseBid = autoBidStatus == AUTO_BID_STATUS_REVISE;
				String itemName = list.get(i).getItemName();
				// True when the server holds a non-zero start price. That branch checks only that
				// the best and start prices differ by a multiple of the increment, and does not
				// check the start price itself.
				boolean isStartPriceConfigure = !TextUtils.isEmpty(startOld)
						&& !isEqual(startOld, "0");
				// The checks run in this order: best price without a start price, a zero start
				// price with a best price, the start price format, a missing best price when the
				// start price changed or a best price was stored (skipped for RECONFIGURE), the
				// best price format, and then the amount rules.
				if (TextUtils.isEmpty(startPrice)
						&& !TextUtils.isEmpty(bestNew)) {
					flag=true;
					startPriceList.get(i).setError(
							"Please enter " + startPriceLabel + ".");
					startPriceList.get(i).requestFocus();
					break;
				} else if (!TextUtils.isEmpty(startPrice) && checkDecimal(startPrice, decimalPoint)
						&& isEqual(startPrice, "0") && !TextUtils.isEmpty(bestNew)) {
					flag=true;
					startPriceList.get(i).setError(
							getString(R.string.auto_bid_zero_not_allowed) + " ");
					startPriceList.get(i).requestFocus();
					break;
				} else if (!TextUtils.isEmpty(startPrice)
						&& !checkDecimal(startPrice, decimalPoint)) {
					flag=true;
					startPriceList.get(i).setError(
							"Allowed only numbers with 15 digits and " + decimalPoint
									+ " digits after decimal point.");
					startPriceList.get(i).requestFocus();
					break;
				} else if (!TextUtils.isEmpty(startPrice)
						&& TextUtils.isEmpty(bestNew) && !isEqual(startOld, startPrice)
						&& autoBidStatus != AUTO_BID_STATUS_RECONFIGURE) {
					flag=true;
					bestPriceList.get(i).setError(
							"Please enter " + bestPriceLabel + ".");
					bestPriceList.get(i).requestFocus();
					break;
				}
				else if (!TextUtils.isEmpty(startPrice)
						&& TextUtils.isEmpty(bestNew) && !isEqual(bestOld, bestNew)
						&& autoBidStatus != AUTO_BID_STATUS_RECONFIGURE) {
					flag=true;
					bestPriceList.get(i).setError(
							"Please enter " + bestPriceLabel + ".");
					bestPriceList.get(i).requestFocus();
					break;
				} 
				else if (!TextUtils.isEmpty(bestNew)
						&& !checkDecimal(bestNew, decimalPoint)) {
					flag=true;
					bestPriceList.get(i).setError(
							"Allowed only numbers with 15 digits and " + decimalPoint
									+ " digits after decimal point.");
					bestPriceList.get(i).requestFocus();
					break;
				} else if ((!TextUtils.isEmpty(bestNew) && !isEqual(bestNew, "0") && isBidSecond) ||
						(!isEqual(bestNew, bestOld) && !TextUtils.isEmpty(startPrice) && !isEqual(startPrice, "0"))) {

					BigDecimal best = new BigDecimal(bestNew);
					BigDecimal start = new BigDecimal(startPrice);
					BigDecimal incr = new BigDecimal(incDecValue);
					// Forward path: the best price must pass isGreaterBestPrice. When reserve
					// checks are on, the start price must be below the reserve and the best price
					// not above it. Then the increment rule applies, and the value sent as
					// reservePrice is the item's reserve.
					if (auctionType.equalsIgnoreCase("Forward")) {
						if (isGreaterBestPrice(startPrice, bestNew,
								isReviseBid,list.get(i),isStartPriceConfigure)) {
							if (!reserved.equalsIgnoreCase("0")) {
								if (isSmaller(startPrice, reservedPrice)) {
									if (!isGreater(bestNew, reservedPrice)) {
										if (!TextUtils.isEmpty(startOld) && !isEqual(startOld, "0")) {
											// Example with increment 50: start 1000 and best 1200
											// differ by 200, remainder 0, so the item is accepted.
											// Best 1230 differs by 230, remainder 30, so it is
											// rejected.
											if (isMultiple(start, best, incr)) {
												addJsonObject(jsonArray, incDecValue,bestNew, rowID, startPrice, autobidID, reservedPrice, startOld,autoBidStatus,itemName,startPriceList.get(i),list.get(i));
											} else { 
												// A best price equal to the start price fails
												// isMultiple, because the difference is empty, but
												// it is still accepted for a live item (isLive "1").
												if (list.get(i).getIsLive().equals("1") && isEqual(bestNew, startPrice)) { 
													addJsonObject(jsonArray, incDecValue,bestNew, rowID, startPrice, autobidID , reservedPrice , startOld,autoBidStatus,itemName,startPriceList.get(i),list.get(i));
												} else {
													flag=true;
													bestPriceList.get(i).setError(
															"Invalid bid. " + bestPriceLabel
																	+ " should be in multiples of increment amount.");
													bestPriceList.get(i).requestFocus();
													break;
												}
											}
										} else {
											// With no stored start price, the typed start price
											// must itself be a multiple of the increment before
											// the difference is checked. Example: start 1030 with
											// increment 50 leaves remainder 30 and is rejected.
											if (isMultiple(start, incr)) {
												if (isMultiple(start, best, incr)) {
													addJsonObject(jsonArray, incDecValue,bestNew, rowID ,startPrice, autobidID , reservedPrice, startOld ,autoBidStatus,itemName,startPriceList.get(i),list.get(i));
												} else {
													if (list.get(i).getIsLive().equals("1") && isEqual(bestNew, startPrice)) { 
														addJsonObject(jsonArray, incDecValue,bestNew, rowID, startPrice, autobidID , reservedPrice , startOld,autoBidStatus,itemName,startPriceList.get(i),list.get(i));
													} else {
														flag=true;
														bestPriceList.get(i).setError(
																"Invalid bid. " + bestPriceLabel
																		+ " should be in multiples of increment amount.");
														bestPriceList.get(i).requestFocus();
														break;
													}
												}
											} else {
												flag=true;
												startPriceList.get(i).setError(
														"Invalid bid. " + startPriceLabel
																+ " should be in multiples of increment amount.");
												startPriceList.get(i).requestFocus();
												break;
											}
										}
									} else {
										flag=true;
										bestPriceList.get(i).setError(
												"Invalid bid. Enter " + bestPriceLabel
														+ " less than the reserve price.");
										bestPriceList.get(i).requestFocus();
										break;
									}
								} else {
									flag=true;
									startPriceList.get(i).setError(
											"Invalid Bid. Enter " + startPriceLabel
													+ " less than reserve price.");
									startPriceList.get(i).requestFocus();
									break;
								}
							} else {
								// With reserve checks off, the same increment rules apply and the
								// checkReserved value is sent in place of a reserve price.
								if (!TextUtils.isEmpty(startOld) && !isEqual(startOld, "0")) {
									if (isMultiple(start, best, incr)) {
										addJsonObject(jsonArray, incDecValue,bestNew, rowID, startPrice, autobidID ,reserved , startOld,autoBidStatus,itemName,startPriceList.get(i),list.get(i));
									}
									else {
										if (list.get(i).getIsLive().equals("1") && isEqual(bestNew, startPrice)) { 
											addJsonObject(jsonArray, incDecValue,bestNew, rowID, startPrice, autobidID , reserved , startOld,autoBidStatus,itemName,startPriceList.get(i),list.get(i));
										} else {
											flag=true;
											bestPriceList.get(i).setError(
													"Invalid bid. " + bestPriceLabel
															+ " should be in multiples of increment amount.");
											bestPriceList.get(i).requestFocus();
											break;
										}
									}
								} else {
									if (isMultiple(start, incr)) {
										if (isMultiple(start, best, incr)) {
											addJsonObject(jsonArray, incDecValue,bestNew, rowID, startPrice, autobidID, reserved, startOld,autoBidStatus,itemName,startPriceList.get(i),list.get(i));
										} else {
											if (list.get(i).getIsLive().equals("1") && isEqual(bestNew, startPrice)) { 
												addJsonObject(jsonArray, incDecValue,bestNew, rowID, startPrice, autobidID , reserved , startOld,autoBidStatus,itemName,startPriceList.get(i),list.get(i));
											} else {
												flag=true;
												bestPriceList.get(i).setError(
														"Invalid bid. " + bestPriceLabel
																+ " should be in multiples of increment amount.");
												bestPriceList.get(i).requestFocus();
												break;
											}
										}
									} else {
										flag=true;
										startPriceList.get(i).setError(
												"Invalid bid. " + startPriceLabel
														+ " should be in multiples of increment amount.");
										startPriceList.get(i).requestFocus();
										break;
									}
								}
							}

						} else {
							flag=true;
							// The wording drops "the" only when the start label equals the
							// previous bid price string.
							if (startPriceLabel
									.equalsIgnoreCase(getString(R.string.previous_bid_price))) {
								bestPriceList.get(i).setError(
										bestPriceLabel + " should be greater than "
												+ startPriceLabel);
							} else {
								bestPriceList.get(i).setError(
										bestPriceLabel + " should be greater than the "
												+ startPriceLabel);
							}
							bestPriceList.get(i).requestFocus();
							break;
						}
					} else {
						// The non-Forward path mirrors the Forward one. The best price must pass
						// isLessThanBestPrice, the start price must be above the reserve and the
						// best price not below it, and the error messages speak of decrements.
						if (isLessThanBestPrice(startPrice, bestNew,
								isReviseBid,list.get(i),isStartPriceConfigure)) {
							if (!reserved.equalsIgnoreCase("0")) {
								if (isGreater(startPrice, reservedPrice)) {
									if (!isSmaller(bestNew, reservedPrice)) {
										if (!TextUtils.isEmpty(startOld) && !isEqual(startOld, "0")) {
											if (isMultiple(start, best, incr)) {
												addJsonObject(jsonArray, incDecValue,bestNew, rowID, startPrice, autobidID , reservedPrice , startOld,autoBidStatus,itemName,startPriceList.get(i),list.get(i));
											} else {
												if (list.get(i).getIsLive().equals("1") && isEqual(bestNew, startPrice)) { 
													addJsonObject(jsonArray, incDecValue,bestNew, rowID, startPrice, autobidID , reservedPrice, startOld,autoBidStatus,itemName,startPriceList.get(i),list.get(i));
												} else {
													flag=true;
													bestPriceList.get(i).setError(
															"Invalid bid. " + bestPriceLabel
																	+ " should be in multiples of decrement amount.");
													bestPriceList.get(i).requestFocus();
													break;
												}
											}
										} else {
											if (isMultiple(start, incr)) {
												if (isMultiple(start, best, incr)) {
													addJsonObject(jsonArray, incDecValue,bestNew, rowID, startPrice, autobidID, reservedPrice, startOld,autoBidStatus,itemName,startPriceList.get(i),list.get(i));
												} else {
													if (list.get(i).getIsLive().equals("1") && isEqual(bestNew, startPrice)) { 
														addJsonObject(jsonArray, incDecValue,bestNew, rowID, startPrice, autobidID , reservedPrice , startOld,autoBidStatus,itemName,startPriceList.get(i),list.get(i));
													} else {
														flag=true;
														bestPriceList.get(i).setError(
																"Invalid bid. " + bestPriceLabel
																		+ " should be in multiples of decrement amount.");
														bestPriceList.get(i).requestFocus();
														break;
													}
												}
											} else {
												flag=true;
												startPriceList.get(i).setError(
														"Invalid bid. " + startPriceLabel
																+ " should be in multiples of decrement amount.");
												startPriceList.get(i).requestFocus();
												break;
											}
										}
									} else {
										flag=true;
										bestPriceList.get(i).setError(
												bestPriceLabel
														+ " should be greater than the reserve price.");
										bestPriceList.get(i).requestFocus();
										break;
									}
								} else {
									flag=true;
									startPriceList.get(i).setError(
											"Invalid Bid. Enter " + startPriceLabel
													+ " greater than reserve price.");
									startPriceList.get(i).requestFocus();
									break;
								}

							} else {
								if (!TextUtils.isEmpty(startOld) && !isEqual(startOld, "0")) {
									if (isMultiple(start, best, incr)) {
										addJsonObject(jsonArray, incDecValue,bestNew, rowID, startPrice, autobidID , reserved, startOld,autoBidStatus,itemName,startPriceList.get(i),list.get(i));
									} else {
										if (list.get(i).getIsLive().equals("1") && isEqual(bestNew, startPrice)) { 
											addJsonObject(jsonArray, incDecValue,bestNew, rowID, startPrice, autobidID , reserved , startOld,autoBidStatus,itemName,startPriceList.get(i),list.get(i));
										} else {
											flag=true;
											bestPriceList.get(i).setError(
													"Invalid bid. " + bestPriceLabel
															+ " should be in multiples of decrement amount.");
											bestPriceList.get(i).requestFocus();
											break;
										}
									}
								} else {
									if (isMultiple(start, incr)) {
										if (isMultiple(start, best, incr)) {
											addJsonObject(jsonArray, incDecValue,bestNew, rowID, startPrice, autobidID, reserved , startOld,autoBidStatus,itemName,startPriceList.get(i),list.get(i));
										} else {
											if (list.get(i).getIsLive().equals("1") && isEqual(bestNew, startPrice)) { 
												addJsonObject(jsonArray, incDecValue,bestNew, rowID, startPrice, autobidID , reserved , startOld,autoBidStatus,itemName,startPriceList.get(i),list.get(i));
											} else {
												flag=true;
												bestPriceList.get(i).setError(
														"Invalid bid. " + bestPriceLabel
																+ " should be in multiples of decrement amount.");
												bestPriceList.get(i).requestFocus();
												break;
											}
										}
									} else {
										flag=true;
										startPriceList.get(i).setError(
												"Invalid bid. " + startPriceLabel
														+ " should be in multiples of decrement amount.");
										startPriceList.get(i).requestFocus();
										break;
									}
								}
							}
						} else {
							flag=true;
							if (startPriceLabel
									.equalsIgnoreCase(getString(R.string.previous_bid_price))) {
								bestPriceList.get(i).setError(
										bestPriceLabel + " should be less than "
												+ startPriceLabel);
							} else {
								bestPriceList.get(i).setError(
										bestPriceLabel + " should be less than the "
												+ startPriceLabel);
							}
							bestPriceList.get(i).requestFocus();
							break;
						}
					}
				}
			}
		}
		
		// No error and no collected item gives an alert asking for a best price. For a "Grand
		// total" result the text omits "at least in one item".
		if (!flag && jsonArray.length() == 0 && !isBidSecond) {
			if (!TextUtils.isEmpty(auctionResult)) {
				if (auctionResult.equalsIgnoreCase("Grand total")) {
					AlertMessage.setAlert(this, "Please enter "
							+ bestPriceLabelList.get(0).getText().toString()
									.replace(" :", ""));
				} else {
					AlertMessage.setAlert(
							this,
							"Please enter "
									+ bestPriceLabelList.get(0).getText().toString()
											.replace(" :", "") + " at least in one item.");
				}
			} else {
				AlertMessage.setAlert(
						this,
						"Please enter "
								+ bestPriceLabelList.get(0).getText().toString()
										.replace(" :", "") + " at least in one item.");
			}
		} 
		// null marks a validation failure. Otherwise the array text is returned, which is "[]"
		// when nothing was collected.
		return flag ? null : jsonArray.toString();
	}
	
	/**
	 * Decides whether the best price is low enough. The first three cases accept best equal to
	 * start: an item with no bid done under first-bid condition "1", variant "1" without an H1/L1
	 * amount, and variant "2" without a last accepted bid. The other cases need best strictly
	 * below start. Every case also needs isSmallerThanL1.
	 */
	private boolean isLessThanBestPrice(String startPrice, String bestPrice, 
			boolean isReviseBid,AutoBidBean bean,boolean isStartPriceConfigure){
		boolean result= true;
		boolean flag=false;
		if(bean.getIsLive().equals("1") && bean.getIsBidDone().equalsIgnoreCase("false")
				&& !TextUtils.isEmpty(firstBidCondition) && firstBidCondition.equals("1")
				&& (isSmaller(bestPrice, startPrice) || isEqual(bestPrice, startPrice))
				&& isSmallerThanL1(isReviseBid, bestPrice,bean.getH1L1Amount()))
		{
			result = true;
		}
		 else if (bean.getIsLive().equals("1") && !TextUtils.isEmpty(stringAuctiontype)
						&& stringAuctiontype.equals("1") && ((!TextUtils.isEmpty(firstBidCondition) 
								&& firstBidCondition.equals("1") && !isStartPriceConfigure)|| isStartPriceConfigure)
						&& (TextUtils.isEmpty(bean.getH1L1Amount()) || isEqual(bean.getH1L1Amount(), "0"))
						&& (isSmaller(bestPrice, startPrice) || isEqual(bestPrice, startPrice))
						&& isSmallerThanL1(isReviseBid, bestPrice,bean.getH1L1Amount())){
					 result= true;
				}
				else if (bean.getIsLive().equals("1") && !TextUtils.isEmpty(stringAuctiontype)
						&& stringAuctiontype.equals("2") && ((!TextUtils.isEmpty(firstBidCondition)
								&& firstBidCondition.equals("1") && !isStartPriceConfigure)|| isStartPriceConfigure)
						&& (TextUtils.isEmpty(bean.getLastAcceptedBid()) || isEqual(bean.getLastAcceptedBid(), "0"))
						&& (isSmaller(bestPrice, startPrice) || isEqual(bestPrice, startPrice))
						&& isSmallerThanL1(isReviseBid, bestPrice,bean.getH1L1Amount())){
					 result= true;
				}
				else if(isSmaller(bestPrice, startPrice)
						&& isSmallerThanL1(isReviseBid, bestPrice,bean.getH1L1Amount())) {
					 result= true;
				 } else {
					 result= flag;
				 }
		
		return result;
	}
	
	/**
	 * Mirror of isLessThanBestPrice for "Forward" items. It accepts best at or above start in the
	 * three special cases and strictly above start otherwise, and each case also needs
	 * isGreaterThanH1.
	 */
	private boolean isGreaterBestPrice(String startPrice, String bestPrice, 
			boolean isReviseBid,AutoBidBean bean,boolean isStartPriceConfigure){
		boolean flag=false;
		if(bean.getIsLive().equals("1") && bean.getIsBidDone().equalsIgnoreCase("false")
				&& !TextUtils.isEmpty(firstBidCondition) && firstBidCondition.equals("1")
				&& (isGreater(bestPrice, startPrice) || isEqual(bestPrice, startPrice))
				&& isGreaterThanH1(isReviseBid, bestPrice,bean.getH1L1Amount()))
		{
			 flag= true;
		}
		 else if(bean.getIsLive().equals("1") && !TextUtils.isEmpty(stringAuctiontype)
					&& stringAuctiontype.equals("1") && ((!TextUtils.isEmpty(firstBidCondition)
							&& firstBidCondition.equals("1") && !isStartPriceConfigure)|| isStartPriceConfigure)
					&& (TextUtils.isEmpty(bean.getH1L1Amount()) || isEqual(bean.getH1L1Amount(), "0"))
					&& (isGreater(bestPrice, startPrice) || isEqual(bestPrice, startPrice))
					&& isGreaterThanH1(isReviseBid, bestPrice,bean.getH1L1Amount())){
			 flag=true;
		 }
		 else if (bean.getIsLive().equals("1") && !TextUtils.isEmpty(stringAuctiontype)
					&& stringAuctiontype.equals("2") && ((!TextUtils.isEmpty(firstBidCondition)
							&& firstBidCondition.equals("1") && !isStartPriceConfigure)|| isStartPriceConfigure)
					&& (TextUtils.isEmpty(bean.getLastAcceptedBid()) || isEqual(bean.getLastAcceptedBid(), "0"))
					&& (isGreater(bestPrice, startPrice) || isEqual(bestPrice, startPrice))
					&& isGreaterThanH1(isReviseBid, bestPrice,bean.getH1L1Amount()))
		 {
			 flag= true;
		 } else if (isGreater(bestPrice, startPrice)
					&& isGreaterThanH1(isReviseBid, bestPrice,bean.getH1L1Amount())) {
			flag= true;
		}
		return flag;
	}
	
	private boolean isGreaterThanH1(boolean isReviseBid,String bestPrice, String h1L1amount){
		boolean flag;
		if(isReviseBid ){
			// The comparison is strict and an empty amount counts as 0. Example: best 150 against
			// H1 150 fails, and best 151 passes.
			flag = isGreater(bestPrice, h1L1amount) ;
		}
		else {
			flag=true;
		}
		return flag;
	}
	
	private boolean isSmallerThanL1(boolean isReviseBid,String bestPrice, String h1L1amount){
		boolean flag;
		if(isReviseBid){
			// Strict as well. Example: best 99 against L1 100 passes, and 100 fails.
			flag =  isSmaller(bestPrice, h1L1amount);
		}
		else {
			flag=true;
		}
		return flag;
		
	}
	
	/**
	 * Builds one item's submit object. If a put throws, the item is left out of the array and no
	 * field error is shown.
	 */
	private void addJsonObject(JSONArray jsonArray,String incDecValue,String bestPrice,String rowID,String startPrice,
			String autobidID,String reservePrice,String startOld, int autoBidStatus,String itemName,
			EditText startpriceEditText,AutoBidBean bean) {
		
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("incdecvalue", incDecValue);
			jsonObject.put("bestPrice", bestPrice);
			jsonObject.put("rowId", rowID);
			jsonObject.put("autobidId", autobidID);
			jsonObject.put("reservePrice", reservePrice);
			jsonObject.put("autobidId", autobidID);
			jsonObject.put("reservePrice", reservePrice);
			jsonObject.put("autoBidStatus", autoBidStatus);
			jsonObject.put("itemName", itemName);
			// An unchanged start price is sent as both startPrice and startLimit. A changed one
			// keeps the stored value in startPrice and the new one in startLimit. Example: stored
			// 1000 and typed 1100 give startPrice 1000 and startLimit 1100.
			if (isEqual(startPrice, startOld)) {
				jsonObject.put("startPrice", startPrice);
				jsonObject.put("startLimit", startPrice);
			} else {
				jsonObject.put("startPrice", startOld);
				jsonObject.put("startLimit", startPrice);
			}
			// startPriceDialog carries the typed start price to the confirmation dialog only. It
			// is added when no start price is stored, or when it changed while isStartPriceZero is
			// "0", and getValue removes it before posting.
			if (isEqual("0",startOld)) {
				jsonObject.put("startPriceDialog",startpriceEditText.getText().toString());
			} else if (!isEqual(startpriceEditText.getText().toString(),startOld)
					&& bean.getIsStartPriceZero().equals("0")) {
				jsonObject.put("startPriceDialog",startpriceEditText.getText().toString());
			}
			jsonArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();			
		}
	}

	/**
	 * Empty or null text counts as "0", so "" equals "0". compareTo ignores scale, so "1.0" equals
	 * "1". Text that is not a number makes the BigDecimal constructor throw NumberFormatException.
	 */
	private boolean isEqual(String text1, String text2) {
		boolean flag = false;
		text1 = TextUtils.isEmpty(text1) ? "0" : text1;
		text2 = TextUtils.isEmpty(text2) ? "0" : text2;
		BigDecimal val1 = new BigDecimal(text1);
		BigDecimal val2 = new BigDecimal(text2);
		if (val1.compareTo(val2) == 0) {
			flag = true;
		}
		return flag;
	}

	private boolean isGreater(String bestPrice, String value) {
		boolean flag = false;
		bestPrice = TextUtils.isEmpty(bestPrice) ? "0" : bestPrice;
		value = TextUtils.isEmpty(value) ? "0" : value;
		BigDecimal best = new BigDecimal(bestPrice);
		BigDecimal val = new BigDecimal(value);
		// BigDecimal.compareTo returns only -1, 0 or 1, so checking for 1 means strictly greater.
		// Empty inputs count as 0.
		if (best.compareTo(val) == 1) {
			flag = true;
		}
		return flag;
	}
	
	private boolean isSmaller(String bestPrice, String value) {
		boolean flag = false;
		bestPrice = TextUtils.isEmpty(bestPrice) ? "0" : bestPrice;
		value = TextUtils.isEmpty(value) ? "0" : value;
		BigDecimal best = new BigDecimal(bestPrice);
		BigDecimal val = new BigDecimal(value);
		if (best.compareTo(val) == -1) {
			flag = true;
		}
		return flag;
	}

	/**
	 * True when start divides evenly by the increment. Example: 1050 and 50 leave remainder 0, so
	 * true. 1030 leaves 30, so false. A zero increment makes divideAndRemainder throw
	 * ArithmeticException.
	 */
	private boolean isMultiple(BigDecimal startPrice, BigDecimal incDecValue) {
		boolean flag = false;
		if (startPrice != null
				&& startPrice.divideAndRemainder(incDecValue)[1]
						.compareTo(BigDecimal.ZERO) == 0) {
			flag = true;
		}
		return flag;
	}

	private boolean isMultiple(BigDecimal startPrice, BigDecimal bestPrice,
			BigDecimal incDecValue) {
		boolean flag = false;
		BigDecimal diff = null;
		// diff is the absolute gap between best and start. Equal prices leave it null, so the
		// result is false. Example: start 1000 and best 950 with step 50 give diff 50, remainder
		// 0, so true.
		if (bestPrice.compareTo(startPrice) == 1) {
			diff = bestPrice.subtract(startPrice);
		} else if (bestPrice.compareTo(startPrice) == -1) {
			diff = startPrice.subtract(bestPrice);
		}
		if (diff != null
				&& diff.divideAndRemainder(incDecValue)[1]
						.compareTo(BigDecimal.ZERO) == 0) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Starts a new fetch only when the previous task has finished. The type is passed on and
	 * decides the progress indicator and whether the 30-second loop is rescheduled.
	 */
	private void refreshPage(int type) {
		if (getAutoBid.getStatus() != AsyncTask.Status.RUNNING
				&& getAutoBid.getStatus() != AsyncTask.Status.PENDING) {
			String token = GetPreferences.getPreferences(
					getApplicationContext(), "token");
			getAutoBid = new getAutoBid(type);
			getAutoBid.execute(stringAuctionId, stringClientID, token);
		}
	}

	/**
	 * Refresh path. It reparses into the existing list, rereads the auction settings and rewrites
	 * each item's existing views with flagBestPriceSet false, so typed best prices survive. Items
	 * are matched to listAutoBidComponent by index.
	 */
	private void setText(JSONObject json) {
		if (json != null) {
			list = new AuctionManager().autoBidResponse(
					list, json.toString());
			setClassVariable(json);
			if (list != null && list.size() >= 0) {
				for (int i = 0; i < list.size(); i++) {
					setText(auctionType, stringAuctiontype, list.get(i),
							listAutoBidComponent.get(i), i, false);
					isSubmitShowHide(list);
				}
			}
		}

	}

	/**
	 * Malformed refresh JSON is logged and the screen keeps its current values.
	 */
	private void setRefreshResult(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			setText(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Auction-level settings come from the first element of "autoBidArray". Its "summary" is a
	 * JSON array held as a string, whose first object supplies the base currency and result type.
	 * A parse failure leaves the fields already read in place.
	 */
	private void setClassVariable(JSONObject jsonObject) {
		try {
			JSONArray jsonArray = jsonObject.optJSONArray("autoBidArray");
			if (jsonArray != null && jsonArray.length() > 0) {
				JSONObject object = jsonArray.optJSONObject(0);
				checkReserved = object.optString("checkReservePrice");
				auctionType = object.optString("eventtype");
				stringAuctiontype = object.optString("auctionType");
				decimalPoint = object.optString("decimalValueUpto");
				auctionStatus = object.optString("auctionStatus");
				firstBidCondition=object.optString("firstBidCond");
				object = new JSONArray(object.optString("summary"))
						.optJSONObject(0);
				if (object.optString("aucBaseCurrencyName") != null
						&& !TextUtils.isEmpty(stringAuctionId)) {
					auctionId.setText(Html.fromHtml("AID : "));
					auctionId.append(Html.fromHtml(stringAuctionId) + " ");
					auctionId.append(Html.fromHtml("<b> | </b>"));
					auctionId.append(Html.fromHtml("Base currency : "));
					auctionId.append(Html.fromHtml(object
							.optString("aucBaseCurrencyName")));

					auctionResult = object.optString("aucResult");
					// The banner is added only for statuses "1", "2" and "4". setText separately
					// hides submit and locks the fields for any status other than "0" or "3".
					if (auctionStatus != null && !auctionStatus.equalsIgnoreCase("3") && !auctionStatus.equalsIgnoreCase("0")) {
						if (auctionStatus.equalsIgnoreCase("1")) {
							auctionId.append("\n\n");
							auctionId.append(Html.fromHtml("<font color='#FF0000'><b> Auction is pause. </b> </font>"));
						} else if (auctionStatus.equalsIgnoreCase("2")) {
							auctionId.append("\n\n");
							auctionId.append(Html.fromHtml("<font color='#FF0000'><b> Auction is stopped. </b> </font>"));
						} else if (auctionStatus.equalsIgnoreCase("4")) {
							auctionId.append("\n\n");
							auctionId.append(Html.fromHtml("<font color='#FF0000'><b> Auction is cancelled. </b> </font>"));
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * First-load path. Settings are read before items are parsed, because itemExtractor and
	 * setText depend on auctionType, stringAuctiontype and auctionStatus. Parsing and building
	 * still run if the settings JSON failed to parse.
	 */
	private void setUI(String result) {

		try {
			JSONObject jsonObject = new JSONObject(result);
			setClassVariable(jsonObject);
		}

		catch (JSONException e) {
			e.printStackTrace();
		}
		list = new AuctionManager().autoBidResponse(list, result);
		if (list != null && list.size() != 0) {
			itemExtractor(list);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.show_text:
			AuctionFieldShowHide auctionFieldShowHide = new AuctionFieldShowHide();
			auctionFieldShowHide.showAuctiondetail(this, stringAuctionId,
					stringClientID);
			break;
		case R.id.submitAutobid:
			getValue();
			break;
		case R.id.refresh:
			// Refresh restarts the screen with the same intent. This builds everything again,
			// whereas the periodic refresh rewrites existing views.
			Intent intent = getIntent();
			finish();
			startActivity(intent);
			break;
		case R.id.title_logo:
			finish();
			break;
		case R.id.Title:
			finish();
			break;
		}
	}

	/**
	 * Fetches the auction's auto-bid data. Type 1 is the first load, with the full progress bar,
	 * an error page on failure and the first 30-second schedule. Type 2 is the periodic refresh,
	 * which reschedules itself. Type 3 is a countdown-triggered refresh that does not reschedule.
	 */
	private class getAutoBid extends AsyncTask<String, Void, String> {
		private int type;

		getAutoBid(int type) {
			this.type = type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (type == 1) {
				try{
				progressBar.setVisibility(View.VISIBLE);
				}
				catch (Exception e) {
				}
			} else if (type == 2 || type == 3) {
				try{
				refresh.setVisibility(View.GONE);
				progressBarRefresh.setVisibility(View.VISIBLE);
				}
				catch (Exception e) {
				}
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// The request path holds auction id, client id, imei and token, in that order.
			return networkUtility.getHttps("webservice/configautobidparams/"
					+ params[0] + "/" + params[1] + "/" + imei + "/" + params[2]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject != null) {
						String message = jsonObject.optString("message");
						// A "logout" message ends the session, and any other non-empty message is
						// only shown as a toast. Only a response with no message updates the form.
						if (!TextUtils.isEmpty(message) && message.equalsIgnoreCase("logout")) {
							Validation.sessionExpire(AutoBid.this);
						} else if (!TextUtils.isEmpty(message)) {
							Toast.makeText(getApplicationContext(),
									message + " ", Toast.LENGTH_LONG).show();
						} else if (TextUtils.isEmpty(message)) {
							// Until a load has built the item rows, a refresh builds them as the
							// first load does.
							if (type == 1 || listAutoBidComponent == null) {
								setUI(result);
							} else if (type == 2 || type == 3) {
								setRefreshResult(result);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (type == 1) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG)
						.show();
				// A network error replaces the layout only on the first load. Failed refreshes
				// leave the current form on screen.
				setContentView(R.layout.error_network_page);
			}
			if (type == 1) {
				try{
				progressBar.setVisibility(View.GONE);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				finally {
					progressBar.setVisibility(View.GONE);
					// Type 1 schedules the first periodic refresh even after a failed load, so the
					// screen keeps retrying every 30 seconds.
					handler.postDelayed(runnable, 30000);
				}
			} else if (type == 2 || type == 3) {
				try
				{
				progressBarRefresh.setVisibility(View.GONE);
				refresh.setVisibility(View.VISIBLE);
				}
				catch (Exception e) {
				}
				finally {
					progressBarRefresh.setVisibility(View.GONE);
					refresh.setVisibility(View.VISIBLE);
					// Only type 2 reschedules. If type 3 did too, every countdown refresh would
					// start a second 30-second loop next to the existing one.
					if (type == 2) {
						handler.postDelayed(runnable, 30000);
					}
				}
			}

		}
	}

	/**
	 * Lists the items about to be sent. Confirm posts the prepared payload only when online, and
	 * otherwise keeps the dialog open with a toast. Edit closes the dialog and leaves the form as
	 * it was.
	 */
	private void displayAlertDialog(List<AutoBidBean> list, final String jsonString) {

		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.auto_bid_dialog);
		Button confirm = (Button) dialog.findViewById(R.id.confirm);
		Button edit = (Button) dialog.findViewById(R.id.edit);
		ListView listView = (ListView) dialog.findViewById(R.id.listview);
		AutoBidConfirmAlertAdapter adapter = new AutoBidConfirmAlertAdapter(
				this, list);
		listView.setAdapter(adapter);
		confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ConnectionStatus.isOnline(getApplicationContext())) {
					dialog.dismiss();
					new postAutobid().execute(jsonString);
				} else {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(R.string.NO_INTERNET), Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Posts the payload as the form field "autobidparam" and shows the server's message.
	 */
	private class postAutobid extends AsyncTask<String, Void, String> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(AutoBid.this);
			progressDialog.setMessage("Loading");
			progressDialog.setCancelable(false);
			try{
			progressDialog.show();
			}
			catch (Exception e) {
			}
		}

		@Override
		protected String doInBackground(String... params) {

			ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("autobidparam", params[0]));

			return networkUtility.postHttps(
					"webservice/submitconfigautobidparams", param);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			finally {
				// The first-load progress bar is hidden here as well in case it is still visible.
				progressBar.setVisibility(View.GONE);
			}

			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject != null) {
						String message = jsonObject.optString("message");
						final JSONObject responseObject = jsonObject
								.optJSONObject("response");
						// A "logout" message ends the session. Any other message appears in a
						// dialog that cannot be cancelled. On OK, a "response" object is applied
						// as a refresh, and without one the screen closes. An empty message shows
						// nothing.
						if (!TextUtils.isEmpty(message) && message.equalsIgnoreCase("logout")) {
							Validation.sessionExpire(AutoBid.this);
						}
						else if (!TextUtils.isEmpty(message)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									AutoBid.this);
							builder.setMessage(message)
									.setCancelable(false)
									.setNegativeButton("Ok",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int id) {
													if (responseObject != null) {
														setText(responseObject);
													} else {
														AutoBid.this.finish();
													}
													dialog.cancel();
												}
											});
							AlertDialog alert = builder.create();
							alert.show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * Returns true when the text has only digits and at most one dot, at most 15 digits before the
	 * dot and at most decimal digits after it. With decimal "2": "123.45" passes, "123.456" and
	 * "1.2.3" fail, and "123." fails because split drops the empty tail, leaving one part while a
	 * dot is present.
	 */
	private boolean checkDecimal(String text, String decimal) {

		boolean flag = true;
		if (decimal != null && isNumeric(text)) {
			int point = Integer.parseInt(decimal);
			String[] strArray = text.split("\\.");

			if (strArray.length > 2) {
				flag = false;
			} else if (strArray[0].length() > 15) {
				flag = false;
			} else if (strArray.length == 2) {

				if (strArray[1].length() > point) {
					flag = false;
				}

			} else if (isDecimal(text) && strArray.length == 1) {
				flag = false;
			}
		} else if (!isNumeric(text)) {
			flag = false;
		}
		return flag;

	}

	/**
	 * True only for text of digits and dots with at least one digit. "" and "." give false, and
	 * "1.2.3" gives true, so checkDecimal must count the dots itself.
	 */
	private boolean isNumeric(String text) {

		boolean flag = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isDigit(c)) {
				flag = true;
			} else if (c != '.') {
				return false;
			}
		}
		return flag;
	}

	private boolean isDecimal(String text) {

		boolean flag = false;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '.') {
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * Converts dp to pixels for the current screen, cutting off any fraction. Example: at density
	 * 2.0, 13 dp is 26 px.
	 */
	private int getPixel(int dp) {
		Resources r = getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending runnable stops the 30-second loop from fetching after the screen is
		// gone.
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}

		if (getAutoBid != null) {
			if (getAutoBid.getStatus() == AsyncTask.Status.RUNNING
					|| getAutoBid.getStatus() == AsyncTask.Status.FINISHED
					|| getAutoBid.getStatus() == AsyncTask.Status.PENDING) {
				getAutoBid.cancel(true);
			}

			// Timers exist only after a load has run, and a load needs getAutoBid, so checking
			// timers inside this block still reaches every one that was started.
			if (listCountDownTimer != null && listCountDownTimer.size() > 0) {
				for (int i = 0; i < listCountDownTimer.size(); i++) {
					if (listCountDownTimer.get(i) != null) {
						listCountDownTimer.get(i).cancel();
					}
				}
			}
		}

	}
}
