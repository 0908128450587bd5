/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.core.boot;

import java.net.URL;

/** Holds the install and workspace locations the host is started with. */
public final class BootLoader {
	private static URL installURL;
	private static String instanceLocation;

	/** Called by the host's launcher: installURL is the IDE's install directory, location its workspace. */
	public static void startup(URL installURL, String location) {
		BootLoader.installURL = installURL;
		instanceLocation = location;
	}

	public static URL getInstallURL() {
		return installURL;
	}

	public static String getInstanceLocation() {
		return instanceLocation;
	}
}
