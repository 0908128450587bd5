/*
 * Stand-in for the XML data-binding runtime com.ibm.etools.xmlschema.beans, which no registry
 * serves. Written from its callers in this project: a bean is a view over one live DOM element.
 */
package com.ibm.etools.xmlschema.beans;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Root of all data beans: holds the element the bean reads and writes.
 */
public class BaseType {

  protected Element xmlElement;

  public BaseType() {
  }

  public Element getXMLElement() {
    return xmlElement;
  }

  void setXMLElement(Element element) {
    xmlElement = element;
  }

  /**
   * Text content of this bean's own element.
   */
  public String getElementValue() {
    return xmlElement == null ? null : xmlElement.getTextContent();
  }

  public void updateElementValue(String value) {
    xmlElement.setTextContent(value);
  }

  /**
   * Puts the bean's element in place of the first child of that name, or appends it; null removes
   * the child.
   */
  public void setElementValue(String name, BaseType child) {
    Element old = childElement(name, 0);
    if (child == null) {
      if (old != null) xmlElement.removeChild(old);
      return;
    }
    Element node = adopt(child);
    if (old == null) xmlElement.appendChild(node);
    else if (old != node) xmlElement.replaceChild(node, old);
  }

  public boolean isElementQualified() {
    return xmlElement != null && xmlElement.getNodeName().indexOf(':') > 0;
  }

  /**
   * The prefix of this bean's element with its colon, or "" when it has none.
   */
  public String getPrefix() {
    String tag = xmlElement.getNodeName();
    int k = tag.indexOf(':');
    return k > 0 ? tag.substring(0, k + 1) : "";
  }

  String qualify(String name) {
    return isElementQualified() ? getPrefix() + name : name;
  }

  /**
   * Direct child elements with that (qualified) name, in document order.
   */
  ArrayList childElements(String name) {
    ArrayList list = new ArrayList();
    String tag = qualify(name);
    NodeList nodes = xmlElement.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node node = nodes.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(tag)) list.add(node);
    }
    return list;
  }

  Element childElement(String name, int index) {
    ArrayList list = childElements(name);
    return (index < 0 || index >= list.size()) ? null : (Element) list.get(index);
  }

  Element newChild(String name) {
    return xmlElement.getOwnerDocument().createElement(qualify(name));
  }

  Element adopt(BaseType child) {
    Element node = child.getXMLElement();
    Document doc = xmlElement.getOwnerDocument();
    if (node.getOwnerDocument() != doc) {
      if (node.getParentNode() != null) node.getParentNode().removeChild(node);
      Node moved = doc.adoptNode(node);
      if (moved == null) moved = doc.importNode(node, true);
      node = (Element) moved;
      child.setXMLElement(node);
    }
    return node;
  }

  /**
   * A new bean of the named type, from this bean's package, bound to the given element.
   */
  BaseType bind(String typeName, Element element) {
    if (element == null) return null;
    String pkg = getClass().getName();
    pkg = pkg.substring(0, pkg.lastIndexOf('.') + 1);
    return Factory.newBean(getClass().getClassLoader(), pkg + typeName, element);
  }
}
