package com.ibm.esupport.client;

public class Attributes {
//the location of plugin.jar in the file system
public static String PLUGIN_DIR;
//the workspace directory of esupport
public static String WORKSPACE_DIR;
//the installation directory of esupport
public static String INSTALL_DIR;
//the pmr id of the customers problem 
public static String PMR_ID;
//the name of the output file of the collector tool
public static String COLLECTOR_FILE;
}
