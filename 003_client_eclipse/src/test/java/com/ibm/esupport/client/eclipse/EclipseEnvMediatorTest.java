/*
 * Launches an Equinox framework with the eSupport bundle and a sample plug-in, serves the web
 * application from it through Jetty, and checks three things: what the bundle's ApplicationManager
 * singleton reports, what the collector page shows, and what the log holds. launch() runs once
 * before the tests and fills the static framework, server and appMgr that they read. Every
 * ApplicationManager call goes through call(), which picks a public method by its name and
 * argument count.
 */
package com.ibm.esupport.client.eclipse;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.launch.Framework;
import org.w3c.dom.Element;

/**
 * The web application served as EquinoxExample does, with the IDE configuration: its ApplicationManager
 * (bundle com.ibm.esupport.client's, not the test's own class) holds the mediator's registry and settings,
 * so it is called by reflection.
 */
public class EclipseEnvMediatorTest {

	static final File SAMPLE = new File(System.getProperty("sample.plugin"));
	static final File WORKSPACE = new File(System.getProperty("equinox.work"), "workspace");
	static Framework framework;
	static Server server;
	static Object appMgr;

	@BeforeClass
	public static void launch() throws Exception {
		framework = EquinoxExample.launch(new File(System.getProperty("equinox.work")),
			new File(System.getProperty("equinox.bundles")),
			new File[] { new File(System.getProperty("esc.bundle")), SAMPLE });
		server = EquinoxExample.serve(framework, new File(System.getProperty("webapp.dir")));
		// The class is loaded through the bundle so that the singleton is the one the web
		// application uses; getDefault is static, hence the null target.
		appMgr = EquinoxExample.getBundle(framework, EclipseEnvMediator.ESC_PLUGIN_ID)
			.loadClass("com.ibm.esupport.client.ui_web.fw.ApplicationManager").getMethod("getDefault", new Class[0]).invoke(null, new Object[0]);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		framework.stop();
		// Waits at most 10 seconds for the framework to finish stopping; the returned event is not
		// checked.
		framework.waitForStop(10000);
	}

	/**
	 * Returns the result of the first public method, inherited ones included, whose name and
	 * parameter count match. With overloads of equal arity, which one runs depends on getMethods
	 * order, and a null argument for a primitive parameter makes invoke throw.
	 */
	static Object call(Object target, String name, Object[] args) throws Exception {
		Method[] methods = target.getClass().getMethods();
		for (int i = 0; i < methods.length; i++)
			if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == args.length)
				return methods[i].invoke(target, args);
		throw new NoSuchMethodException(name);
	}

	@Test
	public void registryHoldsContributedProductWithItsChildren() throws Exception {
		// Follows config, then mediator, then class name, so it passes only when the IDE
		// configuration names EclipseEnvMediator as the product data mediator.
		assertEquals(EclipseEnvMediator.class.getName(), call(call(call(appMgr, "getEscConfig", new Object[0]), "getProductDataMediator", new Object[0]), "getClassName", new Object[0]));
		Object[] registry = (Object[]) call(appMgr, "getProductRegistry", new Object[0]);
		assertEquals(1, registry.length);
		Element product = (Element) call(registry[0], "getXMLElement", new Object[0]);
		assertEquals("SAMPLE01", product.getAttribute("productId"));
		assertEquals(3, product.getElementsByTagName("FtpUploadConfig").getLength());
		// getElementsByTagName returns descendants in document order, so item(1) is the second
		// upload entry; the parent check shows it stayed nested under FtpConfig.
		Element upload = (Element) product.getElementsByTagName("FtpUploadConfig").item(1);
		assertEquals("/upload/emea", upload.getAttribute("uploadPath"));
		assertEquals("FtpConfig", upload.getParentNode().getNodeName());
		assertEquals("SAMPLE01", product.getElementsByTagName("CollectorParameter").item(1).getTextContent());
	}

	@Test
	public void settingsAreWorkspacePluginFolderOrDefault() throws Exception {
		// The third argument is the fallback: null for the first two shows their values came from
		// settings, while ProductSetting_3 has none and so returns the given "default".
		assertEquals(WORKSPACE.getAbsolutePath(), call(appMgr, "getCollectorParameterValue",
			new Object[] { "SAMPLE01", "ProductSetting_1", null }));
		assertEquals(SAMPLE.getAbsolutePath(), call(appMgr, "getCollectorParameterValue",
			new Object[] { "SAMPLE01", "ProductSetting_2", null }));
		assertEquals("default", call(appMgr, "getCollectorParameterValue",
			new Object[] { "SAMPLE01", "ProductSetting_3", "default" }));
	}

	@Test
	public void collectorPageListsProductAndLogIsInWorkspaceMetadata() throws Exception {
		InputStream in = new URL(EquinoxExample.getURL(server) + "collector.jsp").openStream();
		// The delimiter \A matches only at input start, so next() returns the whole page as one
		// token.
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		assertTrue(page, page.contains("Sample Application Server"));
		assertTrue(page, page.contains("value=\"" + WORKSPACE.getAbsolutePath() + "\""));
		assertTrue(page, page.contains(new File(SAMPLE, "sampleproduct.inventory").getAbsolutePath()));
		String log = new String(Files.readAllBytes(new File(WORKSPACE, ".metadata/esc_0.log").toPath()), "UTF-8");
		// trim drops the trailing line break, so this checks that the init message is the last
		// thing logged.
		assertTrue(log, log.trim().endsWith("web app init complete."));
	}
}
