package com.ibm.esupport.prodinfo.ui.util;

import com.ibm.esupport.internal.prodinfo.ui.nls.UIStrings;
import com.ibm.esupport.prodinfo.WebResourcesLogger;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * This popup menu is associated with hyperlinks and allows the user to copy the
 * links.
 * 
 *
 */
public class CopyLinkMenu {

	private static final Logger logger = WebResourcesLogger.logger;

	private Menu menu;

	/**
	 * Constructs a new menu and attaches it to the given hyperlink.
	 * 
	 * @param hyperlink
	 *            the hyperlink the menu belongs to
	 */
	public CopyLinkMenu(final Hyperlink hyperlink) {
		// The menu is parented to the hyperlink, so SWT disposes it together with the hyperlink.
		menu = new Menu(hyperlink);
		final MenuItem copyLinkItem = new MenuItem(menu, SWT.PUSH);
		copyLinkItem.setText(UIStrings.WebResourceManagedForm_Copy_Link_Locatio_);
		copyLinkItem.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				if (event.widget == copyLinkItem) {
					// The hyperlink is read from the item's data, which the constructor sets at
					// its end, rather than from the constructor argument.
					Hyperlink link = (Hyperlink) ((MenuItem) event.widget).getData();
					if (logger.isLoggable(Level.FINER)) {
						logger.finer("Copying " + link.getHref() + " to the clipboard for " + link.getText()); //$NON-NLS-1$ //$NON-NLS-2$
					}
					copy((String) link.getHref());
				}
			}
		});

		menu.addMenuListener(new MenuListener() {

			@Override
			public void menuShown(MenuEvent e) {
				Object data = ((Menu) e.widget).getData();
				// Copying is enabled only while the menu's data is still a Hyperlink.
				copyLinkItem.setEnabled(data instanceof Hyperlink);
			}

			@Override
			public void menuHidden(MenuEvent e) {
			}

		});

		// Both data slots must hold the hyperlink: menuShown checks the menu's data, and the
		// selection handler reads the item's data.
		menu.setData(hyperlink);
		copyLinkItem.setData(hyperlink);
	}

	private void copy(String link) {
		// A null or blank href copies nothing. Any other href is copied with surrounding
		// whitespace trimmed.
		if (link == null || link.trim().length() == 0) {
			return;
		}
		Clipboard clipboard = new Clipboard(menu.getDisplay());
		clipboard.setContents(new Object[] { link.trim() }, new Transfer[] { TextTransfer.getInstance() });
		// The Clipboard holds native resources, so it is released as soon as the contents are set.
		clipboard.dispose();
	}

	/**
	 * Returns the instance of the menu.
	 * 
	 * @return the menu instance
	 */
	public Menu getMenu() {
		return menu;
	}

	/**
	 * Static convenience method for attaching a menu.
	 * 
	 * @param hyperlink
	 *            the hyperlink to attach the menu to
	 */
	public static void addCopyLinkMenu(Hyperlink hyperlink) {
		hyperlink.setMenu(new CopyLinkMenu(hyperlink).getMenu());
	}

}
