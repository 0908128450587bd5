package com.ibm.esupport.client.search;

import java.io.Serializable;
import java.util.Locale;

/**
 * Used to submit a query to a distributed search service. 
 * This class is designed to allow new parameters to be added without disturbing 
 * the application interface.
 * 
 */
public class SearchRequest implements Serializable {

    /** The query string */
    public String queryString = ""; // default to non-null

    /** The collection of product constraints */
    public ProductQueryConstraint[] productConstraint;
    
    /** The search service criteria */
    public SearchServiceCriteria serviceCriteria;

    /** The WebServices position free cursor the indicates the beginning of the next subrange set of results. */
    public String nextStart = "";
    
    /** The WebServices position free cursor that indicates the beginning of the previous subrange set of results. */
    public String prevStart = "";

    /** The maximum number of hits desired (0 == no limit) */
    public int maxHits = 0;

    /** The locale to be used when composing messages */
    private Locale locale;

    /**
     * Default constructor.
     */
    public SearchRequest() {
        // do nothing
    }

    /**
     * Constructor given a search expression and any number of product categories.
     * @param queryString The valid expression used as query against the search engine index.
     * @param serviceCriteria The search service identification and configuration data for the client.
     * @param productConstraint The collection of product constraint data.
     */
    public SearchRequest(String queryString, SearchServiceCriteria serviceCriteria, ProductQueryConstraint[] productConstraint) {
        // queryString starts out as "" from its initializer, but the argument replaces it here and
        // may be null.
        this(); // invoke default constructor for robustness
        this.queryString = queryString;
        this.productConstraint = productConstraint;
        this.serviceCriteria = serviceCriteria;
    }
    
    /**
     * Constructor given a search expression and a product category.
     * @param queryString The valid expression used as query against the search engine index.
     * @param serviceCriteria The search service identification and configuration data for the client.
     * @param productConstraint The collection contraint.
     */
    public SearchRequest(String queryString, SearchServiceCriteria serviceCriteria, ProductQueryConstraint productConstraint) {
        // A null constraint becomes a one-element array that holds null, not a null array.
        this (queryString, serviceCriteria, new ProductQueryConstraint[] {productConstraint});
    }
        
    /**
     * Obtain the object as a string.
     * @return A readable representation of the data.
     */
    public String toString() {
      StringBuffer acc = new StringBuffer();
      acc.append("SearchRequest {");
      acc.append("\n\tqueryString: ");
      acc.append(this.queryString);
      acc.append("\n\tserviceId: ");
      // serviceCriteria must be non-null, or this throws NullPointerException.
      acc.append(this.serviceCriteria.serviceId);
      acc.append("\n}");
      return acc.toString();
  }

    /**
     * Returns true if this request is "equal to" the given object. This would apply
     * to duplicate search requests, e.g. where the user hit the back button on their
     * browser and then re-clicked the submit button.
     * @see Object#equals(Object)
     */
    public boolean equals(Object obj) {
        // Comparing classes rather than using instanceof means an instance of a subclass is never
        // equal to a plain SearchRequest.
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        
        SearchRequest candidate = (SearchRequest) obj;

        // null checks are extra paranoia -- we should never have null references here
        
        if ((this.productConstraint == null) && (candidate.productConstraint != null)) {
            return false;
        }
        
        if ((this.serviceCriteria == null) && (candidate.serviceCriteria != null)) {
            return false;
        }
                
        // queryString must be non-null here. nextStart, prevStart and locale take no part in
        // equality.
        if (this.queryString.equals(candidate.queryString) &&
                ((this.productConstraint == null) || 
                 java.util.Arrays.equals(this.productConstraint, candidate.productConstraint)) &&
                ((this.serviceCriteria == null) || 
                 (this.serviceCriteria.equals(candidate.serviceCriteria))) &&
                this.maxHits == candidate.maxHits) {
            return true;
        }
        
        return false;
    }

    /**
     * @see Object#hashCode()
     */
    public int hashCode() {
        // the 7FFF mask makes sure we have a positive integer value.
        return this.queryString.hashCode() + this.serviceCriteria.hashCode() & 0x7FFF;
    }
    
    /**
     * Assign a locale for the request.
     * @param locale the locale to assign
     */
    public void setLocale(Locale locale) {
        // The locale does not affect equals or hashCode.
        this.locale = locale;
    }
    
    /**
     * Get the locale associated with this request.
     * @return a Locale instance
     */
    public Locale getLocale() {
        return this.locale;
    }
}
