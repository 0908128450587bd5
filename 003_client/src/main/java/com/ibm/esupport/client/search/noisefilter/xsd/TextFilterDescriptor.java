/*
 * Root-element class for text filter documents; inherits all of TextFilterType.
 */
package com.ibm.esupport.client.search.noisefilter.xsd;

public class TextFilterDescriptor extends TextFilterType {
  public TextFilterDescriptor() {}

}
