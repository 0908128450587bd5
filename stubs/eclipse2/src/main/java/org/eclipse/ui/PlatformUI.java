/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.ui;

/** The workbench of a host without a display: it has no windows. */
public final class PlatformUI {
	public static IWorkbench getWorkbench() {
		return new IWorkbench() {
			public IWorkbenchWindow getActiveWorkbenchWindow() {
				return null;
			}
		};
	}
}
