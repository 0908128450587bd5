package com.ibm.esupport.prodinfo.ui.views;

import com.ibm.esupport.prodinfo.ProductInformationDescriptor;
import com.ibm.esupport.prodinfo.WebResourcesLogger;
import com.ibm.esupport.prodinfo.ui.util.BrowserHyperlinkListener;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.AbstractFormPart;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Abstract class for a section or area of the ProductInformationView. It defines basic methods for subclasses
 * to implement and helps provides some default behavior to subclasses as well. The basic theory for how the section's
 * controls are rendered is that a ManagedForm generally has a column or grid panel to which IFormPart objects can get added.
 * Thus the intention below is to create subclasses of IFormParts which are rendered within these areas.
 */
public abstract class WebResourceFormSection extends AbstractFormPart {
	
	static private final Logger logger = WebResourcesLogger.logger;

	// the left indent to associate with each Section's created parent
	static protected final int DEFAULT_SECTION_LEFT_INDENT = 15;
	
	// the default style to use for sections in a WebResourceManagedForm
	static private final int DEFAULT_STYLE = Section.TITLE_BAR |
											Section.EXPANDED | Section.COMPACT | Section.TWISTIE;
	
	// section title
	private String title;
	
	// section description
	private String description;
		
	// the toolkit used to render controls in the part
	protected FormToolkit toolkit;
	
	// section or area to which controls are added to the form
	protected Section section;
		
	// object for processing hyperlink events
	protected BrowserHyperlinkListener browserListener;
	
	/**
	 * Creates the client area for the part, that is, the controls which this part handles
	 * and is responsible for.
	 * @param section  the object representing the actual section represented by this part 
	 * @return  the client area composite; these contents will populate the part.
	 */
	abstract Control createClientArea(Section section);
	
	/**
	 * Initializes the controls for this part. The MangagedForm which contains this part passes
	 * its main composite as the parent. This composite is typically the body of the Form or might
	 * be a sub composite of the body of a form in order to generate a two column layout, effectively.
	 * @param parent
	 */
	public void createPartControl(Composite parent) {
		if(logger.isLoggable(Level.FINER)) {
			logger.finer("Creating the controls for a WebResourceFormSection.");
		}
		// The toolkit is set in initialize, so initialize must run before this method.
		// WebResourceManagedForm.addPart keeps that order.
		section = toolkit.createSection(parent, this.getPreferredStyle());
		section.setText(getTitle());
		
		section.addExpansionListener(new ExpansionAdapter() {
			public void expansionStateChanged(ExpansionEvent e) {
				// Reflows the whole form when this section expands or collapses, so the
				// surrounding layout and scroll extent match the new height.
				getManagedForm().getForm().reflow(true);
			}
			
		});
				
		// Contains the controls for the client area
		Control clientArea = createClientArea(section);
		// The client area is built with the section as its parent, then registered as the
		// section's client so the twistie can expand and collapse it.
		section.setClient(clientArea);
				
		// establishes layout for the Section
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = SWT.TOP;
		// Sections start hidden and take no grid space until updateSection shows them. Subclasses
		// cast getLayoutData() to GridData, so the layout data set here must stay a GridData.
		data.exclude = true;
		
		// defaults the section to be not visible
		section.setVisible(false);
		
		// finalize layout
		section.setLayoutData(data);		
	}
	
	
	public void dispose() {
		super.dispose();
	}

	/**
	 * @return the section description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Specifies the preferred styles for the underlying Section which are used for the 
	 * creation of the FormPart's section
	 */
	protected int getPreferredStyle() {
		return DEFAULT_STYLE;
	}
	
	/**
	 * @return the section title
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * The form's browser listener is taken from the form itself. The toolkit is read only after
	 * super.initialize has linked this part to its managed form.
	 */
	public void initialize(WebResourceManagedForm form) {
		super.initialize(form);
		toolkit = this.getManagedForm().getToolkit();
		browserListener = form.getBrowserListener();		
	}
	
	
	/**
	 * Called when an update to the UI section's contents should ensue. This is typically
	 * done with an update from a ProductInformationDescriptor which will contain the resources
	 * that need to be rendered in these sections.
	 * @param descriptor  contains the set of WebResourceDescriptors for the resources that must be updated
	 */
	protected abstract void updateSection(ProductInformationDescriptor descriptor);
	
	
	/**
	 * @param description the section description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param title the section title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

}
