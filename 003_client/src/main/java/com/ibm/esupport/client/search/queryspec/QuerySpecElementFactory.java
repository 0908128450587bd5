/*
 * Creates the wrapper object for each query spec type by passing its type name to the Factory
 * base. It uses the complex-type call for elements with children and the simple-type call for
 * keywords, version and description. It also loads a whole query spec document from a file. The
 * package name must be set on the factory before use, as QuerySpecLoader does in its constructor.
 */
package com.ibm.esupport.client.search.queryspec;

import com.ibm.etools.xmlschema.beans.Factory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.xml.sax.InputSource;

public class QuerySpecElementFactory extends Factory {
public QuerySpecElement createRoot(String rootElementname) {
	return (QuerySpecElement) createRootDOMFromComplexType("QuerySpecElement", rootElementname);
}

public QuerySpecElement loadDocument(String filename) {
	InputSource is;

	// A file that cannot be opened prints its stack trace and returns null instead of throwing,
	// which leaves the null check to the caller.
	try {
		is = new InputSource(new FileInputStream(filename));
	} catch (FileNotFoundException e) {
		e.printStackTrace(System.err);
		return null;
	}

	// The result is cast to QuerySpecElement, so the document's root must be of that type.
	return (QuerySpecElement) super.loadDocument("QuerySpecElement", is);
}

public DocumentCategoryElement createDocumentCategoryElement(String elementName) {
	return (DocumentCategoryElement) createDOMElementFromComplexType("DocumentCategoryElement", elementName);
}
public KeywordsElement createKeywordsElement(String elementName) {
	return (KeywordsElement) createDOMElementFromSimpleType("KeywordsElement", elementName);
}
public ProductConstraintElement createProductConstraintElement(String elementName) {
	return (ProductConstraintElement) createDOMElementFromComplexType("ProductConstraintElement", elementName);
}
public QuerySpecElement createQuerySpecElement(String elementName) {
	return (QuerySpecElement) createDOMElementFromComplexType("QuerySpecElement", elementName);
}
public ServiceSelectionElement createServiceSelectionElement(String elementName) {
	return (ServiceSelectionElement) createDOMElementFromComplexType("ServiceSelectionElement", elementName);
}
public VersionElement createVersionElement(String elementName) {
	return (VersionElement) createDOMElementFromSimpleType("VersionElement", elementName);
}

public DescriptionElement createDescriptionElement(String elementName) {
	return (DescriptionElement) createDOMElementFromSimpleType("DescriptionElement", elementName);
}

}
