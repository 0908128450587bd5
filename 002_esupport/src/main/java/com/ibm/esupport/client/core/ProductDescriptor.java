package com.ibm.esupport.client.core;

import com.ibm.esupport.client.conf.product.beans.LinksExtensionData;

/**
 * A product contributed to the product registry: its label, its identifier and its links data
 * (null when the product contributes none).
 */
public class ProductDescriptor {

	private String label;
	private SWEntityIdentifier entityIdentifier;
	private LinksExtensionData links;

	public ProductDescriptor(String label, SWEntityIdentifier entityIdentifier, LinksExtensionData links) {
		this.label = label;
		this.entityIdentifier = entityIdentifier;
		this.links = links;
	}

	public String getLabel() {
		return label;
	}

	public SWEntityIdentifier getEntityIdentifier() {
		return entityIdentifier;
	}

	public LinksExtensionData getLinksExtensionData() {
		return links;
	}
}
