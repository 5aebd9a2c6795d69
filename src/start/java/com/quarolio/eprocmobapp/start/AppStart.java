/*
 * Loads the first screen under Robolectric with native graphics and reports what it shows. The
 * wait loop polls until the list inside realtabcontent holds at least two rows. The report prints
 * every tab title and, for each auction row, its number, department and five detail fields. The
 * try/finally stops WebServiceStub whether or not a step fails.
 */
package com.quarolio.eprocmobapp.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.quarolio.eprocmobapp.auctiontiger.R;
import com.quarolio.eprocmobapp.auctiontiger.SplashActivity;
import com.quarolio.eprocmobapp.networkutil.NetworkUtility;
import com.quarolio.eprocmobapp.stub.WebServiceStub;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the web service stand-in, launches the manifest's launcher activity as Android
 * would, waits for the first screen to load, prints what it shows and saves a screenshot to
 * target/start-screen.png. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		WebServiceStub stub = WebServiceStub.start(WebServiceStub.defaultSeed(), 0);
		// Set before the activity is built, because the requests it starts read this static base
		// URL.
		NetworkUtility.BASE_URL_HTTPS = stub.baseUrl();
		try {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
			ListView list = null;
			// Up to 200 passes of 50 ms, about ten seconds; each pass idles the main looper so
			// that posted results such as AsyncTask callbacks run, and a list with one row, like
			// ErrorListAdapter's, keeps the wait going.
			for (int i = 0; i < 200 && (list == null || list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
				View content = activity.findViewById(R.id.realtabcontent);
				list = content == null ? null : (ListView) content.findViewById(R.id.listView);
			}
			TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
			StringBuilder out = new StringBuilder("Tabs:");
			for (int i = 0; i < tabs.getTabCount(); i++) {
				out.append("  [").append(((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title))
						.getText().toString().replace('\n', ' ')).append(']');
			}
			out.append('\n');
			// list can still be null when the wait ran out, and then only the tab line is printed.
			for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				// Rows whose layout has no auctionID view are skipped.
				if (row.findViewById(R.id.auctionID) == null) {
					continue;
				}
				out.append(text(row, R.id.no)).append(' ').append(text(row, R.id.departmentList)).append('\n');
				for (int id : new int[] { R.id.auctionID, R.id.auctionNoList, R.id.auctionBriefList, R.id.startdate, R.id.enddate }) {
					out.append("    ").append(text(row, id)).append('\n');
				}
			}
			System.out.println(out);
			View decor = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			// The path is relative to the working directory, and the target directory must already
			// exist or FileOutputStream throws.
			File png = new File("target/start-screen.png");
			FileOutputStream stream = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.close();
			System.out.println("Screenshot: " + png.getAbsolutePath());
		} finally {
			stub.stop();
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
