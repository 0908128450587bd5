/*
 * Mirrors one catalogue node and, recursively, its descendants. A node with a children list yields
 * sub-categories; any other node yields its request statuses. One of the two arrays is set and the
 * other stays null.
 */
package com.ibm.esupport.client.search.ui_web;

import com.ibm.esupport.client.search.RequestStatus;

/**
 * A category of search results, holding either sub-categories or request status entries.
 */
public class ResultCategory {
  public String categoryName;
  public ResultCategory[] subCategories;
  public RequestStatus[] requestStatus;

  public ResultCategory(CatalogueNode node) {
    categoryName = node.getCategoryName();
    if(node.hasSubCategories()) {
      subCategories = new ResultCategory[node.children.size()];
      for(int k=0; k<subCategories.length; k++)
        subCategories[k] = new ResultCategory((CatalogueNode)node.children.get(k));
    } else {
      requestStatus = (RequestStatus[])node.leaves.toArray(new RequestStatus[node.leaves.size()]);
    }
  }

  /**
   * Also false when the node had an empty children list.
   */
  public boolean hasSubCategories() {
    return(subCategories!=null && subCategories.length>0);
  }

  public boolean isDefault() {
    return "DEFAULT".equals(categoryName);
  }

}
