package com.ibm.esupport.client.eservice.ui.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.esupport.client.ui_web.fw.WebAppRunner;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CollectorServletTest {

	static WebAppRunner app;
	static File out = new File("target/collector-out").getAbsoluteFile();

	@BeforeClass
	public static void start() throws Exception {
		app = new WebAppRunner(WebAppRunner.SHIPPED_ROOT);
	}

	@AfterClass
	public static void stop() throws Exception {
		app.stop();
	}

	/**
	 * Collecting the two shipped products writes the combined jar (".jar" added to the name),
	 * which holds each product's jar with the files its inventory lists.
	 */
	@Test
	public void twoProductsGiveCombinedJar() throws Exception {
		String page = collect(out.getPath(), "both", new String[] { "SAMPLE01", "OTHER02" });
		assertTrue(page, page.indexOf("The data was collected into") >= 0);
		ArrayList names = entries(new JarInputStream(new java.io.FileInputStream(new File(out, "both.jar"))));
		assertEquals(2, names.size());
		assertTrue(((String) names.get(0)).matches("OTHER02_\\d+\\.jar"));
		assertTrue(((String) names.get(1)).matches("SAMPLE01_\\d+\\.jar"));
		JarFile inner = new JarFile(new File(out, (String) names.get(1)));
		assertNotNull(inner.getEntry("sample/logs/server.log"));
		String log = new java.util.Scanner(inner.getInputStream(inner.getEntry("collector.log"))).useDelimiter("\\A").next();
		assertTrue(log, log.indexOf("-ProductSetting_2 SAMPLE01") >= 0);
		inner.close();
	}

	@Test
	public void formErrorsGiveTheirMessages() throws Exception {
		String[] both = { "SAMPLE01", "OTHER02" };
		assertTrue(collect("", "x", both).indexOf("Enter an output directory.") >= 0);
		assertTrue(collect(out.getPath(), "a/b", both).indexOf("The jar name a/b must not contain a directory separator.") >= 0);
		assertTrue(collect(out.getPath(), "x", new String[0]).indexOf("Select at least one product.") >= 0);
	}

	private static String collect(String outputDir, String jarName, String[] products) throws Exception {
		String installDir = new File(WebAppRunner.SHIPPED_ROOT, "conf/product").getAbsolutePath();
		StringBuffer q = new StringBuffer("/collector.do?outputDir=" + enc(outputDir) + "&jarOutName=" + enc(jarName)
			+ "&tempDir=" + enc(new File("target/collector-temp").getAbsolutePath()) + "&logFile=collector.log");
		for (int i = 0; i < products.length; i++) {
			String id = products[i];
			String inventory = new File(installDir, id.equals("SAMPLE01") ? "sampleproduct.inventory" : "otherproduct.inventory").getPath();
			q.append("&collectors=" + id + "&" + id + "_installDir=" + enc(installDir) + "&" + id + "_inventoryPath=" + enc(inventory)
				+ "&" + id + "_ProductSetting_1=one&" + id + "_ProductSetting_2_hidden=" + id);
		}
		return app.get(q.toString());
	}

	private static String enc(String value) throws Exception {
		return URLEncoder.encode(value, "UTF-8");
	}

	private static ArrayList entries(JarInputStream in) throws Exception {
		ArrayList names = new ArrayList();
		for (ZipEntry e; (e = in.getNextEntry()) != null;) names.add(e.getName());
		in.close();
		Collections.sort(names);
		return names;
	}
}
