/*
 * Stand-in for the remote search services that the search robots of 003_client call, none of which
 * can be reached here: the dBlue and developerWorks search (FAST RESULTSET XML), the developerWorks
 * forums search (RESULTSET with DOMAINLIST), the help system's search (hits/topic XML), a canonical
 * XML search service (SearchResultSet), a web search page and a site search page (HTML). One HTTP
 * server on 127.0.0.1 answers each robot's request in that robot's format from a small document file
 * (searchserver-documents.txt): a document matches when each query word is one of its title or text
 * words and it meets the category, product and version the request names.
 */
package com.ibm.esupport.stubs.searchserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class SearchServer implements HttpHandler {

	/** Milliseconds to wait before answering a search: makes every service slow. */
	public int delay = 0;

	private HttpServer server;
	private List documents = new ArrayList();

	/**
	 * Usage: SearchServer [port]; serves http://127.0.0.1:port/ (8090 when no port is given).
	 */
	public static void main(String[] args) throws IOException {
		SearchServer searchServer = new SearchServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("search server on http://127.0.0.1:" + searchServer.getPort() + "/ with "
			+ searchServer.documents.size() + " documents");
	}

	public SearchServer(int port) throws IOException {
		InputStream in = SearchServer.class.getResourceAsStream("/searchserver-documents.txt");
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		for (String line; (line = reader.readLine()) != null;) {
			if (line.length() > 0 && !line.startsWith("#")) documents.add(line.split("\t"));
		}
		reader.close();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map parms = parseQuery(exchange.getRequestURI().getRawQuery());
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		String body;
		String type = "text/xml";
		boolean search = true;
		try {
			if (path.equals("/dblue") || path.equals("/dw")) {
				body = fastResults(path.substring(1), parms, base);
			} else if (path.equals("/forums")) {
				body = forumResults(parms, base);
			} else if (path.equals("/help/search")) {
				body = helpResults(parms);
			} else if (path.equals("/canonical")) {
				body = canonicalResults(parms, base);
			} else if (path.equals("/web") || path.equals("/site")) {
				body = htmlResults(path.substring(1), parms, base);
				type = "text/html";
			} else {
				String[] doc = findDocument(path.substring(path.lastIndexOf('/') + 1));
				if (doc == null) {
					reply(exchange, 404, "text/plain", "not found: " + path);
					return;
				}
				search = false;
				body = "<html><head><title>" + escape(doc[6]) + "</title></head><body><h1>" + escape(doc[6])
					+ "</h1><p>" + escape(doc[7]) + "</p></body></html>";
				type = "text/html";
			}
			if (search && delay > 0) Thread.sleep(delay);
		}
		catch (Exception e) {
			reply(exchange, 500, "text/plain", e.toString());
			return;
		}
		reply(exchange, 200, type + "; charset=UTF-8", body);
	}

	/**
	 * dBlue (q, r, tc, atrv, dc) and developerWorks (query, hits, scope): FAST RESULTSET.
	 */
	private String fastResults(String service, Map parms, String base) {
		boolean dblue = service.equals("dblue");
		String query = first(parms, dblue ? "q" : "query");
		String category = first(parms, dblue ? "dc" : "scope");
		List hits = match(service, query, category == null ? null : new String[] {category},
			first(parms, "tc"), first(parms, "atrv"));
		int max = number(first(parms, dblue ? "r" : "hits"), 10);
		StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		buf.append("<RESULTSET TOTALHITS=\"").append(hits.size()).append("\" FIRSTRESULT=\"1\" NUMRESULTS=\"")
			.append(Math.min(max, hits.size())).append("\">\n");
		for (int k = 0; k < hits.size() && k < max; k++) {
			String[] doc = (String[]) hits.get(k);
			buf.append("<RESULT><TITLE>").append(escape(doc[6])).append("</TITLE><URL>").append(base).append("/doc/")
				.append(doc[0]).append("</URL><DESCRIPTION>").append(escape(doc[7])).append("</DESCRIPTION></RESULT>\n");
		}
		return buf.append("</RESULTSET>\n").toString();
	}

	/**
	 * Forums (q, range, zone): the zone with a count per forum, and the results naming their forum.
	 */
	private String forumResults(Map parms, String base) {
		String zone = first(parms, "zone");
		List hits = match("forums", first(parms, "q"), zone == null ? null : new String[] {zone}, null, null);
		int max = number(first(parms, "range"), 10);
		Map forumCounts = new LinkedHashMap();
		for (int k = 0; k < hits.size(); k++) {
			String forum = ((String[]) hits.get(k))[3];
			Integer n = (Integer) forumCounts.get(forum);
			forumCounts.put(forum, new Integer(n == null ? 1 : n.intValue() + 1));
		}
		StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		buf.append("<RESULTSET TOTALHITS=\"").append(hits.size()).append("\">\n<DOMAINLIST><DOMAIN NAME=\"")
			.append(escape(String.valueOf(zone))).append("\" SELECTED=\"true\" TOTALHITS=\"").append(hits.size()).append("\">");
		for (Iterator i = forumCounts.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			buf.append("<FORUM NAME=\"").append(escape((String) entry.getKey())).append("\" TOTALHITS=\"")
				.append(entry.getValue()).append("\"/>");
		}
		buf.append("</DOMAIN></DOMAINLIST>\n");
		for (int k = 0; k < hits.size() && k < max; k++) {
			String[] doc = (String[]) hits.get(k);
			buf.append("<RESULT><TITLE>").append(escape(doc[6])).append("</TITLE><URL>").append(base).append("/doc/")
				.append(doc[0]).append("</URL><DESCRIPTION>").append(escape(doc[7])).append("</DESCRIPTION><FORUM NAME=\"")
				.append(escape(doc[3])).append("\"/></RESULT>\n");
		}
		return buf.append("</RESULTSET>\n").toString();
	}

	/**
	 * Help search (searchWord): every matching topic, labelled with its book.
	 */
	private String helpResults(Map parms) {
		List hits = match("help", first(parms, "searchWord"), null, null, null);
		StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<hits>\n");
		for (int k = 0; k < hits.size(); k++) {
			String[] doc = (String[]) hits.get(k);
			buf.append("<topic href=\"/").append(doc[0]).append("?resultof=").append(escape(first(parms, "searchWord")))
				.append("\" label=\"").append(escape(doc[6])).append("\" toclabel=\"").append(escape(doc[2])).append("\"/>\n");
		}
		return buf.append("</hits>\n").toString();
	}

	/**
	 * Canonical service (query, count, cat*): one SearchResult for each category with hits.
	 */
	private String canonicalResults(Map parms, String base) {
		List cats = (List) parms.get("cat");
		List hits = match("canonical", first(parms, "query"), cats == null ? null : (String[]) cats.toArray(new String[0]), null, null);
		int max = number(first(parms, "count"), 10);
		Map byCategory = new LinkedHashMap();
		for (int k = 0; k < hits.size(); k++) {
			String[] doc = (String[]) hits.get(k);
			if (!byCategory.containsKey(doc[2])) byCategory.put(doc[2], new ArrayList());
			((List) byCategory.get(doc[2])).add(doc);
		}
		StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		buf.append("<SearchResultSet hitCount=\"").append(hits.size()).append("\" searchTarget=\"canonical\">\n");
		for (Iterator i = byCategory.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			List docs = (List) entry.getValue();
			buf.append("<SearchResult hitCount=\"").append(docs.size()).append("\" documentCategory=\"")
				.append(escape((String) entry.getKey())).append("\">");
			for (int k = 0; k < docs.size() && k < max; k++) {
				String[] doc = (String[]) docs.get(k);
				buf.append("<Docref><Title>").append(escape(doc[6])).append("</Title><Url>").append(base).append("/doc/")
					.append(doc[0]).append("</Url><Description>").append(escape(doc[7])).append("</Description></Docref>");
			}
			buf.append("</SearchResult>\n");
		}
		return buf.append("</SearchResultSet>\n").toString();
	}

	/**
	 * Web search (q, num) and site search (query, count): HTML pages with navigation around the results.
	 */
	private String htmlResults(String service, Map parms, String base) {
		boolean web = service.equals("web");
		String query = first(parms, web ? "q" : "query");
		List hits = match(service, query, null, null, null);
		int max = number(first(parms, web ? "num" : "count"), 10);
		StringBuffer buf = new StringBuffer("<html><head><title>" + service + " search</title></head><body>\n");
		buf.append("<div class=\"nav\">Stub " + service + " navigation: <a href=/>Home</a> | <a href=/" + service + ">Search</a></div>\n");
		buf.append(web ? "<div id=res>\n" : "<!-- results -->\n");
		if (hits.size() == 0 && web) {
			buf.append("<p>Your search - <b>").append(escape(query)).append("</b> - did not match any documents.</p>\n");
		} else {
			buf.append("<p>Results 1 - ").append(Math.min(max, hits.size())).append(" of about <b>").append(hits.size())
				.append("</b> for <b>").append(escape(query)).append("</b>.</p>\n<ol>\n");
			for (int k = 0; k < hits.size() && k < max; k++) {
				String[] doc = (String[]) hits.get(k);
				buf.append("<li><a href=" + (web ? "" : base) + "/doc/").append(doc[0]).append(">").append(escape(doc[6]))
					.append("</a><br>").append(escape(doc[7])).append("</li>\n");
			}
			buf.append("</ol>\n");
		}
		buf.append(web ? "</div><!--res-->\n" : "<!-- /results -->\n");
		return buf.append("<div class=\"footer\">Stub " + service + " footer: terms of use</div>\n</body></html>\n").toString();
	}

	/**
	 * The documents of the service that hold every query word and meet the given categories (any of
	 * them, case ignored), product classifier and versions ("6.0 OR 6.1", any of them).
	 */
	private List match(String service, String query, String[] categories, String product, String versions) {
		List hits = new ArrayList();
		String[] words = words(query);
		if (words.length == 0) return hits;
		for (int k = 0; k < documents.size(); k++) {
			String[] doc = (String[]) documents.get(k);
			if (!doc[1].equals(service)) continue;
			if (categories != null && categories.length > 0 && !containsIgnoreCase(categories, doc[2])) continue;
			if (product != null && !product.equals(doc[4])) continue;
			if (versions != null && !intersects(versions.split(" OR "), doc[5].split(" "))) continue;
			HashSet docWords = new HashSet(Arrays.asList(words(doc[6] + " " + doc[7])));
			if (docWords.containsAll(Arrays.asList(words))) hits.add(doc);
		}
		return hits;
	}

	private String[] findDocument(String id) {
		for (int k = 0; k < documents.size(); k++) {
			String[] doc = (String[]) documents.get(k);
			if (doc[0].equals(id)) return doc;
		}
		return null;
	}

	private static String[] words(String text) {
		if (text == null || text.trim().length() == 0) return new String[0];
		List list = new ArrayList(Arrays.asList(text.toLowerCase().split("[^\\p{L}\\p{N}]+")));
		list.remove("");
		return (String[]) list.toArray(new String[list.size()]);
	}

	private static boolean containsIgnoreCase(String[] values, String value) {
		for (int k = 0; k < values.length; k++) {
			if (values[k].trim().equalsIgnoreCase(value)) return true;
		}
		return false;
	}

	private static boolean intersects(String[] wanted, String[] have) {
		for (int k = 0; k < wanted.length; k++) {
			if (Arrays.asList(have).contains(wanted[k].trim())) return true;
		}
		return false;
	}

	private static Map parseQuery(String rawQuery) throws IOException {
		Map parms = new HashMap();
		if (rawQuery == null) return parms;
		String[] pairs = rawQuery.split("&");
		for (int k = 0; k < pairs.length; k++) {
			int eq = pairs[k].indexOf('=');
			if (eq <= 0) continue;
			String name = URLDecoder.decode(pairs[k].substring(0, eq), "UTF-8");
			if (!parms.containsKey(name)) parms.put(name, new ArrayList());
			((List) parms.get(name)).add(URLDecoder.decode(pairs[k].substring(eq + 1), "UTF-8"));
		}
		return parms;
	}

	private static String first(Map parms, String name) {
		List values = (List) parms.get(name);
		return values == null ? null : (String) values.get(0);
	}

	private static int number(String value, int otherwise) {
		try {
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static String escape(String text) {
		StringBuffer buf = new StringBuffer();
		for (int k = 0; text != null && k < text.length(); k++) {
			char c = text.charAt(k);
			if (c == '&') buf.append("&amp;");
			else if (c == '<') buf.append("&lt;");
			else if (c == '>') buf.append("&gt;");
			else if (c == '"') buf.append("&quot;");
			else buf.append(c);
		}
		return buf.toString();
	}

	private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
