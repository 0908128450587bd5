package com.ibm.esupport.client.search.proxy.dblue;

import com.ibm.esupport.client.conf.product.beans.ProductDescriptor;
import com.ibm.esupport.client.search.ApplicationException;
import com.ibm.esupport.client.search.CategoryEncoding;
import com.ibm.esupport.client.search.ConfigurationException;
import com.ibm.esupport.client.search.HttpSearchRobot;
import com.ibm.esupport.client.search.ProductQueryConstraint;
import com.ibm.esupport.client.search.SearchRequest;
import com.ibm.esupport.client.search.SearchResult;
import com.ibm.esupport.client.search.SearchResultSet;
import com.ibm.esupport.client.search.ServiceConfiguration;
import com.ibm.esupport.client.search.fast.ResultSetMarshaler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Properties;

/**
 * Proxy robot to access dBlue services.
 */
public class DBlueSearchRobot extends HttpSearchRobot {
    //
    // Config parameters
    public static final String CONF_RANK_PROFILE_KEY          = "rankProfile";
    public static final String CONF_LANG_KEY                  = "lang";
    public static final String CONF_HIDDEN_TERMS_KEY          = "hiddenTerms";
    public static final String CONF_HIDDEN_PARMS_KEY          = "hiddenParameters";
    public static final String CONF_PRODUCTOPTIONS_ENABLED_KEY  = "enableProductOptions";
    public static final String CONF_CATEGORYOPTIONS_ENABLED_KEY = "enableCategoryOptions";
    
    // Separates a list of productVersion values, either within one
    // instance or across many.
    public static final String VERSION_LIST_SEPARATOR         = " OR ";

    // dBlue default parameter names.
    public static final String DBLUE_KEYWORD_PARMNAME         = "q";
    public static final String DBLUE_MAXHITS_PARMNAME         = "r";
    public static final String DBLUE_PRODUCT_PARMNAME         = "tc";
    public static final String DBLUE_VERSION_PARMNAME         = "atrn=SWVersion&atrv";
    public static final String DBLUE_CATEGORY_PARMNAME        = "dc";

    static Properties DefaultRequestParameters = new Properties();

    static
    {
        // Initialize dBlue-specific default HTTP request parameters.
        String[][] parms = { 
            { "returnXML",  "1" },    // MARSHALER DEPENDENCY
            { "atrwcs",     "on" },
            { "p",          "1" }
        };
        for (int k = 0; k < parms.length; ++k)
        {
            DefaultRequestParameters.setProperty(parms[k][0], parms[k][1]);
        }
    };

    /**
     * This returns the shared static Properties itself, so a change to it alters the URLs of every
     * robot's later queries.
     */
    public static Properties getDefaultRequestParameters() { return DefaultRequestParameters; }
    
    //
    // MEMBERS
    //
    private ResultSetMarshaler resultSetMarshaler = new ResultSetMarshaler();
    
    //
    // Config-based members
    //
    private String confLang = Locale.getDefault().getLanguage();
    private String confRankProfile = "8";
    private String[][] hiddenParameters = null;    // HTTP parameter(s) to add verbatim to query
    private String hiddenTerms = null;             // Search terms to add verbatim to query. 
    private boolean productConstraintsEnabled = true;
    private boolean categoryConstraintsEnabled = true;
    
    /**
     * Constructor
     */
    public DBlueSearchRobot() {}

    /*
     * @see com.ibm.esupport.client.search.SearchRobot#configure(com.ibm.esupport.client.search.ServiceConfiguration)
     */
    public void configure(ServiceConfiguration configuration) throws ConfigurationException
    {
        super.configure(configuration);
        Properties configurables = configuration.getExtensionProperties();
        String pval;
        
        // Each setting keeps its field default when its key is absent.
        pval = configurables.getProperty(CONF_LANG_KEY);
        if (pval != null)
            confLang = pval;

        pval = configurables.getProperty(CONF_RANK_PROFILE_KEY);
        if (pval != null)
            confRankProfile = pval;
        
        pval = configurables.getProperty(CONF_HIDDEN_TERMS_KEY);
        if (pval != null)
            hiddenTerms = pval; 
        
        // Hidden parameters are parsed once here and reused for every query.
        pval = configurables.getProperty(CONF_HIDDEN_PARMS_KEY);
        if (pval != null)
            hiddenParameters = parseHTTPParms(pval);
        
        // Only the exact lowercase "true" enables the option. Any other value present, such as
        // "TRUE" or "yes", disables it.
        pval = configurables.getProperty(CONF_PRODUCTOPTIONS_ENABLED_KEY);
        if (pval != null)
            productConstraintsEnabled = "true".equals(pval);

        pval = configurables.getProperty(CONF_CATEGORYOPTIONS_ENABLED_KEY);
        if (pval != null)
            categoryConstraintsEnabled = "true".equals(pval);
    }

    /* 
     * @see  com.ibm.esupport.client.search.SearchRobot#doSearchNowForReal(com.ibm.esupport.client.search.SearchRequest)
     */
    protected SearchResultSet doSearchNowForReal(SearchRequest searchRequest) throws IOException, ApplicationException
    {
        // The base URL, which has all request-wide parameters, is used for all queries;
        // various parameters are applied to it for the specific instances.
        String baseQueryUrl = buildQueryUrl(searchRequest);
        
        // Number of individual dBlue queries varies depending on the enabled
        // search options and the number of search criteria specified.
        // Every {product x doc category} combination is an independent query
        // and its results are accumulated.
        ArrayList acc = new ArrayList();
        
        // We'll combine two iterator-y operations here, one over the query 
        // parameter combinations, and one to incrementally build those 
        // queries.  First, our list of query dimensions/constraints.
        LinkedList queryBuilderCollection = new LinkedList();
        
        // The "once" applicator always comes first, so that at least one
        // query is made even when no other constraints are specified.
        queryBuilderCollection.addLast(new OnceConstraintApplicator());
        // The order of applicators fixes the nesting: products form the outer loop and categories
        // the inner one. For example, 2 products and 3 categories give 6 queries, in the order
        // p0c0, p0c1, p0c2, p1c0 and so on. With neither active, exactly one query is made.
        if (productConstraintsEnabled)
            queryBuilderCollection.addLast(new ProductConstraintApplicator(searchRequest.productConstraint));
        if (categoryConstraintsEnabled)
            queryBuilderCollection.addLast(new CategoryConstraintApplicator(searchRequest.serviceCriteria.documentCategories));
        
        // We need a list iterator to back down the collection at times.
        ListIterator queryBuilders = queryBuilderCollection.listIterator();
        
        // We'll keep a parallel list of partial query strings, so we
        // don't need to rebuild them every time we backup.  Note the first
        // query is base.
        LinkedList partials = new LinkedList();
        // The base URL is the partial under Once and is popped only when Once is reset at the very
        // end.
        partials.addLast(baseQueryUrl);

        // Template result carries the search criteria (product, category)
        // of the current combination, which are copied onto each result.
        SearchResult templateResult = new SearchResult();
        
        // Now, loop.
        boolean done = false;
        while (!done)
        {
            // Walk the collection of query parameter applicators, adding
            // incrementally to the URL, then do the query and accumulate
            // results.
            while (queryBuilders.hasNext())
            {
                QueryParameterApplicator builder = (QueryParameterApplicator)queryBuilders.next();
                
                // Inactive applicators are skipped here and on the way back, so they never push or
                // pop a partial URL.
                if (builder.isActive())
                {
                    // Builders start reset. On later passes, every active builder after the one
                    // found on the way back has just been reset, and that one still has a value,
                    // so each active builder here has something to apply.
                    if (builder.hasNext())
                    {
                        // Get most specific combo applied so far and add
                        // this next combo to it.
                        String partialUrl = (String)partials.getLast();
                        StringBuffer buf = new StringBuffer(partialUrl);
                        
                        // This records the combination's product or category on the shared
                        // template. Fields set by outer builders that are not re-applied keep
                        // their value, which still belongs to the current combination.
                        builder.applyNext(buf, templateResult);
                        
                        partials.addLast(buf.toString());
                    }
                    else
                    {
                        // Should never get in this state here, but just
                        // in case.
                        reportError("Invalid dBlue workflow list.");
                        // The exception aborts the whole search and discards every result
                        // accumulated so far.
                        throw new ApplicationException();
                    }
                }
            }
            
            // Do the query for the current combination
            SearchResult searchResult = doDBlueSearch((String)partials.removeLast(), templateResult);
            
            // A negative value in "hitCount" in any SearchResult indicates an
            // error condition; such results are skipped so that partial
            // results can still be returned.
            if (searchResult.hitCount >= 0)
                acc.add(searchResult);
                
            // Move back up the builder list, resetting exhausted builders,
            // until we find one that has another value to apply.
            // If we run out of builders we're done.
            while (queryBuilders.hasPrevious())
            {
                // The forward walk left the iterator past the end, so the backward walk starts at
                // the innermost builder.
                QueryParameterApplicator builder = (QueryParameterApplicator)queryBuilders.previous();
                
                if (!builder.isActive())
                    continue;

                // Can we iterate this parameter?  If so, great, we're back in next
                // iteration mode.
                if (builder.hasNext())
                    break;
                
                // Exhausted: reset it and drop the partial URL it was based on.
                builder.reset();
                // The query step has already popped the innermost builder's partial. Each
                // exhausted builder therefore drops the partial of the builder before it, so that
                // builder's next value is applied to the partial one level further out. When Once
                // itself is reset this pops the base URL, and the list ends empty.
                partials.removeLast();
            }

            // No builder left with values to iterate - we're done.
            if (!queryBuilders.hasPrevious())
                done = true;
        }
        
        // Results keep query order. Combinations with a negative hitCount are absent, so the array
        // can be shorter than the number of queries, or empty.
        return new SearchResultSet(
                        getServiceId(),
                        (SearchResult[])acc.toArray(new SearchResult[acc.size()]));
    }

    /*
     * Perform a dBlue access, marshal results.
     * ALERT - MARSHALER DEPENDENCY
     */
    private SearchResult doDBlueSearch(String queryUrl, SearchResult resultTemplate) throws IOException, ApplicationException
    {
        // Get the raw response bytes, decoupling the marshalling level
        // from the network stuff.
        byte[] queryResponse = doHttpRequest(queryUrl);

        // The response is read as UTF-8 regardless of the declared encoding.
        SearchResult coreResult;
        
        try
        {
            coreResult = resultSetMarshaler.marshalSearchResults(new InputStreamReader(new ByteArrayInputStream(queryResponse), "UTF-8"));
        }
        catch (Exception e)
        {
            // Any exception from the marshaler becomes an ApplicationException that aborts the
            // whole search and loses earlier results, unlike a negative hitCount, which only skips
            // one combination.
            reportError(e, "Failed to marshal dBlue results doc");
            throw new ApplicationException();
        }

        // The document category and product values come from the query
        // combination, not from the marshalled results.
        coreResult.documentCategory = resultTemplate.documentCategory;
        // These overwrite whatever the marshaler set, so each result is labelled with the
        // combination that produced it. Without an active product applicator, product stays as a
        // new SearchResult left it.
        coreResult.product = resultTemplate.product;
        
        return coreResult;
    }
    
    /*
     * Build a dBlue URL based on the search request.
     */
    private String buildQueryUrl(SearchRequest searchRequest)
    {
        // Start URL is service itself
        StringBuffer sb = new StringBuffer(String.valueOf(getServiceUrl())).append("?");
        
        // Keywords
        String queryString = (searchRequest.queryString != null) ? searchRequest.queryString : "";
                
        // Add mandatory search terms here
        if (hiddenTerms != null)
            queryString = hiddenTerms + " " + queryString;
        
        // With hidden terms and no user query, the string is the terms plus a trailing space, so q
        // is still sent. Only with neither is q left out.
        if (queryString.length() > 0)
            writeHTTPFormUrlEncodedParameter(sb, DBLUE_KEYWORD_PARMNAME, queryString, false);
        
        // Add mandatory parameters from the configuration
        if (hiddenParameters != null)
            for (int k = 0; k < hiddenParameters.length; ++k)
                if (hiddenParameters[k][0] != null)
                    writeHTTPFormUrlEncodedParameter(sb, hiddenParameters[k][0], hiddenParameters[k][1]);
        
        // Max hits
        writeHTTPFormUrlEncodedParameter(sb, DBLUE_MAXHITS_PARMNAME, new Integer(deriveMaxHits(searchRequest)).toString());

        // Our special defaults
        writeHTTPFormUrlEncodedParameters(sb, getDefaultRequestParameters());

        // rank profile
        writeHTTPFormUrlEncodedParameter(sb, CONF_RANK_PROFILE_KEY, confRankProfile);

        // Query language
        writeHTTPFormUrlEncodedParameter(sb, CONF_LANG_KEY, confLang);
        
        return sb.toString();
    }

    /*
     * Given a list of product versions, each of which may itself be a value
     * list joined by VERSION_LIST_SEPARATOR, produce a single de-duplicated
     * list of the form "VERSION1 OR VERSION2 OR ...".
     */
    private String buildVersionValueList(String[] versionLists)
    {
        // Capacity is only a sizing hint of 12 characters per entry; longer lists simply grow the
        // buffer.
        int bufferEstimate =  12 * versionLists.length;
        StringBuffer buf = new StringBuffer(bufferEstimate);
        // The set keeps the first occurrence of each value in its original order. For example,
        // {"6.0 OR 6.1", "6.1", " 7.0"} gives "6.0 OR 6.1 OR 7.0".
        HashSet seen = new HashSet();
        
        // Flatten the list into a set, skipping duplicates.
        for (int k = 0; k < versionLists.length; ++k)
        {
            // Each element of the source list may represent a value list.
            String[] vparms = versionLists[k].split(VERSION_LIST_SEPARATOR);
            
            for (int m = 0; m < vparms.length; ++m)
            {
                // Trimming makes " 7.0" and "7.0" one value. Matching is otherwise exact,
                // including case.
                String vparm = vparms[m].trim();
                if (!seen.contains(vparm))
                {
                    if (buf.length() > 0)
                        buf.append(VERSION_LIST_SEPARATOR);
                    buf.append(vparm);
                    
                    seen.add(vparm);
                }
            }
        }
        
        return buf.toString();
    }

    /*
     * Parse a URL query fragment into name/value pairs.
     */
    private String[][] parseHTTPParms(String fragment)
    {
        // Split on &, take name and value as Name=Value
        String[] parmlist = fragment.split("&");
        
        // For example, "a=1&b=2" gives {{"a","1"},{"b","2"}}.
        String[][] result = new String[parmlist.length][2];
        for (int k = 0; k < parmlist.length; ++k)
        {
            String[] parts = parmlist[k].split("=", 2);
            
            // An entry without "=" leaves its row as two nulls, which buildQueryUrl skips. The
            // value runs from the first "=", so "a=" gives an empty value and "a=b=c" gives "b=c".
            if (parts.length == 2)
            {
                result[k][0] = parts[0];
                result[k][1] = parts[1];
            }
            else
            {
                logWarn("Invalid URL fragment");
            }
        }
        
        return result;
    }
    
    /**
     * Base class for applying a specific set of query parameters representing
     * particular constraints to a URL.
     */
    private abstract class QueryParameterApplicator 
    {
        
        /**
         * nextIndex is the position of the next value to apply, or -1 when none remain. Subclasses
         * set it to -1 after applying their last value.
         */
        protected int nextIndex = -1;

        /**
         * Any constraints available to apply?
         * @return <CODE>true</CODE> if this applicator has constraints yet
         *         to iterate over via applyNext()
         */
        boolean hasNext()
        {
            return (nextIndex >= 0) ? true : false;
        }
        
        /**
         * Did a constraint list get passed and apply to this operation?
         * @return <CODE>true</CODE> if this particular applicator is itself
         *         active, false if it has no constraints and is to be ignored.
         */
        abstract boolean isActive();
        
        /**
         * Reset iterator
         */
        void reset()
        {
            // Resetting an inactive applicator keeps it at -1, so it never reports a value.
            nextIndex = (isActive()) ? 0 : -1;
        }
        
        /**
         * Add the next constraint value (if any!) and advance.
         * @param urlBuffer The URL query string being built, one value per call.
         * @param searchResult Template result that records the applied constraint.
         */
        abstract void applyNext(StringBuffer urlBuffer, SearchResult searchResult);
    }
    
    /*
     * Constraint applicator for product name and version.
     */
    private class ProductConstraintApplicator  extends QueryParameterApplicator
    {
        // Constraint info for current combination.
        private ProductQueryConstraint[] productConstraints = null;

        // Constructor
        ProductConstraintApplicator(ProductQueryConstraint[] productConstraints)
        {
            this.productConstraints = productConstraints;
            // Starts at index 0 when constraints exist. A null or empty array leaves it inactive.
            reset();
        }
        
        /*
         * (non-Javadoc)
         * @see com.ibm.esupport.client.search.proxy.dblue.DBlueSearchRobot.QueryParameterApplicator#isActive()
         */
        boolean isActive()
        {
            return  (productConstraints != null) && (productConstraints.length > 0);
        }

        /*
         * (non-Javadoc)
         * @see com.ibm.esupport.client.search.proxy.dblue.DBlueSearchRobot.QueryParameterApplicator#applyNext(java.lang.StringBuffer, com.ibm.esupport.client.search.SearchResult)
         */
        void applyNext(StringBuffer urlBuffer, SearchResult searchResult)
        {
            // Product family, always single
            String productId = productConstraints[nextIndex].getProductEncoding().getId();
            
            // One or more version values, combined into one OR-joined list.
            String[] productVersionList = productConstraints[nextIndex].productVersion;
            
            // With no product id, no tc parameter is written, yet the query still runs and the
            // result is still tagged with this constraint's encoding.
            if ((productId != null) && (productId.length() > 0))
            {
                // Look up the product descriptor for its document classifier
                ProductDescriptor productDescriptor = getProductRegistry().getProductDescriptor(productId);
                // When the registry has no descriptor, the raw id is sent and the version list is
                // not sent at all.
                if (productDescriptor != null)
                {
                    // ALERT - DBLUE SERVICE DEPENDENCY
                    // The document classifier is used as the dBlue product parameter.
                    String documentClassifier = productDescriptor.getSearchExtensionData().getDocumentClassifier();
                    if (documentClassifier == null)
                        documentClassifier = productId; // fallback
                    
                    writeHTTPFormUrlEncodedParameter(urlBuffer, DBLUE_PRODUCT_PARMNAME, documentClassifier);
                    
                    // Versions are sent only after a tc value from a resolved descriptor.
                    if ((productVersionList != null) && (productVersionList.length > 0))
                    {
                        String versions = buildVersionValueList(productVersionList);
                        
                        // ALERT - DBLUE SERVICE DEPENDENCY
                        // Note specific fixed parameter name!
                        writeHTTPFormUrlEncodedParameter(urlBuffer, DBLUE_VERSION_PARMNAME, versions);
                    }
                }
                else
                {
                    // Same thing but we can't resolve - fallback on original
                    writeHTTPFormUrlEncodedParameter(urlBuffer, DBLUE_PRODUCT_PARMNAME, productId);
                }
            }

            // For results association
            searchResult.product = productConstraints[nextIndex].getProductEncoding();

            // Moving past the last constraint sets -1 rather than wrapping around; reset()
            // restores 0.
            nextIndex = ((nextIndex + 1) < productConstraints.length) ? nextIndex + 1 : -1;
        }
    }
    
    /*
     * Constraint applicator for document category.
     */
    private class CategoryConstraintApplicator  extends QueryParameterApplicator
    {
        // Constraint info for current combination.
        private CategoryEncoding[] documentCategories = null;

        // Constructor
        CategoryConstraintApplicator(CategoryEncoding[] documentCategories)
        {
            this.documentCategories = documentCategories;
            // This has the same effect as reset(), done inline.
            if ((documentCategories != null) && (documentCategories.length > 0))
                nextIndex = 0;
        }
        
        /*
         * (non-Javadoc)
         * @see com.ibm.esupport.client.search.proxy.dblue.DBlueSearchRobot.QueryParameterApplicator#isActive()
         */
        boolean isActive()
        {
            return  (documentCategories != null) && (documentCategories.length > 0);
        }
        
        /*
         * (non-Javadoc)
         * @see com.ibm.esupport.client.search.proxy.dblue.DBlueSearchRobot.QueryParameterApplicator#applyNext(java.lang.StringBuffer, com.ibm.esupport.client.search.SearchResult)
         */
        void applyNext(StringBuffer urlBuffer, SearchResult searchResult)
        {
            // Category ids are sent in uppercase
            CategoryEncoding documentCategory = documentCategories[nextIndex];
            // A null entry sends no dc parameter but still counts as one combination, and it sets
            // the template's category to null.
            if (documentCategory != null)
                writeHTTPFormUrlEncodedParameter(urlBuffer, DBLUE_CATEGORY_PARMNAME, documentCategory.getId().toUpperCase());

            // For results association
            searchResult.documentCategory = documentCategory;

            nextIndex = ((nextIndex + 1) < documentCategories.length) ? nextIndex + 1 : -1;
        }
    }
    
    /*
     * Dummy applicator for non-constrained case.  Forces everything to iterate once
     * even in the default case when none of the others do.
     */
    private class OnceConstraintApplicator  extends QueryParameterApplicator
    {
        // Constructor
        OnceConstraintApplicator()
        {
            // Always at least once
            nextIndex = 0;
        }
        
        /*
         * (non-Javadoc)
         * @see com.ibm.esupport.client.search.proxy.dblue.DBlueSearchRobot.QueryParameterApplicator#applyNext(java.lang.StringBuffer, com.ibm.esupport.client.search.SearchResult)
         */
        void applyNext(StringBuffer urlBuffer, SearchResult searchResult)
        {
            // Once adds nothing to the URL, but the forward walk still pushes a copy of the
            // partial, keeping one partial per active builder.
            nextIndex = -1;
        }

        /*
         * (non-Javadoc)
         * @see com.ibm.esupport.client.search.proxy.dblue.DBlueSearchRobot.QueryParameterApplicator#isActive()
         */
        boolean isActive()
        {
            // Because it is always active, its exhaustion on the way back is what ends the search.
            return true;
        }
    }
}
