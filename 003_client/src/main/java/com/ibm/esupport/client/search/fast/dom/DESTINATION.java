/*
 * Adds no members; RESULT stores and casts it as its DESTINATION child.
 */
package com.ibm.esupport.client.search.fast.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class DESTINATION extends ComplexType {
}
