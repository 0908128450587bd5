/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.core.runtime;

import java.net.URL;

/** What the host knows of an installed plug-in: its id and its install directory. */
public interface IPluginDescriptor {
	public String getUniqueIdentifier();
	public URL getInstallURL();
}
