/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.core.runtime;

public class Status implements IStatus {
	private int severity;
	private String message;
	private Throwable exception;

	/**
	 * pluginId and code are dropped, unlike Eclipse's Status, which keeps both for getPlugin and
	 * getCode.
	 */
	public Status(int severity, String pluginId, int code, String message, Throwable exception) {
		this.severity = severity;
		this.message = message;
		this.exception = exception;
	}

	public int getSeverity() {
		return severity;
	}

	protected void setSeverity(int severity) {
		this.severity = severity;
	}

	public String getMessage() {
		return message;
	}

	public Throwable getException() {
		return exception;
	}

	public IStatus[] getChildren() {
		return new IStatus[0];
	}

	public String toString() {
		return (severity == ERROR ? "ERROR " : "OK ") + message;
	}
}
