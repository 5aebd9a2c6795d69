/*
 * Shows or hides three auction text fields together, and opens the auction detail screen for a
 * given auction and client.
 */
package com.quarolio.eprocmobapp.utility;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarolio.eprocmobapp.auctiontiger.AuctionDetail;

public class AuctionFieldShowHide {

	public void showHideField(boolean show, TextView publishDate,
			TextView startDate, TextView eventBrief) {
		if (show){
			publishDate.setVisibility(View.VISIBLE);
			startDate.setVisibility(View.VISIBLE);
			eventBrief.setVisibility(View.VISIBLE);

		}else {
			// GONE, unlike INVISIBLE, also frees the space the fields took in the layout.
			publishDate.setVisibility(View.GONE);
			startDate.setVisibility(View.GONE);
			eventBrief.setVisibility(View.GONE);
		}
	}
	public void showAuctiondetail(Activity activity, String auctionId, String clientId) {
		// If either id is null or empty, nothing starts and the caller gets no feedback; the extra
		// keys below must match what the detail activity reads.
		if(!TextUtils.isEmpty(clientId)&&!TextUtils.isEmpty(auctionId)){
		Intent intent = new Intent(activity, AuctionDetail.class);
		intent.putExtra("auctionId", auctionId);
		intent.putExtra("clientId", clientId);
		activity.startActivity(intent);
		}	
		
	}

}
