/*
 * Drives the collector servlet through WebAppRunner over the shipped configuration. Each test
 * either sends a form-like query and checks the returned page and the files written, or calls
 * InstalledAppSetBean directly. collect builds the query for the chosen product ids. Jars are read
 * back to check their entries and the collector log kept inside them.
 */
package com.ibm.esupport.client.eservice.ui.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.esupport.client.eservice.collector.InstalledAppBean;
import com.ibm.esupport.client.eservice.collector.InstalledAppSetBean;
import com.ibm.esupport.client.ui_web.fw.WebAppRunner;

import java.io.File;
import java.io.FileWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CollectorServletTest {

	static WebAppRunner app;
	/**
	 * Shared by the tests that collect into it. The per-product jars land here beside the combined
	 * jar.
	 */
	static File out = new File("target/collector-out").getAbsoluteFile();

	@BeforeClass
	public static void start() throws Exception {
		// One web application serves all tests and is stopped once after them.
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
		// The jar name both becomes both.jar in the output folder.
		String page = collect(out.getPath(), "both", new String[] { "SAMPLE01", "OTHER02" });
		assertTrue(page, page.indexOf("The data was collected into") >= 0);
		// Sorting puts OTHER02 before SAMPLE01, since O sorts before S, so index 1 is the SAMPLE01
		// jar.
		ArrayList names = entries(new JarInputStream(new java.io.FileInputStream(new File(out, "both.jar"))));
		assertEquals(2, names.size());
		assertTrue(((String) names.get(0)).matches("OTHER02_\\d+\\.jar"));
		assertTrue(((String) names.get(1)).matches("SAMPLE01_\\d+\\.jar"));
		// The inner jar is opened from the output folder, which shows that the per-product jars
		// are also written there.
		JarFile inner = new JarFile(new File(out, (String) names.get(1)));
		assertNotNull(inner.getEntry("sample/logs/server.log"));
		// The delimiter \A makes the Scanner return the whole stream as one token.
		String log = new java.util.Scanner(inner.getInputStream(inner.getEntry("collector.log"))).useDelimiter("\\A").next();
		// collect sends SAMPLE01_ProductSetting_2_hidden=SAMPLE01, which reaches the collector as
		// -ProductSetting_2 SAMPLE01.
		assertTrue(log, log.indexOf("-ProductSetting_2 SAMPLE01") >= 0);
		inner.close();
	}

	@Test
	public void formErrorsGiveTheirMessages() throws Exception {
		String[] both = { "SAMPLE01", "OTHER02" };
		// The checks are an empty output directory, a jar name holding a slash, and no collectors
		// parameter at all.
		assertTrue(collect("", "x", both).indexOf("Enter an output directory.") >= 0);
		assertTrue(collect(out.getPath(), "a/b", both).indexOf("The jar name a/b must not contain a directory separator.") >= 0);
		assertTrue(collect(out.getPath(), "x", new String[0]).indexOf("Select at least one product.") >= 0);
	}

	/**
	 * The user's files are kept: an output directory that names a file gets its message, and a
	 * file named like the jar without ".jar" stays beside the collected jar.
	 */
	@Test
	public void userFilesAreKept() throws Exception {
		File userFile = new File("target/collector-userfile").getAbsoluteFile();
		write(userFile);
		// A path that names an existing file is refused, and the file is left in place.
		assertTrue(collect(userFile.getPath(), "x", new String[] { "SAMPLE01" }).indexOf("The output directory cannot be written to.") >= 0);
		assertTrue(userFile.isFile());
		File dir = new File("target/collector-keep").getAbsoluteFile();
		dir.mkdirs();
		write(new File(dir, "notes"));
		// The jar name notes matches an existing file. The file stays, and the output goes to
		// notes.jar.
		assertTrue(collect(dir.getPath(), "notes", new String[] { "SAMPLE01" }).indexOf("The data was collected into") >= 0);
		assertTrue(new File(dir, "notes").isFile());
		assertTrue(new File(dir, "notes.jar").isFile());
	}

	/**
	 * collectApp runs the collector for one stored application with its settings.
	 */
	@Test
	public void collectAppPassesSettings() throws Exception {
		File dir = new File("target/collector-app").getAbsoluteFile();
		dir.mkdirs();
		String installDir = new File(WebAppRunner.SHIPPED_ROOT, "conf/product").getAbsolutePath();
		InstalledAppSetBean setBean = new InstalledAppSetBean(dir.getPath(), new File("target/collector-temp").getAbsolutePath(), "collector.log");
		InstalledAppBean appBean = new InstalledAppBean();
		appBean.setAppSName("SAMPLE01");
		appBean.setInstallDir(installDir);
		appBean.setInventoryFile(new File(installDir, "sampleproduct.inventory").getPath());
		// The name already ends in .jar, and the test finds app.jar in dir.
		appBean.setJarOutName("app.jar");
		TreeMap settings = new TreeMap();
		settings.put("-ProductSetting_1", "one");
		// The key -ProductSetting_1 with value one shows up in the log as -ProductSetting_1 one.
		appBean.setProductSettings(settings);
		setBean.addInstalledApp(appBean);
		// collectApp returns true when the named application was collected.
		assertTrue(setBean.collectApp("SAMPLE01"));
		JarFile jar = new JarFile(new File(dir, "app.jar"));
		String log = new java.util.Scanner(jar.getInputStream(jar.getEntry("collector.log"))).useDelimiter("\\A").next();
		jar.close();
		assertTrue(log, log.indexOf("-ProductSetting_1 one") >= 0);
	}

	private static void write(File file) throws Exception {
		FileWriter w = new FileWriter(file);
		w.write("user data");
		w.close();
	}

	/**
	 * Builds a GET query. Each product adds a collectors entry and parameters named by its id. For
	 * SAMPLE01 that gives SAMPLE01_installDir, SAMPLE01_inventoryPath for sampleproduct.inventory,
	 * SAMPLE01_ProductSetting_1=one and SAMPLE01_ProductSetting_2_hidden=SAMPLE01. Any other id
	 * uses otherproduct.inventory.
	 */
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

	/**
	 * Form-encodes in UTF-8, so a slash becomes %2F and a blank becomes a plus sign.
	 */
	private static String enc(String value) throws Exception {
		return URLEncoder.encode(value, "UTF-8");
	}

	/**
	 * Collects the entry names in stream order, closes the stream and sorts the names.
	 */
	private static ArrayList entries(JarInputStream in) throws Exception {
		ArrayList names = new ArrayList();
		for (ZipEntry e; (e = in.getNextEntry()) != null;) names.add(e.getName());
		in.close();
		Collections.sort(names);
		return names;
	}
}
