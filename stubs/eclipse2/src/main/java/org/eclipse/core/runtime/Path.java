/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.core.runtime;

import java.io.File;

public class Path implements IPath {
	public static final Path EMPTY = new Path("");
	private String path;

	public Path(String path) {
		this.path = path;
	}

	public String toOSString() {
		return path.replace('/', File.separatorChar);
	}

	public String toString() {
		return path;
	}
}
