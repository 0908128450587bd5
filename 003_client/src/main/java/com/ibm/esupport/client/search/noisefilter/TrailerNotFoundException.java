/*
 * Thrown when a filter's body-stop markers cannot be found after the body starts.
 */
package com.ibm.esupport.client.search.noisefilter;

public class TrailerNotFoundException extends ParsingException {
	public TrailerNotFoundException( String msg) {
		super( msg);
	}
}
