/*
 * Turns product descriptors into option models for a product and version picker, sorted by name.
 * Only descriptors with search extension data contribute. Each one adds its own model with its
 * versions and queues the community products it lists, which get models with no versions. Queued
 * community products are added afterwards, and only when their id is not yet taken. So a product's
 * own entry beats a community entry with the same id, and among duplicate community entries the
 * first one wins.
 */
package com.ibm.esupport.client.search.ui_web;

import com.ibm.esupport.client.conf.product.beans.CommunityProduct;
import com.ibm.esupport.client.conf.product.beans.ProductDescriptor;
import com.ibm.esupport.client.conf.product.beans.SearchExtensionData;
import com.ibm.esupport.client.conf.product.beans.Version;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

/**
 * @see ProductDescriptor#getSearchExtensionData() 
 *
 */
public class ProductSearchOptionModel {
  public String productId;
  public String productName;
  public VersionSearchOptionModel[] versions;

  /**
   * Orders by product name with String.compareTo, so the sort is case-sensitive and ids play no
   * part.
   */
  static Comparator ProductModelOrdering = new Comparator() {
    public int compare(Object arg0,Object arg1) {
      ProductSearchOptionModel x = (ProductSearchOptionModel)arg0;
      ProductSearchOptionModel y = (ProductSearchOptionModel)arg1;
      return x.productName.compareTo(y.productName);
    }
  };

  public static ProductSearchOptionModel[] buildOptions(ProductDescriptor[] productDescriptors) {
    ArrayList modelList = new ArrayList(productDescriptors.length);
    ArrayList communityProductList = new ArrayList();
    HashSet knownIds = new HashSet();
    for(int k=0; k<productDescriptors.length; k++) {
      ProductDescriptor productDescriptor = productDescriptors[k];
      SearchExtensionData searchData = productDescriptor.getSearchExtensionData();
      if(searchData==null)
        continue;
      modelList.add(new ProductSearchOptionModel(productDescriptor));
      knownIds.add(productDescriptor.getProductId());

      // add community products
      int n;
      if(searchData!=null && (n=searchData.getCommunityProductCount())>0) {
        for(int j=0; j<n; j++)
          communityProductList.add(new ProductSearchOptionModel(searchData.getCommunityProduct(j)));
      }
    }

    // This runs after every descriptor has been added, so the ids of all described products are
    // known before any community entry is checked.
    for(int k=0; k<communityProductList.size(); k++) {
      ProductSearchOptionModel optionModel = (ProductSearchOptionModel)communityProductList.get(k);
      if(!knownIds.contains(optionModel.productId)) {
        modelList.add(optionModel);
        knownIds.add(optionModel.productId);
      }
    }
    
    Collections.sort(modelList, ProductModelOrdering);
    return (ProductSearchOptionModel[])modelList.toArray(new ProductSearchOptionModel[modelList.size()]);
  }

  /**
   * Expects search extension data to be present; buildOptions calls this only for descriptors that
   * have it.
   */
  public ProductSearchOptionModel(ProductDescriptor productDescriptor) {
    productId = productDescriptor.getProductId();
    productName = productDescriptor.getProductName();
    SearchExtensionData searchData = productDescriptor.getSearchExtensionData();
    versions = new VersionSearchOptionModel[searchData.getVersionCount()];
    for(int k=0; k<versions.length; k++)
      versions[k] = new VersionSearchOptionModel(searchData.getVersion(k));
  }

  /**
   * Community products carry only an id and a name, so the version list stays empty rather than
   * null.
   */
  public ProductSearchOptionModel(CommunityProduct communityProduct) {
    productId = communityProduct.getId();
    productName = communityProduct.getName();
    versions = new VersionSearchOptionModel[0];
  }

  /**
   * As an inner class, each version model holds a reference to the product model that built it.
   */
  public class VersionSearchOptionModel {
    public String versionId;
    public String versionName;

    public VersionSearchOptionModel(Version version) {
      versionId = version.getId();
      versionName = version.getName();
    }
  }

}
