/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.swt.widgets;

/** A window of the host; this stand-in host has no display, so a shell shows nothing. */
public class Shell {
	public void dispose() {
	}
}
