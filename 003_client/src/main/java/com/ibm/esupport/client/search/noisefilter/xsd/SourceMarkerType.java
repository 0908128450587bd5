/*
 * Holds a single text attribute on a marker element, read, written and removed by name.
 */
package com.ibm.esupport.client.search.noisefilter.xsd;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class SourceMarkerType extends ComplexType {
  public SourceMarkerType() {}

  public void setText(String p) { setAttributeValue("text", p); }
  public String getText() { return getAttributeValue("text"); }
  public boolean removeText() { return removeAttribute("text"); }

}
