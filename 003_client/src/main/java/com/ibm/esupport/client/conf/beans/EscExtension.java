package com.ibm.esupport.client.conf.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * This class encapsulates a specific type complex type document.
 * Instances of this class are <b>ZERO</b> or more in number depending on the quantity constraint of the referencing element (was 'eternalElement':'lowerBound':'upperBound' specified). If more than one is specified, it may be repeated - but must be the same XML structure each occurance.
 * 
 */
public class EscExtension extends ComplexType {

  /**
   * This method sets the 'path' attribute on a data element.

   * @param path data containing the value of the path
   * Attribute Model: replace <br> data of type 'xsd:string'<br>

   * @see #getPath()
   */
  public void setPath(String path) {
    // Attribute names are plain literals shared by the setter, getter and remover of each
    // attribute; renaming one alone splits the attribute.
    setAttributeValue( "path", path);
  }

  /**
   * This method returns the 'path' attribute on a data element.
   * @see #setPath(String)
   * @returns String containing the value of path.
   */
  public String getPath() {
    // Returns the raw attribute text without conversion.
    return getAttributeValue("path");
  }

  /**
   * This method removes the 'path' attribute on a data element.

   * @see #setPath(String)
   */
  public boolean removePath() {
    return removeAttribute("path");
  }

  /**
   * This method sets the 'enabled' attribute on a data element.

   * @param enabled data containing the value of the enabled
   * Attribute Model: replace <br> data of type 'xsd:string'<br>

   * @see #getEnabled()
   */
  public void setEnabled(String enabled) {
    // Kept as a string; nothing here checks or parses it, so how "true" or other text is read is
    // left to the code that uses it.
    setAttributeValue( "enabled", enabled);
  }

  /**
   * This method returns the 'enabled' attribute on a data element.
   * @see #setEnabled(String)
   * @returns String containing the value of enabled.
   */
  public String getEnabled() {
    return getAttributeValue("enabled");
  }

  /**
   * This method removes the 'enabled' attribute on a data element.

   * @see #setEnabled(String)
   */
  public boolean removeEnabled() {
    return removeAttribute("enabled");
  }

  /**
   * This method sets the 'notifyContextInit' attribute on a data element.

   * @param notifyContextInit data containing the value of the notifyContextInit
   * Attribute Model: replace <br> data of type 'xsd:string'<br>

   * @see #getNotifyContextInit()
   */
  public void setNotifyContextInit(String notifyContextInit) {
    // Stored as text like enabled, with no check of its value.
    setAttributeValue( "notifyContextInit", notifyContextInit);
  }

  /**
   * This method returns the 'notifyContextInit' attribute on a data element.
   * @see #setNotifyContextInit(String)
   * @returns String containing the value of notifyContextInit.
   */
  public String getNotifyContextInit() {
    return getAttributeValue("notifyContextInit");
  }

  /**
   * This method removes the 'notifyContextInit' attribute on a data element.

   * @see #setNotifyContextInit(String)
   */
  public boolean removeNotifyContextInit() {
    return removeAttribute("notifyContextInit");
  }

  /**
   * This method sets the 'notifyProductDataInit' attribute on a data element.

   * @param notifyProductDataInit data containing the value of the notifyProductDataInit
   * Attribute Model: replace <br> data of type 'xsd:string'<br>

   * @see #getNotifyProductDataInit()
   */
  public void setNotifyProductDataInit(String notifyProductDataInit) {
    // Same as notifyContextInit: a string, not a parsed flag.
    setAttributeValue( "notifyProductDataInit", notifyProductDataInit);
  }

  /**
   * This method returns the 'notifyProductDataInit' attribute on a data element.
   * @see #setNotifyProductDataInit(String)
   * @returns String containing the value of notifyProductDataInit.
   */
  public String getNotifyProductDataInit() {
    return getAttributeValue("notifyProductDataInit");
  }

  /**
   * This method removes the 'notifyProductDataInit' attribute on a data element.

   * @see #setNotifyProductDataInit(String)
   */
  public boolean removeNotifyProductDataInit() {
    return removeAttribute("notifyProductDataInit");
  }

  /**
   * This method sets the 'startupClassName' attribute on a data element.

   * @param startupClassName data containing the value of the startupClassName
   * Attribute Model: replace <br> data of type 'xsd:string'<br>

   * @see #getStartupClassName()
   */
  public void setStartupClassName(String startupClassName) {
    // Only the name is stored; no class is loaded or checked here.
    setAttributeValue( "startupClassName", startupClassName);
  }

  /**
   * This method returns the 'startupClassName' attribute on a data element.
   * @see #setStartupClassName(String)
   * @returns String containing the value of startupClassName.
   */
  public String getStartupClassName() {
    return getAttributeValue("startupClassName");
  }

  /**
   * This method removes the 'startupClassName' attribute on a data element.

   * @see #setStartupClassName(String)
   */
  public boolean removeStartupClassName() {
    return removeAttribute("startupClassName");
  }

}
