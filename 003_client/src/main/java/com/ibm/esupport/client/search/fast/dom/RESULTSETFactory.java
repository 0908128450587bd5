/*
 * Creates and loads typed DOM elements for a result-set XML document by calling the inherited
 * Factory routines and casting their results to the classes in this package. Elements with plain
 * text content, such as TITLE, SCORE or URL, go through createDOMElementFromSimpleType. Elements
 * that carry children or properties, such as RESULT or QUERYTRANSFORM, go through
 * createDOMElementFromComplexType. A caller first gets a root from createRoot or loadDocument,
 * then builds children with the create methods and attaches them through the root's setters.
 */
package com.ibm.esupport.client.search.fast.dom;

import com.ibm.etools.xmlschema.beans.Factory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.xml.sax.InputSource;

public class RESULTSETFactory extends
    Factory {

  /**
   * Builds the top element through the root-specific inherited routine, unlike createRESULTSET,
   * which makes the same type through the ordinary element routine.
   */
  public RESULTSET createRoot(String rootElementname) {
    return (RESULTSET) createRootDOMFromComplexType("RESULTSET", rootElementname);
  } 

  /**
   * Opens the named file and passes its stream to the inherited loader, giving it the type name
   * RESULTSET.
   */
  public RESULTSET loadDocument(String filename) {
    InputSource is;
    try {
      is = new InputSource(new FileInputStream(filename));
    }
    catch (FileNotFoundException e) {
      // A missing or unopenable file is reported only as a stack trace on standard error, and the
      // method returns null, so callers must check the result before using it.
      e.printStackTrace(System.err);
      return null;
    }
    // Only opening the file is guarded; nothing thrown while the inherited loader reads the
    // document is caught here.
    return (RESULTSET) loadDocument("RESULTSET", is);
  }

  /**
   * In every create method the type string matches the class named in the cast. The cast needs the
   * inherited call to return an instance of that class, or a ClassCastException is thrown, so
   * rename both together.
   */
  public CATEGORY createCATEGORY(String elementName) {
    return (CATEGORY) createDOMElementFromSimpleType("CATEGORY", elementName);
  }

  public DATE createDATE(String elementName) {
    return (DATE) createDOMElementFromSimpleType("DATE", elementName);
  }

  public DESCRIPTION createDESCRIPTION(String elementName) {
    return (DESCRIPTION) createDOMElementFromSimpleType("DESCRIPTION", elementName);
  }

  public DESTINATION createDESTINATION(String elementName) {
    // The complex-type routine serves elements whose classes extend ComplexType, as TEASER,
    // TECHSUPPORT, TSCATEGORY and TSDOCTYPE do. SCORE, SIZE, TITLE and URL extend SimpleType and
    // go through the simple-type routine.
    return (DESTINATION) createDOMElementFromComplexType("DESTINATION", elementName);
  }

  public DOCTYPE createDOCTYPE(String elementName) {
    return (DOCTYPE) createDOMElementFromComplexType("DOCTYPE", elementName);
  }

  public EFFECTIVEDATE createEFFECTIVEDATE(String elementName) {
    return (EFFECTIVEDATE) createDOMElementFromSimpleType("EFFECTIVEDATE", elementName);
  }

  public ENTITLED createENTITLED(String elementName) {
    return (ENTITLED) createDOMElementFromComplexType("ENTITLED", elementName);
  }

  public EXPIREDATE createEXPIREDATE(String elementName) {
    return (EXPIREDATE) createDOMElementFromSimpleType("EXPIREDATE", elementName);
  }

  public INDUSTRY createINDUSTRY(String elementName) {
    return (INDUSTRY) createDOMElementFromComplexType("INDUSTRY", elementName);
  }

  public LANGUAGE createLANGUAGE(String elementName) {
    return (LANGUAGE) createDOMElementFromSimpleType("LANGUAGE", elementName);
  }

  public MODDATE createMODDATE(String elementName) {
    return (MODDATE) createDOMElementFromSimpleType("MODDATE", elementName);
  }

  public PROVIDERID createPROVIDERID(String elementName) {
    return (PROVIDERID) createDOMElementFromComplexType("PROVIDERID", elementName);
  }

  public PROVIDERNAME createPROVIDERNAME(String elementName) {
    return (PROVIDERNAME) createDOMElementFromComplexType("PROVIDERNAME", elementName);
  }

  public QUERYTRANSFORM createQUERYTRANSFORM(String elementName) {
    return (QUERYTRANSFORM) createDOMElementFromComplexType("QUERYTRANSFORM", elementName);
  }

  public QUERYTRANSFORMS createQUERYTRANSFORMS(String elementName) {
    return (QUERYTRANSFORMS) createDOMElementFromComplexType("QUERYTRANSFORMS", elementName);
  }

  public RESULT createRESULT(String elementName) {
    return (RESULT) createDOMElementFromComplexType("RESULT", elementName);
  }

  public RESULTSET createRESULTSET(String elementName) {
    // Creates a RESULTSET as an ordinary element; a new document's root comes from createRoot
    // instead.
    return (RESULTSET) createDOMElementFromComplexType("RESULTSET", elementName);
  }

  public SCORE createSCORE(String elementName) {
    return (SCORE) createDOMElementFromSimpleType("SCORE", elementName);
  }

  public SIZE createSIZE(String elementName) {
    return (SIZE) createDOMElementFromSimpleType("SIZE", elementName);
  }

  public TEASER createTEASER(String elementName) {
    return (TEASER) createDOMElementFromComplexType("TEASER", elementName);
  }

  public TECHSUPPORT createTECHSUPPORT(String elementName) {
    return (TECHSUPPORT) createDOMElementFromComplexType("TECHSUPPORT", elementName);
  }

  public TITLE createTITLE(String elementName) {
    return (TITLE) createDOMElementFromSimpleType("TITLE", elementName);
  }

  public TSCATEGORY createTSCATEGORY(String elementName) {
    return (TSCATEGORY) createDOMElementFromComplexType("TSCATEGORY", elementName);
  }

  public TSDOCTYPE createTSDOCTYPE(String elementName) {
    return (TSDOCTYPE) createDOMElementFromComplexType("TSDOCTYPE", elementName);
  }

  public URL createURL(String elementName) {
    return (URL) createDOMElementFromSimpleType("URL", elementName);
  }

}
