/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IResource {
	public IPath getLocation();
}
