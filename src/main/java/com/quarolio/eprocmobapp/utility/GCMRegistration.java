package com.quarolio.eprocmobapp.utility;

import android.content.Context;

import com.quarolio.eprocmobapp.auctiontiger.R;
import com.google.android.gcm.GCMRegistrar;

public class GCMRegistration {
	/**
	 * GCM registration
	 */
	public static String getRegistration(Context context) {
		String regId = null;

		try {
			// Make sure the device has the proper dependencies.
			GCMRegistrar.checkDevice(context);

			// Make sure the manifest permissions was properly set
			GCMRegistrar.checkManifest(context);

			regId = GCMRegistrar.getRegistrationId(context);

			// If there is no regId, register the app to retrieve one.
			if (regId.equals("")){
				// Registration completes asynchronously, so the id read right after is often still
				// empty.
				GCMRegistrar.register(context, context.getString(R.string.GCM_id));
				
				try {
					regId = GCMRegistrar.getRegistrationId(context);
				} catch (Exception e) {
				}
				return regId;
				
			}	 

		} catch (Exception e) {
			e.printStackTrace();

			return null;

		}
		return regId;
	}


}
