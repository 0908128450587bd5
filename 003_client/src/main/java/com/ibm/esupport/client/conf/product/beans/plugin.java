/*
 * Wraps a plugin element. It has single runtime and requires children handled as Strings, and a
 * repeated list of extension beans accessed by position. pluginFactory uses this class as its
 * document root.
 */
package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class plugin extends ComplexType
{

	public void setRuntime( String runtimeValue )
	{
		setElementValue( "runtime", runtimeValue );
	}

	public String getRuntime()
	{
		return getElementValue( "runtime" );
	}

	public boolean removeRuntime()
	{
		return removeElement( "runtime" );
	}

	public void setRequires( String requiresValue )
	{
		setElementValue( "requires", requiresValue );
	}

	public String getRequires()
	{
		return getElementValue( "requires" );
	}

	public boolean removeRequires()
	{
		return removeElement( "requires" );
	}

	public void setExtension( int position, extension extension )
	{
		setElementValue( position, "extension", extension );
	}

	public extension getExtension( int position )
	{
		return (extension) getElementValue( "extension", "extension", position );
	}

	/**
	 * Gives the size of the extension list walked by getExtension, setExtension and
	 * removeExtension.
	 */
	public int getextensionCount()
	{
		return sizeOfElement( "extension" );
	}

	public boolean removeExtension( int position )
	{
		return removeElement( position, "extension" );
	}
}
