/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.help.internal;

import org.eclipse.help.internal.appserver.WebappManager;

public final class HelpSystem {
	/** Starts the help web server if it is not running; returns whether it runs. */
	public static boolean ensureWebappRunning() {
		return WebappManager.getPort() > 0;
	}
}
