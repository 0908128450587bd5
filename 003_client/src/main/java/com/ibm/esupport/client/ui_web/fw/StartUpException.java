/*
 * Checked exception holding only a message, declared by contextInitialized.
 */
package com.ibm.esupport.client.ui_web.fw;

public class StartUpException  extends Exception{
  public StartUpException(String string) {
    super(string);
  }
}
