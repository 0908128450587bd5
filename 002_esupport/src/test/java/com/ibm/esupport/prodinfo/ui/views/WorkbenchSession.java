package com.ibm.esupport.prodinfo.ui.views;

import ide.host.Launcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Starts the workbench with the view in this JVM on its own thread, with the bundles of the test
 * class path (this module's classes, and the test classes as the bundle holding ViewProbe), and
 * reaches the view through ViewProbe.
 */
class WorkbenchSession {

	private static Thread thread;

	static void start(boolean withSampleProducts) {
		final List paths = new ArrayList(Arrays.asList(System.getProperty("java.class.path").split(File.pathSeparator)));
		if (withSampleProducts)
			paths.add(new File("sample").getAbsolutePath());
		System.setProperty("workbench.views", "com.ibm.esupport.prodinfo.ui.views.ProductInformationView");
		thread = new Thread() {
			public void run() {
				try {
					Launcher.launch(paths);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	/** The view's texts once they contain expected (waits up to a minute), else the last texts read. */
	static String texts(String expected) throws Exception {
		String texts = null;
		for (int i = 0; i < 600 && (texts == null || texts.indexOf(expected) < 0); i++) {
			Thread.sleep(100);
			texts = (String) call("texts", null);
		}
		return texts;
	}

	static Object call(String method, String arg) throws Exception {
		BundleContext context = EclipseStarter.getSystemBundleContext();
		Bundle[] bundles = context == null ? new Bundle[0] : context.getBundles();
		for (int i = 0; i < bundles.length; i++) {
			if ("com.ibm.esupport.prodinfo.ui.tests".equals(bundles[i].getSymbolicName())
					&& bundles[i].getState() == Bundle.ACTIVE) {
				Class probe = bundles[i].loadClass("com.ibm.esupport.prodinfo.ui.tests.ViewProbe");
				return arg == null ? probe.getMethod(method).invoke(null) : probe.getMethod(method, String.class).invoke(null, arg);
			}
		}
		return null;
	}

	static void stop() throws Exception {
		call("close", null);
		thread.join(30000);
	}
}
