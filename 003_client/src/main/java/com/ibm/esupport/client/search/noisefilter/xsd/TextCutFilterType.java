/*
 * Text filter subtype with no members of its own, chosen by xsi:type when filters are read
 * polymorphically.
 */
package com.ibm.esupport.client.search.noisefilter.xsd;

public class TextCutFilterType extends TextFilterType {
  public TextCutFilterType() {}

}
