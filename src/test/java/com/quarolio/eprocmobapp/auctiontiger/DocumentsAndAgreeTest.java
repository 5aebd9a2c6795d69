/*
 * Covers the document list and the terms agreement. Before each test, external storage is marked
 * as mounted with space registered, because downloads are written under AuctionTiger/<auctionId>/
 * there. Tests open DocumentListing from a home or guest row and check row labels against files
 * already on disk. They also download and open a file, and check that agreeing to terms starts
 * ManualBid and changes the home row's buttons.
 */
package com.quarolio.eprocmobapp.auctiontiger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quarolio.eprocmobapp.adapter.DocumentListAdapter;
import com.quarolio.eprocmobapp.bean.DocumentBean;
import com.quarolio.eprocmobapp.host.HomeLists;
import com.quarolio.eprocmobapp.host.StubHost;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocumentsAndAgreeTest extends StubHost {

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 4096 for block size, block count and free blocks of the storage directory, so
		// space checks on it see room to write.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4096, 4096, 4096);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static ListView documentsOf(String auctionId) throws Exception {
		HomeActivity home = HomeLists.home();
		Intent intent = HomeLists.click(home, HomeLists.row(home, 1, auctionId), R.id.downloadPdf);
		DocumentListing listing = Robolectric.buildActivity(DocumentListing.class, intent).setup().get();
		return (ListView) listing.findViewById(R.id.listViewDocument);
	}

	@Test
	public void documentIsListedDownloadedAndOpened() throws Exception {
		signIn("asha@bidder.example", "Bid@1234");
		ListView list = documentsOf("1001");
		final View row = list.getAdapter().getView(0, null, list);
		assertEquals("Name : notice.txt", text(row, R.id.title_Name));
		assertEquals("Download", text(row, R.id.Download));

		// The download runs asynchronously, so the test waits until the open button appears.
		// Afterwards the label reads Re-Download and the saved bytes equal the stub's source file.
		row.findViewById(R.id.Download).performClick();
		waitFor("download", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return row.findViewById(R.id.openDoc).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("Re-Download", text(row, R.id.Download));
		File file = new File(Environment.getExternalStorageDirectory(), "AuctionTiger/1001/notice.txt");
		assertArrayEquals(Files.readAllBytes(new File("stubs/docs/notice.txt").toPath()), Files.readAllBytes(file.toPath()));

		// Opening must start ACTION_VIEW with the text/plain type of a .txt file and the
		// downloaded file's path.
		row.findViewById(R.id.openDoc).performClick();
		Intent view = shadowOf((DocumentListing) list.getContext()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
		assertEquals(file.getAbsolutePath(), view.getData().getPath());
	}

	@Test
	public void documentRowsShowSizeStatusAndDownloadedState() throws Exception {
		signIn("asha@bidder.example", "Bid@1234");
		// Creates specification.txt with one byte and an empty notice.txt before the list opens.
		// The assertions show the empty notice.txt still counted as not downloaded (Download, open
		// hidden), while the one-byte file counts as downloaded (Re-Download, open shown).
		File done = new File(Environment.getExternalStorageDirectory(), "AuctionTiger/1001/specification.txt");
		done.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(done);
		out.write('x');
		out.close();
		new File(done.getParentFile(), "notice.txt").createNewFile();

		ListView list = documentsOf("1001");
		View first = list.getAdapter().getView(0, null, list);
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("Status : Approved", text(first, R.id.status));
		assertEquals("Status : Cancelled", text(second, R.id.status));
		assertEquals("Size (MB) : 0.0", text(first, R.id.document_size));
		assertEquals("Description : Auction notice", text(first, R.id.document_description));
		assertEquals("Download", text(first, R.id.Download));
		assertEquals(View.GONE, first.findViewById(R.id.openDoc).getVisibility());
		assertEquals("Re-Download", text(second, R.id.Download));
		assertEquals(View.VISIBLE, second.findViewById(R.id.openDoc).getVisibility());

		// Drives the adapter directly: status "" hides the status line, and "1" shows "Status :
		// Approved". Reusing the first view checks that a hidden line is shown again.
		DocumentListAdapter adapter = new DocumentListAdapter((DocumentListing) list.getContext(),
				Arrays.asList(document(""), document("1")), "1001");
		View recycled = adapter.getView(0, null, list);
		assertEquals(View.GONE, recycled.findViewById(R.id.status).getVisibility());
		adapter.getView(1, recycled, list);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.status).getVisibility());
		assertEquals("Status : Approved", text(recycled, R.id.status));
	}

	/**
	 * Builds a bean that differs between calls only in its status.
	 */
	private static DocumentBean document(String status) {
		DocumentBean bean = new DocumentBean();
		bean.setDocName("terms.txt");
		bean.setDocDesciption("Terms");
		bean.setFileSize("10");
		bean.setStatus(status);
		return bean;
	}

	@Test
	public void guestsSeeDocumentsAndAnAuctionWithoutAnyIsSaid() throws Exception {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Guests see the same document control. The first row's auction 1001 opens
		// DocumentListing, while the second row's auction, which has no documents, is answered
		// with the doc_no_found toast.
		waitFor("guest list", GuestScreenTest.rowsShown(splash, 10));
		ListView list = GuestScreenTest.list(splash);
		list.getAdapter().getView(0, null, list).findViewById(R.id.downloadPdf).performClick();
		list.getAdapter().getView(1, null, list).findViewById(R.id.downloadPdf).performClick();
		waitFor("documents", started(splash, DocumentListing.class));
		assertEquals("1001", shadowOf(splash).getNextStartedActivity().getStringExtra("auctionId"));
		waitFor("no documents", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return splash.getString(R.string.doc_no_found).equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void agreeingRecordsTheTermsOpensManualBidAndTheListOffersBid() throws Exception {
		signIn("asha@bidder.example", "Bid@1234");
		HomeActivity home = HomeLists.home();
		View row = HomeLists.row(home, 1, "1004");
		assertEquals("I agree", text(row, R.id.auctionResult));
		Intent intent = HomeLists.click(home, row, R.id.auctionResult);
		final AuctionAgree agree = Robolectric.buildActivity(AuctionAgree.class, intent).setup().get();
		// Terms load asynchronously. The currency line marks the moment the auctionID text has
		// been filled from the service.
		waitFor("terms", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(agree.getWindow().getDecorView(), R.id.auctionID).contains("Base currency : EUR");
			}
		});
		agree.findViewById(R.id.agree).performClick();
		AlertDialog dialog = answer();
		assertEquals(agree.getString(R.string.auction_agree_success), shadowOf(dialog).getMessage().toString());
		// Dismissing the success dialog and idling the looper lets the screen move on to
		// ManualBid.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(ManualBid.class.getName(), shadowOf(agree).getNextStartedActivity().getComponent().getClassName());

		View after = HomeLists.row(HomeLists.home(), 1, "1004");
		assertEquals(View.GONE, after.findViewById(R.id.auctionResult).getVisibility());
		Button bid = (Button) after.findViewById(R.id.manual_bid);
		assertEquals(View.VISIBLE, bid.getVisibility());
		assertNotNull(bid.getText());
	}
}
