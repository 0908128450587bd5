package com.ibm.esupport.client.search.ui_web;

import javax.servlet.http.Cookie;

/**
 * A version of Cookie with default age set to one year.
 */
public class BigCookie extends Cookie {

  public static final int SECONDS_PER_YEAR = 365*24*60*60;
  
  public BigCookie(String name, String value) {
    super(name, value);
    this.setMaxAge(SECONDS_PER_YEAR);
  }
}
