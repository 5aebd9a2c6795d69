package com.quarolio.eprocmobapp.utility;

/*TAB TITLES AND SUPPORT NUMBERS*/
public class Constants {

	/** Signed-in tabs, in the order HomeActivity adds them. */
	public static final String[] TAB_ARRAY = { "My Auction", "Live", "Future", "Archive", "Cancelled" };

	/** Guest tabs, in the order SplashActivity adds them. */
	public static final String[] TAB_ARRAY_OPEN = { "Live", "Future", "Archive" };

	/** Numbers dialled by "Call us"; CALL_US_DISPLAY holds their texts in the same order. */
	public static final String[] CALL_US = { "+15550100100", "+15550100200" };

	/**
	 * Adding a number needs its display text at the same index in this array.
	 */
	public static final String[] CALL_US_DISPLAY = { "Helpdesk : +1 555 0100 100", "Sales : +1 555 0100 200" };
}
