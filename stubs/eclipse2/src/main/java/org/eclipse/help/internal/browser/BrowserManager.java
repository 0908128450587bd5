/* Stand-in for the Eclipse 2.x host API (no registry serves it), members 004_escplugin calls only. */
package org.eclipse.help.internal.browser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.help.browser.IBrowser;

/** Makes the host's browsers: text browsers that fetch the page and print what came back. */
public class BrowserManager {
	private static BrowserManager instance = new BrowserManager();
	private List browsers = new ArrayList();

	public static BrowserManager getInstance() {
		return instance;
	}

	public synchronized IBrowser createBrowser() {
		IBrowser browser = new TextBrowser();
		browsers.add(browser);
		return browser;
	}

	public synchronized void closeAll() {
		for (Iterator i = browsers.iterator(); i.hasNext();)
			((IBrowser) i.next()).close();
		browsers.clear();
	}

	private static class TextBrowser implements IBrowser {
		public void displayURL(String url) throws Exception {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			int code = connection.getResponseCode();
			System.out.println("GET " + url);
			System.out.println(code + " " + connection.getResponseMessage() + " " + connection.getURL());
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in == null) return;
			Reader reader = new InputStreamReader(in, "UTF-8");
			char[] buf = new char[4096];
			StringBuffer page = new StringBuffer();
			for (int n; (n = reader.read(buf)) > 0;)
				page.append(buf, 0, n);
			reader.close();
			System.out.println(page);
		}

		/** Each page is fetched on its own connection, so there is nothing left open to close. */
		public void close() {
		}
	}
}
