/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.help.browser;

public interface IBrowser {
	public void displayURL(String url) throws Exception;
	public void close();
}
