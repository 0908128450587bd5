/*
 * Wraps the FtpConfig element as an ordered list of FtpUploadConfig children. A caller can read
 * getFtpUploadConfigCount and then walk positions with the indexed getter, setter and remover.
 */
package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class FtpConfig extends ComplexType
{

	public void setFtpUploadConfig( int position, FtpUploadConfig ftpUploadConfig )
	{
		setElementValue( position, "FtpUploadConfig", ftpUploadConfig );
	}

	public FtpUploadConfig getFtpUploadConfig( int position )
	{
		return (FtpUploadConfig) getElementValue( "FtpUploadConfig", "FtpUploadConfig", position );
	}

	public int getFtpUploadConfigCount()
	{
		return sizeOfElement( "FtpUploadConfig" );
	}

	public boolean removeFtpUploadConfig( int position )
	{
		return removeElement( position, "FtpUploadConfig" );
	}
}
