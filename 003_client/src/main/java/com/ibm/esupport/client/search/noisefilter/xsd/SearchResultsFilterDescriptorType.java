/*
 * Root content of a search results filter: one filterDescriptor child holding a text filter, plus
 * searchTarget and version attributes.
 */
package com.ibm.esupport.client.search.noisefilter.xsd;

public class SearchResultsFilterDescriptorType extends ExtendedComplexType {
  public SearchResultsFilterDescriptorType() {}

  public void setFilterDescriptor(TextFilterType p) { setElementValue("filterDescriptor", p); }
  public TextFilterType getFilterDescriptor() {
    // Polymorphic read: the child's xsi:type selects TextCutFilterType, RecursingTextFilterType or
    // another subclass, with TextFilterType used when no such child exists or the type value has
    // no colon.
    return (TextFilterType)getPolymorphicElementValue("filterDescriptor","TextFilterType");
  }
  public boolean removeFilterDescriptor() { return removeElement("filterDescriptor"); }

  public void setSearchTarget(String p) { setAttributeValue("searchTarget", p); }
  public String getSearchTarget() { return getAttributeValue("searchTarget"); }
  public boolean removeSearchTarget() { return removeAttribute("searchTarget"); }

  public void setVersion(String p) { setAttributeValue("version", p); }
  public String getVersion() { return getAttributeValue("version"); }
  public boolean removeVersion() { return removeAttribute("version"); }

}
