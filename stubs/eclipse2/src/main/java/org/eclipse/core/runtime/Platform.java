/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.core.runtime;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.boot.BootLoader;

/** The host's plug-in registry and workspace location. */
public final class Platform {
	static Map plugins = new HashMap();

	/** Returns the plug-in the host created under this id, or null. */
	public static Plugin getPlugin(String id) {
		return (Plugin) plugins.get(id);
	}

	/** The workspace (instance data) location the host was started with. */
	public static IPath getLocation() {
		return new Path(BootLoader.getInstanceLocation());
	}
}
