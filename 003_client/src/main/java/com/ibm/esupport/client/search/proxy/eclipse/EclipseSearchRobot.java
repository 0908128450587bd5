/*
 * Runs searches against an HTTP help-search service. The query URL is the service URL plus the
 * configured search path, with the query passed as the searchWord form parameter. The response
 * bytes are decoded as UTF-8 XML into hits and topic objects. Topics are then grouped by their
 * table-of-contents label into one SearchResult per label. configure must run before any search,
 * since it sets both path fields; configureServiceAddress may then rewrite the host and port of
 * the service URL and the site URL.
 */
package com.ibm.esupport.client.search.proxy.eclipse;

import com.ibm.esupport.client.search.ApplicationException;
import com.ibm.esupport.client.search.CategoryEncoding;
import com.ibm.esupport.client.search.ConfigurationException;
import com.ibm.esupport.client.search.HttpSearchRobot;
import com.ibm.esupport.client.search.SearchRequest;
import com.ibm.esupport.client.search.SearchResult;
import com.ibm.esupport.client.search.SearchResultSet;
import com.ibm.esupport.client.search.ServiceConfiguration;
import com.ibm.esupport.client.search.WebDocumentReference;
import com.ibm.esupport.client.search.proxy.eclipse.dom.hits;
import com.ibm.esupport.client.search.proxy.eclipse.dom.hitsFactory;
import com.ibm.esupport.client.search.proxy.eclipse.dom.topic;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.xml.sax.InputSource;

public class EclipseSearchRobot extends HttpSearchRobot
{
	public static final String SEARCH_PATH_PROPERTY_KEY = "searchPath";
	public static final String TOPIC_PATH_PROPERTY_KEY = "topicPath";
	public static final String ENABLE_REMOTE_USERS_PROPERTY_KEY = "enableRemoteUsers";

	private String searchPath;
	private String topicPath;
	private boolean enableRemoteUsers = false;

	/**
	 * Returns a string representing the URL of the search service.
	 * @return a string representing the URL of the search service. Will <b>never</b> return null.
	 */
	public String getSearchServiceUrl ()
	{
		// String.valueOf and StringBuffer.append turn a null service URL or a null searchPath into
		// the text "null", so the result is never null.
		return new StringBuffer (String.valueOf (getServiceUrl ())).append (searchPath).toString ();
	}

	/**
	 * Returns a string representing the base URL of the returned topics.
	 * @return a string representing the base URL of the returned topics. Will <b>never</b> return null.
	 */
	public String getDocServiceUrl ()
	{
		return new StringBuffer (String.valueOf (getServiceUrl ())).append (topicPath).toString ();
	}

	public void configure (ServiceConfiguration configuration) throws ConfigurationException
	{
		super.configure (configuration);

		Properties myProperties = configuration.getExtensionProperties ();

		searchPath = myProperties.getProperty (SEARCH_PATH_PROPERTY_KEY);
		topicPath = myProperties.getProperty (TOPIC_PATH_PROPERTY_KEY);

		String remoteUsersValue = myProperties.getProperty (ENABLE_REMOTE_USERS_PROPERTY_KEY);
		// Only the exact, case-sensitive value "true" enables remote users; an absent value or any
		// other value leaves the flag false.
		enableRemoteUsers = remoteUsersValue != null && "true".equals (remoteUsersValue);
	}

	public void configureServiceAddress (String serviceAddressOverride) throws MalformedURLException
	{
		URL currentUrl = new URL (getServiceUrl ());
		String hostName = currentUrl.getHost ();

		// getPort returns -1 when a URL has no port, so the method continues only when the current
		// URL explicitly names port 0. An absent port or any other explicit port leaves the URL
		// unchanged.
		if (currentUrl.getPort () != 0)
			return;

		int colonIndex;
		String portNumber;
		// Accepted override forms: "host:8080" sets both host and port, ":8080" sets only the port
		// and keeps the current host, and "8080" sets only the port.
		if ((colonIndex = serviceAddressOverride.indexOf (':')) != -1)
		{
			portNumber = serviceAddressOverride.substring (1 + colonIndex);
			if (colonIndex > 0)
				hostName = serviceAddressOverride.substring (0, colonIndex);
		}
		else
			portNumber = serviceAddressOverride;

		// With remote users enabled, localhost is replaced by the machine's canonical name so that
		// other hosts can reach the URL. If the lookup fails, a warning is logged and localhost is
		// kept.
		if (enableRemoteUsers && "localhost".equals (hostName))
		{
			try
			{
				hostName = InetAddress.getLocalHost ().getCanonicalHostName ();
			}
			catch (UnknownHostException e)
			{
				logWarn (new StringBuffer ("Could not resolve local hostname: ").append (e.toString ()).toString ());
			}
		}

		// Integer.parseInt throws NumberFormatException for a non-numeric port, and that exception
		// propagates to the caller. getFile keeps the original path and query.
		URL newUrl = new URL (currentUrl.getProtocol (), hostName, Integer.parseInt (portNumber), currentUrl.getFile ());
		setServiceUrl (newUrl.toString ());

		// The site URL gets the same host and port. A malformed site URL is logged and left as it
		// was.
		if (configuration.siteUrl != null && configuration.siteUrl.length () > 0)
		{
			try
			{
				currentUrl = new URL (configuration.siteUrl);
				newUrl = new URL (currentUrl.getProtocol (), hostName, Integer.parseInt (portNumber), currentUrl.getFile ());
				configuration.siteUrl = newUrl.toString ();
			}
			catch (MalformedURLException ex)
			{
				logWarn (new StringBuffer ("Bad site URL: \"").append (configuration.siteUrl).append ("\"").toString ());
			}
		}
	}

	protected SearchResultSet doSearchNowForReal (SearchRequest searchRequest)
		throws IOException, ApplicationException
	{
		String queryString = searchRequest.queryString;

		StringBuffer sb = new StringBuffer (getSearchServiceUrl ());
		// A null query yields the bare search URL with no parameter appended.
		if (queryString != null)
		{
			sb.append ("?");
			writeHTTPFormUrlEncodedParameter (sb, "searchWord", queryString, false);
		}
		String queryUrl = sb.toString ();

		byte[] queryResponse = doHttpRequest (queryUrl);

		// deriveMaxHits limits how many references each category keeps, but not how many hits are
		// counted.
		SearchResult[] contents = marshalSearchResults (queryResponse, deriveMaxHits (searchRequest));
		return new SearchResultSet (getServiceId (), contents);
	}

	private SearchResult[] marshalSearchResults (byte[] sourceDocument, int maxhits)
	{
		hitsFactory docFactory = new hitsFactory ();
		docFactory.setPackageName ("com.ibm.esupport.client.search.proxy.eclipse.dom");
		InputSource inputSource;
		try
		{
			inputSource = new InputSource 
				(new InputStreamReader (new ByteArrayInputStream (sourceDocument), "UTF-8"));
		}
		catch (UnsupportedEncodingException e)
		{
			reportError (e, "marshalSearchResults()");
			return new SearchResult[0];
		}
		// The root element named "hits" is read through the factory, which was set to the package
		// holding the imported hits and topic classes.
		hits resultData = (hits) docFactory.loadDocument ("hits", inputSource);

		long hitCount = resultData.gettopicCount ();
		HashMap tocIndex = new HashMap ();
		for (int i=0 ; i < hitCount ; ++i)
		{
			topic topicElement = resultData.getTopic (i);

			String tocLabel = topicElement.getToclabel ();
			// Topics with no toclabel are collected in one fallback bin.
			if (tocLabel == null)
				tocLabel = "DEFAULT";

			if (!tocIndex.containsKey (tocLabel))
				tocIndex.put (tocLabel, new TopicResult (tocLabel));
			TopicResult bin = (TopicResult)tocIndex.get (tocLabel);

			// Example: with maxhits 2 and five topics under one label, the bin keeps 2 references
			// and hitCount reaches 5.
			if (bin.hitCount < maxhits)
				bin.hits.add (new WebDocumentReference (
					topicElement.getLabel (),
					fixupTopicRef (topicElement.getHref ()),
					null));

			bin.hitCount += 1;
		}

		// HashMap iteration order is unspecified, so the categories need not appear in response
		// order. The iterator yields exactly tocIndex.size() values, matching the array length.
		Iterator tocIterator = tocIndex.values ().iterator ();

		SearchResult[] results = new SearchResult[tocIndex.size ()];
		for (int i=0 ; i < results.length ; ++i)
			results[i] = ((TopicResult)tocIterator.next ()).asSearchResult ();

		return results;
	}

	private String fixupTopicRef (String relurl)
	{
		// The href is passed through substringCut with the "?resultof" marker, and the result is
		// prefixed with the doc service URL (service URL plus topicPath).
		String stripped = substringCut (relurl, "?resultof", true);
		return new StringBuffer (String.valueOf (getDocServiceUrl ())).append (stripped).toString ();
	}

	/**
	 * Per-label accumulator: hits holds at most maxhits references, while hitCount counts every
	 * topic seen under the label.
	 */
	private class TopicResult
	{
		public String tocLabel;
		public long hitCount = 0;
		public ArrayList hits;

		public TopicResult (String tocLabel)
		{
			this.tocLabel = tocLabel;
			hits = new ArrayList ();
		}

		public SearchResult asSearchResult ()
		{
			SearchResult searchResult =
				new SearchResult ((WebDocumentReference[])hits.toArray (new WebDocumentReference[hits.size ()]));
			// The total hit count is reported, which can exceed the number of references returned.
			searchResult.hitCount = hitCount;
			// The reference comparison against the fallback literal picks the default category for
			// unlabeled topics. Otherwise the label serves as both arguments of CategoryEncoding.
			searchResult.documentCategory = tocLabel == "DEFAULT"
				? CategoryEncoding.newDefault () : new CategoryEncoding (tocLabel, tocLabel);
			searchResult.product = null;
			return searchResult;
		}
	}
}
