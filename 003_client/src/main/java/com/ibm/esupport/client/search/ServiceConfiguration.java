package com.ibm.esupport.client.search;

import com.ibm.esupport.client.MessagesAccessor;

import java.util.Properties;

/** Encapsulates the session-level properties of search services such as service's internal name, http endpoint address,
    associated display-time label, etc. Public members are visible directly for easy access. */
public class ServiceConfiguration
{
public String internalId;
/* A search service may define no content categories at all. */
public ServiceDocumentCategoryDescriptor[] categories = new ServiceDocumentCategoryDescriptor[0];
public String proxyClassName, serviceUrl, siteUrl;

private String displayName, categoriesLabel, anyCategoriesLabel, specificCategoriesLabel;
private String[] serviceTaxonomy;

public Properties extensionProperties = new Properties();

public ServiceConfiguration() { }

/** Minimal constructor. */
public ServiceConfiguration(String internalId, String displayName,
    String proxyClassName)
{ this.internalId = internalId;
  this.displayName = displayName;
  this.proxyClassName = proxyClassName; }

/** Constructor that also sets the service and site URLs. */
public ServiceConfiguration(String internalId, String displayName,
    String proxyClassName, String serviceUrl, String siteUrl)
{ this(internalId, displayName, proxyClassName);
  this.serviceUrl = serviceUrl;
  this.siteUrl = siteUrl; }

//----------------------------------------------------------------------------
// Full Constructors
//----------------------------------------------------------------------------

/** Constructor with categories and extension properties. */
public ServiceConfiguration(String internalId, String displayName,
    String proxyClassName, String serviceUrl, String siteUrl,
    ServiceDocumentCategoryDescriptor[] categories, String categoriesLabel, Properties extensionProperties)
{ this(internalId, displayName, proxyClassName, serviceUrl, siteUrl, categories, categoriesLabel);
  // Delegates to the category constructor, so every descriptor is linked back to this
  // configuration.
  this.extensionProperties = extensionProperties; }

/** Constructor with categories, extension properties and taxonomy information vector. */
public ServiceConfiguration(String internalId, String displayName, String[] serviceTaxonomy,
    String proxyClassName, String serviceUrl, String siteUrl,
    ServiceDocumentCategoryDescriptor[] categories, String categoriesLabel, Properties extensionProperties)
{ this(internalId, displayName, proxyClassName, serviceUrl, siteUrl, categories, categoriesLabel);
  this.serviceTaxonomy = serviceTaxonomy;
  this.extensionProperties = extensionProperties; }

/** Constructor with document categories; attaches each category descriptor to this service. */
public ServiceConfiguration(String id, String label, String proxyClassName,
    String serviceUrl, String siteUrl, ServiceDocumentCategoryDescriptor[] categories, String categoriesLabel)
{ this(id, label, proxyClassName, serviceUrl, siteUrl);
  this.categories = categories;
  this.categoriesLabel = categoriesLabel;
  // The back-link is what getQualifiedId relies on; a null element in the array throws here.
  if(categories != null) for(int k = 0; k < categories.length; k++)
    categories[k].setService(this); }

//----------------------------------------------------------------------------
// Inspectors
//----------------------------------------------------------------------------

/** Returns an array of categories to which the service assigns its documents. An empty array is returned if
    no categories are defined for the service. */
public CategoryEncoding[] getCategories()
{
    if(categories == null) return new CategoryEncoding[0];
    // A fresh array of new encodings is built on each call, so changes to the result never reach
    // the descriptors.
    CategoryEncoding[] cats = new CategoryEncoding[categories.length];
    for(int k = 0; k < categories.length; k++)
        cats[k] = new CategoryEncoding(categories[k].getDisplayName(), categories[k].getInternalId());
    return cats;
}

public String lookupCategoryName(String categoryId)
{
    CategoryEncoding enc = getCategoryEncoding(categoryId);
    if(enc != null) return enc.getDisplayName();
    return null;
}

/** Helper function that matches category name to the given ID. @return pair of category name and category ID bundled
    up in an instance of category encoding class, or null if no match found. */
public CategoryEncoding getCategoryEncoding(String categoryId)
{
    if(categories == null) return null;
    for(int k = 0; k < categories.length; k++)
    { if(categories[k].getInternalId().equals(categoryId))
            return new CategoryEncoding(categories[k].getDisplayName(), categories[k].getInternalId()); }
    return null;
}

/** Externalized service name as appears on the screen. */
public String getDisplayName()
{
    return displayName;
}

/** Returns search service internal name (not a display label but an ID). */
public String getInternalId()
{
    return internalId;
}

/** Returns the fully qualified class name of the service-specific search proxy. */
public String getProxyClassName()
{
    return proxyClassName;
}

/** Returns the URL string (not the URL object) of the main service interface. */
public String getServiceUrl()
{
    return serviceUrl;
}

/** Returns the URL string (not the URL object) of the service's site. */
public String getSiteUrl()
{
    return siteUrl;
}

public String[] getServiceTaxonomy()
{
    return serviceTaxonomy;
}

public boolean hasTaxonomy()
{
    if((serviceTaxonomy != null) && (serviceTaxonomy.length > 0)) return true;
    return false;
}

/** Service-specific name of the 'search in any category' category. */
public String getAnyCategoriesLabel()
{
    return anyCategoriesLabel;
}

/** Service-specific name of the 'search in specific categories'. */
public String getSpecificCategoriesLabel()
{
    return specificCategoriesLabel;
}

/** Instantiates a robot proxy object that handles the remote search request. */
public SearchRobot instantiateRobot() throws InstantiationException, IllegalAccessException, ClassNotFoundException
{
    // proxyClassName must name a SearchRobot subclass with a public no-argument constructor. A
    // configure failure is rethrown as InstantiationException carrying only its message.
    SearchRobot robot = (SearchRobot)Class.forName(proxyClassName).newInstance();
    try { robot.configure(this); } catch(Exception e) { throw new InstantiationException(e.getMessage()); }
    return robot;
}

public Properties getExtensionProperties()
{
    return extensionProperties;
}

public void nlsInit(MessagesAccessor labelsAccessor)
{
    // Keys are replaced by their localized text in place, so running this twice would look up
    // already localized text as keys.
    if(displayName != null) displayName = labelsAccessor.getString(displayName);
    if(categoriesLabel != null)
    { anyCategoriesLabel = labelsAccessor.getString(categoriesLabel + "_any");
      specificCategoriesLabel = labelsAccessor.getString(categoriesLabel + "_specific"); }
    if(categories != null) for(int k = 0; k < categories.length; k++) categories[k].nlsInit(labelsAccessor);
    if((serviceTaxonomy != null) && (serviceTaxonomy.length > 0))
    { String[] localizedTaxonomy = new String[serviceTaxonomy.length];
      for(int k = 0; k < localizedTaxonomy.length; k++) localizedTaxonomy[k] = labelsAccessor.getString(serviceTaxonomy[k]);
      serviceTaxonomy = localizedTaxonomy; }
}

}
