/*
 * Builds an in-memory registry of product descriptors from the Eclipse product-configuration
 * extension point on first need. It also answers the client framework's questions about install,
 * log, scratch and per-product locations. Each configuration element is copied recursively into
 * descriptor beans by matching element names to classes in the bean package, and is paired with
 * the local folder of the bundle that contributed it. init must run first, because error reporting
 * and logging use the application manager and logger it sets. Locations and the registry are
 * cached in fields after the first lookup, and collector parameters are resolved reflectively
 * through a "get" plus parameter-id method on this class.
 */
package com.ibm.esupport.client.eclipse;

import com.ibm.esupport.client.conf.product.beans.ProductDescriptor;
import com.ibm.esupport.client.conf.product.beans.ProductDescriptorFactory;
import com.ibm.esupport.client.ui_web.fw.ApplicationManager;
import com.ibm.esupport.client.ui_web.fw.IEnvMediator;
import com.ibm.esupport.escplugin.Resources;
import com.ibm.etools.xmlschema.beans.BaseType;
import com.ibm.etools.xmlschema.beans.ComplexType;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class EclipseEnvMediator implements IEnvMediator {

    /*
     * Private class used to track ProductDescriptor objects.
     */
    private static class RegistryEntry {
        public ProductDescriptor desc;
        /**
         * Local folder of the bundle that contributed the descriptor; null when its URL could not
         * be converted to a local path.
         */
        public File pluginPath;

        public RegistryEntry(ProductDescriptor d, File p) {
            desc = d;
            pluginPath = p;
        }
    }

    public static final String CONFIG_BEAN_PKG = "com.ibm.esupport.client.conf.product.beans";
    public static final String ESC_PLUGIN_ID = "com.ibm.esupport.client";
    /**
     * Combined with ESC_PLUGIN_ID this gives the extension point id
     * "com.ibm.esupport.client.productConfig".
     */
    public static final String PROD_DATA_EXT_ID = ESC_PLUGIN_ID + ".productConfig";

    private Logger logger;
    private ProductDescriptorFactory factory = new ProductDescriptorFactory();
    private File installDir;
    private File logPath;
    private File scratchPath;
    /**
     * Maps product id to RegistryEntry; null until the first lookup builds it, and never rebuilt
     * afterwards.
     */
    private Map registry;
    private ApplicationManager appMgr;

    public EclipseEnvMediator() {
        // buildChildElements turns child element names into class names under this package, so it
        // must match the bean classes.
        factory.setPackageName(CONFIG_BEAN_PKG);
    }

    /*
     * Set attributes on the parent ComplexType element.
     */
    private void setAttributes(IConfigurationElement ce, ComplexType element) {
        String[] attrNames = ce.getAttributeNames();

        for (int i = 0; i < attrNames.length; i++) {
            // Each attribute is copied by name as a string; an element with no attributes leaves
            // the bean unchanged.
            element.setAttributeValue(attrNames[i], ce.getAttribute(attrNames[i]));
        }
    }

    /*
     * Update the value of the parent BaseType element.
     */
    private void updateValue(IConfigurationElement ce, BaseType element) {
        // Only non-null element text replaces the bean's value.
        if (ce.getValue() != null) {
            element.updateElementValue(ce.getValue());
        }
    }

    /*
     * Recursive routine to traverse the tree of ConfigurationElement objects.
     */
    private void buildChildElements(IConfigurationElement ce, BaseType parent) {
        IConfigurationElement[] children = ce.getChildren();
        try {

            for (int i = 0; i < children.length; i++) {

                String typeName = children[i].getName();
                String pkgName = factory.getPackageName();

                // The element name maps straight to a class, e.g. a child named Foo loads
                // CONFIG_BEAN_PKG + ".Foo". An unknown name throws ClassNotFoundException, which
                // is reported outside the loop, so the later siblings at this level are not built.
                Class typeClass = Class.forName(pkgName + '.' + typeName);
                // Any element that has children must map to a ComplexType class, because the
                // parent is cast to ComplexType when each child is attached.
                boolean isComplexType = ComplexType.class.isAssignableFrom(typeClass);
                BaseType newElement;

                if (isComplexType) {
                    newElement = factory.createDOMElementFromComplexType(typeName, typeName);
                } else {
                    newElement = factory.createDOMElementFromSimpleType(typeName, typeName);
                }

                // Appended after the children of the same name, so repeated elements all stay.
                ((ComplexType) parent).setElementValue(((ComplexType) parent).sizeOfElement(typeName), typeName, newElement);

                if (isComplexType) {
                    setAttributes(children[i], (ComplexType) newElement);
                }
                updateValue(children[i], newElement);
                // Recursion is depth first: a child's attributes, its value and its whole subtree
                // are filled in before the next sibling.
                buildChildElements(children[i], newElement);
            }
        } catch (ClassNotFoundException e) {
            appMgr.reportError(e, Resources.getString("ESC005", e.getClass().getName()));
        }
    }

    /*
     * Populate the Product Detail Registry with ProductDescriptor objects
     * constructed from the available collector configuration file extensions.
     */
    private Map buildRegistry() {
        IExtension[] extensions;
        Map reg = new HashMap();
        extensions = Platform.getExtensionRegistry().getExtensionPoint(PROD_DATA_EXT_ID).getExtensions();

        for (int i = 0; i < extensions.length; i++) {
            IConfigurationElement[] ce = extensions[i].getConfigurationElements();
            for (int j = 0; j < ce.length; j++) {
                // A fresh root is made for every configuration element, so one extension can
                // contribute several products.
                ProductDescriptor descriptor = factory.createRoot("ProductDescriptor");

                setAttributes(ce[j], descriptor);
                updateValue(ce[j], descriptor);
                buildChildElements(ce[j], descriptor);

                // Finds the root of the contributing bundle through the extension's namespace;
                // asLocalURL then turns that into a file-system path.
                URL pluginPathURL = Platform.find(Platform.getBundle(extensions[i].getNamespace()), Path.EMPTY);
                File pluginPath = null;

                try {
                    pluginPath = new File(Platform.asLocalURL(pluginPathURL).getPath());
                } catch (IOException e) {
                    appMgr.reportError(e, Resources.getString("ESC006", extensions[i].getNamespace()));
                }

                // Keyed by product id, so a later descriptor with the same id replaces the earlier
                // entry.
                reg.put(descriptor.getProductId(), new RegistryEntry(descriptor, pluginPath));
                logger.fine(descriptor.getProductId() + " added to registry from "
                        + (pluginPath != null ? pluginPath.getAbsolutePath() : null));
                // The guard avoids serializing the descriptor unless FINER output is enabled.
                if (logger.isLoggable(Level.FINER)) {
                    logger.finer(descriptorAsXMLString(descriptor));
                }
            }
        }
        return reg;
    }

    public String getCollectorParameterValue(String productId, String parameterId, String defaultValue) {
        String parmValue = null;

        try {
            // For example, parameterId "ProductSetting_1" finds the private
            // getProductSetting_1(String); getDeclaredMethod also sees private methods of this
            // class.
            Method collectorMethod = getClass().getDeclaredMethod("get" + parameterId, new Class[] {String.class});

            // The String array is passed as the Object[] argument list, so productId becomes the
            // single argument.
            parmValue = (String) collectorMethod.invoke(this, new String[] {productId});
        } catch (NoSuchMethodException e) {
            // This is not an error condition. Not all getters are required to
            // exist.
        } catch (SecurityException e) {
            appMgr.reportError(e, Resources.getString("ESC005", e.getClass().getName()));
        } catch (IllegalArgumentException e) {
            appMgr.reportError(e, Resources.getString("ESC005", e.getClass().getName()));
        } catch (IllegalAccessException e) {
            appMgr.reportError(e, Resources.getString("ESC005", e.getClass().getName()));
        } catch (InvocationTargetException e) {
            appMgr.reportError(e, Resources.getString("ESC005", e.getClass().getName()));
        }

        // A missing method, a failed call and a getter that returns null all fall back to
        // defaultValue.
        return (parmValue == null) ? defaultValue : parmValue;
    }

    public File getInstallLocation() {
        if (installDir == null) {

            // The platform install location is the starting point.
            installDir = new File(Platform.getInstallLocation().getURL().getPath());

            IProduct product;
            String prodName;
            // When the product name contains "IBM Rational", the parent of the platform location
            // is used. Otherwise the rcp.home system property, if set, replaces it.
            if (((product = Platform.getProduct()) != null) && ((prodName = product.getName()) != null)
                    && (prodName.indexOf("IBM Rational") != -1)) {
                installDir = installDir.getParentFile();
            }
            /* for RCP */
            else {
                String rcpHome = System.getProperty("rcp.home");
                if (rcpHome != null) {
                    installDir = new File(rcpHome);
                }
            }
        }
        return installDir;
    }

    public File getLogFileLocation() {
        if (logPath == null) {
            logPath = Platform.getLogFileLocation().toFile();
            // If the log location is not an existing directory (for example, the log file itself),
            // its containing folder is used instead.
            if (!logPath.isDirectory()) {
                logPath = logPath.getParentFile();
            }
        }
        return logPath;
    }

    public File getProductDataConfigLocation(String productId) {

        // Built lazily: the first call to this method or to getProductRegistry scans the
        // extensions.
        if (registry == null)
            registry = buildRegistry();

        RegistryEntry e = (RegistryEntry) registry.get(productId);

        return e == null ? null : e.pluginPath;
    }

    public ProductDescriptor[] getProductRegistry() {
        if (registry == null)
            registry = buildRegistry();

        // The array order follows HashSet iteration, so callers get no defined order.
        Set descSet = new HashSet();
        Iterator iter = registry.values().iterator();
        while (iter.hasNext()) {
            RegistryEntry e = (RegistryEntry) iter.next();
            descSet.add(e.desc);
        }
        return (ProductDescriptor[]) descSet.toArray(new ProductDescriptor[descSet.size()]);
    }

    private String getProductSetting_1(String productId) {
        // Called reflectively as parameter "ProductSetting_1". productId is ignored, and the
        // absolute path of the workspace instance location is returned.
        File instanceLoc = new File(Platform.getInstanceLocation().getURL().getPath());
        return instanceLoc.getAbsolutePath();
    }

    private String getProductSetting_2(String productId) {
        if (getProductDataConfigLocation(productId) != null) {
            String pDir = getProductDataConfigLocation(productId).getAbsolutePath();
            // Drops one trailing separator, e.g. "/opt/plugin/" becomes "/opt/plugin"; returns
            // null when the product has no registry entry.
            if (pDir.endsWith(File.separator) || pDir.endsWith("/") || pDir.endsWith("\\")) {
                pDir = pDir.substring(0, pDir.length() - 1);
            }
            return pDir;
        }
        return null;
    }

    public File getScratchLocation() {
        if (scratchPath == null) {
            Bundle escBundle = Platform.getBundle(ESC_PLUGIN_ID);
            // The state location is the per-workspace data area that the platform gives the bundle
            // ESC_PLUGIN_ID.
            IPath stateLocation = Platform.getStateLocation(escBundle);
            scratchPath = stateLocation.toFile();
        }
        return scratchPath;
    }

    public void init(ApplicationManager appMgr) {
        this.appMgr = appMgr;
        // Falls back to a logger named after this class when the manager supplies none.
        logger = appMgr.getLogger();
        if (logger == null) {
            logger = Logger.getLogger(EclipseEnvMediator.class.getName());
        }
    }

    private String descriptorAsXMLString(ProductDescriptor desc) {

        // Pretty-printed UTF-8 XML with a two-space indent and lines wrapped at 65 characters.
        OutputFormat format = new OutputFormat("XML", "UTF-8", true);
        format.setLineWidth(65);
        format.setIndenting(true);
        format.setIndent(2);
        StringWriter writer = new StringWriter();
        XMLSerializer serializer = new XMLSerializer(writer, format);
        try {
            // An IOException is swallowed, so the result is whatever was written before the
            // failure, possibly empty.
            serializer.serialize(desc.getXMLElement());
        } catch (IOException e) {
        }

        return writer.getBuffer().toString();
    }
}
