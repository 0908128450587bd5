package com.ibm.esupport.client.search.proxy.dw.forums;

import com.ibm.esupport.client.XMLUtil;
import com.ibm.esupport.client.search.ApplicationException;
import com.ibm.esupport.client.search.CategoryEncoding;
import com.ibm.esupport.client.search.ConfigurationException;
import com.ibm.esupport.client.search.HttpSearchRobot;
import com.ibm.esupport.client.search.ParsingException;
import com.ibm.esupport.client.search.SearchRequest;
import com.ibm.esupport.client.search.SearchResult;
import com.ibm.esupport.client.search.SearchResultSet;
import com.ibm.esupport.client.search.ServiceConfiguration;
import com.ibm.esupport.client.search.WebDocumentReference;
import com.ibm.esupport.client.search.proxy.dw.forums.dom.DOMAIN;
import com.ibm.esupport.client.search.proxy.dw.forums.dom.DOMAINLIST;
import com.ibm.esupport.client.search.proxy.dw.forums.dom.FORUM;
import com.ibm.esupport.client.search.proxy.dw.forums.dom.RESULT;
import com.ibm.esupport.client.search.proxy.dw.forums.dom.RESULTSET;
import com.ibm.esupport.client.search.proxy.dw.forums.dom.RESULTSETFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.xml.sax.InputSource;

/**
 * Robot for searching developerWorks Forums.
 */
public class DWForumsSearchRobot extends HttpSearchRobot {

	/**
	 * Config file prefix for the prop that maps the script interface zone URL match strong
	 * to the dw zone ID string used on the forums XML obj.
	 */ 
	public final static String CONF_DOMAINMAP_PREFIX = "forums.domainmap.";
	public final static String CONF_RANGE_PREF_KEY = "forums.range";

	private HashMap zoneResultsIDMap = new HashMap();
	private int rangePreference = 0; 

	/** 
	 * Need to extend to pick up custom properties.
	 */
	 public void configure(ServiceConfiguration configuration) throws ConfigurationException {
		 // Call super first so the inherited configuration is in place before the extension
		 // properties are read.
		 super.configure(configuration);
		 // pick up domainmap settings
		 Properties extensionProperties = configuration.getExtensionProperties();
		 for (Iterator iterator = extensionProperties.keySet().iterator(); iterator.hasNext();) {
			 String propertyKey = (String)iterator.next();
			 if(propertyKey.startsWith(CONF_DOMAINMAP_PREFIX)) {
				 // A key such as "forums.domainmap.abc=Xyz" maps the requested zone id "abc" to
				 // the zone name "Xyz" that the forums response reports.
				 String zoneID = propertyKey.substring(CONF_DOMAINMAP_PREFIX.length());
				 this.zoneResultsIDMap.put(zoneID, extensionProperties.getProperty(propertyKey));
			 }
			 else if(propertyKey.equals(CONF_RANGE_PREF_KEY)) {
				 String rangeParm = extensionProperties.getProperty(propertyKey); 
				 // An empty value leaves the preference at 0, which defers to the derived hit
				 // count. A non-numeric value makes Integer.parseInt throw NumberFormatException
				 // out of configure.
				 this.rangePreference = (rangeParm == null || rangeParm.length() == 0) 
				 	? 0 : Integer.parseInt(rangeParm);
			 }
		 }
	 }

	/**
	 * Perform a search and return the results. Translates the dom model to
	 * internal structs.
	 * 
	 * @param searchRequest
	 * @return SearchResultSet the encapsulated search results.
	 * @exception IOException
	 * 
	 */
	protected SearchResultSet doSearchNowForReal(SearchRequest searchRequest) throws IOException, ApplicationException {

		// build invariant portion of the search query URL.
		String baseQueryUrl = buildQueryUrl(searchRequest);
		// get the valid categories to search
		CategoryEncoding[] documentCategories = searchRequest.serviceCriteria.documentCategories;
		if ((documentCategories == null) || (documentCategories.length == 0)) { 
			// no search criteria, use module defaults
			documentCategories = configuration.getCategories();
		}

		// perform cursory caching of search results
		int hitCount = 0;
		ArrayList acc = new ArrayList();
		for (int k = 0; k < documentCategories.length; k++) {
			StringBuffer buf = new StringBuffer(baseQueryUrl);
			writeHTTPFormUrlEncodedParameter(buf, "zone", documentCategories[k].getId());
			String queryUrl = buf.toString();
			// Each zone is queried separately. The zone totals are summed, while the per-forum
			// results pile up in acc.
			hitCount += doDwForumSearch(documentCategories[k].getId(), queryUrl, acc);
		}

		// The set carries the summed zone totals, which can exceed the number of results actually
		// returned.
		return new SearchResultSet(getServiceId(), hitCount, (SearchResult[]) acc.toArray(new SearchResult[acc.size()]));	
	}

	/** 
	 * Returns the larger of:
	 * <li> the forums.range value from the extension properties
	 * <li> the max hits derived for the request
	 */
	protected int deriveMaxHits(SearchRequest searchRequest) {
		// For example, forums.range=50 with a derived value of 10 requests 50. With forums.range
		// unset, the derived value is used.
		return Math.max(this.rangePreference, super.deriveMaxHits(searchRequest));
	} 
	

	/**
	 * Determines if domain results are valid and aggregated into a ResultSet;
	 * Custom mapping defined in zoneResultsIDMap is used to account for 
	 * differences in names between requested domain / category name and the
	 * internal dw system ID.
	 * 
	 * @param zoneName the name of the domain specified in the query
	 * @param queryUrl fully constructed request for this domain
	 * @param resultAccumulator fills a core search result structure for each forum in this zone
	 */
	private long doDwForumSearch(String zoneName, String queryUrl, ArrayList resultAccumulator) throws IOException, ApplicationException {

		// get response
		byte[] queryResponse = doHttpRequest(queryUrl);
		
		// marshal results from the response
		ZoneResults zoneResults = null;
		try {
			zoneResults = marshalSearchResults(queryResponse);
		} 
		catch (ParsingException e) {
			reportError(e, "Failed to marshal forums response doc");
			throw new ApplicationException();
		}
		
		// make sure the id / tree is consistent.
		
		// no hits, nothing to add
		if(zoneResults.hitCount == 0)
			return 0;
		// matches the zone on query?
		if(!zoneName.equalsIgnoreCase(zoneResults.zoneName)) {
			// is an alias defined matching the selected zone?
			if(!testZoneIDMapping(zoneName, zoneResults.zoneName)) {
				// A reported zone that matches neither the requested id nor its configured alias
				// is reported and counts as zero hits.
				reportError("Invalid zone parameter (" + zoneName + ").");
				return 0;
			}
		}
		
		// for each of the forums, build a core result record 
		for (Iterator iterator = zoneResults.forumIndex.keySet().iterator(); iterator.hasNext();) {
			String forumName = (String) iterator.next();
			ForumResults forumResults = (ForumResults)zoneResults.forumIndex.get(forumName);
			// add the forum result to the return set; if results exists
			if(forumResults.resultCache.size() > 0) {
				SearchResult searchResult = new SearchResult(
						forumResults.hitCount, 
						(WebDocumentReference[])forumResults.resultCache.toArray(
								new WebDocumentReference[forumResults.resultCache.size()]));
				// Results are regrouped per forum, so each forum, not the requested zone, becomes
				// the category of its result.
				searchResult.documentCategory = 
					new CategoryEncoding(whitespaceNormalize(forumName), 
							forumName);
				searchResult.product = null;
				resultAccumulator.add(searchResult);
			}
		}
				
		// return total hit count
		return zoneResults.hitCount;
	}


	/**
	 * Builds the invariant portion of the query url.
	 */
	private String buildQueryUrl(SearchRequest searchRequest) {

		StringBuffer sb = new StringBuffer().append(getServiceUrl()) .append("?");

		//  "q = query text" and "start = first to return"
		if(searchRequest.queryString != null && searchRequest.queryString.length() > 0)
			writeHTTPFormUrlEncodedParameter(sb, "q", searchRequest.queryString, false);
		// The forums service starts counting at 1, whereas the developerWorks robot sends offset
		// 0.
		writeHTTPFormUrlEncodedParameter(sb, "start", "1");
		// "range = range"
		writeHTTPFormUrlEncodedParameter(sb, "range", new Integer(deriveMaxHits(searchRequest)).toString());
			
		// "showForumCounts = true / false"
		writeHTTPFormUrlEncodedParameter(sb, "showForumCounts", "true");
		
		return sb.toString();
	}

	/**
	 * test that two zone names are meant to be synomymous.
	 */
	private boolean testZoneIDMapping(String zoneID, String zoneName) {
		// The alias is looked up by the requested zone id and compared case-insensitively. An id
		// with no alias never matches.
		String registeredName = (String)zoneResultsIDMap.get(zoneID);
		if(registeredName != null) {
			return registeredName.equalsIgnoreCase(zoneName);
		}
		return false;
	}


	/**
	 * Parse the raw response doc. provided by the response stream.
	 */
	private ZoneResults marshalSearchResults(byte[] sourceContent) throws ParsingException {
	
		// generate model from IO
		RESULTSETFactory docFactory = new RESULTSETFactory();
		docFactory.setPackageName("com.ibm.esupport.client.search.proxy.dw.forums.dom");
		
		// load
		InputSource inputSource = null;
		try {
			inputSource = new InputSource(new InputStreamReader(new ByteArrayInputStream(sourceContent), "UTF-8"));
		} 
		catch (UnsupportedEncodingException e1) {
			reportError(e1, "marshalSearchResults()");
			// An encoding failure yields an empty zone, which the caller treats as zero hits
			// rather than an error.
			return new ZoneResults(null, 0, null);
		}

		RESULTSET dwData = (RESULTSET)docFactory.loadDocument("RESULTSET", inputSource);

		if(dwData == null) {
			throw new ParsingException("Could not marshal RESULTSET from source.");
		}

		// Only the literal "0" short-circuits here. This returns before DOMAINLIST is read,
		// leaving the zone name and forum index null.
		if("0".equals(dwData.getTOTALHITS())) {
			return new ZoneResults(null, 0, null);
		}
			
		String zoneName = null;
		long hitCount = 0; 
		// for each zone / domain - typically only one zone can be searched at any given time
		// iterate over both only so can store off a reference to the total results {@link hitCount}
		DOMAINLIST domainList = dwData.getDOMAINLIST();
		HashMap forumIndex = new HashMap();
		for(int k = 0, j = domainList.getDOMAINCount(); k < j; k++) {
			DOMAIN domain = domainList.getDOMAIN(k);
			String selected = domain.getSELECTED();
			// Only the first domain marked selected is used. The break skips any later ones.
			if(selected != null && selected.equalsIgnoreCase("true")) {
				// set hit count preense
				zoneName = domain.getNAME(); 
				hitCount = Long.parseLong(domain.getTOTALHITS());
				for(int m = 0, n = domain.getFORUMCount(); m < n; m++) {
					FORUM forum = domain.getFORUM(m);
					String countText = forum.getTOTALHITS();
					// A missing or empty forum count is taken as 0.
					long count = (countText == null || countText.length() == 0) 
							? 0 : Long.parseLong(countText);
					forumIndex.put(forum.getNAME(), new ForumResults(forum.getNAME(), count));
				}
				break;
			}
		}
		
		// move the results into the correct grouping
		for(int k = 0, j = dwData.getRESULTCount(); k < j; k++) {
			RESULT dwResult = dwData.getRESULT(k);
			String forumName = dwResult.getFORUM().getNAME();
			// Results whose forum was not declared under the selected domain are dropped with a
			// warning.
			if(forumIndex.containsKey(forumName)) {
				((ForumResults)forumIndex.get(forumName)).resultCache.add(
					new WebDocumentReference(
							XMLUtil.denormalize(dwResult.getTITLE()),
							XMLUtil.denormalize(dwResult.getURL()),
							XMLUtil.denormalize(dwResult.getDESCRIPTION())));
			}
			else
				logWarn("forum \""+forumName+"\"" + " decl not included for for forum result.");
		}
		
		// make the forum result array		
		return new ZoneResults(zoneName, hitCount, forumIndex);
	}


	/**
	 * forumIndex and zoneName may be null when hitCount is 0, so callers must check hitCount
	 * first.
	 */
	private class ZoneResults
	{
		public String zoneName;
		public long hitCount;
		public HashMap forumIndex;
		
		public ZoneResults(String zoneName, long hitCount, HashMap forumIndex) {
			super();
			this.zoneName = zoneName;
			this.hitCount = hitCount;
			this.forumIndex = forumIndex;
		}
		
	}
	
	/**
	 * hitCount is the total the service reports for the forum, and it may differ from the number
	 * of entries in resultCache.
	 */
	private class ForumResults
	{
		public String forumName;
		public long hitCount;
		public ArrayList resultCache;
		
		public ForumResults(String forumName, long hitCount) {
			super();
			this.forumName = forumName;
			this.hitCount = hitCount;
			this.resultCache = new ArrayList();
		}
	}
}
