package com.ibm.esupport.client.conf.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * This class encapsulates a specific type complex type document.
 * Names, by its className attribute, the IEnvMediator class that ApplicationManager creates.
 */
public class ProductDataMediator extends ComplexType {

  /**
   * This method sets the 'className' attribute on a data element.
   * @see #getClassName()
   */
  public void setClassName(String className) {
    setAttributeValue( "className", className);
  }

  /**
   * This method returns the 'className' attribute on a data element.
   * @see #setClassName(String)
   */
  public String getClassName() {
    return getAttributeValue("className");
  }
}
