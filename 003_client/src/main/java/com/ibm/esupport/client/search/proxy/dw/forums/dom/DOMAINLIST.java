/*
 * Wraps a list of repeated DOMAIN children, giving indexed set, get, count and remove through the
 * ComplexType element helpers; RESULTSET holds one as its DOMAINLIST element.
 */
package com.ibm.esupport.client.search.proxy.dw.forums.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class DOMAINLIST extends ComplexType {
		
	public DOMAINLIST(){		
	}	
	public void setDOMAIN(int index, DOMAIN DOMAIN) {
		setElementValue(index, "DOMAIN", DOMAIN);
	}
		
	public DOMAIN getDOMAIN(int index) {
		return (DOMAIN) getElementValue("DOMAIN", "DOMAIN", index);
	}
		
	public int getDOMAINCount() {
		return sizeOfElement("DOMAIN");
	}
		
	public boolean removeDOMAIN(int index) {
		return removeElement(index, "DOMAIN");
	}
}
