/*
 * Removes notifications this app posted through the system NotificationManager, either all at once
 * or only the one posted with the given id and no tag.
 */
package com.quarolio.eprocmobapp.utility;

import android.app.NotificationManager;
import android.content.Context;

public class ClearNotification {

	public void cancelAllNotification(Context ctx) {
		NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancelAll();
		
	}

	public void cancelIdNotification(Context ctx,int id) {
		NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancel(id);
		
	}
	


}
