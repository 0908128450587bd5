package com.ibm.esupport.client.search;

/**
 * collects resources pertaining to the multi-search engine.
 */
public class MultiSearchPool {

    /**
     * Platform-dependent separator, read once when the class loads.
     */
    public static final String FILE_PATH_SEPARATOR = System.getProperty("file.separator");

    /**
     * ProductCategories treats a first category with this name as the default category.
     */
    public static final String DEFAULT_PRODUCT_CATEGORY_NAME = "default";
    public static final String DETAILS_SEPARATOR = "$";
}
