/*
 * Adds no members; RESULT stores and casts it as its ENTITLED child.
 */
package com.ibm.esupport.client.search.fast.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class ENTITLED extends ComplexType {
}
