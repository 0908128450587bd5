/*
 * Root-element class for search results filter documents; adds nothing to its parent type.
 */
package com.ibm.esupport.client.search.noisefilter.xsd;

public class SearchResultsFilterDescriptor extends SearchResultsFilterDescriptorType {
  public SearchResultsFilterDescriptor() {}

}
