package com.ibm.esupport.prodinfo.ui.views;

import com.ibm.esupport.client.core.ProductDescriptor;
import com.ibm.esupport.client.core.SWEntityIdentifier;
import com.ibm.esupport.client.registry.ProductRegistry;
import com.ibm.esupport.internal.prodinfo.ui.nls.UIStrings;
import com.ibm.esupport.prodinfo.ProductInformationDescriptor;
import com.ibm.esupport.prodinfo.WebResourcesLogger;
import com.ibm.esupport.prodinfo.registry.WebResourceRegistry;
import com.ibm.esupport.prodinfo.ui.util.BrowserHyperlinkListener;
import com.ibm.esupport.prodinfo.ui.util.CopyLinkMenu;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.IFormPart;
import org.eclipse.ui.forms.ManagedForm;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

/**
 * This class is used to represent a Form whose contents are created to display
 * product information contained within a ProductInformationDescriptor object.
 * The top area of the Form contains the primary hyperlinks for home and support pages.
 * The renderable area breaks into two sections. The left side displays web resource links
 * and the right side is for displaying RSS feeds.
 * 
 *
 */
public class WebResourceManagedForm extends ManagedForm implements ISelectionChangedListener {

	static private final Logger logger = WebResourcesLogger.logger;
	
	// hyperlink to the product home page
	private ImageHyperlink homelink;
	
	// hyperlink to the product support page
	private ImageHyperlink supportlink;
	
	// contains the primary (home/support) links
	private Composite primaryLinksPanel;
	
	// contains the web resources
	private Composite webResourcesPanel;
	
	// contains the RSS feeds
	private Composite feedsPanel;
	
	// the form parts added to this form
	private List<IFormPart> sections;
	
	// icon to display for home link
	private Image homeimage;
	
	// icon to display for support
	private Image supportimage;
	
	// process hyperlink events using the browser
	private static final BrowserHyperlinkListener BROWSER_LISTENER = new BrowserHyperlinkListener();
	
	// the product label
	private Label productLabel;

	/**
	 * Constructor
	 * @param parent
	 */
	public WebResourceManagedForm(Composite parent) {
		// The sections list must exist before any part is added. init must run before
		// createPartControl because the primary links use the images it loads.
		super(parent);
		if(logger.isLoggable(Level.FINER))
			logger.finer("Constructing a WebResourceManagedForm");
		sections = new ArrayList<IFormPart>();
		this.init();
		this.createPartControl(parent);
		// Borders are painted only after all body controls exist.
		this.getToolkit().paintBordersFor(this.getForm().getBody());
	}
	
	/**
	 * Initialize	
	 */
	private void init() {
		homeimage = createImage(new Path("icons/home.gif"));
		supportimage = createImage(new Path("icons/support.gif"));
	}
	
	/**
	 * Creates an image from the path
	 * @param path  the relative path to the icon for creating the image
	 * @return the created image, null if undetermined
	 */
	private Image createImage(IPath path) {
		// The icon is resolved inside this plug-in's bundle. An IOException gives a null image,
		// which dispose checks for.
		URL url = FileLocator.find(Platform.getBundle("com.ibm.esupport.prodinfo.ui"), path, null);
		try {
			return ImageDescriptor.createFromURL(FileLocator.toFileURL(url)).createImage();
		} catch (IOException ignore) {
			return null;
		}
	}
	
	/**
	 * Called when the controls for this ManagedForm must be created and added
	 * to the body of the form.
	 * @param parent  the composite the form was created in
	 */
	private void createPartControl(Composite parent) {
		if(logger.isLoggable(Level.FINER)) {
			logger.finer("Creating the part controls for a WebResourceManagedForm");
		}
		GridLayout bodyLayout = new GridLayout();
		// The body has two equal columns. The primary panel spans both, and the web resources and
		// feeds panels take the left and right column in creation order.
		bodyLayout.numColumns = 2;
		bodyLayout.makeColumnsEqualWidth = true;
		this.getForm().getBody().setLayout(bodyLayout);
		this.getForm().getBody().setLayoutData(new GridData(SWT.FILL, SWT.FILL,true,true));
		
		primaryLinksPanel = getToolkit().createComposite(getForm().getBody());
		GridData primaryGrid = new GridData(SWT.FILL,SWT.BEGINNING,true,false,2,1);
		primaryLinksPanel.setLayoutData(primaryGrid);
		primaryLinksPanel.setLayout(new GridLayout(2,false));
		
		// The label stays hidden and excluded from layout until a product is selected.
		productLabel = getToolkit().createLabel(primaryLinksPanel,"No Product Selected");
		productLabel.setVisible(false);
		GridData labelLayout = new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false,2,1);
		labelLayout.exclude = true;
		productLabel.setLayoutData(labelLayout);		
		
		Hyperlink[] primaryLinks = createPrimaryLinks();
		
		// Each link spans both columns of the primary panel, so each gets its own row, indented by
		// 20. Links stay excluded until updatePrimaryLinks finds a URL for them.
		for(int i=0;i<primaryLinks.length;i++) {
			GridData linkData = new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false,2,1);
			linkData.exclude = true;
			linkData.horizontalIndent = 20;
			primaryLinks[i].setLayoutData(linkData);
		}
		
		webResourcesPanel = getToolkit().createComposite(getForm().getBody());
		GridData webResourceLayout = new GridData(SWT.FILL,SWT.BEGINNING,true,false);
		// The width hint is half the parent's width as measured when this line runs.
		webResourceLayout.widthHint = webResourcesPanel.getParent().getSize().x/2;
		webResourcesPanel.setLayoutData(webResourceLayout);
		webResourcesPanel.setLayout(new GridLayout());
		
		feedsPanel = getToolkit().createComposite(getForm().getBody());
		GridData feedsLayout = new GridData(SWT.FILL,SWT.BEGINNING,true,false);
		feedsLayout.widthHint = feedsPanel.getParent().getSize().x/2;
		feedsPanel.setLayoutData(feedsLayout);
		feedsPanel.setLayout(new GridLayout());
	}
	
	
	/**
	 * Every form returns the same static listener instance.
	 */
	protected BrowserHyperlinkListener getBrowserListener() {
		return BROWSER_LISTENER;
	}
	
	/**
	 * Create the hyperlinks for display within the primary panel.
	 * @return the home and support links
	 */
	private Hyperlink[] createPrimaryLinks() {
		if(logger.isLoggable(Level.FINEST))
			logger.finest("creating primary links for managed product information form");
		
		homelink = getToolkit().createImageHyperlink(primaryLinksPanel, SWT.WRAP);
		homelink.setImage(homeimage);
		homelink.setText(UIStrings.ProdInfoView_Home_Pag_);
		homelink.setUnderlined(false);
		homelink.addHyperlinkListener(getBrowserListener());
		homelink.setVisible(false);
		CopyLinkMenu.addCopyLinkMenu(homelink);
		
		supportlink = getToolkit().createImageHyperlink(primaryLinksPanel, SWT.WRAP);
		supportlink.setImage(supportimage);
		supportlink.setText(UIStrings.ProdInfoView_Support_Pag_);
		supportlink.setUnderlined(false);
		supportlink.addHyperlinkListener(getBrowserListener());
		supportlink.setVisible(false);
		CopyLinkMenu.addCopyLinkMenu(supportlink);	
		
		
		return new Hyperlink[]{homelink,supportlink};
	}
	
	public void widgetDefaultSelected(SelectionEvent e) {
		this.widgetSelected(e);
	}
	
	/**
	 * Only events whose data is a ProductDescriptor are handled. This path updates the primary
	 * links but not the sections.
	 */
	public void widgetSelected(SelectionEvent e) {
		if(e.data instanceof ProductDescriptor) {
			ProductDescriptor selectedDescriptor = (ProductDescriptor)e.data;
			this.updatePrimaryLinks(WebResourceRegistry.getInstance().
					getProductInformation(selectedDescriptor.getEntityIdentifier()));			
		}
	}
	
	/**
	 * Updates the primary links based on the descriptor
	 * @param descriptor
	 */
	private void updatePrimaryLinks(ProductInformationDescriptor descriptor) {
		if(logger.isLoggable(Level.FINEST))
			logger.finest("Updating primary links for: " + descriptor.getSWEntityId());
		
		SWEntityIdentifier entityId = descriptor.getSWEntityId();
		ProductDescriptor productDescriptor = ProductRegistry.getInstance().getExactMatchDescriptor(entityId);
		productLabel.setText(productDescriptor.getLabel());
		productLabel.setFont(JFaceResources.getBannerFont());
		productLabel.setVisible(true);
		((GridData)productLabel.getLayoutData()).exclude = false;
		
		// A null URL hides the link and removes it from layout. Otherwise the link is shown and
		// pointed at the URL.
		if(descriptor.getHomePageURL()==null) {
			homelink.setVisible(false);
			((GridData)homelink.getLayoutData()).exclude = true;
		}
		else {	
			homelink.setVisible(true);
			homelink.setHref(descriptor.getHomePageURL());
			((GridData)homelink.getLayoutData()).exclude = false;
		}
		
		if(descriptor.getSupportPageURL()==null) {
			supportlink.setVisible(false);
			((GridData)supportlink.getLayoutData()).exclude = true;
		}
		else {
			supportlink.setVisible(true);
			supportlink.setHref(descriptor.getSupportPageURL());
			((GridData)supportlink.getLayoutData()).exclude = false;
		}
		
		// Relayout is needed for the exclude and visibility changes to take effect.
		primaryLinksPanel.layout();
	}
	
	
	/**
	 * Before update can be called from a selected part, parts must be added
	 * to this ManagedForm.
	 * @param part
	 */
	public void addPart(IFormPart part) {
		WebResourceFormSection section;
		Composite composite;
		
		// Only CategoryLinksSection and RSSFeedSection parts are accepted. Any other part is
		// ignored and never receives updates. Category links go in the left panel and feeds in the
		// right.
		if(part instanceof CategoryLinksSection) {
			section = (CategoryLinksSection)part;
			composite = this.webResourcesPanel;
		}
		else if(part instanceof RSSFeedSection) {
			section = (RSSFeedSection)part;
			composite = this.feedsPanel;
		}
		else return;
		// The section is recorded, then initialized, then its controls are created.
		// createPartControl needs the toolkit that initialize sets.
		sections.add(section);
		section.initialize(this);
		section.createPartControl(composite);
	}
	
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		// The selection is assumed to be a StructuredSelection of ProductDescriptor objects, and
		// only the first element is used. An empty selection leaves the form unchanged.
		StructuredSelection selection = (StructuredSelection)event.getSelection();
		
		if(!selection.isEmpty()) {
			ProductDescriptor selectedDescriptor = (ProductDescriptor)selection.getFirstElement();
			ProductInformationDescriptor productInformationDescriptor = WebResourceRegistry.getInstance().
						getProductInformation(selectedDescriptor.getEntityIdentifier()); 
			updatePrimaryLinks(productInformationDescriptor);
			Iterator<IFormPart> iterator = sections.iterator();
			while(iterator.hasNext()) {
				WebResourceFormSection section = (WebResourceFormSection)iterator.next();
				// Every stored part is cast to WebResourceFormSection, which holds because addPart
				// stores only such sections.
				section.updateSection(productInformationDescriptor);
			}
			// One reflow after all sections change, so shown and hidden sections are laid out
			// together.
			this.getForm().reflow(true);
		}		
	}
	
	@Override
	public void dispose() {
		// addPart keeps the sections out of the managed form's own parts, so they are disposed here.
		Iterator<IFormPart> iterator = sections.iterator();
		while(iterator.hasNext())
			iterator.next().dispose();
		super.dispose();
		// This form created both images, so it disposes them. Either may be null if its icon
		// failed to load.
		if(homeimage!=null)
			homeimage.dispose();
		if(supportimage!=null)
			supportimage.dispose();
	}
}
