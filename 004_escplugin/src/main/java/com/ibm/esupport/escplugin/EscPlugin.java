package com.ibm.esupport.escplugin;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The main plugin class to be used in the desktop.
 */
public class EscPlugin extends AbstractUIPlugin {

	public final static String PLUGIN_ID = "com.ibm.esupport.client.plugin"; //$NON-NLS-1$

	//The shared instance.
	private static EscPlugin plugin;

	//Plugin descriptor.
	private IPluginDescriptor desc;

	/**
	 * The constructor.
	 */
	public EscPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		desc = descriptor;
		// The static handle is set here so getDefault() and logError() can reach the plugin log;
		// before construction getDefault() returns null.
		plugin = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static EscPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the workspace instance.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * Utility method to show an error dialog and log the exception message
	 * to the error log.
	 */
	public synchronized static void displayError(String message, Exception ex) {

		// A null message is replaced so the dialog always gets a string.
		if (message == null) message = ""; //$NON-NLS-1$

		String reason;
		if (ex!=null)
			reason = ex.getMessage();
		else
			reason = Resources.getString("ESC004"); //$NON-NLS-1$

		// The parent starts at OK severity; adding an ERROR child raises the combined status to
		// ERROR. With no exception, no child is added and the reason comes from ESC004.
		MultiStatus errorStatus = new MultiStatus(PLUGIN_ID, IStatus.OK,
				reason, ex);

		IStatus detailStatus = null;

		if (ex!=null && ex.getMessage()!=null && ex.getMessage().length()!=0) {
			String detailMsg = Resources.getString("ESC005", ex.getClass().getName()); //$NON-NLS-1$
			detailStatus =
				new Status(IStatus.ERROR, PLUGIN_ID, IStatus.OK, detailMsg, ex);
			errorStatus.add(detailStatus);
		}

		// determine parent shell
		Shell shell;
		// There is no active window off the UI thread or before a window opens, so a new Shell
		// parents the dialog instead and is disposed once the dialog is closed.
		final IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

		if (workbenchWindow != null) {
			shell = workbenchWindow.getShell();
		} else {
			shell = new Shell();
		}

		String title = Resources.getString("error_dialog_title"); //$NON-NLS-1$
		// openError is modal and returns only after the user closes it, so logging happens after
		// dismissal.
		ErrorDialog.openError(shell, title, message, errorStatus);
		if (workbenchWindow == null) shell.dispose();

		// The logged status is the same one the dialog showed, including any detail child.
		logError(errorStatus);
	}

	/**
	 * Utility method to log the exception message to the error log.
	 */
	public synchronized static void logError(String message, Exception ex) {

		if (message == null) message = ""; //$NON-NLS-1$

		Status errorStatus = new Status(IStatus.ERROR, PLUGIN_ID, IStatus.OK, message, ex);

		logError(errorStatus);
	}

	/**
	 * Utility method to log the exception status.
	 */
	private static void logError(Status errorStatus) {
		// Log the error to the error log
		EscPlugin.getDefault().getLog().log(errorStatus);
	}

	/**
	 * @see Plugin#shutdown()
	 */
	public void shutdown() throws CoreException {
		// The lifecycle is delegated to EscSystem, which stops the webapp and closes browsers;
		// the superclass then saves the plug-in's settings.
		EscSystem.shutdown();
		super.shutdown();
	}

	/**
	 * @see org.eclipse.core.runtime.Plugin#startup()
	 */
	public void startup() throws CoreException {
		// startup() must run before any eSupport URL is built, since it fills the directory
		// fields.
		EscSystem.startup();
	}
}
