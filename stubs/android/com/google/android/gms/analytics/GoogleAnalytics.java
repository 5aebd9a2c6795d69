/*
 * Stand-in for the analytics client library (com.google.android.gms.analytics.GoogleAnalytics),
 * which no registry serves. It holds only the members the app calls and reports nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public void reportActivityStart(Activity activity) {
	}

	public void reportActivityStop(Activity activity) {
	}

	/**
	 * The configuration resource is ignored here.
	 */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
