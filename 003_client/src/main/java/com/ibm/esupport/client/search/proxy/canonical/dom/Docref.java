/*
 * Typed accessors for a Docref element's Title, Url and Description child elements. Each one
 * reads, writes or removes its element by name through the inherited ComplexType methods. The
 * search robot reads all three and denormalizes them into a WebDocumentReference.
 */
package com.ibm.esupport.client.search.proxy.canonical.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class Docref extends ComplexType
{
//--------------------------
// Title
//--------------------------
public void setTitle(String Title)
{
  // The name string must match the child element name in the canonical DTD, since it is the only
  // link between this accessor and the parsed document.
  setElementValue("Title",Title);
}
public String getTitle()
{
  return getElementValue("Title");
}
public boolean removeTitle()
{
  return removeElement("Title");
}
//--------------------------
// Url
//--------------------------
public void setUrl(String Url)
{
  setElementValue("Url",Url);
}
public String getUrl()
{
  return getElementValue("Url");
}
public boolean removeUrl()
{
  return removeElement("Url");
}
//--------------------------
// Description
//--------------------------
public void setDescription(String Description)
{
  setElementValue("Description",Description);
}
public String getDescription()
{
  return getElementValue("Description");
}
public boolean removeDescription()
{
  return removeElement("Description");
}
}   //end of class Docref
