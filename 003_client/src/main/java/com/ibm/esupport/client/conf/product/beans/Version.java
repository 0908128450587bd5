package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * One product version offered by the search form.
 */
public class Version extends ComplexType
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
