/*
 * Exercises the generated configuration beans end to end. createNewInstance configures an
 * EscConfigFactory, builds an EscConfig root, attaches one LoggerConfig, one ProductDataMediator
 * and one EscExtension filled with placeholder strings, and saves the document.
 * loadExistingInstance reads a file through a new factory and prints every attribute. Both store
 * the factory and root in the two shared fields that the helpers use, so one of them must run
 * first.
 */
package com.ibm.esupport.client.conf.beans;

public class Sample {

	EscConfigFactory iEscConfigFactory;
	EscConfig iEscConfig;

	/**
	 * Relies on iEscConfig and iEscConfigFactory already being set; the single extension is placed
	 * at index 0.
	 */
	void createEscConfig() {
		iEscConfig.setLoggerConfig( createLoggerConfig( "LoggerConfig" ));
		iEscConfig.setProductDataMediator( createProductDataMediator( "ProductDataMediator" ));
		iEscConfig.setEscExtension(0, createEscExtension( "EscExtension" ));
	}

	/**
	 * Reads back the same three children, including only the extension at index 0.
	 */
	void printEscConfig() {
		printLoggerConfig(iEscConfig.getLoggerConfig());
		printProductDataMediator(iEscConfig.getProductDataMediator());
		printEscExtension(iEscConfig.getEscExtension(0));
	}

	ProductDataMediator createProductDataMediator(String name) {
		ProductDataMediator iProductDataMediator = iEscConfigFactory.createProductDataMediator( name );
		return initProductDataMediator(iProductDataMediator);
	}

	ProductDataMediator initProductDataMediator(ProductDataMediator iProductDataMediator) {
		iProductDataMediator.setClassName("className");
		return iProductDataMediator;
	}

	void printProductDataMediator(ProductDataMediator iProductDataMediator) {
		System.out.println(iProductDataMediator.getClassName());
	}

	EscExtension createEscExtension(String name) {
		EscExtension iEscExtension = iEscConfigFactory.createEscExtension( name );
		return initEscExtension(iEscExtension);
	}

	EscExtension initEscExtension(EscExtension iEscExtension) {
		iEscExtension.setPath("path");
		iEscExtension.setEnabled("enabled");
		iEscExtension.setNotifyContextInit("notifyContextInit");
		iEscExtension.setNotifyProductDataInit("notifyProductDataInit");
		iEscExtension.setStartupClassName("startupClassName");
		return iEscExtension;
	}

	void printEscExtension(EscExtension iEscExtension) {
		System.out.println(iEscExtension.getPath());
		System.out.println(iEscExtension.getEnabled());
		System.out.println(iEscExtension.getNotifyContextInit());
		System.out.println(iEscExtension.getNotifyProductDataInit());
		System.out.println(iEscExtension.getStartupClassName());
	}

	LoggerConfig createLoggerConfig(String name) {
		LoggerConfig iLoggerConfig = iEscConfigFactory.createLoggerConfig( name );
		return initLoggerConfig(iLoggerConfig);
	}

	/**
	 * Each attribute is set to its own name as a placeholder, so the printed output reads "level",
	 * "limit", "count" and "basename".
	 */
	LoggerConfig initLoggerConfig(LoggerConfig iLoggerConfig) {
		iLoggerConfig.setLevel("level");
		iLoggerConfig.setLimit("limit");
		iLoggerConfig.setCount("count");
		iLoggerConfig.setBasename("basename");
		return iLoggerConfig;
	}

	void printLoggerConfig(LoggerConfig iLoggerConfig) {
		System.out.println(iLoggerConfig.getLevel());
		System.out.println(iLoggerConfig.getLimit());
		System.out.println(iLoggerConfig.getCount());
		System.out.println(iLoggerConfig.getBasename());
	}

	/**
	 * Configures the factory before createRoot, then fills the new root and saves it to filename.
	 */
	void createNewInstance( String filename ) {
		iEscConfigFactory = new EscConfigFactory();
		iEscConfigFactory.setPackageName("com.ibm.esupport.client.conf.beans");
		iEscConfigFactory.setDTDFileName("esc-cfg.dtd");
		iEscConfigFactory.setEncoding("UTF8");
		iEscConfigFactory.setEncodingTag("UTF-8");
		iEscConfig = iEscConfigFactory.createRoot( "EscConfig" );

		createEscConfig();

		iEscConfigFactory.save( filename );
	}

	/**
	 * Only the package name is set here; the DTD and encoding settings used when saving are not
	 * repeated for loading.
	 */
	void loadExistingInstance( String filename ) {
		iEscConfigFactory = new EscConfigFactory();
		iEscConfigFactory.setPackageName("com.ibm.esupport.client.conf.beans");
		iEscConfig = iEscConfigFactory.loadDocument( filename );

		printEscConfig();
	}

	/**
	 * Saves to one path and then reloads that same path, so the load reads the document just
	 * written.
	 */
	public static void main(String[] args) {
		Sample sample = new Sample();
		sample.createNewInstance("D:/a1 - esupport/dev/esc.dev.Common.WebContent/WebContent/common/conf/schema/esc-cfgSample.xml");
		sample.loadExistingInstance("D:/a1 - esupport/dev/esc.dev.Common.WebContent/WebContent/common/conf/schema/esc-cfgSample.xml");
	}
}
