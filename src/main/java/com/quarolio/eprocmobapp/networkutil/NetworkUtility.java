/*
 * Sends HTTPS GET and form-encoded POST requests to paths under one base URL and returns the
 * response body as a string. Both methods build a fresh parameter set with 50-second connect and
 * read timeouts and get a client from HttpUtils. They return the body only when the status is 200.
 * Any other status, and any protocol or I/O failure caught inside them, yields null, so null is
 * the single failure signal callers see.
 */
package com.quarolio.eprocmobapp.networkutil;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class NetworkUtility {

	/**
	 * Both methods put this in front of every path; it is a mutable static, so reassigning it
	 * redirects all later requests from every instance.
	 */
	public static  String BASE_URL_HTTPS ="https://mobile.tenderportal.example/EPROC/";

	public String getHttps(String key) {
		String strResponse = null;
		HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 50000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 50000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient httpClient = HttpUtils.getNewHttpClient();
		// Only spaces are percent-encoded, and key must be non-null. Other characters not allowed
		// in a URI make the HttpGet constructor throw outside the try below.
		key = key.replace(" ", "%20");
		HttpGet httpGet = new HttpGet(BASE_URL_HTTPS + key);
		httpGet.setParams(httpParameters);
		// Only the host is logged; the path can carry the session token
		Log.e("NetworkUtility", ""+httpGet.getURI().getHost());
		try {

			HttpResponse response = httpClient.execute(httpGet);
			Log.e("Network-utility-status", ""+response.getStatusLine().getStatusCode()+" ");
			// A non-200 status leaves strResponse null, so the body of an error page is never
			// returned.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				strResponse = EntityUtils.toString(response.getEntity());
				
				Log.e("NetworkUtility", ""+strResponse.length()+" chars");
				

			}
			
			

		} catch (ClientProtocolException e) {

		} catch (IOException e) {
		}

		return strResponse;

	}


	public String postHttps(String postUrl, ArrayList<NameValuePair> nameValuePairs) {
		String strResponse = null;
		HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 50000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 50000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		try {

			HttpClient httpclient = HttpUtils.getNewHttpClient();

			// Encodes the pairs as application/x-www-form-urlencoded; an encoding failure here is
			// an IOException and ends in a null return.
			HttpEntity ent = new UrlEncodedFormEntity(nameValuePairs);
			HttpPost httppost = new HttpPost(BASE_URL_HTTPS + postUrl);
			// The request's Content-Type header is copied from the entity so it matches the form
			// encoding.
			httppost.setHeader(ent.getContentType());
			httppost.setParams(httpParameters);
			httppost.setEntity(ent);
			HttpResponse response = httpclient.execute(httppost);
			Log.e("NetworkUtility", httppost.getURI().getHost()+"  ContentType=  "+ent.getContentType());
			Log.e("NetworkUtility", "StatusCode= "+response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				strResponse = EntityUtils.toString(response.getEntity());
				
				Log.e("NetworkUtility", strResponse.length()+" chars");
				

			}
		} catch (ClientProtocolException e) {

		} catch (IOException e) {
		}

		return strResponse;

	}


}
