/*
 * Carries one upload target as two string attributes, serverId and uploadPath, with no child
 * elements. Each get, set and remove call forwards its attribute name to the inherited ComplexType
 * helpers.
 */
package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class FtpUploadConfig extends ComplexType
{



	public void setServerId( String serverIdValue )
	{
		setAttributeValue( "serverId", serverIdValue );
	}

	public String getServerId()
	{
		return getAttributeValue( "serverId" );
	}

	public boolean removeServerId()
	{
		return removeAttribute( "serverId" );
	}

	public void setUploadPath( String uploadPathValue )
	{
		setAttributeValue( "uploadPath", uploadPathValue );
	}

	public String getUploadPath()
	{
		return getAttributeValue( "uploadPath" );
	}

	public boolean removeUploadPath()
	{
		return removeAttribute( "uploadPath" );
	}
}
