package com.ibm.esupport.prodinfo.ui.views;

import com.ibm.esupport.prodinfo.ProductInformationDescriptor;
import com.ibm.esupport.prodinfo.WebResourceDescriptor;
import com.ibm.esupport.prodinfo.WebResourcesLogger;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * This class is used to represent a section or area in the product information view which contains the
 * RSS feed widget. It is used to render the client area when a ManagedForm represents the contents of
 * the product information view
 *
 */
public class RSSFeedSection extends WebResourceFormSection {

	static private final Logger logger = WebResourcesLogger.logger;

	// contains the RSS feed viewer
	private Composite clientArea;

	// the rss feed viewer
	private ISARSSViewer viewer;

	/**
	 * Shows the section only when the descriptor has at least one news link, and feeds only the
	 * first link to the viewer; any further links are not displayed.
	 */
	@Override
	protected void updateSection(ProductInformationDescriptor descriptor) {
		if(logger.isLoggable(Level.FINER)) {
			logger.finer("Updating news feeds section with descriptor: " + descriptor.getSWEntityId());
		}
		WebResourceDescriptor[] links = descriptor.getNewsLinks();
		// An empty array hides the section. Setting exclude as well as hiding it stops the grid
		// from reserving space for it.
		if(links.length>0) {
			viewer.init(links[0]);
			// The viewer is re-initialized and its content is created again in clientArea on every
			// update.
			viewer.createContent("rss", clientArea, toolkit);
			section.setVisible(true);
			((GridData)section.getLayoutData()).exclude = false;
		}
		else {
			section.setVisible(false);
			((GridData)section.getLayoutData()).exclude = true;
		}

		// establishes new layout based on visibility of this section
		section.layout();
	}

	@Override
	Control createClientArea(Section sect) {
		if(logger.isLoggable(Level.FINER)) {
			logger.finer("Creating the client area for the feeds section");
		}
		clientArea = toolkit.createComposite(sect);
		TableWrapLayout layout = new TableWrapLayout();
		layout.leftMargin = DEFAULT_SECTION_LEFT_INDENT;
		clientArea.setLayout(layout);
		// The viewer exists only after this runs, so updateSection and dispose rely on
		// createPartControl having been called first.
		viewer = new ISARSSViewer();
		return clientArea;
	}

	@Override
	public void dispose() {
		if(logger.isLoggable(Level.FINER)) {
			logger.finer("Disposing of resources for the RSSFeedSection");
		}
		// The form part is disposed before the viewer and the composite that holds it.
		super.dispose();
		viewer.dispose();
		clientArea.dispose();
	}

}
