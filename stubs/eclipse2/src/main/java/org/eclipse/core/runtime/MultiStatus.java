/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.core.runtime;

import java.util.ArrayList;
import java.util.List;

/** A status with children; its severity is the highest of its own and its children's. */
public class MultiStatus extends Status {
	private List children = new ArrayList();

	public MultiStatus(String pluginId, int code, String message, Throwable exception) {
		super(OK, pluginId, code, message, exception);
	}

	public void add(IStatus status) {
		children.add(status);
		if (status.getSeverity() > getSeverity())
			setSeverity(status.getSeverity());
	}

	public IStatus[] getChildren() {
		return (IStatus[]) children.toArray(new IStatus[children.size()]);
	}
}
