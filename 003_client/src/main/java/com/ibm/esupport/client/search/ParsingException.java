/*
 * A checked exception that carries only a text message.
 */
package com.ibm.esupport.client.search;

public class ParsingException extends Exception {

    public ParsingException( String message) {
	super(message);
    }

}
