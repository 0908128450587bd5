/*
 * Wraps one DocumentCategoryPreference element that holds a list of CategoryName children,
 * addressed by position, plus a serviceId attribute. Every accessor forwards a fixed element or
 * attribute name to the inherited ComplexType helpers.
 */
package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class DocumentCategoryPreference extends ComplexType
{

	public void setCategoryName( int position, CategoryName categoryName )
	{
		setElementValue( position, "CategoryName", categoryName );
	}

	public CategoryName getCategoryName( int position )
	{
		return (CategoryName) getElementValue( "CategoryName", "CategoryName", position );
	}

	/**
	 * Gives the size of the CategoryName list that the indexed getter, setter and remover walk.
	 */
	public int getCategoryNameCount()
	{
		return sizeOfElement( "CategoryName" );
	}

	public boolean removeCategoryName( int position )
	{
		return removeElement( position, "CategoryName" );
	}


	public void setServiceId( String serviceIdValue )
	{
		setAttributeValue( "serviceId", serviceIdValue );
	}

	public String getServiceId()
	{
		return getAttributeValue( "serviceId" );
	}

	public boolean removeServiceId()
	{
		return removeAttribute( "serviceId" );
	}
}
