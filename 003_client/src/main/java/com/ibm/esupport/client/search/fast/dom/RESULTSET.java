/*
 * Wraps the root RESULTSET element that ResultSetMarshaler loads. It holds a single
 * QUERYTRANSFORMS child, a repeated list of RESULT children addressed by index, and sixteen string
 * attributes such as TOTALHITS, FIRSTRESULT and NUMRESULTS. Every accessor delegates to the
 * inherited element or attribute methods, using its literal name as the key. The marshaler reads
 * only TOTALHITS, getRESULTCount and getRESULT from it.
 */
package com.ibm.esupport.client.search.fast.dom;

import com.ibm.etools.xmlschema.beans.ComplexType;

public class RESULTSET extends ComplexType {

    /**
     * QUERYTRANSFORMS is one unindexed child. The getter casts, so a stored object of another
     * class throws ClassCastException.
     */
    public void setQUERYTRANSFORMS(QUERYTRANSFORMS QUERYTRANSFORMS){
        setElementValue("QUERYTRANSFORMS", QUERYTRANSFORMS);
    }
    public QUERYTRANSFORMS getQUERYTRANSFORMS(){
        return (QUERYTRANSFORMS) getElementValue("QUERYTRANSFORMS", "QUERYTRANSFORMS");
    }
    public boolean removeQUERYTRANSFORMS(){
        return removeElement("QUERYTRANSFORMS");
    }

    /**
     * RESULT children are addressed by position. ResultSetMarshaler loops j from 0 to
     * getRESULTCount() minus one, so three RESULT elements are read at indexes 0, 1 and 2.
     */
    public void setRESULT(int index, RESULT RESULT){
        setElementValue(index, "RESULT", RESULT);
    }
    public RESULT getRESULT(int index){
        return (RESULT) getElementValue("RESULT", "RESULT", index);
    }
    /**
     * The count comes from sizeOfElement on the RESULT list itself. Nothing here ties it to
     * NUMRESULTS or TOTALHITS, for example 250 total hits with 10 RESULT children.
     */
    public int getRESULTCount(){
        return sizeOfElement("RESULT");
    }
    public boolean removeRESULT(int index){
        return removeElement(index, "RESULT");
    }

    /**
     * Version attributes such as CATVERSION and DOCVERSION are stored verbatim, with no format
     * check.
     */
    public void setCATVERSION(String CATVERSION) {
        setAttributeValue("CATVERSION", CATVERSION);
    }
    public String getCATVERSION() {
        return getAttributeValue("CATVERSION");
    }
    public boolean removeCATVERSION() {
        return removeAttribute("CATVERSION");
    }

    public void setDATABASE(String DATABASE) {
        setAttributeValue("DATABASE", DATABASE);
    }
    public String getDATABASE() {
        return getAttributeValue("DATABASE");
    }
    public boolean removeDATABASE() {
        return removeAttribute("DATABASE");
    }

    public void setDOCVERSION(String DOCVERSION) {
        setAttributeValue("DOCVERSION", DOCVERSION);
    }
    public String getDOCVERSION() {
        return getAttributeValue("DOCVERSION");
    }
    public boolean removeDOCVERSION() {
        return removeAttribute("DOCVERSION");
    }

    /**
     * FIRSTRESULT and NUMRESULTS are raw strings. Nothing here parses them or compares them with
     * the actual RESULT count.
     */
    public void setFIRSTRESULT(String FIRSTRESULT) {
        setAttributeValue("FIRSTRESULT", FIRSTRESULT);
    }
    public String getFIRSTRESULT() {
        return getAttributeValue("FIRSTRESULT");
    }
    public boolean removeFIRSTRESULT() {
        return removeAttribute("FIRSTRESULT");
    }

    public void setNUMRESULTS(String NUMRESULTS) {
        setAttributeValue("NUMRESULTS", NUMRESULTS);
    }
    public String getNUMRESULTS() {
        return getAttributeValue("NUMRESULTS");
    }
    public boolean removeNUMRESULTS() {
        return removeAttribute("NUMRESULTS");
    }

    public void setSORT(String SORT) {
        setAttributeValue("SORT", SORT);
    }
    public String getSORT() {
        return getAttributeValue("SORT");
    }
    public boolean removeSORT() {
        return removeAttribute("SORT");
    }

    public void setTIME(String TIME) {
        setAttributeValue("TIME", TIME);
    }
    public String getTIME() {
        return getAttributeValue("TIME");
    }
    public boolean removeTIME() {
        return removeAttribute("TIME");
    }

    /**
     * ResultSetMarshaler feeds TOTALHITS to Long.parseLong, so it must be a decimal integer in
     * long range, e.g. "1234". A missing or non-numeric value makes marshaling fail with
     * NumberFormatException.
     */
    public void setTOTALHITS(String TOTALHITS) {
        setAttributeValue("TOTALHITS", TOTALHITS);
    }
    public String getTOTALHITS() {
        return getAttributeValue("TOTALHITS");
    }
    public boolean removeTOTALHITS() {
        return removeAttribute("TOTALHITS");
    }

    public void setTSCATVERSION(String TSCATVERSION) {
        setAttributeValue("TSCATVERSION", TSCATVERSION);
    }
    public String getTSCATVERSION() {
        return getAttributeValue("TSCATVERSION");
    }
    public boolean removeTSCATVERSION() {
        return removeAttribute("TSCATVERSION");
    }

    public void setTSDOCVERSION(String TSDOCVERSION) {
        setAttributeValue("TSDOCVERSION", TSDOCVERSION);
    }
    public String getTSDOCVERSION() {
        return getAttributeValue("TSDOCVERSION");
    }
    public boolean removeTSDOCVERSION() {
        return removeAttribute("TSDOCVERSION");
    }

    public void setTSVERSION(String TSVERSION) {
        setAttributeValue("TSVERSION", TSVERSION);
    }
    public String getTSVERSION() {
        return getAttributeValue("TSVERSION");
    }
    public boolean removeTSVERSION() {
        return removeAttribute("TSVERSION");
    }

    /**
     * Each UNIQUE list attribute is kept as one undivided string; any splitting into items is left
     * to the caller.
     */
    public void setUNIQUECATLIST(String UNIQUECATLIST) {
        setAttributeValue("UNIQUECATLIST", UNIQUECATLIST);
    }
    public String getUNIQUECATLIST() {
        return getAttributeValue("UNIQUECATLIST");
    }
    public boolean removeUNIQUECATLIST() {
        return removeAttribute("UNIQUECATLIST");
    }

    public void setUNIQUEDOCLIST(String UNIQUEDOCLIST) {
        setAttributeValue("UNIQUEDOCLIST", UNIQUEDOCLIST);
    }
    public String getUNIQUEDOCLIST() {
        return getAttributeValue("UNIQUEDOCLIST");
    }
    public boolean removeUNIQUEDOCLIST() {
        return removeAttribute("UNIQUEDOCLIST");
    }

    public void setUNIQUETSCATLIST(String UNIQUETSCATLIST) {
        setAttributeValue("UNIQUETSCATLIST", UNIQUETSCATLIST);
    }
    public String getUNIQUETSCATLIST() {
        return getAttributeValue("UNIQUETSCATLIST");
    }
    public boolean removeUNIQUETSCATLIST() {
        return removeAttribute("UNIQUETSCATLIST");
    }

    public void setUNIQUETSDOCLIST(String UNIQUETSDOCLIST) {
        setAttributeValue("UNIQUETSDOCLIST", UNIQUETSDOCLIST);
    }
    public String getUNIQUETSDOCLIST() {
        return getAttributeValue("UNIQUETSDOCLIST");
    }
    public boolean removeUNIQUETSDOCLIST() {
        return removeAttribute("UNIQUETSDOCLIST");
    }

    public void setUNIQUETSLIST(String UNIQUETSLIST) {
        setAttributeValue("UNIQUETSLIST", UNIQUETSLIST);
    }
    public String getUNIQUETSLIST() {
        return getAttributeValue("UNIQUETSLIST");
    }
    public boolean removeUNIQUETSLIST() {
        return removeAttribute("UNIQUETSLIST");
    }

}
