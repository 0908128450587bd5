/*
 * Logs errors at SEVERE through the supplied Logger and, only when that logger also accepts FINE,
 * prints a dated banner and a stack trace to standard error.
 */
package com.ibm.esupport.client;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ErrorReporter {

	private Logger logger;

	public ErrorReporter(Logger logger) {
		this.logger = logger;
	}

	public void reportError( String msg ) {
		logger.severe(msg);
		if (this.isDebugEnabled()) {
			// No throwable is given here, so a new Exception captures the caller's stack for
			// printing.
			Exception e = new Exception();
			e.fillInStackTrace();
			String datestamp = (new Date()).toString();
			System.err.println(datestamp + " <<ESC System Error>>");
			e.printStackTrace(System.err);
		}
	}
	
	public void reportError(Throwable t, String msg) {
      logger.severe(msg + ", " + t.toString() );
      if (this.isDebugEnabled()) {
         String datestamp = (new Date()).toString();
         System.err.println(datestamp + " <<ESC System Error>>");
         t.printStackTrace(System.err);
      }
   }   

	private boolean isDebugEnabled() {
		return logger.isLoggable(Level.FINE);
	}
}
