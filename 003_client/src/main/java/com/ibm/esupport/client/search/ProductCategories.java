package com.ibm.esupport.client.search;

/**
 * a representation of the default category and all defined first level
 * categories.
 */
public class ProductCategories {

    private ProductCategory defaultCategory;
    private ProductCategory[] namedCategories;

    /**
     * construct with the given list of categories. checks for the existence of
     * a default category. if one is specified, it is treated separately from
     * all other categories.
     */
    public ProductCategories(ProductCategory[] _initCats) {
        // The first element is read unguarded: an empty array throws
        // ArrayIndexOutOfBoundsException, and a null name on it throws NullPointerException.
        if (_initCats[0].getCategoryName().equals(
                MultiSearchPool.DEFAULT_PRODUCT_CATEGORY_NAME)) {
            this.defaultCategory = _initCats[0];
            // Example: four categories with the default first gives three named categories, copied
            // from index 1.
            namedCategories = new ProductCategory[_initCats.length - 1];
            System
                    .arraycopy(_initCats, 1, namedCategories, 0,
                            namedCategories.length);
        } else {
            namedCategories = _initCats;
        }
    }

    /**
     * construct with no categories specified.
     */
    public ProductCategories() {
        // An empty array, not null, so the count is 0 and loops over it run zero times.
        namedCategories = new ProductCategory[] {};
    }

    /**
     * returns number of elements in the default category.
     */
    public int getDefaultCategoryContentsSize() {
        // Reports 0 when no default category was given.
        if (defaultCategory == null) {
            return 0;
        }
        return defaultCategory.getContentsSize();
    }

    /**
     * returns the configured products in the default category.
     */
    public ConfiguredProduct[] getDefaultCategoryContents() {
        return defaultCategory.getConfiguredProducts();
    }

    /**
     * returns the number of categories named by the user.
     */
    public int getNamedCategoriesCount() {
        return namedCategories.length;
    }

    /**
     * returns the category at index.
     */
    public ProductCategory getNamedCategory(int index) {
        // The index must be in range 0 to getNamedCategoriesCount() - 1.
        return this.namedCategories[index];
    }

    /**
     * returns the entire list of named categories.
     */
    public ProductCategory[] getNamedCategories() {
        // Returns the internal array itself, so caller changes to its elements show here.
        return namedCategories;
    }

}
