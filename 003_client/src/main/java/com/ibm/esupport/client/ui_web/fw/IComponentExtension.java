/*
 * Component hooks: escInit receives the product registry, and contextInitialized gets the servlet
 * context and may throw StartUpException.
 */
package com.ibm.esupport.client.ui_web.fw;

import com.ibm.esupport.client.conf.product.beans.ProductDescriptor;

import javax.servlet.ServletContext;

public interface IComponentExtension {
  public void escInit( ProductDescriptor[] productRegistry );

  public void contextInitialized( ServletContext context, String escVersionString ) throws StartUpException;
}
