/*
 * Builds and loads plugin documents. createRoot starts a new document rooted at a plugin bean, and
 * loadDocument parses a file into one. Each create method makes a bean of one schema type, from
 * ProductDescriptor and its sections down to CollectorParameter. Every method forwards a fixed
 * type name to an inherited Factory helper and casts what comes back, so the name and the cast
 * class have to agree. Apart from the root type in createRoot and loadDocument, the methods match
 * ProductDescriptorFactory's one for one.
 */
package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.Factory;

public class pluginFactory extends Factory
{

	public plugin createRoot( String elementname )
	{
		return (plugin) createRootDOMFromComplexType( "plugin", elementname );
	}

	/**
	 * Hands the filename to the inherited two-argument loadDocument with "plugin" as the type. If
	 * the result is not a plugin bean, the cast throws ClassCastException.
	 */
	public plugin loadDocument( String filename )
	{
		return (plugin) loadDocument( "plugin", filename );
	}

	public plugin createplugin( String elementname )
	{
		return (plugin) createDOMElementFromComplexType( "plugin", elementname );
	}

	public extension createextension( String elementname )
	{
		return (extension) createDOMElementFromComplexType( "extension", elementname );
	}

	/**
	 * A plugin-rooted factory can still create ProductDescriptor beans, since every schema type
	 * has a creator here.
	 */
	public ProductDescriptor createProductDescriptor( String elementname )
	{
		return (ProductDescriptor) createDOMElementFromComplexType( "ProductDescriptor", elementname );
	}

	public SearchExtensionData createSearchExtensionData( String elementname )
	{
		return (SearchExtensionData) createDOMElementFromComplexType( "SearchExtensionData", elementname );
	}

	public Version createVersion( String elementname )
	{
		return (Version) createDOMElementFromComplexType( "Version", elementname );
	}

	public CommunityProduct createCommunityProduct( String elementname )
	{
		return (CommunityProduct) createDOMElementFromComplexType( "CommunityProduct", elementname );
	}

	public DocumentCategoryPreference createDocumentCategoryPreference( String elementname )
	{
		return (DocumentCategoryPreference) createDOMElementFromComplexType( "DocumentCategoryPreference", elementname );
	}

	public CategoryName createCategoryName( String elementname )
	{
		return (CategoryName) createDOMElementFromComplexType( "CategoryName", elementname );
	}

	public LinksExtensionData createLinksExtensionData( String elementname )
	{
		return (LinksExtensionData) createDOMElementFromComplexType( "LinksExtensionData", elementname );
	}

	/**
	 * The three URL creators use the simple-type helper; all the other creators use the
	 * complex-type helper.
	 */
	public HomePageURL createHomePageURL( String elementname )
	{
		return (HomePageURL) createDOMElementFromSimpleType( "HomePageURL", elementname );
	}

	public SupportPageURL createSupportPageURL( String elementname )
	{
		return (SupportPageURL) createDOMElementFromSimpleType( "SupportPageURL", elementname );
	}

	public ForumURL createForumURL( String elementname )
	{
		return (ForumURL) createDOMElementFromSimpleType( "ForumURL", elementname );
	}

	public EServiceExtensionData createEServiceExtensionData( String elementname )
	{
		return (EServiceExtensionData) createDOMElementFromComplexType( "EServiceExtensionData", elementname );
	}

	public FtpConfig createFtpConfig( String elementname )
	{
		return (FtpConfig) createDOMElementFromComplexType( "FtpConfig", elementname );
	}

	public FtpUploadConfig createFtpUploadConfig( String elementname )
	{
		return (FtpUploadConfig) createDOMElementFromComplexType( "FtpUploadConfig", elementname );
	}

	public CollectorConfig createCollectorConfig( String elementname )
	{
		return (CollectorConfig) createDOMElementFromComplexType( "CollectorConfig", elementname );
	}

	public CollectorParameter createCollectorParameter( String elementname )
	{
		return (CollectorParameter) createDOMElementFromComplexType( "CollectorParameter", elementname );
	}
}
