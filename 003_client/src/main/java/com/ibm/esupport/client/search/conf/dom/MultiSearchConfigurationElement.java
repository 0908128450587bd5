package com.ibm.esupport.client.search.conf.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * Root of the application file, multisearch-cfg.xml, as returned by
 * ConfigurationLoader.loadAppConfiguration. It holds repeated ConfigParmElement children plus two
 * string attributes.
 */
public class MultiSearchConfigurationElement extends ComplexType
{
    public MultiSearchConfigurationElement()
    {
        super();
    }

    /**
    Default configuration parameters related to result lists, etc.
    Set the element "ConfigParmElement" at the zero-relative occurence index.
    */
    public void setConfigParmElement (int index, ConfigParmElement configParmElement)
    {
        // The index is zero-relative. Callers iterating should stay within 0 to
        // getConfigParmElementCount() minus one.
        setElementValue (index, "ConfigParmElement", configParmElement);
    }

    /**
    Default configuration parameters related to result lists, etc.
    Get the element "ConfigParmElement" at zero-relative occurence index.  Return null if the specified occurence does not exist.
    */
    public ConfigParmElement getConfigParmElement (int index)
    {
        // The first string is the element name and the second the complex type name. The type name
        // must match ConfigParmElement for the cast to hold.
        return (ConfigParmElement) getElementValue ("ConfigParmElement", "ConfigParmElement", index);
    }

    /**
    Default configuration parameters related to result lists, etc.
    Get the number of occurences of the element  "ConfigParmElement".
    */
    public int getConfigParmElementCount()
    {
        return sizeOfElement ("ConfigParmElement");
    }

    /**
    Default configuration parameters related to result lists, etc.
    Remove the element  "ConfigParmElement" at the zero-relative occurence index.
    Returns an indication as to whether the element was removed
    No other elements will be re-ordered.
    */
    public boolean removeConfigParmElement (int index)
    {
        return removeElement (index, "ConfigParmElement");
    }

    /**
    Default configuration parameters related to result lists, etc.
    Set the value of the (xsd) attribute "defaultResponseCount".
    */
    public void setDefaultResponseCount (String defaultResponseCount)
    {
        // The count is held as raw attribute text, not a number. Readers must parse it and handle
        // both null and non-numeric values.
        setAttributeValue ("defaultResponseCount", defaultResponseCount);
    }

    /**
    Default configuration parameters related to result lists, etc.
    Get the value of the (xsd) attribute "defaultResponseCount".  Return null if it is not present.
    */
    public String getDefaultResponseCount()
    {
        return getAttributeValue ("defaultResponseCount");
    }

    /**
    Default configuration parameters related to result lists, etc.
    Remove the value of the (xsd) attribute "defaultResponseCount".  Return an indication as to whether it existed to be removed.
    */
    public boolean removeDefaultResponseCount()
    {
        return removeAttribute ("defaultResponseCount");
    }

    /**
    Default configuration parameters related to result lists, etc.
    Set the value of the (xsd) attribute "searchTargetOrdering".
    */
    public void setSearchTargetOrdering (String searchTargetOrdering)
    {
        // Also kept as raw text. Its format is not interpreted or checked in this class, and it is
        // null when the attribute is absent.
        setAttributeValue ("searchTargetOrdering", searchTargetOrdering);
    }

    /**
    Default configuration parameters related to result lists, etc.
    Get the value of the (xsd) attribute "searchTargetOrdering".  Return null if it is not present.
    */
    public String getSearchTargetOrdering()
    {
        return getAttributeValue ("searchTargetOrdering");
    }

    /**
    Default configuration parameters related to result lists, etc.
    Remove the value of the (xsd) attribute "searchTargetOrdering".  Return an indication as to whether it existed to be removed.
    */
    public boolean removeSearchTargetOrdering()
    {
        return removeAttribute ("searchTargetOrdering");
    }
}
