/*
 * Binds each AutoBidBean in a list to one auto_bid_alert_dialog_row view, showing the item name in
 * bold with the start and best prices and their labels. getView reuses a recycled row when it is
 * given one, so it sets each visibility it controls in both branches. Rows get alternating white
 * and light gray backgrounds through setdrwable.
 */
package com.quarolio.eprocmobapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarolio.eprocmobapp.auctiontiger.R;
import com.quarolio.eprocmobapp.bean.AutoBidBean;

import java.util.List;

public class AutoBidConfirmAlertAdapter extends BaseAdapter {
	private Activity activity;
	private List<AutoBidBean> list;

	public AutoBidConfirmAlertAdapter(Activity activity,List<AutoBidBean>list ) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the AutoBidBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
 
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the layout params of the row's root are not taken from
			// the list.
			vi = inflater.inflate(R.layout.auto_bid_alert_dialog_row, null);
		}

		
		TextView labelItemName =(TextView)vi.findViewById(R.id.item_name);
		
		TextView labelStartPrice =(TextView)vi.findViewById(R.id.label_start_price);
		TextView textStartPrice = (TextView) vi
				.findViewById(R.id.text_start_price);
		
		TextView labelBestPrice =(TextView)vi.findViewById(R.id.label_best_price);
		TextView textBestPrice = (TextView) vi
				.findViewById(R.id.text_best_price);

		AutoBidBean autobidObj = list.get(position);
		
		// The name line is hidden when the name is null, empty or the placeholder "-". Otherwise
		// the name is wrapped in <b> and rendered through Html.fromHtml.
		if (!TextUtils.isEmpty(autobidObj.getItemName())&& !autobidObj.getItemName().equals("-")) {
			labelItemName.setVisibility(View.VISIBLE);
			labelItemName.setText(Html.fromHtml("<b>"+autobidObj.getItemName()+"</b>"));
		}else{
			labelItemName.setVisibility(View.GONE);
		}
		
		// The start price and its label are shown or hidden together, and their text is still set
		// below even when hidden. The best price line is always visible.
		if (!TextUtils.isEmpty(autobidObj.getStartPrice())){
			textStartPrice.setVisibility(View.VISIBLE);
			labelStartPrice.setVisibility(View.VISIBLE);
		}else{
			textStartPrice.setVisibility(View.GONE);
			labelStartPrice.setVisibility(View.GONE);
		}
		
		labelStartPrice.setText(autobidObj.getStartPriceLabel());
		textStartPrice.setText(autobidObj.getStartPrice());

		labelBestPrice.setText(autobidObj.getBestPriceLabel());
		textBestPrice.setText(autobidObj.getBestPrice()); 
		
		
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setCornerRadius(2);

		// Even positions get white and odd ones light gray, so positions 0, 1 and 2 come out
		// white, gray and white. A new drawable is built on each bind, so rows never share one.
		if (position % 2 == 0) {
			gd.setColor(Color.parseColor("#ffffff"));
			setdrwable(gd, vi);
		} else {
			gd.setColor(Color.parseColor("#f7f7f7"));
			setdrwable(gd, vi);
		}

		return vi;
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
