package com.ibm.esupport.client.search.proxy.dw.forums.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * FORUM carries only attributes, and its hit count and URL are kept as plain strings.
 */
public class FORUM extends ComplexType {
		
	public FORUM(){		
	}	
	/**
	* NAME is a String attribute of FORUM
	*/		
	public void setNAME(String NAME) {
		setAttributeValue("NAME", NAME);
	}
	/**
	* NAME is a String attribute of FORUM
	*/	
	public String getNAME() {
		return getAttributeValue("NAME");
	}
	/**
	* NAME is a String attribute of FORUM
	*/			
	public boolean removeNAME() {
		return removeAttribute("NAME");
	}
	
	/**
	* TOTALHITS is a String attribute of FORUM
	*/		
	public void setTOTALHITS(String TOTALHITS) {
		setAttributeValue("TOTALHITS", TOTALHITS);
	}
	/**
	* TOTALHITS is a String attribute of FORUM
	*/	
	public String getTOTALHITS() {
		return getAttributeValue("TOTALHITS");
	}
	/**
	* TOTALHITS is a String attribute of FORUM
	*/			
	public boolean removeTOTALHITS() {
		return removeAttribute("TOTALHITS");
	}
	
	/**
	* URL is a String attribute of FORUM
	*/		
	public void setURL(String URL) {
		// The URL is stored as given; it is not checked as a java.net.URL.
		setAttributeValue("URL", URL);
	}
	/**
	* URL is a String attribute of FORUM
	*/	
	public String getURL() {
		return getAttributeValue("URL");
	}
	/**
	* URL is a String attribute of FORUM
	*/			
	public boolean removeURL() {
		return removeAttribute("URL");
	}
}
