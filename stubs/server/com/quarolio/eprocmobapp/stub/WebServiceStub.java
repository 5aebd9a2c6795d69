/*
 * Stand-in for the e-auction web service that the app calls, which can't be had here. A small
 * plain-HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that serves the paths under /EPROC/
 * and computes every reply from its seed data (stubs/seed.json) and from what the app sends; its
 * state lives in memory only. Not part of the app's classes.
 */
package com.quarolio.eprocmobapp.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceStub implements HttpHandler {

	static final int PAGE_SIZE = 10;
	static final String TOKEN_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	static class Bidder {
		String id, name, email, password;
	}

	static class Row {
		String rowId, name, uom;
		BigDecimal qty, startPrice, step, reserve;
		int datatype;
		long start, end;
	}

	static class Doc {
		String docid, docname, description, status, mappedOn;
		byte[] bytes;
	}

	static class Bid {
		String bidder;
		BigDecimal rate;
		long seq;
	}

	static class Config {
		String autoBidId, bidder;
		BigDecimal startLimit, bestPrice;
		boolean exhausted;
	}

	static class Auction {
		String id, no, clientId, clientName, dept, brief, eventType, officer, currency, aucResult,
				terms, clientBidTermId, mobileAutoBid, pki, auctionMode;
		int variant, admin, firstBidCond, decimals, checkReserve;
		long start, end;
		JSONObject ext;
		List<Row> rows = new ArrayList<Row>();
		List<Doc> docs = new ArrayList<Doc>();
		Set<String> agreed = new LinkedHashSet<String>();
		Map<String, List<Bid>> bids = new HashMap<String, List<Bid>>();
		Map<String, Map<String, Config>> configs = new HashMap<String, Map<String, Config>>();

		boolean forward() {
			return eventType.equalsIgnoreCase("forward");
		}
	}

	private final HttpServer server;
	private final Map<String, Bidder> bidders = new LinkedHashMap<String, Bidder>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Map<String, Auction> auctions = new LinkedHashMap<String, Auction>();
	private final List<String> keywords = new ArrayList<String>();
	private final SecureRandom random = new SecureRandom();
	private long sequence;

	/**
	 * Loads the seed file and starts serving on 127.0.0.1:port (0 lets the OS choose).
	 */
	public static WebServiceStub start(File seed, int port) throws IOException, JSONException {
		return new WebServiceStub(seed, port);
	}

	/** The seed file beside this folder, or the one the build names in stub.seed. */
	public static File defaultSeed() {
		return new File(System.getProperty("stub.seed", "stubs/seed.json"));
	}

	private WebServiceStub(File seed, int port) throws IOException, JSONException {
		load(seed);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/EPROC/", this);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/EPROC/";
	}

	public void stop() {
		server.stop(0);
	}

	/* ---------------- seed data ---------------- */

	private void load(File seed) throws IOException, JSONException {
		JSONObject root = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
		long now = System.currentTimeMillis();
		JSONArray k = root.getJSONArray("keywords");
		for (int i = 0; i < k.length(); i++) {
			keywords.add(k.getString(i));
		}
		JSONArray b = root.getJSONArray("bidders");
		for (int i = 0; i < b.length(); i++) {
			JSONObject o = b.getJSONObject(i);
			Bidder bidder = new Bidder();
			bidder.id = o.getString("id");
			bidder.name = o.getString("name");
			bidder.email = o.getString("email");
			bidder.password = o.getString("password");
			bidders.put(bidder.id, bidder);
		}
		JSONObject defaults = root.getJSONObject("defaults");
		JSONArray a = root.getJSONArray("auctions");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = new JSONObject(defaults.toString());
			JSONObject given = a.getJSONObject(i);
			for (java.util.Iterator<String> it = given.keys(); it.hasNext();) {
				String key = it.next();
				o.put(key, given.get(key));
			}
			Auction auction = new Auction();
			auction.id = o.getString("auctionid");
			auction.no = o.getString("auctionno");
			auction.clientId = o.getString("clientid");
			auction.clientName = o.getString("clientName");
			auction.dept = o.getString("deptname");
			auction.brief = o.getString("brief");
			auction.eventType = o.getString("eventtype");
			auction.officer = o.getString("officerName");
			auction.currency = o.getString("currency");
			auction.aucResult = o.getString("aucResult");
			auction.terms = o.getString("terms");
			auction.clientBidTermId = "T" + auction.id;
			auction.mobileAutoBid = o.getString("isMobileAutoBidAllowed");
			auction.pki = o.getString("isPki");
			auction.auctionMode = o.getString("auctionMode");
			auction.variant = o.getInt("variant");
			auction.admin = o.getInt("admin");
			auction.firstBidCond = o.getInt("firstBidCond");
			auction.decimals = o.getInt("decimalValueUpto");
			auction.checkReserve = o.getInt("checkReservePrice");
			auction.start = now + o.getLong("startMinutes") * 60000L;
			auction.end = now + o.getLong("endMinutes") * 60000L;
			auction.ext = o.getJSONObject("extension");
			JSONArray rows = o.getJSONArray("rows");
			for (int r = 0; r < rows.length(); r++) {
				JSONObject ro = rows.getJSONObject(r);
				Row row = new Row();
				row.rowId = String.valueOf(r + 1);
				row.name = ro.getString("name");
				row.uom = ro.getString("uom");
				row.qty = new BigDecimal(ro.getString("qty"));
				row.datatype = ro.optInt("datatype", 4);
				row.step = new BigDecimal(ro.getString("step"));
				row.startPrice = new BigDecimal(ro.getString("startPrice"));
				row.reserve = new BigDecimal(ro.optString("reserve", "0"));
				row.start = ro.has("startMinutes") ? now + ro.getLong("startMinutes") * 60000L : auction.start;
				row.end = ro.has("endMinutes") ? now + ro.getLong("endMinutes") * 60000L : auction.end;
				auction.rows.add(row);
			}
			JSONArray docs = o.getJSONArray("documents");
			for (int d = 0; d < docs.length(); d++) {
				JSONObject dob = docs.getJSONObject(d);
				Doc doc = new Doc();
				doc.docid = auction.id + "-" + (d + 1);
				doc.docname = dob.getString("docname");
				doc.description = dob.getString("description");
				doc.status = dob.getString("status");
				doc.mappedOn = dob.getString("mappedOn");
				doc.bytes = Files.readAllBytes(new File(seed.getParentFile(), dob.getString("file")).toPath());
				auction.docs.add(doc);
			}
			JSONArray agreed = o.getJSONArray("agreed");
			for (int g = 0; g < agreed.length(); g++) {
				auction.agreed.add(agreed.getString(g));
			}
			JSONArray bids = o.getJSONArray("bids");
			for (int g = 0; g < bids.length(); g++) {
				JSONObject bo = bids.getJSONObject(g);
				store(auction, bo.getString("row"), bo.getString("bidder"), new BigDecimal(bo.getString("rate")));
			}
			auctions.put(auction.id, auction);
		}
	}

	/* ---------------- transport ---------------- */

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String raw = exchange.getRequestURI().getRawPath().substring("/EPROC/".length());
			String[] parts = raw.split("/", -1);
			for (int i = 0; i < parts.length; i++) {
				parts[i] = URLDecoder.decode(parts[i].replace("+", "%2B"), "UTF-8");
			}
			Map<String, String> form = new HashMap<String, String>();
			if ("POST".equals(exchange.getRequestMethod())) {
				for (String pair : new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1).split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						form.put(URLDecoder.decode(pair.substring(0, eq), "ISO-8859-1"),
								URLDecoder.decode(pair.substring(eq + 1), "ISO-8859-1"));
					}
				}
			}
			Object reply;
			synchronized (this) {
				reply = route(parts, form, exchange);
			}
			if (reply == null) {
				return;
			}
			send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private Object route(String[] p, Map<String, String> form, HttpExchange exchange) throws Exception {
		String path = p[0] + "/" + (p.length > 1 ? p[1] : "");
		if (path.equals("webservice/auctionListForHomePage") && p.length == 9) {
			String tab = p[3].equals("1") ? "Live" : p[3].equals("3") ? "Future" : "Archive";
			return list(tab, p[5], p[6], null, false);
		}
		if (path.equals("webservice/auctionList") && p.length == 9) {
			String bidder = bidderOf(p[8]);
			if (bidder == null) {
				return new JSONArray().put("logout");
			}
			return list(p[3], p[5], p[6], bidder, true);
		}
		if (path.equals("commonWebservice/login")) {
			return login(form);
		}
		if (path.equals("commonWebservice/logout") && p.length == 3) {
			return new JSONObject().put("message", tokens.remove(p[2]) != null ? "Success" : "Invalid");
		}
		if (path.equals("commonWebservice/registration")) {
			return register(form);
		}
		if (path.equals("commonWebservice/businessKeyword")) {
			JSONArray array = new JSONArray();
			for (String keyword : keywords) {
				array.put(new JSONObject().put("keyword", keyword));
			}
			return array;
		}
		return AuctionReplies.route(this, p, form, exchange);
	}

	/* ---------------- sessions ---------------- */

	private JSONObject login(Map<String, String> form) throws JSONException {
		for (Bidder bidder : bidders.values()) {
			if (bidder.email.equalsIgnoreCase(value(form, "emailId")) && bidder.password.equals(form.get("password"))) {
				StringBuilder token = new StringBuilder();
				for (int i = 0; i < 32; i++) {
					token.append(TOKEN_CHARS.charAt(random.nextInt(TOKEN_CHARS.length())));
				}
				tokens.put(token.toString(), bidder.id);
				return new JSONObject().put("message", "Success").put("token", token.toString()).put("username", bidder.name);
			}
		}
		return new JSONObject().put("message", "Invalid");
	}

	static final String[] REQUIRED_FIELDS = { "name", "companyName", "emailId", "password", "hintQuestion",
			"address", "city", "mobileNumber", "businessKeyword" };

	private JSONObject register(Map<String, String> form) throws JSONException {
		for (String field : REQUIRED_FIELDS) {
			if (value(form, field).isEmpty()) {
				return new JSONObject().put("message", field + " is required");
			}
		}
		for (Bidder bidder : bidders.values()) {
			if (bidder.email.equalsIgnoreCase(value(form, "emailId"))) {
				return new JSONObject().put("message", "Exists");
			}
		}
		Bidder bidder = new Bidder();
		bidder.id = "B" + (bidders.size() + 1);
		bidder.name = value(form, "name");
		bidder.email = value(form, "emailId");
		bidder.password = form.get("password");
		bidders.put(bidder.id, bidder);
		return new JSONObject().put("message", "Success");
	}

	static String value(Map<String, String> form, String key) {
		String v = form.get(key);
		return v == null ? "" : v.trim();
	}

	/** The bidder of a token, or null for an unknown or ended session. */
	String bidderOf(String token) {
		return token == null ? null : tokens.get(token);
	}

	Auction auction(String id) {
		return auctions.get(id);
	}

	/* ---------------- status and lists ---------------- */

	static int status(Auction auction, long now) {
		if (auction.admin == 4) {
			return 4;
		}
		if (auction.admin == 2) {
			return 5;
		}
		return now < auction.start ? 1 : now < auction.end ? 2 : 3;
	}

	static String rowState(Row row, long now) {
		return now < row.start ? "-1" : now < row.end ? "1" : "0";
	}

	static boolean inTab(String tab, int status, Auction auction, String bidder) {
		if (tab.equalsIgnoreCase("myauction")) {
			return bidder != null && (auction.agreed.contains(bidder) || hasBid(auction, bidder));
		}
		if (tab.equalsIgnoreCase("Live")) {
			return status == 2;
		}
		if (tab.equalsIgnoreCase("Future")) {
			return status == 1;
		}
		if (tab.equalsIgnoreCase("Archive")) {
			return status == 3 || status == 5;
		}
		return tab.equalsIgnoreCase("Cancelled") && status == 4;
	}

	static boolean hasBid(Auction auction, String bidder) {
		for (List<Bid> bids : auction.bids.values()) {
			for (Bid bid : bids) {
				if (bid.bidder.equals(bidder)) {
					return true;
				}
			}
		}
		return false;
	}

	static boolean matches(Auction auction, String search) {
		if (search == null) {
			return true;
		}
		String s = search.toLowerCase(Locale.ROOT);
		return auction.id.toLowerCase(Locale.ROOT).contains(s) || auction.no.toLowerCase(Locale.ROOT).contains(s)
				|| auction.brief.toLowerCase(Locale.ROOT).contains(s) || auction.dept.toLowerCase(Locale.ROOT).contains(s)
				|| auction.clientName.toLowerCase(Locale.ROOT).contains(s);
	}

	private JSONArray list(String tab, String page, String search, String bidder, boolean signedIn) throws JSONException {
		long now = System.currentTimeMillis();
		String text = search.equals("null") ? null : search.trim();
		String[] tabs = signedIn ? new String[] { "myauction", "Live", "Future", "Archive", "Cancelled" }
				: new String[] { "Live", "Future", "Archive" };
		String[] keys = signedIn ? new String[] { "myAuction", "live", "future", "archive", "cancel" }
				: new String[] { "live", "Future", "Archive" };
		int[] counts = new int[tabs.length];
		List<Auction> selected = new ArrayList<Auction>();
		for (Auction auction : auctions.values()) {
			if (!matches(auction, text)) {
				continue;
			}
			int status = status(auction, now);
			for (int t = 0; t < tabs.length; t++) {
				if (inTab(tabs[t], status, auction, bidder)) {
					counts[t]++;
				}
			}
			if (inTab(tab, status, auction, bidder)) {
				selected.add(auction);
			}
		}
		JSONObject countObject = new JSONObject();
		for (int t = 0; t < tabs.length; t++) {
			countObject.put(keys[t], String.valueOf(counts[t]));
		}
		JSONArray reply = new JSONArray().put(countObject);
		int first = (Integer.parseInt(page) - 1) * PAGE_SIZE;
		for (int i = Math.max(first, 0); i < selected.size() && i < first + PAGE_SIZE; i++) {
			Auction auction = selected.get(i);
			boolean agreed = bidder != null && auction.agreed.contains(bidder);
			JSONObject o = new JSONObject();
			o.put("auctionid", auction.id);
			o.put("auctionno", html(auction.no));
			o.put("deptname", html(auction.dept));
			o.put("clientName", html(auction.clientName));
			o.put("clientid", auction.clientId);
			o.put("brief", html(auction.brief));
			o.put("sdate", date(auction.start));
			o.put("edate", date(auction.end));
			o.put("eventtype", auction.eventType);
			o.put("status", status(auction, now));
			o.put("iagree", bidder == null ? "false" : String.valueOf(!agreed));
			o.put("autobid", String.valueOf(agreed));
			o.put("isAutoBid", bidder != null && auction.configs.containsKey(bidder) ? "1" : "0");
			o.put("isPki", auction.pki);
			o.put(signedIn ? "isMobileAutoBidAllowed" : "isMobABAllow", auction.mobileAutoBid);
			reply.put(o);
		}
		return reply;
	}

	static String date(long time) {
		return new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(new Date(time));
	}

	static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;");
	}

	/* ---------------- bids ---------------- */

	/** Stores an accepted bid of a bidder on a row. */
	Bid store(Auction auction, String rowId, String bidder, BigDecimal rate) {
		Bid bid = new Bid();
		bid.bidder = bidder;
		bid.rate = rate;
		bid.seq = ++sequence;
		List<Bid> bids = auction.bids.get(rowId);
		if (bids == null) {
			bids = new ArrayList<Bid>();
			auction.bids.put(rowId, bids);
		}
		bids.add(bid);
		return bid;
	}

	/** Each bidder's latest bid on the row, best first; a tie goes to the earlier bid. */
	static List<Bid> ranking(Auction auction, String rowId) {
		Map<String, Bid> latest = new LinkedHashMap<String, Bid>();
		List<Bid> bids = auction.bids.get(rowId);
		if (bids != null) {
			for (Bid bid : bids) {
				latest.put(bid.bidder, bid);
			}
		}
		List<Bid> ranked = new ArrayList<Bid>(latest.values());
		sort(ranked, auction.forward());
		return ranked;
	}

	/** Best first: forward highest, reverse lowest; a tie goes to the earlier bid. */
	static void sort(List<Bid> ranked, final boolean forward) {
		java.util.Collections.sort(ranked, new java.util.Comparator<Bid>() {
			@Override
			public int compare(Bid a, Bid b) {
				int c = forward ? b.rate.compareTo(a.rate) : a.rate.compareTo(b.rate);
				return c != 0 ? c : Long.compare(a.seq, b.seq);
			}
		});
	}

	static int rank(List<Bid> ranked, String bidder) {
		for (int i = 0; i < ranked.size(); i++) {
			if (ranked.get(i).bidder.equals(bidder)) {
				return i + 1;
			}
		}
		return 0;
	}

	static Bid own(List<Bid> ranked, String bidder) {
		int rank = rank(ranked, bidder);
		return rank == 0 ? null : ranked.get(rank - 1);
	}

	static String plain(BigDecimal value) {
		return value == null ? "" : value.stripTrailingZeros().toPlainString();
	}
}
