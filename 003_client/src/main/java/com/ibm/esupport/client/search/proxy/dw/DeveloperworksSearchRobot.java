package com.ibm.esupport.client.search.proxy.dw;

import com.ibm.esupport.client.search.ApplicationException;
import com.ibm.esupport.client.search.CategoryEncoding;
import com.ibm.esupport.client.search.HttpSearchRobot;
import com.ibm.esupport.client.search.ParsingException;
import com.ibm.esupport.client.search.SearchRequest;
import com.ibm.esupport.client.search.SearchResult;
import com.ibm.esupport.client.search.SearchResultSet;
import com.ibm.esupport.client.search.fast.ResultSetMarshaler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Robot for searching developerWorks content.
 */
public class DeveloperworksSearchRobot extends HttpSearchRobot {

	private ResultSetMarshaler resultSetMarshaler = new ResultSetMarshaler();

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

		// The base URL is built once and shared by every category. Each category then adds only
		// its own scope parameter.
		String baseQueryUrl = buildQueryUrl(searchRequest);
		// get the valid categories to search
		CategoryEncoding[] documentCategories = searchRequest.serviceCriteria.documentCategories;
		// A null or empty category list from the request falls back to the categories configured
		// for this service.
		if ((documentCategories == null) || (documentCategories.length == 0)) { 
			// no search criteria, use module defaults
			documentCategories = configuration.getCategories();
		}
		
		// get a list of raw results
		ArrayList acc = new ArrayList();
		try {
			for (int k = 0; k < documentCategories.length; k++) {
				// The scope category is assigned only after marshaling, from the loop. A result
				// with a negative hitCount is dropped, not treated as empty.
				SearchResult searchResult = doDwSearch(baseQueryUrl, documentCategories[k]);  
				// add search result if recognized return entity
				if(searchResult.hitCount >= 0)	{
					searchResult.documentCategory = documentCategories[k];
					acc.add(searchResult);
				}
			}
		} 
		catch (ParsingException e) {
			// A ParsingException from any category ends the whole search. Results already gathered
			// for earlier categories are discarded.
			reportError(e.getMessage());
			throw new ApplicationException();
		}

		return new SearchResultSet(getServiceId(), (SearchResult[]) acc.toArray(new SearchResult[acc.size()]));	
	}

	/**
	 * Query zones (categories) for search results.
	 * 
	 * @param baseQueryUrl
	 *            query stub that must be completed for each zone
	 * @param documentCategory
	 *            the zone to be searched
	 * @exception IOException
	 * @exception ApplicationException
	 */
	private SearchResult doDwSearch(String baseQueryUrl, CategoryEncoding documentCategory) throws IOException, ApplicationException, ParsingException {

		// build urlString
		StringBuffer buf = new StringBuffer(baseQueryUrl);
		// A null category sends the query with no scope parameter at all.
		if(documentCategory != null)
			writeHTTPFormUrlEncodedParameter(buf, "scope", documentCategory.getId());
		String queryUrl = buf.toString();
		
		// get response
		byte[] queryResponse = doHttpRequest(queryUrl);
		
		// marshal results
		try {
			return resultSetMarshaler.marshalSearchResults(
					new InputStreamReader(new ByteArrayInputStream(queryResponse), "UTF-8"));
		} 
		catch (Exception e) {
			// Every marshaling failure, including character decoding, surfaces as an
			// ApplicationException. The cause is only reported, not chained.
			reportError(e, "Failed to marshal dBlue results doc");
			throw new ApplicationException();
		}
	}

	/**
	 * Builds a skeletal query url based on the preferences.
	 */
	private String buildQueryUrl(SearchRequest searchRequest) {

		// Searh for Developerworks CSE XML
		StringBuffer sb = new StringBuffer().append(getServiceUrl())
				.append("?");

		// Q = query text
		if(searchRequest.queryString != null && searchRequest.queryString.length() > 0)
			writeHTTPFormUrlEncodedParameter(sb, "query", searchRequest.queryString, false);
		// HITS = range
		writeHTTPFormUrlEncodedParameter(sb, "hits", new Integer(deriveMaxHits(searchRequest)).toString());
		// OFFSET = start
		writeHTTPFormUrlEncodedParameter(sb, "offset", "0");

		// The query parameter is left out when the text is null or empty. Offset is always 0, so
		// only the first page of hits is requested.
		return sb.toString();
	}
}
