package com.ibm.esupport.client.search.proxy.dw.forums.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

/**
 * One search hit. TITLE through AUTHOR are text child elements, FORUM is a single nested complex
 * child, and ID is an attribute.
 */
public class RESULT extends ComplexType {
		
	public RESULT(){		
	}	
	/**
	* TITLE is an Element of RESULT 
	*/
	public void setTITLE(String TITLE) {
		setElementValue("TITLE", TITLE);
	}
	
	/**
	* TITLE as an Element of RESULT	
	*/
	public String getTITLE() {
		return getElementValue("TITLE");
	}

	/**
	* TITLE is an Element of RESULT
	*/
	public boolean removeTITLE(){
		return removeElement("TITLE");
	}	
	
	/**
	* URL is an Element of RESULT 
	*/
	public void setURL(String URL) {
		setElementValue("URL", URL);
	}
	
	/**
	* URL as an Element of RESULT	
	*/
	public String getURL() {
		return getElementValue("URL");
	}

	/**
	* URL is an Element of RESULT
	*/
	public boolean removeURL(){
		return removeElement("URL");
	}	
	
	/**
	* DESCRIPTION is an Element of RESULT 
	*/
	public void setDESCRIPTION(String DESCRIPTION) {
		setElementValue("DESCRIPTION", DESCRIPTION);
	}
	
	/**
	* DESCRIPTION as an Element of RESULT	
	*/
	public String getDESCRIPTION() {
		return getElementValue("DESCRIPTION");
	}

	/**
	* DESCRIPTION is an Element of RESULT
	*/
	public boolean removeDESCRIPTION(){
		return removeElement("DESCRIPTION");
	}	
	
	/**
	* POSTEDDATE is an Element of RESULT 
	*/
	public void setPOSTEDDATE(String POSTEDDATE) {
		// The posting date is kept as raw text and is not parsed here.
		setElementValue("POSTEDDATE", POSTEDDATE);
	}
	
	/**
	* POSTEDDATE as an Element of RESULT	
	*/
	public String getPOSTEDDATE() {
		return getElementValue("POSTEDDATE");
	}

	/**
	* POSTEDDATE is an Element of RESULT
	*/
	public boolean removePOSTEDDATE(){
		return removeElement("POSTEDDATE");
	}	
	
	/**
	* AUTHOR is an Element of RESULT 
	*/
	public void setAUTHOR(String AUTHOR) {
		setElementValue("AUTHOR", AUTHOR);
	}
	
	/**
	* AUTHOR as an Element of RESULT	
	*/
	public String getAUTHOR() {
		return getElementValue("AUTHOR");
	}

	/**
	* AUTHOR is an Element of RESULT
	*/
	public boolean removeAUTHOR(){
		return removeElement("AUTHOR");
	}	
	
	/**
	* FORUM is an Element of RESULT 
	*/
	public void setFORUM(FORUM FORUM) {
		// RESULT holds at most one FORUM child, unlike DOMAIN, which holds an indexed list.
		setElementValue("FORUM", FORUM);
	}
	
	/**
	* FORUM as an Element of RESULT	
	*/
	public FORUM getFORUM() {
		// The cast assumes the FORUM child was created as the FORUM class.
		return (FORUM) getElementValue("FORUM", "FORUM");
	}

	/**
	* FORUM is an Element of RESULT
	*/
	public boolean removeFORUM(){
		return removeElement("FORUM");
	}	
	
	/**
	* ID is a String attribute of RESULT
	*/		
	public void setID(String ID) {
		setAttributeValue("ID", ID);
	}
	/**
	* ID is a String attribute of RESULT
	*/	
	public String getID() {
		return getAttributeValue("ID");
	}
	/**
	* ID is a String attribute of RESULT
	*/			
	public boolean removeID() {
		return removeAttribute("ID");
	}
}
