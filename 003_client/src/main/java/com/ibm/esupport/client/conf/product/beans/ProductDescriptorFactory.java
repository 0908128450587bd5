/*
 * Builds and loads product descriptor documents. createRoot starts a new document whose root is a
 * ProductDescriptor, and loadDocument parses a file into one. The create methods make beans for
 * each schema type, including plugin and extension. Each method passes a type name string to an
 * inherited Factory helper and casts the result, so the string and the cast class must name the
 * same type. The set of create methods is the same as pluginFactory's; only the root type differs.
 */
package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.Factory;

public class ProductDescriptorFactory extends Factory
{

	/**
	 * Uses the root-document helper, unlike the element creators below.
	 */
	public ProductDescriptor createRoot( String elementname )
	{
		return (ProductDescriptor) createRootDOMFromComplexType( "ProductDescriptor", elementname );
	}

	/**
	 * Calls the inherited two-argument loadDocument with the type name first. That is a different
	 * overload, not recursion into this method.
	 */
	public ProductDescriptor loadDocument( String filename )
	{
		return (ProductDescriptor) loadDocument( "ProductDescriptor", filename );
	}

	/**
	 * The fixed first argument names the complex type and must match the cast. The elementname
	 * argument is passed through unchanged.
	 */
	public plugin createplugin( String elementname )
	{
		return (plugin) createDOMElementFromComplexType( "plugin", elementname );
	}

	public extension createextension( String elementname )
	{
		return (extension) createDOMElementFromComplexType( "extension", elementname );
	}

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
	 * URL elements are simple types, so they go through createDOMElementFromSimpleType instead of
	 * the complex-type creator.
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
