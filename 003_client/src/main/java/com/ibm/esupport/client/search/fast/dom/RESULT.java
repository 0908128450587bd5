/*
 * Wraps one RESULT element of a search response. Plain fields such as TITLE, URL, SCORE, SIZE and
 * the date fields are read and written as strings through the element methods. Structured fields
 * such as DOCTYPE, TEASER, ENTITLED and DESTINATION are typed child objects fetched by element and
 * type name, then cast. ID alone goes through the attribute methods. Every property follows the
 * same set, get and remove triple keyed by a literal name. ResultSetMarshaler reads only TITLE,
 * URL and DESCRIPTION.
 */
package com.ibm.esupport.client.search.fast.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class RESULT extends ComplexType {

    /**
     * ResultSetMarshaler calls getTITLE, getURL and getDESCRIPTION directly. Changing these key
     * strings changes what ends up in each WebDocumentReference.
     */
    public void setTITLE(String TITLE) {
        setElementValue("TITLE", TITLE);
    }
    public String getTITLE() {
        return getElementValue("TITLE");
    }
    /**
     * Each remove method returns the boolean from the inherited removeElement call unchanged.
     */
    public boolean removeTITLE() {
        return removeElement("TITLE");
    }
    
    public void setURL(String URL) {
        setElementValue("URL", URL);
    }
    public String getURL() {
        return getElementValue("URL");
    }
    public boolean removeURL() {
        return removeElement("URL");
    }

    /**
     * SCORE is kept as raw text; a caller wanting a number must parse it and handle non-numeric
     * content itself.
     */
    public void setSCORE(String SCORE) {
        setElementValue("SCORE", SCORE);
    }
    public String getSCORE() {
        return getElementValue("SCORE");
    }
    public boolean removeSCORE() {
        return removeElement("SCORE");
    }

    /**
     * SIZE is likewise untyped text, with no unit or range check here.
     */
    public void setSIZE(String SIZE) {
        setElementValue("SIZE", SIZE);
    }
    public String getSIZE() {
        return getElementValue("SIZE");
    }
    public boolean removeSIZE() {
        return removeElement("SIZE");
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        setElementValue("DESCRIPTION", DESCRIPTION);
    }
    public String getDESCRIPTION() {
        return getElementValue("DESCRIPTION");
    }
    public boolean removeDESCRIPTION() {
        return removeElement("DESCRIPTION");
    }

    /**
     * LANGUAGE, DATE, CATEGORY and MODDATE use the string accessors, even though same-named
     * SimpleType classes exist in this package.
     */
    public void setLANGUAGE(String LANGUAGE) {
        setElementValue("LANGUAGE", LANGUAGE);
    }
    public String getLANGUAGE() {
        return getElementValue("LANGUAGE");
    }
    public boolean removeLANGUAGE() {
        return removeElement("LANGUAGE");
    }

    public void setDATE(String DATE) {
        setElementValue("DATE", DATE);
    }
    public String getDATE() {
        return getElementValue("DATE");
    }
    public boolean removeDATE() {
        return removeElement("DATE");
    }

    public void setCATEGORY(String CATEGORY) {
        setElementValue("CATEGORY", CATEGORY);
    }
    public String getCATEGORY() {
        return getElementValue("CATEGORY");
    }
    public boolean removeCATEGORY() {
        return removeElement("CATEGORY");
    }

    /**
     * Typed children such as DOCTYPE are passed in as objects. The getter casts what the base
     * returns, so a child of another class throws ClassCastException.
     */
    public void setDOCTYPE(DOCTYPE DOCTYPE) {
        setElementValue("DOCTYPE", DOCTYPE);
    }
    public DOCTYPE getDOCTYPE() {
        return (DOCTYPE) getElementValue("DOCTYPE", "DOCTYPE");
    }
    public boolean removeDOCTYPE() {
        return removeElement("DOCTYPE");
    }

    public void setMODDATE(String MODDATE) {
        setElementValue("MODDATE", MODDATE);
    }
    public String getMODDATE() {
        return getElementValue("MODDATE");
    }
    public boolean removeMODDATE() {
        return removeElement("MODDATE");
    }

    public void setTEASER(TEASER TEASER) {
        setElementValue("TEASER", TEASER);
    }
    public TEASER getTEASER() {
        return (TEASER) getElementValue("TEASER", "TEASER");
    }
    public boolean removeTEASER() {
        return removeElement("TEASER");
    }

    public void setENTITLED(ENTITLED ENTITLED) {
        setElementValue("ENTITLED", ENTITLED);
    }
    public ENTITLED getENTITLED() {
        return (ENTITLED) getElementValue("ENTITLED", "ENTITLED");
    }
    public boolean removeENTITLED() {
        return removeElement("ENTITLED");
    }

    public void setTECHSUPPORT(TECHSUPPORT TECHSUPPORT) {
        setElementValue("TECHSUPPORT", TECHSUPPORT);
    }
    public TECHSUPPORT getTECHSUPPORT() {
        return (TECHSUPPORT) getElementValue("TECHSUPPORT", "TECHSUPPORT");
    }
    public boolean removeTECHSUPPORT() {
        return removeElement("TECHSUPPORT");
    }

    public void setTSCATEGORY(TSCATEGORY TSCATEGORY) {
        setElementValue("TSCATEGORY", TSCATEGORY);
    }
    public TSCATEGORY getTSCATEGORY() {
        return (TSCATEGORY) getElementValue("TSCATEGORY", "TSCATEGORY");
    }
    public boolean removeTSCATEGORY() {
        return removeElement("TSCATEGORY");
    }

    public void setTSDOCTYPE(TSDOCTYPE TSDOCTYPE) {
        setElementValue("TSDOCTYPE", TSDOCTYPE);
    }
    public TSDOCTYPE getTSDOCTYPE() {
        return (TSDOCTYPE) getElementValue("TSDOCTYPE", "TSDOCTYPE");
    }
    public boolean removeTSDOCTYPE() {
        return removeElement("TSDOCTYPE");
    }

    public void setDESTINATION(DESTINATION DESTINATION) {
        setElementValue("DESTINATION", DESTINATION);
    }
    public DESTINATION getDESTINATION() {
        return (DESTINATION) getElementValue("DESTINATION", "DESTINATION");
    }
    public boolean removeDESTINATION() {
        return removeElement("DESTINATION");
    }

    public void setPROVIDERNAME(PROVIDERNAME PROVIDERNAME) {
        setElementValue("PROVIDERNAME", PROVIDERNAME);
    }
    public PROVIDERNAME getPROVIDERNAME() {
        return (PROVIDERNAME) getElementValue("PROVIDERNAME", "PROVIDERNAME");
    }
    public boolean removePROVIDERNAME() {
        return removeElement("PROVIDERNAME");
    }

    public void setPROVIDERID(PROVIDERID PROVIDERID) {
        setElementValue("PROVIDERID", PROVIDERID);
    }
    public PROVIDERID getPROVIDERID() {
        return (PROVIDERID) getElementValue("PROVIDERID", "PROVIDERID");
    }
    public boolean removePROVIDERID() {
        return removeElement("PROVIDERID");
    }

    public void setINDUSTRY(INDUSTRY INDUSTRY) {
        setElementValue("INDUSTRY", INDUSTRY);
    }
    public INDUSTRY getINDUSTRY() {
        return (INDUSTRY) getElementValue("INDUSTRY", "INDUSTRY");
    }
    public boolean removeINDUSTRY() {
        return removeElement("INDUSTRY");
    }

    /**
     * EFFECTIVEDATE and EXPIREDATE are plain strings. Nothing here parses them or checks that one
     * comes before the other.
     */
    public void setEFFECTIVEDATE(String EFFECTIVEDATE) {
        setElementValue("EFFECTIVEDATE", EFFECTIVEDATE);
    }
    public String getEFFECTIVEDATE() {
        return getElementValue("EFFECTIVEDATE");
    }
    public boolean removeEFFECTIVEDATE() {
        return removeElement("EFFECTIVEDATE");
    }

    public void setEXPIREDATE(String EXPIREDATE) {
        setElementValue("EXPIREDATE", EXPIREDATE);
    }
    public String getEXPIREDATE() {
        return getElementValue("EXPIREDATE");
    }
    public boolean removeEXPIREDATE() {
        return removeElement("EXPIREDATE");
    }
    
    /**
     * ID is the only RESULT value kept through setAttributeValue rather than the element methods.
     * So removeID and the element remove methods act on different stores.
     */
    public void setID(String ID) {
        setAttributeValue("ID", ID);
    }
    public String getID() {
        return getAttributeValue("ID");
    }
    public boolean removeID() {
        return removeAttribute("ID");
    }
}
