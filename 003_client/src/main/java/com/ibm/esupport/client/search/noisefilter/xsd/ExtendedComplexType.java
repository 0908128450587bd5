/*
 * Lets a schema bean pick a child element's concrete class from that child's xsi:type attribute
 * instead of a fixed name. getElementTypeName finds the requested occurrence of a named child and
 * reads the attribute. Both getPolymorphicElementValue overloads keep only the text after the last
 * colon and pass it to the inherited getElementValue as the class name, falling back to the given
 * default.
 */
package com.ibm.esupport.client.search.noisefilter.xsd;

import com.ibm.etools.xmlschema.beans.BaseType;
import com.ibm.etools.xmlschema.beans.ComplexType;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ExtendedComplexType extends ComplexType {
  public String getElementTypeName(String property) {
    return getElementTypeName(property, 0);
  }

  public String getElementTypeName(String property, int which) {
    // Qualified element names carry the prefix, so the lookup name needs it to match node names.
    if (isElementQualified()) {
      property = getPrefix() + property;
    }
    // The list holds the direct children in document order, and n counts those with the name, as
    // getElementValue counts them.
    NodeList nList = xmlElement.getChildNodes();
    for (int i = 0, n = 0; i < nList.getLength(); i++) {
      Node node = nList.item(i);
      if (node.getNodeName().trim().equals(property)) {
        if (n++ == which) {
          // Reads the which-th match, counting from 0; with which 1 and children a, b, a, the
          // third child is read.
          return ((Element) node).getAttribute("xsi:type");
        }
      }
    }
    return null;
  }

  protected BaseType getPolymorphicElementValue(String elementName, String defaultImplClassName) {
    String implClassName = defaultImplClassName;
    String schemaTypeName = getElementTypeName(elementName);
    if (schemaTypeName != null) {
      // For tns:RecursingTextFilterType, k is 3 and the class name becomes
      // RecursingTextFilterType; with no such child, or a value with no colon, the default stays.
      int k = schemaTypeName.lastIndexOf(':');
      if (k >= 0) {
        implClassName = schemaTypeName.substring(k +1);
      }
    }
    return getElementValue(elementName, implClassName);
  }

  /**
   * The one index picks both the xsi:type read and the value returned, so both refer to the same
   * occurrence.
   */
  public Object getPolymorphicElementValue( String property,
                                            String defaultImplClassName,
                                            int  index) {
    String implClassName = defaultImplClassName;
    String schemaTypeName = getElementTypeName(property, index);
    if (schemaTypeName != null) {
      int k = schemaTypeName.lastIndexOf(':');
      if (k >= 0) {
        implClassName = schemaTypeName.substring(k +1);
      }
    }
    return getElementValue(property, implClassName, index);
  }

}
