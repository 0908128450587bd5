/*
 * Empty SimpleType subclass for the home page link element, made by the factories' simple-type
 * creator.
 */
package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.SimpleType;

public class HomePageURL extends SimpleType
{

}
