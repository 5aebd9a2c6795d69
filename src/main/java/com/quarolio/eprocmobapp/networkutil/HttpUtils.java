package com.quarolio.eprocmobapp.networkutil;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/*HTTP CLIENT FOR EVERY ENDPOINT*/
public class HttpUtils {

	/**
	 * The default client handles both the http and the https scheme of BASE_URL_HTTPS, the latter
	 * with the platform's trusted certificates.
	 */
	public static HttpClient getNewHttpClient() {
		// A new client on every call, so requests share no connections or cookies.
		return new DefaultHttpClient();
	}
}
