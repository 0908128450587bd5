/*
 * Groups service configurations into a tree of categories by each service's taxonomy.
 * buildCatalogue makes one leaf node per distinct path, merges configurations that share it, and
 * links nodes upward to a shared ancestor or a new root. buildCategories then turns every root,
 * including any "DEFAULT" one, into a category that holds either sub-categories or services.
 */
package com.ibm.esupport.client.search.ui_web;

import com.ibm.esupport.client.search.ServiceConfiguration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A category of services, holding either sub-categories or service configurations.
 */
public class ServiceCategory {
  public static final String DEFAULT_CATNAME = "DEFAULT";

  public String categoryName;
  public ServiceCategory[] subCategories;
  public ServiceConfiguration[] services;

  public static ServiceCategory[] buildCategories(ServiceConfiguration[] configs) {
    CatalogueNode[] catalogNodes = buildCatalogue(configs);
    ServiceCategory[] categories = new ServiceCategory[catalogNodes.length];
    for(int k=0; k<catalogNodes.length; k++)
      categories[k] = new ServiceCategory(catalogNodes[k]);
    return categories;
  }

  private static CatalogueNode[] buildCatalogue(ServiceConfiguration[] configs) {
    HashMap catalogueNodesByPath = new HashMap();
    HashMap catalogueNodes = new HashMap();
    ArrayList roots = new ArrayList();
    // For example, with taxonomies [A,B], [A,B] and [C], the second merges into the "A!B" leaf.
    // The roots come out as "A" and then "C", since a one-element path has no parent.
    for(int k=0; k<configs.length; k++) {
      CatalogueNode candidateNode = new CatalogueNode(configs[k],configs[k].getServiceTaxonomy());
      CatalogueNode foundNode = (CatalogueNode)catalogueNodes.get(candidateNode.getPath());
      if(foundNode!=null)
        foundNode.merge(configs[k]);
      else {
        CatalogueNode child = candidateNode;
        CatalogueNode parent;
        while(child!=null && foundNode==null) {
          parent = child.getParentNode();
          if(parent!=null) {
            foundNode = (CatalogueNode)catalogueNodes.get(parent.getPath());
            if(foundNode!=null) {
              foundNode.addChild(child);
              catalogueNodes.put(child.getPath(),child);
            } else
              catalogueNodes.put(child.getPath(),child);
            child = parent;
          } else {
            roots.add(child);
            catalogueNodes.put(child.getPath(),child);
            child = null;
          }
        }
      }
    }
    return (CatalogueNode[])roots.toArray(new CatalogueNode[roots.size()]);
  }

  /**
   * Recurses over the node's children; a leaf node instead copies its configurations, so one of
   * the two arrays stays null.
   */
  private ServiceCategory(CatalogueNode node) {
    categoryName = node.getCategoryName();
    if(node.hasSubCategories()) {
      subCategories = new ServiceCategory[node.children.size()];
      for(int k=0; k<subCategories.length; k++)
        subCategories[k] = new ServiceCategory((CatalogueNode)node.children.get(k));
    } else {
      services = (ServiceConfiguration[])node.leaves.toArray(new ServiceConfiguration[node.leaves.size()]);
    }
  }

  /**
   * Categories built this way have neither sub-categories nor services until a caller assigns
   * them.
   */
  public ServiceCategory() {
    this(DEFAULT_CATNAME);
  }

  public ServiceCategory(String categoryName) {
    this.categoryName = categoryName;
  }

  public boolean hasSubCategories() {
    return(subCategories!=null && subCategories.length>0);
  }

  /**
   * getCategoryName returns "DEFAULT" unchanged for the default path, so this matches categories
   * built from it.
   */
  public boolean isDefault() {
    return DEFAULT_CATNAME.equals(categoryName);
  }

}
