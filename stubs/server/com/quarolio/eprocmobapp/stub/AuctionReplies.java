/*
 * Part of the web service stand-in (see WebServiceStub): the replies about one auction (notice,
 * terms, agreement, documents, results), computed from the stand-in's data and from what the app
 * sends.
 */
package com.quarolio.eprocmobapp.stub;

import com.quarolio.eprocmobapp.stub.WebServiceStub.Auction;
import com.quarolio.eprocmobapp.stub.WebServiceStub.Bid;
import com.quarolio.eprocmobapp.stub.WebServiceStub.Doc;
import com.quarolio.eprocmobapp.stub.WebServiceStub.Row;
import com.sun.net.httpserver.HttpExchange;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class AuctionReplies {

	static final JSONObject LOGOUT = new JSONObject(Map.of("message", "logout"));

	static Object route(WebServiceStub stub, String[] p, Map<String, String> form, HttpExchange exchange)
			throws Exception {
		String path = p[0] + "/" + p[1];
		if (path.equals("webservice/notice") && p.length == 5) {
			Auction auction = stub.auction(p[2]);
			if (endedSession(stub, p[4])) {
				return LOGOUT;
			}
			return auction == null ? new JSONObject().put("message", "Auction not found") : notice(auction);
		}
		if (path.equals("webservice/terms") && p.length == 5) {
			Auction auction = stub.auction(p[3]);
			if (stub.bidderOf(p[4]) == null) {
				return LOGOUT;
			}
			if (auction == null) {
				return new JSONObject().put("message", "Auction not found");
			}
			JSONObject term = new JSONObject().put("isPCFDoc", "").put("terms", auction.terms)
					.put("basecurrency", auction.currency).put("clientBidTermId", auction.clientBidTermId);
			return new JSONObject().put("message", "").put("termArray", new JSONArray().put(term));
		}
		if (path.equals("webservice/submitterms")) {
			String bidder = stub.bidderOf(form.get("token"));
			Auction auction = stub.auction(WebServiceStub.value(form, "auctionId"));
			if (bidder == null) {
				return LOGOUT;
			}
			return new JSONObject().put("message", agree(auction, bidder, WebServiceStub.value(form, "clientBidTermId")));
		}
		if (path.equals("webservice/documentList") && p.length == 5) {
			Auction auction = stub.auction(p[2]);
			if (endedSession(stub, p[4])) {
				return LOGOUT;
			}
			JSONArray docs = new JSONArray();
			for (int i = 0; auction != null && i < auction.docs.size(); i++) {
				Doc doc = auction.docs.get(i);
				docs.put(new JSONObject().put("docid", doc.docid).put("docname", doc.docname)
						.put("description", doc.description).put("filesize", String.valueOf(doc.bytes.length))
						.put("status", doc.status).put("mappedOn", doc.mappedOn));
			}
			return new JSONObject().put("message", "").put("docArray", docs);
		}
		if (path.equals("webservice/downloadDocument") && p.length == 5) {
			Auction auction = stub.auction(p[2]);
			if (endedSession(stub, p[4])) {
				return LOGOUT;
			}
			for (int i = 0; auction != null && i < auction.docs.size(); i++) {
				Doc doc = auction.docs.get(i);
				if (doc.docid.equals(p[3])) {
					WebServiceStub.send(exchange, 200, "application/octet-stream", doc.bytes);
					return null;
				}
			}
		}
		if (path.equals("webservice/auctionResult") && p.length == 4) {
			String bidder = stub.bidderOf(p[3]);
			Auction auction = stub.auction(p[2]);
			if (bidder == null) {
				return LOGOUT;
			}
			return auction == null ? new JSONObject().put("message", "Auction not found")
					: new JSONObject().put("message", "").put("resultArray", results(auction, bidder));
		}
		Object reply = BidReplies.route(stub, p, form);
		if (reply == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		}
		return reply;
	}

	/** A guest asks with "homepage"; any other token must be a live session. */
	static boolean endedSession(WebServiceStub stub, String token) {
		return !token.equals("homepage") && stub.bidderOf(token) == null;
	}

	static JSONObject notice(Auction auction) throws Exception {
		boolean extension = auction.ext.optString("auto").equals("1");
		JSONObject o = new JSONObject();
		o.put("auctionid", auction.id);
		o.put("auctionno", auction.no);
		o.put("deptname", auction.dept);
		o.put("brief", WebServiceStub.html(auction.brief));
		o.put("officerName", auction.officer);
		o.put("variant", auction.eventType);
		o.put("auctiontype", auction.variant == 1 ? "Beat the best bid" : "Beat your own last bid");
		o.put("biddingtype", "Online");
		o.put("aucBaseCurrencyName", auction.currency);
		o.put("aucResult", auction.aucResult);
		o.put("isItemWiseTime", "No");
		o.put("isExtensionRequire", extension ? "Yes" : "No");
		o.put("extMode", extension ? (auction.ext.optString("mode").equals("1") ? "Limited" : "Unlimited") : "null");
		o.put("TotalExt", extension ? auction.ext.optString("total") : "null");
		o.put("extendWhen", extension ? auction.ext.optString("when") : "null");
		o.put("extendBy", extension ? auction.ext.optString("by") : "null");
		o.put("auctionMode", auction.auctionMode);
		o.put("incDecType", "Amount");
		o.put("incDecInMultiple", "Yes");
		o.put("firstBidCond", auction.firstBidCond == 1 ? "Equal to start price allowed" : "Better than start price");
		return new JSONObject().put("message", "").put("noticeArray", new JSONArray().put(o));
	}

	static String agree(Auction auction, String bidder, String clientBidTermId) {
		if (auction == null) {
			return "Auction not found";
		}
		if (!auction.clientBidTermId.equals(clientBidTermId)) {
			return "These terms are not the auction's current terms";
		}
		int status = WebServiceStub.status(auction, System.currentTimeMillis());
		if (status != 1 && status != 2) {
			return "The auction is not open for agreement";
		}
		auction.agreed.add(bidder);
		return "Successful";
	}

	/** Per row, or as one grand total, as the auction's aucResult says. */
	static JSONArray results(Auction auction, String bidder) throws Exception {
		JSONArray array = new JSONArray();
		if (auction.bids.isEmpty()) {
			return array;
		}
		if (auction.aucResult.equalsIgnoreCase("Grand total")) {
			Map<String, BigDecimal> totals = new HashMap<String, BigDecimal>();
			Map<String, Long> last = new HashMap<String, Long>();
			for (Row row : auction.rows) {
				for (Bid bid : WebServiceStub.ranking(auction, row.rowId)) {
					BigDecimal total = totals.containsKey(bid.bidder) ? totals.get(bid.bidder) : BigDecimal.ZERO;
					totals.put(bid.bidder, total.add(bid.rate.multiply(row.qty)));
					last.put(bid.bidder, Math.max(bid.seq, last.containsKey(bid.bidder) ? last.get(bid.bidder) : 0));
				}
			}
			List<Bid> ranked = new ArrayList<Bid>();
			for (Map.Entry<String, BigDecimal> total : totals.entrySet()) {
				Bid bid = new Bid();
				bid.bidder = total.getKey();
				bid.rate = total.getValue();
				bid.seq = last.get(total.getKey());
				ranked.add(bid);
			}
			WebServiceStub.sort(ranked, auction.forward());
			array.put(result(auction, "0", "Grand total", ranked, bidder));
		} else {
			for (int i = 0; i < auction.rows.size(); i++) {
				Row row = auction.rows.get(i);
				array.put(result(auction, String.valueOf(i + 1), WebServiceStub.html(row.name),
						WebServiceStub.ranking(auction, row.rowId), bidder));
			}
		}
		return array;
	}

	private static JSONObject result(Auction auction, String itemNo, String itemDesc, List<Bid> ranked, String bidder)
			throws Exception {
		int rank = WebServiceStub.rank(ranked, bidder);
		Bid own = WebServiceStub.own(ranked, bidder);
		return new JSONObject().put("itemNo", itemNo).put("itemDesc", itemDesc).put("rank", String.valueOf(rank))
				.put("h1L1Amount", ranked.isEmpty() ? "" : WebServiceStub.plain(ranked.get(0).rate))
				.put("bidderBidPrice", own == null ? "-" : WebServiceStub.plain(own.rate))
				.put("currency", auction.currency).put("H1L1Flag", rank == 1 ? 1 : 0);
	}
}
