/*
 * Keeps the names returned by the context's enumerateRunningThreads when constructed, and toString
 * renders them as one tab-indented line each under a fixed header.
 */
package com.ibm.esupport.client.search;

public class MultiSearchContextSnapshot {

    public String[] activeThreadsList;

    public MultiSearchContextSnapshot( MultiSearchContext context ) {
	// The list is fetched only here, so toString never queries the context again.
	activeThreadsList = context.enumerateRunningThreads();
    }

    public String toString() {
	StringBuffer buf = new StringBuffer(512);
	buf.append( "MultiSearch Context > ");
	for(int k = 0; k < activeThreadsList.length; k++) {
	    buf.append("\n\t");
	    buf.append( activeThreadsList[k]);
	}
	return buf.toString();
    }

}
