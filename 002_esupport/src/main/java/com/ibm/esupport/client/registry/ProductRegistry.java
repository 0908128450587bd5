/*
 * Builds, once per process, a map from product identifier to ProductDescriptor out of the Eclipse
 * extension registry, and answers look-ups by identifier. getInstance creates the single registry
 * on its first call. The constructor walks each configuration element of the extension point,
 * turns an optional links child into a LinksExtensionData bean and stores a descriptor keyed by
 * the productId attribute. The map is written only in the constructor and only read afterwards.
 */
package com.ibm.esupport.client.registry;

import com.ibm.esupport.client.conf.product.beans.LinksExtensionData;
import com.ibm.esupport.client.conf.product.beans.ProductDescriptorFactory;
import com.ibm.esupport.client.core.ProductDescriptor;
import com.ibm.esupport.client.core.SWEntityIdentifier;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * The products contributed to the extension point com.ibm.esupport.client.productConfig: one
 * ProductDescriptor element per product, with the attributes productId and productName and an
 * optional LinksExtensionData child (HomePageURL, SupportPageURL, ForumURL*).
 */
public class ProductRegistry {

	public static final String PROD_DATA_EXT_ID = "com.ibm.esupport.client.productConfig"; //$NON-NLS-1$

	private static ProductRegistry instance;

	/**
	 * Keyed by SWEntityIdentifier, which compares by productId, so an element whose productId
	 * repeats an earlier one replaces that earlier descriptor.
	 */
	private Map descriptors = new HashMap();

	private ProductRegistry() {
		ProductDescriptorFactory factory = new ProductDescriptorFactory();
		factory.setPackageName("com.ibm.esupport.client.conf.product.beans"); //$NON-NLS-1$
		IConfigurationElement[] ce = Platform.getExtensionRegistry().getConfigurationElementsFor(PROD_DATA_EXT_ID);
		for (int i = 0; i < ce.length; i++) {
			LinksExtensionData links = null;
			// Only le[0] is read, so a second LinksExtensionData child of the same product is
			// ignored.
			IConfigurationElement[] le = ce[i].getChildren("LinksExtensionData"); //$NON-NLS-1$
			if (le.length > 0) {
				links = factory.createLinksExtensionData("LinksExtensionData"); //$NON-NLS-1$
				IConfigurationElement[] urls = le[0].getChildren();
				// ForumURL children get indices 0, 1, 2 in the order they appear: three ForumURL
				// children fill indices 0 to 2. A repeated HomePageURL or SupportPageURL
				// overwrites the earlier value, and children with any other name are skipped.
				int forums = 0;
				for (int j = 0; j < urls.length; j++) {
					String name = urls[j].getName();
					if ("HomePageURL".equals(name)) //$NON-NLS-1$
						links.setHomePageURL(urls[j].getValue());
					else if ("SupportPageURL".equals(name)) //$NON-NLS-1$
						links.setSupportPageURL(urls[j].getValue());
					else if ("ForumURL".equals(name)) //$NON-NLS-1$
						links.setForumURL(forums++, urls[j].getValue());
				}
			}
			SWEntityIdentifier id = new SWEntityIdentifier(ce[i].getAttribute("productId")); //$NON-NLS-1$
			descriptors.put(id, new ProductDescriptor(ce[i].getAttribute("productName"), id, links)); //$NON-NLS-1$
		}
	}

	/**
	 * Synchronized so that two threads calling for the first time cannot build two registries.
	 */
	public static synchronized ProductRegistry getInstance() {
		if (instance == null)
			instance = new ProductRegistry();
		return instance;
	}

	/**
	 * @return the product with exactly this identifier, or null
	 */
	public ProductDescriptor getExactMatchDescriptor(SWEntityIdentifier id) {
		return (ProductDescriptor) descriptors.get(id);
	}
}
