/*
 * Joins the webResources contributions to the product registry and keeps, for each product found
 * there, a ProductInformationDescriptor. getInstance builds the single registry on its first call.
 * Products are kept in contribution order, and information is looked up by identifier.
 */
package com.ibm.esupport.prodinfo.registry;

import com.ibm.esupport.client.core.ProductDescriptor;
import com.ibm.esupport.client.core.SWEntityIdentifier;
import com.ibm.esupport.client.registry.ProductRegistry;
import com.ibm.esupport.prodinfo.ProductInformationDescriptor;
import com.ibm.esupport.prodinfo.WebResourcesLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * The products contributed to the extension point com.ibm.esupport.prodinfo.ui.webResources:
 * one product element per product (attribute productId, a product of the product registry) with
 * skills, pd and news children (attributes label and url).
 */
public class WebResourceRegistry {

	public static final String WEB_RESOURCES_EXT_ID = "com.ibm.esupport.prodinfo.ui.webResources"; //$NON-NLS-1$

	private static WebResourceRegistry instance;

	private List products = new ArrayList();
	private Map information = new HashMap();

	private WebResourceRegistry() {
		// The product registry is built here if it does not exist yet, because each contribution
		// is checked against it and takes its links data from it.
		ProductRegistry reg = ProductRegistry.getInstance();
		IConfigurationElement[] ce = Platform.getExtensionRegistry().getConfigurationElementsFor(WEB_RESOURCES_EXT_ID);
		for (int i = 0; i < ce.length; i++) {
			SWEntityIdentifier id = new SWEntityIdentifier(ce[i].getAttribute("productId")); //$NON-NLS-1$
			ProductDescriptor product = reg.getExactMatchDescriptor(id);
			// A productId that the product registry does not know is logged as a warning and
			// skipped.
			if (product == null) {
				WebResourcesLogger.logger.warning("No product " + id + " in " + ProductRegistry.PROD_DATA_EXT_ID); //$NON-NLS-1$ //$NON-NLS-2$
			} else if (!information.containsKey(id)) {
				products.add(product);
				information.put(id, new ProductInformationDescriptor(id, product.getLinksExtensionData(), ce[i]));
			}
		}
	}

	public static synchronized WebResourceRegistry getInstance() {
		if (instance == null)
			instance = new WebResourceRegistry();
		return instance;
	}

	public ProductDescriptor[] getWebResourceProducts() {
		// Each call returns a new array, so callers cannot change the list.
		return (ProductDescriptor[]) products.toArray(new ProductDescriptor[products.size()]);
	}

	public ProductInformationDescriptor getProductInformation(SWEntityIdentifier id) {
		return (ProductInformationDescriptor) information.get(id);
	}
}
