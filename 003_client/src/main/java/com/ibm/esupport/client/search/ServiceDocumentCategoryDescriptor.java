package com.ibm.esupport.client.search;

import com.ibm.esupport.client.MessagesAccessor;

/** An in-memory descriptor of document categories as they may exist at some web search services. Each instance
    belongs to the array of document category descriptors of a search service configuration. */
public class ServiceDocumentCategoryDescriptor
{
/**
 * Null until setService runs, which the ServiceConfiguration category constructor does for each
 * descriptor.
 */
private ServiceConfiguration service;
private String displayName, internalId;


public ServiceDocumentCategoryDescriptor() { }


/** Creates a descriptor from the search service-specific internal category name only. */
public ServiceDocumentCategoryDescriptor(String internalId)
{
    this.internalId = internalId;
}

/** Extended constructor accepting both display name and internal ID. */
public ServiceDocumentCategoryDescriptor(String internalId, String displayName)
{
    this.internalId = internalId;
    this.displayName = displayName;
}

/** Returns the display name; localized once <code>nlsInit</code> has been run. */
public String getDisplayName()
{
    return displayName;
}

public String getInternalId()
{
    return internalId;
}

public String getQualifiedId()
{
    // Requires the owning service to be set, e.g. service "kb" and category "faq" give "kb$faq".
    StringBuffer buf = new StringBuffer();
    buf.append(service.getInternalId());
    buf.append("$"); buf.append(internalId);
    return buf.toString();
}

public ServiceConfiguration getService()
{
    return service;
}

/** Attaches the document category descriptor to the search service configuration that owns it. */
public void setService(ServiceConfiguration configuration)
{
    service = configuration;
}

//----------------------------------------------------------------------------
// Internal Label NL Support
//----------------------------------------------------------------------------

public void nlsInit(MessagesAccessor labelsAccessor)
{
    // The key is replaced by its localized text in place, so this must run only once.
    if(displayName != null) displayName = labelsAccessor.getString(displayName);
}

}
