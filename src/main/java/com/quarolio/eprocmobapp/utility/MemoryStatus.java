package com.quarolio.eprocmobapp.utility;

import android.os.Environment;
import android.os.StatFs;

/*FREE EXTERNAL STORAGE*/
public class MemoryStatus {

	/**
	 * Free external storage in KB, 0 when none is mounted.
	 */
	public static long getAvailableExternalMemorySize() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 0;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Rounded down to whole KB: 2,097,152 free bytes gives 2048. getAvailableBytes needs API
		// 18.
		return stat.getAvailableBytes() / 1024;
	}
}
