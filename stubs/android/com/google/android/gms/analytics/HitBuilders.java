/*
 * Stand-in for the analytics client library's HitBuilders, which no registry serves: builds the
 * parameter map of a screen view hit, which the Tracker stand-in does not send anywhere.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class AppViewBuilder {
		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("&t", "screenview");
			return hit;
		}
	}
}
