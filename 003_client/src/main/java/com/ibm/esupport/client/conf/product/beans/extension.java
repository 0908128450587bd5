package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * An extension element of a plugin document; no member is read.
 */
public class extension extends ComplexType
{
}
