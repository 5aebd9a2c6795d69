/*
 * Part of the web service stand-in (see WebServiceStub): the bidding replies (manual bid and
 * auto bid), computed from the stand-in's data and from what the app sends.
 */
package com.quarolio.eprocmobapp.stub;

import java.util.Map;

class BidReplies {

	static Object route(WebServiceStub stub, String[] p, Map<String, String> form) throws Exception {
		return null;
	}
}
