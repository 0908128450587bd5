/*
 * Wraps one SearchResult element: an indexed list of Docref children plus documentCategory and
 * hitCount attributes, with the attributes handled as strings. The robot loops from 0 to
 * getDocrefCount over getDocref, parses hitCount with Integer.parseInt, and treats a null
 * documentCategory as no category.
 */
package com.ibm.esupport.client.search.proxy.canonical.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class SearchResult extends ComplexType
{
//--------------------------
// Docref
//--------------------------
public void setDocref(int index, Docref Docref)
{
  setElementValue(index,"Docref",Docref);
}
public Docref getDocref(int index)
{
  return (Docref)getElementValue("Docref","Docref",index);
}
public int getDocrefCount()
{
  return sizeOfElement("Docref");
}
public boolean removeDocref(int index)
{
  return removeElement(index,"Docref");
}
//--------------------------
// documentCategory
//--------------------------
public void setDocumentCategory(String documentCategory)
{
setAttributeValue("documentCategory",documentCategory);
}
public String getDocumentCategory()
{
  return getAttributeValue("documentCategory");
}
public boolean removeDocumentCategory()
{
  return removeAttribute("documentCategory");
}
//--------------------------
// hitCount
//--------------------------
public void setHitCount(String hitCount)
{
setAttributeValue("hitCount",hitCount);
}
/**
 * Returned as text, so a missing or non-numeric value makes the robot's Integer.parseInt call
 * throw NumberFormatException.
 */
public String getHitCount()
{
  return getAttributeValue("hitCount");
}
public boolean removeHitCount()
{
  return removeAttribute("hitCount");
}
}   //end of class SearchResult
