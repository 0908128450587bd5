/*
 * Adds no members; RESULT keeps EXPIREDATE as an unparsed string.
 */
package com.ibm.esupport.client.search.fast.dom;

import com.ibm.etools.xmlschema.beans.SimpleType;

public class EXPIREDATE extends SimpleType {
}
