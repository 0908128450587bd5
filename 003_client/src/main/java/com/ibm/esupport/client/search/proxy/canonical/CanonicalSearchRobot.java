package com.ibm.esupport.client.search.proxy.canonical;

import com.ibm.esupport.client.XMLUtil;
import com.ibm.esupport.client.search.ApplicationException;
import com.ibm.esupport.client.search.CategoryEncoding;
import com.ibm.esupport.client.search.HttpSearchRobot;
import com.ibm.esupport.client.search.MultiSearchContext;
import com.ibm.esupport.client.search.SearchRequest;
import com.ibm.esupport.client.search.SearchResult;
import com.ibm.esupport.client.search.SearchResultSet;
import com.ibm.esupport.client.search.ServiceConfiguration;
import com.ibm.esupport.client.search.WebDocumentReference;
import com.ibm.esupport.client.search.proxy.canonical.dom.Docref;
import com.ibm.esupport.client.search.proxy.canonical.dom.SearchResultSetFactory;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Robot that knows how to interpret 'canonical' result sets from arbitrary solutions.
 *
 *
 */
public class CanonicalSearchRobot extends HttpSearchRobot {

	private final static String CANONICAL_DOM_PKG = "com.ibm.esupport.client.search.proxy.canonical.dom";
	private final static String CANONICAL_DTD_PATH = MultiSearchContext.getDefault().getConfigDirectoryPath() + "/schema/canonical_results.dtd";
	
	private final static String ROOT_ELEMENT = "SearchResultSet";
	
	private final static String DOCTYPE_DECL = "<!DOCTYPE " + ROOT_ELEMENT + " SYSTEM \"" + CANONICAL_DTD_PATH + "\" >";
	
	
	/**
	 * @see HttpSearchRobot#doSearchNowForReal(SearchRequest)
	 */
	protected SearchResultSet doSearchNowForReal(SearchRequest searchRequest) throws IOException, ApplicationException {
		
		String baseQueryUrl = buildQueryURL(searchRequest);
		
		SearchResult[] searchResults = doCanonicalXMLSearch(baseQueryUrl);

		return new SearchResultSet(getServiceId(), searchResults);
	}
	
	
	/**
	 * Executes a HTTP query against a canonical XML web service.
	 * @param queryURL The query must already be appended to this URL.
	 * @return All the query's results.
	 */
	private SearchResult[] doCanonicalXMLSearch(String queryURL) throws ApplicationException, IOException {
		
		byte[] resp = doHttpRequest(queryURL);
		String responseDoc = new String(resp, "UTF-8");
		
		validateXMLResponse(responseDoc);			

		return marshalSearchResults(withCanonicalDoctype(responseDoc));
	}		
	
	
	/**
	 * Points the document at the local canonical DTD, replacing any DOCTYPE it declares.
	 */
	private String withCanonicalDoctype(String responseDoc) throws IOException {
		StringBuffer sbResp = new StringBuffer(responseDoc);
		int processingEnd = sbResp.indexOf("?>");
		if (processingEnd == -1) {
			// semantic error - no XML processing instruction
			throw new IOException(getLocalizedString("Exception.InvalidServerResponse"));
		}
		int endProcessingIndex = processingEnd + 2;
		
		int dtIndex = sbResp.indexOf("<!DOCTYPE");
		if (dtIndex == -1) {
			sbResp.insert(endProcessingIndex, DOCTYPE_DECL);
		} else {
			int dtEndIndex = sbResp.indexOf(">", dtIndex);
			sbResp.replace(dtIndex, dtEndIndex + 1, DOCTYPE_DECL);
		}
		return sbResp.toString();
	}
	
	
	/**
	 * Basic check that we received XML and that it conforms to the canonical schema.
	 */
	private void validateXMLResponse(String responseDoc) throws IOException {				
	
		try {
			// point the parser at the local canonical DTD:
			String canonicalDoc = withCanonicalDoctype(responseDoc);

		    SAXParserFactory factory = SAXParserFactory.newInstance();
		    factory.setValidating(true);
		    try {
		    	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    } catch (Exception e) {
		    	// parser does not support the feature; keep its default
		    }
			factory.newSAXParser().parse(new InputSource(new StringReader(canonicalDoc)), new DefaultHandler() {
					public void error(SAXParseException e) throws SAXException {
						reportError(e, "SAXException for CanonicalSearchRobot response");
						throw new SAXException(e.getMessage());
					}
					
					public void fatalError(SAXParseException e) throws SAXException {
						reportError(e, "SAXException for CanonicalSearchRobot response");
						throw new SAXException(e.getMessage());
					}
					
					public void warning(SAXParseException e) throws SAXException {
						logWarn(e.getMessage());
					}
				});
		} catch (SAXException e) {
			throw new IOException(getLocalizedString("Exception.InvalidServerResponse"));
		} catch (ParserConfigurationException e) {
			throw new IOException(getLocalizedString("Exception.InvalidServerResponse"));
		}
	}
	

	/**
	 * Unmarshals a canonical XML document to perform a mapping from the currently supported
	 * canonical XML schema to the search broker's internal API.
	 * 
	 * @param response The response document from the service provider.  Assumes all necessary
	 * pre-processing has been done such that unmarshalling will not fail on exceptions such
	 * as invalid server response.  In particular, <code>response</code> has been validated by <code>
	 * validateXMLResponse()</code>. 
	 */	
	private SearchResult[] marshalSearchResults(String response) throws IOException {
		// get ready to unmarshal the response
		SearchResultSetFactory docFactory = new SearchResultSetFactory();
		docFactory.setPackageName(CANONICAL_DOM_PKG);
		InputSource is = new InputSource(new StringReader(response));		
		com.ibm.esupport.client.search.proxy.canonical.dom.SearchResultSet resultset = 
							(com.ibm.esupport.client.search.proxy.canonical.dom.SearchResultSet)
							docFactory.loadDocument(ROOT_ELEMENT, is);

		// on XML unmarshalling problems 
		if (resultset == null) {
			throw new IOException(getLocalizedString("Exception.InvalidServerResponse"));
		}

		if ((resultset.getHitCount() == null) || "0".equals(resultset.getHitCount())) {
			// no hits reported
			return new SearchResult[0];
		}
		
		int resultCount = resultset.getSearchResultCount();
		SearchResult[] searchResults = new SearchResult[resultCount];
		com.ibm.esupport.client.search.proxy.canonical.dom.SearchResult result;
		WebDocumentReference[] webdocs;
		Docref docref;
		
		if (resultCount != 0) {
		
			// iterate thru the DOM tree and extract all the nice, normalized parts
			for (int i = 0; i < resultCount; ++i) {
				result = resultset.getSearchResult(i);
				
				// get and populate all the WebDocumentReferences
				int docrefCount = result.getDocrefCount();
				webdocs = new WebDocumentReference[docrefCount];
				for (int j = 0; j < docrefCount; ++j) {
					docref = result.getDocref(j);
					webdocs[j] = new WebDocumentReference(
										XMLUtil.denormalize(docref.getTitle()),
										XMLUtil.denormalize(docref.getUrl()),
										XMLUtil.denormalize(docref.getDescription()));
				}
				
				// create a SearchResult
				SearchResult searchResult = new SearchResult(Integer.parseInt(result.getHitCount()), webdocs);
				
				// assign the searchResult's category, if any
				ServiceConfiguration serviceConfig = MultiSearchContext.getDefault().getServiceConfiguration(getServiceId());
				String catId = result.getDocumentCategory();
				if (catId != null) {
					// default to id as display name if no configured category matches:
					String catName = catId;
					CategoryEncoding[] categories = serviceConfig.getCategories();
					for (int j = 0; j < categories.length; ++j) {
						if (catId.equalsIgnoreCase(categories[j].getId())) {
							catName = categories[j].getDisplayName();
							break;
						}
					}
					
					searchResult.documentCategory = new CategoryEncoding(catName, catId);
				}

				searchResults[i] = searchResult;
			}
		}
  
		return searchResults;
	}
	
	
	/**
	 * Builds encoded query string of the format: <br>
	 *    serviceURL?query=KEYWORDS&count=NUMRESULTS&cat=CATEGORY...
	 */
	private String buildQueryURL(SearchRequest req) {									   

		StringBuffer sb = new StringBuffer(getServiceUrl());  

		// figure out any additional args that may need appending to user-specified url arguments
		if (sb.indexOf("?") == -1) {
			sb.append('?');
		} else {
			sb.append('&');
		}
		
		sb.append("query=");
		if (req.queryString != null && req.queryString.length() > 0) {		
			try {
				sb.append(URLEncoder.encode(req.queryString, "UTF-8"));
			} catch (UnsupportedEncodingException e) { /* no-op */ }
		}
		sb.append("&count=").append(deriveMaxHits(req));
		
	    // append any categories
		CategoryEncoding[] cats = req.serviceCriteria.getDocumentCategories();
		for (int i = 0; i < cats.length; ++i) {
			try {
				sb.append("&cat=");
			    sb.append(URLEncoder.encode(cats[i].getId(), "UTF-8"));
			} catch (UnsupportedEncodingException e) { /* no-op */ }
		}
	
		return sb.toString();
	}
}
