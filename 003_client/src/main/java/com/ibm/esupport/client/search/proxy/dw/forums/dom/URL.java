/*
 * Marker type for the URL element; its behavior is all inherited from SimpleType.
 */
package com.ibm.esupport.client.search.proxy.dw.forums.dom;

import com.ibm.etools.xmlschema.beans.SimpleType;

public class URL extends SimpleType {
}
