package com.ibm.esupport.prodinfo;

/**
 * A labelled link to a web resource.
 */
public class WebResourceDescriptor {

	private String label;
	private String url;

	public WebResourceDescriptor(String label, String url) {
		this.label = label;
		this.url = url;
	}

	public String getLabel() {
		return label;
	}

	public String getURL() {
		return url;
	}
}
