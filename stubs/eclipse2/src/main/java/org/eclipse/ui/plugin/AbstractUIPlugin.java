/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.ui.plugin;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Plugin;

public abstract class AbstractUIPlugin extends Plugin {
	public AbstractUIPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
	}
}
