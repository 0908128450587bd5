/*
 * Builds the product registry by listing the "product" directory under the esc.conf_path property
 * and parsing each matching file through ProductDescriptorFactory. Install, log and scratch
 * locations come from the user.dir and java.io.tmpdir properties. Collector parameters are not
 * looked up: the caller's default comes back. init keeps no state.
 */
package com.ibm.esupport.client.ui_web.fw;

import com.ibm.esupport.client.conf.product.beans.ProductDescriptor;
import com.ibm.esupport.client.conf.product.beans.ProductDescriptorFactory;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.util.logging.Logger;

public class FilesystemEnvMediator implements IEnvMediator
{
  private static String CONFIG_BEAN_PKG = "com.ibm.esupport.client.conf.product.beans";

  public ProductDescriptor[] getProductRegistry() {
    // The esc.conf_path property must be set, because a null path makes the File constructor throw
    // NullPointerException.
    File configPath = new File(System.getProperty("esc.conf_path"));
    File registryPath = new File(configPath, "product");

    getLogger().config("FilesystemEnvMediator: registryPath=" + registryPath );

    File[] fileList = registryPath.listFiles( new FileFilter(){
      public boolean accept(File aFile){
        // The match must start after index zero, so "appproduct.xml" passes while "product.xml"
        // (index 0) and names without it (-1) are skipped.
        if(aFile.getName().indexOf("product.xml") > 0) return true;
        else return false;
      }
    });

    // listFiles returns null when the path is not a readable directory, so callers get null here
    // rather than an empty array.
    if(fileList==null)
    {
      getLogger().severe("FilesystemEnvMediator: bad registry path: \"" + registryPath + "\".");
      return null;
    }

    ProductDescriptor[] configList = new ProductDescriptor[ fileList.length ];


    if(configList.length == 0) {
      getLogger().warning("FilesystemEnvMediator: no product config files found under \"" + registryPath + "\".");
    }
    else
    try {
      // A FileNotFoundException ends the loop, so later slots stay null and the partly filled
      // array is returned below.
      for (int k=0; k< fileList.length; k++) {
        configList[k]= loadProductConfiguration( fileList[k]);
      }
      return configList;
    }
    catch(FileNotFoundException e) {
      getLogger().warning("FilesystemEnvMediator: " + e.getMessage());
    }

    return configList;
  }

  private ProductDescriptor loadProductConfiguration(File configFile) throws FileNotFoundException {
    ProductDescriptorFactory elementFactory = new ProductDescriptorFactory();
    elementFactory.setPackageName( CONFIG_BEAN_PKG );

    if (!(configFile.exists() && configFile.isFile() && configFile.canRead()))
      throw new FileNotFoundException(configFile.getAbsolutePath());

    return elementFactory.loadDocument(configFile.getAbsolutePath());
  }

  private Logger getLogger() {
    return ApplicationManager.getDefault().getLogger();
  }

  public File getInstallLocation() {
    return new File(System.getProperty("user.dir", ""));
  }

  /**
   * productId is ignored, so every product resolves to the same directory as the registry.
   */
  public File getProductDataConfigLocation(String productId) {
    File configPath = new File(System.getProperty("esc.conf_path"));
    File registryPath = new File(configPath, "product");

    return registryPath; 
  }

  public String getCollectorParameterValue(String productId, String parameterId, String defaultValue) {
    return defaultValue;
  }

  public void init(ApplicationManager appMgr) {
  }

  public File getLogFileLocation() {
      return new File(System.getProperty("java.io.tmpdir"));
  }

  public File getScratchLocation() {
    return new File(System.getProperty("java.io.tmpdir"));
  }
}
