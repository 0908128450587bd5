/*
 * Sorts the request statuses of a search into a tree of result categories, keyed by each service's
 * taxonomy. buildCatalogue makes one leaf node per distinct taxonomy path and merges statuses that
 * share a path. It links each new node upward through getParentNode until it meets a node already
 * seen or reaches a root. The constructor then turns each root into a ResultCategory and keeps the
 * "DEFAULT" root apart from the named ones.
 */
package com.ibm.esupport.client.search.ui_web;

import com.ibm.esupport.client.search.MultiSearchContext;
import com.ibm.esupport.client.search.RequestStatus;
import com.ibm.esupport.client.search.ServiceConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Groups request status entries into a tree of result categories
 * according to the taxonomy of their services.
 */
public class ResultCatalog {
  private ResultCategory defaultRoot;
  private ResultCategory[] namedRoots;

  private static CatalogueNode[] buildCatalogue(RequestStatus[] requestStatus) {
    HashMap catalogueNodesByPath = new HashMap();
    HashMap catalogueNodes = new HashMap();
    ArrayList roots = new ArrayList();
    // For example, with taxonomies [A,B] and then [A,C], the first status makes leaf "A!B" and
    // root "A". For the second, the derived parent "A" is found in the map, so "A!C" joins the
    // existing "A" node and the walk stops.
    for(int k=0; k<requestStatus.length; k++) {
      ServiceConfiguration config = MultiSearchContext.getDefault().getServiceConfiguration(requestStatus[k].getServiceId());
      CatalogueNode candidateNode = new CatalogueNode(requestStatus[k],config.getServiceTaxonomy());
      CatalogueNode foundNode = (CatalogueNode)catalogueNodes.get(candidateNode.getPath());
      if(foundNode!=null)
        foundNode.merge(requestStatus[k]);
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

  public ResultCategory getDefaultCategory() {
    return defaultRoot;
  }

  public ResultCategory[] getNamedRoots() {
    return namedRoots;
  }

  public boolean hasDefaultCategory() {
    return defaultRoot!=null;
  }

  /**
   * Yields the default category first, then the named roots in the order they were discovered.
   */
  public Iterator iterator() {
    ArrayList list = new ArrayList();
    if(defaultRoot!=null)
      list.add(defaultRoot);
    if(namedRoots!=null)
    for(int k=0; k<namedRoots.length; k++)
      list.add(namedRoots[k]);
    return list.iterator();
  }

  public ResultCatalog(RequestStatus[] requestStatus) {
    CatalogueNode[] catalogNodes = buildCatalogue(requestStatus);
    ArrayList acc = new ArrayList();
    // At most one root can be "DEFAULT", because statuses with that path merge into one node.
    for(int k=0; k<catalogNodes.length; k++)
      if(catalogNodes[k].isDefault())
        defaultRoot = new ResultCategory(catalogNodes[k]);
      else
        acc.add(new ResultCategory(catalogNodes[k]));
    namedRoots = (ResultCategory[])acc.toArray(new ResultCategory[acc.size()]);
  }


}
