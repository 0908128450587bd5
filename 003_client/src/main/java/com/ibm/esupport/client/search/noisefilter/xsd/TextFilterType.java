/*
 * Base text filter with optional headStop, bodyStop and repetitionSpec children. Subclasses add
 * content, and it extends ExtendedComplexType so containers such as RecursingTextFilterType can
 * read instances by their xsi:type.
 */
package com.ibm.esupport.client.search.noisefilter.xsd;

public class TextFilterType extends ExtendedComplexType {
  public TextFilterType() {}

  public void setHeadStop(SegmentStopDescriptorType p) { setElementValue("headStop", p); }
  /**
   * Read with the fixed class name, so a stop element's xsi:type is not consulted here.
   */
  public SegmentStopDescriptorType getHeadStop() { return (SegmentStopDescriptorType)getElementValue("headStop","SegmentStopDescriptorType"); }
  public boolean removeHeadStop() { return removeElement("headStop"); }

  /**
   * Uses the same segment stop type as the head stop; only the child element name differs.
   */
  public void setBodyStop(SegmentStopDescriptorType p) { setElementValue("bodyStop", p); }
  public SegmentStopDescriptorType getBodyStop() { return (SegmentStopDescriptorType)getElementValue("bodyStop","SegmentStopDescriptorType"); }
  public boolean removeBodyStop() { return removeElement("bodyStop"); }

  public void setRepetitionSpec(FilterRepetitionDescriptorType p) { setElementValue("repetitionSpec", p); }
  /**
   * Pairs an iteration count with an enclosing segment stop; see FilterRepetitionDescriptorType.
   */
  public FilterRepetitionDescriptorType getRepetitionSpec() { return (FilterRepetitionDescriptorType)getElementValue("repetitionSpec","FilterRepetitionDescriptorType"); }
  public boolean removeRepetitionSpec() { return removeElement("repetitionSpec"); }

}
