/*
 * Declares a checked exception type whose four constructors pass nothing, a message, a cause, or
 * both straight to Exception.
 */
package com.ibm.esupport.client.ui_web.fw;

public class CollectorParmUnavailableException extends Exception
{
    public CollectorParmUnavailableException() {
        super();
    }

    public CollectorParmUnavailableException(String message) {
        super(message);
    }

    /**
     * With only a cause given, Exception sets the message to the cause's toString, or null when
     * the cause is null.
     */
    public CollectorParmUnavailableException(Throwable cause) {
        super(cause);
    }

    public CollectorParmUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
