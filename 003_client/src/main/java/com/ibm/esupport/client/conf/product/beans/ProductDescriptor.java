/*
 * Root bean of a product descriptor document. It holds three optional extension sections (search,
 * links, service) as single child elements, plus three string attributes: productName, productId
 * and productCategory. ProductDescriptorFactory creates or loads an instance. A caller then
 * descends through the section getters into SearchExtensionData, LinksExtensionData and
 * EServiceExtensionData.
 */
package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class ProductDescriptor extends ComplexType
{

	public void setSearchExtensionData( SearchExtensionData searchExtensionData )
	{
		setElementValue( "SearchExtensionData", searchExtensionData );
	}

	public SearchExtensionData getSearchExtensionData()
	{
		// The element name and the cast type must match. If the stored child is not a
		// SearchExtensionData, the cast throws ClassCastException.
		return (SearchExtensionData) getElementValue( "SearchExtensionData", "SearchExtensionData" );
	}

	public boolean removeSearchExtensionData()
	{
		return removeElement( "SearchExtensionData" );
	}


	public void setLinksExtensionData( LinksExtensionData linksExtensionData )
	{
		setElementValue( "LinksExtensionData", linksExtensionData );
	}

	public LinksExtensionData getLinksExtensionData()
	{
		return (LinksExtensionData) getElementValue( "LinksExtensionData", "LinksExtensionData" );
	}

	public boolean removeLinksExtensionData()
	{
		return removeElement( "LinksExtensionData" );
	}


	public void setEServiceExtensionData( EServiceExtensionData eServiceExtensionData )
	{
		setElementValue( "EServiceExtensionData", eServiceExtensionData );
	}

	public EServiceExtensionData getEServiceExtensionData()
	{
		return (EServiceExtensionData) getElementValue( "EServiceExtensionData", "EServiceExtensionData" );
	}

	public boolean removeEServiceExtensionData()
	{
		return removeElement( "EServiceExtensionData" );
	}


	/**
	 * The three attribute pairs below go through the attribute helpers, not the element helpers
	 * used for the sections above.
	 */
	public void setProductName( String productNameValue )
	{
		setAttributeValue( "productName", productNameValue );
	}

	public String getProductName()
	{
		return getAttributeValue( "productName" );
	}

	public boolean removeProductName()
	{
		return removeAttribute( "productName" );
	}

	public void setProductId( String productIdValue )
	{
		setAttributeValue( "productId", productIdValue );
	}

	public String getProductId()
	{
		return getAttributeValue( "productId" );
	}

	public boolean removeProductId()
	{
		return removeAttribute( "productId" );
	}

	public void setProductCategory( String productCategoryValue )
	{
		setAttributeValue( "productCategory", productCategoryValue );
	}

	public String getProductCategory()
	{
		return getAttributeValue( "productCategory" );
	}

	public boolean removeProductCategory()
	{
		return removeAttribute( "productCategory" );
	}
}
