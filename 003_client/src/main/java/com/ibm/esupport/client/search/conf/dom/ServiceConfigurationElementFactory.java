/*
 * Builds and loads beans for the service configuration schema, with one creator per complex type,
 * each passing the type name to the inherited Factory method and casting the result.
 * ConfigurationLoader sets the package name, then calls loadDocument once per service file. It
 * turns a null return into a ConfigurationException.
 */
package com.ibm.esupport.client.search.conf.dom;

import com.ibm.etools.xmlschema.beans.Factory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.xml.sax.InputSource;

// *******  Factory Class to create the roots and elements for the schema **********
public class ServiceConfigurationElementFactory extends Factory
{
    public ServiceConfigurationElementFactory()
    {
        super();
    }

    public ServiceConfigurationElement createRoot (String rootElementname)
    {
        return (ServiceConfigurationElement) createRootDOMFromComplexType ("ServiceConfigurationElement", rootElementname);
    }

    //  load a DOM tree from a xml file; returns null if the file cannot be opened.
    public ServiceConfigurationElement loadDocument (String filename)
    {
        InputSource is;

        try
            {
            is = new InputSource (new FileInputStream (filename));
            } catch (FileNotFoundException fnfe)
            {
            // Printing the trace to standard error keeps the failure out of the context's error
            // reporting; the caller sees only the null.
            fnfe.printStackTrace (System.err);
            return (null);
        }

        // Parses the stream as a ServiceConfigurationElement, the root type whose fields
        // ConfigurationLoader later copies into a ServiceConfiguration.
        return (ServiceConfigurationElement) loadDocument ("ServiceConfigurationElement", is);
    }

    /**
     * ServiceConfigurationType is the base that ServiceConfigurationElement extends; this creates
     * an element of the base type under the given name.
     */
    public ServiceConfigurationType createServiceConfigurationType (String elementName)
    {
        return (ServiceConfigurationType) createDOMElementFromComplexType ("ServiceConfigurationType", elementName);
    }

    public NameAssociationType createNameAssociationType (String elementName)
    {
        return (NameAssociationType) createDOMElementFromComplexType ("NameAssociationType", elementName);
    }

    public KeyedPropertyValueType createKeyedPropertyValueType (String elementName)
    {
        return (KeyedPropertyValueType) createDOMElementFromComplexType ("KeyedPropertyValueType", elementName);
    }

    public ServiceEncodingType createServiceEncodingType (String elementName)
    {
        return (ServiceEncodingType) createDOMElementFromComplexType ("ServiceEncodingType", elementName);
    }

    public CategoryEncodingType createCategoryEncodingType (String elementName)
    {
        return (CategoryEncodingType) createDOMElementFromComplexType ("CategoryEncodingType", elementName);
    }

    public ServiceConfigurationElement createServiceConfigurationElement (String elementName)
    {
        return (ServiceConfigurationElement) createDOMElementFromComplexType ("ServiceConfigurationElement", elementName);
    }
}
