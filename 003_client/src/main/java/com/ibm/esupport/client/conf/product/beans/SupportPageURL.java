/*
 * Empty SimpleType subclass for the support page link element, created through the factories'
 * simple-type helper.
 */
package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.SimpleType;

public class SupportPageURL extends SimpleType
{

}
