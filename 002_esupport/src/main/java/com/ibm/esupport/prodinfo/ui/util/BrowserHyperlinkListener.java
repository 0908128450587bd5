/*
 * Opens hyperlink targets in the workbench's external browser and gives hover feedback. A String
 * href is turned into a URL first. A news or nntp href is split by a regular expression and
 * rebuilt with NNTPStreamHandler, so building the URL does not depend on a registered handler for
 * that protocol. Any other String is denormalized and parsed directly, and an href that is already
 * a URL is used as is. On hover the href is shown in the active view's status line and the link is
 * underlined.
 */
package com.ibm.esupport.prodinfo.ui.util;

import com.ibm.esupport.client.XMLUtil;
import com.ibm.esupport.internal.prodinfo.NNTPStreamHandler;
import com.ibm.esupport.internal.prodinfo.ui.nls.Messages;
import com.ibm.esupport.internal.prodinfo.ui.nls.UIStrings;
import com.ibm.esupport.prodinfo.WebResourcesLogger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * Hyperlink listener that opens links in the system's external browser.
 * 
 *
 */
public class BrowserHyperlinkListener implements IHyperlinkListener {

	/** The <code>news</code> protocol */
	private static final String NEWS_PROTOCOL = "news"; //$NON-NLS-1$

	/** The <code>nntp</code> protocol */
	private static final String NNTP_PROTOCOL = "nntp"; //$NON-NLS-1$

	/** The <code>news</code> protocol URL regular expression */
	private static final String NEWS_URL_REGEX = "(news|nntp)://((?:[A-Za-z0-9-]+\\.)*(?:[A-Za-z0-9-]+\\.[A-Za-z0-9]+))+(?::(\\d+))?(?:(/?.*)){0,1}"; //$NON-NLS-1$

	/**
	 * Filled on the first hover by getStatusLineManager and kept afterwards, so it stays tied to
	 * the view that was active at that first lookup.
	 */
	private IStatusLineManager statusLineManager = null;

	/**
	 * @see org.eclipse.ui.forms.events.IHyperlinkListener#linkActivated(org.eclipse.ui.forms.events.HyperlinkEvent)
	 */
	public void linkActivated(HyperlinkEvent e) {
		Object href = e.getHref();
		URL url = null;
		if (href instanceof String) {
			// The prefix check compares the first four characters, so a shorter href is parsed as
			// any other URL.
			try {
				// URLs are passed around normalized so de-normalize them first
				if (((String) href).regionMatches(true, 0, NNTP_PROTOCOL, 0, 4)
						|| ((String) href).regionMatches(true, 0, NEWS_PROTOCOL, 0, 4)) {
					Pattern newsPattern = Pattern.compile(NEWS_URL_REGEX);
					Matcher m = newsPattern.matcher((String) href);
					// The groups hold, in order, the protocol, the host, the port digits and the
					// rest of the href as the path.
					if (m.find()) {
						String newsProtocol = m.group(1);
						String newsHost = m.group(2);
						int newsPort = -1;
						try {
							// When the href has no port, group 3 is null and parseInt throws
							// NumberFormatException, so newsPort stays -1, which the URL
							// constructor treats as "no port given".
							newsPort = Integer.parseInt(m.group(3));
						} catch (NumberFormatException e1) {
						}
						String newsPath = m.group(4);
						// Supplying the handler means the constructor uses it instead of looking
						// one up for the protocol; only the path is denormalized, not the host.
						url = new URL(newsProtocol, newsHost, newsPort, XMLUtil.denormalize(newsPath),
								NNTPStreamHandler.getDefault());
					} else {
						// only validates the URL so that a malformed one gets logged
						new URL((String) href);
					}
				} else {
					// Other hrefs are denormalized as a whole before parsing; an unknown protocol
					// or missing scheme throws MalformedURLException, which is logged and leaves
					// url null.
					url = new URL(XMLUtil.denormalize((String) href));
				}
			} catch (MalformedURLException exc) {
				WebResourcesLogger.logger
						.warning(NLS.bind(Messages.BrowserHyperlinkListener_An_invalid_URL_was_specified_in_a_p_, href));
			}
		}
		// A URL href skips the parsing and denormalizing above and is opened unchanged.
		if (href instanceof URL) {
			url = (URL) href;
		}
		// url is still null for an href that is neither a String nor a URL, or a String that
		// failed to parse, and then nothing is opened.
		if (url != null) {
			IWorkbenchBrowserSupport support = PlatformUI.getWorkbench().getBrowserSupport();
			try {
				support.getExternalBrowser().openURL(url);
			} catch (PartInitException exc) {
				// A browser failure is reported both to the user, in an error dialog on the active
				// window's shell, and to the log.
				Shell activeShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				IStatus error = new Status(IStatus.ERROR, "com.ibm.esupport.prodinfo.ui", IStatus.OK, //$NON-NLS-1$
						UIStrings.BrowserHyperlinkListener_The_system_default_browser_could_no_, null);
				ErrorDialog.openError(activeShell, null,
						NLS.bind(UIStrings.BrowserHyperlinkListener_An_error_occurred_opening_the_URL_, url), error);
				WebResourcesLogger.logger
						.warning(Messages.BrowserHyperlinkListener_Could_not_create_an_instance_of_the_);
			}
		}
	}

	/**
	 * @see org.eclipse.ui.forms.events.IHyperlinkListener#linkEntered(org.eclipse.ui.forms.events.HyperlinkEvent)
	 */
	@Override
	public void linkEntered(HyperlinkEvent e) {
		if (getStatusLineManager() != null) {
			// Shows the href string exactly as stored on the link; linkExited clears it again by
			// setting an empty message.
			getStatusLineManager().setMessage((String) e.getHref());
		}
		// Links are created without underline, so underlining on enter and removing it on exit
		// gives the hover cue.
		if (e.getSource() instanceof Hyperlink)
			((Hyperlink) e.getSource()).setUnderlined(true);
	}

	/**
	 * @see org.eclipse.ui.forms.events.IHyperlinkListener#linkExited(org.eclipse.ui.forms.events.HyperlinkEvent)
	 */
	@Override
	public void linkExited(HyperlinkEvent e) {
		if (getStatusLineManager() != null) {
			getStatusLineManager().setMessage(""); //$NON-NLS-1$
		}
		if (e.getSource() instanceof Hyperlink)
			((Hyperlink) e.getSource()).setUnderlined(false);
	}

	/**
	 * Lazily looks up the status line manager of the active view.
	 * 
	 * @return the status line manager
	 */
	private IStatusLineManager getStatusLineManager() {
		// Walks from the active window to its page, active part and site. The site is cast to
		// IViewSite, so the first lookup expects the active part to be a view.
		if (statusLineManager == null) {
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IWorkbenchPage activePage = window.getActivePage();
			IWorkbenchPart part = activePage.getActivePart();
			IWorkbenchPartSite site = part.getSite();
			IViewSite viewSite = (IViewSite) site;
			statusLineManager = viewSite.getActionBars().getStatusLineManager();
		}
		return statusLineManager;
	}

}
