package com.ibm.esupport.client.search.queryspec;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * A service of a query spec: its id attribute and repeated DocumentCategoryElement children
 * addressed by index from 0.
 */
public class ServiceSelectionElement extends ComplexType {

public DocumentCategoryElement getDocumentCategoryElement(int index) {
	return (DocumentCategoryElement) getElementValue("DocumentCategoryElement", "DocumentCategoryElement", index);
}
public int getDocumentCategoryElementCount() {
	return sizeOfElement("DocumentCategoryElement");
}
public java.lang.String getId() {
	return getAttributeValue("id");
}
}
