/*
 * A search robot that builds a request URL from the service URL plus configurable parameter names.
 * It fetches the reply and decodes it as UTF-8. It then runs the reply through a per-service text
 * filter and returns the filtered HTML as one document reference. Filters are cached in a static
 * map keyed by service id, shared by every instance and guarded by class-level synchronization.
 * The first request for a service loads its filter from an XML file under the noisefilter
 * subdirectory of the context's config directory.
 */
package com.ibm.esupport.client.search;

import com.ibm.esupport.client.search.noisefilter.FilterFactory;
import com.ibm.esupport.client.search.noisefilter.ITextFilter;
import com.ibm.esupport.client.search.noisefilter.TextFilter;
import com.ibm.esupport.client.search.noisefilter.xsd.SearchResultsFilterDescriptor;
import com.ibm.esupport.client.search.noisefilter.xsd.SearchResultsFilterDescriptorFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

public class HtmlFilteringSearchRobot
	extends HttpSearchRobot
{
	
	/**
	 * Keys read from the extension properties; each is also the default parameter name sent in the
	 * request.
	 */
	public final static String CONF_QUERY_KEY = "query";
	public final static String CONF_COUNT_KEY = "count";
	public final static String CONF_LANG_KEY = "lang";
	public final static String CONF_CHARSET_KEY = "charset";
	/**
	 * Giving a key this value removes that parameter from every request.
	 */
	public final static String CONF_OFF_KEY = "!OFF!";
	
	public final static String CONFIG_DIRECTORY_NAME = "noisefilter"; // name of sub-directory of the main config directory.    
	
	public final static String SCHEMA_BEAN_PKG_NAME = "com.ibm.esupport.client.search.noisefilter.xsd"; 
	
	/**
	 * Shared by all instances. clearResultsFilterRegistry swaps in a new empty map, so the next
	 * lookup for each service reloads its file.
	 */
	protected static HashMap ResultsFilterRegistry = new HashMap();

	public static synchronized void clearResultsFilterRegistry()
	{
		ResultsFilterRegistry = new HashMap();
	}
	
	private static synchronized void registerResultsFilter(String serviceId, ITextFilter filter)
	{
		ResultsFilterRegistry.put (serviceId, filter);
	}
	

	private static synchronized ITextFilter getResultsFilter(String serviceId) {
		return (ITextFilter) ResultsFilterRegistry.get(serviceId);
	}
	
	/**
	 * A null name means the parameter is left out of the URL.
	 */
	private String query_parm_name = HtmlFilteringSearchRobot.CONF_QUERY_KEY;
	private String count_parm_name = HtmlFilteringSearchRobot.CONF_COUNT_KEY;
	private String lang_parm_name = HtmlFilteringSearchRobot.CONF_LANG_KEY;
	private String charset_parm_name = HtmlFilteringSearchRobot.CONF_CHARSET_KEY;
	
	public HtmlFilteringSearchRobot ()
	{
		super();
	}  
	
    /**
     * An absent property keeps the default name. For example, count=max sends the count as "max",
     * while count=!OFF! sends no count at all.
     */
    public void configure(ServiceConfiguration config) throws ConfigurationException {
        super.configure(config);
        Properties configurables = config.getExtensionProperties();
        
        
        // configure the various parms that allow completely parameterizing certain HTTP requests.
        // The off marker as a name leaves that parameter out of the requests.
        String pval = configurables.getProperty (HtmlFilteringSearchRobot.CONF_QUERY_KEY);
    	if (pval != null)
        	query_parm_name = HtmlFilteringSearchRobot.CONF_OFF_KEY.equals (pval) ? null : pval;
        
    	pval = configurables.getProperty (HtmlFilteringSearchRobot.CONF_COUNT_KEY);
    	if (pval != null)
        	count_parm_name = HtmlFilteringSearchRobot.CONF_OFF_KEY.equals (pval) ? null : pval;
    	
    	pval = configurables.getProperty (HtmlFilteringSearchRobot.CONF_LANG_KEY);
    	if (pval != null)
        	lang_parm_name = HtmlFilteringSearchRobot.CONF_OFF_KEY.equals (pval) ? null : pval;
    	
    	pval = configurables.getProperty (HtmlFilteringSearchRobot.CONF_CHARSET_KEY);
    	if (pval != null)
            	charset_parm_name = HtmlFilteringSearchRobot.CONF_OFF_KEY.equals (pval) ? null : pval;
    	
    }

    
	/**
	 * With no filter, the text passes through unchanged. On a parse failure, checkForNoHits
	 * decides the outcome: by default the text is replaced with the localized no-hits message. If
	 * a subclass returns false, the error is reported and the unfiltered text is returned.
	 */
	protected String applyConfiguredNoiseFilter(String sourceString)
	{
		String filteredSource = sourceString;
		try {
			ITextFilter filter = getResultsFilter();
			if (filter != null) {
				filteredSource = TextFilter.apply(filter, sourceString);
			}
		} catch (com.ibm.esupport.client.search.noisefilter.ParsingException pe) {
			if (checkForNoHits(sourceString))
				filteredSource = htmlNoHits();
			else
				reportError( pe, "Results filter");
		}
		return filteredSource;
	}
	
	/**
	 * A cache miss triggers a load. A failed load is reported and returns null, and nothing is
	 * cached, so the next call tries the file again.
	 */
	protected ITextFilter getResultsFilter() {
		ITextFilter filter = getResultsFilter( getServiceId());
		if (filter != null)
		    return filter;
		try {
			filter = loadAndRegisterResultsFilter();    			
		} catch (Exception e) {
			reportError( e, "Results_filter");			
		}
		return filter;
    }
    
	protected boolean checkForNoHits(String responseDoc) {
		// By default a response the filter cannot parse is treated as having no hits.
		return true;
	}

    private SearchResultsFilterDescriptor loadResultsFilterConfiguration()
		throws FileNotFoundException
	{
    	SearchResultsFilterDescriptorFactory descriptorFactory = new SearchResultsFilterDescriptorFactory();
    	descriptorFactory.setPackageName (SCHEMA_BEAN_PKG_NAME);
    	
		File configFile = getResultsFilterConfigPath();    	
        // A missing path, a directory, or an unreadable file all raise FileNotFoundException
        // naming the absolute path.
        if (!configFile.exists() || !configFile.isFile() || !configFile.canRead()) 
	        throw new FileNotFoundException( configFile.getAbsolutePath());

        return descriptorFactory.loadDocument( configFile.getAbsolutePath());
	}
    
    /**
     * The filter is registered only after it has been built, so a failed build leaves the cache
     * unchanged.
     */
    private ITextFilter loadAndRegisterResultsFilter()
    	throws FileNotFoundException, InstantiationException, IllegalAccessException
	{
    	SearchResultsFilterDescriptor resultsDescriptor = loadResultsFilterConfiguration();

    	ITextFilter filter = FilterFactory.getDefault()
			.buildFilter( resultsDescriptor.getFilterDescriptor());
    	
    	registerResultsFilter( getServiceId(), filter);
    	return filter;
	}
    
    /**
     * For example, service id "docs" maps to <config dir>/noisefilter/docs-FilterConfig.xml.
     */
    private File getResultsFilterConfigPath()
    {
    	return new File( getConfigDirectoryPath(),
			getServiceId() + "-FilterConfig.xml");
    }

    private File getConfigDirectoryPath()
    {
    	return new File (MultiSearchContext.getDefault().getConfigDirectoryPath(),
    			HtmlFilteringSearchRobot.CONFIG_DIRECTORY_NAME);
    }

	/**
	 * 
	 * @return localized string indicating no hits were found
	 */
	private String htmlNoHits()
	{
		 return getLocalizedString("HtmlFilteringSearchRobot.NoHits");
	}

	/**
	 * Parameters are appended in a fixed order: query, count, language, charset. Each one is
	 * skipped when its name is null.
	 */
	protected SearchResultSet doSearchNowForReal(SearchRequest searchRequest)
	    throws IOException, ApplicationException
	{
		String queryString = searchRequest.queryString;
		StringBuffer sb = new StringBuffer( getServiceUrl() + "?");
		// The query is also skipped when the request carries none.
		if( queryString != null  &&  query_parm_name != null)
		{
			writeHTTPFormUrlEncodedParameter(sb, query_parm_name, queryString,false);
		}
		if (count_parm_name != null)
			writeHTTPFormUrlEncodedParameter(sb, count_parm_name, Integer.toString(deriveMaxHits(searchRequest)));
		// Only the language part of the locale is sent; for example, fr_CA sends "fr".
		if (lang_parm_name != null  &&  searchRequest.getLocale() != null)
			writeHTTPFormUrlEncodedParameter(sb, lang_parm_name, searchRequest.getLocale().getLanguage());
		// The response is decoded as UTF-8 below, so UTF-8 is the charset asked for.
		if (charset_parm_name != null)
			writeHTTPFormUrlEncodedParameter(sb, charset_parm_name, IANA_UTF8);
		String queryUrl = sb.toString();

		byte [] queryResponse = doHttpRequest( queryUrl);
		// The response bytes are decoded as UTF-8 whatever charset the server actually used.
		String responseDoc = applyConfiguredNoiseFilter( new String( queryResponse,"UTF-8"));
		
		// The whole filtered response is returned in a single WebDocumentReference container.
		WebDocumentReference container = new WebDocumentReference();
		container.description = responseDoc;
		// The HTML is not split into hits, so the count is COUNT_NOT_AVAILABLE and the result
		// holds a single container.
		return new SearchResultSet( getServiceId(), new SearchResult( SearchResult.COUNT_NOT_AVAILABLE, new WebDocumentReference [] {container} ));
	}

}
