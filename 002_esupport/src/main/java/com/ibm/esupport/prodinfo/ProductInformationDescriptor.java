/*
 * Gathers the web resources of one product into arrays and strings that a view can read. The
 * constructor takes the home and support pages and the forum URLs from the product's
 * LinksExtensionData, and takes the skills, pd and news links from the children of its
 * webResources element. All values are set once in the constructor and only read through the
 * getters.
 */
package com.ibm.esupport.prodinfo;

import com.ibm.esupport.client.conf.product.beans.LinksExtensionData;
import com.ibm.esupport.client.core.SWEntityIdentifier;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * The web resources of one product: home and support pages and newsgroups from the product's
 * LinksExtensionData, skills, product documentation and news feed links from its webResources
 * contribution. The arrays are never null.
 */
public class ProductInformationDescriptor {

	private SWEntityIdentifier id;
	private String homePageURL;
	private String supportPageURL;
	private WebResourceDescriptor[] newsgroups;
	private WebResourceDescriptor[] skillsLinks;
	private WebResourceDescriptor[] pdLinks;
	private WebResourceDescriptor[] newsLinks;

	public ProductInformationDescriptor(SWEntityIdentifier id, LinksExtensionData links, IConfigurationElement resources) {
		this.id = id;
		// A product without links data gives zero forums, so newsgroups is an empty array and the
		// home and support URLs stay null.
		int forums = links == null ? 0 : links.getForumURLCount();
		newsgroups = new WebResourceDescriptor[forums];
		for (int i = 0; i < forums; i++)
			newsgroups[i] = new WebResourceDescriptor(links.getForumURL(i), links.getForumURL(i));
		if (links != null) {
			homePageURL = links.getHomePageURL();
			supportPageURL = links.getSupportPageURL();
		}
		skillsLinks = links(resources, "skills"); //$NON-NLS-1$
		pdLinks = links(resources, "pd"); //$NON-NLS-1$
		newsLinks = links(resources, "news"); //$NON-NLS-1$
	}

	/**
	 * Makes one descriptor per child with the given name, from its label and url attributes. No
	 * such child gives an empty array. resources is read without a null check, so callers must
	 * pass an element.
	 */
	private static WebResourceDescriptor[] links(IConfigurationElement resources, String name) {
		IConfigurationElement[] ce = resources.getChildren(name);
		WebResourceDescriptor[] links = new WebResourceDescriptor[ce.length];
		for (int i = 0; i < ce.length; i++)
			links[i] = new WebResourceDescriptor(ce[i].getAttribute("label"), ce[i].getAttribute("url")); //$NON-NLS-1$ //$NON-NLS-2$
		return links;
	}

	public SWEntityIdentifier getSWEntityId() {
		return id;
	}

	public String getHomePageURL() {
		return homePageURL;
	}

	public String getSupportPageURL() {
		return supportPageURL;
	}

	public WebResourceDescriptor[] getNewsgroups() {
		return newsgroups;
	}

	public WebResourceDescriptor[] getSkillsLinks() {
		return skillsLinks;
	}

	public WebResourceDescriptor[] getPDLinks() {
		return pdLinks;
	}

	public WebResourceDescriptor[] getNewsLinks() {
		return newsLinks;
	}
}
