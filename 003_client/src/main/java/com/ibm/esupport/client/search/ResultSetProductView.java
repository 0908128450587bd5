package com.ibm.esupport.client.search;

import java.util.ArrayList;

/**
 * Wrapper class for results of multiple query submissions. 
 * This class is aimed at single product queries.
 * 
 */
public class ResultSetProductView extends ResultSetView {
    /** The product for this instance */
    private ProductEncoding product;

    /**
     * Default constructor.
     * @param queryString search query string
     * @param resultSetTrail left-&gt;right category encodings
     * @param parentPath a dotted (.) concatenated string of searchCat-resultCat names
     * @param productEncoding the product associated with this class instance
     */
    public ResultSetProductView(String queryString, String[] resultSetTrail,
            String parentPath, ProductEncoding productEncoding) {
        super(queryString, resultSetTrail, parentPath);
        product = productEncoding;
    }

    /* (non-Javadoc)
     * @see ResultSetView#getKeys()
     */
    public NameAssociation[] getKeys() {
        // One key per contained result, in contents order, taken from its product field;
        // duplicates and null products are kept, and empty contents give an empty array.
        ArrayList acc = new ArrayList(contents.size());
        for (int k = 0; k < contents.size(); k++) {
            acc.add(((SearchResult) contents.get(k)).product);
        }
        return (NameAssociation[]) acc.toArray(new NameAssociation[acc.size()]);
    }
    
    /**
     * Get the id of this object's product.
     * @return the product id
     */
    public String getProductId() {
        return product.getId();
    }
    
    /**
     * Get the name of this object's product.
     * @return product name
     */
    public String getProductName() {
        return product.getDisplayName();
    }

    /**
     * Metadata related to this view based on the parent path leading to it.
     * @return the parent path followed by the product id
     */
    public String getPath() {
        // Appends PSEP and the product id to the parent path, e.g. parent "a.b" and id "p1" give
        // "a.b.p1"; String.valueOf makes a null parent path read "null".
        return  parentPath + PSEP + product.id;
    }
}
