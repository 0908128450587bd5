/*
 * Empty ComplexType subclass that RESULTSETFactory returns for TECHSUPPORT elements.
 */
package com.ibm.esupport.client.search.fast.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class TECHSUPPORT extends ComplexType {
}
