/*
 * Wraps a CollectorConfig XML element that holds a repeated CollectorParameter child, reached by
 * position, and an optional inventoryPath attribute. It reads and writes both through inherited
 * ComplexType helpers keyed by name.
 */
package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class CollectorConfig extends ComplexType
{

	public void setCollectorParameter( int position, CollectorParameter collectorParameter )
	{
		setElementValue( position, "CollectorParameter", collectorParameter );
	}

	/**
	 * The name string is passed twice and the result is cast. If the value at that position is not
	 * a CollectorParameter, the cast throws ClassCastException.
	 */
	public CollectorParameter getCollectorParameter( int position )
	{
		return (CollectorParameter) getElementValue( "CollectorParameter", "CollectorParameter", position );
	}

	public int getCollectorParameterCount()
	{
		return sizeOfElement( "CollectorParameter" );
	}

	public boolean removeCollectorParameter( int position )
	{
		return removeElement( position, "CollectorParameter" );
	}


	public void setInventoryPath( String inventoryPathValue )
	{
		setAttributeValue( "inventoryPath", inventoryPathValue );
	}

	public String getInventoryPath()
	{
		return getAttributeValue( "inventoryPath" );
	}

	public boolean removeInventoryPath()
	{
		return removeAttribute( "inventoryPath" );
	}
}
