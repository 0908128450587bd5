/*
 * Holds a product's display name and internal id inside a ProductEncoding, plus an array of
 * version name/id pairs. Constructors cover several input shapes.
 */
package com.ibm.esupport.client.search;

/**
 * INTERNAL CLASS
 */

public class ConfiguredProduct {

	public ProductEncoding productEncoding;
	public NameAssociation[] versions;

	public String getDisplayName() { return productEncoding.getName(); }
	public String getInternalId() { return productEncoding.getId(); }
	public NameAssociation[] getVersions() { return versions; }

	/**
	 * Both setters write into productEncoding, so after the no-argument constructor they throw
	 * NullPointerException until productEncoding is assigned.
	 */
	public void setDisplayName( String nameString ) { productEncoding.name = nameString; }
	public void setInternalId( String idString ) { productEncoding.id = idString; }
	public void setVersions( NameAssociation[] versions ) { this.versions = versions; }

	public ConfiguredProduct() { }

	public ConfiguredProduct(
		String _name, String _id)
	{
		productEncoding = new ProductEncoding(_name, _id);
	}

	public ConfiguredProduct(
		String _name, String _id, String[][] versionStrings)
	{
		this(_name, _id);

		// Each row gives the name at [0] and the id at [1]. For example, {{"V1","1"}} yields one
		// version named V1 with id 1. A row with fewer than two entries throws
		// ArrayIndexOutOfBoundsException.
		this.versions = new NameAssociation[versionStrings.length];
		for(int k=0; k<versions.length; ++k) {
			versions[k] = new NameAssociation( 
				versionStrings[k][0], versionStrings[k][1] );
		}
	}

	public ConfiguredProduct(
		String _name, String _id, String _vname, String _vid)
	{
		this( new ProductEncoding(_name,_id),
			  new NameAssociation[]{new NameAssociation(_vname,_vid)} );
	}

	public ConfiguredProduct(
		ProductEncoding productEncoding, NameAssociation[] versionAssociations)
	{
		// Both arguments are stored by reference, not copied.
		this.productEncoding = productEncoding;
		this.versions = versionAssociations;
	}

}
