package com.ibm.esupport.prodinfo.ui.views;

import com.ibm.esupport.client.XMLUtil;
import com.ibm.esupport.internal.prodinfo.ui.nls.UIStrings;
import com.ibm.esupport.prodinfo.WebResourceDescriptor;
import com.ibm.esupport.prodinfo.WebResourcesLogger;
import com.ibm.esupport.prodinfo.ui.util.BrowserHyperlinkListener;
import com.ibm.esupport.prodinfo.ui.util.CopyLinkMenu;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.osgi.framework.Bundle;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Display for handling an RSS feed of as many categories as the feed provides.
 */
public class ISARSSViewer {

	private static final Logger logger = WebResourcesLogger.logger;
	private static final BrowserHyperlinkListener BROWSER_LISTENER = new BrowserHyperlinkListener();

	/**
	 * One parsed <item>. It is added to a channel only when label, url and category are all
	 * non-empty; description may stay null.
	 */
	static class NewsItem {
		/** The description of the link.*/
		String label;
		/** The URL to the link. */
		String url;

		void setLabel(String title) {
			label = title;
		}
		void setUrl(String url) {
			this.url = url;
		}
		String description; public void setDescription(String newDesc) { description = newDesc; }	
		String category; public void setCategory(String cat) { category = cat; }
	}
	
	private static class NewsChannel {
		
		private static final String FLASH = "Flash"; //$NON-NLS-1$
		
		String title, link;/* The RSS channel title and link */
		
		/* 
		 * The categories for this News Channel. 
		 * The String is the identifier, the List<NewsItem> is List of NewsItem entries.
		 */
		Map<String, List> categories = 
			Collections.synchronizedMap(new TreeMap(new Comparator() {

				// "Flash" in any case sorts before every other category, and the rest use
				// case-sensitive String order. For example "Tips", "flash", "Alerts" iterate as
				// flash, Alerts, Tips. Because "flash" and "FLASH" compare as 0, the TreeMap
				// treats them as one key.
				public int compare(Object o1, Object o2) {
					String s1 = (String)o1, s2 = (String)o2;
					
					if (FLASH.equalsIgnoreCase(s1)) {
						return FLASH.equalsIgnoreCase(s2) ? 0 : -1; // Flash compares less than the other strings.
					}	else if (FLASH.equalsIgnoreCase(s2)) {
						return 1; // s1 must be other
					}
					
					// neither s1 or s2 are Flash, so compare normally
					return s1.compareTo(s2);
				}
			}));
		
		/**
		 * We can't start showing content until there is something to show.
		 * @return true if the channel holds at least one category
		 */
		public boolean hasItems() {
			return !categories.isEmpty();
		}
		
		/**
		 * @return the total quantity of NewsItems across all the categories.
		 */
		public int size() {
			int size = 0;
			for (List l : categories.values())
				size += l.size();
			
			if(logger.isLoggable(Level.FINEST))
			logger.finest("NewsChannel size is " + size); //$NON-NLS-1$
			
			return size;
		}

		public void addItem(NewsItem ni) {
			List<NewsItem> catItems;
			
			// The first item of a category creates its list. Later items are appended to the same
			// list, and the put that follows re-stores it unchanged.
			if (categories.containsKey(ni.category)) {
				catItems = categories.get(ni.category);
			} else {
				catItems = new LinkedList();
			}
			catItems.add(ni);
			if(logger.isLoggable(Level.FINEST))
			logger.finest("Adding item \"" + ni.label + "\" to the NewsChannel: \"" + title); //$NON-NLS-1$ //$NON-NLS-2$
			categories.put(ni.category, catItems);
		}
	}
	/**
	 * Represent the News Feed, a list of items to be added to the News form portion
	 */
	class NewsFeed implements Runnable {
		/**
		 * Runs on its own thread. disposed is checked before and after the network fetch so a
		 * viewer disposed in the meantime neither parses nor touches widgets. The rebuild goes
		 * through syncExec because widgets may only be used on the UI thread. parent stays null
		 * until createContent has run once.
		 */
		public void run() {
			if (disposed) return;
			createNewsItems();
			if (disposed) return;
			PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
				public void run() {
					if (logger.isLoggable(Level.FINEST))
						logger.finest("executing SyncExec to update the News feed display"); //$NON-NLS-1$
					
					if (parent != null) {
						createContent(
							id, 
							parent, 
							toolkit);
						reflow(parent);
					}
				}
			});
		}
	}

	/* SAXParser event handler for the RSSParser*/
	private class RSSHandler extends DefaultHandler {
		
		private static final String ELEMENT_RSS = "rss";
		private static final String ELEMENT_CHANNEL = "channel";
		private static final String ELEMENT_ITEM = "item"; //$NON-NLS-1$
		private static final String ELEMENT_TITLE = "title"; //$NON-NLS-1$
		private static final String ELEMENT_LINK = "link"; //$NON-NLS-1$
		private static final String ELEMENT_DESC = "description"; //$NON-NLS-1$
		private static final String ELEMENT_CATEGORY = "category"; //$NON-NLS-1$
	
		/**
		 * Names of the open elements, with the root at index 0.
		 */
		private Stack<String> stack = new Stack();
		private StringBuffer buf;
		private NewsItem item;
		private NewsChannel channel = new NewsChannel();
		
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			if (logger.isLoggable(Level.FINEST))
				logger.finest("RSSHandler parsing start of element: " + qName); //$NON-NLS-1$
			
			// The name is pushed before the tests, so a size of 3 here means exactly
			// rss/channel/item.
			stack.push(qName);
			
			if (ELEMENT_TITLE.equals(qName)
					|| ELEMENT_LINK.equals(qName)
					|| ELEMENT_DESC.equals(qName)
					|| ELEMENT_CATEGORY.equals(qName)
					) {
				// Text is buffered only inside an item, so the channel's own title, link and
				// description are ignored.
				if (item != null) {
					buf = new StringBuffer();
				} else {
					return;
				}
			} else if (ELEMENT_ITEM.equals(qName)
					&& ELEMENT_CHANNEL.equals(stack.get(1))
					&& ELEMENT_RSS.equals(stack.get(0))
					&& stack.size() == 3
					) {
				item = new NewsItem();
			}
			
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			if (logger.isLoggable(Level.FINEST))
				logger.finest("RSSHandler parsing end of element: " + qName); //$NON-NLS-1$

			stack.pop();
			
			// If there's no item, there is nothing to do.
			// Content in the <channel> but outside an <item> is ignored.
			if (item == null) return;
			
			// buf is non-null only between the start and end of a title, link, description or
			// category inside an item.
			if (buf != null) {
				if (ELEMENT_TITLE.equals(qName)) {
					item.setLabel(
							XMLUtil.denormalize(buf.toString().trim())
							);
					buf = null;
				} else if (ELEMENT_LINK.equals(qName)) {
					// The link is stored normalized and passed through XMLUtil.denormalize when it
					// becomes the href in createContent.
					item.setUrl(
							XMLUtil.normalize(buf.toString().trim())
							);
					buf = null;
				} else if (ELEMENT_DESC.equals(qName)) {
					item.setDescription(
							XMLUtil.normalize(buf.toString().trim())
							);
					buf = null;
				} else if (ELEMENT_CATEGORY.equals(qName)) {
					item.setCategory(
							buf.toString().trim()
							);
					buf = null;
				}
			} else if (ELEMENT_ITEM.equals(qName)){
				// Items without a label, URL or category are dropped silently. An item with no
				// category would have no heading to be shown under.
				if (item.label != null && item.label.length() > 0
						&& item.url != null && item.url.length() > 0
						&& item.category != null && item.category.length() > 0)
					channel.addItem(item);
				
				item = null; // reset in preparation for the next <item>.
			}
		}
		
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			// The parser may split one element's text across several calls, so the pieces are
			// appended rather than replaced.
			if (buf != null) {
				buf.append(new String(ch, start, length));
			}
		}
	}
	
	private boolean disposed;
	private String id;
	private FormToolkit toolkit;
	private Composite parent;
	private Image bulletImage;
	private NewsChannel channel; // container for categories, keyed by category id
	private WebResourceDescriptor descriptor;
	/**
	 * True for the whole fetch and parse. While it is true, createContent shows the loading label
	 * instead of a partly filled channel.
	 */
	private boolean loading;
	private boolean contentInitialized = false;
	
	/**
	 * Initialize this FormPart with a descriptor.  If the content has been
	 * created before, the initialization refreshes the content.
	 * 
	 * @param descriptor the web resource descriptor.
	 */
	public void init(WebResourceDescriptor descriptor) {
		
		if(logger.isLoggable(Level.FINER))
			logger.finer("Initializing an ISARSSViewer"); //$NON-NLS-1$
		
		// Each call starts a new background fetch. The displayed children are cleared at once and
		// rebuilt when the fetch ends.
		this.descriptor = descriptor;
		
		// load content in the background
		(new Thread(new NewsFeed())).start();
		
		// immediately clean up the displayed form while awaiting the updated content.
		if (parent != null) {
			disposeChildren(parent);
		}
	}
	
	/**
	 * Add section form content to the specified parent composite.
	 * 
	 * @param parent a composite to use as a parent for the section content.
	 * @param toolkit a form toolkit to use to render the section content.
	 */
	public void createContent(String id, Composite parent, FormToolkit toolkit) {
		
		if(logger.isLoggable(Level.FINER))
			logger.finer("Creating content for the ISARSSViewer"); //$NON-NLS-1$
		
		if (disposed) return;
	
		// Only the first call's parent, toolkit and id are kept. NewsFeed passes those stored
		// values back in on every refresh.
		if (!contentInitialized) { // only do this stuff the FIRST time creating a form.
			if(logger.isLoggable(Level.FINEST))
				logger.finest("Initializing the formtext and image(s) for ISARSSViewer content"); //$NON-NLS-1$
			// this part may get called repeatedly.  Initialize things only once.
			TableWrapData data = new TableWrapData();
			parent.setLayoutData(data);
			
			// createImage returns null if the icon cannot be turned into a file URL.
			bulletImage = createImage(new Path("icons/arrow.gif"));
			
			this.parent = parent;
			this.toolkit = toolkit;
			this.id = id;
		}
		
		// Previous labels and links are removed first so repeated calls replace the content
		// instead of stacking it.
		disposeChildren(parent);
		
		// channel is null until the first fetch ends, and either case shows the loading label.
		if (channel != null && !loading) {
			if (channel.hasItems()) {

				// Categories come out in comparator order, so a Flash category is always listed
				// first.
				for (Map.Entry<String,List> catEntry : channel.categories.entrySet()) {
					String catName = catEntry.getKey();
					List items = catEntry.getValue();

					if(logger.isLoggable(Level.FINEST))
						logger.finest("ISARSSViewer building items for channel category: "+catName); //$NON-NLS-1$

					/*
					 * The category name.
					 */
					Control categoryControl = toolkit.createLabel(parent, catName);
			
					categoryControl.setFont(JFaceResources.getBannerFont());
			
					for (NewsItem ni : (List<NewsItem>)items) {
						if(logger.isLoggable(Level.FINEST))
							logger.finest("ISARSSViewer building item: "+ni.label+"with url: "+ni.url); //$NON-NLS-1$ //$NON-NLS-2$

						ImageHyperlink imageLink =
							toolkit.createImageHyperlink(parent, SWT.WRAP);
						
						imageLink.setImage(bulletImage);
						imageLink.setText(ni.label);
						imageLink.setHref(XMLUtil.denormalize(ni.url));
						imageLink.setUnderlined(false);
						imageLink.addHyperlinkListener(getBrowserListener());
						imageLink.setVisible(true);
						CopyLinkMenu.addCopyLinkMenu(imageLink);
					}
				}
			} else {
				if (logger.isLoggable(Level.FINEST))
					logger.finest("ISARSSViewer found no items in the news channel"); //$NON-NLS-1$
				toolkit.createLabel(parent, UIStrings.ISARSSViewer_No_News_currently_availabl_);
			}
		} else {
			toolkit.createLabel(parent, UIStrings.ISARSSViewer_loading_the_latest_news_ );
		}
		contentInitialized = true;
	}

	private BrowserHyperlinkListener getBrowserListener() {
		return BROWSER_LISTENER;
	}
	
	private void disposeChildren(Composite parent) {
	
		if (parent == null) return;
		Control[] controls = parent.getChildren();
	
		for (int i=0;i<controls.length;i++) {
			controls[i].dispose();
		}
	}
	
	/**
	 * Returns null when the bundle resource cannot be converted to a file URL.
	 */
	private Image createImage(IPath path) {
		
		Bundle bundle = Platform.getBundle("com.ibm.esupport.prodinfo.ui");
		URL url = FileLocator.find(bundle, path, null);
		ImageDescriptor descriptor = null;
		try {
			descriptor = ImageDescriptor.createFromURL(FileLocator.toFileURL(url));
		} catch (IOException e) { return null; }
		
		return descriptor.createImage();
	}
	
	/**
	 * Fetches run one at a time. Each parses into a fresh channel that replaces the old one when
	 * the fetch ends, so a reload never mixes old and new items and the view never walks a
	 * channel still being filled. Any failure while opening or parsing is swallowed: items parsed
	 * before the failure remain, and if there are none, the no-news label is shown. loading is
	 * cleared in finally, even after a failure.
	 */
	private synchronized void createNewsItems() {
		
		loading = true;
		RSSHandler handler = new RSSHandler();
		
		InputStream is = null;
		SAXParser parser = null;
		URL url = null;
		
		try {
			url = new URL(descriptor.getURL());
			
			if (logger.isLoggable(Level.FINEST))
				logger.finest("ISARSSViewer accessing RSS feed at url: "+descriptor.getURL()); //$NON-NLS-1$
			
			is = url.openStream();
			
			// the feed comes from the network, so external entities are not resolved
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			parser = factory.newSAXParser();
			parser.parse(is, handler);
				
		} catch (Exception ex) {
		} finally {
			try {
				if (is != null) is.close();
			} catch (IOException e) {
			}
			channel = handler.channel;
			loading = false;
		}
	}
	
	/**
	 * Three walks go up from parent until the first ScrolledForm ancestor, or to the top if there
	 * is none. Redraw is off during layout to avoid intermediate repaints, and the ScrolledForm
	 * itself is reflowed but never has redraw toggled.
	 */
	private void reflow(Control parent) {
		
		if (logger.isLoggable(Level.FINEST))
			logger.finest("Reflowing the section content for ISARSSViewer"); //$NON-NLS-1$
	
		// turn off redraw...
		Control control = parent;
		while (control != null) {
			control.setRedraw(false);
			control = control.getParent();
			if (control instanceof ScrolledForm)
				break;
		}
	
		// reflow and layout...
		control = parent;
		while (control != null) {
			
			if (control instanceof Composite)
				((Composite) control).layout(true);
			
			control = control.getParent();
			if (control instanceof ScrolledForm) {
				((ScrolledForm) control).reflow(true);
				break;
			}
		}
	
		// turn on redraw...
		control = parent;
		while (control != null) {
			control.setRedraw(true);
			control = control.getParent();
			if (control instanceof ScrolledForm)
				break;
		}
	}
	
	/**
	 * Dispose resources (such as images) used when clients
	 * no longer need this viewer instance.  Render this section unusable.
	 */
	public void dispose() {
		if(logger.isLoggable(Level.FINER))
			logger.finer("Disposing of ISARSSViewer resources"); //$NON-NLS-1$
		if (bulletImage != null) {
			bulletImage.dispose();
			bulletImage = null;
		}
		disposeChildren(parent);

		disposed = true;
	}
		
}
