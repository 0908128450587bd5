package com.ibm.esupport.client.search;

/**
 * wrapper class to describe a category of product configurations.Each category should
 * have a declared name and zero or more configured products that are members of
 * the category. a category is allowed to be empty.
 */
public class ProductCategory {

    String categoryName;
    ProductCategory[] subcategories;
    ConfiguredProduct[] configuredProducts;
    
    /**
     * Both arrays start empty, not null, so the counts return 0. The name stays null until set.
     */
    public ProductCategory() {
	subcategories = new ProductCategory[0];
        configuredProducts = new ConfiguredProduct[0];
    }
    
    public ProductCategory( String _name) {
	this();
	this.categoryName = _name;
    }
    
    public ProductCategory( String _name, ConfiguredProduct[] _prodConfigs) {
	categoryName = _name;
	// The array is kept by reference. A null array makes getContentsSize throw
	// NullPointerException.
	configuredProducts = _prodConfigs;
	subcategories = new ProductCategory[0];
    }

    public ProductCategory( ConfiguredProduct[] _prodConfigs) {
	// Built with the default name, so a ProductCategories list with this category first treats it
	// as the default.
	this( MultiSearchPool.DEFAULT_PRODUCT_CATEGORY_NAME, _prodConfigs);
    }

    /**
     * This category holds only subcategories; its product list is empty.
     */
    public ProductCategory( String _name, ProductCategory[] _subcats) {
	categoryName = _name;
	subcategories = _subcats;
	configuredProducts = new ConfiguredProduct[0];
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String name) {
	this.categoryName = name;
    }

    public ProductCategory[] getSubcategories() {
	return this.subcategories;
    }

    public ConfiguredProduct[] getConfiguredProducts() {
        return this.configuredProducts;
    }

    public int getContentsSize() {
	return this.configuredProducts.length;
    }

    public ConfiguredProduct[] getContents() {
	return getConfiguredProducts();
    }

    public int getSubCategoryCount() {
	return subcategories.length;
    }

}
