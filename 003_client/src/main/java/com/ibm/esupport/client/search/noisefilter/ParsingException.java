/*
 * Checked base for the marker-not-found failures that filters raise while scanning text.
 */
package com.ibm.esupport.client.search.noisefilter;

public class ParsingException extends Exception {
	public ParsingException( String msg) {
		super(msg);
	}
}
