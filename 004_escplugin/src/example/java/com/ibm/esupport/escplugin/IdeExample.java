package com.ibm.esupport.escplugin;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.boot.BootLoader;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Plugin;

/**
 * Does the IDE's part on the stand-in host (stubs/eclipse2): starts it with an install and a workspace
 * directory, creates the web application plug-in and the eSupport plug-in from their descriptors,
 * calls startup, shows eSupport, then shuts the plug-in down.
 * Arguments: the built web application directory; a directory for the IDE's install and workspace.
 */
public class IdeExample {

	public static final String WEBAPP_PLUGIN_ID = "com.ibm.esupport.client.webapp";

	public static void main(String[] args) throws Exception {
		File ide = new File(args[1]).getAbsoluteFile();
		File install = new File(ide, "eclipse");
		File workspace = new File(ide, "workspace");
		File pluginDir = new File(install, "plugins/" + EscPlugin.PLUGIN_ID);
		pluginDir.mkdirs();
		workspace.mkdirs();
		BootLoader.startup(new URL("file", null, install.getPath()), workspace.getPath());
		new Plugin(descriptor(WEBAPP_PLUGIN_ID, new File(args[0]).getCanonicalFile()));
		EscPlugin plugin = new EscPlugin(descriptor(EscPlugin.PLUGIN_ID, pluginDir));
		plugin.startup();
		EscSystem.getInstance().displayEsc();
		plugin.shutdown();
	}

	/** The descriptor the IDE makes from an installed plug-in's directory, with a plain file URL as the IDE gave. */
	static IPluginDescriptor descriptor(final String id, File dir) throws MalformedURLException {
		final URL url = new URL("file", null, dir.getAbsolutePath());
		return new IPluginDescriptor() {
			public String getUniqueIdentifier() {
				return id;
			}

			public URL getInstallURL() {
				return url;
			}
		};
	}
}
