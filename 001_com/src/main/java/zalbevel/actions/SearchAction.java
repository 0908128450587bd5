package zalbevel.actions;

import com.ibm.esupport.client.search.CategoryEncoding;
import com.ibm.esupport.client.search.MultiSearchContext;
import com.ibm.esupport.client.search.ProductQueryConstraint;
import com.ibm.esupport.client.search.QuerySpec;
import com.ibm.esupport.client.search.SearchAgent;
import com.ibm.esupport.client.search.SearchServiceCriteria;

import zalbevel.ui.BigCookie;
import zalbevel.ui.SearchConstants;

import java.io.File;
import java.util.StringTokenizer;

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
 * Struts action behind the search form. Save writes the current selections to a cookie, Load
 * copies them from that cookie into the session, and anything else runs a search. Every path that
 * gets past validation ends at the "buildTree" forward. A selection is a session attribute holding
 * Boolean true, and the code only ever tests for its presence (getAttribute != null), never for
 * its value.
 */
public class SearchAction extends Action {

	String query = null;
	
    /**
     * This is the action called from the Struts framework.
     * @param mapping The ActionMapping used to select this instance.
     * @param form The ActionForm for this request.
     * @param request The HTTP Request we are processing.
     * @param response The HTTP Response we are processing.
     * @exception Exception
     * @return the forward to continue with
     */
  
    public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
        throws Exception {
        				
        ActionErrors errors      = new ActionErrors();
        ActionForward forward    = new ActionForward(); // return value
        
        // getSession() creates a session when none exists, so the selection attributes always have
        // somewhere to live.
        HttpSession session = request.getSession();        

        // A session left idle for 30 minutes expires, and its selection booleans and last search
        // agent go with it.
        session.setMaxInactiveInterval(30 * 60);

        // if user clicks the Save Selections button, 
        if (request.getParameter("saveButton") != null) {
        	
//         	set selections in cookie, and return to the "Build Tree" forward
          	  String returnMsg = setSelectionsInCookie(request,response);
          	  
          	  // This copies the same request parameters the cookie was built from into the
          	  // session, so the tree page redraws exactly what was just saved.
          	  setUserSelections(session,request);
          	  
              // The save message is stored under the button's own name, so the page can tell which
              // action produced it.
              session.setAttribute("saveButton",returnMsg);
              
              forward = mapping.findForward("buildTree");
              return forward;        	
        }
        
        // if user clicks the Load Selections button,
         else if (request.getParameter("loadButton") != null){
        	
         //	 clear any existing session-held booleans
         	  clearSessionOfSelections(session);
         	  //put all cookie-held selections into session booleans 
         	  String returnMsg = getSelectionsFromCookie(session,request);
         	  
         	  // Loading only ever sets booleans to true and never removes any, so the clear done
         	  // just before it is what drops selections the cookie does not name.
         	  session.setAttribute("loadButton",returnMsg);
         	  
         	  // and return to the "Build Tree" forward
         	 forward = mapping.findForward("buildTree");
             return forward;
         }
         
          else {
        	  
			// The previous agent is dropped first, so a search that fails validation or throws
			// leaves no result from an earlier search in the session.
			if (session.getAttribute("searchAgent") != null)
		     	session.removeAttribute("searchAgent");

				//	the actual agent will be placed in the session later on, if a QuerySpec is created properly
			SearchAgent searchAgent = null;								
			// Any exception from here to the dispatch is caught below and turned into a single
			// ActionError. The agent is then never stored.
			try {
		    
			/* 
			 * 	set session booleans according to the user's search selections
			 */
		    
				setUserSelections(session,request);
		
				//	check for existence of actual query
				String query = request.getParameter("query");
											
				// The query is stored before it is checked so the search box can be refilled. An
				// empty query is removed again below, and a null one stores nothing, because
				// setAttribute with null acts as a remove.
				session.setAttribute("query", query);
				if ((query == null) || (query.equals(""))) {
					String errormsg = "Please input a search term into the search box.";
					
					session.removeAttribute("query");
					session.setAttribute("errormsg", errormsg);
					
					forward = mapping.findForward("buildTree");
					return forward;
				}
				
				//	check for existing search locations 
				if ((request.getParameter("searchLocations")) == null) {
					// Every later step reads searchLocations without a null check. It relies on
					// this early return.
					String errormsg = "Please select at least one search location.";

					session.setAttribute("errormsg", errormsg);

					forward = mapping.findForward("buildTree");
					return forward;
				}

				//	-------------------------ALL BELOW DEALS W/ dBlue-----------------------------

				
				
				//	check if there are products only if dBlue search location is checked
				if ((session.getAttribute("isDBlueSelected") != null)) {
					/*
					 * if there are no products selected, don't even allow search
					 */
					if ((request.getParameter("products") == null)) {
						// isDBlueSelected was set a few lines up from this same request by
						// setUserSelections, so these checks follow the current form and not an
						// older session.
						String errormsg = "Selecting \"IBM Software Support Documents\" requires<br>selecting at least one product on the right column.";

						session.setAttribute("errormsg", errormsg);

						forward = mapping.findForward("buildTree");
						return forward;
					}
				
					// check if WSSD products are either any versions or specific versions and a version is checked
					if ((session.getAttribute("isWSSDSelected") != null)) {
						String wssd_radio = request.getParameter("wssd_radio");
						// If the radio parameter is missing, equals throws NullPointerException,
						// and the catch below reports it as an ActionError. The same holds for
						// each radio read in this block.
						if (wssd_radio.equals("wssd_specific")) {
							if (request.getParameter("wssd_versions") == null) {
								String errormsg = "You selected \"WebSphere Studio Site Developer - specific versions\", <br>but did not select any version checkboxes underneath it.";

								session.setAttribute("errormsg", errormsg);

								forward = mapping.findForward("buildTree");
								return forward;
							}
						}
					}
	
					// check if WSAD products are either any versions or specific versions and a version is checked
					if ((session.getAttribute("isWSADSelected") != null)) {
						String wsad_radio = request.getParameter("wsad_radio");
						if (wsad_radio.equals("wsad_specific")) {
							if (request.getParameter("wsad_versions") == null) {
								String errormsg = "You selected \"WebSphere Studio Application Developer - specific versions\", <br>but did not select any version checkboxes underneath it.";
	
								session.setAttribute("errormsg", errormsg);
	
								forward = mapping.findForward("buildTree");
								return forward;
							}
						}
					}
	
					// check if WAS products are either any versions or specific versions and a version is checked
					if ((session.getAttribute("isWASSelected") != null)) {
						String was_radio = request.getParameter("was_radio");
						if (was_radio.equals("was_specific")) {
							if (request.getParameter("was_versions") == null) {
								String errormsg = "You selected \"WebSphere Application Server - specific versions\", <br>but did not select any version checkboxes underneath it.";
	
								session.setAttribute("errormsg", errormsg);
	
								forward = mapping.findForward("buildTree");
								return forward;
							}
						}
					}
	
					// check if DB2 products are either any versions or specific versions and a version is checked
					if ((session.getAttribute("isDB2Selected") != null)) {
						String db2_radio = request.getParameter("db2_radio");
						if (db2_radio.equals("db2_specific")) {
							if (request.getParameter("db2_versions") == null) {
								String errormsg = "You selected \"DB2 - specific versions\", <br>but did not select any version checkboxes underneath it.";
	
								session.setAttribute("errormsg", errormsg);
	
								forward = mapping.findForward("buildTree");
								return forward;
							}
						}
					}
	
					//	check if IBM Software Support Documents are any or specific documents and a document is checked
					String dblue_radio = request.getParameter("dBlue_radio");
					// dBlue_radio is read whenever dBlue is selected, whether or not any product
					// is.
					if (dblue_radio.equals("supportDocs_specific")) {
						if ((request.getParameter("supportDocs_specific_checkbox")) == null) {
							String errormsg = "You selected \"specific documents\", <br>but did not select any document category checkboxes underneath it.";

							session.setAttribute("errormsg", errormsg);

							forward = mapping.findForward("buildTree");
							return forward;
						}
					}
				}
				
				//	check if Newsgroups and forums are any or specific forums and a forum is checked if selected 
				if ((session.getAttribute("isForumsSelected") != null)) {
					String forums_radio = request.getParameter("forums_radio");
					// isForumsSelected is set only when "forums" is among the submitted locations.
					// So when the loop below builds the forums criteria with specific forums, this
					// check has already made sure the checkbox array is non-null.
					if (forums_radio.equals("forums_specific")) {
						if ((request.getParameter("forums_specific_checkbox")) == null) {
							String errormsg = "You selected \"specific newsgroups and forums\", <br>but did not select any product category checkboxes underneath it.";

							session.setAttribute("errormsg", errormsg);

							forward = mapping.findForward("buildTree");
							return forward;
						}
					}
				}

				//	check if developerWorks is any or specific areas and an area is checked if selected
				if ((session.getAttribute("isDWSelected") != null)) {
					String dw_radio = request.getParameter("developerWorks_radio");
					// The same guarantee applies to the developerWorks criteria built in the loop
					// below.
					if (dw_radio.equals("dw_specific")) {
						if ((request.getParameter("dw_specific_checkbox")) == null) {
							String errormsg = "You selected \"specific product areas\", <br>but did not select any product area checkboxes underneath it.";

							session.setAttribute("errormsg", errormsg);

							forward = mapping.findForward("buildTree");
							return forward;
						}
					}
				}

				// *************** QUERYSPEC AND SEARCHAGENT -> SESSION *********************
				
				/*
				 * 		get search selections from checkbox/radiobutton/etc. and construct a valid
				 * QuerySpec, dispatch it with the agent, and place the agent in the session
				 */

				//	get selected search locations
				String[] searchLocations = null;
				// The early return above means this is never null here, so searchLocations is
				// always assigned before the loop that sizes searchServ.
				if ((request.getParameterValues("searchLocations")) != null)
					searchLocations = request.getParameterValues("searchLocations");

				//	make a String array of the selected products
				String[] searchProducts = null;
				
				// null String array for whenever a product has "any" versions selected
				String[] nullArray = null;
				
				// this request's product constraints; they stay null when no product is submitted
				ProductQueryConstraint[] products = null;
				
				//	if there are selected products, then use those products' checkbox 
				//	selections, according to the radio buttons' selections, to construct 
				//	a valid set of product constraints
				if ((request.getParameterValues("products")) != null) {
					// The constraints array has one slot per submitted product. A value matching
					// none of the four branches below leaves its slot null.
					searchProducts = request.getParameterValues("products");
				
					//	instantiate products to a new product constraints array
					products = new ProductQueryConstraint[searchProducts.length];

					/*
					 * 	for each product selected, first obtain the relevant radio button selection
					 * (WSSD -> wssd_radio, for example). If the radio button selection was
					 * "any" versions, then supply a new ProductQueryConstraint with a null
					 * String array as the second argument. Else, supply the checked versions.
					 */
					for (int i = 0; i < searchProducts.length; i++) {
						// *************** WSAD
						if (searchProducts[i].equals("SSBRLP+SS2MD7")) {
							// The product values are compared as whole strings. "SSBRLP+SS2MD7" is
							// therefore handled only here and never also matches the "SS2MD7"
							// branch.
							String radioSelection = request.getParameter("wsad_radio");
							if (radioSelection.equals("wsad_any")) {
								// A null version array is what marks a product as "any version" in
								// its constraint.
								products[i] = new ProductQueryConstraint(SearchConstants.getProductEncoding(searchProducts[i]), nullArray);
							} else {
								// The checked version values are passed as submitted. The form
								// values become the version list of the constraint.
								products[i] = new ProductQueryConstraint(SearchConstants.getProductEncoding(searchProducts[i]), request.getParameterValues("wsad_versions"));	
							}
						}
						// *************** WAS
						else if (searchProducts[i].equals("SSEQTP")) {
							String radioSelection = request.getParameter("was_radio");
							if (radioSelection.equals("was_any")) {
								products[i] = new ProductQueryConstraint(SearchConstants.getProductEncoding(searchProducts[i]), nullArray);
							} else {
								products[i] = new ProductQueryConstraint(SearchConstants.getProductEncoding(searchProducts[i]), request.getParameterValues("was_versions"));
							}
						}
						// *************** DB2
						else if (searchProducts[i].equals("SSEPGG")) {
							String radioSelection = request.getParameter("db2_radio");
							if (radioSelection.equals("db2_any")) {
								products[i] = new ProductQueryConstraint(SearchConstants.getProductEncoding(searchProducts[i]), nullArray);
							} else {
								products[i] = new ProductQueryConstraint(SearchConstants.getProductEncoding(searchProducts[i]), request.getParameterValues("db2_versions"));
							}
						}
						// *************** WSSD
						else if (searchProducts[i].equals("SS2MD7")) {
							String radioSelection = request.getParameter("wssd_radio");
							if (radioSelection.equals("wssd_any")) {
								products[i] = new ProductQueryConstraint(SearchConstants.getProductEncoding(searchProducts[i]), nullArray);
							} else {
								products[i] = new ProductQueryConstraint(SearchConstants.getProductEncoding(searchProducts[i]), request.getParameterValues("wssd_versions"));
							}
						}
					}
				}

				/*
				 * 	at this point, the QuerySpec (qspec) argument will be constructed. The search locations
				 * are sorted, and checkbox selections are processed, producing new CategoryEncodings 
				 * that will pertain to only those search locations that have been selected
				 */

				SearchServiceCriteria[] searchServ = new SearchServiceCriteria[searchLocations.length];
				// Slots line up with searchLocations. A location name matching no branch below
				// leaves its slot null.
				for (int i = 0; i < searchLocations.length; i++) {
					//	IBM Software Support Documents
					if (searchLocations[i].equals("dBlue")) {
						String radio = request.getParameter("dBlue_radio");
						if (radio.equals("supportDocs_any")) {
							// Choosing "any" builds criteria from the location name alone, with no
							// category filter.
							searchServ[i] = new SearchServiceCriteria(searchLocations[i]);
						} else {
							String[] supportDocs_checkbox = request.getParameterValues("supportDocs_specific_checkbox");
							// The checkbox values are turned into category encodings. The
							// validation above returned early if "specific" was chosen with no
							// boxes checked.
							CategoryEncoding[] catEnc = SearchConstants.getCategoryEncodingArray(supportDocs_checkbox);
							searchServ[i] = new SearchServiceCriteria(searchLocations[i],catEnc);
						}
					}
					//	Newsgroups and forums
					else if (searchLocations[i].equals("forums")) {
						String radio = request.getParameter("forums_radio");
						if (radio.equals("forums_any")) {
							searchServ[i] = new SearchServiceCriteria(searchLocations[i]);
						} else {
							String[] forums_checkbox = request.getParameterValues("forums_specific_checkbox");
							CategoryEncoding[] catEnc = SearchConstants.getCategoryEncodingArray(forums_checkbox);
							searchServ[i] = new SearchServiceCriteria(searchLocations[i],catEnc);
						}
					}
					//	developerWorks
					else if (searchLocations[i].equals("dw")) {
						String radio = request.getParameter("developerWorks_radio");
						if (radio.equals("dw_any")) {
							searchServ[i] = new SearchServiceCriteria(searchLocations[i]);
						} else {
							String[] dw_checkbox = request.getParameterValues("dw_specific_checkbox");
							CategoryEncoding[] catEnc = SearchConstants.getCategoryEncodingArray(dw_checkbox);
							searchServ[i] = new SearchServiceCriteria(searchLocations[i],catEnc);
						}
					// 	Help Content
					} else if (searchLocations[i].equals("help")) {
						// Help and Google have no sub-categories, so they never carry category
						// encodings.
						searchServ[i] = new SearchServiceCriteria(searchLocations[i]);
					}
					//	Google Search
					else if (searchLocations[i].equals("google")) {
						searchServ[i] = new SearchServiceCriteria(searchLocations[i]);
					}
				}

				// products is null here when no "products" parameter was submitted.
				QuerySpec qspec = new QuerySpec(query, products, searchServ);			

					File configDir = new File("conf");
					// The conf directory of the deployed web application is resolved to a
					// filesystem path for the search context.
					String path = this.getServlet().getServletContext().getRealPath("conf");	
					
					// The default context is initialized before any parameter is set on it below.
					MultiSearchContext.initializeDefault(path);
				
					// The help service is addressed by the port this request arrived on.
					int portNumber = request.getServerPort();

					/*
					 * pass the server's port number on as the help service address
					 */
					
					MultiSearchContext.getDefault().setParameter("eclipsehelp.serviceAddress", Integer.toString(portNumber));

					//	create the SearchAgent and dispatch the qspec
					searchAgent = new SearchAgent();
					// The agent is stored only after dispatch returns normally. If dispatch
					// throws, the session keeps no agent because it was removed earlier.
					searchAgent.dispatch(qspec);
				
					session.setAttribute("searchAgent", searchAgent);				
				}
				 catch (Exception e) {
					// The trace goes to standard error. The user sees only the generic ActionError
					// added next.
					e.printStackTrace();
					errors.add("name", new ActionError(
							"id"));
				}
			/*
			 * 	forward to "buildTree", with the errors, if any, saved in the request
			 */
			if (!errors.isEmpty()) {
				saveErrors(request, errors);			
			}
			forward = mapping.findForward("buildTree");
						
        }   
        return(forward);
    }
    
    
    /*
     *  puts cookie-held selections into session booleans, using 
     * 	setAttribute(), and returns loading message
     */	
    
    public String getSelectionsFromCookie(HttpSession session, HttpServletRequest request){
        // This becomes true as soon as a cookie with the right name is found, even if its value
        // holds no recognized selection names.
        boolean doesCookieExist = false;
    
        // check if cookies exist
        if (request.getCookies() != null)
        {
    		//  get cookies
    		Cookie[] cookies = request.getCookies();
    		
        	// iterate through cookies
        	    for (int i = 0; i < cookies.length; i++)
            	{
        	    	// Every cookie with this name is processed, so duplicates add their names
        	    	// together.
        	    	Cookie cookie = cookies[i];
        	    	// check if the right cookie exists
            	    if (cookie.getName().equals("IBMSupportAdvisorUI"))
            	    {
            	    	doesCookieExist = true;
            		// each '&'-separated token that names a selection boolean is set in the session
            	       StringTokenizer tokenizer = new StringTokenizer(cookies[i].getValue(),"&",false);
            	       // StringTokenizer skips empty tokens, so the leading '&' does no harm. For
            	       // example, "&isDBlueSelected&isWASSelected" gives two tokens,
            	       // isDBlueSelected and isWASSelected.
            	       while (tokenizer.hasMoreTokens()) {
            	    	   String name = tokenizer.nextToken();
            	    	   // Only names on the fixed list become session attributes. Any other
            	    	   // token in the cookie value is ignored, so the cookie can never set
            	    	   // attributes such as "query" or "searchAgent".
            	    	   if (isSelectionName(name))
            	    		   session.setAttribute(name, new Boolean(true));
            	       }
            	     }
            	 }	
         }

        // The message only reports whether the cookie was present, not how many selections were
        // restored.
        if (doesCookieExist) {
        	return "Your saved selections have been loaded.";
        } else {
        	return "There are no saved selections to load.";
        }
    }

    /*
     * returns true if the name is one of the selection booleans kept in the session
     */
    private static boolean isSelectionName(String name) {
    	// This list must stay the same as the names removed in clearSessionOfSelections. A name
    	// accepted here but not cleared there would survive every later load.
    	String[] names = {
    		"isDBlueSelected", "isSpecificDocumentsSelected", "isKnownDefectsSelected",
    		"isBooksArticlesSelected", "isTechNotesSelected", "isDownloadsSelected",
    		"isForumsSelected", "isSpecificForumsSelected", "isWebSphereForumsSelected",
    		"isRationalForumsSelected", "isDB2ForumsSelected",
    		"isDWSelected", "isSpecificDWSelected", "isWebSphereDWSelected",
    		"isRationalDWSelected", "isDB2DWSelected",
    		"isHelpSelected", "isGoogleSelected",
    		"isWSADSelected", "isWSADVersionsSelected", "isWSADVersion5_1_0Selected",
    		"isWSADVersion5_1_1Selected", "isWSADVersion5_1_2Selected",
    		"isWASSelected", "isWASVersionsSelected", "isWASVersion4_0Selected",
    		"isWASVersion5_0Selected", "isWASVersion5_1Selected",
    		"isDB2Selected", "isDB2VersionsSelected", "isDB2Version7Selected",
    		"isDB2Version8Selected",
    		"isWSSDSelected", "isWSSDVersionsSelected", "isWSSDVersion5_1_0Selected",
    		"isWSSDVersion5_1_1Selected", "isWSSDVersion5_1_2Selected"
    	};
    	// A linear scan over the fixed 37 names, compared with case-sensitive equals.
    	for (int i = 0; i < names.length; i++) {
    		if (names[i].equals(name))
    			return true;
    	}
    	return false;
    }
    
    /*
     * builds a cookie from the user's current selections, adds it to the response,
     * and returns a saving message
     */
     public String setSelectionsInCookie(HttpServletRequest request,HttpServletResponse response){
    	
//     	if cookies exist, expire them first before adding one that matches the actual user selections
    	 if (request.getCookies() != null)
         {
     		//  get cookies
     		Cookie[] cookies = request.getCookies();
     		
         	// iterate through cookies
         	    for (int i = 0; i < cookies.length; i++)
             	{
         	    	Cookie cookie = cookies[i];
         	    	// check if the right cookie exists
             	    if (cookie.getName().equals("IBMSupportAdvisorUI"))
             	    	cookie.setMaxAge(0);
         	  }	
          }
    	    	
    	// Collects one "&name" token per selection. For example, dBlue with WAS set to specific
    	// version 5.0 gives
    	// "&isDBlueSelected&isWASSelected&isWASVersionsSelected&isWASVersion5_0Selected".
    	StringBuffer cookieBuf = new StringBuffer();

    	if (cookieBuf.length() == 0) {

    		// With no locations submitted, nothing is appended, so no cookie is written and the
    		// "nothing to save" message is returned.
    		if (request.getParameterValues("searchLocations")!= null) {
//    		make a String array of the selected locations
   			String[] searchLocations = request.getParameterValues("searchLocations");
   			
   			for (int i=0; i<searchLocations.length; i++){
   				// The tokens are the same attribute names setUserSelections puts in the session.
   				// Products and their versions are recorded only under the dBlue location.
   				if (searchLocations[i].equals("dBlue")) {
   					// put in the boolean attribute that shows the user's selection
   	    		 			cookieBuf.append("&isDBlueSelected");
   	    		 			
//   	    		 			make a String array of the selected products
   	    		 			if (request.getParameterValues("products")!= null) {
   				   			String[] products = request.getParameterValues("products");
   				   			
   				   			for (int k=0; k<products.length; k++){
   				   				// The radio for a product is read only when that product is
   				   				// submitted. If the radio parameter is missing, equals throws, and
   				   				// nothing in this method catches it.
   				   				if (products[k].equals("SSBRLP+SS2MD7")) {
   				   					cookieBuf.append("&isWSADSelected");
//     				   			true if specific
   				   					String wsadVersionsRadio = request.getParameter("wsad_radio");
   				   					if (wsadVersionsRadio.equals("wsad_specific")){
   				   						cookieBuf.append("&isWSADVersionsSelected");
   				   						if (request.getParameterValues("wsad_versions")!= null) {
   				   							String[] wsadVersions = request.getParameterValues("wsad_versions");
   				   							for (int l=0; l<wsadVersions.length; l++){
   				   								if (wsadVersions[l].equals("5.1")){
   				   	   								cookieBuf.append("&isWSADVersion5_1_0Selected");
   				   								} else if (wsadVersions[l].equals("5.1.1")){
   				   	   								cookieBuf.append("&isWSADVersion5_1_1Selected");
   				   								} else if (wsadVersions[l].equals("5.1.2")){
   				   	   								cookieBuf.append("&isWSADVersion5_1_2Selected");
   				   								}
   				   							}
   				   						}
   				   					}
   				   				}
   				   				else if (products[k].equals("SSEQTP")) {
   				   					cookieBuf.append("&isWASSelected");
//     				   			true if specific
   				   					String wasVersionsRadio = request.getParameter("was_radio");
   				   					if (wasVersionsRadio.equals("was_specific")){
   				   						cookieBuf.append("&isWASVersionsSelected");
   				   						if (request.getParameterValues("was_versions")!= null) {
   				   							String[] wasVersions = request.getParameterValues("was_versions");
   				   							for (int l=0; l<wasVersions.length; l++){
   				   								// WAS version values are the full option strings
   				   								// from the form and must match exactly.
   				   								if (wasVersions[l].equals("4.0* OR 4.1 OR Version Independent")){
   				   	   								cookieBuf.append("&isWASVersion4_0Selected");
   				   								} 
   				   								else if (wasVersions[l].equals("5.0* OR 5.x OR Version Independent")){
   				   	   								cookieBuf.append("&isWASVersion5_0Selected");
   				   								} 
   				   								else if (wasVersions[l].equals("5.1* OR 5.x OR Version Independent")){
   				   	   								cookieBuf.append("&isWASVersion5_1Selected");
   				   								}
   				   							}
   				   						}
   				   					}
   				   				}
   				   				else if (products[k].equals("SSEPGG")) {
   				   					cookieBuf.append("&isDB2Selected");
//     				   			true if specific
   				   					String db2VersionsRadio = request.getParameter("db2_radio");
   				   					if (db2VersionsRadio.equals("db2_specific")){
   				   						cookieBuf.append("&isDB2VersionsSelected");
   				   						if (request.getParameterValues("db2_versions")!= null) {
   				   							String[] db2Versions = request.getParameterValues("db2_versions");
   				   							for (int l=0; l<db2Versions.length; l++){
   				   								if (db2Versions[l].equals("7")){
   				   	   								cookieBuf.append("&isDB2Version7Selected");
   				   								} 
   				   								else if (db2Versions[l].equals("8")){
   				   	   								cookieBuf.append("&isDB2Version8Selected");
   				   								} 
   				   							}
   				   						}
   				   					}
   				   				}
   				   				else if (products[k].equals("SS2MD7")) {
   				   					cookieBuf.append("&isWSSDSelected");
//     				   			true if specific
   				   					String wssdVersionsRadio = request.getParameter("wssd_radio");
   				   					if (wssdVersionsRadio.equals("wssd_specific")){
   				   						cookieBuf.append("&isWSSDVersionsSelected");
   				   						if (request.getParameterValues("wssd_versions")!= null) {
   				   							String[] wssdVersions = request.getParameterValues("wssd_versions");
   				   							for (int l=0; l<wssdVersions.length; l++){
   				   								if (wssdVersions[l].equals("5.1")){
   				   	   								cookieBuf.append("&isWSSDVersion5_1_0Selected");
   				   								}
   				   								else if (wssdVersions[l].equals("5.1.1")){
   				   	   								cookieBuf.append("&isWSSDVersion5_1_1Selected");
   				   								}
   				   								else if (wssdVersions[l].equals("5.1.2")){
   				   	   								cookieBuf.append("&isWSSDVersion5_1_2Selected");
   				   								}
   				   							}
   				   						}
   				   					}
   				   				}
   				   			}
   				   		}
   	    		 			
   	    		 			// dBlue_radio must be present whenever dBlue is a submitted location,
   	    		 			// or equals throws NullPointerException.
   	    		 			String dBlueRadio = request.getParameter("dBlue_radio");
   	    		 			//	true if specific
   	    		 			if (dBlueRadio.equals("supportDocs_specific")) {
   	    		 				cookieBuf.append("&isSpecificDocumentsSelected");
   	    		 				if (request.getParameterValues("supportDocs_specific_checkbox")!= null) {
   	    		 					String[] categories = request.getParameterValues("supportDocs_specific_checkbox");
   	    		 					for (int m=0; m<categories.length; m++){
   	    		 						// Category values are compared as whole strings, so a
   	    		 						// checkbox value must match one of these four exactly to
   	    		 						// be recorded.
   	    		 						if (categories[m].equals("D100")){
   	    		 							cookieBuf.append("&isKnownDefectsSelected");	
   	    		 						}
   	    		 						else if (categories[m].equals("D300+DA100+DA400+DA700+DB100")){
   	    		 							cookieBuf.append("&isBooksArticlesSelected");	
   	    		 						}
   	    		 						else if (categories[m].equals("D600+D700+D800+D900+DB300+DB400+DA800+DA900")){
   	    		 							cookieBuf.append("&isTechNotesSelected");	
   	    		 						}
   	    		 						else if (categories[m].equals("D400")){
   	    		 							cookieBuf.append("&isDownloadsSelected");	
   	    		 						}
   	    		 					}
   	    		 				}
   	    		 			} 
   				}
   				else if (searchLocations[i].equals("forums")) {
   					cookieBuf.append("&isForumsSelected");
   	    		 			String forumsRadio = request.getParameter("forums_radio");
   	    		 			if (forumsRadio.equals("forums_specific")) {
   	    		 				cookieBuf.append("&isSpecificForumsSelected");
   	    		 				if (request.getParameterValues("forums_specific_checkbox")!= null) {
   	    		 					String[] categories = request.getParameterValues("forums_specific_checkbox");
   	    		 					for (int m=0; m<categories.length; m++){
   	    		 						// Forums and developerWorks use the same checkbox values.
   	    		 						// Only the parameter name tells them apart.
   	    		 						if (categories[m].equals("WSDD")){
   	    		 							cookieBuf.append("&isWebSphereForumsSelected");	
   	    		 						}
   	    		 						else if (categories[m].equals("RDD")){
   	    		 							cookieBuf.append("&isRationalForumsSelected");	
   	    		 						}
   	    		 						else if (categories[m].equals("DB2")){
   	    		 							cookieBuf.append("&isDB2ForumsSelected");	
   	    		 						}
   	    		 					}
   	    		 				}
   	    		 			} 
   	    		 			
   				}
   				else if (searchLocations[i].equals("dw")) {
   					cookieBuf.append("&isDWSelected");
   	    		 			// put boolean attribute that shows user's selection
   	    		 			String dwRadio = request.getParameter("developerWorks_radio");
   	    		 			if (dwRadio.equals("dw_specific")) {
   	    		 				cookieBuf.append("&isSpecificDWSelected");
   	   	    		 			if (request.getParameterValues("dw_specific_checkbox")!= null) {
       	    		 					String[] categories = request.getParameterValues("dw_specific_checkbox");
       	    		 					for (int m=0; m<categories.length; m++){
       	    		 						if (categories[m].equals("WSDD")){
       	    		 							cookieBuf.append("&isWebSphereDWSelected");	
       	    		 						}
       	    		 						else if (categories[m].equals("RDD")){
       	    		 							cookieBuf.append("&isRationalDWSelected");	
       	    		 						}
       	    		 						else if (categories[m].equals("DB2")){
       	    		 							cookieBuf.append("&isDB2DWSelected");	
       	    		 						}
       	    		 					}
   	   	    		 			} 
   	    		 			} 
   				} 
   				else if (searchLocations[i].equals("help")) {
   	 		 		cookieBuf.append("&isHelpSelected");
   	 				// put boolean attribute that shows user's selection
   	 				// no associated version/area cookies
   				}
   	 			else if (searchLocations[i].equals("google")) {
   					cookieBuf.append("&isGoogleSelected");
//   					 put boolean attribute that shows user's selection
//   					 no associated version/area cookies
   				}
    		}
    	  }
    	}
    	// The buffer is empty only when no recognized location was submitted.
    	if (cookieBuf.length() != 0) {
    		// create the cookie if there are any selections, and add it to the response
            response.addCookie(new BigCookie("IBMSupportAdvisorUI", cookieBuf.toString())); 
            return "Your selections have been saved.";
    	} else {
    		// return a 'no cookie created' message
    		return "There are no selections to save.";
    	}	
    }

    /**
     * Must remove every attribute that setUserSelections or a loaded cookie can set. A name left
     * out here keeps a true value from an earlier request.
     */
    public void clearSessionOfSelections(HttpSession session) {
//    	erase selections for ALL fields, if they even exist; otherwise, setAttribute leaves
//    	past search history traces in session attributes
    	
//    	booleans that deal with specific/any, and specific checkboxes checked
		if (session.getAttribute("isDBlueSelected") != null) {
			session.removeAttribute("isDBlueSelected");
		}
		if (session.getAttribute("isSpecificDocumentsSelected") != null) {
			session.removeAttribute("isSpecificDocumentsSelected");
		}
		if (session.getAttribute("isKnownDefectsSelected") != null) {
			session.removeAttribute("isKnownDefectsSelected");
		}
		if (session.getAttribute("isBooksArticlesSelected") != null) {
			session.removeAttribute("isBooksArticlesSelected");
		}
		if (session.getAttribute("isTechNotesSelected") != null) {
			session.removeAttribute("isTechNotesSelected");
		}
		if (session.getAttribute("isDownloadsSelected") != null) {
			session.removeAttribute("isDownloadsSelected");
		}
		
		if (session.getAttribute("isForumsSelected") != null) {
			session.removeAttribute("isForumsSelected");
		}
		if (session.getAttribute("isSpecificForumsSelected") != null) {
			session.removeAttribute("isSpecificForumsSelected");
		}
		if (session.getAttribute("isWebSphereForumsSelected") != null) {
			session.removeAttribute("isWebSphereForumsSelected");
		}
		if (session.getAttribute("isRationalForumsSelected") != null) {
			session.removeAttribute("isRationalForumsSelected");
		}
		if (session.getAttribute("isDB2ForumsSelected") != null) {
			session.removeAttribute("isDB2ForumsSelected");
		}
		
		if (session.getAttribute("isDWSelected") != null) {
			session.removeAttribute("isDWSelected");
		}
		if (session.getAttribute("isSpecificDWSelected") != null) {
			session.removeAttribute("isSpecificDWSelected");
		}
		if (session.getAttribute("isWebSphereDWSelected") != null) {
			session.removeAttribute("isWebSphereDWSelected");
		}
		if (session.getAttribute("isRationalDWSelected") != null) {
			session.removeAttribute("isRationalDWSelected");
		}
		if (session.getAttribute("isDB2DWSelected") != null) {
			session.removeAttribute("isDB2DWSelected");
		}
		
		if (session.getAttribute("isHelpSelected") != null) {
			session.removeAttribute("isHelpSelected");
		}
		if (session.getAttribute("isGoogleSelected") != null) {
			session.removeAttribute("isGoogleSelected");
		}
		
		if (session.getAttribute("isWSADSelected") != null) {
			session.removeAttribute("isWSADSelected");
		}
		// booleans that hold whether products' version radio buttons are any/specific
		if (session.getAttribute("isWSADVersionsSelected") != null) {
			session.removeAttribute("isWSADVersionsSelected");
		}		
		// booleans that hold whether product version is selected
		if (session.getAttribute("isWSADVersion5_1_0Selected") != null) {
			session.removeAttribute("isWSADVersion5_1_0Selected");
		}
		if (session.getAttribute("isWSADVersion5_1_1Selected") != null) {
			session.removeAttribute("isWSADVersion5_1_1Selected");
		}
		if (session.getAttribute("isWSADVersion5_1_2Selected") != null) {
			session.removeAttribute("isWSADVersion5_1_2Selected");
		}
		
		if (session.getAttribute("isWASSelected") != null) {
			session.removeAttribute("isWASSelected");
		}
		if (session.getAttribute("isWASVersionsSelected") != null) {
			session.removeAttribute("isWASVersionsSelected");
		}
		if (session.getAttribute("isWASVersion4_0Selected") != null) {
			session.removeAttribute("isWASVersion4_0Selected");
		}
		if (session.getAttribute("isWASVersion5_0Selected") != null) {
			session.removeAttribute("isWASVersion5_0Selected");
		}
		if (session.getAttribute("isWASVersion5_1Selected") != null) {
			session.removeAttribute("isWASVersion5_1Selected");
		}
		
		if (session.getAttribute("isDB2Selected") != null) {
			session.removeAttribute("isDB2Selected");
		}
		if (session.getAttribute("isDB2VersionsSelected") != null) {
			session.removeAttribute("isDB2VersionsSelected");
		}
		if (session.getAttribute("isDB2Version7Selected") != null) {
			session.removeAttribute("isDB2Version7Selected");
		}
		if (session.getAttribute("isDB2Version8Selected") != null) {
			session.removeAttribute("isDB2Version8Selected");
		}
		
		if (session.getAttribute("isWSSDSelected") != null) {
			session.removeAttribute("isWSSDSelected");
		}
		if (session.getAttribute("isWSSDVersionsSelected") != null) {
			session.removeAttribute("isWSSDVersionsSelected");
		}
		if (session.getAttribute("isWSSDVersion5_1_0Selected") != null) {
			session.removeAttribute("isWSSDVersion5_1_0Selected");
		}
		if (session.getAttribute("isWSSDVersion5_1_1Selected") != null) {
			session.removeAttribute("isWSSDVersion5_1_1Selected");
		}
		if (session.getAttribute("isWSSDVersion5_1_2Selected") != null) {
			session.removeAttribute("isWSSDVersion5_1_2Selected");
		}
    }
    
    /**
     * Rebuilds the session booleans from this request's parameters alone. Only true flags are ever
     * set, so the clear comes first.
     */
    public void setUserSelections(HttpSession session, HttpServletRequest request) {
    	// Unchecked boxes send no parameter at all. Without this clear, their true flags from an
    	// earlier request would stay set.
    	clearSessionOfSelections(session);
    
		if (request.getParameterValues("searchLocations")!= null) {
//		make a String array of the selected locations
		String[] searchLocations = request.getParameterValues("searchLocations");
		
		for (int i=0; i<searchLocations.length; i++){
			// Product and version flags are set only inside the dBlue branch. Products submitted
			// without dBlue leave no flags, and the dBlue-only validation in execute depends on
			// this.
			if (searchLocations[i].equals("dBlue")) {
//    			put in the boolean attribute that shows the user's selection
	 			session.setAttribute("isDBlueSelected", new Boolean(true));
	 			
//	 			make a String array of the selected products
	 			if (request.getParameterValues("products")!= null) {
		   			String[] products = request.getParameterValues("products");
		   			
		   			for (int k=0; k<products.length; k++){
		   				// Whole-string equals keeps the WSAD value "SSBRLP+SS2MD7" from also
		   				// setting the WSSD flag for "SS2MD7".
		   				if (products[k].equals("SSBRLP+SS2MD7")) {
		   					session.setAttribute("isWSADSelected", new Boolean(true));
//			   			true if specific
		   					String wsadVersionsRadio = request.getParameter("wsad_radio");
		   					if (wsadVersionsRadio.equals("wsad_specific")){
		   						session.setAttribute("isWSADVersionsSelected", new Boolean(true));
		   						if (request.getParameterValues("wsad_versions")!= null) {
		   							String[] wsadVersions = request.getParameterValues("wsad_versions");
		   							for (int l=0; l<wsadVersions.length; l++){
		   								// The version value "5.1" maps to the flag named 5_1_0,
		   								// and "5.1.1" and "5.1.2" map to their own flags.
		   								if (wsadVersions[l].equals("5.1")){
		   	   								session.setAttribute("isWSADVersion5_1_0Selected", new Boolean(true));
		   								} else if (wsadVersions[l].equals("5.1.1")){
		   	   								session.setAttribute("isWSADVersion5_1_1Selected", new Boolean(true));
		   								} else if (wsadVersions[l].equals("5.1.2")){
		       	   							session.setAttribute("isWSADVersion5_1_2Selected", new Boolean(true));
		   	   							}
		   							}
		   						}
		   					}
		   				}
		   				else if (products[k].equals("SSEQTP")) {
		   					session.setAttribute("isWASSelected", new Boolean(true));
//			   			true if specific
		   					String wasVersionsRadio = request.getParameter("was_radio");
		   					if (wasVersionsRadio.equals("was_specific")){
		   						session.setAttribute("isWASVersionsSelected", new Boolean(true));
		   						if (request.getParameterValues("was_versions")!= null) {
		   							String[] wasVersions = request.getParameterValues("was_versions");
		   							for (int l=0; l<wasVersions.length; l++){
		   								if (wasVersions[l].equals("4.0* OR 4.1 OR Version Independent")){
		   	   								session.setAttribute("isWASVersion4_0Selected", new Boolean(true));
		   								} 
		   								else if (wasVersions[l].equals("5.0* OR 5.x OR Version Independent")){
		   	   								session.setAttribute("isWASVersion5_0Selected", new Boolean(true));
		   								} 
		   								else if (wasVersions[l].equals("5.1* OR 5.x OR Version Independent")){
		   	   								session.setAttribute("isWASVersion5_1Selected", new Boolean(true));
		   								}
		   							}
		   						}
		   					}
		   				}
		   				else if (products[k].equals("SSEPGG")) {
		   					session.setAttribute("isDB2Selected", new Boolean(true));
//			   			true if specific
		   					String db2VersionsRadio = request.getParameter("db2_radio");
		   					if (db2VersionsRadio.equals("db2_specific")){
		   						session.setAttribute("isDB2VersionsSelected", new Boolean(true));
		   						if (request.getParameterValues("db2_versions")!= null) {
		   							String[] db2Versions = request.getParameterValues("db2_versions");
		   							for (int l=0; l<db2Versions.length; l++){
		   								if (db2Versions[l].equals("7")){
		   	   								session.setAttribute("isDB2Version7Selected", new Boolean(true));
		   								} 
		   								else if (db2Versions[l].equals("8")){
		   	   								session.setAttribute("isDB2Version8Selected", new Boolean(true));
		   								} 
		   							}
		   						}
		   					}
		   				}
		   				else if (products[k].equals("SS2MD7")) {
		   					session.setAttribute("isWSSDSelected", new Boolean(true));
//			   			true if specific
		   					String wssdVersionsRadio = request.getParameter("wssd_radio");
		   					if (wssdVersionsRadio.equals("wssd_specific")){
		   						session.setAttribute("isWSSDVersionsSelected", new Boolean(true));
		   						if (request.getParameterValues("wssd_versions")!= null) {
		   							String[] wssdVersions = request.getParameterValues("wssd_versions");
		   							for (int l=0; l<wssdVersions.length; l++){
		   								if (wssdVersions[l].equals("5.1")){
		   	   								session.setAttribute("isWSSDVersion5_1_0Selected", new Boolean(true));
		   								}
		   								else if (wssdVersions[l].equals("5.1.1")){
		   	   								session.setAttribute("isWSSDVersion5_1_1Selected", new Boolean(true));
		   								}
		   								else if (wssdVersions[l].equals("5.1.2")){
		   	   								session.setAttribute("isWSSDVersion5_1_2Selected", new Boolean(true));
		   								}
		   							}
		   						}
		   					}
		   				}
		   			}
		   		}
	 			
	 			// The dBlue radio is read even when no products were submitted. A missing value
	 			// throws NullPointerException here.
	 			String dBlueRadio = request.getParameter("dBlue_radio");
	 			//	true if specific
	 			if (dBlueRadio.equals("supportDocs_specific")) {
	 				session.setAttribute("isSpecificDocumentsSelected", new Boolean(true));
	 				if (request.getParameterValues("supportDocs_specific_checkbox")!= null) {
	 					String[] categories = request.getParameterValues("supportDocs_specific_checkbox");
	 					for (int m=0; m<categories.length; m++){
	 						if (categories[m].equals("D100")){
	 							session.setAttribute("isKnownDefectsSelected", new Boolean(true));	
	 						}
	 						else if (categories[m].equals("D300+DA100+DA400+DA700+DB100")){
	 							session.setAttribute("isBooksArticlesSelected", new Boolean(true));	
	 						}
	 						else if (categories[m].equals("D600+D700+D800+D900+DB300+DB400+DA800+DA900")){
	 							session.setAttribute("isTechNotesSelected", new Boolean(true));	
	 						}
	 						else if (categories[m].equals("D400")){
	 							session.setAttribute("isDownloadsSelected", new Boolean(true));	
	 						}
	 					}
	 				}
	 			} 
			}
			else if (searchLocations[i].equals("forums")) {
	 			session.setAttribute("isForumsSelected", new Boolean(true));
	 			String forumsRadio = request.getParameter("forums_radio");
	 			// A missing forums_radio parameter throws NullPointerException here when "forums"
	 			// is a submitted location.
	 			if (forumsRadio.equals("forums_specific")) {
	 				session.setAttribute("isSpecificForumsSelected", new Boolean(true));
	 				if (request.getParameterValues("forums_specific_checkbox")!= null) {
	 					String[] categories = request.getParameterValues("forums_specific_checkbox");
	 					for (int m=0; m<categories.length; m++){
	 						if (categories[m].equals("WSDD")){
	 							session.setAttribute("isWebSphereForumsSelected", new Boolean(true));	
	 						}
	 						else if (categories[m].equals("RDD")){
	 							session.setAttribute("isRationalForumsSelected", new Boolean(true));	
	 						}
	 						else if (categories[m].equals("DB2")){
	 							session.setAttribute("isDB2ForumsSelected", new Boolean(true));	
	 						}
	 					}
	 				}
	 			} 
	 			
			}
			else if (searchLocations[i].equals("dw")) {
				session.setAttribute("isDWSelected", new Boolean(true));
	 			// put boolean attribute that shows user's selection
	 			String dwRadio = request.getParameter("developerWorks_radio");
	 			// The same applies to developerWorks_radio when "dw" is a submitted location.
	 			if (dwRadio.equals("dw_specific")) {
	 				session.setAttribute("isSpecificDWSelected", new Boolean(true));
   	 				if (request.getParameterValues("dw_specific_checkbox")!= null) {
    	 					String[] categories = request.getParameterValues("dw_specific_checkbox");
    	 					for (int m=0; m<categories.length; m++){
    	 						if (categories[m].equals("WSDD")){
    	 							session.setAttribute("isWebSphereDWSelected", new Boolean(true));	
    	 						}
    	 						else if (categories[m].equals("RDD")){
    	 							session.setAttribute("isRationalDWSelected", new Boolean(true));	
    	 						}
    	 						else if (categories[m].equals("DB2")){
    	 							session.setAttribute("isDB2DWSelected", new Boolean(true));	
    	 						}
    	 					}
   	 			} 
       		 			} 
			}	
			else if (searchLocations[i].equals("help")) {
 		 		session.setAttribute("isHelpSelected", new Boolean(true));
 				// put boolean attribute that shows user's selection
 				// no associated version/area cookies
			}
 			else if (searchLocations[i].equals("google")) {
 		 		session.setAttribute("isGoogleSelected", new Boolean(true));
 				// put boolean attribute that shows user's selection
 				// no associated version/area cookies
			}
  		}
      }
    }
}
