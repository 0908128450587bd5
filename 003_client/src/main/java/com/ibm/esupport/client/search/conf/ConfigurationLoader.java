/*
 * Reads the client's configuration from a root folder: application settings from
 * multisearch-cfg.xml in that folder, and one ServiceConfiguration per XML file in its services
 * subfolder. Each service file is opened and parsed by ServiceConfigurationElementFactory.
 * mapServiceConfiguration then copies the parsed tree into a ServiceConfiguration. Finally, a
 * label bundle named after the service's internal id is loaded from services/resources and passed
 * to nlsInit. An unreadable folder or file stops the load with ConfigurationException, while a
 * missing label bundle is only reported.
 */
package com.ibm.esupport.client.search.conf;

import com.ibm.esupport.client.MessagesAccessor;
import com.ibm.esupport.client.search.ConfigurationException;
import com.ibm.esupport.client.search.MultiSearchContext;
import com.ibm.esupport.client.search.ServiceConfiguration;
import com.ibm.esupport.client.search.ServiceDocumentCategoryDescriptor;
import com.ibm.esupport.client.search.conf.dom.CategoryEncodingType;
import com.ibm.esupport.client.search.conf.dom.KeyedPropertyValueType;
import com.ibm.esupport.client.search.conf.dom.MultiSearchConfigurationElement;
import com.ibm.esupport.client.search.conf.dom.MultiSearchConfigurationElementFactory;
import com.ibm.esupport.client.search.conf.dom.ServiceConfigurationElement;
import com.ibm.esupport.client.search.conf.dom.ServiceConfigurationElementFactory;
import com.ibm.esupport.client.search.conf.dom.ServiceEncodingType;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Loads MultiSearchClient configuration from local XML configuration files.
 */

public class ConfigurationLoader
{
    /**
     * Given to each element factory through setPackageName before a document is loaded.
     */
    static final String CONFIG_BEAN_PKG = "com.ibm.esupport.client.search.conf.dom";

    static final String SERVICE_CONFIG_FOLDER = "services";
    static final String APP_CONFIG_FILENAME = "multisearch-cfg.xml";

    static final String RESOURCE_BUNDLE_FOLDER = "resources";
    static final String RESOURCE_BUNDLE_SUFFIX = "-labels";

    /**
     * Set only by the File constructor, which the String constructor delegates to; after the
     * no-argument constructor it stays null, and new File(null, child) then resolves the child
     * against the working directory.
     */
    private File rootConfigFolder;

    public ConfigurationLoader()
    {
    }

    public ConfigurationLoader (String rootConfigDirPath)
    {
        this (new File (rootConfigDirPath));
    }

    public ConfigurationLoader (File rootConfigFolder)
    {
        this();
        this.rootConfigFolder = rootConfigFolder;
    }

    public ServiceConfiguration[] loadServiceAdapterConfigurations() throws ConfigurationException
    {
        return loadServiceAdapterConfigurations (new File (rootConfigFolder, SERVICE_CONFIG_FOLDER));
    }

    public ServiceConfiguration[] loadServiceAdapterConfigurations (String serviceConfigFolder) throws ConfigurationException
    {
        return loadServiceAdapterConfigurations (new File (serviceConfigFolder));
    }

    public ServiceConfiguration[] loadServiceAdapterConfigurations (File serviceConfigFolder) throws ConfigurationException
    {
        // Label bundles live in a resources folder inside the service folder, not inside the root
        // folder.
        File resourcesFolder = new File (serviceConfigFolder, ConfigurationLoader.RESOURCE_BUNDLE_FOLDER);

        // listFiles returns null when the path is not a readable directory. The order of the
        // returned files, and so of the result array, is not guaranteed.
        File[] fileList = serviceConfigFolder.listFiles (
            new FileFilter()
            {
                public boolean accept (File aFile)
                {
                    // Accepts any name containing .xml after its first character: a.xml and
                    // a.xml.bak pass, while .xml and the resources folder do not. A directory
                    // whose name matches passes here and then fails the isFile check in
                    // loadServiceConfiguration.
                    if (aFile.getName().indexOf (".xml") > 0) return true;
                    return false;
                }
            });

        if (fileList == null)
        {
            throw new ConfigurationException (new StringBuffer ("Bad service configuration folder: ").append (serviceConfigFolder.getPath()).toString());
        }

        ArrayList configList = new ArrayList();

        for (int k = 0; k < fileList.length; ++k)
        {
            ServiceConfigurationElement serviceConfigElement = loadServiceConfiguration (fileList[k]);
            // A null element means the factory could not open the file.
            if (serviceConfigElement == null)
            {
                throw new ConfigurationException (new StringBuffer ("Bad service configuration: ").append (fileList[k].getName()).toString());
            }

            ServiceConfiguration serviceConfig = mapServiceConfiguration (serviceConfigElement);
            // The service is added before its labels load, so it stays in the result even when the
            // bundle below is missing.
            configList.add (serviceConfig);

            // init per-service configuration resources

            String bundleName = new StringBuffer (String.valueOf (serviceConfig.getInternalId())).append (ConfigurationLoader.RESOURCE_BUNDLE_SUFFIX).toString();

            // The bundle name is the internal id plus -labels, so an id of foo reads foo-labels
            // from the resources folder; an IOException skips nlsInit for this service and is
            // reported through the shared context.
            try
            {
                MessagesAccessor accessor = new MessagesAccessor (resourcesFolder, bundleName);
                serviceConfig.nlsInit (accessor);
            } catch (IOException e)
            {
                MultiSearchContext.getDefault().reportError (e, new StringBuffer ("Missing search target NLS labels for \"").append (serviceConfig.getInternalId()).append ("\"").toString());
            }
        }

        return (ServiceConfiguration[]) configList.toArray (new ServiceConfiguration[configList.size()]);
    }

    public MultiSearchConfigurationElement loadAppConfiguration() throws ConfigurationException
    {
        return loadAppConfiguration (new File (rootConfigFolder, ConfigurationLoader.APP_CONFIG_FILENAME));
    }

    private MultiSearchConfigurationElement loadAppConfiguration (File configFile) throws ConfigurationException
    {
        MultiSearchConfigurationElementFactory elementFactory = new MultiSearchConfigurationElementFactory();
        elementFactory.setPackageName (ConfigurationLoader.CONFIG_BEAN_PKG);

        // These checks turn a missing, non-file or unreadable path into a ConfigurationException
        // naming the absolute path, instead of a null result from the factory.
        if (!configFile.exists() || !configFile.isFile() || !configFile.canRead())
            throw new ConfigurationException (new StringBuffer ("FileNotFound: ").append (configFile.getAbsolutePath()).toString());

        return elementFactory.loadDocument (configFile.getAbsolutePath());
    }

    private ServiceConfigurationElement loadServiceConfiguration (File configFile) throws ConfigurationException
    {
        ServiceConfigurationElementFactory elementFactory = new ServiceConfigurationElementFactory();
        elementFactory.setPackageName (ConfigurationLoader.CONFIG_BEAN_PKG);

        // Same checks as for the application file; a file that passes them can still yield null if
        // opening fails inside the factory.
        if (!configFile.exists() || !configFile.isFile() || !configFile.canRead())
            throw new ConfigurationException (new StringBuffer ("FileNotFound: ").append (configFile.getAbsolutePath()).toString());

        return elementFactory.loadDocument (configFile.getAbsolutePath());
    }

    /**
     * Copies the parsed tree into a ServiceConfiguration: document categories become id/name
     * descriptors in document order, extended properties become a Properties map, and service
     * categories become a string array.
     */
    private ServiceConfiguration mapServiceConfiguration (ServiceConfigurationElement serviceConfigElement)
    {
        int categoryCount = serviceConfigElement.getDocumentCategoryCount();
        ServiceDocumentCategoryDescriptor[] categories = new ServiceDocumentCategoryDescriptor[categoryCount];

        for (int k = 0; k < categoryCount; ++k)
        {
            CategoryEncodingType cat = serviceConfigElement.getDocumentCategory (k);
            categories[k] = new ServiceDocumentCategoryDescriptor (cat.getId(), cat.getName());
        }

        ServiceEncodingType descriptor = serviceConfigElement.getServiceDescriptor();
        Properties extensionProperties = new Properties();

        int propertyCount = serviceConfigElement.getExtendedPropertyCount();

        for (int k = 0; k < propertyCount; ++k)
        {
            KeyedPropertyValueType extendedProperty = serviceConfigElement.getExtendedProperty (k);
            // A repeated key keeps the value of its last occurrence, and Properties rejects a null
            // key or value with NullPointerException.
            extensionProperties.put (extendedProperty.getKey(), extendedProperty.getValue());
        }

        String serviceTaxonomy[] = new String[serviceConfigElement.getServiceCategoryCount()];
        for (int k = 0; k < serviceTaxonomy.length; ++k)
        {
            serviceTaxonomy[k] = serviceConfigElement.getServiceCategory (k);
        }

        return new ServiceConfiguration (descriptor.getId(), descriptor.getName(), serviceTaxonomy,
            serviceConfigElement.getProxyClassName(), serviceConfigElement.getServiceUrl(), serviceConfigElement.getSiteUrl(), categories,
            serviceConfigElement.getCategoriesLabel(), extensionProperties);
    }

}
