/*
 * Exposes the "name" and "id" XML attributes of a schema complex type as set, get and remove
 * accessors, each passing straight to the inherited ComplexType attribute methods.
 */
package com.ibm.esupport.client.search.conf.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * This ComplexType associates an id with a name.
 */
public class NameAssociationType extends ComplexType{
  public void setName(
  	String name
  ) {
	  // The attribute key is a literal string, so the getter and remover must use exactly the same
	  // spelling to reach this value.
	  setAttributeValue("name",name);
  }
	
  public String getName() {
    return getAttributeValue("name");
  }
	
  public boolean removeName() {
    return removeAttribute("name");
  }

  public void setId(
  	String id
  ) {
	  setAttributeValue("id",id);
  }
	
  public String getId() {
    return getAttributeValue("id");
  }
	
  public boolean removeId() {
    return removeAttribute("id");
  }
}
