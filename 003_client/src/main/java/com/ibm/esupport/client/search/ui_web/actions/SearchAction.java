package com.ibm.esupport.client.search.ui_web.actions;

import com.ibm.esupport.client.search.CategoryEncoding;
import com.ibm.esupport.client.search.MultiSearchContext;
import com.ibm.esupport.client.search.ProductEncoding;
import com.ibm.esupport.client.search.ProductQueryConstraint;
import com.ibm.esupport.client.search.ProductRegistry;
import com.ibm.esupport.client.search.QuerySpec;
import com.ibm.esupport.client.search.SearchAgent;
import com.ibm.esupport.client.search.SearchServiceCriteria;
import com.ibm.esupport.client.search.ServiceConfiguration;
import com.ibm.esupport.client.search.ui_web.MultiSearchStartup;
import com.ibm.esupport.client.ui_web.fw.ApplicationManager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action for the search form. The stop, import and search paths end on the
 * ShowResultSummary forward, which also shows saved errors.
 */
public class SearchAction extends Action
{
	private static final String ResultsPath = "ShowResultSummary";
	private static final String DBLUE = "dBlue";
		
	private static String accessibleAddress = null;
	/**
	 * This doubles as the initialization flag: execute calls initializeRuntimeState only while it
	 * is still null.
	 */
	private static volatile ProductRegistry productRegistry = null;
	private static ApplicationManager escAppMgr = null;
	
		
	/* (non-Javadoc)
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, 
	 * org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, 
	 * javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		// This must run before any getParameter call, because the encoding has no effect once the
		// container has parsed the parameters.
		request.setCharacterEncoding("UTF-8");
		
		ActionErrors errors = new ActionErrors();
		ActionForward forward = new ActionForward();
				
		// The check is made outside the lock, so two first requests may both initialize. The
		// method is synchronized, so the runs happen one after the other and the later values
		// stand.
		if (productRegistry == null) {
			//Code to adjust Application Scope variables
			ServletContext servletContext = getServlet().getServletContext();
			initializeRuntimeState(servletContext, request);
		}
		
		HttpSession session = request.getSession();
		// The session times out after 30 minutes without a request, and the agent and the
		// selections go with it.
		session.setMaxInactiveInterval(30 * 60);

		//Handle the "Stop Search" Button Pressed
		if (request.getParameter("stop") != null)
		{
			// Stop only works on the agent stored under "searchAgent" by an earlier search. The
			// agent stays in the session after it is terminated.
			SearchAgent searchAgent = (SearchAgent)session.getAttribute("searchAgent");
			if (searchAgent != null) {
				searchAgent.terminate();
				Thread.sleep(250);
			}
			
			return mapping.findForward(ResultsPath);
		}
	
		//Handle the "Import Checkbox Selections" Button Pressed
		if (request.getParameter("loadButton") != null)
		{
			//Delete existing selections from session:
			clearSessionOfSelections(session);
			
			//Load user selections into the session:
			String returnMsg = getSelectionsFromCookie(session, request);

			//Set the return message into the session:
			session.setAttribute("loadButton", returnMsg);
		
			//Forward to the result summary page:
			forward = mapping.findForward(ResultsPath);
		
			return forward;
		}
	
	
		//Handle the "Import Checkbox Selections" Button Pressed
		if (request.getParameter("loadButton") != null)
		{
			//Delete existing selections from session:
			clearSessionOfSelections(session);
		
			//Load user selections into the session:
			String returnMsg = getSelectionsFromCookie(session, request);

			//Set the return message into the session:
			session.setAttribute("loadButton", returnMsg);
		
			//Forward to the result summary page:
			forward = mapping.findForward(ResultsPath);
		
			return forward;
		}
		
		//Handle "Search" Button Pressed
		if (session.getAttribute("searchAgent") != null)
			session.removeAttribute("searchAgent");
		
		// The previous agent was already removed, so a failed validation or dispatch leaves no
		// agent in the session.
		try	{
			
			//Insert user selections into session:
			setUserSelections(session, request);

			//Run server-side validation of the entries...
			if (!validateForm(request, session)) {
				// Validation messages go into the session under "errormsg" rather than into
				// ActionErrors, so the summary page is shown here too.
				forward = mapping.findForward(ResultsPath);
				return forward;
			}
			
			//User entered valid data...
			
			//Define query specs for the requested search
			ProductQueryConstraint[] queryConstraints = getProducts(request);
			// Validation required searchLocations, so locations is not null here. queryConstraints
			// is null when no "products" parameter was sent.
			SearchServiceCriteria[] locations = getSearchLocations(request);
			QuerySpec qspec = new QuerySpec(request.getParameter("query"), queryConstraints, locations);
			qspec.setLocale(request.getLocale());
			
			//Create new search agent for the dispatched search
			SearchAgent searchAgent = new SearchAgent();
			searchAgent.dispatch(qspec);

			// It is stored after dispatch so that a later stop request can find and terminate it.
			session.setAttribute("searchAgent", searchAgent);
			
			
		} catch (Exception e) {
			ApplicationManager.getDefault().reportError(e, "Exception in SearchAction.java");
			errors.add("name", new ActionError("id"));
		}
				
		// On error, the summary forward shows the saved errors.
		if (!errors.isEmpty()) {
			saveErrors(request, errors);
		}
		forward = mapping.findForward(ResultsPath);
		
		return forward;
	}

	
	/**
	 * This method provides server-side validation of the user input.  Note that 
	 * errors are recorded into the session so they can be properly accessed by the JSP.
	 */
	private boolean validateForm(HttpServletRequest request, HttpSession session) {

		//Get the user's query from the form:
		String query = request.getParameter("query");

		//Scenario A: The user entered an empty query.
		if (query == null || query.equals("")) {
			session.setAttribute("errormsg", "searchform.validation.nullQuery");
			return false;
		}
			
		//User entered a non-empty query...
		session.setAttribute("query", query);
		
		//Scenario B: The user did not select a Search Location!
		if (request.getParameter("searchLocations") == null) {
			session.setAttribute("errormsg", "searchform.validation.nullLocation");
			return false;
		}
		
		//User selected a Search Location(s)...
		
		//Scenario C: The user selected a search location, but no 
		//checkboxes in the Product Selector...
		if (request.getAttribute("dBlue") != null && request.getParameter("products") == null) {
			// setUserSelections sets the dBlue attribute only when some parameter value equals
			// "dBlue", so it must run before this check.
			session.setAttribute("errormsg", "searchform.validation.noDblueProducts");
			return false;
		}
		
		//User passed validation stage...
		return true;
	}
	
	
	/**
	 * This method is used to transfer the contents of the Internet Cookie into the session
	 * of the current user.  The cookie is named "IBMSupportAdvisor"; its '&'-separated entries
	 * are prefixed to indicate the state of the checkbox via "isNNNNN" or "isNOTnnnn" 
	 * respectively. 
	 * 
	 * If a cookie exists, it returns "Your saved selections have been loaded".
	 * If a cookie does NOT exist, it returns "There are no saved selections to load".
	 * 
	 * @param session : Session of Current User
	 * @return : String
	 */
	public String getSelectionsFromCookie(HttpSession session, HttpServletRequest request) {
		
		boolean doesCookieExist = false;
		
		if (request.getCookies() != null) {
		
			Cookie[] cookies = request.getCookies();
		
			for (int i=0; i < cookies.length; i++) {
		
				// Every cookie with this name is read. Each '&'-separated token that starts with "is"
				// becomes a session attribute set to true, for example "isA&isNOTb" gives "isA" and
				// "isNOTb". Empty and other tokens are skipped.
				if (cookies[i].getName().equals(ApplicationManager.COOKIENAME)) {
					doesCookieExist = true;
					StringTokenizer tokenizer = new StringTokenizer(cookies[i].getValue(), "&", false);
			
					while (tokenizer.hasMoreTokens()) {
						String token = tokenizer.nextToken();
						if (token.startsWith("is"))
							session.setAttribute(token, new Boolean(true));
					}
				}
			}	
		}
	
		// The message depends only on whether the cookie is present, so a cookie with an empty
		// value still counts as loaded.
		if (doesCookieExist)
			{ return "Your saved selections have been loaded."; }
		else
			{ return "There are no saved selections to load."; }	
	}
	
	
	
	/**
	 * This method is meant to SET a Cookie with all of an 
	 * application users selections. It is not implemented yet.
	 * 
	 * @param request
	 * @param response
	 * @return "NOT IMPLEMENTED"
	 */
	public String setSelectionsInCookie(HttpServletRequest request, HttpServletResponse response) {

		return "NOT IMPLEMENTED";
	}
	
	
	/**
	 * Iterate over the Session and remove all 'isNNNNN' or 'isNOTnnnn' entries.
	 * In addition, this method destroys the 'userSelections/HashMap' within the session 
	 * as well.
	 * 
	 * @param session
	 */
	public void clearSessionOfSelections(HttpSession session) {

		// Names are collected first and removed afterwards, so the session is not changed while
		// its attribute names are being walked.
		ArrayList selectionNames = new ArrayList();

		//Iterate over all session attributes...
		Enumeration attributeNames = session.getAttributeNames();
	
		while (attributeNames.hasMoreElements()) {
		
			String name = (String)attributeNames.nextElement();
		
			// Any attribute whose name starts with "is" is removed, not only those that came from
			// the cookie.
			if (name.startsWith("is"))
				selectionNames.add(name);
		};
	
		//Now, delete any session attributes marked in the Session var...
		for (int k=0; k <selectionNames.size(); k++)
			session.removeAttribute((String)selectionNames.get(k));
		
		//Delete the 'userSelections/HashMap' from the Session:
		session.removeAttribute("userSelections");
	}
	
	
	/**
	 * This method is used to populate the session with the user's selections.
	 */
	public void setUserSelections(HttpSession session, HttpServletRequest request) {
		
		// Builds a map of selection keys, each set to true. A "_checkbox" parameter gives its
		// first '_' segment plus '$' plus the value: "p1_versions_checkbox"="6" gives "p1$6". A
		// "_radio" parameter with a value other than "_any" gives "p1_specific". Any other
		// parameter keys on its value alone.
		Map selections = new HashMap();
		
		// This also drops the "is" entries loaded from the cookie.
		clearSessionOfSelections(session);
		
		//Iterate over all parameters names in the request
		Enumeration parameterNames = request.getParameterNames();

		while (parameterNames.hasMoreElements()) {
			
			String name = (String)parameterNames.nextElement();
			
			String[] values = request.getParameterValues(name);

			for (int i=0; i<values.length; i++) {
				if (name.endsWith("_checkbox")) {
					String[] sub = name.split("_");
					selections.put(sub[0]+"$"+values[i], true);
				} else if (name.endsWith("_radio")) {
					String[] sub = name.split("_");
					if (!values[i].equalsIgnoreCase("_any"))
						selections.put(sub[0]+"_specific", true);
				} else {
					String value = values[i];
					// validateForm reads this request attribute for its product check.
					if (value.equals(DBLUE)) request.setAttribute(DBLUE, true);
					selections.put(value, true);
				}
			}
		}
		
		session.setAttribute("userSelections", selections);
	}

	
	/**
	 * Intended to return a SPECIFIC CategoryEncoding[] object based on the STRING IDs
	 * of the CategoryEncodings, and the SPECIFIC search service the user has selected.
	 */
	private CategoryEncoding[] buildCategoryEncodings(ServiceConfiguration serviceConfiguration, String[] catids) {

		ArrayList results = new ArrayList();
		
		// Unknown IDs are reported and skipped, so the result can be shorter than catids, or
		// empty.
		for (int k=0; k < catids.length; k++) {
			CategoryEncoding enc = serviceConfiguration.getCategoryEncoding(catids[k]);
			if (enc == null)
				System.err.println("ERROR: bad service config: " + serviceConfiguration.internalId);
			else
				results.add(enc);
		}
		
		return (CategoryEncoding[])results.toArray(new CategoryEncoding[results.size()]);
	}
	
	
	/**
	 * Builds search query criteria based on user's selections.
	 * 
	 * @param request - request holding the selected products and versions
	 * @return productConstraints, or null if no products were selected
	 */
	private ProductQueryConstraint[] getProducts (HttpServletRequest request) {

		ProductQueryConstraint[] productConstraints = null;
		String[] searchProducts = null;
		List list = new ArrayList();
				
		//Check if selected any products (if product search is selected)
		if ((searchProducts = request.getParameterValues("products")) != null) {
					
			//Creates list of selected Products to be passed into a ProductQueryConstraint object
			for (int i=0; i<searchProducts.length; i++) {

				String[] versions = null;
				// versions stays null unless this product's radio was sent with a value other than
				// "_any".
				String radioSelection = request.getParameter(searchProducts[i] + "_radio");
							
				//Check if selected specific versions (if specific version is selected)
				if (radioSelection != null && !radioSelection.equals("_any")) {			
					versions = request.getParameterValues(searchProducts[i] + "_versions_checkbox");
				}

				//Adds ProductEncoding and versions to the constraint list
				ProductEncoding prodEnc = productRegistry.getProductEncoding(searchProducts[i]);
				// Products missing from the registry are reported and left out, so the array can
				// be shorter than the selection, or empty. It is null only when no products were
				// sent.
				if (prodEnc != null)
					list.add(new ProductQueryConstraint(prodEnc, versions));
				else
					ApplicationManager.getDefault().reportError("Missing product \"" + searchProducts[i] + "\" from registry");
			}
						
			//Convert list to array
			productConstraints = new ProductQueryConstraint[list.size()];
			list.toArray(productConstraints);
				
			return productConstraints;
		}
		
		return productConstraints;
	}
	
	
	/**
	 * Builds list of selected search locations and constructs categories based on selection
	 * This method is REALLY Strongly Tied to the HTML layout we're currently using...
	 * 
	 * @return the search criteria, or null if no search location was selected
	 */
	private SearchServiceCriteria[] getSearchLocations (HttpServletRequest request) {
				
		String[] searchLocations = null;
		SearchServiceCriteria[] criteria = null;
				
		if ((searchLocations = request.getParameterValues("searchLocations")) != null) {
			 
			// There is one criteria per selected location, in request order. A specific radio adds
			// the categories from "<location>_specific_checkbox", if any are ticked.
			criteria = new SearchServiceCriteria[searchLocations.length];
			
			//Loops through list of selected search locations
			for (int i = 0; i < searchLocations.length; i++)
			{
				String value = searchLocations[i];
				ServiceConfiguration serviceConfiguration = MultiSearchContext.getDefault().getServiceConfiguration(value);
				String radio = request.getParameter(value + "_radio");
				
				//if it is not DEFAULT radio is specific
				if (radio!=null && !radio.equals("_any") && request.getParameterValues(value + "_specific_checkbox") != null) {
					
					String[] categoryIds = request.getParameterValues(value + "_specific_checkbox");
					CategoryEncoding[] catEnc = buildCategoryEncodings(serviceConfiguration, categoryIds);
					criteria[i] = new SearchServiceCriteria(value, catEnc);
				} 
				
				//if it is DEFAULT or Service Search with no category selection
				else {
					criteria[i] = new SearchServiceCriteria(value);
				}
			}
		}
		
		return criteria;
	}
	
	
	/**
	 * Gets context within a synchronized statement, as context will be modified
	 * 			  for the first request and reused thereafter. 
	 * @param servletContext
	 * @param request
	 */
	private static synchronized void initializeRuntimeState(ServletContext servletContext, HttpServletRequest request) {
		
		// The "host:port" value is taken from whichever request arrives first. Later requests
		// under another host name keep this value.
		accessibleAddress = request.getServerName() + ":" + Integer.toString(request.getServerPort());
		MultiSearchStartup.notifyFirstRequest(request);
		
		//Adjust Application Scope variables
		escAppMgr = (ApplicationManager)servletContext.getAttribute("esc.application_manager");
		// productRegistry is assigned last, so if this step throws, it stays null and the next
		// request retries the whole initialization.
		productRegistry = new ProductRegistry(escAppMgr.getProductRegistry());
	}
}
