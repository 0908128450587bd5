/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.jface.dialogs;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Shell;

/** Shows the error on standard error, as the host has no display. */
public class ErrorDialog {
	public static int openError(Shell parent, String title, String message, IStatus status) {
		System.err.println(title + ": " + message);
		System.err.println("  " + status.getMessage());
		IStatus[] children = status.getChildren();
		for (int i = 0; i < children.length; i++)
			System.err.println("  " + children[i].getMessage());
		return 0;
	}
}
