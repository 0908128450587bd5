/*
 * Declares public, mutable static string fields with no initial values, so each starts as null.
 */
package com.ibm.esupport.client.eservice.ftp;

public class Attributes {

	public static String PLUGIN_DIR;
	public static String WORKSPACE_DIR;
	public static String INSTALL_DIR;
	public static String PMR_ID;
	public static String COLLECTOR_FILE;
}
