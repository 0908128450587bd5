/*
 * Typed accessors for an iteration count and an enclosing segment stop, each stored as a child
 * element through the inherited set, get and remove calls.
 */
package com.ibm.esupport.client.search.noisefilter.xsd;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class FilterRepetitionDescriptorType extends ComplexType {
  public FilterRepetitionDescriptorType() {}

  public void setIterationCount(int p) { setElementValue("iterationCount", p); }
  public int getIterationCount() { return getElementIntegerValue("iterationCount"); }
  public boolean removeIterationCount() { return removeElement("iterationCount"); }

  public void setEnclosingSegmentStop(SegmentStopDescriptorType p) { setElementValue("enclosingSegmentStop", p); }
  public SegmentStopDescriptorType getEnclosingSegmentStop() {
    // The class name is fixed; this type extends ComplexType, not ExtendedComplexType, so no
    // xsi:type lookup is made.
    return (SegmentStopDescriptorType)getElementValue("enclosingSegmentStop","SegmentStopDescriptorType");
  }
  public boolean removeEnclosingSegmentStop() { return removeElement("enclosingSegmentStop"); }

}
