/*
 * Describes the search section of a product descriptor. It has three repeated child lists
 * (Version, CommunityProduct and DocumentCategoryPreference), each with an indexed getter, setter,
 * count and remover, plus a documentClassifier attribute. The lists are kept under separate names,
 * so a position in one says nothing about the others, and each count covers only its own list.
 */
package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class SearchExtensionData extends ComplexType
{

	public void setVersion( int position, Version version )
	{
		setElementValue( position, "Version", version );
	}

	public Version getVersion( int position )
	{
		// The name is passed twice and the result is cast to Version. A child of another type
		// fails with ClassCastException.
		return (Version) getElementValue( "Version", "Version", position );
	}

	public int getVersionCount()
	{
		return sizeOfElement( "Version" );
	}

	public boolean removeVersion( int position )
	{
		return removeElement( position, "Version" );
	}

	public void setCommunityProduct( int position, CommunityProduct communityProduct )
	{
		setElementValue( position, "CommunityProduct", communityProduct );
	}

	public CommunityProduct getCommunityProduct( int position )
	{
		return (CommunityProduct) getElementValue( "CommunityProduct", "CommunityProduct", position );
	}

	public int getCommunityProductCount()
	{
		return sizeOfElement( "CommunityProduct" );
	}

	public boolean removeCommunityProduct( int position )
	{
		return removeElement( position, "CommunityProduct" );
	}

	public void setDocumentCategoryPreference( int position, DocumentCategoryPreference documentCategoryPreference )
	{
		setElementValue( position, "DocumentCategoryPreference", documentCategoryPreference );
	}

	public DocumentCategoryPreference getDocumentCategoryPreference( int position )
	{
		// Each DocumentCategoryPreference returned here carries its own CategoryName list and
		// serviceId attribute.
		return (DocumentCategoryPreference) getElementValue( "DocumentCategoryPreference", "DocumentCategoryPreference", position );
	}

	public int getDocumentCategoryPreferenceCount()
	{
		return sizeOfElement( "DocumentCategoryPreference" );
	}

	public boolean removeDocumentCategoryPreference( int position )
	{
		return removeElement( position, "DocumentCategoryPreference" );
	}


	/**
	 * The classifier is a single attribute on this element, not a value held per list entry.
	 */
	public void setDocumentClassifier( String documentClassifierValue )
	{
		setAttributeValue( "documentClassifier", documentClassifierValue );
	}

	public String getDocumentClassifier()
	{
		return getAttributeValue( "documentClassifier" );
	}

	public boolean removeDocumentClassifier()
	{
		return removeAttribute( "documentClassifier" );
	}
}
