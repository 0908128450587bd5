/*
 * Checks that the generated Sample writes a document and reads it back, by looking at what it
 * prints.
 */
package com.ibm.esupport.client.conf.beans;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import junit.framework.TestCase;

/**
 * The generated sample writes an EscConfig document and reads every value back from the file.
 */
public class SampleTest extends TestCase {

	public void testSampleDocumentRoundTrip() throws Exception {
		String file = new File("target/sample/esc-cfgSample.xml").getAbsolutePath();
		// Deleting first lets the isFile check prove that createNewInstance wrote the file.
		new File(file).delete();
		Sample sample = new Sample();
		sample.createNewInstance(file);
		assertTrue(new File(file).isFile());

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			sample.loadExistingInstance(file);
		}
		finally {
			// Restored in finally so that output goes back to the console even if loading throws.
			System.setOut(out);
		}
		// Splitting on any whitespace gives words, not lines, so the indices count words. For
		// example, className is the fifth word.
		String[] lines = printed.toString().trim().split("\\s+");
		assertEquals("level", lines[0]);
		assertEquals("className", lines[4]);
		assertEquals("startupClassName", lines[9]);
	}
}
