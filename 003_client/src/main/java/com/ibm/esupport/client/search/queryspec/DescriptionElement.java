package com.ibm.esupport.client.search.queryspec;

import com.ibm.etools.xmlschema.beans.SimpleType;

/**
 * A text-only element; QuerySpecLoader never reads it.
 */
public class DescriptionElement extends SimpleType {

// A simple type has no elements or attributes.

// You can retrieve the value by calling :

//      iSimpleType.getValue();

// You can set the value by calling :

//      iSimpleType.setValue(value);
}
