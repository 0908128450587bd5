package com.ibm.esupport.prodinfo;

import java.util.logging.Logger;

/**
 * Holds the logger shared by the product information classes.
 */
public class WebResourcesLogger {

	public static final Logger logger = Logger.getLogger("com.ibm.esupport.prodinfo"); //$NON-NLS-1$
}
