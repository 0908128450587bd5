package com.ibm.esupport.client.search.queryspec;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * A product of a query spec: name and id attributes, and repeated VersionElement texts addressed
 * by index from 0.
 */
public class ProductConstraintElement extends ComplexType {

public java.lang.String getVersionElement(int index) {
	return getElementValue("VersionElement", index);
}
public int getVersionElementCount() {
	return sizeOfElement("VersionElement");
}
public java.lang.String getName() {
	return getAttributeValue("name");
}
public java.lang.String getId() {
	return getAttributeValue("id");
}
}
