/*
 * Backs a list of label and value rows from two parallel lists, where row i pairs titles.get(i)
 * with values.get(i); a recycled row view is filled again on every getView call.
 */
package com.quarolio.eprocmobapp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarolio.eprocmobapp.auctiontiger.R;

import java.util.List;

/**
 * Notice rows: titles.get(i) as the label, values.get(i), parsed as HTML, as the value.
 */
public class AuctionDetailAdapter extends BaseAdapter {
	private Context context;
	private List<String> titles;
	private List<String> values;

	public AuctionDetailAdapter(Context context, List<String> titles, List<String> values) {
		this.context = context;
		this.titles = titles;
		this.values = values;
	}

	@Override
	public int getCount() {
		// The count comes from titles alone, so values must hold at least as many entries, or
		// getView and getItem throw for the extra rows.
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw string, not the HTML-parsed text that the row shows.
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.auction_detail_adapter, parent, false);
		}
		((TextView) vi.findViewById(R.id.title_adapter)).setText(titles.get(position));
		((TextView) vi.findViewById(R.id.text)).setText(Html.fromHtml(values.get(position)));
		return vi;
	}
}
