/*
 * Empty SimpleType subclass for a forum link element, built by the factories' simple-type creator.
 */
package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.SimpleType;

public class ForumURL extends SimpleType
{

}
