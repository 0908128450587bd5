/*
 * Stand-in for the data collector tool that the collection pages run, which no registry serves.
 * Written from its callers: InstalledAppSetBean (003) and CollectorInputAction (001).
 */
package com.ibm.esupport.client.collector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * Copies the files an inventory lists into a jar.
 */
public class Collector {

	/**
	 * The inventories the runs used; the callers blank the entries before each run.
	 */
	public static Vector usedCollectors = new Vector();

	/**
	 * Takes -Name value pairs. Copies each file the -Inventory file lists (one path a line,
	 * relative to -InstallDir; blank lines and lines starting with # are skipped) into a jar at
	 * -JarOutName, adds its log and writes the log to -Logfile. Relative jar and log names are
	 * taken under -OutputDir. Returns when done; never ends the VM.
	 */
	public static void main(String[] args) throws IOException {
		Hashtable opts = new Hashtable();
		StringBuffer log = new StringBuffer();
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i] == null || args[i + 1] == null) continue;
			opts.put(args[i], args[i + 1]);
			log.append(args[i]).append(' ').append(args[i + 1]).append('\n');
		}
		String outputDir = (String) opts.get("-OutputDir");
		String inventory = (String) opts.get("-Inventory");
		String logName = (String) opts.get("-Logfile");
		if (logName == null || logName.length() == 0) logName = "collector.log";
		File installDir = new File((String) opts.get("-InstallDir"));
		File jar = resolve(outputDir, (String) opts.get("-JarOutName"));

		BufferedReader in = new BufferedReader(new FileReader(inventory));
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest);
		try {
			for (String line; (line = in.readLine()) != null;) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) continue;
				File file = new File(installDir, line);
				if (!file.isFile()) {
					log.append("not found: ").append(file).append('\n');
					continue;
				}
				out.putNextEntry(new JarEntry(line.replace('\\', '/')));
				copy(file, out);
				log.append("collected: ").append(file).append('\n');
			}
			usedCollectors.addElement(inventory);
			out.putNextEntry(new JarEntry(new File(logName).getName()));
			out.write(log.toString().getBytes("UTF-8"));
		}
		finally {
			out.close();
			in.close();
		}
		FileOutputStream logOut = new FileOutputStream(resolve(outputDir, logName));
		logOut.write(log.toString().getBytes("UTF-8"));
		logOut.close();
	}

	private static File resolve(String dir, String name) {
		File file = new File(name);
		return file.isAbsolute() || dir == null ? file : new File(dir, name);
	}

	private static void copy(File file, OutputStream out) throws IOException {
		FileInputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		}
		finally {
			in.close();
		}
	}
}
