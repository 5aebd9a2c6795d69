/*
 * Part of the web service stand-in (see WebServiceStub): the bidding replies (manual bid and
 * auto bid) and the proxy that bids for auto-bid settings, computed from the stand-in's data and
 * from what the app sends.
 */
package com.quarolio.eprocmobapp.stub;

import com.quarolio.eprocmobapp.stub.WebServiceStub.Auction;
import com.quarolio.eprocmobapp.stub.WebServiceStub.Bid;
import com.quarolio.eprocmobapp.stub.WebServiceStub.Config;
import com.quarolio.eprocmobapp.stub.WebServiceStub.Row;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class BidReplies {

	static final String NOT_AGREED = "You have not agreed to the terms of this auction";

	static Object route(WebServiceStub stub, String[] p, Map<String, String> form) throws Exception {
		String path = p[0] + "/" + p[1];
		if (path.equals("webservice/getmanualbidparams")) {
			JSONObject request = new JSONArray(form.get("manualbidparam")).getJSONObject(0);
			Auction auction = stub.auction(request.optString("auctionId"));
			String bidder = stub.bidderOf(request.optString("token", null));
			String refusal = bidder == null ? "logout" : auction == null ? "Auction not found"
					: !auction.agreed.contains(bidder) ? NOT_AGREED : null;
			if (refusal != null) {
				return new JSONObject().put("message", refusal).put("domainName", auction == null ? "-" : auction.clientName);
			}
			return manualBidData(auction, bidder, request.optInt("mode") == 0);
		}
		if (path.equals("webservice/submitmanualbid")) {
			JSONArray request = new JSONArray(form.get("manualbidparam"));
			JSONObject head = request.getJSONObject(0);
			JSONObject item = request.getJSONArray(1).getJSONObject(0);
			Auction auction = stub.auction(head.optString("auctionId"));
			String bidder = stub.bidderOf(head.optString("token", null));
			if (bidder == null || auction == null) {
				String refusal = bidder == null ? "logout" : "Auction not found";
				return new JSONObject().put("message", refusal).put("response", refusal).put("domainName", "-");
			}
			String reason = manualBid(stub, auction, bidder, item.optString("rowId"), item.optString("govBidPrice"));
			return manualBidData(auction, bidder, false).put("response", reason == null ? "Bid submitted successfully." : reason);
		}
		if (path.equals("webservice/configautobidparams") && p.length == 6) {
			Auction auction = stub.auction(p[2]);
			String bidder = stub.bidderOf(p[5]);
			if (bidder == null) {
				return AuctionReplies.LOGOUT;
			}
			if (auction == null || !auction.agreed.contains(bidder)) {
				return new JSONObject().put("message", auction == null ? "Auction not found" : NOT_AGREED);
			}
			return autoBidData(auction, bidder);
		}
		if (path.equals("webservice/submitconfigautobidparams")) {
			JSONArray request = new JSONArray(form.get("autobidparam"));
			JSONObject head = request.getJSONObject(1);
			Auction auction = stub.auction(head.optString("auctionId"));
			String bidder = stub.bidderOf(head.optString("token", null));
			if (bidder == null) {
				return AuctionReplies.LOGOUT;
			}
			if (auction == null || !auction.agreed.contains(bidder)) {
				return new JSONObject().put("message", auction == null ? "Auction not found" : NOT_AGREED);
			}
			String reason = configure(stub, auction, bidder, request.getJSONArray(0));
			return new JSONObject().put("message", reason == null ? "Auto bid configured successfully." : reason)
					.put("response", autoBidData(auction, bidder));
		}
		return null;
	}

	static Row row(Auction auction, String rowId) {
		for (Row row : auction.rows) {
			if (row.rowId.equals(rowId)) {
				return row;
			}
		}
		return null;
	}

	static boolean running(Auction auction) {
		return auction.admin == 0 || auction.admin == 3;
	}

	static Config config(Auction auction, String bidder, String rowId) {
		Map<String, Config> configs = auction.configs.get(bidder);
		return configs == null ? null : configs.get(rowId);
	}

	static Config activeConfig(Auction auction, String bidder, String rowId) {
		Config config = config(auction, bidder, rowId);
		return config != null && !config.exhausted ? config : null;
	}

	/** Rule 4: a plain positive decimal within 15 integer digits and the row's decimals; else why not. */
	static String amountRule(Auction auction, Row row, String text, String name) {
		if (!text.matches("\\d+(\\.\\d+)?")) {
			return name + " must be a positive number";
		}
		BigDecimal value = new BigDecimal(text);
		if (value.signum() <= 0) {
			return name + " must be greater than zero";
		}
		if (value.precision() - value.scale() > 15) {
			return name + " may have at most 15 digits";
		}
		if (row.datatype == 3 && value.scale() > 0) {
			return name + " must be a whole number";
		}
		if (value.scale() > auction.decimals) {
			return name + " may have at most " + auction.decimals + " digits after the decimal point";
		}
		return null;
	}

	static boolean better(Auction auction, BigDecimal rate, BigDecimal than) {
		return auction.forward() ? rate.compareTo(than) > 0 : rate.compareTo(than) < 0;
	}

	/** Rules 5 to 8 for a bid of the bidder on the row; null when the bid may stand. */
	static String bidRule(Auction auction, Row row, String bidder, BigDecimal rate) {
		boolean forward = auction.forward();
		if (forward ? rate.compareTo(row.startPrice) < 0 : rate.compareTo(row.startPrice) > 0) {
			return "The bid must be " + (forward ? "at least" : "at most") + " the start price " + WebServiceStub.plain(row.startPrice);
		}
		if (rate.subtract(row.startPrice).remainder(row.step).signum() != 0) {
			return "The bid must differ from the start price by multiples of " + WebServiceStub.plain(row.step);
		}
		List<Bid> ranked = WebServiceStub.ranking(auction, row.rowId);
		Bid reference = auction.variant == 1 ? (ranked.isEmpty() ? null : ranked.get(0)) : WebServiceStub.own(ranked, bidder);
		if (reference != null && !better(auction, rate, reference.rate)) {
			return "The bid must be " + (forward ? "higher" : "lower") + " than "
					+ (auction.variant == 1 ? (forward ? "the H1 price " : "the L1 price ") : "your last bid ")
					+ WebServiceStub.plain(reference.rate);
		}
		if (reference == null && !better(auction, rate, row.startPrice)
				&& !(auction.firstBidCond == 1 && rate.compareTo(row.startPrice) == 0)) {
			return "The first bid must be " + (forward ? "higher" : "lower") + " than the start price " + WebServiceStub.plain(row.startPrice);
		}
		if (auction.checkReserve == 1 && (forward ? rate.compareTo(row.reserve) > 0 : rate.compareTo(row.reserve) < 0)) {
			return "The bid must not be " + (forward ? "above" : "below") + " the reserve price " + WebServiceStub.plain(row.reserve);
		}
		return null;
	}

	static String manualBid(WebServiceStub stub, Auction auction, String bidder, String rowId, String text) {
		Row row = row(auction, rowId);
		long now = System.currentTimeMillis();
		if (!auction.agreed.contains(bidder)) {
			return NOT_AGREED;
		}
		if (row == null || !running(auction) || !WebServiceStub.rowState(row, now).equals("1")) {
			return "Bidding is not open for this item";
		}
		if (activeConfig(auction, bidder, rowId) != null) {
			return "Auto bid is running for this item";
		}
		String reason = amountRule(auction, row, text, "The unit rate");
		if (reason == null) {
			reason = bidRule(auction, row, bidder, new BigDecimal(text));
		}
		if (reason == null) {
			stub.store(auction, rowId, bidder, new BigDecimal(text));
			proxy(stub, auction, row);
		}
		return reason;
	}

	/** Bids for every auto-bid setting that is beaten, one step at a time, up to its best price. */
	static void proxy(WebServiceStub stub, Auction auction, Row row) {
		for (boolean bid = true; bid;) {
			bid = false;
			for (Map.Entry<String, Map<String, Config>> entry : auction.configs.entrySet()) {
				Config config = activeConfig(auction, entry.getKey(), row.rowId);
				List<Bid> ranked = WebServiceStub.ranking(auction, row.rowId);
				if (config == null || WebServiceStub.rank(ranked, config.bidder) == 1) {
					continue;
				}
				BigDecimal next;
				if (WebServiceStub.own(ranked, config.bidder) == null
						&& (ranked.isEmpty() || better(auction, config.startLimit, ranked.get(0).rate))) {
					next = config.startLimit;
				} else {
					next = auction.forward() ? ranked.get(0).rate.add(row.step) : ranked.get(0).rate.subtract(row.step);
				}
				if (bidRule(auction, row, config.bidder, next) == null && !better(auction, next, config.bestPrice)) {
					stub.store(auction, row.rowId, config.bidder, next);
					bid = true;
				} else {
					config.exhausted = true;
				}
			}
		}
	}

	static JSONObject manualBidData(Auction auction, String bidder, boolean first) throws Exception {
		long now = System.currentTimeMillis();
		JSONArray dynamic = new JSONArray();
		JSONArray form = new JSONArray();
		for (Row row : auction.rows) {
			List<Bid> ranked = WebServiceStub.ranking(auction, row.rowId);
			Bid own = WebServiceStub.own(ranked, bidder);
			String state = WebServiceStub.rowState(row, now);
			JSONObject d = new JSONObject();
			d.put("rowId", row.rowId);
			d.put("bidderStartPrice", WebServiceStub.plain(row.startPrice));
			d.put("bidderIncDecValue", WebServiceStub.plain(row.step));
			d.put("bidderReservePrice", auction.checkReserve == 1 ? WebServiceStub.plain(row.reserve) : "0");
			d.put("bidderRank", String.valueOf(WebServiceStub.rank(ranked, bidder)));
			d.put("bidderH1L1Price", ranked.isEmpty() ? "0" : WebServiceStub.plain(ranked.get(0).rate));
			d.put("bidderLastValidBidAmount", own == null ? "0" : WebServiceStub.plain(own.rate));
			d.put("IsAuctionRunnig", state);
			d.put("remainingTime", state.equals("1") ? Math.max(1, row.end - now) : 0);
			d.put("isAutoBidRunning", activeConfig(auction, bidder, row.rowId) != null ? "1" : "0");
			d.put("isAutoExt", auction.ext.optString("auto"));
			d.put("extMode", auction.ext.optString("mode"));
			d.put("totalExt", auction.ext.optString("total"));
			d.put("extendWhen", auction.ext.optInt("when"));
			d.put("extendBy", auction.ext.optInt("by"));
			d.put("currentExt", auction.ext.optString("current"));
			d.put("baseCurrencyName", auction.currency);
			dynamic.put(d);
			form.put(new JSONObject().put("rowId", row.rowId).put("rowItemName", WebServiceStub.html(row.name))
					.put("rowUom", row.uom).put("rowQty", WebServiceStub.plain(row.qty)).put("rowUniRateDatatype", row.datatype));
		}
		JSONObject data = new JSONObject().put("dynamicData", dynamic)
				.put("dynamicAuctionData", new JSONObject().put("auctionstatus", auction.admin));
		if (first) {
			data.put("staticFormData", form);
			data.put("staticAuctionData", new JSONArray().put(new JSONObject().put("showRank", 1).put("showWinningAmount", 1)
					.put("showLastBid", 1).put("checkReservePrice", auction.checkReserve).put("decimalValueUpto", auction.decimals)
					.put("auctionStatus", auction.admin).put("firstBidCond", auction.firstBidCond).put("auctionType", auction.variant)));
		}
		return new JSONObject().put("manualBidArray", new JSONArray().put(data));
	}

	static JSONObject autoBidData(Auction auction, String bidder) throws Exception {
		long now = System.currentTimeMillis();
		JSONArray criteria = new JSONArray();
		for (Row row : auction.rows) {
			List<Bid> ranked = WebServiceStub.ranking(auction, row.rowId);
			Bid own = WebServiceStub.own(ranked, bidder);
			Config config = config(auction, bidder, row.rowId);
			String state = WebServiceStub.rowState(row, now);
			int rank = WebServiceStub.rank(ranked, bidder);
			JSONObject c = new JSONObject();
			c.put("rowid", row.rowId);
			c.put("rowdesc", WebServiceStub.html(row.name));
			c.put("autoBidId", config == null ? "" : config.autoBidId);
			c.put("startprice", config == null ? "" : WebServiceStub.plain(config.startLimit));
			c.put("bestPrice", config == null ? "" : WebServiceStub.plain(config.bestPrice));
			c.put("incdecval", WebServiceStub.plain(row.step));
			c.put("reserveprice", WebServiceStub.plain(row.reserve));
			c.put("isauctionlive", state);
			c.put("isBidDone", String.valueOf(own != null));
			c.put("showRank", "1");
			c.put("rank", rank == 0 ? "-" : String.valueOf(rank));
			c.put("showH1L1", "1");
			c.put("h1L1amount", ranked.isEmpty() ? "" : WebServiceStub.plain(ranked.get(0).rate));
			c.put("H1L1Flag", rank == 1 ? 1 : 0);
			c.put("remainingTime", state.equals("-1") ? row.start - now : state.equals("1") ? Math.max(1, row.end - now) : 0);
			c.put("lastbidprice", own == null ? "" : WebServiceStub.plain(own.rate));
			c.put("lastAcceptedBid", own == null ? "" : WebServiceStub.plain(own.rate));
			c.put("isStartPriceZero", "0");
			c.put("auctionStartPrice", WebServiceStub.plain(row.startPrice));
			c.put("isAutoExtension", auction.ext.optString("auto"));
			c.put("extensionMode", auction.ext.optString("mode"));
			c.put("totalExtension", auction.ext.optString("total"));
			c.put("extensionWhen", auction.ext.optString("when"));
			c.put("extensionBy", auction.ext.optString("by"));
			c.put("currentExtension", auction.ext.optString("current"));
			criteria.put(c);
		}
		JSONObject o = new JSONObject();
		o.put("eventtype", auction.eventType);
		o.put("auctionType", String.valueOf(auction.variant));
		o.put("checkReservePrice", String.valueOf(auction.checkReserve));
		o.put("decimalValueUpto", String.valueOf(auction.decimals));
		o.put("auctionStatus", String.valueOf(auction.admin));
		o.put("firstBidCond", String.valueOf(auction.firstBidCond));
		o.put("summary", new JSONArray().put(new JSONObject().put("aucBaseCurrencyName", auction.currency).put("aucResult", auction.aucResult)));
		o.put("criteria", criteria);
		return new JSONObject().put("message", "").put("autoBidArray", new JSONArray().put(o));
	}

	/** Checks every item first; stores all or nothing, then runs the proxy on the items. */
	static String configure(WebServiceStub stub, Auction auction, String bidder, JSONArray items) throws Exception {
		long now = System.currentTimeMillis();
		Map<String, Config> existing = auction.configs.get(bidder);
		Map<Row, Config> accepted = new HashMap<Row, Config>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			Row row = row(auction, item.optString("rowId"));
			if (row == null || !running(auction) || WebServiceStub.rowState(row, now).equals("0")) {
				return "Auto bid can't be configured for this item now";
			}
			Config old = existing == null ? null : existing.get(row.rowId);
			int status = item.optInt("autoBidStatus");
			String startText = status == 2 && old != null ? WebServiceStub.plain(old.startLimit) : item.optString("startLimit");
			String reason = amountRule(auction, row, startText, "The start price");
			if (reason == null) {
				reason = amountRule(auction, row, item.optString("bestPrice"), "The best price");
			}
			if (reason != null) {
				return row.name + ": " + reason;
			}
			Config config = new Config();
			config.bidder = bidder;
			config.autoBidId = old != null ? old.autoBidId : "AB" + auction.id + "-" + bidder + "-" + row.rowId;
			config.startLimit = new BigDecimal(startText);
			config.bestPrice = new BigDecimal(item.optString("bestPrice"));
			reason = configRule(auction, row, bidder, config, old == null, now);
			if (reason != null) {
				return row.name + ": " + reason;
			}
			accepted.put(row, config);
		}
		if (existing == null) {
			existing = new HashMap<String, Config>();
			auction.configs.put(bidder, existing);
		}
		for (Map.Entry<Row, Config> entry : accepted.entrySet()) {
			existing.put(entry.getKey().rowId, entry.getValue());
		}
		for (Row row : accepted.keySet()) {
			proxy(stub, auction, row);
		}
		return null;
	}

	static String configRule(Auction auction, Row row, String bidder, Config config, boolean first, long now) {
		boolean forward = auction.forward();
		List<Bid> ranked = WebServiceStub.ranking(auction, row.rowId);
		int order = config.bestPrice.compareTo(config.startLimit);
		boolean equalAllowed = WebServiceStub.rowState(row, now).equals("1") && auction.firstBidCond == 1
				&& WebServiceStub.own(ranked, bidder) == null;
		if (forward ? order < 0 || (order == 0 && !equalAllowed) : order > 0 || (order == 0 && !equalAllowed)) {
			return "The best price must be " + (forward ? "higher" : "lower") + " than the start price";
		}
		if (WebServiceStub.rowState(row, now).equals("1") && !ranked.isEmpty()
				&& !better(auction, config.bestPrice, ranked.get(0).rate) && WebServiceStub.rank(ranked, bidder) != 1) {
			return "The best price must be " + (forward ? "higher than the H1 price " : "lower than the L1 price ")
					+ WebServiceStub.plain(ranked.get(0).rate);
		}
		if (auction.checkReserve == 1) {
			boolean startOk = forward ? config.startLimit.compareTo(row.reserve) < 0 : config.startLimit.compareTo(row.reserve) > 0;
			boolean bestOk = forward ? config.bestPrice.compareTo(row.reserve) <= 0 : config.bestPrice.compareTo(row.reserve) >= 0;
			if (!startOk || !bestOk) {
				return "The prices must stay within the reserve price " + WebServiceStub.plain(row.reserve);
			}
		}
		if (config.bestPrice.subtract(config.startLimit).remainder(row.step).signum() != 0) {
			return "The best price must differ from the start price by multiples of " + WebServiceStub.plain(row.step);
		}
		if (first && config.startLimit.remainder(row.step).signum() != 0) {
			return "The start price must be a multiple of " + WebServiceStub.plain(row.step);
		}
		return null;
	}
}
