package com.ibm.esupport.client.eservice.collector;

import java.io.Serializable;
import java.util.TreeMap;

/*
 * This defines, for any one installed application, what the installation
 * directory of the application is, what name to use for the application,
 * which inventory to use, what names to use for the settings for the application,
 * and what to use for the output jar file name
 */
public class InstalledAppBean implements Serializable {

     /*
      * Holds the Application short name. Also should be used as the Key in the AppSetBean
      */
     private String appSName = "";
     /*
      * Holds the Application long name
      */
     private String appLName = "";
     /*
      * Holds the Application installation directory
      */
     private String installDir = "";
     /*
      * Holds the name of the application inventory file name
      */
     private String inventoryFile = "";
     /*
      * Holds the application Plugin directory, if it exists
      */
     private String pluginDir = null;
     /*
      * Holds the name of the jar output file for the application
      */
     private String jarOutName = "";
     /*
      * Holds the product settings properties.  Currently WAS specific
      */
     private TreeMap tmProdSettings = new TreeMap();
     /*
      * Holds the WAS configroot property for profiles
      */
     private String configRoot = null;
     /*
      * Holds the WAS nodename property for profiles
      */
     private String wasNode = null;
     /*
      * Holds the WAS cell name property for profiles
      */
     private String cellName = null;


     /**
      * All fields start as empty strings except pluginDir, configRoot, wasNode and cellName, which
      * stay null until set.
      */
     public InstalledAppBean() {

     }
     public InstalledAppBean(String []appFile){
     }
     /*
      * Set the Application short name
      */
     public void setAppSName(String shortName) {
          // The short name is the key InstalledAppSetBean stores this bean under. Changing it
          // after the bean is added does not move the entry.
          appSName = shortName;
     }
     /*
      * Set the Application long name
      */
     public void setAppLName(String longName) {
          appLName = longName;
     }
     /*
      * Set the Application installation directory
      */
     public void setInstallDir(String dirName){
          // Passed to the collector as the value of -InstallDir.
          installDir = dirName;
     }
     /*
      * Set the name of the Application inventory
      */
     public void setInventoryFile(String fName) {
          // Passed to the collector as the value of -Inventory.
          inventoryFile = fName;
     }
     /*
      * Set the Application plugin directory
      */
     public void setPluginDir(String dirName){
          pluginDir = dirName;
     }
     /*
      * Set the name for the output jar name
      */
     public void setJarOutName(String name) {
          // Resolved under the set's output directory to form the -JarOutName path.
          jarOutName = name;
     }
     /*
      * Set the product settings properties for the application.
      * Currently this is for WAS specific users only
      */
     public void setProductSettings(TreeMap tProd) {
          // Stores the caller's map itself, so later changes by either side are shared. Keys and
          // values must be Strings, because getAppProperties casts both and passes them as
          // name/value pairs in key order.
          tmProdSettings = tProd;
     }
     /*
      * Set the config root used for Profiles
      */
     public void setConfigRoot(String cfName) {
          configRoot = cfName;
     }
     /*
      * Set the WAS node name used for Profiles
      */
     public void setWasNode(String node) {
          wasNode = node;
     }
     /*
      * Set the WAS cell name used for Profiles
      */
     public void setCellName(String cell) {
          cellName = cell;
     }
     /*
      * Get the Application short name
      */
     public String getAppSName() {
          return appSName;
     }
     /*
      * Get the Application Long name
      */
     public String getAppLName() {
          return appLName;
     }
     /*
      * Get the Application installation directory
      */
     public String getInstallDir() {
          return installDir;
     }
     /*
      * Get the Application Inventory name
      */
     public String getInventoryFile() {
          return inventoryFile;
     }
     /*
      * Get the Application plugin directory
      */
     public String getPluginDir() {
          return pluginDir;
     }
     /*
      * Get the name for the output jar name
      */
     public String getJarOutName() {
          return jarOutName;
     }

     public TreeMap getProductSettings() {
          // Returns the live map, not a copy.
          return tmProdSettings;
     }
     /*
      * Get the config root name
      */
     public String getConfigRoot() {
          return configRoot;
     }
     /*
      * Get the WAS node name
      */
     public String getWasNode() {
          return wasNode;
     }
     /*
      * Get the WAS cell name
      */
     public String getCellName() {
          return cellName;
     }

}
