package com.ibm.esupport.client.search;

import java.io.Serializable;

/**
 * Pairs a name the user reads with the identifier the search services use. Results are grouped by
 * these values, so two associations with the same name and id are equal.
 */
public class NameAssociation implements Serializable
{
	String name;
	String id;

	public NameAssociation(String name, String id)
	{
		this.name = name;
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public String getId()
	{
		return id;
	}

	/**
	 * The name, or the id when there is no name.
	 */
	public String getDisplayName()
	{
		return (name == null) ? id : name;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof NameAssociation)) return false;
		NameAssociation other = (NameAssociation)o;
		return (id == null ? other.id == null : id.equals(other.id))
			&& (name == null ? other.name == null : name.equals(other.name));
	}

	public int hashCode()
	{
		return (id == null ? 0 : id.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
	}

	public String toString()
	{
		return getDisplayName();
	}
}
