/*
 * Checks how ApplicationManager starts up. setUp gives each test its own folder under target,
 * named after the test, and points java.io.tmpdir at it. One test starts the shipped web
 * application and then finds its log file in that folder. The other tests call contextInitialized
 * on a bare Jetty ContextHandler whose resource base is that folder, with a configuration written
 * for the case, and then check which of the config and logger the manager kept.
 */
package com.ibm.esupport.client.ui_web.fw;

import com.ibm.esupport.client.conf.product.beans.ProductDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;

import javax.servlet.ServletContextEvent;

import junit.framework.TestCase;

import org.eclipse.jetty.server.handler.ContextHandler;

public class ApplicationStartTest extends TestCase {

	private File tmp;

	protected void setUp() throws Exception {
		tmp = new File("target/start-" + getName()).getAbsoluteFile();
		tmp.mkdirs();
		// Set for each test, so each test's files land in its own folder.
		System.setProperty("java.io.tmpdir", tmp.getPath());
	}

	/**
	 * The shipped web application starts from its web.xml, loads both shipped products, logs its
	 * completion and serves its front page.
	 */
	public void testShippedApplicationStarts() throws Exception {
		WebAppRunner app = new WebAppRunner(WebAppRunner.SHIPPED_ROOT);
		try {
			ProductDescriptor[] registry = ApplicationManager.getDefault().getProductRegistry();
			HashSet ids = new HashSet();
			// Collects the ids into a set so the checks do not depend on registry order.
			for (int k = 0; k < registry.length; k++) ids.add(registry[k].getProductId());
			assertTrue(ids.contains("SAMPLE01"));
			assertTrue(ids.contains("OTHER02"));
			assertTrue(app.get("/").indexOf("eSupport") >= 0);
		}
		finally {
			app.stop();
		}
		// Read only after stop, once the application has shut down.
		assertTrue(read(new File(tmp, "esc_0.log")).indexOf("web app init complete") >= 0);
	}

	public void testMissingConfigurationEndsStartUp() throws Exception {
		// conf is never created, so startup finds no configuration and keeps neither a config nor
		// a logger.
		ApplicationManager manager = start(new File(tmp, "conf"));
		assertNull(manager.getEscConfig());
		assertNull(manager.getLogger());
	}

	public void testFileNamedProductXmlIsSkipped() throws Exception {
		File conf = new File(tmp, "conf");
		write(new File(conf, "esc-cfg.xml"), config("com.ibm.esupport.client.ui_web.fw.FilesystemEnvMediator"));
		String product = "<ProductDescriptor productId='P1' productName='One'/>";
		// product.xml itself is skipped, so only oneproduct.xml is loaded, giving a registry of 1.
		write(new File(conf, "product/product.xml"), product);
		write(new File(conf, "product/oneproduct.xml"), product);
		ApplicationManager manager = start(conf);
		try {
			assertEquals(1, manager.getProductRegistry().length);
		}
		finally {
			manager.contextDestroyed(null);
		}
	}

	public void testUnknownMediatorEndsStartUp() throws Exception {
		File conf = new File(tmp, "conf");
		// A mediator class that does not exist: the config is read, but startup ends before the
		// logger is set.
		write(new File(conf, "esc-cfg.xml"), config("com.example.NoSuchMediator"));
		ApplicationManager manager = start(conf);
		assertNotNull(manager.getEscConfig());
		assertNull(manager.getLogger());
	}

	/**
	 * The init parameter is the conf folder's name under the resource base, for example /conf for
	 * tmp/conf.
	 */
	private ApplicationManager start(File conf) {
		ContextHandler handler = new ContextHandler();
		handler.setResourceBase(tmp.getPath());
		handler.setInitParameter(ApplicationManager.ESC_CONFIG_PATH_KEY, "/" + conf.getName());
		ApplicationManager manager = new ApplicationManager();
		manager.contextInitialized(new ServletContextEvent(handler.getServletContext()));
		return manager;
	}

	/**
	 * Minimal config: a logger at level INFO with base name esc, and the given mediator class.
	 */
	private static String config(String mediator) {
		return "<EscConfig><LoggerConfig level='INFO' basename='esc'/>"
			+ "<ProductDataMediator className='" + mediator + "'/></EscConfig>";
	}

	/**
	 * Creates parent folders first, because FileOutputStream does not create them.
	 */
	static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	static String read(File file) throws Exception {
		java.io.FileInputStream in = new java.io.FileInputStream(file);
		// The buffer is sized from the file length, so the file must fit in an int.
		byte[] b = new byte[(int) file.length()];
		in.read(b);
		in.close();
		return new String(b, "UTF-8");
	}
}
