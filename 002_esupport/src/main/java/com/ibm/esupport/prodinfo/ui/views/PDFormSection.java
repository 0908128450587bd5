package com.ibm.esupport.prodinfo.ui.views;

import com.ibm.esupport.prodinfo.ProductInformationDescriptor;
import com.ibm.esupport.prodinfo.WebResourceDescriptor;

/**
 * The PDFormSection{@link WebResourceFormSection} presents the PD links
 * of the selected product.
 */

public class PDFormSection 
  extends CategoryLinksSection
{
	/**
	 * This section lists the PD link descriptors of the selected product.
	 */
	@Override
	WebResourceDescriptor[] getDescriptorLinks(ProductInformationDescriptor prodInfoDescriptor) {
		return prodInfoDescriptor.getPDLinks();
	}
}
