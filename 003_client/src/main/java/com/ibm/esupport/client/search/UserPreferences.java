/*
 * Plain data holder with one public String array field and no behavior.
 */
package com.ibm.esupport.client.search;

public class UserPreferences {
    /**
     * Stays null until assigned, since nothing here initializes it.
     */
    public String[] productsSelectedByDefault;
}
