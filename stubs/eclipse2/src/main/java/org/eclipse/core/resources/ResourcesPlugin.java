/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;

public final class ResourcesPlugin {
	public static IWorkspace getWorkspace() {
		return new IWorkspace() {
			public IResource getRoot() {
				return new IResource() {
					public IPath getLocation() {
						return Platform.getLocation();
					}
				};
			}
		};
	}
}
