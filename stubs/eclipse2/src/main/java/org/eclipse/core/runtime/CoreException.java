/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.core.runtime;

public class CoreException extends Exception {
	private IStatus status;

	public CoreException(IStatus status) {
		super(status.getMessage(), status.getException());
		this.status = status;
	}

	public IStatus getStatus() {
		return status;
	}
}
