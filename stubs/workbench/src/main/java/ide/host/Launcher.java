/*
 * Stand-in for the IDE's launcher: starts Equinox, installs every bundle found on the class path
 * and in the arguments (jar or folder with a bundle manifest), wraps the plain batik/sac jars that
 * org.eclipse.e4.ui.css.core requires as the bundle org.apache.batik.css, starts the bundles by
 * their activation policy and runs the host application until its window closes.
 * Usage: java -Dworkbench.views=VIEW_ID -cp CLASSPATH ide.host.Launcher [BUNDLE...]
 */
package ide.host;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

public class Launcher {

	public static void main(String[] args) throws Exception {
		List paths = new ArrayList(Arrays.asList(System.getProperty("java.class.path").split(File.pathSeparator)));
		paths.addAll(Arrays.asList(args));
		launch(paths);
		System.exit(0);
	}

	/** Runs the workbench on the calling thread; returns when it is closed. */
	public static void launch(List paths) throws Exception {
		File work = Files.createTempDirectory("workbench").toFile();
		System.setProperty("osgi.configuration.area", new File(work, "configuration").toURI().toString());
		System.setProperty("osgi.instance.area", new File(work, "workspace").toURI().toString());
		System.setProperty("osgi.compatibility.bootdelegation", "true");
		System.setProperty("eclipse.application", "ide.host.application");
		System.setProperty("eclipse.product", "ide.host.product");
		System.setProperty("eclipse.consoleLog", "true");
		// the SVG image provider of SWT is built for Java 21 only: declare its capability here
		System.setProperty("org.osgi.framework.system.capabilities.extra", "eclipse.swt;image.format=svg;version:Version=1.0");
		BundleContext context = EclipseStarter.startup(new String[0], null);

		File batik = new File(work, "org.apache.batik.css");
		StringBuffer batikPath = new StringBuffer();
		List bundles = new ArrayList();
		for (int i = 0; i < paths.size(); i++) {
			File f = new File((String) paths.get(i));
			String name = bundleName(f);
			if (name == null && f.getName().matches("(batik|xml-apis-ext|xmlgraphics-commons).*\\.jar")) {
				batik.mkdirs();
				Files.copy(f.toPath(), new File(batik, f.getName()).toPath());
				batikPath.append(batikPath.length() > 0 ? "," : "").append(f.getName());
			} else if (name != null && !name.equals("org.eclipse.osgi")) {
				bundles.add(context.installBundle("reference:" + f.toURI()));
			}
		}
		if (batikPath.length() > 0) {
			new File(batik, "META-INF").mkdirs();
			OutputStream out = new FileOutputStream(new File(batik, "META-INF/MANIFEST.MF"));
			out.write(("Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n"
					+ "Bundle-SymbolicName: org.apache.batik.css\nBundle-Version: 1.19.0\n"
					+ "Bundle-ClassPath: " + batikPath + "\n"
					+ "Export-Package: org.apache.batik.css.parser,org.w3c.css.sac;version=\"1.3.0\","
					+ "org.w3c.css.sac.helpers;version=\"1.3.0\"\n").getBytes("UTF-8"));
			out.close();
			bundles.add(context.installBundle("reference:" + batik.toURI()));
		}
		for (int i = 0; i < bundles.size(); i++) {
			Bundle b = (Bundle) bundles.get(i);
			if (b.getHeaders().get("Fragment-Host") != null)
				continue;
			try {
				b.start(Bundle.START_ACTIVATION_POLICY);
			} catch (BundleException e) {
				System.err.println(e.getMessage());
			}
		}
		try {
			EclipseStarter.run(null);
		} finally {
			EclipseStarter.shutdown();
		}
	}

	/** The bundle's symbolic name, or null when the jar or folder has no bundle manifest. */
	private static String bundleName(File f) throws IOException {
		Manifest mf = null;
		if (f.isDirectory()) {
			File m = new File(f, "META-INF/MANIFEST.MF");
			if (m.isFile())
				mf = new Manifest(Files.newInputStream(m.toPath()));
		} else if (f.isFile() && f.getName().endsWith(".jar")) {
			JarFile jar = new JarFile(f);
			mf = jar.getManifest();
			jar.close();
		}
		String name = mf == null ? null : mf.getMainAttributes().getValue("Bundle-SymbolicName");
		return name == null ? null : name.split(";")[0].trim();
	}
}
