package com.ibm.esupport.client.eclipse;

import com.ibm.esupport.client.ui_web.fw.ApplicationManager;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppClassLoader;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.osgi.launch.EquinoxFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Runs the web application inside an Equinox framework, as the IDE's help server does: main starts the
 * framework with the runtime bundles, this bundle (com.ibm.esupport.client) and the given product plug-ins,
 * then serves the web application on 127.0.0.1 with the IDE configuration (conf/ide/esc-cfg.xml, whose
 * mediator is EclipseEnvMediator) until stopped. The application's classes are loaded through this bundle.
 * Arguments: work directory (install, workspace and configuration areas), runtime bundle directory,
 * the built web application directory, this bundle's directory, product plug-in directories.
 */
public class EquinoxExample {

    public static final String CONTEXT_PATH = "/eSupport";
    public static final String IDE_CONF_PATH = "/conf/ide";

    public static void main(String[] args) throws Exception {
        File[] plugins = new File[args.length - 3];
        for (int i = 3; i < args.length; i++)
            plugins[i - 3] = new File(args[i]);
        Framework framework = launch(new File(args[0]), new File(args[1]), plugins);
        try {
            Server server = serve(framework, new File(args[2]));
            System.out.println(getURL(server));
            server.join();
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
        // javax.* (the servlet and JSP APIs among them) comes from the container that loaded the framework
        config.put(Constants.FRAMEWORK_BOOTDELEGATION, "javax.*,org.w3c.*,org.xml.*");
        config.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK);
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
     * Serves the web application directory under CONTEXT_PATH on 127.0.0.1 (a free port), with
     * esc.conf_path set to IDE_CONF_PATH. Its loader asks bundle com.ibm.esupport.client first, so
     * ApplicationManager, the mediator and the libraries they link against are the bundle's.
     */
    public static Server serve(Framework framework, File webapp) throws Exception {
        final Bundle esc = getBundle(framework, EclipseEnvMediator.ESC_PLUGIN_ID);
        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        WebAppContext context = new WebAppContext(webapp.getAbsolutePath(), CONTEXT_PATH);
        context.setInitParameter(ApplicationManager.ESC_CONFIG_PATH_KEY, IDE_CONF_PATH);
        context.setParentLoaderPriority(true);
        context.setClassLoader(new WebAppClassLoader(new ClassLoader(EquinoxExample.class.getClassLoader()) {
            protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
                try {
                    return esc.loadClass(name);
                } catch (ClassNotFoundException e) {
                    return super.loadClass(name, resolve);
                }
            }

            public URL getResource(String name) {
                URL url = esc.getResource(name);
                return url != null ? url : super.getResource(name);
            }
        }, context));
        context.setAttribute("org.eclipse.jetty.containerInitializers", Collections.singletonList(
                new ContainerInitializer(new JettyJasperInitializer(), null)));
        context.addBean(new ServletContainerInitializersStarter(context), true);
        server.setHandler(context);
        server.start();
        return server;
    }

    public static String getURL(Server server) {
        return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + CONTEXT_PATH + "/";
    }
}
