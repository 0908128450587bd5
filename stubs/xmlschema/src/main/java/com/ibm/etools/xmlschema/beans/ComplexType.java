/*
 * Stand-in for the XML data-binding runtime com.ibm.etools.xmlschema.beans, which no registry
 * serves. Written from its callers in this project: child elements by name and index, attributes.
 */
package com.ibm.etools.xmlschema.beans;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * A bean with child elements and attributes. Indexes count same-named siblings from 0; a missing
 * element, index or attribute gives null.
 */
public class ComplexType extends BaseType {

  public String getElementValue(String name) {
    return getElementValue(name, 0);
  }

  public String getElementValue(String name, int index) {
    Element child = childElement(name, index);
    return child == null ? null : child.getTextContent();
  }

  public BaseType getElementValue(String name, String typeName) {
    return getElementValue(name, typeName, 0);
  }

  public BaseType getElementValue(String name, String typeName, int index) {
    return bind(typeName, childElement(name, index));
  }

  public int getElementIntegerValue(String name) {
    String value = getElementValue(name);
    return value == null ? 0 : Integer.parseInt(value.trim());
  }

  public void setElementValue(String name, String value) {
    setElementValue(0, name, value);
  }

  public void setElementValue(String name, int value) {
    setElementValue(0, name, String.valueOf(value));
  }

  /**
   * Sets the text of the indexed child; an index past the last appends a new child.
   */
  public void setElementValue(int index, String name, String value) {
    Element child = childElement(name, index);
    if (child == null) {
      child = newChild(name);
      xmlElement.appendChild(child);
    }
    child.setTextContent(value);
  }

  public void setElementValue(int index, String name, BaseType value) {
    Element old = childElement(name, index);
    Element node = adopt(value);
    if (old == null) xmlElement.appendChild(node);
    else if (old != node) xmlElement.replaceChild(node, old);
  }

  public int sizeOfElement(String name) {
    return childElements(name).size();
  }

  public boolean removeElement(String name) {
    return removeElement(0, name);
  }

  public boolean removeElement(int index, String name) {
    Element child = childElement(name, index);
    if (child == null) return false;
    xmlElement.removeChild(child);
    return true;
  }

  public String getAttributeValue(String name) {
    return xmlElement.hasAttribute(name) ? xmlElement.getAttribute(name) : null;
  }

  public boolean getAttributeBooleanValue(String name) {
    return "true".equalsIgnoreCase(getAttributeValue(name));
  }

  public void setAttributeValue(String name, String value) {
    if (value == null) xmlElement.removeAttribute(name);
    else xmlElement.setAttribute(name, value);
  }

  public void setAttributeValue(String name, boolean value) {
    setAttributeValue(name, String.valueOf(value));
  }

  public boolean removeAttribute(String name) {
    if (!xmlElement.hasAttribute(name)) return false;
    xmlElement.removeAttribute(name);
    return true;
  }
}
