/*
 * A text filter that also holds an indexed list of subfilter children, each of which may be any
 * TextFilterType subclass.
 */
package com.ibm.esupport.client.search.noisefilter.xsd;

public class RecursingTextFilterType extends TextFilterType {
  public RecursingTextFilterType() {}

  public void setSubfilter(int s, TextFilterType p) { setElementValue(s,"subfilter", p); }
  /**
   * The same polymorphic lookup, written inline: the s-th subfilter's xsi:type, after its last
   * colon, names the class, else TextFilterType is used.
   */
  public TextFilterType getSubfilter(int s) {
    String implClassName = "TextFilterType";
    String schemaTypeName = getElementTypeName("subfilter",s);
    if (schemaTypeName != null) {
      int k = schemaTypeName.lastIndexOf(':');
      if (k >= 0) {
        implClassName = schemaTypeName.substring(k + 1);
      }
    }
    return (TextFilterType)getElementValue("subfilter",implClassName,s);
  }
  public int getSubfilterCount() { return sizeOfElement("subfilter"); }
  public boolean removeSubfilter(int s) { return removeElement(s,"subfilter"); }

}
