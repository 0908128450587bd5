/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.core.resources;

public interface IWorkspace {
	/** The workspace root, a resource located at the workspace directory. */
	public IResource getRoot();
}
