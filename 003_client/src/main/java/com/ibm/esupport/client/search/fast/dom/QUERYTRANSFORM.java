/*
 * Wraps one QUERYTRANSFORM element whose data lives entirely in six string attributes: ACTION,
 * CUSTOM, MESSAGE, MESSAGEID, NAME and QUERY. Each attribute has a setter, a getter and a remove
 * method. All three pass the literal attribute name as the key to the inherited attribute methods.
 * A misspelt key string would therefore address a different attribute without any compile-time
 * error.
 */
package com.ibm.esupport.client.search.fast.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class QUERYTRANSFORM extends ComplexType {

    public void setACTION(String ACTION) {
        setAttributeValue("ACTION", ACTION);
    }

    public String getACTION() {
        return getAttributeValue("ACTION");
    }

    /**
     * Returns the boolean from the inherited removeAttribute call unchanged; every remove method
     * in this class follows the same pattern.
     */
    public boolean removeACTION() {
        return removeAttribute("ACTION");
    }

    public void setCUSTOM(String CUSTOM) {
        setAttributeValue("CUSTOM", CUSTOM);
    }

    public String getCUSTOM() {
        return getAttributeValue("CUSTOM");
    }

    public boolean removeCUSTOM() {
        return removeAttribute("CUSTOM");
    }

    public void setMESSAGE(String MESSAGE) {
        setAttributeValue("MESSAGE", MESSAGE);
    }

    public String getMESSAGE() {
        return getAttributeValue("MESSAGE");
    }

    public boolean removeMESSAGE() {
        return removeAttribute("MESSAGE");
    }

    public void setMESSAGEID(String MESSAGEID) {
        setAttributeValue("MESSAGEID", MESSAGEID);
    }

    public String getMESSAGEID() {
        return getAttributeValue("MESSAGEID");
    }

    public boolean removeMESSAGEID() {
        return removeAttribute("MESSAGEID");
    }

    public void setNAME(String NAME) {
        setAttributeValue("NAME", NAME);
    }

    public String getNAME() {
        return getAttributeValue("NAME");
    }

    public boolean removeNAME() {
        return removeAttribute("NAME");
    }

    public void setQUERY(String QUERY) {
        setAttributeValue("QUERY", QUERY);
    }

    public String getQUERY() {
        return getAttributeValue("QUERY");
    }

    public boolean removeQUERY() {
        return removeAttribute("QUERY");
    }
}
