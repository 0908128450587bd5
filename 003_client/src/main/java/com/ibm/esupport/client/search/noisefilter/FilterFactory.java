/*
 * Turns filter descriptors loaded from schema-instance files into trees of ITextFilter objects. A
 * descriptor's xsi:type attribute picks the class to instantiate from a fixed map. The new filter
 * then initializes itself from the descriptor and may build nested filters in turn. A repetition
 * spec wraps the result in a RepeatingTextFilter. Runtime properties map configuration keys to
 * filenames and also hold the package name handed to the descriptor loader.
 */
package com.ibm.esupport.client.search.noisefilter;

import com.ibm.esupport.client.search.noisefilter.xsd.SearchResultsFilterDescriptor;
import com.ibm.esupport.client.search.noisefilter.xsd.SearchResultsFilterDescriptorFactory;
import com.ibm.esupport.client.search.noisefilter.xsd.TextFilterType;

import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Logger;

public class FilterFactory {
	public static final String IMPL_CLASS_PKG_NAME_KEY = "ImplClassPackageName";
	/**
	 * Created when the class loads. RecursingTextFilter builds its subfilters through this
	 * instance, though the constructor stays public.
	 */
	static private FilterFactory Singleton = new FilterFactory();


	static public FilterFactory getDefault() {
		return Singleton;
	}


	private HashMap filterCache = new HashMap();
	private Logger eventLogger;
	private Properties runtimeEnvironment;
	/**
	 * Maps a schema type name, without any namespace prefix, to the filter class built for it.
	 */
	private HashMap implementationMap;


	public FilterFactory() {
		super();
		this.filterCache = new HashMap();

		// Both maps must exist before any build call. The runtime environment starts with only the
		// implementation package name.
		this.initializeImplementationMap();

		this.initializeRuntimeEnvironment();
	}


	private void initializeRuntimeEnvironment() {
		this.runtimeEnvironment = new Properties();
		this.runtimeEnvironment.setProperty(IMPL_CLASS_PKG_NAME_KEY, "esupport.noisefilter.xsd");
	}


	private void initializeImplementationMap() {
		this.implementationMap = new HashMap();

		this.getImplementationMap().put("TextFilterType", TextFilter.class);
		this.getImplementationMap().put("TextCutFilterType", TextCutFilter.class);
		this.getImplementationMap().put("RecursingTextFilterType", RecursingTextFilter.class);
	}


	/**
	 * Strips any namespace prefix, so "nf:TextCutFilterType" looks up "TextCutFilterType". An
	 * unmapped name yields null, and each mapped class needs a public no-argument constructor for
	 * newInstance.
	 */
	ITextFilter instantiateType(String schemaType) throws java.lang.InstantiationException, java.lang.IllegalAccessException {
		Class clazz;
		int indx = schemaType.lastIndexOf(':');

		      if(indx >= 0) clazz = (Class)this.getImplementationMap().get( schemaType.substring(indx + 1));
		else                clazz = (Class)this.getImplementationMap().get( schemaType);

		if(clazz != null)
			return (ITextFilter)clazz.newInstance();
		else
			return null;
	}


	private HashMap getImplementationMap() {
		return this.implementationMap;
	}



	/**
	* This builds the dependence chain as specified by filterDescriptor.
	*/
	public ITextFilter buildFilter(TextFilterType filterDescriptor) throws java.lang.InstantiationException, java.lang.IllegalAccessException {
		ITextFilter filter;

		filter = this.basicBuildFilter(filterDescriptor);

		// Repetition is applied outside the built filter, so the returned object may be a
		// RepeatingTextFilter whose lookahead delegates to the inner one.
		if (filterDescriptor.getRepetitionSpec() != null) {
			filter = new RepeatingTextFilter(filterDescriptor.getRepetitionSpec(), filter);
		}

		return filter;
	}

	public ITextFilter basicBuildFilter(TextFilterType filterDescriptor) throws java.lang.InstantiationException, java.lang.IllegalAccessException {
		ITextFilter filter;
		String schemaType;

		// A missing or unmapped type fails with InstantiationException rather than returning null.
		schemaType = filterDescriptor.getAttributeValue("xsi:type");
		if (schemaType == null) {
			throw new InstantiationException("Missing schema type for \"" + filterDescriptor + "\"");
		}

		this.getEventLogger().severe("FilterFactory type=" + schemaType);

		filter = this.instantiateType(schemaType);
		if (filter == null) {
			throw new InstantiationException("Unknown schema type \"" + schemaType + "\"");
		}

		filter.initialize(filterDescriptor, this);

		return filter;
	}


	public ITextFilter buildFromSchemaInstance( String url) throws java.lang.InstantiationException, java.lang.IllegalAccessException {
		SearchResultsFilterDescriptor resultsDescriptor;

		// A null descriptor from the loader yields a null filter instead of an exception.
		resultsDescriptor = this.loadConfiguration( url);
		if (resultsDescriptor == null) {
			return null;
		}
		else {
			return this.buildFilter(resultsDescriptor.getFilterDescriptor());
		}
	}


	public SearchResultsFilterDescriptor loadConfiguration( String schemaInstanceFilename) {
		this.getEventLogger().fine("FilterFactory CWD=" + System.getProperty("user.dir"));

		SearchResultsFilterDescriptorFactory descriptorFactory;

		descriptorFactory = new SearchResultsFilterDescriptorFactory();
		// The loader gets the package name from the runtime environment. That name is null if
		// setRuntimeEnvironment installed properties without that key.
		descriptorFactory.setPackageName( this.getImplClassPackageName());

		return descriptorFactory.loadDocument( schemaInstanceFilename);
	}


	public ITextFilter getConfiguredFilter(String key) throws java.lang.InstantiationException, java.lang.IllegalAccessException {
		ITextFilter value;
		String filename;

		// A cached filter wins. Otherwise the key must name a filename registered in the runtime
		// environment, and the filter is built from that file.
		value = (ITextFilter)this.getFilterCache().get(key);
		if (value != null) {
			return value;
		}

		filename = this.getRuntimeEnvironment().getProperty(key);
		if (filename == null) {
			throw new java.lang.InstantiationException("No configuration for \"" + key + "\"");
		}

		return this.buildFromSchemaInstance( filename);
	}


	public String getImplClassPackageName() {
		return this.getRuntimeEnvironment().getProperty(IMPL_CLASS_PKG_NAME_KEY);
	}


	public Properties getRuntimeEnvironment() {
		return this.runtimeEnvironment;
	}


	/**
	 * Replaces all properties, including the package-name entry and every registered
	 * configuration.
	 */
	public void setRuntimeEnvironment(Properties environment) {
		this.runtimeEnvironment = environment;
	}


	public HashMap getFilterCache() {
		return this.filterCache;
	}


	public void registerConfiguration(String key, String schemaInstanceFilename) {
		this.getRuntimeEnvironment().setProperty(key, schemaInstanceFilename);
	}


	/**
	 * Obtains a logger lazily on first use; filters reach it through their factory.
	 */
	public Logger getEventLogger() {
		if (this.eventLogger == null) {
			this.eventLogger = Logger.getLogger("");
		}

		return this.eventLogger;
	}


	public void setEventLogger(Logger value) {
		this.eventLogger = value;
	}
}
