/*
 * Declares a one-method completion callback; doInBackground ignores its parameters and returns
 * null, and listener is never assigned here.
 */
package com.quarolio.eprocmobapp.utility;

import android.os.AsyncTask;

public class AuctionListAsyncTask extends
		AsyncTask<String, Void, String> {
	private OnTaskCompleted listener;
	

	 public static interface OnTaskCompleted {
	        void onTaskCompleted(String response);
	    }

	
	@Override
	protected String doInBackground(String... params) {
		return null;
	}}
