/*
 * Part of the web service stand-in (see WebServiceStub): the replies about one auction, computed
 * from the stand-in's data and from what the app sends.
 */
package com.quarolio.eprocmobapp.stub;

import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

class AuctionReplies {

	static Object route(WebServiceStub stub, String[] p, Map<String, String> form, HttpExchange exchange)
			throws Exception {
		exchange.sendResponseHeaders(404, -1);
		exchange.close();
		return null;
	}
}
