package com.ibm.esupport.client.eservice.ui;

/**
 * Text helpers for values that travel in request parameters: blanks become underscores on the way
 * out and turn back on the way in.
 */
public class Utilities {

	/**
	 * Trims the value and replaces each blank by an underscore; null stays null.
	 */
	public static String stripAndReplace(String value) {
		if (value == null) return null;
		return value.trim().replace(' ', '_');
	}

	/**
	 * Replaces each underscore by a blank; null stays null.
	 */
	public static String replaceUnderScore(String value) {
		if (value == null) return null;
		return value.replace('_', ' ');
	}
}
