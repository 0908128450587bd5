/*
 * A result set view for one category, built over the inherited contents list of SearchResult
 * entries. It exposes the category's id and display name. It also splits the non-error results
 * into per-product views, sorted by the default product ordering. Its path appends the category id
 * to the parent path, and each product view it creates takes that path as its own parent.
 */
package com.ibm.esupport.client.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ResultSetCategoryView extends ResultSetView {

    private CategoryEncoding category;

    public ResultSetCategoryView(String queryString, String[] resultSetTrail,
            String parentPath, CategoryEncoding categoryEncoding) {
        super(queryString, resultSetTrail, parentPath);
        this.category = categoryEncoding;
    }

    /**
     * Returns each result's documentCategory in contents order, including duplicates and error
     * results.
     */
    public NameAssociation[] getKeys() {
        ArrayList acc = new ArrayList(contents.size());
        for (int k = 0; k < contents.size(); k += 1) {
            acc.add(((SearchResult) contents.get(k)).documentCategory);
        }
        return (NameAssociation[]) acc.toArray(new NameAssociation[acc.size()]);
    }

    public String getCategoryId() {
        return category.getId();
    }

    public String getCategoryName() {
        return category.getDisplayName();
    }

    public boolean categoryIsDefault() {
	return category.isDefault();
    }

    public String getPath() {
        return parentPath + PSEP + this.category.id;
    }

    /**
     * Error results are skipped; this returns true as soon as one result has a product with a
     * non-empty id.
     */
    public boolean isIndexedByProduct() {
	SearchResult result;
	for(int k = 0; k < contents.size(); k += 1) {
	    result = (SearchResult)contents.get(k);
	    if( result.isError() ) {
		continue;
	    }
	    if( (result.product != null) && (result.product.id.length() != 0) ) {
		return true;
	    }
	}
	return false;
    }
    
    public ResultSetProductView[] getContentsByProduct() {
        HashMap prodIndex = new HashMap();
        SearchResult result;
        ResultSetProductView view;
        for (int k = 0; k < contents.size(); k += 1) {
            result = (SearchResult) contents.get(k);
            if( result.isError() ) {
        	continue;
            }
            // Grouping follows HashMap semantics, so products are merged by their equals and
            // hashCode, and a null product forms its own group.
            view = (ResultSetProductView) prodIndex.get(result.product);
            if (view == null) {
                view = new ResultSetProductView(queryString, resultSetTrail,
                        getPath(), result.product);
                prodIndex.put(result.product, view);
            }
            view.add(result);
        }
        ArrayList views = new ArrayList(prodIndex.values());
        Collections.sort(views, SearchResultSet.getDefaultProductOrdering());
        return (ResultSetProductView[]) views
                .toArray(new ResultSetProductView[views.size()]);
    }

}
