package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * A related product whose documents are searched with this one.
 */
public class CommunityProduct extends ComplexType
{

	public String getId()
	{
		return getAttributeValue( "id" );
	}

	public String getName()
	{
		return getAttributeValue( "name" );
	}
}
