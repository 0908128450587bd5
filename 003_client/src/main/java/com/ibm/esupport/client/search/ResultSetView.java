package com.ibm.esupport.client.search;

import java.util.ArrayList;

/**
 * Abstract wrapper class for results of multiple query submissions.
 * 
 */
public abstract class ResultSetView {

    // local constants
    protected static final String PSEP = ".";

    /** The query string as specified by the caller. */
    protected String queryString;
    
    /** The top&gt;bottom category pathway of search categories that define the result set hierarchy. */
    protected String[] resultSetTrail;
    
    /** The parent dotted search path */
    protected String parentPath;

    /** The generic contents of this instance. */
    protected ArrayList contents = new ArrayList();

    /**
     * Default constructor.
     * @param queryString search query string
     */
    public ResultSetView(String queryString) {
        // This constructor leaves resultSetTrail and parentPath null.
        this.queryString = queryString;
    }

    /**
     * Constructor.
     * @param queryString search query string
     * @param searchTargetName name of search target (category)
     * @param parentPath dotted string path pertaining to the parent's position in the resultset traversal
     */
    public ResultSetView(String queryString, String searchTargetName, String parentPath) {
        this.queryString = queryString;
        // A single search target becomes a one-element trail.
        this.resultSetTrail = new String[] {searchTargetName};
        this.parentPath = parentPath;
    }
    
    /**
     * Constructor.
     * @param queryString search query string
     * @param resultSetTrail list of search categories in top->bottom order for the path traversed through the result set
     * @param parentPath dotted string path pertaining to the parent's position in the resultset traversal
     */
    public ResultSetView(String queryString, String[] resultSetTrail, String parentPath) {
        this.queryString = queryString;
        // The trail array is kept by reference, not copied.
        this.resultSetTrail = resultSetTrail;
        this.parentPath = parentPath;
    }

    /**
     * Get the full hitcount for the contents of this instance.
     * @return -2 if any result has a negative hit count (request error or
     * hits not available), otherwise the actual count.
     */
    public long getHitCount() {
        // Any negative count ends the sum at once with -2, so one error (-1) or one missing count
        // (-2) makes the whole total unavailable. Counts 5, 0, 7 give 12; counts 5, -1, 7 give -2.
        long hitcount = 0;
        for (int k = 0; k < this.contents.size(); k++) {
            SearchResult r = (SearchResult) this.contents.get(k);
            if (r.hitCount < 0) {
                return SearchResult.COUNT_NOT_AVAILABLE;
            } else {
                if (r.hitCount > 0) {
                    hitcount += r.hitCount;
                }
            }
        }
        return hitcount;
    }

    /**
     * Get the query string that generated the results in this view.
     * @return the query string as specified by the caller
     */
    public String getQueryString() {
        return this.queryString;
    }
    
    /**
     * Get the top&gt;bottom category pathway of search categories that define the the queried collection.
     * @return the categories as an array of cat id strings
     */
    public String[] getResultSetTrail() {
        // Returns the stored array itself, so changes made by the caller show up in this view.
        return this.resultSetTrail;
    }
    
    /**
     * Metadata related to this view, constructed on the resultset trail.
     * @return a string path
     */
    public abstract String getPath();

    /**
     * Get the grouping keys for this instance. The set will be empty if there
     * are no contents.
     * @return array of grouping identifiers
     */
    public abstract NameAssociation[] getKeys();

    /**
     * Get the contents of this instance.
     * @return the common superclass contents of this instance, that is,
     * array of instances of SearchResult subclasses.
     */
    public SearchResult[] getContents() {
        // toArray builds a new array on each call, but the SearchResult objects in it are the ones
        // this view holds.
        return (SearchResult[]) this.contents.toArray(new SearchResult[this.contents
                .size()]);
    }

    /**
     * Count the actual total number of documents retrieved and available in this result set view.
     * This sums all non-error results across the subresultsets in this view.
     * @return the count as an integer
     */
    public int getContentsSize() {
        if (contents == null) {
            return 0;
        }
        
        int n = 0;
        for (int k = 0; k < this.contents.size(); k++) {
            SearchResult searchResult = (SearchResult) this.contents.get(k);
            // Error results are skipped, and a result with a null results array adds 0. This
            // counts documents actually held, which can differ from getHitCount.
            if (!searchResult.isError()) {
                n += searchResult.getContentsSize();
            }
        }
        
        return n;
    }
    
    /**
     * Indicates whether this view has a total hitcount that can be used, that is, the
     * value would be non-negative.
     * @return <text>true</text> if the state is valid, <text>false</text> otherwise
     */
    public boolean hasHitCount() {
        // getHitCount never returns a negative value other than -2 (COUNT_NOT_AVAILABLE), so this
        // test matches the documented "non-negative" rule.
        if (getHitCount() != SearchResult.COUNT_NOT_AVAILABLE) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Add a contents item.
     * @param aResult the search result item
     */
    public void add(SearchResult aResult) {
        this.contents.add(aResult);
    }
    
    /**
     * Add the contents of the given list.
     * @param results the array of contents to append
     */
    public void addAll(SearchResult[] results) {
        // A null array throws NullPointerException; null elements are appended as they are.
        for (int k = 0; k < results.length; k++) {
            this.contents.add(results[k]);
        }
    }

    /**
     * Provide the search result contents as XML strings.
     * @return the contents in XML format (single text string)
     */
    public String contentsAsXML() {
        StringBuffer buf = new StringBuffer(512);
        for (int k = 0; k < this.contents.size(); k++) {
            // Results are joined with no enclosing element, so empty contents give an empty
            // string; every entry must be non-null.
            buf.append(((SearchResult) this.contents.get(k)).toXML());
        }
        return buf.toString();
    }
}
