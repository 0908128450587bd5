package com.ibm.esupport.prodinfo.ui.views;

import com.ibm.esupport.prodinfo.ProductInformationDescriptor;
import com.ibm.esupport.prodinfo.WebResourceDescriptor;

/**
 * The Newsgroup{@link WebResourceFormSection} displays Newsgroups associated
 * with the currently selected product.
 */

public class NewsgroupFormSection 
  extends CategoryLinksSection
{
	/**
	 * This section lists the newsgroup descriptors of the selected product.
	 */
	@Override
	WebResourceDescriptor[] getDescriptorLinks(ProductInformationDescriptor prodInfoDescriptor) {
		return prodInfoDescriptor.getNewsgroups();
	}
}
