package com.ibm.esupport.client.eservice.ftp;

import com.ibm.esupport.client.MessagesAccessor;

/**
 * The messages of one bundle under the names FtpTransfer calls; MessagesAccessor does the look-up
 * and the MessageFormat work.
 */
public class ResourceHandler extends MessagesAccessor {

	public ResourceHandler(String bundleName) {
		super(bundleName);
	}

	public String getMessage(String key) {
		return composeString(key, new Object[0]);
	}

	public String getMessage(String key, String arg) {
		return composeString(key, arg);
	}

	public String getMessage(String key, String arg1, String arg2) {
		return composeString(key, new Object[] { arg1, arg2 });
	}
}
