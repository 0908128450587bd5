package com.ibm.esupport.client.conf.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * This class encapsulates a specific type complex type document.
 * Instances of this class are <b>ZERO</b> or one in number depending on the quantity constraint of the referencing element (was 'eternalElement':'lowerBound':'upperBound' specified). If one is specified, this is the only element of this type and only one element with the same name may be present in the DOM.
 * 
 */
public class LoggerConfig extends ComplexType {

  /**
   * This method sets the 'level' attribute on a data element.

   * @param level data containing the value of the level
   * Attribute Model: replace <br> data of type 'xsd:string'<br>

   * @see #getLevel()
   */
  public void setLevel(String level) {
    // Stored as given; no level name is checked here.
    setAttributeValue( "level", level);
  }

  /**
   * This method returns the 'level' attribute on a data element.
   * @see #setLevel(String)
   * @returns String containing the value of level.
   */
  public String getLevel() {
    // Returned unconverted; turning it into a level is left to the caller.
    return getAttributeValue("level");
  }

  /**
   * This method removes the 'level' attribute on a data element.

   * @see #setLevel(String)
   */
  public boolean removeLevel() {
    return removeAttribute("level");
  }

  /**
   * This method sets the 'limit' attribute on a data element.

   * @param limit data containing the value of the limit
   * Attribute Model: replace <br> data of type 'xsd:string'<br>

   * @see #getLimit()
   */
  public void setLimit(String limit) {
    // Stored as text with no numeric check, so any string is accepted; callers must parse it.
    setAttributeValue( "limit", limit);
  }

  /**
   * This method returns the 'limit' attribute on a data element.
   * @see #setLimit(String)
   * @returns String containing the value of limit.
   */
  public String getLimit() {
    return getAttributeValue("limit");
  }

  /**
   * This method removes the 'limit' attribute on a data element.

   * @see #setLimit(String)
   */
  public boolean removeLimit() {
    return removeAttribute("limit");
  }

  /**
   * This method sets the 'count' attribute on a data element.

   * @param count data containing the value of the count
   * Attribute Model: replace <br> data of type 'xsd:string'<br>

   * @see #getCount()
   */
  public void setCount(String count) {
    // Same as limit: any string is accepted.
    setAttributeValue( "count", count);
  }

  /**
   * This method returns the 'count' attribute on a data element.
   * @see #setCount(String)
   * @returns String containing the value of count.
   */
  public String getCount() {
    return getAttributeValue("count");
  }

  /**
   * This method removes the 'count' attribute on a data element.

   * @see #setCount(String)
   */
  public boolean removeCount() {
    return removeAttribute("count");
  }

  /**
   * This method sets the 'basename' attribute on a data element.

   * @param basename data containing the value of the basename
   * Attribute Model: replace <br> data of type 'xsd:string'<br>

   * @see #getBasename()
   */
  public void setBasename(String basename) {
    // Plain text; no path or file check happens here.
    setAttributeValue( "basename", basename);
  }

  /**
   * This method returns the 'basename' attribute on a data element.
   * @see #setBasename(String)
   * @returns String containing the value of basename.
   */
  public String getBasename() {
    return getAttributeValue("basename");
  }

  /**
   * This method removes the 'basename' attribute on a data element.

   * @see #setBasename(String)
   */
  public boolean removeBasename() {
    return removeAttribute("basename");
  }

}
