/*
 * Describes a segment stop as an indexed list of marker children plus a boolean
 * isLastMarkerInSegment attribute.
 */
package com.ibm.esupport.client.search.noisefilter.xsd;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class SegmentStopDescriptorType extends ComplexType {
  public SegmentStopDescriptorType() {}

  public void setMarker(int s, SourceMarkerType p) { setElementValue(s,"marker", p); }
  /**
   * Markers are read as SourceMarkerType by fixed name; s is the position among marker children,
   * and getMarkerCount gives the bound for iterating.
   */
  public SourceMarkerType getMarker(int s) { return (SourceMarkerType)getElementValue("marker","SourceMarkerType",s); }
  public int getMarkerCount() { return sizeOfElement("marker"); }
  public boolean removeMarker(int s) { return removeElement(s,"marker"); }

  /**
   * Stored as an attribute, not a child element, so it is set and removed with the attribute
   * calls.
   */
  public void setIsLastMarkerInSegment(boolean p) { setAttributeValue("isLastMarkerInSegment", p); }
  public boolean getIsLastMarkerInSegment() { return getAttributeBooleanValue("isLastMarkerInSegment"); }
  public boolean removeIsLastMarkerInSegment() { return removeAttribute("isLastMarkerInSegment"); }

}
