/*
 * Lists an auction's documents, one row per document, showing a serial number, name, description,
 * size in megabytes, date and time, and an approval status, with Download and Open buttons. On
 * each bind the row looks for a non-empty copy of the file under
 * AuctionTiger/<auctionId>/<docName> on external storage; if it finds one, it shows Open and
 * relabels Download as "Re-Download". A Download click checks storage, free space and
 * connectivity, creates the folders and an empty output file, then passes both buttons to
 * FileDownload.DownloadPDFFile. isWithin keeps the checked and created paths inside the auction
 * folder.
 */
package com.quarolio.eprocmobapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quarolio.eprocmobapp.auctiontiger.R;
import com.quarolio.eprocmobapp.bean.DocumentBean;
import com.quarolio.eprocmobapp.utility.ConnectionStatus;
import com.quarolio.eprocmobapp.utility.FileDownload;
import com.quarolio.eprocmobapp.utility.MemoryStatus;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class DocumentListAdapter extends BaseAdapter {
	private Activity activity;

	/**
	 * Inflates rows with this adapter's own activity.
	 */
	private LayoutInflater inflater = null;
	private List<DocumentBean> DocumentList = new LinkedList<DocumentBean>();
	/**
	 * Names the per-auction subfolder on external storage and is passed to both FileDownload
	 * calls.
	 */
	private String auctionId = "";

	public DocumentListAdapter(Activity activity, List<DocumentBean> DocumentList, String auctionId) {
		this.activity = activity;
		this.DocumentList = DocumentList;
		this.auctionId = auctionId;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return DocumentList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.document_list_row, null);

		TextView serialNo = (TextView) vi.findViewById(R.id.no);
		TextView TitleName = (TextView) vi.findViewById(R.id.title_Name);
		TextView docDesription = (TextView) vi
				.findViewById(R.id.document_description);
		TextView docSize = (TextView) vi.findViewById(R.id.document_size);

		TextView docDateTime = (TextView) vi
				.findViewById(R.id.document_date_time);

		TextView status = (TextView) vi.findViewById(R.id.status);

		final Button download = (Button) vi.findViewById(R.id.Download);
		final Button openDoc = (Button) vi.findViewById(R.id.openDoc);
		// Open is hidden at the start of each bind because rows are recycled. It is shown again
		// only when the storage check below finds the file.
		openDoc.setVisibility(View.GONE);

		final DocumentBean bean = DocumentList.get(position);

		// Serial numbers start at 1, so position 0 shows "1".
		serialNo.setText(String.valueOf(position + 1));

		String documentName = activity.getString(R.string.document_name);
		TitleName.setText(new StringBuilder(documentName).append(" ")
				.append(bean.getDocName()).toString());

		String documentBrief = activity.getString(R.string.document_brief);
		docDesription.setText(new StringBuilder(documentBrief).append(" ")
				.append(Html.fromHtml(bean.getDocDesciption())).toString());

		String documentSize = activity.getString(R.string.document_size);

		// The size is treated as a byte count, divided by 1048576 and rounded half up to 3
		// decimals, so "1000000" shows as 0.954. A null or non-numeric size throws while binding.
		docSize.setText(new StringBuilder(documentSize)
				.append(" ")
				.append(new BigDecimal((Double.parseDouble(bean.getFileSize())) / (1024 * 1024)).setScale(3,
						BigDecimal.ROUND_HALF_UP).doubleValue()).toString());

		String documentDateTime = activity.getString(R.string.document_date_time);

		docDateTime.setText(new StringBuilder(documentDateTime).append(" ")
				.append(bean.getDateTime()).toString());

		// Only status "1" (approved) and "3" (cancelled) show a line, prefixed by the
		// HTML-rendered status label. Any other value, or an empty status, hides the line.
		if (!TextUtils.isEmpty(bean.getStatus())) {
			status.setText(Html.fromHtml(activity
					.getString(R.string.document_status)));
			status.setVisibility(View.VISIBLE);

			if (bean.getStatus().equals("1")) {
				status.append(" " + activity.getString(R.string.document_approve));
			} else if (bean.getStatus().equals("3")) {
				status.append(" " + activity.getString(R.string.document_cancel));
			} else {
				status.setVisibility(View.GONE);
			}
		} else
			status.setVisibility(View.GONE);

		// Download Button Condition

		if (download.getText().toString() != null
				&& download.getText().toString().equals("Re-Download")) {
			download.setText("Re-Download");
		} else if (download.getText().toString() != null
				&& download.getText().toString().equals("Download")) {
			download.setText("Download");
		}
		// Open was hidden above, so this resets the label to "Download" on every bind and clears
		// any "Re-Download" left on a recycled row.
		if (openDoc.getVisibility() == View.VISIBLE) {
			download.setText("Re-Download");
		} else
			download.setText("Download");

		// Condition to check Phone has Media Memory or not
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			String root = Environment.getExternalStorageDirectory().toString();
			String docPath= "/AuctionTiger/"+auctionId+"/"+bean.getDocName();
			
			File f= new File(root, docPath);
			// A zero-length file, such as the empty one the Download click creates, does not count
			// as present.
			if (isWithin(new File(root, "/AuctionTiger/" + auctionId), f)
					&& f.exists() && f.length() > 0) {
				openDoc.setVisibility(View.VISIBLE);
				download.setText("Re-Download");
			}
		}


		// Each bind attaches new listeners that capture this row's bean, so a recycled row acts on
		// its current document.
		openDoc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				FileDownload.showFile(bean.getDocName(),
						auctionId,
						activity);
			}
		});


		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String state = Environment.getExternalStorageState();
				boolean mExternalStorageAvailable;
				// Connectivity is read when the button is clicked but checked only after the
				// storage and space checks pass, so a missing card or low space is reported first.
				boolean connectionFlag = ConnectionStatus.isOnline(activity);
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					// We can read and write the media
					mExternalStorageAvailable = true;
				} else {
					mExternalStorageAvailable = false;
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.memorycard_not_available),
							Toast.LENGTH_LONG).show();

				}
				if (mExternalStorageAvailable) {
					// check Memory size
					long fileSize = (Integer.parseInt(bean.getFileSize()) / 1024);
					if (fileSize < MemoryStatus.getAvailableExternalMemorySize()) {

						// create a File object for the parent directory
						String root = Environment.getExternalStorageDirectory()
								.toString();

						// mkdir creates only one level, so AuctionTiger has to exist before the
						// auction folder inside it is made.
						File appFolder = new File(root, "AuctionTiger");
						if (!appFolder.exists())
							appFolder.mkdir();

						File auctionFolder = new File(root, "/AuctionTiger/"
								+ auctionId);
						if (!auctionFolder.exists())
							auctionFolder.mkdir();
						// create a File object for the output file
						File outputFile = new File(auctionFolder,
								bean.getDocName());
						// Returns without a toast when the document name resolves outside the
						// auction folder, for example a name containing "../".
						if (!isWithin(auctionFolder, outputFile)) {
							return;
						}

						// A failure to create the file is only logged, and the flow still goes on
						// to the connectivity check and the download.
						try {
							outputFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (connectionFlag){
							FileDownload.DownloadPDFFile(bean.getDocId(),
									outputFile, activity, bean
											.getDocName(),
									bean.getFileSize(), auctionId,openDoc,
									download);
						}else{
							Toast.makeText(activity, activity.getResources().getString(
									R.string.NO_INTERNET),
									Toast.LENGTH_LONG).show();
						}

					} else {
						Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.memory_not_available),
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setCornerRadius(2);

		if (position % 2 == 0) {
			gd.setColor(Color.parseColor("#ffffff"));
			setdrwable(gd, vi);
		} else {
			gd.setColor(Color.parseColor("#f7f7f7"));
			setdrwable(gd, vi);
		}

		return vi;
	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links. The base gets a trailing
	 * separator, so a base of ".../123" does not match ".../12345". The base itself never counts
	 * as within, and any IOException gives false.
	 */
	private static boolean isWithin(File base, File file) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	@SuppressLint("NewApi")
	private void setdrwable(Drawable drawable, View v) {
		// Below Method is deprecated So that we have used it as per Api Level
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			v.setBackground(drawable);
		} else {
			v.setBackgroundDrawable(drawable);
		}
	}

}
