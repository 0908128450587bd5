package com.ibm.esupport.client.search.conf.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * Shape of one service XML file. serviceCategory, documentCategory and extendedProperty repeat and
 * are indexed from zero. serviceDescriptor, proxyClassName, serviceUrl and siteUrl occur once, and
 * categoriesLabel is an attribute.
 */
public class ServiceConfigurationType extends ComplexType
{
    public ServiceConfigurationType()
    {
        super();
    }

    /**
    Configuration for a given service
    Set the element "serviceDescriptor".
    */
    public void setServiceDescriptor (ServiceEncodingType serviceDescriptor)
    {
        // Required in practice, since ConfigurationLoader calls getId and getName on the
        // descriptor without a null check.
        setElementValue ("serviceDescriptor", serviceDescriptor);
    }

    /**
    Configuration for a given service
    Get the element "serviceDescriptor".  Return null if it is not present.
    */
    public ServiceEncodingType getServiceDescriptor()
    {
        // The second argument names the complex type used to build the returned object. It must
        // match the cast.
        return (ServiceEncodingType) getElementValue ("serviceDescriptor", "ServiceEncodingType");
    }

    /**
    Configuration for a given service
    Remove the element "serviceDescriptor".  Return an indication as to whether it existed to be removed.
    */
    public boolean removeServiceDescriptor()
    {
        return removeElement ("serviceDescriptor");
    }

    /**
    Configuration for a given service
    Set the element "serviceCategory" at the zero-relative occurence index.
    */
    public void setServiceCategory (int index, String serviceCategory)
    {
        setElementValue (index, "serviceCategory", serviceCategory);
    }

    /**
    Configuration for a given service
    Get the element "serviceCategory" at zero-relative occurence index.  Return null if the specified occurence does not exist.
    */
    public String getServiceCategory (int index)
    {
        // Plain strings copied in index order into the service taxonomy array. An index at or past
        // the count yields null.
        return getElementValue ("serviceCategory", index);
    }

    /**
    Configuration for a given service
    Get the number of occurences of the element  "serviceCategory".
    */
    public int getServiceCategoryCount()
    {
        return sizeOfElement ("serviceCategory");
    }

    /**
    Configuration for a given service
    Remove the element  "serviceCategory" at the zero-relative occurence index.
    Returns an indication as to whether the element was removed
    No other elements will be re-ordered.
    */
    public boolean removeServiceCategory (int index)
    {
        return removeElement (index, "serviceCategory");
    }

    /**
    Configuration for a given service
    Set the element "proxyClassName".
    */
    public void setProxyClassName (String proxyClassName)
    {
        // proxyClassName, serviceUrl and siteUrl are passed to ServiceConfiguration unchanged,
        // including null when the element is absent.
        setElementValue ("proxyClassName", proxyClassName);
    }

    /**
    Configuration for a given service
    Get the element "proxyClassName".  Return null if it is not present.
    */
    public String getProxyClassName()
    {
        return getElementValue ("proxyClassName");
    }

    /**
    Configuration for a given service
    Remove the element "proxyClassName".  Return an indication as to whether it existed to be removed.
    */
    public boolean removeProxyClassName()
    {
        return removeElement ("proxyClassName");
    }

    /**
    Configuration for a given service
    Set the element "serviceUrl".
    */
    public void setServiceUrl (String serviceUrl)
    {
        setElementValue ("serviceUrl", serviceUrl);
    }

    /**
    Configuration for a given service
    Get the element "serviceUrl".  Return null if it is not present.
    */
    public String getServiceUrl()
    {
        return getElementValue ("serviceUrl");
    }

    /**
    Configuration for a given service
    Remove the element "serviceUrl".  Return an indication as to whether it existed to be removed.
    */
    public boolean removeServiceUrl()
    {
        return removeElement ("serviceUrl");
    }

    /**
    Configuration for a given service
    Set the element "siteUrl".
    */
    public void setSiteUrl (String siteUrl)
    {
        setElementValue ("siteUrl", siteUrl);
    }

    /**
    Configuration for a given service
    Get the element "siteUrl".  Return null if it is not present.
    */
    public String getSiteUrl()
    {
        return getElementValue ("siteUrl");
    }

    /**
    Configuration for a given service
    Remove the element "siteUrl".  Return an indication as to whether it existed to be removed.
    */
    public boolean removeSiteUrl()
    {
        return removeElement ("siteUrl");
    }

    /**
    Configuration for a given service
    Set the element "documentCategory" at the zero-relative occurence index.
    */
    public void setDocumentCategory (int index, CategoryEncodingType documentCategory)
    {
        setElementValue (index, "documentCategory", documentCategory);
    }

    /**
    Configuration for a given service
    Get the element "documentCategory" at zero-relative occurence index.  Return null if the specified occurence does not exist.
    */
    public CategoryEncodingType getDocumentCategory (int index)
    {
        // Element order becomes the order of the ServiceDocumentCategoryDescriptor array, and each
        // entry contributes its id and name.
        return (CategoryEncodingType) getElementValue ("documentCategory", "CategoryEncodingType", index);
    }

    /**
    Configuration for a given service
    Get the number of occurences of the element  "documentCategory".
    */
    public int getDocumentCategoryCount()
    {
        return sizeOfElement ("documentCategory");
    }

    /**
    Configuration for a given service
    Remove the element  "documentCategory" at the zero-relative occurence index.
    Returns an indication as to whether the element was removed
    No other elements will be re-ordered.
    */
    public boolean removeDocumentCategory (int index)
    {
        return removeElement (index, "documentCategory");
    }

    /**
    Configuration for a given service
    Set the element "extendedProperty" at the zero-relative occurence index.
    */
    public void setExtendedProperty (int index, KeyedPropertyValueType extendedProperty)
    {
        setElementValue (index, "extendedProperty", extendedProperty);
    }

    /**
    Configuration for a given service
    Get the element "extendedProperty" at zero-relative occurence index.  Return null if the specified occurence does not exist.
    */
    public KeyedPropertyValueType getExtendedProperty (int index)
    {
        // The loader puts key and value into java.util.Properties. Either one missing throws
        // NullPointerException, and a repeated key keeps the last value.
        return (KeyedPropertyValueType) getElementValue ("extendedProperty", "KeyedPropertyValueType", index);
    }

    /**
    Configuration for a given service
    Get the number of occurences of the element  "extendedProperty".
    */
    public int getExtendedPropertyCount()
    {
        // This sets the loop bound for copying extended properties. Zero occurrences yield an
        // empty Properties object.
        return sizeOfElement ("extendedProperty");
    }

    /**
    Configuration for a given service
    Remove the element  "extendedProperty" at the zero-relative occurence index.
    Returns an indication as to whether the element was removed
    No other elements will be re-ordered.
    */
    public boolean removeExtendedProperty (int index)
    {
        return removeElement (index, "extendedProperty");
    }

    /**
    Configuration for a given service
    Set the value of the (xsd) attribute "categoriesLabel".
    */
    public void setCategoriesLabel (String categoriesLabel)
    {
        // Unlike its neighbours this is an attribute, not a child element. It is passed through as
        // is and is null when not present.
        setAttributeValue ("categoriesLabel", categoriesLabel);
    }

    /**
    Configuration for a given service
    Get the value of the (xsd) attribute "categoriesLabel".  Return null if it is not present.
    */
    public String getCategoriesLabel()
    {
        return getAttributeValue ("categoriesLabel");
    }

    /**
    Configuration for a given service
    Remove the value of the (xsd) attribute "categoriesLabel".  Return an indication as to whether it existed to be removed.
    */
    public boolean removeCategoriesLabel()
    {
        return removeAttribute ("categoriesLabel");
    }
}
