/*
 * Creates Google Analytics trackers lazily and keeps them for the life of the process, so every
 * caller asking for the same TrackerName gets the same Tracker.
 */
package com.application;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.quarolio.eprocmobapp.auctiontiger.R;

import java.util.HashMap;

/*APPLICATION CLASS: ONE ANALYTICS TRACKER PER NAME*/
public class Application_Main extends Application {

	public enum TrackerName {
		APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER,
	}

	private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so that two threads asking at once cannot both miss the cache and build two
	 * trackers for one name.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			// Any name other than APP_TRACKER and GLOBAL_TRACKER falls through to the ecommerce
			// config.
			int config = trackerId == TrackerName.APP_TRACKER ? R.xml.app_tracker
					: trackerId == TrackerName.GLOBAL_TRACKER ? R.xml.global_tracker
					: R.xml.ecommerce_tracker;
			mTrackers.put(trackerId, analytics.newTracker(config));
		}
		return mTrackers.get(trackerId);
	}
}
