package com.ibm.esupport.client.eclipse;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;
import org.w3c.dom.Element;

/**
 * The mediator in Equinox, created inside bundle com.ibm.esupport.client as ApplicationManager does;
 * its classes there are not the test's own, so it is called by reflection.
 */
public class EclipseEnvMediatorTest {

	static final File SAMPLE = new File(System.getProperty("sample.plugin"));
	static Framework framework;
	static Object mediator;

	@BeforeClass
	public static void launch() throws Exception {
		framework = EquinoxExample.launch(new File(System.getProperty("equinox.work")),
			new File(System.getProperty("equinox.bundles")),
			new File[] { new File(System.getProperty("esc.bundle")), SAMPLE });
		Bundle esc = EquinoxExample.getBundle(framework, EclipseEnvMediator.ESC_PLUGIN_ID);
		mediator = esc.loadClass(EclipseEnvMediator.class.getName()).newInstance();
		Object appMgr = esc.loadClass("com.ibm.esupport.client.ui_web.fw.ApplicationManager").newInstance();
		call(mediator, "init", new Object[] { appMgr });
	}

	@AfterClass
	public static void stop() throws Exception {
		framework.stop();
		framework.waitForStop(10000);
	}

	static Object call(Object target, String name, Object[] args) throws Exception {
		Method[] methods = target.getClass().getMethods();
		for (int i = 0; i < methods.length; i++)
			if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == args.length)
				return methods[i].invoke(target, args);
		throw new NoSuchMethodException(name);
	}

	@Test
	public void registryHoldsContributedProductWithItsChildren() throws Exception {
		Object[] registry = (Object[]) call(mediator, "getProductRegistry", new Object[0]);
		assertEquals(1, registry.length);
		Element product = (Element) call(registry[0], "getXMLElement", new Object[0]);
		assertEquals("SAMPLE01", product.getAttribute("productId"));
		assertEquals(3, product.getElementsByTagName("FtpUploadConfig").getLength());
		Element upload = (Element) product.getElementsByTagName("FtpUploadConfig").item(1);
		assertEquals("/upload/emea", upload.getAttribute("uploadPath"));
		assertEquals("FtpConfig", upload.getParentNode().getNodeName());
		assertEquals("SAMPLE01", product.getElementsByTagName("CollectorParameter").item(1).getTextContent());
	}

	@Test
	public void productSetting2IsContributingPluginFolder() throws Exception {
		assertEquals(SAMPLE.getAbsolutePath(), call(mediator, "getCollectorParameterValue",
			new Object[] { "SAMPLE01", "ProductSetting_2", null }));
	}

	@Test
	public void unknownParameterGivesDefault() throws Exception {
		assertEquals("default", call(mediator, "getCollectorParameterValue",
			new Object[] { "SAMPLE01", "ProductSetting_3", "default" }));
	}
}
