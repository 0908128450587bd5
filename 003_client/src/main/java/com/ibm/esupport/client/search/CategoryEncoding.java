package com.ibm.esupport.client.search;

import java.io.Serializable;

/**
 * Represents a function category.  Instances map a function category to
 * an internal identifier, the keyword used in the actual search-engine request.
 * 
 * @see SearchRequest
 */
public class CategoryEncoding
	extends NameAssociation
	implements Serializable
{
	static final public String DEFAULT_CATNAME = "DEFAULT";

	public CategoryEncoding()
	{
		super(DEFAULT_CATNAME, DEFAULT_CATNAME);
	}

	/**
	 * Declare a particular function category 
	 * @param name category name (a string the user reads).
	 * @param id a string to pass into the search engine to represent
	 *   the category.
	 */
	public CategoryEncoding(String name, String id)
	{
		super(name,id);
	}
	
	static public CategoryEncoding newDefault()
	{
		return new CategoryEncoding();
	}

	/**
	 * @return Returns true if this category is the default category
	 * (its id equals DEFAULT_CATNAME).
	 */
	
	public boolean isDefault()  {
    	if (DEFAULT_CATNAME.equals(id))
    			return true;
    	return false;
	}
}
