package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * A parameter handed to the collector tool; a hidden one (visible false) is sent from a hidden form field.
 */
public class CollectorParameter extends ComplexType
{

	public String getId()
	{
		return getAttributeValue( "id" );
	}

	public boolean getVisible()
	{
		return getAttributeBooleanValue( "visible" );
	}
}
