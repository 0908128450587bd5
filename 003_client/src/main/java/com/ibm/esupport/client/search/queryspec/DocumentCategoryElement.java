package com.ibm.esupport.client.search.queryspec;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * A document category selected for a service in a query spec.
 */
public class DocumentCategoryElement extends ComplexType
{

	public String getName()
	{
		return getAttributeValue( "name" );
	}

	public String getId()
	{
		return getAttributeValue( "id" );
	}
}
