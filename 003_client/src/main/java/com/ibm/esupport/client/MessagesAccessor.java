package com.ibm.esupport.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * This class is used to load and access <strong>Messages</strong> for a
 * particular component.
 */
public class MessagesAccessor {

	/**
	 * The marker character used to prefix unresolved message keys.
	 * @see #getString(String)
	 */
	public static final char UNRESOLVED_MARKER = '!';

	/**
	 * Appended to every candidate file name tried by findResource.
	 */
	public static final String FILENAME_SUFFIX = ".properties";

	/**
	 * This member is intended to hold the name of the
	 * <strong>Messages</strong> resource.
	 */
	public String bundle_name;
	
	/**
	 * This member is intended to hold the <strong>Messages</strong>
	 * resource.
	 */
	public ResourceBundle resource_bundle;

	/**
	 * Create a new, empty <strong>MessagesAccessor</strong> instance.
	 * The <code>bundle_name</code> field is <strong>null</strong>.
	 */
	public MessagesAccessor() {
		super();
	}

	/**
	 * Create a new <strong>MessagesAccessor</strong> instance and with the
	 * given resource name. The method <code>composeString</code> will invoke
	 * <code>getBundle()</code> to attempt to find and load the resource.
	 * @param bundle_name the fully qualified name of the resource
	 * @see #composeString(String, Object)
	 * @see #composeString(String, Object[])
	 */
	public MessagesAccessor(String bundle_name) {
		super();
		this.bundle_name = bundle_name;
	}
	
	/**
	 * Create a new <strong>MessagesAccessor</strong> instance and immediately
	 * load the named resource.
	 * @param resourcesPath The file system path to the resource
	 * @param bundleName the (unqualified) name of the resource (without the
	 *        '.properties' suffix and the optional locale identifier; e.g.
	 *        'messages' or 'format').
	 * @throws IOException if the resource can not be found/read, or if the file
	 *         is not a valid <strong>ResourceBundle</strong>.
	 */
	public MessagesAccessor(File resourcesPath, String bundleName) throws IOException {
		// The file is chosen from the default locale fixed at class load, most specific name
		// first; FileNotFoundException is an IOException and passes straight out.
		File properties_file = findResource(resourcesPath, bundleName);
		FileInputStream readStream = new FileInputStream(properties_file);
		try {
			// The stream is closed even when parsing fails; bundle_name is set only after a
			// successful load.
			this.resource_bundle = new PropertyResourceBundle(readStream);
		} finally {
			readStream.close ();
		}
		this.bundle_name = bundleName;
	}
	
	/**
	 * If the <strong>Messages</strong> resource is loaded, returns an entry
	 * in this resources set of <strong>String</strong> objects. If the entry
	 * is not resolved, the key is returned between two &#33; characters.
	 * @param key the key corresponding to a string in the loaded resource.
	 * @return the String value stored for the given key in the loaded resource. 
	 * @see #UNRESOLVED_MARKER
	 * @see #composeString(String, Object[])
	 * @see #composeString(String, Object)
	 */
	public String getString(String key) {
		String result;
		try {
			// A missing key, or a bundle that cannot be found, yields "!key!" instead of an
			// exception.
			result = basicGetString(key);
		} catch (MissingResourceException e) {
			result = unresolved(key);
		}
		return result;
	}
	/**
	 * If the <strong>Messages</strong> resource is loaded, this method returns a
	 * <strong>String</strong> composed of the entry referenced by the given
	 * key, filled in with the given parameter.
	 * <pre>
	 * // in the resources file, have the following...
	 * {
	 * 	mykey={0} hello!
	 * }
	 * ...
	 * public String myMethod (String username) {
	 * 	MessagesAccessor accessor = new MessagesAccessor("messages");
	 * 	return accessor.composeString("mykey", username);
	 * }
	 * </pre>
	 * @param key a key in the accessor's resources
	 * @param parm a parameter to substitute into the message text identified
	 *        by the key.
	 * @return the text of the keyed message, composed with the (single)
	 *         parameter.
	 * @see #getBundle()
	 * @see #getString(String)
	 * @see #composeString(String, Object[])
	 */
	public String composeString(String key, Object parm) {
		return composeString(key, new Object[] { parm });
	}

	/**
	 * If the <strong>Messages</strong> resource is loaded, a
	 * <strong>String</strong> is returned from it; this <strong>String</strong>
	 * includes positional parameters that are substituted from an array using a
	 * java.text.MessageFormat formatter.
	 * <pre>
	 * // in the resources file, have the following...
	 * {
	 * 	mykey={0}, {1}, and {2}
	 * }
	 * ...
	 * public String myMethod (String soda, String water, String beer) {
	 * 	MessagesAccessor accessor = new MessagesAccessor("messages");
	 * 	String[] parms = new String[]{soda, water, beer};
	 * 	return accessor.composeString("mykey", parms);
	 * }
	 * </pre>
	 * @param key a key in the accessor's resources
	 * @param parms an array of substitution values
	 * @see #getBundle()
	 * @see #getString(String)
	 * @see #composeString(String, Object)
	 */
	public String composeString(String key, Object[] parms) {
		String template;
		try {
			template = basicGetString (key);
		} catch (MissingResourceException e) {
			// An unresolved key is returned as "!key!" and the parameters are not used.
			return unresolved (key);
		}
		// Standard MessageFormat rules apply: a single quote starts quoted text, so a literal
		// apostrophe must be doubled. For "{0}, {1}" with {"a", "b"} the result is "a, b".
		MessageFormat formatter = new MessageFormat (template);
		return formatter.format (parms);
	}
	/**
	 * Returns the <strong>ResourceBundle</strong> instance to which this
	 * <strong>MessagesAccessor</strong> instance is bound.
	 * @return An instance of <strong>ResourceBundle</strong>.
	 * @throws MissingResourceException when the named resource cannot be found.
	 */
	public ResourceBundle getBundle() throws MissingResourceException {
		// Loaded once and cached; a failed lookup leaves the field null, so the next call tries
		// again.
		if (this.resource_bundle == null) {
			this.resource_bundle = ResourceBundle.getBundle(bundle_name);
		}
		return this.resource_bundle;
	}

	private String basicGetString(String key) throws MissingResourceException {
		return getBundle().getString(key);
	}

	private String unresolved(String key) {
		// For key "title" the result is "!title!".
		return new StringBuffer(String.valueOf(UNRESOLVED_MARKER))
			.append (key).append(UNRESOLVED_MARKER).toString();
	}
//-----------------------------------------------------------------------------
	/**
	 * An array containing the various possible names that match the various
	 * filenames which can be constructed from the several possible locale
	 * parts and the static filename suffix.
	 */
	private static String[] CandidateFilenameExtensions;
//-----------------------------------------------------------------------------
	/**
	 * Find the actual <strong>ResourceBundle</strong> for a given bundle name
	 * @param resourcesPath the directory to search in
	 * @param bundleName the name of the <strong>ResourceBundle</strong>; does not include
	 * any associated locale specifier
	 * @return an instance of <strong>File</strong> which refers to the specific
	 * <strong>ResourceBundle</strong> to be loaded.
	 * @throws FileNotFoundException if the file was not found
	 */
	private File findResource(File resourcesPath, String bundleName) throws FileNotFoundException {
		// Candidates are tried in the order held by CandidateFilenameExtensions. For a default
		// locale fr_CA and bundle "messages" that is messages_fr_CA.properties, then
		// messages_fr.properties, and last the plain messages.properties.
		for (int k = 0; k < CandidateFilenameExtensions.length; k +=1) {
			StringBuffer buf = new StringBuffer(128);
			buf.append (bundleName).append(CandidateFilenameExtensions[k]);
			buf.append(FILENAME_SUFFIX);
			String filename = buf.toString();
			File candidate = new File(resourcesPath, filename);
			if (candidate.exists()) {
				return candidate;
			}
		}
		File candidate = new File(resourcesPath, bundleName + FILENAME_SUFFIX);
		if (candidate.exists()) {
			return candidate;
		}
		// The reported path is that of the plain, unsuffixed file.
		throw new FileNotFoundException(candidate.getAbsolutePath());
	}

	static {
		// Runs once per class load, so a later change of the default locale does not change which
		// files are tried.
		Locale currentLocale = Locale.getDefault();
		String cc = currentLocale.getCountry();
		String lc = currentLocale.getLanguage();
		String vc = currentLocale.getVariant();
		
		ArrayList acc = new ArrayList(4);
		StringBuffer buf = new StringBuffer(128);
		buf.append('_').append(lc);
		acc.add(buf.toString());
		buf.append('_').append(cc);
		acc.add(buf.toString());
		// A variant adds a third, most specific suffix, e.g. "_fr_CA_x" after "_fr" and "_fr_CA".
		if (vc.length() > 0) {
			buf.append('_').append(vc);
			acc.add(buf.toString());
		}
		// most specific suffix first
		Collections.reverse(acc);
		CandidateFilenameExtensions = (String[]) acc.toArray(
			new String[acc.size()]
			);
	}
}
