package com.ibm.esupport.client.eservice.collector;

import com.ibm.esupport.client.collector.Collector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;

/*
 * This bean defines, at a high level,
 * how any one installed application will be iterated over.
 * i.e. The logging parameters, and temporary directories
 */
public class InstalledAppSetBean extends TreeMap implements Serializable{

     /*
      * Holds the output directory
      */
     private String outputDir = null;
     /*
      * Holds the temporary directory - per installed app
      * Needs to be a differnet  tempDir for each installed app
      */
     private String tempDir = null;
     /*
      * Holds the name of the log file - per intalled app
      * in case multiple apps are run
      * Needs to be a differnet logfile for each installed app
      */
     private String logFile = "collector.log";
     /*
      * Holds the java.home system property used to overload the java.home system
      * prpoerty in case the user wishes to specifiy a specific Java VM to use
      */
     private String javaHome = null;
     /*
      * Output jar file for the installed set
      */
     private String jarName = "";

     /**
      * Apps are stored in this TreeMap by short name, so they are collected in sorted short-name
      * order.
      */
     private static Logger logger = Logger.getLogger(InstalledAppSetBean.class.getName());
     /*
      * Holds the name of the scratch file for an application
      */
     private String scratchFile = null;
     /*
      * Holds the compression mode
      * default=false
      */
     private String compression = null;
     /*
      * Holds the case sensitivity of the file compare
      * default=false
      */
     private String caseSensitive = null;
     /*
      * Holds the auto-collect mode
      * default=false
      */
     private String autoCollect = null;
     /*
      * Holds the Manifest version identifier
      */
     private String mfVersion = "1.0";
     /*
      * Holds the Manifest main classname
      */
     private String mfMainClass = "Collector";
     /*
      * Holds the Manifest Implementation Vendor
      */
     private String mfImplVendor = "IBM eSupport Client";
     /*
      * Holds the verbosity level
      */
     private String verbosity = null;

     /**
      * Static, so one status is shared by every bean. It is null before any collectApp call.
      */
     private static String collectStatus = null;

     /*
     *  Constructor
     */
     public InstalledAppSetBean() {
          logger.fine("Start InstallAppSetBean()");
     }

     public InstalledAppSetBean(String outDir, String tmp, String logFile){
          logger.fine("Start InstallAppSetBean()");
          setOutputDir(outDir);
          setTempDir(tmp);
          setLogFile(logFile);
     }

     /*
     *  Setter methods
     */
     /*
      * Set the temporary directory to use
      */
     public void setTempDir(String dirName){
          tempDir = dirName;
     }
     /*
      * Set the output directory to use
      */
     public void setOutputDir(String dirName){
          outputDir = dirName;
     }
     /*
      * Set the name of the log file to use
      */
     public void setLogFile(String name){
          logFile = name;
     }
     /*
      * Set the java.home system property override
      */
     public void setJavaHome(String name){
          javaHome = name;
     }
     /*
      * Set the scratch file
      */
     public void setScratchFile(String fName){
          scratchFile = fName;
     }
     /*
      * Set the compression to be used. Default is false
      */
     public void setCompression(String comp){
          compression = comp;
     }
     /*
      * Set the case sensitivty mode to be used in investigation processing. Default is false
      */
     public void setCaseSensitive(String mode){
          caseSensitive = mode;
     }
     /*
      * Set the auto-collect mode to be used. Default is false
      */
     public void setAutoCollect(String col){
          autoCollect = col;
     }
     /*
      * Set the manifest version identifier
      */
     public void setMfVersion(String ver){
          mfVersion = ver;
     }
     /*
      * Set the mainclass identifier
      */
     public void setMfMainClass(String cName){
          mfMainClass = cName;
     }
     /*
      * Set the verbosity to be used
      */
     public void setVerbosity(String verb){
          verbosity = verb;
     }
     /*
      * Set the name of the output jar name
      */
     public void setJarName(String jName){
          jarName = jName;
     }

     /*
     *  Getter methods
     */
     /*
      * Get the java.home system property override
      */
     public String getJavaHome(){
          return javaHome;
     }
     /*
      * Get the output directory to use
      */
     public String getOutputDir(){
          return outputDir;
     }
     /*
      * Get the temporary directory to use
      */
     public String getTempDir(){
          return tempDir;
     }
     /*
      * Get the name of the log file to use
      */
     public String getLogName(){
          return logFile;
     }
     /*
      * Get the scratch file
      */
     public String getScratchFile(){
          return scratchFile;
     }
     /*
      * Get the compression mode
      */
     public String getCompression(){
          return compression;
     }
     /*
     * Get the case sensitivty mode
     */
     public String getCaseSensitive(){
          return caseSensitive;
     }
     /*
      * Get the Auto collect mode
      */
     public String getAutoCollect(){
          return autoCollect;
     }
     /*
      * Get the manifest version identifier
      */
     public String getMfVersion(){
          return mfVersion;
     }
     /*
      * Get the manifest mainclass entry
      */
     public String getMfMainClass(){
          return mfMainClass;
     }
     /*
      * Get the verbosity mode
      */
     public String getVerbosity(){
          return verbosity;
     }
     /*
      * Get the jar name to use
      */
     public String getJarName(){
          return jarName;
     }

     /*
     * add InstalledAppBean
     */
     public void addInstalledApp(InstalledAppBean appBean){
          // A second app with the same short name replaces the first. A null short name throws
          // from the TreeMap.
          put(appBean.getAppSName(),appBean);
     }
     /*
      * remove an InstalledAppBean
      */
     public void removeInstalledApp(String appSName){
          remove(appSName);
     }
     /*
      * Return the InstalledAppBean
      */
     public InstalledAppBean getInstalledApp(String appSName) {
          // Null when no app is stored under that short name.
          return (InstalledAppBean)get(appSName);
     }
     /*
      * Gather the data requested for all of the applications.
      */
     public boolean collectAllApp() {
          boolean result = true;
          String key = "";
          JarOutputStream jos = null;
          JarEntry entry = null;
          File aFile = null;
          FileInputStream fis = null;
          String fileName = null;
          Manifest manifest = null;
          int size = 0;
          int fixSize = 12;
          int totalSize = 0;
          try {
               // A combined jar is built only when more than one app is collected; a single app
               // produces just its own jar.
               if(this.size() > 1){
                    Date cDate = new Date();
                    manifest = new Manifest();
                    Attributes attribs = manifest.getMainAttributes();
                    attribs.putValue(Attributes.Name.MANIFEST_VERSION.toString(),mfVersion);
                    attribs.putValue(Attributes.Name.MAIN_CLASS.toString(), mfMainClass);
                    attribs.putValue(Attributes.Name.IMPLEMENTATION_VENDOR.toString(),mfImplVendor);
                    aFile = new File(outputDir + File.separatorChar + jarName);
                    jos = new JarOutputStream(new FileOutputStream(aFile),manifest);
               }
               Set keySet = this.keySet();

               Iterator it = keySet.iterator();
               while (it.hasNext()) {  // walk keys in keySet and get elements
                    key = (String)it.next();
                    InstalledAppBean app = getInstalledApp(key);
                    String [] fixParms = new String [fixSize];

                    TreeMap tmProd = app.getProductSettings();
                    // Each setting becomes two arguments. With two settings, size is 4 and
                    // totalSize is 16: the 12 fixed arguments, then key1 value1 key2 value2.
                    size = tmProd.size()*2;
                    String [] aProd = new String[size];
                    getAppProperties(app,fixParms,tmProd,aProd);
                    totalSize = fixSize + size;
                    String [] totalParm = new String[totalSize];
                    System.arraycopy(fixParms,0,totalParm,0,fixSize);
                    System.arraycopy(aProd,0,totalParm,fixSize,size);
                    // Blanks every entry of the shared Collector.usedCollectors vector before each
                    // run. The vector keeps its size; only the contents are cleared.
                    for(int i=0;i < Collector.usedCollectors.size();i++){
                         Collector.usedCollectors.setElementAt("", i);
                    }
                     Collector.main(totalParm);
                     /*
                      * If performing a jar process, loop back to add names and entries to the jar file
                      */
               if(this.size() > 1){
               	    // This is the same path passed as -JarOutName, so it reads back the jar that
               	    // Collector.main just wrote.
               	    fileName = this.getOutputDir() + File.separator + app.getJarOutName();
                   File jarFile = new File(this.getOutputDir() + File.separator + app.getJarOutName());
                    /*
                     * Prep for Byte read into the JarOutputStream - Create an array the size of the file
                     */
                    byte [] buffer = new byte[new Long(jarFile.length()).intValue()];
                    int bytesRead = 0;
                    fis = new FileInputStream(this.getOutputDir() + File.separator + app.getJarOutName());
                    entry = new JarEntry(app.getJarOutName());
                    jos.putNextEntry(entry);
                    while((bytesRead = fis.read(buffer)) > 0){
                         jos.write(buffer, 0, bytesRead);
                    }
                    fis.close();

               }
          }
         }catch (Exception e) {
               // Any exception stops the remaining apps. The combined jar is still closed in
               // finally.
               logger.log(Level.SEVERE, "Exception in InstalledAppSetBean.collectAllApp()",e);
               result = false;
          }finally {
               try {
                    // Closes only when a combined jar was started. closeEntry finishes the last
                    // entry before the stream closes.
                    if(this.size() > 1){
                         if (fis != null) {
                              fis.close();
                         }
                         if (jos != null) {
                              jos.closeEntry();
                              jos.close();
                         }
                    }
               } catch (IOException ex) {
                    result = false;
               }
          }
          return(result);
     }
     /*
      * Gather the data requested for the appSName application.
      */
     public boolean collectApp(String appSName) {
          boolean result = true;
          int size = 0;
          int fixSize = 12;
          int totalSize = 0;
          TreeMap tmProd = new TreeMap();
          InstalledAppBean app = new InstalledAppBean();

          try {
               app = getInstalledApp(appSName);
               String [] fixParms = new String [fixSize];


               tmProd = app.getProductSettings();
               size = tmProd.size()*2;
               totalSize = fixSize + size;
               String [] aProd = new String[size];

               getAppProperties(app,fixParms,tmProd,aProd);
               String [] totalParms = new String[totalSize];
               System.arraycopy(fixParms,0,totalParms,0,fixSize);
               System.arraycopy(aProd,0,totalParms,fixSize,size);

               for(int i=0;i < Collector.usedCollectors.size();i++){
                    Collector.usedCollectors.setElementAt("", i);
               }
               // If Collector.main throws, the status stays "started".
               collectStatus = "started";
               Collector.main(totalParms);
               collectStatus = "completed";
          }catch (Exception e) {
               logger.log(Level.SEVERE, "Exception in InstallAppSetBean.collecAllApp()", e);
               result = false;
          }
          return(result);
     }
     /*
      * Return the current state of the Collector activity
      */
     public static String getCollectorStatus(){
          return collectStatus;
     }

     /*
      * Process each of the TreeElements for the individual Installed App and
      * prep for parsing
      */
     protected void  getAppProperties(InstalledAppBean app, String [] fixParms,TreeMap tmProd, String [] aProd){
          // fixParms must hold at least 12 slots and aProd at least twice as many as tmProd has
          // entries. Settings are written in the TreeMap's sorted key order.
          Set keySet = null;
          Iterator it = null;
          String key = "";

          fixParms[0] = "-Inventory";
          fixParms[1] = app.getInventoryFile();
          fixParms[2] = "-InstallDir";
          fixParms[3] = app.getInstallDir();
          fixParms[4] = "-TempDir";
          fixParms[5] = getTempDir();
          fixParms[6] = "-OutputDir";
          fixParms[7] = getOutputDir();
          fixParms[8] = "-JarOutName";
          // The full path is passed, not just the name, and collectAllApp reads that same path
          // back.
          fixParms[9] = this.getOutputDir() + File.separator + app.getJarOutName();
          fixParms[10] = "-Logfile";
          fixParms[11] = this.getLogName();

          keySet = tmProd.keySet();
          it = keySet.iterator();

          for (int i = 0;it.hasNext(); i+= 2){
               key = (String)it.next();
               // Keys and values must be Strings, or the casts throw ClassCastException.
               aProd[i] = key;
               aProd[i+1] = (String)tmProd.get(key);
          }
     }
}
