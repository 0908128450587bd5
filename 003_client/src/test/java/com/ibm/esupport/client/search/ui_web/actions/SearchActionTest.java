/*
 * Drives the shipped web application over HTTP against a stub search server. start points every
 * service in SERVICES at the stub's port through MultiSearchContext parameters. It also installs a
 * process-wide CookieManager, so the session cookie from one request goes out with the next and
 * the search state kept in that session carries over. Most tests go through search, which starts a
 * query with /search.do, polls the summary page until the search ends, and then fetches one
 * selection's result page. Tests that set the stub's delay reset it to 0 in finally, because every
 * test shares the one server.
 */
package com.ibm.esupport.client.search.ui_web.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.esupport.client.search.DispatchedRequest;
import com.ibm.esupport.client.search.MultiSearchContext;
import com.ibm.esupport.client.search.ProductQueryConstraint;
import com.ibm.esupport.client.search.QuerySpec;
import com.ibm.esupport.client.search.RequestStatus;
import com.ibm.esupport.client.search.ResultSetCategoryView;
import com.ibm.esupport.client.search.ResultSetView;
import com.ibm.esupport.client.search.SearchAgent;
import com.ibm.esupport.client.search.SearchRequest;
import com.ibm.esupport.client.search.SearchResult;
import com.ibm.esupport.client.search.SearchServiceCriteria;
import com.ibm.esupport.client.search.WebDocumentReference;
import com.ibm.esupport.client.search.ui_web.ResultSetViewBean;
import com.ibm.esupport.client.ui_web.fw.WebAppRunner;
import com.ibm.esupport.stubs.searchserver.SearchServer;

import EDU.oswego.cs.dl.util.concurrent.FutureResult;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.session.SessionHandler;
import org.eclipse.jetty.webapp.WebAppContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shipped web application searches the stub search server through SearchAction and shows the
 * results on its summary and result pages.
 */
public class SearchActionTest {

	/**
	 * Every service the tests search; start gives each one a hostport parameter aimed at the stub.
	 */
	private static final String[] SERVICES = { "dBlue", "dw", "forums", "help", "canonical", "google", "site" };
	private static SearchServer searchServer;
	private static WebAppRunner app;
	/**
	 * One cookie store for all tests, so the tests share one web session rather than each getting
	 * a fresh one.
	 */
	private static CookieManager cookies = new CookieManager();

	@BeforeClass
	public static void start() throws Exception {
		// Installed before the first request, since URL.openStream sends and stores cookies only
		// when a default CookieHandler is set.
		CookieHandler.setDefault(cookies);
		// The stub is created with 0, and its actual port is read back with getPort below.
		searchServer = new SearchServer(0);
		app = new WebAppRunner(WebAppRunner.SHIPPED_ROOT);
		for (int k = 0; k < SERVICES.length; k++)
			MultiSearchContext.getDefault().setParameter("com.ibm.esupport.client.search." + SERVICES[k] + ".hostport",
				"127.0.0.1:" + searchServer.getPort());
	}

	@AfterClass
	public static void stop() throws Exception {
		app.stop();
		searchServer.stop();
		// Clears the process-wide handler so later test classes do not inherit these cookies.
		CookieHandler.setDefault(null);
	}

	/**
	 * Searches, waits for the summary to complete, and checks that the selection's result page
	 * holds the title.
	 */
	private static String search(String parameters, String selection, String title) throws Exception {
		// Starts the search; the page this request returns is not checked.
		app.get("/search.do?" + parameters);
		String summary = waitForSummary();
		// The link must end in a quote right after the selection, so a selection such as
		// dw.articles cannot match a longer path that starts with it.
		assertTrue(summary, summary.indexOf("selection_path=" + selection + "\"") > 0);
		String page = app.get("/getSelectedResults.do?pageNum=1&selection_path=" + selection);
		assertTrue(page, page.indexOf(title) > 0);
		return page;
	}

	/**
	 * Polls up to 100 times at 200 ms, about 20 s in all, for a summary without the Stop search
	 * button, and fails the test after that.
	 */
	private static String waitForSummary() throws Exception {
		for (int k = 0; k < 100; k++) {
			String summary = app.get("/search/summary.jsp");
			if (summary.indexOf("Stop search") < 0) return summary;
			Thread.sleep(200);
		}
		fail("search not complete");
		return null;
	}

	@Test
	public void dBlueSearchesByCategoryProductAndVersion() throws Exception {
		// The selection path is service, category and product: dBlue.technote.SAMPLE01 here.
		search("query=classloader&searchLocations=dBlue&dBlue_radio=specific&dBlue_specific_checkbox=technote"
			+ "&products=SAMPLE01&SAMPLE01_radio=specific&SAMPLE01_versions_checkbox=6.0",
			"dBlue.technote.SAMPLE01", "Technote: Classloader conflicts");
	}

	@Test
	public void developerWorksSearchesConfiguredCategories() throws Exception {
		// _any searches the categories the service is configured with, and the result lands under
		// dw.articles.
		search("query=garbage&searchLocations=dw&dw_radio=_any", "dw.articles", "Article: Out of memory errors");
	}

	@Test
	public void specificRadioWithoutCategoriesSearchesAll() throws Exception {
		// specific with no checked category must give the same result as _any.
		search("query=garbage&searchLocations=dw&dw_radio=specific", "dw.articles", "Article: Out of memory errors");
	}

	@Test
	public void resultDescriptionMarkupIsShownAsText() throws Exception {
		// Builds the view directly, without the server, around a description that holds markup, an
		// ampersand and a surrogate pair.
		ResultSetView view = new ResultSetCategoryView("pool", new String[] { "dw" }, "dw", null);
		view.add(new SearchResult(new WebDocumentReference[] { new WebDocumentReference("Pool", "/doc/w01", "<i>pool</i> & more \uD83D\uDE00") }));
		String html = new ResultSetViewBean(view).generateHTML(1, "dw.articles");
		// The tags and the & are escaped, the query word pool is still bolded between them, and
		// the surrogate pair becomes &#128512;.
		assertTrue(html, html.indexOf("&lt;i&gt;<b>pool</b>&lt;/i&gt; &amp; more &#128512;") > 0);
	}

	@Test
	public void forumsGroupResultsByForum() throws Exception {
		// Results are grouped by forum name, so the selection is forums.Performance even though
		// the checked category is appserver.
		search("query=certificate&searchLocations=forums&forums_radio=specific&forums_specific_checkbox=appserver",
			"forums.Performance", "Re: renewing a security certificate?");
	}

	@Test
	public void helpGroupsTopicsByBook() throws Exception {
		String page = search("query=failover&searchLocations=help", "help.Administration", "Cluster failover");
		// The result page links the topic by its /help/topic/h07 path inside a single-quoted
		// attribute.
		assertTrue(page.indexOf("/help/topic/h07'") > 0);
	}

	@Test
	public void canonicalServiceResultsAreValidatedAndGrouped() throws Exception {
		search("query=heap&searchLocations=canonical&canonical_radio=_any", "canonical.howto", "Out of memory errors");
	}

	@Test
	public void webSearchPageIsShownWithItsCount() throws Exception {
		search("query=transaction&searchLocations=google", "google.DEFAULT", "Transaction timeout - a web page");
		// After the result page is fetched, the summary must also show the count of 1.
		assertTrue(waitForSummary().indexOf("1 found") > 0);
	}

	/**
	 * The site's noise filter keeps the results and cuts the page's navigation and footer.
	 */
	@Test
	public void siteSearchPageIsCutByNoiseFilter() throws Exception {
		String page = search("query=trace&searchLocations=site", "site.DEFAULT", "Site note: Turning on trace logging");
		// Neither navigation nor footer may appear in the page once the site's filter has run.
		assertFalse(page, page.indexOf("navigation") > 0 || page.indexOf("footer") > 0);
	}

	@Test
	public void validationAndDispatchErrorsAreShown() throws Exception {
		// Each bad request returns the form with its own message: an empty query, no location,
		// dBlue without a product, and an unknown location that fails at dispatch.
		assertTrue(app.get("/search.do?query=&searchLocations=dw").indexOf("Please type the words to search for.") > 0);
		assertTrue(app.get("/search.do?query=pool").indexOf("Please select at least one place to search.") > 0);
		assertTrue(app.get("/search.do?query=pool&searchLocations=dBlue")
			.indexOf("Please select at least one product to search the support documents.") > 0);
		assertTrue(app.get("/search.do?query=pool&searchLocations=nosuch").indexOf("The search could not be started.") > 0);
	}

	@Test
	public void searchSessionExpires() throws Exception {
		app.get("/search.do?query=&searchLocations=dw");
		// Reads the session straight from Jetty's session handler, found through the JSESSIONID
		// cookie that the request above stored.
		SessionHandler sessions = ((WebAppContext) app.server.getHandler()).getSessionHandler();
		HttpSession session = null;
		List list = cookies.getCookieStore().get(new URI(app.base));
		for (int k = 0; k < list.size(); k++) {
			HttpCookie cookie = (HttpCookie) list.get(k);
			if (cookie.getName().equals("JSESSIONID"))
				session = sessions.getSession(sessions.getSessionIdManager().getId(cookie.getValue()));
		}
		// Only a positive maximum inactive interval lets the session expire; the servlet API
		// treats zero or less as never timing out.
		assertTrue(session.getMaxInactiveInterval() > 0);
	}

	@Test
	public void stopEndsPendingSearch() throws Exception {
		// A 10 s delay keeps the dw request pending, so the stop request finds it still running.
		searchServer.delay = 10000;
		try {
			app.get("/search.do?query=pool&searchLocations=dw");
			// stop=Stop ends the pending search and returns the summary with the service marked
			// TERMINATED.
			String summary = app.get("/search.do?stop=Stop");
			assertTrue(summary, summary.indexOf("class=\"TERMINATED\"><b>Developer articles</b> stopped") > 0);
		}
		finally {
			searchServer.delay = 0;
		}
	}

	@Test
	public void timeLimitEndsSlowService() throws Exception {
		// 15 s outlasts the help service's time limit, so the search must show as stopped within
		// waitForSummary's roughly 20 s.
		searchServer.delay = 15000;
		try {
			app.get("/search.do?query=pool&searchLocations=help");
			String summary = waitForSummary();
			assertTrue(summary, summary.indexOf("class=\"TERMINATED\"><b>Help topics</b> stopped") > 0);
		}
		finally {
			searchServer.delay = 0;
		}
	}

	@Test
	public void loadButtonImportsCookieSelections() throws Exception {
		// The cookie lists selections joined by &, here dw and SAMPLE01, each written with an is
		// prefix.
		HttpCookie cookie = new HttpCookie("IBMSupportAdvisor", "isdw&isSAMPLE01");
		// Version 0 makes it a plain name=value cookie.
		cookie.setVersion(0);
		cookie.setPath("/");
		cookies.getCookieStore().add(new URI(app.base), cookie);
		String page = app.get("/search.do?loadButton=Import");
		assertTrue(page.indexOf("Your saved selections have been loaded.") > 0);
		assertTrue(page.indexOf("value=\"dw\" checked") > 0 && page.indexOf("value=\"SAMPLE01\" checked") > 0);
		// help is not in the cookie, so it must stay unchecked.
		assertFalse(page.indexOf("value=\"help\" checked") > 0);
		// With the cookie removed, Import must report that there is nothing saved.
		cookies.getCookieStore().remove(new URI(app.base), cookie);
		assertTrue(app.get("/search.do?loadButton=Import").indexOf("There are no saved selections to load.") > 0);
	}

	@Test
	public void loadButtonSetsOnlySelectionsFromCookie() throws Exception {
		// searchAgent has no is prefix and must not stop dw from being loaded as a selection.
		HttpCookie cookie = new HttpCookie("IBMSupportAdvisor", "searchAgent&isdw");
		cookie.setVersion(0);
		cookie.setPath("/");
		cookies.getCookieStore().add(new URI(app.base), cookie);
		try {
			assertTrue(app.get("/search.do?loadButton=Import").indexOf("value=\"dw\" checked") > 0);
		}
		finally {
			// Removed in finally so the cookie cannot leak into other tests through the shared
			// store.
			cookies.getCookieStore().remove(new URI(app.base), cookie);
		}
	}

	/**
	 * A second query on the same agent runs to its own time limit; the first query's monitor
	 * (ending at about 6 s) is stopped and does not end it.
	 */
	@Test
	public void secondQueryOnAgentKeepsItsOwnTimeLimit() throws Exception {
		// Uses a SearchAgent directly, without the web app.
		SearchAgent agent = new SearchAgent();
		QuerySpec spec = new QuerySpec("pool",
			(ProductQueryConstraint[]) null,
			new SearchServiceCriteria[] { new SearchServiceCriteria("dw") });
		// 15 s keeps both dispatches pending past the check below.
		searchServer.delay = 15000;
		try {
			agent.dispatch(spec);
			// The second dispatch comes 2.5 s after the first. The check runs 4.7 s later, at
			// about 7.2 s, which is past the first query's limit of about 6 s but before the
			// second's, so the query must still be running.
			Thread.sleep(2500);
			agent.dispatch(spec);
			Thread.sleep(4700);
			assertFalse(agent.isQueryComplete());
		}
		finally {
			// terminate in finally stops the pending requests so they do not run on into other
			// tests.
			agent.terminate();
			searchServer.delay = 0;
		}
	}

	@Test
	public void failedRequestReportsErrorStatus() throws Exception {
		// A future already failed with an exception stands for a request whose search threw.
		FutureResult future = new FutureResult();
		future.setException(new Exception("search failed"));
		DispatchedRequest request = new DispatchedRequest(
			new SearchRequest("pool", new SearchServiceCriteria("dw"),
				(ProductQueryConstraint[]) null), null, future);
		// The snapshot must report ERROR for that failed future.
		assertTrue(request.getStatusSnapshot().statusCode == RequestStatus.ERROR);
	}
}
