/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.core.runtime;

public interface IStatus {
	public static final int OK = 0;
	public static final int ERROR = 0x04;

	public int getSeverity();
	public String getMessage();
	public Throwable getException();
	public IStatus[] getChildren();
}
