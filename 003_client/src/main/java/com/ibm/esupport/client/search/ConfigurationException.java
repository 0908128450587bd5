/*
 * Checked exception that carries only the message text the caller passes in.
 */
package com.ibm.esupport.client.search;

public class ConfigurationException extends Exception
{
	public ConfigurationException( String text )
	{
		super(text);
	}
	}
