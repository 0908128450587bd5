/*
 * Environment source: it yields product descriptors, plus the install, product config, log and
 * scratch directories. Collector parameter lookups take a caller default, and init receives the
 * ApplicationManager.
 */
package com.ibm.esupport.client.ui_web.fw;

import com.ibm.esupport.client.conf.product.beans.ProductDescriptor;

import java.io.File;

public interface IEnvMediator
{
  public ProductDescriptor[] getProductRegistry();

  public void init(ApplicationManager appMgr);

  public File getInstallLocation();
  public File getProductDataConfigLocation(String productId);
  public String getCollectorParameterValue(String productId, String parameterId, String defaultValue);

  public File getLogFileLocation();
  public File getScratchLocation();
}
