package com.ibm.esupport.client.search;

/**
 *  Probe interface that receives search requests and their responses.
 */

public interface ISearchRequestProbe {
    
    /**
     * Receives a search request.
     */
    public void catchRequest( SearchRequest request);
    
    /**
     * Receives the results together with the request that produced them.
     */
    public void catchResponse( SearchRequest request, SearchResultSet results);
}
