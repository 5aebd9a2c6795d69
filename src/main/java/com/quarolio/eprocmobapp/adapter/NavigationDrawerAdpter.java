/*
 * Builds navigation drawer rows from a list of two-element arrays, putting each label in a
 * TextView with its icon drawn to the left of the text.
 */
package com.quarolio.eprocmobapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarolio.eprocmobapp.auctiontiger.R;

import java.util.List;

/**
 * Drawer rows; each entry is {label, drawable id}, one row per entry in list order.
 */
public class NavigationDrawerAdpter extends BaseAdapter {
	private Activity activity;
	/**
	 * Each array must hold a String at index 0 and an Integer drawable resource id at index 1; any
	 * other types fail with ClassCastException in getView.
	 */
	private List<Object[]> list;

	public NavigationDrawerAdpter(Activity activity, List<Object[]> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.navigation_row, parent, false);
		}
		TextView title = (TextView) vi.findViewById(R.id.title);
		title.setText((String) list.get(position)[0]);
		// The zeros leave the top, right and bottom drawables empty, and the icon is sized to its
		// intrinsic bounds.
		title.setCompoundDrawablesWithIntrinsicBounds((Integer) list.get(position)[1], 0, 0, 0);
		return vi;
	}
}
