package com.ibm.esupport.escplugin;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;

import org.eclipse.core.boot.BootLoader;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.help.browser.IBrowser;
import org.eclipse.help.internal.HelpSystem;
import org.eclipse.help.internal.appserver.WebappManager;
import org.eclipse.help.internal.browser.BrowserManager;

/**
 * The eSupport client singleton for managing eSupport configuration.
 */
public class EscSystem {

	public final static String PLUGIN_ID = "com.ibm.esupport.client.plugin"; //$NON-NLS-1$
	public static final String ESC_WEBAPP_ID = "eSupport";
	private static final String ESC_WEBAPP_PLUGIN_ID = "com.ibm.esupport.client.webapp";
	
	// ESC instance
	protected final static EscSystem instance = new EscSystem();
	// Indicates that the webapp has been started
	private boolean webappStarted = false;
	// Indicates that the webapp is running
	private boolean webappRunning = false;
	// Browser
	private IBrowser browser;
	// ESC directories
	private String installDir;
	private String workspaceDir;
	private String webappPluginDir;

	/**
	 * Prevent instantiation of this class.
	 */
	private EscSystem() {
	}

	/**
	 * Returns the singleton instance.
	 */
	public static EscSystem getInstance() {
		return instance;
	}

	/**
	 * Gets the default browser instance.
	 */
	public synchronized static IBrowser getBrowser() {
		// The browser is created lazily and only once. Synchronization keeps concurrent callers
		// from each creating one.
		if (getInstance().browser == null) {
			getInstance().browser = BrowserManager.getInstance().createBrowser();
		}
		return getInstance().browser;
	}

	/**
	 * Starts the eSupport webapp if needed; returns true if it is running.
	 */
	public static boolean ensureWebappRunning() {

		if (!getInstance().webappStarted) {
			// The flag is set before starting, so a call made during startup does not start the
			// webapp twice.
			getInstance().webappStarted = true;
			try {
				HelpSystem.ensureWebappRunning();
				WebappManager.start(ESC_WEBAPP_ID, ESC_WEBAPP_PLUGIN_ID, Path.EMPTY);
			} catch (CoreException e) {
				EscPlugin.displayError(Resources.getString("ESC003"), e); //$NON-NLS-1$
				// The flag is cleared on failure so a later call tries to start again.
				getInstance().webappStarted = false;
				return false;
			}
			getInstance().webappRunning = true;
		}
		return getInstance().webappRunning;
	}

	public void displayEsc() {
		displayEscURL(null);
	}

	/**
	 * Display eSupport assistance in browser.
	 */
	void displayEscURL(String url) {

		if (!ensureWebappRunning()) return;

		try {
			// A null or empty url means the default page, which receives the three directories as
			// query parameters.
			if (url == null || url.length()==0) {
				StringBuffer parameterizedUrl = new StringBuffer();
				parameterizedUrl.append(getBaseURL());
				parameterizedUrl.append("?installDir="); //$NON-NLS-1$
				// Paths are URL-encoded so spaces and separators survive the query string. These
				// fields are null until startup() has run.
				parameterizedUrl.append(URLEncoder.encode(installDir));
				parameterizedUrl.append("&workspaceDir="); //$NON-NLS-1$
				parameterizedUrl.append(URLEncoder.encode(workspaceDir));
				parameterizedUrl.append("&pluginDir="); //$NON-NLS-1$
				parameterizedUrl.append(URLEncoder.encode(webappPluginDir));
				getBrowser().displayURL(parameterizedUrl.toString());
			} else {
				getBrowser().displayURL(url);
			}
		} catch (Exception e) {

			EscPlugin.displayError(Resources.getString("ESC003"), e); //$NON-NLS-1$
		}
	}

	/**
	 * Get baseURL for webapp.
	 */
	private String getBaseURL() {
		return new StringBuffer("http://") //$NON-NLS-1$
		.append(WebappManager.getHost())
		.append(":") //$NON-NLS-1$
		.append(WebappManager.getPort())
		.append("/") //$NON-NLS-1$
		.append(ESC_WEBAPP_ID)
		.toString();
	}

	/**
	 * Current startup is called when the plugin is first loaded.
	 */
	public static void startup() {
		// init directories
		getInstance().installDir = getInstallLocation();
		getInstance().workspaceDir = getWorkspaceLocation();
		getInstance().webappPluginDir = getWebappPluginLocation();
	}

	private static String getInstallLocation() {
		URL url = BootLoader.getInstallURL();
		File eclipseInWSAD= new File(url.getFile());
		String wsadLocation;
		// When the install URL names a directory, its parent is used. For example, /opt/x/eclipse/
		// gives /opt/x.
		if(eclipseInWSAD.isDirectory()){
			wsadLocation=eclipseInWSAD.getParent();
		}
		else{
			wsadLocation=eclipseInWSAD.getAbsolutePath();
		}
		return wsadLocation;
	}

	public static String getWorkspaceLocation(){
		return EscPlugin.getWorkspace().getRoot().getLocation().toOSString();
	}

	public static String getWebappPluginLocation(){
		URL pluginURL =
			Platform.getPlugin(ESC_WEBAPP_PLUGIN_ID).find(Path.EMPTY);
		// The plugin root from find(Path.EMPTY) may be a file; in that case its containing
		// directory is returned.
		File pluginRoot = new File(pluginURL.getFile());
		if (pluginRoot.isFile()) {
			return pluginRoot.getParent();
		}
		return pluginRoot.getAbsolutePath();
	}

	/**
	 * When the plugin is shutting down, stop the webapp and close all browsers.
	 */
	public static void shutdown() throws CoreException {
		// The started and running flags are not reset here.
		WebappManager.stop(ESC_WEBAPP_ID);
		BrowserManager.getInstance().closeAll();
	}
}
