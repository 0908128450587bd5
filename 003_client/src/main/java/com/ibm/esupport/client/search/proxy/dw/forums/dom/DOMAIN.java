package com.ibm.esupport.client.search.proxy.dw.forums.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * One DOMAIN element. It holds an indexed list of FORUM children and the string attributes NAME,
 * SELECTED and TOTALHITS.
 */
public class DOMAIN extends ComplexType {
		
	public DOMAIN(){		
	}	
	/**
	 * The index counts only FORUM children, as reported by getFORUMCount.
	 */
	public void setFORUM(int index, FORUM FORUM) {
		setElementValue(index, "FORUM", FORUM);
	}
		
	public FORUM getFORUM(int index) {
		return (FORUM) getElementValue("FORUM", "FORUM", index);
	}
		
	public int getFORUMCount() {
		return sizeOfElement("FORUM");
	}
		
	public boolean removeFORUM(int index) {
		return removeElement(index, "FORUM");
	}
		
	/**
	* NAME is a String attribute of DOMAIN
	*/		
	public void setNAME(String NAME) {
		setAttributeValue("NAME", NAME);
	}
	/**
	* NAME is a String attribute of DOMAIN
	*/	
	public String getNAME() {
		return getAttributeValue("NAME");
	}
	/**
	* NAME is a String attribute of DOMAIN
	*/			
	public boolean removeNAME() {
		return removeAttribute("NAME");
	}
	
	/**
	* SELECTED is a String attribute of DOMAIN
	*/		
	public void setSELECTED(String SELECTED) {
		setAttributeValue("SELECTED", SELECTED);
	}
	/**
	* SELECTED is a String attribute of DOMAIN
	*/	
	public String getSELECTED() {
		return getAttributeValue("SELECTED");
	}
	/**
	* SELECTED is a String attribute of DOMAIN
	*/			
	public boolean removeSELECTED() {
		return removeAttribute("SELECTED");
	}
	
	/**
	* TOTALHITS is a String attribute of DOMAIN
	*/		
	public void setTOTALHITS(String TOTALHITS) {
		// The hit count is stored as text, so callers must parse TOTALHITS themselves.
		setAttributeValue("TOTALHITS", TOTALHITS);
	}
	/**
	* TOTALHITS is a String attribute of DOMAIN
	*/	
	public String getTOTALHITS() {
		return getAttributeValue("TOTALHITS");
	}
	/**
	* TOTALHITS is a String attribute of DOMAIN
	*/			
	public boolean removeTOTALHITS() {
		return removeAttribute("TOTALHITS");
	}
}
