/*
 * Checked exception that carries only a message, passed to Exception's constructor.
 */
package com.ibm.esupport.client.search;

public class InvalidStateException extends Exception {
    
    public InvalidStateException(String message) {
        super(message);
    }
}
