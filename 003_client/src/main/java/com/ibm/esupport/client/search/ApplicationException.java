/*
 * Checked exception whose message is the localized text for key Exception.InternalError, read
 * through the default MultiSearchContext when constructed.
 */
package com.ibm.esupport.client.search;

public class ApplicationException
	extends Exception
{
	private static String getLocalizedString (String keyString)
	{
		return  MultiSearchContext.getDefault().getLocalizedMessagesAccessor().getString (keyString);
	}
	
	public ApplicationException ()
	{
		super (getLocalizedString("Exception.InternalError"));
	}
}
