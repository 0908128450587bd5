/*
 * Adds no members; RESULT handles CATEGORY values as plain strings instead.
 */
package com.ibm.esupport.client.search.fast.dom;

import com.ibm.etools.xmlschema.beans.SimpleType;

public class CATEGORY extends SimpleType {
}
