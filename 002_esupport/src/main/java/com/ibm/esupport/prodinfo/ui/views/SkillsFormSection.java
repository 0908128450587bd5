package com.ibm.esupport.prodinfo.ui.views;

import com.ibm.esupport.prodinfo.ProductInformationDescriptor;
import com.ibm.esupport.prodinfo.WebResourceDescriptor;

/**
 * Represents the client area for viewing the "skills" related web resources for a product.
 *
 */
public class SkillsFormSection extends CategoryLinksSection {
	
	/**
	 * Supplies the skills links to the shared category-links rendering.
	 */
	@Override
	WebResourceDescriptor[] getDescriptorLinks(ProductInformationDescriptor descriptor) {
		return descriptor.getSkillsLinks();
	}

}
