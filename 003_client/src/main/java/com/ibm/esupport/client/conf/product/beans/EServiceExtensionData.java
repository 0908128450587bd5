/*
 * Holds the FtpConfig and CollectorConfig children of the service extension section. These
 * accessors take no position, so each name refers to a single child, unlike the list wrappers.
 */
package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class EServiceExtensionData extends ComplexType
{

	public void setFtpConfig( FtpConfig ftpConfig )
	{
		setElementValue( "FtpConfig", ftpConfig );
	}

	/**
	 * Casts the inherited helper's result to FtpConfig, so the name string and the cast type must
	 * change together.
	 */
	public FtpConfig getFtpConfig()
	{
		return (FtpConfig) getElementValue( "FtpConfig", "FtpConfig" );
	}

	public boolean removeFtpConfig()
	{
		return removeElement( "FtpConfig" );
	}


	public void setCollectorConfig( CollectorConfig collectorConfig )
	{
		setElementValue( "CollectorConfig", collectorConfig );
	}

	public CollectorConfig getCollectorConfig()
	{
		return (CollectorConfig) getElementValue( "CollectorConfig", "CollectorConfig" );
	}

	public boolean removeCollectorConfig()
	{
		return removeElement( "CollectorConfig" );
	}
}
