package com.ibm.esupport.client.search.proxy.googleweb;

import com.ibm.esupport.client.search.ApplicationException;
import com.ibm.esupport.client.search.ConfigurationException;
import com.ibm.esupport.client.search.HtmlFilteringSearchRobot;
import com.ibm.esupport.client.search.SearchRequest;
import com.ibm.esupport.client.search.SearchResult;
import com.ibm.esupport.client.search.SearchResultSet;
import com.ibm.esupport.client.search.ServiceConfiguration;
import com.ibm.esupport.client.search.WebDocumentReference;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * Implement a proxy for GoogleWeb using its html interface.
 */
public class GoogleWebSearchRobot extends HtmlFilteringSearchRobot {
public GoogleWebSearchRobot() {
	super();
}//---------------------------------------------------------------------------
/**
 * Shared by every instance and returned as the same object by getDefaultRequestParameters, so
 * changing the returned Properties changes every later request.
 */
static Properties DefaultRequestParameters = new Properties();
static {
	final String[][] parms =
		{
			{ "ie", "UTF-8" },	//Input encoding
			{ "oe", "UTF-8" }	//Output encoding
		};

	for (int k = 0; k < parms.length; k++) {
		DefaultRequestParameters.setProperty(parms[k][0], parms[k][1]);
	}
}
public static java.util.Properties getDefaultRequestParameters() {
	return DefaultRequestParameters;
}/**
 *------------------------------------------------ method overrride(s) */
public void configure(ServiceConfiguration configuration) throws ConfigurationException {
    super.configure(configuration);

	final String[] urlSpec = {"href=/groups","target=\"_blank\" href=\"" + getServiceUrl()};
	responseFilterSpec = new String[][]{
		urlSpec,
		{">","\">"},

		urlSpec,
		{" class=a>", "\">"},
		
		urlSpec,
		{">","\">"}
		
	};

	useLocale = true;
 }

 private String[][] responseFilterSpec;

protected SearchResultSet doSearchNowForReal(SearchRequest searchRequest)
														throws IOException, ApplicationException {
	//Issue the request

	final String queryString = searchRequest.queryString;
	// String.valueOf turns a null service URL into the text "null" instead of throwing.
	final StringBuffer sb = new StringBuffer(String.valueOf(getServiceUrl())).append("?");
	if (queryString != null) {
		// The "q" parameter is left out entirely when the query string is null.
		writeHTTPFormUrlEncodedParameter(sb,"q",queryString,false);
	}
	writeHTTPFormUrlEncodedParameter(sb,"num",Integer.toString(deriveMaxHits(searchRequest)));

	//TBD for now all ie is provided as the default other information should be isolated with
	//the proxy's configuration and should work for all queries
	if (searchRequest.getLocale() != null) {
		// Only the language part of the locale is sent, e.g. en_US gives "en".
		writeHTTPFormUrlEncodedParameter(sb,"hl",searchRequest.getLocale().getLanguage());
	}
	writeHTTPFormUrlEncodedParameters(sb,getDefaultRequestParameters());

	final String queryUrl = sb.toString();

	//TBD for now, the only data in the GoogleWeb response is html content that is
	//formated for a web search

	final byte[] queryResponse = doHttpRequest(queryUrl);
	// Decoded as UTF-8, matching the "oe" default parameter that asks for UTF-8 output.
	String responseDoc = new String(queryResponse,"UTF-8");

	// A count of 0 gives an empty result set, while an unknown count still passes the page
	// through.
	long hitcount = countResults(responseDoc);
	// -2 means the number of hits could not be determined
	if (hitcount <= 0 && hitcount != SearchResult.COUNT_NOT_AVAILABLE) {
		return new SearchResultSet(getServiceId());
	}
	// Rewriting happens after counting, so the count markers are read from the page as received.
	responseDoc
			= translateRelativeUrls(responseDoc
	);

	//TBD for now the result encodes the entire result in a response spec as html
	WebDocumentReference container = new WebDocumentReference();
	container.description = responseDoc;
	// The whole rewritten page becomes the description of a single reference, paired with the
	// parsed count.
	return new SearchResultSet(getServiceId(),new SearchResult(hitcount,new WebDocumentReference[]{container}));
}
//---------------------------------------------------------------------------
protected boolean checkForNoHits(String responseDoc) {
	// Matches only this exact English no-results wording.
	if (responseDoc.indexOf("- did not match any documents.") >= 0) {
		return true;
	}
	return false;
}
/**
 * Reads the total from text such as "Results 1 - 10 of about <b>1,230</b>". Only the digits inside
 * the first <b> after " of " are kept, giving 1230. Returns 0 for the no-results page and -2 when
 * any marker is missing or that bold text holds no digits.
 */
private long countResults(String summary) {
	int k, j;

	k = summary.indexOf("Results ",0);
	if (k < 0) {
	    if (checkForNoHits(summary)) {
		    return 0;
		}
		return SearchResult.COUNT_NOT_AVAILABLE;
	}

	// k+8 skips past "Results " (8 characters); the next search uses k+4 to skip " of ".
	k = summary.indexOf(" of ",k+8);
	if (k < 0) {
		return SearchResult.COUNT_NOT_AVAILABLE;
	}

	k = summary.indexOf("<b>",k+4);
	if (k < 0) {
		return SearchResult.COUNT_NOT_AVAILABLE;
	}

	// 3 is the length of "<b>", so k now points at the first character of the count.
	k += 3;
	j = summary.indexOf("</b>",k);
	if (j < 0) {
		return SearchResult.COUNT_NOT_AVAILABLE;
	}

	StringBuffer buf = new StringBuffer(j-k);
	for (int i = k; i < j; i++) {
		char c = summary.charAt(i);
		if (Character.isDigit(c)) {
			buf.append(c);
		}
	}
	if (buf.length() == 0) {
		return SearchResult.COUNT_NOT_AVAILABLE;
	}

	return Long.parseLong(buf.toString());
}
/**
 *------------------------------------------------- utilities
 */

private String translateRelativeUrls(String responseDoc) {
	//Strip out the base portion of the url to present the context properly
	//TBD add logic for proxying

	//TBD do this parsing with something fancier than string functions
	URL serverUrl;
	try {
		final URL serviceUrl = new URL(getServiceUrl());
		serverUrl = new URL(serviceUrl.getProtocol(),serviceUrl.getHost(),serviceUrl.getPort(),"/");
	} catch (MalformedURLException e) {
		e.printStackTrace();
		getLogger().severe(e.getMessage());
		// When the service URL is malformed, the page is returned without any rewriting.
		return responseDoc;
	}

	final String serverUrlString = serverUrl.toString();
	String result;

	result = substringReplace(responseDoc,"img src=images","img src=" + serverUrlString + "images");
	result = substringReplace(result,"src=/","src=" + serverUrlString);

	//Assume all action for navigation - not used in GoogleWeb for now.
	result = substringReplace(result,"action=/","target=\"_blank\" action=" + serverUrlString);
	//All href are user actions - target a new browser view for now -- make configurable
	result = substringReplace(result,"href=/","target=\"_blank\" href=" + serverUrlString);
	//All other href, if any are also user actions
	result = substringReplace(result,"href=\"/","target=\"_blank\" href=\"" + serverUrlString);
	//Any src urls will be relative, map them to the GoogleWeb service root
	result = substringReplace(result,"src=\"/","src=\"" + serverUrlString);
	//Any other href, if any are also user actions
	result = substringReplace(result,"href=http://","target=_blank href=http://");

	return result;
}
//---------------------------------------------------------------------------
}
