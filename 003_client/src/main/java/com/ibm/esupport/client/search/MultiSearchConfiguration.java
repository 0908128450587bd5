/*
 * Holds product categories, an array of service configurations and a source path, read back
 * through getters; which values are set depends on the constructor chosen.
 */
package com.ibm.esupport.client.search;

/**
 * <p>
 * Holds configuration data for a search: the product categories,
 * the service targets and the path of the configuration source.
 */
public class MultiSearchConfiguration {
    
    private ProductCategories productCategories;
    private ServiceConfiguration[] searchTargets;
    private String sourcePath;

    /**
     * Chains to the no-argument constructor first, so a fresh ProductCategories and an empty
     * target array are set before the path.
     */
    public MultiSearchConfiguration(String sourcePath) {
        this();
        this.sourcePath = sourcePath;
    }

    public MultiSearchConfiguration() {
        productCategories = new ProductCategories();
        searchTargets = new ServiceConfiguration[0];
    }

    /**
     * Leaves sourcePath null; targets start as an empty array, so getSearchTargets never returns
     * null for this constructor.
     */
    public MultiSearchConfiguration(ProductCategories productCategories) {
        this.productCategories = productCategories;
        searchTargets = new ServiceConfiguration[0];
    }

    /**
     * Stores the arguments as given, with no null checks or copying, so the caller and this object
     * share the same array.
     */
    public MultiSearchConfiguration(String sourcePath, ProductCategories productCategories, ServiceConfiguration[] searchTargets) {
        this.sourcePath = sourcePath;
        this.productCategories = productCategories;
        this.searchTargets = searchTargets;
    }

    public ProductCategories getProductCategories() {
        return productCategories;
    }

    public ServiceConfiguration[] getSearchTargets() {
        return searchTargets;
    }

    public String getSourcePath()
    {
        return sourcePath;
    }
}
