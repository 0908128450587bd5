package com.ibm.esupport.client.core;

/**
 * Identifies a software entity (a product) by its product id. Used as a map key.
 */
public class SWEntityIdentifier {

	private String productId;

	public SWEntityIdentifier(String productId) {
		this.productId = productId;
	}

	public boolean equals(Object o) {
		return o instanceof SWEntityIdentifier && productId.equals(((SWEntityIdentifier) o).productId);
	}

	public int hashCode() {
		return productId.hashCode();
	}

	public String toString() {
		return productId;
	}
}
