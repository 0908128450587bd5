package com.ibm.esupport.client.conf.beans;

import com.ibm.etools.xmlschema.beans.Factory;

/**
 * This class is the Factory class for the data beans.
 * It takes document paths and creates document objects.
 * It also creates element instances referenced by the document objects.
 * It can do any document wide actions.
 */

public class EscConfigFactory extends Factory {

  /**
   * This method creates a data bean of type EscConfig.

 * @returns data EscConfig (a new instance of EscConfig)
   * Content Model: <b>empty</b><br>Contains a type referenced by EscConfig
   * Is a create method which returns data of type Class EscConfig as a data bean.
   */
  public EscConfig createRoot(String rootElementname) {
    // The first argument names the complex type, the second the tag of the root element, which may
    // differ from the type name.
    return (EscConfig)createRootDOMFromComplexType("EscConfig", rootElementname);
  }

   /**
    * This method loads the complex type element:  'EscConfig' from a document representing it.  
    * Factory method for loading a DOM type document.
    * @param filename string with the file name to load
    * @returns EscConfig document class (a new instance of EscConfig)
    * Can return null of the document could not be loaded
    */
  public EscConfig loadDocument(String filename) {
    // Per the contract above, null comes back when the document cannot be loaded; the cast lets it
    // through, so callers must check.
    return (EscConfig)loadDocument("EscConfig", filename);
  }

  /**
   * This method creates a data bean of type EscConfig.

 * @returns data EscConfig (a new instance of EscConfig)
   * Content Model: <b>empty</b><br>Contains a type referenced by EscConfig
   * Is a create method which returns data of type Class EscConfig as a data bean.
   */
  public EscConfig createEscConfig(String elementName) {
    // Each create method pairs a fixed type name with a caller-chosen element name; the cast
    // requires the factory to build the matching bean class.
    return (EscConfig)createDOMElementFromComplexType("EscConfig", elementName);
  }

  /**
   * This method creates a data bean of type ProductDataMediator.

 * @returns data ProductDataMediator (a new instance of ProductDataMediator)
   * Content Model: <b>empty</b><br>Contains a type referenced by ProductDataMediator
   * Is a create method which returns data of type Class ProductDataMediator as a data bean.
   */
  public ProductDataMediator createProductDataMediator(String elementName) {
    return (ProductDataMediator)createDOMElementFromComplexType("ProductDataMediator", elementName);
  }

  /**
   * This method creates a data bean of type EscExtension.

 * @returns data EscExtension (a new instance of EscExtension)
   * Content Model: <b>empty</b><br>Contains a type referenced by EscExtension
   * Is a create method which returns data of type Class EscExtension as a data bean.
   */
  public EscExtension createEscExtension(String elementName) {
    // EscExtension may repeat in EscConfig, so this can be called once per occurrence.
    return (EscExtension)createDOMElementFromComplexType("EscExtension", elementName);
  }

  /**
   * This method creates a data bean of type LoggerConfig.

 * @returns data LoggerConfig (a new instance of LoggerConfig)
   * Content Model: <b>empty</b><br>Contains a type referenced by LoggerConfig
   * Is a create method which returns data of type Class LoggerConfig as a data bean.
   */
  public LoggerConfig createLoggerConfig(String elementName) {
    return (LoggerConfig)createDOMElementFromComplexType("LoggerConfig", elementName);
  }

}
