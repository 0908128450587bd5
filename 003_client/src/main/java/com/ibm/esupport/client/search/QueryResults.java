package com.ibm.esupport.client.search;

/**
 * <p>
 * A place holder for a final, immutable contents of all results.
 * Not implemented.
 * </p>
 */
public class QueryResults
{
    private SearchResultSet[] serviceResults;
    
}
