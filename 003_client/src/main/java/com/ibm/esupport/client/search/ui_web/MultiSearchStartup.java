package com.ibm.esupport.client.search.ui_web;

import com.ibm.esupport.client.conf.product.beans.ProductDescriptor;
import com.ibm.esupport.client.search.ConfigurationException;
import com.ibm.esupport.client.search.MultiSearchContext;
import com.ibm.esupport.client.search.ProductRegistry;
import com.ibm.esupport.client.search.proxy.eclipse.EclipseSearchRobot;
import com.ibm.esupport.client.ui_web.fw.ApplicationManager;
import com.ibm.esupport.client.ui_web.fw.IComponentExtension;
import com.ibm.esupport.client.ui_web.fw.StartUpException;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

/**
 * Component extension that initializes the MultiSearch context and its
 * product registry for the web front-end.
 */
public class MultiSearchStartup
    implements IComponentExtension
{

    /**
     * Local helper method to test state of the MultiSearch product registry.
     *
     * @return <strong>true</strong> if the
     * {@link MultiSearchContext#getDefault() MultiSearch.getDefault()}.getProductRegistry()
     * method returns a non-null value; <strong>false</strong> otherwise
     */
    private static boolean isProductRegistryInitComplete() {
        if (MultiSearchContext.getDefault().getProductRegistry() != null) {
            return true;
        }
        return false;
    }

    private static void initProductRegistry(ProductDescriptor[] productDescriptors) {
        if (productDescriptors != null) {
            MultiSearchContext.getDefault().setProductRegistry(new ProductRegistry(productDescriptors));
        }
    }

    /*
    * Initializes the product registry from the given descriptors.
    */
    public void escInit(ProductDescriptor[] productDescriptors) {

        initProductRegistry(productDescriptors);

    }

    /*
    * Initializes the MultiSearch context from the "conf" directory below the given path.
    */
    public void contextInitialized(ServletContext servletContext,
                                   String contextPath) throws StartUpException {

        try {
            ApplicationManager escAppMgr = (ApplicationManager) servletContext
                    .getAttribute("esc.application_manager");
            String root = escAppMgr.getServletContextPath();
            File f = new File(root, contextPath + "/conf");
            MultiSearchContext.initializeDefault("com.ibm.esupport.client.search", f.getAbsolutePath());
        } catch (IOException e) {
            throw new StartUpException(e.toString());
        }
    }

    /**
     * Completes initialization on the first request: sets up the product registry
     * if it is still missing, and configures the 'help' robot with this server's
     * address when its service URL has port 0.
     *
     * @param request the first incoming request
     */

    public static void notifyFirstRequest(ServletRequest request) {

        if (!isProductRegistryInitComplete()) {
	        ProductDescriptor[] productDescriptors = ApplicationManager.getDefault().getProductRegistry();
            if (productDescriptors == null) {
                ApplicationManager.getDefault().reportError(
                    "MultiSearchStartup: Product Registry is not initialized.");
            } else {
                initProductRegistry(productDescriptors);
            }

        }

        String accessibleAddress = request.getServerName() + ":" + Integer.toString(request.getServerPort());

        try { // Configure Eclipse / WebSphere robot.
            EclipseSearchRobot helpRobot = (EclipseSearchRobot) MultiSearchContext
                    .getDefault().getSearchRobot("help");
            URL serviceUrl = new URL(helpRobot.getServiceUrl());
            if (serviceUrl.getPort() == 0) { // Configure address.
                logDebug("Configuring 'help' robot for server address - " + accessibleAddress);
                helpRobot.configureServiceAddress(accessibleAddress);
            } else { // Do not override explicit URLs.
                logDebug("Bypassing 'help' robot server address initialization.");
            }
        } catch(ConfigurationException cex) {  // ignored, robot stays unconfigured
        } catch (Exception ex) {
            ApplicationManager.getDefault().reportError(ex,
                    "Exception in SearchAction.java");
        }

    }

    /**
     * Local logging method.
     */
    private static void logDebug(String msg) {
        MultiSearchContext.getDefault().getLogger().fine(
            "[notifyFirstRequest] " + msg);
    }

}
