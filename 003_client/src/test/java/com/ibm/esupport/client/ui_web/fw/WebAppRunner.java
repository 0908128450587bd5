/*
 * Runs the web application in an embedded Jetty server and fetches its pages over HTTP for the
 * tests. The constructor returns once the server is running and sets base to its URL. get appends
 * a path to base and returns the body as a string, and stop shuts the server down.
 */
package com.ibm.esupport.client.ui_web.fw;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Serves a web root with its WEB-INF/web.xml in Jetty on 127.0.0.1, with the test class path as
 * the application's classes.
 */
public class WebAppRunner {

	public static final String SHIPPED_ROOT = "src/main/webapp";

	public Server server;
	public String base;

	public WebAppRunner(String webRoot) throws Exception {
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		WebAppContext context = new WebAppContext(new File(webRoot).getAbsolutePath(), "/");
		// Classes are looked up in the test class path before the web root's own.
		context.setParentLoaderPriority(true);
		// A startup error makes the constructor throw instead of leaving the application
		// unavailable.
		context.setThrowUnavailableOnStartupException(true);
		// Gives the JSP engine the InstanceManager it looks up under this attribute.
		context.setAttribute("org.apache.tomcat.InstanceManager", new org.apache.tomcat.SimpleInstanceManager());
		server.setHandler(context);
		server.start();
		// The port is read after start, because no port is set and the connector is bound to a
		// free one only when the server starts.
		base = "http://127.0.0.1:" + connector.getLocalPort();
	}

	public String get(String path) throws Exception {
		InputStream in = new URL(base + path).openStream();
		try {
			StringBuffer buf = new StringBuffer();
			byte[] b = new byte[4096];
			// Reads until the end of the stream, decoding each chunk as UTF-8.
			for (int n; (n = in.read(b)) > 0;) buf.append(new String(b, 0, n, "UTF-8"));
			return buf.toString();
		}
		finally {
			in.close();
		}
	}

	public void stop() throws Exception {
		server.stop();
	}
}
