/*
 * Builds and loads schema bean trees rooted at a TextFilterDescriptor. It mirrors
 * SearchResultsFilterDescriptorFactory but has no creators for the search results descriptor
 * types. Each method passes a type name string that must match the class it casts the result to.
 */
package com.ibm.esupport.client.search.noisefilter.xsd;

import com.ibm.etools.xmlschema.beans.Factory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.xml.sax.InputSource;

public class TextFilterDescriptorFactory extends Factory {
  public TextFilterDescriptorFactory() {}

  /**
   * The root type is fixed; only the tag name varies.
   */
  public TextFilterDescriptor createRoot(String rootElementname) {
    return (TextFilterDescriptor)createRootDOMFromComplexType("TextFilterDescriptor",rootElementname);
  }


  /**
   * Opens the named file and hands it to the inherited loader as a TextFilterDescriptor document.
   */
  public TextFilterDescriptor loadDocument(String filename) {
    InputSource is;
    try {
      is = new InputSource(new FileInputStream(filename));
    } catch (FileNotFoundException e) {
      // A missing file yields null after a stack trace on standard error, so callers must test for
      // null.
      e.printStackTrace(System.err);
      return null;
    }
    return (TextFilterDescriptor)loadDocument("TextFilterDescriptor",is);
  }


  public SegmentStopDescriptorType createSegmentStopDescriptorType(String elementName) {
    return (SegmentStopDescriptorType)createDOMElementFromComplexType("SegmentStopDescriptorType",elementName);
  }

  /**
   * elementName is the new element's tag; the string argument selects the bean class.
   */
  public TextFilterType createTextFilterType(String elementName) {
    return (TextFilterType)createDOMElementFromComplexType("TextFilterType",elementName);
  }

  public TextCutFilterType createTextCutFilterType(String elementName) {
    return (TextCutFilterType)createDOMElementFromComplexType("TextCutFilterType",elementName);
  }

  public RecursingTextFilterType createRecursingTextFilterType(String elementName) {
    return (RecursingTextFilterType)createDOMElementFromComplexType("RecursingTextFilterType",elementName);
  }

  public FilterRepetitionDescriptorType createFilterRepetitionDescriptorType(String elementName) {
    return (FilterRepetitionDescriptorType)createDOMElementFromComplexType("FilterRepetitionDescriptorType",elementName);
  }

  public SourceMarkerType createSourceMarkerType(String elementName) {
    return (SourceMarkerType)createDOMElementFromComplexType("SourceMarkerType",elementName);
  }

  public TextFilterDescriptor createTextFilterDescriptor(String elementName) {
    return (TextFilterDescriptor)createDOMElementFromComplexType("TextFilterDescriptor",elementName);
  }

}
