/*
 * Wraps the root SearchResultSet element: an indexed list of SearchResult children plus hitCount
 * and searchTarget attributes. The robot loads it through SearchResultSetFactory and treats a null
 * or "0" hitCount as no hits, without reading the children. Otherwise it reads
 * getSearchResultCount entries by index.
 */
package com.ibm.esupport.client.search.proxy.canonical.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class SearchResultSet extends ComplexType
{
//--------------------------
// SearchResult
//--------------------------
public void setSearchResult(int index, SearchResult SearchResult)
{
  setElementValue(index,"SearchResult",SearchResult);
}
public SearchResult getSearchResult(int index)
{
  return (SearchResult)getElementValue("SearchResult","SearchResult",index);
}
public int getSearchResultCount()
{
  return sizeOfElement("SearchResult");
}
public boolean removeSearchResult(int index)
{
  return removeElement(index,"SearchResult");
}
//--------------------------
// hitCount
//--------------------------
public void setHitCount(String hitCount)
{
setAttributeValue("hitCount",hitCount);
}
/**
 * The robot compares this value as text, so a value such as "00" is not taken as zero and the
 * children are still read.
 */
public String getHitCount()
{
  return getAttributeValue("hitCount");
}
public boolean removeHitCount()
{
  return removeAttribute("hitCount");
}
//--------------------------
// searchTarget
//--------------------------
public void setSearchTarget(String searchTarget)
{
setAttributeValue("searchTarget",searchTarget);
}
public String getSearchTarget()
{
  return getAttributeValue("searchTarget");
}
public boolean removeSearchTarget()
{
  return removeAttribute("searchTarget");
}
}   //end of class SearchResultSet
