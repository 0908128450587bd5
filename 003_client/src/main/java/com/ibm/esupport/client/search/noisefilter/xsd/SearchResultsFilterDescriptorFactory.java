/*
 * Builds and loads schema bean trees whose root is a SearchResultsFilterDescriptor. createRoot or
 * loadDocument produces the root. The create methods build elements of each type in the package by
 * type name, for callers to place through the typed setters. Every method passes the inherited
 * Factory a type name string equal to the class it casts the result to, so renaming a class means
 * changing both.
 */
package com.ibm.esupport.client.search.noisefilter.xsd;

import com.ibm.etools.xmlschema.beans.Factory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.xml.sax.InputSource;

public class SearchResultsFilterDescriptorFactory extends Factory {
  public SearchResultsFilterDescriptorFactory() {}

  /**
   * rootElementname is the tag for the new root; the type is fixed to
   * SearchResultsFilterDescriptor.
   */
  public SearchResultsFilterDescriptor createRoot(String rootElementname) {
    return (SearchResultsFilterDescriptor)createRootDOMFromComplexType("SearchResultsFilterDescriptor",rootElementname);
  }


  /**
   * Opens the named file and reads it as a SearchResultsFilterDescriptor document through the
   * inherited two-argument loadDocument.
   */
  public SearchResultsFilterDescriptor loadDocument(String filename) {
    InputSource is;
    try {
      is = new InputSource(new FileInputStream(filename));
    } catch (FileNotFoundException e) {
      // A missing file is reported on standard error and turns into a null return, so callers must
      // check for null.
      e.printStackTrace(System.err);
      return null;
    }
    return (SearchResultsFilterDescriptor)loadDocument("SearchResultsFilterDescriptor",is);
  }


  /**
   * elementName becomes the tag of the new element, while the string argument picks the bean
   * class.
   */
  public SegmentStopDescriptorType createSegmentStopDescriptorType(String elementName) {
    return (SegmentStopDescriptorType)createDOMElementFromComplexType("SegmentStopDescriptorType",elementName);
  }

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

  public SearchResultsFilterDescriptorType createSearchResultsFilterDescriptorType(String elementName) {
    return (SearchResultsFilterDescriptorType)createDOMElementFromComplexType("SearchResultsFilterDescriptorType",elementName);
  }

  /**
   * Unlike TextFilterDescriptorFactory, this factory can also create the search results descriptor
   * types as non-root elements.
   */
  public SearchResultsFilterDescriptor createSearchResultsFilterDescriptor(String elementName) {
    return (SearchResultsFilterDescriptor)createDOMElementFromComplexType("SearchResultsFilterDescriptor",elementName);
  }

}
