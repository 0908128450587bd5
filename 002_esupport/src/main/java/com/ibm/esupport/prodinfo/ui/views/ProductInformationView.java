/*
 * Builds a product information view: when the registry holds products, a read-only combo of
 * products sits above a managed form whose sections follow the combo's selection; when it holds
 * none, a form explains that and may offer a hyperlink that lazily creates an update action
 * contributed through an action set. Which of the two panels is built is decided once, in
 * createPartControl. Background images are looked up once per name through an image registry owned
 * by the view, which dispose releases together with the toolkit.
 */
package com.ibm.esupport.prodinfo.ui.views;

import com.ibm.esupport.client.core.ProductDescriptor;
import com.ibm.esupport.internal.prodinfo.ui.nls.Messages;
import com.ibm.esupport.internal.prodinfo.ui.nls.UIStrings;
import com.ibm.esupport.prodinfo.WebResourcesLogger;
import com.ibm.esupport.prodinfo.registry.WebResourceRegistry;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.part.ViewPart;
import org.osgi.framework.Bundle;

/**
 * Product information view.
 */
public class ProductInformationView 
  extends ViewPart 
{
		
	/**
	 * Only the action child carrying this id, among the update action-set contributions, is
	 * instantiated by the no-products hyperlink.
	 */
	private static final String NEW_PRODUCTS_ACTION_ID = "com.ibm.esupport.update.ui.actions.actions.findNewProductsActionID"; //$NON-NLS-1$
	
	/* image ID */
	private static final String IMG_FORM_BG = "form_banner.gif"; //$NON-NLS-1$
	
	/**
	 * Caps the rows shown in the product drop-down; longer product lists scroll.
	 */
	private static final int MAX_COMBO_ITEMS = 10;
	public static final String ID = "com.ibm.esupport.prodinfo.ui.views.ProductInformationView"; //$NON-NLS-1$
	
	private static final Logger logger = WebResourcesLogger.logger;
	
	/**
	 * Its product list decides both which panel is built and what the combo lists.
	 */
	private static final WebResourceRegistry reg = WebResourceRegistry.getInstance();
	
	/**
	 * Set only on the products branch, while noProdForm is set only on the no-products branch, so
	 * after createPartControl exactly one of them is non-null, and setFocus depends on that.
	 */
	private ComboViewer viewer;
	/**
	 * Created only by the no-products panel, which is why dispose checks it for null.
	 */
	private FormToolkit toolkit;
	private Form noProdForm;
	
	private ImageRegistry imageRegistry = new ImageRegistry();

	/**
	 * This is a callback for creating the part control.
	 */
	public void createPartControl(Composite parent) {
		
		if (logger.isLoggable(Level.FINER))
			logger.finer("Creating the Product Information view"); //$NON-NLS-1$
		
		// The choice between the two panels is made only once, when the control is built.
		if (reg.getWebResourceProducts().length == 0) {
			createNoProductsPanel(parent);
		} else {
			Composite c = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			c.setLayoutData(new GridData(GridData.FILL_BOTH));
			c.setLayout(layout);
			// The selection row is built first, so the combo sits at the top of the grid and
			// viewer already exists when the form is registered as its listener below.
			Composite prodSelRow = createProductSelection(c);
			prodSelRow.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		
			/*
			 * Add the Product Info form after selecting the product
			 */
			WebResourceManagedForm form = new WebResourceManagedForm(c);

			// getImage returns null when the icon cannot be found in the bundle.
			form.getForm().setBackgroundImage(getImage(IMG_FORM_BG));

			addCategorySections(form);

			// The latest-news section is added after the three category sections.
			WebResourceFormSection latestNewsSection = FormSectionFactory.createSection(FormSectionFactory.RSS_TYPE);
			latestNewsSection.setTitle(UIStrings.ProductInformationView_Latest_New_);
			form.addPart(latestNewsSection);
			
			form.getForm().setLayoutData(new GridData(GridData.FILL_BOTH));
			
			// The form must be registered before the first item is selected, or it would miss the
			// initial selection.
			viewer.addSelectionChangedListener(form);
			if(viewer.getCombo().getItemCount()>0){
				// Combo.select fires no selection event in SWT, so notifyListeners sends one by
				// hand; the form is then filled for the first product without any user action.
				viewer.getCombo().select(0);
				viewer.getCombo().notifyListeners(SWT.Selection, new Event());
			}
			
			c.layout();
		}
	}

	private void createNoProductsPanel(Composite parent) {

		toolkit = new FormToolkit(parent.getDisplay());
		noProdForm = toolkit.createForm(parent);
		noProdForm.setLayoutData(new GridData(GridData.FILL_BOTH));
		noProdForm.setBackgroundImage(getImage(IMG_FORM_BG));
		noProdForm.setText(UIStrings.ProductInformationView_Product_Informatio_);

		GridLayout layout = new GridLayout();
		noProdForm.getBody().setLayout(layout);

		Label label = toolkit.createLabel(noProdForm.getBody(), UIStrings.ProductInformationView_There_are_no_product_add_ons_curren_);
		label.setFont(JFaceResources.getBannerFont());

		String productName = Platform.getProduct().getName();

		toolkit.createLabel(
				noProdForm.getBody(), 
				NLS.bind(UIStrings.ProductInformationView_Use_the_Update_Manager_function_to_, productName), 
				SWT.WRAP);
		
		// Update action set contributions
		IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(
				"org.eclipse.ui", "actionSets", "com.ibm.esupport.update.ui.actionSets");
		
		// When there is no such contribution, the panel shows only its labels and no link.
		if (elements != null && elements.length > 0) {
			
			// An empty label serves as a spacer above the hyperlink.
			toolkit.createLabel(noProdForm.getBody(), ""); //$NON-NLS-1$

			// It is assumed that there is only one class action contributed.
			// The class is wrapped in an action proxy that instantiates the actual 
			// UI class.

			Hyperlink link = toolkit.createHyperlink(
					noProdForm.getBody(), UIStrings.ProductInformationView_Launch_Update_Wizar_,
					SWT.WRAP);
			
			link.addHyperlinkListener(new IHyperlinkListener() {

				// Cached across clicks: it is built on the first activation, and if building fails
				// it stays null, so the next click tries again.
				Action proxy;
				
				public void linkExited(HyperlinkEvent e) {
				}
				public void linkEntered(HyperlinkEvent e) {
				}
				public void linkActivated(HyperlinkEvent e) {
					
					if (proxy == null) 
						initializeProxy();
					
					if (proxy != null)
						proxy.run();
				}
				
				private void initializeProxy() {
					
					// Scans every matching contribution and all of its action children; if several
					// carry the id, the last one created successfully replaces earlier ones.
					for (int i = 0; i < elements.length; i++) {
						IConfigurationElement[] children =
							elements[i].getChildren("action"); //$NON-NLS-1$
					
						for (int j = 0; j < children.length; j++) {
						
							if (NEW_PRODUCTS_ACTION_ID.equals(
									children[j].getAttribute("id"))) { //$NON-NLS-1$
						
								IWorkbenchWindowActionDelegate delegate;
								
								String actionClassName = children[j].getAttribute("class"); //$NON-NLS-1$
								
								try {
									
									delegate = 
										(IWorkbenchWindowActionDelegate)
											children[j].createExecutableExtension("class"); //$NON-NLS-1$

									// The delegate is given the active workbench window before it
									// can be run.
									delegate.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
							
									proxy = new Action() {
										@Override
										public void run() {
											// The wrapping Action is passed to the delegate as the
											// action being run.
											delegate.run(this);
										}
									};
									
								} catch (CoreException ex) {
									
									// On failure a warning names the class and the action id, and
									// the click does nothing.
									logger.warning(
											NLS.bind(
													Messages.ProductInformationView_Could_not_instantiate_the_Update_Ac_,
													actionClassName, 
													NEW_PRODUCTS_ACTION_ID)
													);
								}
							}
						}
					}
				}
			});
	
		} // else, give up.
	}
	
	private Image getImage(String imageName) {
		// The registry caches one descriptor per name and creates the image on the first get; for
		// example "form_banner.gif" is looked up as icons/form_banner.gif in the bundle.
		Image image = imageRegistry.get(imageName);

		if (image == null) {
			Path path = new Path("icons/" + imageName); //$NON-NLS-1$
			Bundle bundle = Platform.getBundle("com.ibm.esupport.prodinfo.ui"); //$NON-NLS-1$
			URL url = FileLocator.find(bundle, path, null);
			// When the icon is missing nothing is stored, so null is returned and every later call
			// repeats the bundle lookup.
			if (url != null) {
				imageRegistry.put(imageName, ImageDescriptor.createFromURL(url));
			}
			image = imageRegistry.get(imageName);
		}
		return image;
	}
	
	private void addCategorySections(IManagedForm mform) {

		/* 
		 * News
		 */
		WebResourceFormSection newsSection = FormSectionFactory.createSection(FormSectionFactory.NEWSGROUP_TYPE);
		newsSection.setTitle(UIStrings.SECTION_NEWS_TITLE);
		newsSection.setDescription(UIStrings.SECTION_NEWS_DESCRIPTION);
		mform.addPart(newsSection);
		
		/*
		 * Skill Development
		 */
		WebResourceFormSection skillsSection = FormSectionFactory.createSection(FormSectionFactory.SKILLS_TYPE);
		skillsSection.setTitle(UIStrings.SECTION_SKILLS_TITLE);
		skillsSection.setDescription(UIStrings.SECTION_SKILLS_DESCRIPTION);
		mform.addPart(skillsSection);
		
		WebResourceFormSection pdSection = FormSectionFactory.createSection(FormSectionFactory.PD_TYPE);
		pdSection.setTitle(UIStrings.SECTION_PDLINKS_TITLE);
		pdSection.setDescription(UIStrings.SECTION_PDLINKS_DESCRIPTION);
		mform.addPart(pdSection);
	}
	
	private Composite createProductSelection(Composite parent) {
		if(logger.isLoggable(Level.FINER))
			logger.finer("Creating the product selection component in the ProductInformationView"); //$NON-NLS-1$
		
		Composite c = new Composite(parent, SWT.NONE);
		c.setLayout(new RowLayout());
		Label l = new Label(c, SWT.WRAP);
		l.setText(UIStrings.ProdInfoView_Select_product_);
		
		// READ_ONLY limits the choice to registered products; free text cannot be typed.
		viewer = new ComboViewer(c, SWT.READ_ONLY|SWT.DROP_DOWN);
		viewer.getCombo().setVisibleItemCount(MAX_COMBO_ITEMS);
		viewer.setContentProvider(new IStructuredContentProvider() {

			// The input is ignored; the registry's current products are returned every time, and
			// setInput below only starts this fetch.
			public Object[] getElements(Object inputElement) {
				return reg.getWebResourceProducts();
			}			
			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
				// no-op
			}			
			public void dispose() {
				// no-op
			}			
		});
		
		viewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				// Every element is expected to be a ProductDescriptor; any other type fails the
				// cast.
				return ((ProductDescriptor)element).getLabel();
			}
		});
		
		// The default comparator sorts by label text, so index 0, selected in createPartControl,
		// is the first product in that order.
		viewer.setComparator(new ViewerComparator());
		
		viewer.setInput(this);
		
		// The tab list holds only the combo, so keyboard traversal skips the label.
		c.setTabList(new Control[] {
				viewer.getControl()
		});
		
		return c;
	}
	
	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		if (viewer != null)
			viewer.getCombo().setFocus();
		else if (noProdForm != null ) 
			noProdForm.setFocus();
	}

	/*
	 * Dispose of resources used by this view.
	 */
	@Override
	public void dispose() {
		// A toolkit exists only when the no-products panel was built.
		if (toolkit != null) {
			toolkit.dispose();
		}
		if (imageRegistry != null) {
			// Disposes the images the registry created, such as the form backgrounds; the form
			// itself no longer uses them once the view is gone.
			imageRegistry.dispose();
		}
		super.dispose();
	}
}
