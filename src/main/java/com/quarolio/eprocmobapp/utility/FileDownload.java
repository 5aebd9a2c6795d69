/*
 * Fetches an auction document from the server into a given file and opens a stored file with a
 * matching viewer app. DownloadPDFFile runs the GET on an AsyncTask, writes the body straight to
 * disk, and reports back to the row's buttons on the UI thread. showFile builds the path from the
 * auction id and document name and lets the platform pick an app by MIME type.
 */
package com.quarolio.eprocmobapp.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.Toast;

import com.quarolio.eprocmobapp.auctiontiger.R;
import com.quarolio.eprocmobapp.networkutil.HttpUtils;
import com.quarolio.eprocmobapp.networkutil.NetworkUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/*OPENS AND DOWNLOADS AN AUCTION'S DOCUMENTS*/
public class FileDownload {

	/**
	 * Opens the downloaded file, AuctionTiger/auctionId/docName on external storage, with the
	 * viewer for its extension.
	 */
	public static void showFile(String docName, String auctionId, Activity activity) {
		// This path has to match the file that DownloadPDFFile's caller wrote; only auctionId and
		// docName locate it.
		File file = new File(Environment.getExternalStorageDirectory(), "/AuctionTiger/" + auctionId + "/" + docName);
		String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, activity.getString(R.string.no_app_found), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Streams the document into outputFile off the UI thread; on success the row shows Open and
	 * Re-Download, on failure the file is deleted so that the row keeps Download.
	 */
	public static void DownloadPDFFile(final String docId, final File outputFile, final Activity activity,
			final String docName, final String fileSize, final String auctionId, final Button openDoc,
			final Button download) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				download.setEnabled(false);
			}

			@Override
			protected String doInBackground(Void... params) {
				String token = GetPreferences.getPreferences(activity, "token");
				// With no stored session, the literal "homepage" fills the token segment of the
				// URL.
				if (token == null) {
					token = "homepage";
				}
				try {
					HttpGet get = new HttpGet(NetworkUtility.BASE_URL_HTTPS + "webservice/downloadDocument/"
							+ auctionId + "/" + docId + "/" + token);
					HttpResponse response = HttpUtils.getNewHttpClient().execute(get);
					HttpEntity entity = response.getEntity();
					if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK || entity == null) {
						return "error";
					}
					// A JSON reply carries a message in place of the file, for example "logout",
					// which onPostExecute turns into a session expiry; an empty message is handled
					// like any other error.
					if (entity.getContentType() != null && entity.getContentType().getValue().contains("json")) {
						return new JSONObject(EntityUtils.toString(entity)).optString("message");
					}
					InputStream in = entity.getContent();
					OutputStream out = new FileOutputStream(outputFile);
					try {
						byte[] buffer = new byte[8192];
						int read;
						while ((read = in.read(buffer)) != -1) {
							out.write(buffer, 0, read);
						}
					} finally {
						out.close();
						in.close();
					}
					// null is the only success value; any message, or "error", sends onPostExecute
					// down the failure path.
					return null;
				} catch (Exception e) {
					return "error";
				}
			}

			@Override
			protected void onPostExecute(String error) {
				download.setEnabled(true);
				if (error == null) {
					openDoc.setVisibility(View.VISIBLE);
					download.setText("Re-Download");
					return;
				}
				// Deleting the partial or empty file keeps a failed download from being opened as
				// if it were complete.
				outputFile.delete();
				if (error.equalsIgnoreCase("logout")) {
					Validation.sessionExpire(activity);
				} else {
					Toast.makeText(activity, activity.getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
	}
}
