package com.ibm.esupport.client.search;

import java.util.Locale;

/**
 * encodes all data required to process a multi-search query.
 * 
 */
public class QuerySpec {

    public String queryString;
    public ProductQueryConstraint[] productConstraints;
    /**
     * this data describes the search services that are targeted by the
     * multi-search engine.
     */
    public SearchServiceCriteria[] selectedServices;
    
    // specifies the locale used by the search to convert results to local
    // times and formats.
    private Locale locale;

    public QuerySpec( String queryString, ProductQueryConstraint productConstraint, SearchServiceCriteria searchTarget) {
	// Wraps the single target in a one-element array.
	this( queryString, productConstraint, new SearchServiceCriteria[] { searchTarget } );
    }

    public QuerySpec( String queryString, ProductQueryConstraint productConstraint, SearchServiceCriteria[] searchServiceCriteria) {
	this.queryString = queryString;
	// Wraps the single constraint in a one-element array.
	productConstraints = new ProductQueryConstraint[1];
	this.productConstraints[0] = productConstraint;
	this.selectedServices = searchServiceCriteria;
    }
    
    /**
     * Both arrays are stored as given.
     */
    public QuerySpec(String queryString, ProductQueryConstraint[] productConstraints,
            SearchServiceCriteria[] searchServiceCriteria) {
        this.queryString = queryString;
        this.productConstraints = productConstraints;
        this.selectedServices = searchServiceCriteria;
    }

    /**
     * Leaves every field null, so getDebugPrintString throws until the arrays are set.
     */
    public QuerySpec() {
    }

    /**
     * Requires productConstraints and selectedServices to be non-null.
     */
    public String getDebugPrintString() {
	StringBuffer buf = new StringBuffer();
	buf.append( this.getClass().getName() );
	buf.append( "{\n\tqueryString=");
	buf.append(queryString);
	for(int k = 0; k < productConstraints.length; k++) {
	    buf.append("\n");
	    buf.append(productConstraints[k].getDebugPrintString());
	}
	for(int k = 0; k < selectedServices.length; k++) {
	    buf.append("\n");
	    buf.append(selectedServices[k].getDebugPrintString());
	}
	buf.append("}");
	return buf.toString();
    }

    public String getQueryString() {
	return queryString;
	
    }
    
    // specifies the locale used by the search to convert results to local
    // times and formats.
    public void setLocale(Locale locale){
    	// The locale stays null unless set here.
    	this.locale=locale;
    }
    public Locale getLocale(){
    	return this.locale;
    }

}
