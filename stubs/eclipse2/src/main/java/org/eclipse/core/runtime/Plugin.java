/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.core.runtime;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A plug-in the host created from its descriptor; creating it registers it with the Platform.
 * A plug-in without a class of its own (as a web application plug-in) is a plain Plugin.
 */
public class Plugin {
	private IPluginDescriptor descriptor;

	public Plugin(IPluginDescriptor descriptor) {
		this.descriptor = descriptor;
		Platform.plugins.put(descriptor.getUniqueIdentifier(), this);
	}

	/** Returns the plain (not percent-encoded) file URL of the file or directory at path under the plug-in's install directory, or null. */
	public URL find(IPath path) {
		File f = new File(descriptor.getInstallURL().getFile(), path.toOSString());
		try {
			return f.exists() ? new URL("file", null, f.getPath()) : null;
		} catch (MalformedURLException e) {
			return null;
		}
	}

	/** The plug-in log: the host writes it to standard error. */
	public ILog getLog() {
		return new ILog() {
			public void log(IStatus status) {
				System.err.println("!ENTRY " + descriptor.getUniqueIdentifier() + " " + status);
				IStatus[] children = status.getChildren();
				for (int i = 0; i < children.length; i++)
					System.err.println("!SUBENTRY " + children[i]);
				if (status.getException() != null)
					status.getException().printStackTrace();
			}
		};
	}

	public void startup() throws CoreException {
	}

	public void shutdown() throws CoreException {
	}
}
