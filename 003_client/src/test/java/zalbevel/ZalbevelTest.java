/*
 * Tests the search action and result view of package zalbevel without a servlet container. Stub
 * answers servlet calls through dynamic proxies, and the request, response, session and servlet
 * context are each a Stub seen through the matching interface. The cookie tests save selections
 * through one response stub and read them back through a fresh request that carries those cookies.
 * Other tests run execute with a search location the action cannot dispatch, or render a result
 * view directly.
 */
package zalbevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.esupport.client.search.CategoryEncoding;
import com.ibm.esupport.client.search.ResultSetCategoryView;
import com.ibm.esupport.client.search.SearchResult;
import com.ibm.esupport.client.search.WebDocumentReference;

import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionServlet;
import org.junit.Test;

import zalbevel.actions.SearchAction;
import zalbevel.ui.ResultSetViewBean;

/**
 * The older search action and result view of package zalbevel.
 */
public class ZalbevelTest {

	/**
	 * Answers the servlet calls the action makes from a map of parameters, attributes and cookies.
	 */
	static class Stub implements InvocationHandler {
		/**
		 * Maps each parameter name to a String[] of its values, in the order set added them.
		 */
		HashMap parameters = new HashMap();
		HashMap attributes = new HashMap();
		ArrayList cookies = new ArrayList();
		/**
		 * Backs both setMaxInactiveInterval and getMaxInactiveInterval when the stub acts as a
		 * session.
		 */
		int maxInactiveInterval;
		/**
		 * What getSession returns; request fills it in.
		 */
		HttpSession session;

		/**
		 * Appends a value to the name's array, so set("a","1").set("a","2") gives {"1","2"}. It
		 * returns the stub so calls can be chained.
		 */
		Stub set(String name, String value) {
			String[] old = (String[]) parameters.get(name);
			String[] values = new String[old == null ? 1 : old.length + 1];
			if (old != null) System.arraycopy(old, 0, values, 0, old.length);
			values[values.length - 1] = value;
			parameters.put(name, values);
			return this;
		}

		/**
		 * Dispatches on the method name alone, whatever the interface. Calls not handled here
		 * return null, which fits void methods; a method returning a primitive that is not handled
		 * would fail to unbox that null.
		 */
		public Object invoke(Object proxy, Method method, Object[] args) {
			String name = method.getName();
			if (name.equals("getParameterValues")) return parameters.get(args[0]);
			if (name.equals("getParameter")) {
				String[] values = (String[]) parameters.get(args[0]);
				return values == null ? null : values[0];
			}
			if (name.equals("getAttribute")) return attributes.get(args[0]);
			// setAttribute with a null value removes the attribute, as in the servlet API.
			if (name.equals("setAttribute") && args[1] != null) attributes.put(args[0], args[1]);
			if (name.equals("removeAttribute") || name.equals("setAttribute") && args[1] == null) attributes.remove(args[0]);
			if (name.equals("getSession")) return session;
			// With no cookies it returns null rather than an empty array, as
			// HttpServletRequest.getCookies does.
			if (name.equals("getCookies")) return cookies.isEmpty() ? null : cookies.toArray(new Cookie[cookies.size()]);
			if (name.equals("addCookie")) cookies.add(args[0]);
			if (name.equals("setMaxInactiveInterval")) maxInactiveInterval = ((Integer) args[0]).intValue();
			if (name.equals("getMaxInactiveInterval")) return new Integer(maxInactiveInterval);
			// Fixed answers: port 8080, and conf for every real path.
			if (name.equals("getServerPort")) return new Integer(8080);
			if (name.equals("getRealPath")) return "conf";
			return null;
		}

		Object as(Class type) {
			// Each call makes a new proxy over the same stub, so all proxies made from one stub
			// share its state.
			return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { type }, this);
		}
	}

	private static HttpServletRequest request(Stub stub) {
		// Each request gets a fresh session stub, so session attributes are not shared between two
		// requests.
		stub.session = (HttpSession) new Stub().as(HttpSession.class);
		return (HttpServletRequest) stub.as(HttpServletRequest.class);
	}

	/**
	 * Saves the product's checked version 5.1.2 in the cookie, loads it back and returns whether
	 * the version's selection came back.
	 */
	private static boolean savedVersionIsLoaded(String product, String radio, String flag) {
		// The form checks dBlue with supportDocs_any, the given products joined by +, and version
		// 5.1.2 for the radio's product set to specific.
		Stub form = new Stub().set("searchLocations", "dBlue").set("dBlue_radio", "supportDocs_any").set("products", product)
			.set(radio + "_radio", radio + "_specific").set(radio + "_versions", "5.1.2");
		Stub response = new Stub();
		SearchAction action = new SearchAction();
		action.setSelectionsInCookie(request(form), (HttpServletResponse) response.as(HttpServletResponse.class));
		Stub load = new Stub();
		// The new request carries exactly the cookies that the save wrote to the response.
		load.cookies = response.cookies;
		HttpServletRequest request = request(load);
		// Loading sets flag attributes on the session; the named flag must be present when version
		// 5.1.2 came back.
		action.getSelectionsFromCookie(request.getSession(), request);
		return request.getSession().getAttribute(flag) != null;
	}

	@Test
	public void savedWsadVersion512IsLoaded() {
		// Two product ids joined by +, with the wsad version selected.
		assertTrue(savedVersionIsLoaded("SSBRLP+SS2MD7", "wsad", "isWSADVersion5_1_2Selected"));
	}

	@Test
	public void savedWssdVersion512IsLoaded() {
		assertTrue(savedVersionIsLoaded("SS2MD7", "wssd", "isWSSDVersion5_1_2Selected"));
	}

	/**
	 * A search location this action builds no criteria for makes the dispatch fail.
	 */
	private static HttpServletRequest failedSearch(ActionForward[] forward) throws Exception {
		SearchAction action = new SearchAction();
		final ServletContext context = (ServletContext) new Stub().as(ServletContext.class);
		// An anonymous ActionServlet that hands the stub context to any getServletContext call.
		action.setServlet(new ActionServlet() {
			public ServletContext getServletContext() {
				return context;
			}
		});
		ActionMapping mapping = new ActionMapping();
		// Only the buildTree forward is registered, and the failed dispatch is expected to go
		// there.
		mapping.addForwardConfig(new ActionForward("buildTree", "/search/tree.jsp", false));
		HttpServletRequest request = request(new Stub().set("query", "pool").set("searchLocations", "site"));
		// execute gets no form or response, and its forward goes back through forward[0] because
		// the method returns the request.
		forward[0] = action.execute(mapping, null, request, null);
		return request;
	}

	@Test
	public void failedSearchShowsTreePageWithError() throws Exception {
		ActionForward[] forward = new ActionForward[1];
		HttpServletRequest request = failedSearch(forward);
		// The error must be stored under Struts's ERROR_KEY in the request attributes.
		assertNotNull(request.getAttribute(org.apache.struts.Globals.ERROR_KEY));
		assertEquals("/search/tree.jsp", forward[0].getPath());
	}

	@Test
	public void searchSessionCanExpire() throws Exception {
		HttpServletRequest request = failedSearch(new ActionForward[1]);
		// A positive interval on the session stub shows the action made the session able to
		// expire.
		assertTrue(request.getSession().getMaxInactiveInterval() > 0);
	}

	/**
	 * A result with no document category or product, on its second page, still gets its pager links.
	 */
	@Test
	public void secondPageOfUncategorizedResult() throws Exception {
		// An empty category list and a bare CategoryEncoding leave the result uncategorized.
		ResultSetCategoryView view = new ResultSetCategoryView("pool", new String[0], "dBlue", new CategoryEncoding());
		// One document with a null description.
		view.add(new SearchResult(new WebDocumentReference[] { new WebDocumentReference("Pool sizes", "http://127.0.0.1/p", null) }));
		StringWriter writer = new StringWriter();
		// Renders page 2 of a view that holds one result; the output must still link back to page
		// 1.
		new ResultSetViewBean(view).produceHTML(2, writer);
		assertTrue(writer.toString(), writer.toString().indexOf("results.do?pageNum=1") > 0);
	}
}
