package com.ibm.esupport.internal.prodinfo;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class NNTPStreamHandler extends URLStreamHandler {

	private static NNTPStreamHandler instance;

	// Only used so that news/nntp URLs can be constructed; no connection is opened
	protected URLConnection openConnection(URL u) throws IOException {
		return null;
	}

	/**
	 * Creates the shared handler on the first call and returns that same instance on every later
	 * call.
	 */
	public static URLStreamHandler getDefault() {
		if (instance == null)
			instance = new NNTPStreamHandler();
		return instance;
	}
 
}
