package com.ibm.esupport.client.search;

import com.ibm.esupport.client.conf.product.beans.ProductDescriptor;
import com.ibm.esupport.client.conf.product.beans.SearchExtensionData;

/**
 * methods for extracting pertinent product details from a list of product
 * declarations.
 */
public class ProductRegistry {

    /**
     * a properly ordered list of declarations.
     */
    ProductDescriptor[] productDeclarations;

    /**
     * Leaves productDeclarations null, so lookups throw NullPointerException until declarations
     * are supplied.
     */
    public ProductRegistry() {
    }

    /**
     * the given declarations array must be in descending order, i.e.
     * lower priority products are later elements in the list.
     */
    public ProductRegistry(ProductDescriptor[] _productDeclarations) {
        productDeclarations = _productDeclarations;
    }

    /**
     * searches for a matching declaration for the product with the given ID.
     * returns null if no declaration exists for the id.
     */
    public ProductDescriptor getProductDescriptor(String id) {
        // A linear scan where the first match wins. With duplicate ids, the earlier,
        // higher-priority declaration is returned.
        for (int k = 0; k < productDeclarations.length; k++) {
            // id must be non-null, since equals is called on it.
            if (id.equals(productDeclarations[k].getProductId())) {
                return productDeclarations[k];
            }
        }
        return null;
    }

    /**
     * returns a product identification wrapper containing the product name
     * associated with the given id.
     */
    public ProductEncoding getProductEncoding(String id) {
        // A direct declaration takes precedence over any community product with the same id.
        ProductDescriptor descriptor = getProductDescriptor(id);
        if (descriptor != null) {
            // The name comes from the descriptor; the id is the argument as given.
            return new ProductEncoding(descriptor.getProductName(), id);
        }
        // Community products are searched in declaration order, and the first id match wins.
        for (int k = 0; k < productDeclarations.length; k++) {
            SearchExtensionData searchData = productDeclarations[k]
                    .getSearchExtensionData();
            if (searchData != null) {
                int n = searchData.getCommunityProductCount();
                for (int j = 0; j < n; j++) {
                    if (id.equals(searchData.getCommunityProduct(j).getId())) {
                        return new ProductEncoding(searchData
                                .getCommunityProduct(j).getName(), id);
                    }
                }
            }
        }
        return null;
    }

}
