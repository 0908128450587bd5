/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.help.internal.appserver;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The help web server: a Jetty server on 127.0.0.1 (a free port) that serves each web application
 * (with JSP) under the context /name. It stops when its last web application stops.
 */
public class WebappManager {
	private static final String HOST = "127.0.0.1";
	private static Server server;
	private static ContextHandlerCollection contexts;
	private static Map webapps = new HashMap();

	/** Serves the directory or war at path in plug-in pluginId under the context /webappName. */
	public static synchronized void start(String webappName, String pluginId, IPath path) throws CoreException {
		Plugin plugin = Platform.getPlugin(pluginId);
		URL location = plugin == null ? null : plugin.find(path);
		if (location == null)
			throw error("Web application " + webappName + " not found in plug-in " + pluginId, null);
		if (webapps.containsKey(webappName))
			throw error("Web application " + webappName + " is already running", null);
		WebAppContext context = new WebAppContext(location.getFile(), "/" + webappName);
		context.setAttribute("org.eclipse.jetty.containerInitializers", Collections.singletonList(
				new ContainerInitializer(new JettyJasperInitializer(), null)));
		context.addBean(new ServletContainerInitializersStarter(context), true);
		try {
			getServer();
			contexts.addHandler(context);
			context.start();
		} catch (Exception e) {
			contexts.removeHandler(context);
			throw error("Web application " + webappName + " did not start: " + e, e);
		}
		if (!context.isAvailable()) {
			contexts.removeHandler(context);
			throw error("Web application " + webappName + " is not available", context.getUnavailableException());
		}
		webapps.put(webappName, context);
	}

	public static synchronized void stop(String webappName) throws CoreException {
		WebAppContext context = (WebAppContext) webapps.remove(webappName);
		try {
			if (context != null) {
				context.stop();
				contexts.removeHandler(context);
			}
			if (webapps.isEmpty() && server != null) {
				server.stop();
				server = null;
			}
		} catch (Exception e) {
			throw error("Web application " + webappName + " did not stop: " + e, e);
		}
	}

	public static String getHost() {
		return HOST;
	}

	/** The port of the running help web server (started on demand), or -1 when it cannot start. */
	public static synchronized int getPort() {
		try {
			return ((ServerConnector) getServer().getConnectors()[0]).getLocalPort();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	private static Server getServer() throws Exception {
		if (server == null) {
			Server s = new Server();
			ServerConnector connector = new ServerConnector(s);
			connector.setHost(HOST);
			connector.setPort(0);
			s.addConnector(connector);
			contexts = new ContextHandlerCollection();
			s.setHandler(contexts);
			s.start();
			server = s;
		}
		return server;
	}

	private static CoreException error(String message, Throwable e) {
		return new CoreException(new Status(IStatus.ERROR, "org.eclipse.help", IStatus.OK, message, e));
	}
}
