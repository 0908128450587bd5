/*
 * Makes hits and topic wrappers through the Factory base by passing each one's schema type name.
 * It also opens a hits document from a file path.
 */
package com.ibm.esupport.client.search.proxy.eclipse.dom;

import com.ibm.etools.xmlschema.beans.Factory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.xml.sax.InputSource;

public class hitsFactory extends Factory {
public hits createRoot(String rootElementname) {
	return (hits) createRootDOMFromComplexType("hits", rootElementname);
}

public hits loadDocument(String filename) {
	InputSource is;

	// A missing file is printed to standard error and returns null rather than an exception, so
	// callers must check the result.
	try {
		FileInputStream fis = new FileInputStream(filename);
		is = new InputSource(fis);
	} catch (FileNotFoundException e) {
		e.printStackTrace(System.err);
		return null;
	}

	return (hits) super.loadDocument("hits", is);
}

public hits createhits(String elementName) {
	return (hits) createDOMElementFromComplexType("hits", elementName);
}
public topic createtopic(String elementName) {
	return (topic) createDOMElementFromComplexType("topic", elementName);
}
}
