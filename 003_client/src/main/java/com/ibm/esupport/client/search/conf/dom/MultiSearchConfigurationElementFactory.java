/*
 * Builds and loads beans for the multisearch application configuration schema by passing schema
 * type names to the inherited Factory methods and casting what they return.
 */
package com.ibm.esupport.client.search.conf.dom;

import com.ibm.etools.xmlschema.beans.Factory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.xml.sax.InputSource;

// *******  Factory Class to create the roots and elements for the schema **********
public class MultiSearchConfigurationElementFactory extends Factory
{
    public MultiSearchConfigurationElementFactory()
    {
        super();
    }

    /**
     * Starts a new document whose root takes the given element name and the
     * MultiSearchConfigurationElement type.
     */
    public MultiSearchConfigurationElement createRoot (String rootElementname)
    {
        return (MultiSearchConfigurationElement) createRootDOMFromComplexType ("MultiSearchConfigurationElement", rootElementname);
    }

    //  load a DOM tree from a xml file; returns null if the file cannot be opened.
    public MultiSearchConfigurationElement loadDocument (String filename)
    {
        InputSource is;

        try
            {
            is = new InputSource (new FileInputStream (filename));
            } catch (FileNotFoundException fnfe)
            {
            // The error goes to standard error, not to the shared context's logger or error
            // reporting.
            fnfe.printStackTrace (System.err);
            return (null);
        }

        // The open stream is wrapped in an InputSource and parsed by the inherited loadDocument
        // with MultiSearchConfigurationElement as the root type.
        return (MultiSearchConfigurationElement) loadDocument ("MultiSearchConfigurationElement", is);
    }

    public ConfigParmElement createConfigParmElement (String elementName)
    {
        return (ConfigParmElement) createDOMElementFromComplexType ("ConfigParmElement", elementName);
    }

    public MultiSearchConfigurationElement createMultiSearchConfigurationElement (String elementName)
    {
        return (MultiSearchConfigurationElement) createDOMElementFromComplexType ("MultiSearchConfigurationElement", elementName);
    }
}
