package com.ibm.esupport.client.search.proxy.dw.forums.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * Root of a forum search response. It holds the query text, a DOMAINLIST, repeated RESULT hits and
 * string attributes.
 */
public class RESULTSET extends ComplexType {
		
	public RESULTSET(){		
	}	
	/**
	* QUERY is an Element of RESULTSET 
	*/
	public void setQUERY(String QUERY) {
		setElementValue("QUERY", QUERY);
	}
	
	/**
	* QUERY as an Element of RESULTSET	
	*/
	public String getQUERY() {
		return getElementValue("QUERY");
	}

	/**
	* QUERY is an Element of RESULTSET
	*/
	public boolean removeQUERY(){
		return removeElement("QUERY");
	}	
	
	/**
	* DOMAINLIST is an Element of RESULTSET 
	*/
	public void setDOMAINLIST(DOMAINLIST DOMAINLIST) {
		setElementValue("DOMAINLIST", DOMAINLIST);
	}
	
	/**
	* DOMAINLIST as an Element of RESULTSET	
	*/
	public DOMAINLIST getDOMAINLIST() {
		return (DOMAINLIST) getElementValue("DOMAINLIST", "DOMAINLIST");
	}

	/**
	* DOMAINLIST is an Element of RESULTSET
	*/
	public boolean removeDOMAINLIST(){
		return removeElement("DOMAINLIST");
	}	
	
	/**
	* RESULT is an Element of RESULTSET 
	*/
	public void setRESULT(int index, RESULT RESULT) {
		// RESULT children are indexed among RESULT siblings only, and getRESULTCount gives the
		// upper bound.
		setElementValue(index, "RESULT", RESULT);
	}
	
	/**
	* RESULT as an Element of RESULTSET
	*/
	public RESULT getRESULT(int index) {
		return (RESULT) getElementValue("RESULT", "RESULT", index);
	}
	
	/**
	* RESULT is an Element of RESULTSET
	*/
	public int getRESULTCount() {
		return sizeOfElement("RESULT");
	}
	
	/**
	* RESULT is an Element of RESULTSET
	*/
	public boolean removeRESULT(int index) {
		return removeElement(index, "RESULT");
	}
	
	/**
	* DATABASE is a String attribute of RESULTSET
	*/		
	public void setDATABASE(String DATABASE) {
		setAttributeValue("DATABASE", DATABASE);
	}
	/**
	* DATABASE is a String attribute of RESULTSET
	*/	
	public String getDATABASE() {
		return getAttributeValue("DATABASE");
	}
	/**
	* DATABASE is a String attribute of RESULTSET
	*/			
	public boolean removeDATABASE() {
		return removeAttribute("DATABASE");
	}
	
	/**
	* FIRSTRESULT is a String attribute of RESULTSET
	*/		
	public void setFIRSTRESULT(String FIRSTRESULT) {
		// FIRSTRESULT, NUMRESULTS and TOTALHITS are all kept as text, so callers convert them to
		// numbers.
		setAttributeValue("FIRSTRESULT", FIRSTRESULT);
	}
	/**
	* FIRSTRESULT is a String attribute of RESULTSET
	*/	
	public String getFIRSTRESULT() {
		return getAttributeValue("FIRSTRESULT");
	}
	/**
	* FIRSTRESULT is a String attribute of RESULTSET
	*/			
	public boolean removeFIRSTRESULT() {
		return removeAttribute("FIRSTRESULT");
	}
	
	/**
	* NUMRESULTS is a String attribute of RESULTSET
	*/		
	public void setNUMRESULTS(String NUMRESULTS) {
		setAttributeValue("NUMRESULTS", NUMRESULTS);
	}
	/**
	* NUMRESULTS is a String attribute of RESULTSET
	*/	
	public String getNUMRESULTS() {
		return getAttributeValue("NUMRESULTS");
	}
	/**
	* NUMRESULTS is a String attribute of RESULTSET
	*/			
	public boolean removeNUMRESULTS() {
		return removeAttribute("NUMRESULTS");
	}
	
	/**
	* TOTALHITS is a String attribute of RESULTSET
	*/		
	public void setTOTALHITS(String TOTALHITS) {
		setAttributeValue("TOTALHITS", TOTALHITS);
	}
	/**
	* TOTALHITS is a String attribute of RESULTSET
	*/	
	public String getTOTALHITS() {
		return getAttributeValue("TOTALHITS");
	}
	/**
	* TOTALHITS is a String attribute of RESULTSET
	*/			
	public boolean removeTOTALHITS() {
		return removeAttribute("TOTALHITS");
	}
}
