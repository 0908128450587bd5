package com.ibm.esupport.client.conf.product.beans;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * A document category name in a DocumentCategoryPreference; no member is read.
 */
public class CategoryName extends ComplexType
{
}
