/*
 * Shows auction results as an expandable list whose groups are the HTML strings in list, each
 * group with exactly one child. The child row looks up the group's string in itemCollection and
 * reads three entries: index 0 is the rank, 1 is the H1 or L1 price and 2 is the bidder's last
 * bid. A line is hidden when its value is missing or a placeholder. auctionVarient picks the H1
 * label for "forward", in any letter case, and the L1 label for any other non-null value; group
 * views switch between selected and unselected backgrounds as they expand.
 */
package com.quarolio.eprocmobapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quarolio.eprocmobapp.auctiontiger.R;

import java.util.HashMap;
import java.util.List;

public class ResultItemAdapter extends BaseExpandableListAdapter {
	private Activity activity;
	private List<String> list;
	/**
	 * Keyed by the group strings in list, so two equal group strings share one value list.
	 */
	private HashMap<String, List<String>> itemCollection;
	private String auctionVarient;

	public ResultItemAdapter(Activity activity, List<String> list,
			HashMap<String, List<String>> itemCollection, String auctionVarient) {
		this.activity = activity;
		this.list = list;
		this.itemCollection = itemCollection;
		this.auctionVarient = auctionVarient;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// This returns the child at childPosititon, while getChildView always reads entries 0 to 2
		// of the group's list.
		return itemCollection.get(list.get(groupPosition)).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		LayoutInflater inflater = activity.getLayoutInflater();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.auction_result_child, null);
		}

		TextView titleRank = (TextView) convertView
				.findViewById(R.id.title_rank);
		TextView titleBidderBid = (TextView) convertView
				.findViewById(R.id.title_ammount);
		TextView titleH1L1 = (TextView) convertView
				.findViewById(R.id.title_L1H1);

		// The group's list must hold at least 3 entries, or get(2) throws
		// IndexOutOfBoundsException.
		String stringRank = itemCollection.get(list.get(groupPosition)).get(0);
		String stringH1L1Price = itemCollection.get(list.get(groupPosition))
				.get(1);
		String stringBidPrice = itemCollection.get(list.get(groupPosition))
				.get(2);

		// This first pass hides the rank when it is null, "-" or "0" and hides the bid when it is
		// null or "-". The checks below also hide empty strings, so an empty rank ends up hidden.
		if (itemCollection.get(list.get(groupPosition)).get(0) != null
				&& !itemCollection.get(list.get(groupPosition)).get(0)
						.equals("-")
				&& !itemCollection.get(list.get(groupPosition)).get(0)
						.equals("0")) {
			titleRank.setVisibility(View.VISIBLE);
		} else {
			titleRank.setVisibility(View.GONE);
		}
		if (itemCollection.get(list.get(groupPosition)).get(2) != null
				&& !itemCollection.get(list.get(groupPosition)).get(2)
						.equals("-")) {

			titleBidderBid.setVisibility(View.VISIBLE);
		} else {
			titleBidderBid.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(stringRank) && !stringRank.equals("-")
				&& !stringRank.equals("0")) {
			// A rank of "2" renders as "Your rank : 2" with the 2 in red.
			titleRank.setText(Html.fromHtml("Your rank : <font color='red'>"
					+ stringRank + "</font>"));
		} else {
			titleRank.setVisibility(View.GONE);
		}

		// An empty price hides the line. With a non-empty price and a null auctionVarient neither
		// branch runs, so the line keeps the visibility and text of the row it was recycled from.
		if (!TextUtils.isEmpty(stringH1L1Price)) {
			if (auctionVarient != null
					&& auctionVarient.equalsIgnoreCase("forward")) {
				titleH1L1.setVisibility(View.VISIBLE);
				titleH1L1.setText(activity.getString(R.string.H1_price));
				titleH1L1.append(" " + stringH1L1Price);
			} else if (auctionVarient != null) {
				titleH1L1.setVisibility(View.VISIBLE);
				titleH1L1.setText(activity.getString(R.string.L1_price));
				titleH1L1.append(" " + stringH1L1Price);
			}
		} else {
			titleH1L1.setVisibility(View.GONE);
		}

		// A bid of "500" shows as the last_bid string, a space and "500".
		if (!TextUtils.isEmpty(stringBidPrice) && !stringBidPrice.equals("-")) {
			titleBidderBid.setText(new StringBuilder(activity
					.getString(R.string.last_bid)).append(" ")
					.append(stringBidPrice).toString());
		} else {
			titleBidderBid.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has exactly one child, the summary row built by getChildView.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		String item = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.auction_result_group, null);
		}

		TextView itemDesc = (TextView) convertView.findViewById(R.id.itemDesc);
		// Group strings are rendered as HTML, so any markup in them shows as formatting.
		itemDesc.setText(Html.fromHtml(item));

		// The background follows the expanded state on every bind, so a recycled group view never
		// keeps an old highlight.
		if (isExpanded)
			convertView.setBackgroundResource(R.drawable.group_selected);
		else
			convertView.setBackgroundResource(R.drawable.group_unselected);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Returning false tells the list that ids are positions and may change when the data
		// changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children cannot be selected or clicked.
		return false;
	}

	@SuppressLint("NewApi")
	private void setdrwable(Drawable drawable, View v) {
		// Below Method is deprecated So that we have used it as per Api Level
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			v.setBackground(drawable);
		} else {
			v.setBackgroundDrawable(drawable);
		}
	}
}
