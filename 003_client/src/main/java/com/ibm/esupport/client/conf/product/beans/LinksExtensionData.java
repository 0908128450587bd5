/*
 * Groups a product's links: single HomePageURL and SupportPageURL children and a repeated ForumURL
 * list. Values pass in and out as plain Strings through the name-only getElementValue overload. No
 * HomePageURL, SupportPageURL or ForumURL bean is involved here.
 */
package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class LinksExtensionData extends ComplexType
{

	public void setHomePageURL( String homePageURL )
	{
		setElementValue( "HomePageURL", homePageURL );
	}

	public String getHomePageURL()
	{
		return getElementValue( "HomePageURL" );
	}

	public boolean removeHomePageURL()
	{
		return removeElement( "HomePageURL" );
	}

	public void setSupportPageURL( String supportPageURL )
	{
		setElementValue( "SupportPageURL", supportPageURL );
	}

	public String getSupportPageURL()
	{
		return getElementValue( "SupportPageURL" );
	}

	public boolean removeSupportPageURL()
	{
		return removeElement( "SupportPageURL" );
	}

	public void setForumURL( int position, String forumURL )
	{
		setElementValue( position, "ForumURL", forumURL );
	}

	/**
	 * Unlike the typed list getters, this one passes only one name and does no cast, because the
	 * value is returned as a String.
	 */
	public String getForumURL( int position )
	{
		return getElementValue( "ForumURL", position );
	}

	public int getForumURLCount()
	{
		return sizeOfElement( "ForumURL" );
	}

	public boolean removeForumURL( int position )
	{
		return removeElement( position, "ForumURL" );
	}
}
