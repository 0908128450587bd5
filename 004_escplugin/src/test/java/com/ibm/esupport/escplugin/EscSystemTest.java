/*
 * Drives the eSupport plug-in on the stub host, relying on NAME_ASCENDING and the numeric prefixes
 * to run test1, test2, then test3. test1 boots the host and registers the plug-ins, test2 runs
 * IdeExample end to end and inspects the printed page, and test3 checks what displayError writes
 * to standard error.
 */
package com.ibm.esupport.escplugin;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URLEncoder;

import org.eclipse.core.boot.BootLoader;
import org.eclipse.core.runtime.Plugin;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** EscSystem keeps its state for the life of the IDE, so the order of these tests is fixed. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EscSystemTest {

	static final File WEBAPP = new File(System.getProperty("webapp.dir"));
	static final File IDE = new File(System.getProperty("ide.dir"));

	@Test
	public void test1EnsureWebappRunningStartsOnceAndRetriesAfterFailure() throws Exception {
		// The IDE directory serves as both install location and workspace.
		BootLoader.startup(IDE.toURI().toURL(), IDE.getPath());
		new EscPlugin(IdeExample.descriptor(EscPlugin.PLUGIN_ID, IDE));
		// the web application plug-in is not installed yet
		assertFalse(EscSystem.ensureWebappRunning());
		new Plugin(IdeExample.descriptor(IdeExample.WEBAPP_PLUGIN_ID, WEBAPP));
		assertTrue(EscSystem.ensureWebappRunning());
		// a second start of the context /eSupport would fail
		assertTrue(EscSystem.ensureWebappRunning());
	}

	@Test
	public void test2DisplayEscShowsFrontPageWithDirectories() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// An autoflushing stream captures what the text browser prints.
		System.setOut(new PrintStream(buf, true));
		try {
			IdeExample.main(new String[] { WEBAPP.getPath(), IDE.getPath() });
		} finally {
			System.setOut(out);
		}
		String page = buf.toString();
		System.out.println(page);
		// pluginDir is the canonical path because IdeExample registers the web application with
		// getCanonicalFile. The trailing newline comes from println, and "> 0" passes because "GET
		// " precedes the URL.
		assertTrue(page.indexOf("/eSupport?installDir=" + URLEncoder.encode(IDE.getAbsolutePath())
			+ "&workspaceDir=" + URLEncoder.encode(new File(IDE, "workspace").getAbsolutePath())
			+ "&pluginDir=" + URLEncoder.encode(WEBAPP.getCanonicalPath()) + "\n") > 0);
		assertTrue(page.indexOf("\n200 OK ") > 0);
		assertTrue(page.indexOf("<h1>eSupport</h1>") > 0);
	}

	@Test
	public void test3DisplayErrorLogsEachErrorWithTheTraceOfWhereItOccurred() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setErr(new PrintStream(buf, true));
		try {
			EscPlugin.displayError("failed", new NullPointerException());
			EscPlugin.displayError("failed", new IllegalStateException("no webapp"));
		} finally {
			System.setErr(err);
		}
		String log = buf.toString();
		System.err.println(log);
		// printStackTrace puts "\tat" frames right after the exception line, so a match shows each
		// exception was logged with the trace of test3, where it was created.
		String here = "\n\tat " + getClass().getName() + ".test3";
		assertTrue(log, log.indexOf("java.lang.NullPointerException" + here) > 0);
		assertTrue(log, log.indexOf("java.lang.IllegalStateException: no webapp" + here) > 0);
	}
}
