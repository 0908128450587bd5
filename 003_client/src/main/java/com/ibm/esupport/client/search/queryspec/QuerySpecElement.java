/*
 * Wraps a query spec element with typed accessors for its children. Keywords and a description are
 * held as plain strings and are set and read by element name alone. Product constraint and service
 * selection children form indexed lists, each with a count method. QuerySpecLoader uses those
 * counts to size its arrays and reads indices 0 through count minus one.
 */
package com.ibm.esupport.client.search.queryspec;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class QuerySpecElement extends ComplexType {

public void setDescriptionElement(java.lang.String DescriptionElement) {
	setElementValue("DescriptionElement", DescriptionElement);
}
public java.lang.String getDescriptionElement() {
	return getElementValue("DescriptionElement");
}
public boolean removeDescriptionElement() {
	return removeElement("DescriptionElement");
}
public void setKeywordsElement(java.lang.String KeywordsElement) {
	setElementValue("KeywordsElement", KeywordsElement);
}
public java.lang.String getKeywordsElement() {
	return getElementValue("KeywordsElement");
}
public boolean removeKeywordsElement() {
	return removeElement("KeywordsElement");
}
/**
 * The index picks which repeated child is set. The getter casts the stored value to
 * ProductConstraintElement, so only that type should be stored here.
 */
public void setProductConstraintElement(int index, ProductConstraintElement ProductConstraintElement) {
	setElementValue(index, "ProductConstraintElement", ProductConstraintElement);
}
public ProductConstraintElement getProductConstraintElement(int index) {
	return (ProductConstraintElement) getElementValue("ProductConstraintElement", "ProductConstraintElement", index);
}
public int getProductConstraintElementCount() {
	return sizeOfElement("ProductConstraintElement");
}
public boolean removeProductConstraintElement(int index) {
	return removeElement(index, "ProductConstraintElement");
}
/**
 * Works like the product constraint list but uses the ServiceSelectionElement name and type.
 */
public void setServiceSelectionElement(int index, ServiceSelectionElement ServiceSelectionElement) {
	setElementValue(index, "ServiceSelectionElement", ServiceSelectionElement);
}
public ServiceSelectionElement getServiceSelectionElement(int index) {
	return (ServiceSelectionElement) getElementValue("ServiceSelectionElement", "ServiceSelectionElement", index);
}
public int getServiceSelectionElementCount() {
	return sizeOfElement("ServiceSelectionElement");
}
public boolean removeServiceSelectionElement(int index) {
	return removeElement(index, "ServiceSelectionElement");
}
}
