/*
 * Empty SimpleType subclass that RESULTSETFactory returns for TITLE elements.
 */
package com.ibm.esupport.client.search.fast.dom;

import com.ibm.etools.xmlschema.beans.SimpleType;

public class TITLE extends SimpleType {
}
