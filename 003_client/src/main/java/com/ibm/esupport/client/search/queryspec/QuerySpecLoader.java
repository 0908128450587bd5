/*
 * Reads a query spec XML file through QuerySpecElementFactory and copies its contents into a
 * QuerySpec. The QuerySpec gets the keywords string, one ProductQueryConstraint per product
 * element with its version strings, and one SearchServiceCriteria per service element with its
 * document categories. Each marshal method sizes an array from the element's child count and fills
 * it in index order, so the children keep the order they have in the file. The factory field is
 * reused by every load call on the same loader.
 */
package com.ibm.esupport.client.search.queryspec;

import com.ibm.esupport.client.search.CategoryEncoding;
import com.ibm.esupport.client.search.ProductQueryConstraint;
import com.ibm.esupport.client.search.QuerySpec;
import com.ibm.esupport.client.search.SearchServiceCriteria;

import java.io.File;

/**
 * This class is responsible for loading the xml representation of a search and
 * converts the xml form into the internal search specification form for later
 * use. The specification may then be transformed to any form that search
 * services needs.
 */

public class QuerySpecLoader {

  QuerySpecElementFactory factory = new QuerySpecElementFactory();

  public static void main(String[] argv) {
    QuerySpecLoader loader = new QuerySpecLoader();
    // Expects the file path as the first argument; with no arguments, argv[0] throws
    // ArrayIndexOutOfBoundsException.
    QuerySpec querySpec = loader.load(argv[0]);
    System.out.println(querySpec.getDebugPrintString());
  }

	public QuerySpecLoader() {
	  // Set once here so that every later load call uses a factory that already has its package
	  // name.
	  factory.setPackageName("com.ibm.esupport.client.search.queryspec");
	}
	//---------------------------------------------------------------------------
	public QuerySpec load(File qfile) {
	  return load(qfile.getAbsolutePath());
	}
	//---------------------------------------------------------------------------
	public QuerySpec load(String filename) {
		// If the file cannot be opened, the factory returns null and marshalQuerySpec then throws
		// a NullPointerException on it.
		QuerySpecElement querySpecDoc = factory.loadDocument(filename);
		return marshalQuerySpec(querySpecDoc);
	}
	//---------------------------------------------------------------------------
	/**
	 * Convert the sax produced dom into the specification form;
	 */
	private QuerySpec marshalQuerySpec(QuerySpecElement querySpecElement) {
	    // The description element is not read, so only keywords, products and services reach the
	    // QuerySpec.
	    return new QuerySpec(querySpecElement.getKeywordsElement(),
	                         marshalProducts(querySpecElement),
	                         marshalServices(querySpecElement));
	  }
	//---------------------------------------------------------------------------
	private ProductQueryConstraint[] marshalProducts(QuerySpecElement querySpecElement) {
	  // A spec with no product children yields an empty array, not null. For example, three
	  // product elements fill indices 0, 1 and 2.
	  ProductQueryConstraint products[] =
	    new ProductQueryConstraint[querySpecElement.getProductConstraintElementCount()];

	  for (int k = 0; k < products.length; k++) {
		products[k] = marshalProduct(querySpecElement.getProductConstraintElement(k));
	  }

	  return products;
	}
	//---------------------------------------------------------------------------
	private SearchServiceCriteria[] marshalServices(QuerySpecElement querySpecElement) {
	  SearchServiceCriteria services[] =
	    new SearchServiceCriteria[querySpecElement.getServiceSelectionElementCount()];

	  for (int k = 0; k < services.length; k++) {
		services[k] = marshalService(querySpecElement.getServiceSelectionElement(k));
	  }

	  return services;
	}//---------------------------------------------------------------------------
	private ProductQueryConstraint marshalProduct(ProductConstraintElement productElement) {
	    // Versions are copied as plain strings in the order the version children appear.
	    String versions[] = new String[productElement.getVersionElementCount()];
	    for (int k = 0; k < versions.length; k++) {
	      versions[k] = productElement.getVersionElement(k);
	    }
	    return new ProductQueryConstraint(productElement.getId(),
	                                 productElement.getName(),versions);
	  }
	//---------------------------------------------------------------------------
	  private SearchServiceCriteria marshalService(ServiceSelectionElement serviceElement) {
		CategoryEncoding cats[] = new CategoryEncoding[serviceElement.getDocumentCategoryElementCount()];
		for (int k = 0; k < cats.length; k++) {
	      cats[k] = marshalCategory(serviceElement.getDocumentCategoryElement(k));
		}
		// The service id comes first, followed by the categories collected above in element order.
		return new SearchServiceCriteria(serviceElement.getId(),
		                            cats);
	}
	//---------------------------------------------------------------------------
	private CategoryEncoding marshalCategory(DocumentCategoryElement categoryElement) {
	  // The name is passed first and the id second, while the product and service constructors
	  // above take the id first.
	  return new CategoryEncoding(categoryElement.getName(),
	                              categoryElement.getId());
	}
}
