package com.ibm.esupport.escplugin;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized strings of the eSupport plug-in, from the bundle com.ibm.esupport.escplugin.messages.
 */
public class Resources {

	private static final ResourceBundle bundle =
		ResourceBundle.getBundle("com.ibm.esupport.escplugin.messages"); //$NON-NLS-1$

	private Resources() {
	}

	/**
	 * Returns the string for the key, or the key itself when the bundle has none.
	 */
	public static String getString(String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Returns the string for the key with {0} replaced by arg.
	 */
	public static String getString(String key, String arg) {
		return MessageFormat.format(getString(key), new Object[] { arg });
	}
}
