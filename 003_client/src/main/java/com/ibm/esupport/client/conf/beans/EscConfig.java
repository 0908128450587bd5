package com.ibm.esupport.client.conf.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * This class encapsulates a specific type complex type document.
 * Instances of this class are <b>ZERO</b> or one in number depending on the quantity constraint of the referencing element (was 'eternalElement':'lowerBound':'upperBound' specified). If one is specified, this is the only element of this type and only one element with the same name may be present in the DOM.
 * 
 */
public class EscConfig extends ComplexType {

  /**
   * This method sets the data element 'LoggerConfig'.

   * @param data LoggerConfig the data for the element being set
   * Content Model: <b>empty</b><br>Contains a type referenced by LoggerConfig
   * @see #getLoggerConfig()
   * Is a set method which accepts data beans of type Class LoggerConfig to represent the element.
   */

  public void setLoggerConfig(LoggerConfig LoggerConfig) {
    // The element name literal ties this setter to its getter and remover; all three must spell it
    // the same.
    setElementValue("LoggerConfig", LoggerConfig);
  }

  /**
   * This method returns the data element 'LoggerConfig'.
   * @see #setLoggerConfig(LoggerConfig)
   * @returns LoggerConfig (instance of LoggerConfig)
   * Is a get method which returns data of type Class LoggerConfig as a data bean.
   */
  public LoggerConfig getLoggerConfig() {
    // The cast requires the stored element to come back as a LoggerConfig; null passes the cast
    // unchanged.
    return (LoggerConfig)getElementValue("LoggerConfig", "LoggerConfig");
  }

  /**
   * This method removes the element 'LoggerConfig'.
   * @see #setLoggerConfig(LoggerConfig)
   * Is a removal method which removes the given data element.
   */
  public boolean removeLoggerConfig() {
    return removeElement("LoggerConfig");
  }

  /**
   * This method sets the data element 'ProductDataMediator'.

   * @param data ProductDataMediator the data for the element being set
   * Content Model: <b>empty</b><br>Contains a type referenced by ProductDataMediator
   * @see #getProductDataMediator()
   * Is a set method which accepts data beans of type Class ProductDataMediator to represent the element.
   */

  public void setProductDataMediator(ProductDataMediator ProductDataMediator) {
    setElementValue("ProductDataMediator", ProductDataMediator);
  }

  /**
   * This method returns the data element 'ProductDataMediator'.
   * @see #setProductDataMediator(ProductDataMediator)
   * @returns ProductDataMediator (instance of ProductDataMediator)
   * Is a get method which returns data of type Class ProductDataMediator as a data bean.
   */
  public ProductDataMediator getProductDataMediator() {
    // Same rule: null comes back as null, any other class fails the cast.
    return (ProductDataMediator)getElementValue("ProductDataMediator", "ProductDataMediator");
  }

  /**
   * This method removes the element 'ProductDataMediator'.
   * @see #setProductDataMediator(ProductDataMediator)
   * Is a removal method which removes the given data element.
   */
  public boolean removeProductDataMediator() {
    return removeElement("ProductDataMediator");
  }

  /**
   * This method sets the data element 'EscExtension' at the index.

   * @param index indicates the element to set (from 0 to n)
   * @param data EscExtension the data for the element being set
   * Content Model: <b>empty</b><br>Contains a type referenced by EscExtension
   * @see #getEscExtension(int)
   * Is a set method which accepts data beans of type Class EscExtension to represent the element.
   */

  public void setEscExtension(int index, EscExtension EscExtension) {
    // The index picks one occurrence of the repeated EscExtension element, counted from 0.
    setElementValue(index, "EscExtension", EscExtension);
  }

  /**
   * This method returns the data element 'EscExtension' at the index.
   * @see #setEscExtension(int,EscExtension)
   * @returns EscExtension (instance of EscExtension)
   * Is a get method which returns data of type Class EscExtension as a data bean.
   */
  public EscExtension getEscExtension(int index) {
    // The index is read the same way as in setEscExtension; null passes the cast.
    return (EscExtension)getElementValue("EscExtension", "EscExtension", index);
  }

  /**
   * This method returns the number of data element 'EscExtension' that appear in this complex type.
   * @see #setEscExtension(int,EscExtension)
   * @see #getEscExtension(int)
   * @returns integer that represents the number of occurences of this element 
   * Is a get method which returns number.
   */
  public int getEscExtensionCount() {
    // Counts occurrences by element name, so it must use the same literal as the indexed methods.
    return sizeOfElement("EscExtension"); 
  }

  /**
   * This method removes the element 'EscExtension' at the index.
   * @see #setEscExtension(int,EscExtension)
   * Is a removal method which removes the given data element.
   */
  public boolean removeEscExtension(int index) {
    return removeElement(index, "EscExtension");
  }

}
