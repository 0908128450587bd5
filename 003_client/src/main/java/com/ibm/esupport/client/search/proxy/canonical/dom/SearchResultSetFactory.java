/*
 * Creates and loads the typed wrapper tree for the canonical results document, casting each object
 * from the inherited Factory methods to the class named by its type string. The robot does not
 * call the filename overload. It sets the package name and calls the inherited loadDocument with
 * its own InputSource, then turns a null result into an invalid-response IOException.
 */
package com.ibm.esupport.client.search.proxy.canonical.dom;

import com.ibm.etools.xmlschema.beans.Factory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.xml.sax.InputSource;

public class SearchResultSetFactory extends Factory
{
  public SearchResultSet createRoot(String rootElementname)
  {
    return (SearchResultSet)createRootDOMFromComplexType("SearchResultSet",rootElementname);
  }

  public SearchResultSet loadDocument(String filename)
  {
    InputSource is;
    // A missing file is printed to standard error and yields null rather than an exception, so
    // callers must check the result for null.
    try {
      is = new InputSource(new FileInputStream(filename));
    }
    catch (FileNotFoundException e) {
      e.printStackTrace(System.err);
      return null;
    }
    
    return (SearchResultSet)loadDocument("SearchResultSet", is);
  }
  public Description createDescription(String elementName)
  {
    return (Description)createDOMElementFromSimpleType("Description",elementName);
  }
  public SearchResult createSearchResult(String elementName)
  {
    return (SearchResult)createDOMElementFromComplexType("SearchResult",elementName);
  }
  public SearchResultSet createSearchResultSet(String elementName)
  {
    return (SearchResultSet)createDOMElementFromComplexType("SearchResultSet",elementName);
  }
  public Title createTitle(String elementName)
  {
    return (Title)createDOMElementFromSimpleType("Title",elementName);
  }
  public Url createUrl(String elementName)
  {
    return (Url)createDOMElementFromSimpleType("Url",elementName);
  }
  public Docref createDocref(String elementName)
  {
    return (Docref)createDOMElementFromComplexType("Docref",elementName);
  }
}   //end of class SearchResultSetFactory
