package com.ibm.esupport.client.eclipse;

import com.ibm.esupport.client.conf.product.beans.ProductDescriptor;
import com.ibm.esupport.client.ui_web.fw.ApplicationManager;
import com.ibm.esupport.client.ui_web.fw.IEnvMediator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.osgi.launch.EquinoxFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Runs EclipseEnvMediator in an Equinox framework: main starts the framework with the runtime bundles,
 * this bundle (com.ibm.esupport.client) and the given product plug-ins, then calls showMediator inside it.
 * Arguments: work directory (install, workspace and configuration areas), runtime bundle directory,
 * this bundle's directory, product plug-in directories.
 */
public class EquinoxExample {

    public static void main(String[] args) throws Exception {
        File[] plugins = new File[args.length - 2];
        for (int i = 2; i < args.length; i++)
            plugins[i - 2] = new File(args[i]);
        Framework framework = launch(new File(args[0]), new File(args[1]), plugins);
        try {
            getBundle(framework, EclipseEnvMediator.ESC_PLUGIN_ID).loadClass(EquinoxExample.class.getName()).getMethod("showMediator", new Class[0]).invoke(null, new Object[0]);
        } finally {
            framework.stop();
            framework.waitForStop(10000);
        }
    }

    /**
     * Starts Equinox with the jars in runtimeBundles and the plug-in directories; returns the running framework.
     */
    public static Framework launch(File workDir, File runtimeBundles, File[] plugins) throws Exception {
        Map config = new HashMap();
        config.put("osgi.install.area", new File(workDir, "install").toURI().toString());
        config.put("osgi.instance.area", new File(workDir, "workspace").toURI().toString());
        config.put("osgi.configuration.area", new File(workDir, "configuration").toURI().toString());
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        config.put(Constants.FRAMEWORK_BOOTDELEGATION, "javax.*,org.w3c.*,org.xml.*");
        Framework framework = new EquinoxFactory().newFramework(config);
        framework.start();
        BundleContext context = framework.getBundleContext();
        List bundles = new ArrayList();
        try {
            File[] jars = runtimeBundles.listFiles();
            for (int i = 0; i < jars.length; i++)
                bundles.add(context.installBundle(jars[i].toURI().toString()));
            for (int i = 0; i < plugins.length; i++)
                bundles.add(context.installBundle("reference:" + plugins[i].getAbsoluteFile().toURI()));
            for (Iterator i = bundles.iterator(); i.hasNext();)
                ((Bundle) i.next()).start();
        } catch (Exception e) {
            framework.stop();
            throw e;
        }
        return framework;
    }

    public static Bundle getBundle(Framework framework, String symbolicName) {
        Bundle[] bundles = framework.getBundleContext().getBundles();
        for (int i = 0; i < bundles.length; i++)
            if (symbolicName.equals(bundles[i].getSymbolicName()))
                return bundles[i];
        return null;
    }

    /**
     * Inside the framework: creates the mediator as ApplicationManager does (init, then the IEnvMediator
     * calls) and prints the registry (as XML at FINER), the locations and both product settings.
     */
    public static void showMediator() throws Exception {
        Logger logger = Logger.getLogger(EclipseEnvMediator.class.getName());
        Handler handler = new ConsoleHandler();
        handler.setLevel(Level.FINER);
        logger.addHandler(handler);
        logger.setLevel(Level.FINER);

        IEnvMediator mediator = (IEnvMediator) Class.forName(EclipseEnvMediator.class.getName()).newInstance();
        mediator.init(new ApplicationManager());
        System.out.println("install location:  " + mediator.getInstallLocation());
        System.out.println("log location:      " + mediator.getLogFileLocation());
        System.out.println("scratch location:  " + mediator.getScratchLocation());
        ProductDescriptor[] registry = mediator.getProductRegistry();
        for (int i = 0; i < registry.length; i++) {
            String id = registry[i].getProductId();
            System.out.println("product " + id + " (" + registry[i].getProductName() + ")");
            System.out.println("  product data:     " + mediator.getProductDataConfigLocation(id));
            System.out.println("  ProductSetting_1: " + mediator.getCollectorParameterValue(id, "ProductSetting_1", null));
            System.out.println("  ProductSetting_2: " + mediator.getCollectorParameterValue(id, "ProductSetting_2", null));
        }
    }
}
