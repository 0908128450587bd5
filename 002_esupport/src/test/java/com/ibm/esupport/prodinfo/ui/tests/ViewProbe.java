package com.ibm.esupport.prodinfo.ui.tests;

import com.ibm.esupport.prodinfo.ui.views.ProductInformationView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Runs inside the workbench (this folder is installed as a bundle): reads and drives the widgets of
 * the window that shows the view. Called by the tests through reflection.
 */
public class ViewProbe {

	/** The visible texts of the window, one a line in widget order; null until the view is open. */
	public static String texts() {
		if (!PlatformUI.isWorkbenchRunning())
			return null;
		final StringBuffer buf = new StringBuffer();
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				IWorkbenchWindow w = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				if (w != null && w.getActivePage() != null
						&& w.getActivePage().findView(ProductInformationView.ID) != null)
					walk(w.getShell(), buf, null);
			}
		});
		return buf.length() == 0 ? null : buf.toString();
	}

	/** Chooses a product in the view's combo as a user does. */
	public static void select(final String label) {
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				Combo[] combo = new Combo[1];
				walk(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), null, combo);
				combo[0].select(combo[0].indexOf(label));
				combo[0].notifyListeners(SWT.Selection, new Event());
			}
		});
	}

	public static void close() {
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				PlatformUI.getWorkbench().close();
			}
		});
	}

	private static void walk(Control c, StringBuffer buf, Combo[] combo) {
		if (!c.getVisible())
			return;
		String text = null;
		if (c instanceof Hyperlink)
			text = ((Hyperlink) c).getText() + " -> " + ((Hyperlink) c).getHref();
		else if (c instanceof Label)
			text = ((Label) c).getText();
		else if (c instanceof Section)
			text = "[" + ((Section) c).getText() + "]";
		else if (c instanceof Form)
			text = "[" + ((Form) c).getText() + "]";
		else if (c instanceof Combo) {
			text = "Combo: " + ((Combo) c).getText();
			if (combo != null)
				combo[0] = (Combo) c;
		}
		if (text != null && buf != null)
			buf.append(text).append('\n');
		if (c instanceof Composite) {
			Control[] children = ((Composite) c).getChildren();
			for (int i = 0; i < children.length; i++)
				walk(children[i], buf, combo);
		}
	}
}
