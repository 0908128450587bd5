/*
 * Thrown when a filter's head-stop markers cannot be found, so no body can start.
 */
package com.ibm.esupport.client.search.noisefilter;

public class BodyNotFoundException extends ParsingException {
	public BodyNotFoundException( String msg) {
		super( msg);
	}
}
