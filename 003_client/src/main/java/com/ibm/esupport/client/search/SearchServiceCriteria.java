package com.ibm.esupport.client.search;

import com.ibm.esupport.client.XMLUtil;

import java.io.Serializable;

/** Encodes a search service selection: the service ID and the document categories the search is limited to. */
public class SearchServiceCriteria implements Serializable
{
public String serviceId;

/** Document categories, if any, to which the search is limited per this service selection. */
public CategoryEncoding[] documentCategories;

public SearchServiceCriteria() { }

/** Object constructor that creates a service selection entry using the specified service id and an empty array of
    document categories. */
public SearchServiceCriteria(String serviceId)
{ this(serviceId, new CategoryEncoding[0]); }

/**
 * The single category is wrapped in a one-element array, so the rest of the class sees only
 * arrays.
 */
public SearchServiceCriteria(String serviceId, CategoryEncoding documentCategory)
{ this(serviceId, new CategoryEncoding[] { documentCategory }); }

public SearchServiceCriteria(String serviceId, CategoryEncoding[] documentCategories)
{ this.serviceId = serviceId;
  this.documentCategories = documentCategories; }

/** Returns search service internal ID from the configuration file. */
public String getServiceId()
{
    return serviceId;
}

/** Allows for service ID property to be set explicitly such as via the screen input. */
public void setServiceId(String id)
{
    this.serviceId = id;
}

public String getServiceName()
{
    ServiceConfiguration config = getServiceConfiguration();
    if(config != null) return config.getDisplayName();
    return null;
}

/** Returns the array of document categories to which this selection limits the search. */
public CategoryEncoding[] getDocumentCategories()
{
    return documentCategories;
}

public void setDocumentCategories(CategoryEncoding[] documentCategories)
{
    this.documentCategories = documentCategories;
}

/** For debugging use. */
public String getDebugPrintString()
{
    StringBuffer acc = new StringBuffer();
    acc.append(this.getClass().getName()); acc.append(" {");
    acc.append("\n\tid="); acc.append(serviceId);
    acc.append("\n\tdoc_cats=[");
    for(int k = 0; k < documentCategories.length; k++)
    { if(k > 0) acc.append(", "); acc.append(documentCategories[k].getId()); }
    acc.append("]");
    acc.append("\n}");
    return acc.toString();
}

/** Returns an abbreviated XML encoded version of the object. */
public String toXML()
{
    StringBuffer buf = new StringBuffer(1024);
    buf.append("<ServiceSelection id=\""); buf.append(serviceId); buf.append("\">");
    // Requires documentCategories to be non-null; the no-argument constructor leaves it null.
    for(int k = 0; k < documentCategories.length; k++)
    { buf.append("<DocumentCategory id='"); buf.append(XMLUtil.normalize(documentCategories[k].id));
      buf.append("'>"); buf.append(XMLUtil.normalize(documentCategories[k].name)); buf.append("</DocumentCategory>"); }
    buf.append("</ServiceSelection>");
    return buf.toString();
}

/** Returns true if the passed object is recognized as the same one as this, and false otherwise. Strict equality comparison
    is applied to two instances: they must have the same service ID and two arrays of document categories that
    identically match each other. */
public boolean equals(Object obj)
{
    // Exact class match, so an instance of a subclass never equals an instance of this class.
    if((obj == null) || (getClass() != obj.getClass())) return false;
    SearchServiceCriteria candidate = (SearchServiceCriteria)obj;
    // Requires serviceId to be non-null; array equality is delegated to Util.arrayCompareEquality.
    if(serviceId.equals(candidate.serviceId) &&
        Util.arrayCompareEquality(documentCategories, candidate.documentCategories)) return true;
    return false;
}

public int hashCode()
{
    // Hashes on serviceId alone, which stays consistent with equals because equal instances share
    // serviceId.
    return serviceId.hashCode();
}

private ServiceConfiguration getServiceConfiguration()
{
    // Looked up on every call without caching; an unknown ID yields null, so getServiceName
    // returns null.
    return MultiSearchContext.getDefault().getServiceConfiguration(serviceId);
}

}
