/*
 * Binds a list of auction beans to rows of the auction_list_adapter layout, showing each auction's
 * labelled fields and choosing which action buttons appear from the auction's status code and the
 * adapter's list type. getView does all per-row work: it fills text, sets button visibility, and
 * attaches listeners that open the agree, auto-bid, manual-bid, detail or document screens. The
 * result button runs the GetResult task, which calls the auction-result web service and opens
 * either a grand-result or item-result screen. Every network action checks connectivity first and
 * sends the user to login when no token is stored. The activity, list, progress bar and type
 * fields are shared by getView, the listeners and the task.
 */
package com.quarolio.eprocmobapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarolio.eprocmobapp.auctiontiger.AuctionAgree;
import com.quarolio.eprocmobapp.auctiontiger.AuctionDetail;
import com.quarolio.eprocmobapp.auctiontiger.AuctionGrandResult;
import com.quarolio.eprocmobapp.auctiontiger.AuctionItemResult;
import com.quarolio.eprocmobapp.auctiontiger.AutoBid;
import com.quarolio.eprocmobapp.auctiontiger.MainActivity;
import com.quarolio.eprocmobapp.auctiontiger.ManualBid;
import com.quarolio.eprocmobapp.auctiontiger.R;
import com.quarolio.eprocmobapp.bean.AuctionBean;
import com.quarolio.eprocmobapp.bean.AuctionManager;
import com.quarolio.eprocmobapp.bean.AuctionResultBean;
import com.quarolio.eprocmobapp.networkutil.NetworkUtility;
import com.quarolio.eprocmobapp.utility.ConnectionStatus;
import com.quarolio.eprocmobapp.utility.DocumentListDownload;
import com.quarolio.eprocmobapp.utility.GetPreferences;
import com.quarolio.eprocmobapp.utility.Validation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuctionListAdapter extends BaseAdapter {
	/**
	 * Context for inflating, intents, toasts, preferences and connectivity checks; addData can
	 * replace it, and listeners created afterwards use the new one.
	 */
	private Activity activity;
	/**
	 * Each adapter has its own inflater; the constructor and addData set it from the adapter's
	 * activity.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Holds the caller's list reference as passed, so getCount and getView read whatever that list
	 * contains at the time they run.
	 */
	private List<AuctionBean> AuctionList = new LinkedList<AuctionBean>();
	/**
	 * Shown while GetResult runs and handed to DocumentListDownload; the task touches it only
	 * inside try blocks, so a null bar does not stop the request.
	 */
	private ProgressBar progressBar;
	/**
	 * List type: 0 appends a status label after the AID, and 5, 6 and 7 change which buttons show;
	 * in 5 and 6 the result and detail buttons open MainActivity, and in 5, 6 and 7 the bid button
	 * does.
	 */
	private int type = 0;

	public AuctionListAdapter(Activity activity, List<AuctionBean> auctionList,
			ProgressBar progressBar, int type) {
		this.activity = activity;
		this.AuctionList = auctionList;
		this.progressBar = progressBar;
		this.type = type;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the activity and list but keeps the progress bar and type; it does not call
	 * notifyDataSetChanged, so the list view shows the new rows only after it is notified.
	 */
	public void addData(Activity activity, List<AuctionBean> auctionList) {
		this.activity = activity;
		this.AuctionList = auctionList;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return AuctionList.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the bean; callers that need the bean index the
	 * list themselves.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is reused instead of inflating a new row.
		View vi = convertView;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.auction_list_adapter, null);
		}

		TextView auctionDeptName = (TextView) vi
				.findViewById(R.id.departmentList); // auctionDeptName
		TextView auctionNumber = (TextView) vi.findViewById(R.id.auctionNoList);// auction number
		TextView auctionId = (TextView) vi.findViewById(R.id.auctionID); // auctionID
		TextView auctionBrief = (TextView) vi
				.findViewById(R.id.auctionBriefList);// auctionBrief
		TextView AuctionSdate = (TextView) vi.findViewById(R.id.startdate);// auctionSdate
		TextView AuctionEdate = (TextView) vi.findViewById(R.id.enddate);// auctionEdate
		TextView serialNo = (TextView) vi.findViewById(R.id.no);

		Button downloadDocBtn = (Button) vi.findViewById(R.id.downloadPdf);// document list btn
		Button btnDetail = (Button) vi.findViewById(R.id.auctionDetailButton);// detail btn
		final Button btnRegisteration = (Button) vi
				.findViewById(R.id.auctionResult);// i agree / auto bid btn
		final Button btnResult = (Button) vi.findViewById(R.id.result);// result btn

		Button btnSmsBid = (Button) vi.findViewById(R.id.manual_bid);

		// The position must be below getCount(); the bean is final so every listener below
		// captures the bean of this row.
		final AuctionBean bean = AuctionList.get(position);

		// Serial numbers are 1-based: position 0 shows "1.".
		serialNo.setText((position + 1) + ".");

		auctionDeptName.setText(Html.fromHtml(String.valueOf(bean.getDomainName())
						+ "/" + bean.getDeptName()));

		// The label is parsed and set first, then the value is parsed and appended, so HTML in the
		// server value is rendered after the plain label.
		auctionNumber.setText(Html.fromHtml("Auction No : "));
		auctionNumber.append(Html.fromHtml(bean.getAuctionNo()));

		auctionId.setText(Html.fromHtml("AID : "));
		auctionId.append(Html.fromHtml(bean.getAuctionId()));

		auctionBrief.setText(Html.fromHtml(bean.getAuctionBrief()));

		AuctionSdate.setText(Html.fromHtml("Start date : "));
		AuctionSdate.append(Html.fromHtml(bean.getStartDate()));

		AuctionEdate.setText(Html.fromHtml("End date : "));
		AuctionEdate.append(Html.fromHtml(bean.getEndDate()));

		// Only the type 0 list gets the status label; for example, status 2 appends the
		// auction_status prefix followed by the live label.
		if (type == 0) {
			auctionId
					.append(" "
							+ Html.fromHtml(getAuctionStatus(activity
									.getApplicationContext(), bean
									.getAuctionStatus())));
		}
		// Result and bid buttons are considered only for status 3 or 5 or types 5 to 7; for any
		// other combination both are hidden.
		if (bean.getAuctionStatus() == 3
				|| bean.getAuctionStatus() == 5
				|| type == 5
				|| type == 6
				|| type == 7) {
			// In type 5 both buttons stay hidden when isMobABAllow is "1" or "0"; any other value
			// falls to the last else, so the result button shows.
			if (type == 5
					&& bean.getIsMobABAllow().equals("1")) {
				btnResult.setText("Bid");
				btnResult.setVisibility(View.GONE);
				btnSmsBid.setVisibility(View.GONE);
			} else if (type == 5
					&& bean.getIsMobABAllow().equals("0")) {
				btnResult.setVisibility(View.GONE);
				btnSmsBid.setVisibility(View.GONE);
			}

			else if (type == 6) {
				btnResult.setText("Result");
				btnResult.setVisibility(View.VISIBLE);
				btnSmsBid.setVisibility(View.GONE);
			}

			else if (type == 7) {
				btnSmsBid.setVisibility(View.GONE);
				btnResult.setVisibility(View.GONE);

			}

			else if (type == 0 && bean.getAuctionStatus() == 5
					&& bean.getAutoBid().equals("true")
					&& bean.getIsMobABAllow().equals("1")) {
				btnResult.setVisibility(View.GONE);
				btnSmsBid.setVisibility(View.VISIBLE);
			} else {
				btnResult.setVisibility(View.VISIBLE);
				btnSmsBid.setVisibility(View.GONE);
			}
		} else {
			btnResult.setVisibility(View.GONE);
			btnSmsBid.setVisibility(View.GONE);

		}
		// The registration button is shown only for live auctions (status 2) here; the branches
		// below can hide it again or give it a label and action.
		if (bean.getAuctionStatus() != 2) {
			btnRegisteration.setVisibility(View.GONE);
		} else {
			btnRegisteration.setVisibility(View.VISIBLE);
		}

		// i agree and autobid for future and live auctions
		if (bean.getAuctionStatus() == 1 || bean.getAuctionStatus() == 2) {

			if (bean.isiAgree().equalsIgnoreCase("true")
					&& bean.isAutoBid().equalsIgnoreCase("false")) {
				btnSmsBid.setVisibility(View.GONE);
				// A future auction (status 1) keeps the button hidden from the step above, but
				// still gets its text, background and listener.
				if (bean.getAuctionStatus() == 2) {
					btnRegisteration.setVisibility(View.VISIBLE);
				}
				btnRegisteration.setText("I agree");
				btnRegisteration.setBackgroundResource(R.drawable.list_button);
				btnRegisteration.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						boolean isOnline = ConnectionStatus
								.isOnline(activity);
						if (isOnline) {
							Intent intent = new Intent(activity,
									AuctionAgree.class);
							intent.putExtra("auctionId",
									bean.getAuctionId());
							intent.putExtra("auctionNo",
									bean.getAuctionNo());
							intent.putExtra("eventType", bean.getEventType());
							intent.putExtra("deptName", bean.getDeptName());
							intent.putExtra("brief", bean.getAuctionBrief());
							intent.putExtra("startDate", bean.getStartDate());
							intent.putExtra("endDate", bean.getEndDate());
							intent.putExtra("domainName", bean.getDomainName());
							intent.putExtra("clientID", bean.getClientId());
							intent.putExtra("bean", bean);
							activity.startActivity(intent);
						} else {
							Toast.makeText(
									activity,
									activity.getResources().getString(
											R.string.NO_INTERNET),
									Toast.LENGTH_LONG).show();

						}

					}
				});
			}

			// autobid
			else if (bean.isAutoBid().equalsIgnoreCase("true")
					&& bean.isiAgree().equalsIgnoreCase("false")) {
				// In the auto-bid case the registration button gets a label and listener but stays
				// hidden; the bid button shows only for live auctions.
				btnRegisteration.setText("Bid");
				btnRegisteration.setVisibility(View.GONE);
				if (bean.getAuctionStatus() == 2) {
					btnSmsBid.setVisibility(View.VISIBLE);
				} else {
					btnSmsBid.setVisibility(View.GONE);
				}
				// getIsAutoBid "0" keeps the normal button style; any other value uses the orange
				// style.
				if (bean.getIsAutoBid().equals("0")) {
					btnRegisteration.setBackgroundResource(R.drawable.list_button);
				} else {
					btnRegisteration.setBackgroundResource(R.drawable.orange_button);

				}

				btnRegisteration.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						boolean isOnline = ConnectionStatus
								.isOnline(activity);
						if (isOnline) {
							Intent intent = new Intent(activity, AutoBid.class);
							intent.putExtra("auctionId",
									bean.getAuctionId());
							intent.putExtra("auctionNo",
									bean.getAuctionNo());
							intent.putExtra("clientID", bean.getClientId());
							intent.putExtra("eventType", bean.getEventType());
							intent.putExtra("deptName", bean.getDeptName());
							intent.putExtra("brief", bean.getAuctionBrief());
							intent.putExtra("startDate", bean.getStartDate());
							intent.putExtra("endDate", bean.getEndDate());
							intent.putExtra("domainName", bean.getDomainName());
							activity.startActivity(intent);
						} else {
							Toast.makeText(
									activity,
									activity.getResources().getString(
											R.string.NO_INTERNET),
									Toast.LENGTH_LONG).show();

						}
					}
				});
			} else {
				if (!TextUtils.isEmpty(bean.getIsMobABAllow())
						&& bean.getIsMobABAllow().equalsIgnoreCase(
								"1")
						&& bean.isAutoBid().equalsIgnoreCase("true")
						&& bean.isiAgree().equalsIgnoreCase(
								"false")) {
					btnSmsBid.setVisibility(View.VISIBLE);
				}

				else {
					btnSmsBid.setVisibility(View.GONE);
				}
				// Neither agree-only nor auto-bid-only, so the registration button is hidden.
				btnRegisteration.setVisibility(View.GONE);
			}
		}
		// Result Button
		btnResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Types 5 and 6 return to MainActivity; on API levels below 11 the current
				// activity is also finished.
				if (type == 5
						|| type == 6) {

					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);
					if (Build.VERSION.SDK_INT < 11) {
						activity.finish();
					}

				} else {
					boolean isOnline = ConnectionStatus
							.isOnline(activity);
					String token = GetPreferences.getPreferences(
							activity, "token");

					// Connectivity is checked before the token; offline gives the no-internet
					// toast even when no token is stored.
					if (isOnline) {
						if (token != null) {
							// Argument order matches doInBackground: 0 auction id, 1 token, 2
							// number, 3 brief, 4 department, 5 domain, 6 event type, 7 start, 8
							// end, 9 isLive passed as "0", 10 client id.
							new GetResult()
									.execute(bean.getAuctionId(), token,
											bean.getAuctionNo(), bean
													.getAuctionBrief(), bean
													.getDeptName(), bean
													.getDomainName(), bean
													.getEventType(), bean
													.getStartDate(), bean
													.getEndDate(), "0",
											bean.getClientId());
						} else {
							Validation.sendLogin(activity);
						}

					} else {
						Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.NO_INTERNET),
								Toast.LENGTH_LONG).show();

					}

				}
			}
		});

		btnSmsBid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Types 5, 6 and 7 return to MainActivity; other lists open ManualBid with the
				// whole bean, but only when online and a token is stored.
				if (type == 5
						|| type == 7
						|| type == 6) {
					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);
					if (Build.VERSION.SDK_INT < 11) {
						activity.finish();
					}
				} else {
					boolean isOnline = ConnectionStatus
							.isOnline(activity);
					String token = GetPreferences.getPreferences(
							activity, "token");

					if (isOnline) {
						if (token != null) {
							Intent intent = new Intent(activity,
									ManualBid.class);
							intent.putExtra("bean", bean);
							activity.startActivity(intent);
						} else {
							Validation.sendLogin(activity);
						}

					} else {
						Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.NO_INTERNET),
								Toast.LENGTH_LONG).show();

					}

				}
			}

		});

		// AuctionDetail Activity
		btnDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The token is read before the type check but is used only in the else path.
				String token = GetPreferences.getPreferences(
						activity, "token");

				if (type == 5
						|| type == 6) {
					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);
					if (Build.VERSION.SDK_INT < 11) {
						activity.finish();
					}
				} else {
					boolean isOnline = ConnectionStatus
							.isOnline(activity);

					if (isOnline) {
						if (token != null) {
							// Besides the auction fields, the detail screen receives the list
							// type, the agree and auto-bid flags, the status code and the bean, so
							// it can decide its own buttons.
							Intent intent = new Intent(activity,
									AuctionDetail.class);
							intent.putExtra("auctionId",
									bean.getAuctionId());
							intent.putExtra("clientId",
									bean.getClientId());
							intent.putExtra("isIagree", bean.getiAgree());
							intent.putExtra("isAutobid", bean.getAutoBid());
							intent.putExtra("auctionNo",
									bean.getAuctionNo());
							intent.putExtra("eventType", bean.getEventType());
							intent.putExtra("deptName", bean.getDeptName());
							intent.putExtra("brief", bean.getAuctionBrief());
							intent.putExtra("startDate", bean.getStartDate());
							intent.putExtra("endDate", bean.getEndDate());
							intent.putExtra("domainName", bean.getDomainName());
							intent.putExtra("type", type);
							intent.putExtra("isAutoBidDone",
									bean.getIsAutoBid());
							intent.putExtra("auctionStatus",
									bean.getAuctionStatus());
							intent.putExtra("isMobABAllow",
									bean.getIsMobABAllow());
							intent.putExtra("bean", bean);
							activity.startActivity(intent);
						} else {
							Validation.sendLogin(activity);
						}
					} else {
						Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.NO_INTERNET),
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		// DocumentList Download

		downloadDocBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isOnline = ConnectionStatus
						.isOnline(activity);
				if (isOnline) {
					String isIAgree = "false";
					String resultButtonText = btnRegisteration.getText().toString();

					if (resultButtonText
							.equalsIgnoreCase("I agree")
							&& btnRegisteration.getVisibility() == View.VISIBLE) {
						isIAgree = "true";
					}
					new DocumentListDownload(activity, bean.getAuctionId(),
							bean.getAuctionNo(), bean.getAuctionBrief(), bean
									.getDeptName(), bean.getClientId(), bean
									.getEventType(), bean.getStartDate(), bean
									.getEndDate(), bean.getDomainName(),
							progressBar, isIAgree, bean);
				} else {
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.NO_INTERNET),
							Toast.LENGTH_LONG).show();

				}
			}

		});

		// Runs after all the visibility choices above, so for PKI auctions it hides the
		// registration and bid buttons whatever those steps chose, unless the registration text is
		// "Result".
		if (bean.getIsPki().equalsIgnoreCase("1")
				&& !btnRegisteration.getText().toString().equalsIgnoreCase("Result")) {
			btnRegisteration.setVisibility(View.GONE);
			btnSmsBid.setVisibility(View.GONE);
		}

		// A new drawable is built for each row so rows do not share one background object.
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);

		gd.setCornerRadius(2);

		// Zebra striping: even positions such as 0 (serial "1.") are white, odd positions get the
		// light grey.
		if (position % 2 == 0) {
			gd.setColor(Color.parseColor("#ffffff"));
			setdrwable(gd, vi);

		} else {
			gd.setColor(Color.parseColor("#f7f7f7")); // light colour for odd rows
			setdrwable(gd, vi);
		}
		return vi;
	}

	/**
	 * setBackground exists from API 16, so older devices use setBackgroundDrawable; the annotation
	 * stops lint from flagging the newer call.
	 */
	@SuppressLint("NewApi")
	private void setdrwable(Drawable gd, View vi) {
		if (Build.VERSION.SDK_INT >= 16) {
			vi.setBackground(gd);

		} else
			vi.setBackgroundDrawable(gd);

	}

	/**
	 * Fetches an auction's result off the main thread; doInBackground copies the parameters into
	 * fields so onPostExecute can pass them on to the result screen.
	 */
	private class GetResult extends AsyncTask<String, Void, String> {

		String auctionID, auctionNo, auctionBrief, auctionDeptname,
				domainName, eventType, sDate, eDate, isLive, clientId;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressBar.setVisibility(View.VISIBLE);
			} catch (Exception e) {

			}

		}

		@Override
		protected String doInBackground(String... params) {

			// Index 1, the token, is not stored; it is used only to build the URL.
			auctionID = params[0];
			auctionNo = params[2];
			auctionBrief = params[3];
			auctionDeptname = params[4];
			domainName = params[5];
			eventType = params[6];
			sDate = params[7];
			eDate = params[8];
			isLive = params[9];
			clientId = params[10];

			NetworkUtility util = new NetworkUtility();
			// The relative path carries the auction id and the token; a null response from
			// getHttps is reported as a network error in onPostExecute.
			String Url = "webservice/auctionResult/"
					+ params[0] + "/" + params[1];
			return util.getHttps(Url);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				progressBar.setVisibility(View.GONE);
			} catch (Exception e) {

			}
			// Outcomes: null gives a network-error toast, the message "logout" expires the
			// session, any other non-empty message is shown as a toast, and an empty message leads
			// to reading resultArray.
			if (result == null) {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.NETWORK_ERROR),
						Toast.LENGTH_LONG).show();
			} else if (result != null) {

				List<AuctionResultBean> rankBean = new ArrayList<AuctionResultBean>();
				JSONObject jObj = null;
				try {
					jObj = new JSONObject(result);
					if (jObj != null) {

						String message = jObj
								.optString("message");

						if (!TextUtils.isEmpty(message)
								&& message
										.equalsIgnoreCase("logout")) {
							Validation.sessionExpire(activity);

						} else if (!TextUtils.isEmpty(message)) {
							Toast
									.makeText(activity,
											message + " ",
											Toast.LENGTH_LONG).show();
						} else if (TextUtils.isEmpty(message)) {
							JSONArray resultArray = jObj
									.optJSONArray("resultArray");

							// A missing resultArray is treated as a network error, and an empty
							// one shows the no-result message.
							if (resultArray != null) {

								if (resultArray.length() > 0) {

									// AuctionManager turns the array into beans; only the first
									// entry is inspected below, which is why the array must be
									// non-empty here.
									rankBean = new AuctionManager()
											.getResult(rankBean, resultArray
													.toString());
									// An item number of "0" in the first entry opens the
									// grand-result screen, filled with that entry's rank, bid,
									// currency and H1/L1 data; any other item number opens the
									// item-result screen.
									if (rankBean.get(0).getItemNo().equals("0")) {

										Intent intent = new Intent(activity,
												AuctionGrandResult.class);
										intent.putExtra(
												"auctionId",
												auctionID);
										intent.putExtra(
												"auctionNo",
												auctionNo);
										intent.putExtra("auctionBrief",
												auctionBrief);
										intent.putExtra("auctionDept",
												auctionDeptname);
										intent.putExtra("eventType", eventType);
										intent.putExtra("startDate", sDate);
										intent.putExtra("endDate", eDate);
										intent.putExtra("domainName",
												domainName);
										intent.putExtra("isLive", isLive);
										intent.putExtra("clientId", clientId);
										intent
												.putExtra("rank", rankBean.get(
														0).getRank());
										intent
												.putExtra(
														"bidAmount",
														rankBean.get(0)
																.getBidderBidPrice());
										intent
												.putExtra("currency", rankBean
														.get(0).getCurrency());
										intent
												.putExtra(
														"h1L1Amount",
														rankBean.get(0)
																.getH1L1Price());
										intent
												.putExtra(
														"h1L1Flag",
														rankBean.get(0)
																.getH1L1Flag());

										activity.startActivity(intent);
									} else {
										Intent intent = new Intent(activity,
												AuctionItemResult.class);
										intent.putExtra(
												"auctionId",
												auctionID);
										intent.putExtra(
												"auctionNo",
												auctionNo);
										intent.putExtra("auctionBrief",
												auctionBrief);
										intent.putExtra("auctionDept",
												auctionDeptname);
										intent.putExtra("eventType", eventType);
										intent.putExtra("startDate", sDate);
										intent.putExtra("endDate", eDate);
										intent.putExtra("domainName",
												domainName);
										intent.putExtra("isLive", isLive);
										// The item-result screen receives the whole response
										// string and parses it itself.
										intent.putExtra("result", result);
										intent.putExtra("clientId", clientId);

										activity.startActivity(intent);
									}
								} else {
									Toast.makeText(
											activity,
											activity.getResources()
													.getString(
															R.string.result_no_found),
											Toast.LENGTH_LONG).show();
								}
							} else {
								Toast
										.makeText(
												activity,
												activity.getResources()
														.getString(
																R.string.NETWORK_ERROR),
												Toast.LENGTH_LONG)
										.show();
							}

						}

					}
				} catch (JSONException e) {
					// A body that is not valid JSON gives the same network-error toast as a failed
					// request.
					Toast.makeText(activity, activity.getResources().getString(
							R.string.NETWORK_ERROR), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * Builds the status label by appending a state name to the auction_status prefix: 1 future, 2
	 * live, 3 archive, 4 cancel, 5 stop; 0 gives an empty string, and any other code gives the
	 * prefix alone.
	 */
	private String getAuctionStatus(Context context, int statusCode) {
		String status = context.getString(R.string.auction_status);
		switch (statusCode) {
		case 0:
			status = "";
			break;
		case 1:
			status = status
					+ context.getString(R.string.auction_status_future);
			break;
		case 2:
			status = status + context.getString(R.string.auction_status_live);
			break;
		case 3:
			status = status
					+ context.getString(R.string.auction_status_archive);
			break;
		case 4:
			status = status
					+ context.getString(R.string.auction_status_cancel);
			break;
		case 5:
			status = status + context.getString(R.string.auction_status_stop);
			break;
		default:
			break;
		}
		return status;
	}

}
