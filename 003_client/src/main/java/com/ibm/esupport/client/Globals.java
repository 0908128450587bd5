package com.ibm.esupport.client;

/**
 * Global constants of esc.
 */
public class Globals {
	/**
	 * A unique key to look up whether ESC Debugging is enabled.
	 */
	public static final String ESC_DEBUG_ENABLED_KEY = "esc.debug_enabled";

}
