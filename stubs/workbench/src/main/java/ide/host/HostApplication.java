/*
 * Stand-in for the IDE's workbench application: opens one workbench window with a status line,
 * showing the views named by the system property workbench.views (comma separated).
 */
package ide.host;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class HostApplication extends WorkbenchAdvisor implements IApplication {

	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		try {
			PlatformUI.createAndRunWorkbench(display, this);
			return EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	public void stop() {
		final IWorkbench workbench = PlatformUI.getWorkbench();
		workbench.getDisplay().syncExec(new Runnable() {
			public void run() {
				workbench.close();
			}
		});
	}

	public String getInitialWindowPerspectiveId() {
		return "ide.host.perspective";
	}

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new WorkbenchWindowAdvisor(configurer) {
			public void preWindowOpen() {
				getWindowConfigurer().setInitialSize(new Point(1000, 700));
				getWindowConfigurer().setShowStatusLine(true);
			}
		};
	}

	public static class Perspective implements IPerspectiveFactory {
		public void createInitialLayout(IPageLayout layout) {
			layout.setEditorAreaVisible(false);
			String[] views = System.getProperty("workbench.views", "").split(",");
			for (int i = 0; i < views.length; i++) {
				if (views[i].length() > 0)
					layout.addView(views[i], IPageLayout.LEFT, 0.95f, layout.getEditorArea());
			}
		}
	}
}
