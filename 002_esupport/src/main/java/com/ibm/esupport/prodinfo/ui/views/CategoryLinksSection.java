/*
 * Base form section that shows a product descriptor's links as a vertical list. createClientArea
 * builds the wrapping composite. Each updateSection call then disposes the previous links and asks
 * the subclass for descriptors through getDescriptorLinks. It creates one hyperlink per
 * descriptor, wired to the shared browser listener and a copy-link menu. When there are no links,
 * the section hides itself and drops out of its parent's grid layout.
 */
package com.ibm.esupport.prodinfo.ui.views;

import com.ibm.esupport.prodinfo.ProductInformationDescriptor;
import com.ibm.esupport.prodinfo.WebResourceDescriptor;
import com.ibm.esupport.prodinfo.WebResourcesLogger;
import com.ibm.esupport.prodinfo.ui.util.CopyLinkMenu;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * A base Form section that displays links grouped by category.
 * 
 *
 */
public abstract class CategoryLinksSection extends WebResourceFormSection {

	/** FormText within the section */
	protected FormText formText;

	/**
	 * Parent of every hyperlink made by updateSection; created by createClientArea and emptied at
	 * the start of each update.
	 */
	protected Composite clientArea;

	private static Logger logger = WebResourcesLogger.logger;

	/**
	 * @see com.ibm.esupport.prodinfo.ui.views.WebResourceFormSection#createClientArea
	 */
	@Override
	protected Control createClientArea(Section section) {
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("Creating the client area for a category links section"); //$NON-NLS-1$
		}
		clientArea = toolkit.createComposite(section);
		TableWrapLayout layout = new TableWrapLayout();
		// Only the left margin is changed, indenting the links by the shared section indent.
		layout.leftMargin = DEFAULT_SECTION_LEFT_INDENT;

		clientArea.setLayout(layout);
		TableWrapData layoutData = new TableWrapData(TableWrapData.FILL);
		clientArea.setLayoutData(layoutData);
		return clientArea;
	}

	/**
	 * @see com.ibm.esupport.prodinfo.ui.views.WebResourceFormSection#updateSection
	 */
	@Override
	protected void updateSection(ProductInformationDescriptor pinfo) {
		// Disposing the old links first makes repeated updates replace the list rather than append
		// to it.
		disposeChildren(clientArea);
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("Updating category links section with descriptor: " + pinfo.getSWEntityId()); //$NON-NLS-1$
		}

		// The subclass decides which of the descriptor's links belong in this section.
		WebResourceDescriptor[] linkDescriptors = getDescriptorLinks(pinfo);

		for (int i = 0; i < linkDescriptors.length; i++) {
			WebResourceDescriptor linkDescriptor = linkDescriptors[i];
			Hyperlink hyperlink = toolkit.createHyperlink(clientArea, linkDescriptor.getLabel(), SWT.WRAP);
			// The raw URL string becomes the href; BrowserHyperlinkListener denormalizes and
			// parses it only when the link is clicked.
			hyperlink.setHref(linkDescriptor.getURL());
			hyperlink.setUnderlined(false);
			hyperlink.addHyperlinkListener(browserListener);
			hyperlink.setVisible(true);
			CopyLinkMenu.addCopyLinkMenu(hyperlink);
		}

		// With zero links the section is hidden and excluded from its parent's GridData layout, so
		// it leaves no blank gap; with, say, three links it is shown and laid out again.
		section.setVisible(linkDescriptors.length > 0);
		((GridData) section.getLayoutData()).exclude = linkDescriptors.length == 0;
		section.layout();
	}

	private void disposeChildren(Composite composite) {
		// A null composite, as before createClientArea has run, counts as having no children to
		// dispose.
		if (composite == null) {
			return;
		}
		Control[] children = composite.getChildren();
		for (int i = 0; i < children.length; i++) {
			children[i].dispose();
		}
	}

	/**
	 * Return the links for the section.
	 * 
	 * @param descriptor
	 *            the product information descriptor
	 * @return the links
	 */
	abstract WebResourceDescriptor[] getDescriptorLinks(ProductInformationDescriptor descriptor);

}
