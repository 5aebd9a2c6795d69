/*
 * Fills a ListView with exactly one disabled row holding a message, so that a list screen can show
 * an error or notice in its own list area.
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

/**
 * List adapter with a single row that shows a message in place of the list.
 */
public class ErrorListAdapter extends BaseAdapter {
	private Activity activity;
	private String message;

	public ErrorListAdapter(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public int getCount() {
		// One row whatever the data; getItem returns the message for any index.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return message;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Disabled so that the message row does not react to clicks or show as selectable.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.error, parent, false);
		}
		((TextView) vi.findViewById(R.id.error_text)).setText(message);
		return vi;
	}
}
