package com.ibm.esupport.client.eservice.ftp;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * FTPInfoForm
 * 
 * This class extends org.apache.struts.action.ActionForm. It is invoked by the File Transfer JSP
 * record entered into the form.
 *  
 */
public class FTPInfoForm extends ActionForm {
    // field members
    private String password = null;
    private String userName = null;
    private String pmrNo = null;
    private String fileName = null;
    private String serverNameNA = null;
    private String subdirNameNA = null;
    private String serverNameEMEA = null;
    private String subdirNameEMEA = null;
    private String serverNameAP = null;
    private String subdirNameAP = null;
    private String returnValue = null;
    public String collectorJar = null;
    private String permission = null;
    private String discardInfo = null;
    private String geography = null;

    /**
     * Getter and setter methods
     */

    public String getGeography() {
        return geography;
    }

    public void setGeography(String geography) {
        this.geography = geography;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getDiscardInfo() {
        return discardInfo;
    }

    public void setDiscardInfo(String discardInfo) {
        this.discardInfo = discardInfo;
    }

    public String getPassword() {
        return password;
    }
    
    public void setPassword(String password) {
        this.password = password;
    }
    
    public String getSubdirNameNA() {
        return subdirNameNA;
    }
    
    public void setSubdirNameNA(String subdirNameNA) {
        this.subdirNameNA = subdirNameNA;
    }
    
    public String getSubdirNameEMEA() {
        return subdirNameEMEA;
    }
    
    public void setSubdirNameEMEA(String subdirNameEMEA) {
        this.subdirNameEMEA = subdirNameEMEA;
    }
    

    public String getSubdirNameAP() {
        return subdirNameAP;
    }
    
    public void setSubdirNameAP(String subdirNameAP) {
        this.subdirNameAP = subdirNameAP;
    }
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPmrNo() {
        return pmrNo;
    }

    public void setPmrNo(String pmrNo) {
        this.pmrNo = pmrNo;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getServerNameNA() {
        return serverNameNA;
    }

    public void setServerNameNA(String serverNameNA) {
        this.serverNameNA = serverNameNA;
    }

    public String getServerNameEMEA() {
        return serverNameEMEA;
    }

    public void setServerNameEMEA(String serverNameEMEA) {
        this.serverNameEMEA = serverNameEMEA;
    }
    public String getServerNameAP() {
        return serverNameAP;
    }

    public void setServerNameAP(String serverNameAP) {
        this.serverNameAP = serverNameAP;
    }
    public String getReturnValue() {
        return this.returnValue;
    }

    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
    }

    public String getCollectorJae() {
        return collectorJar;
    }
    
    public void setCollectorJar(String collectorJar) {
        this.collectorJar = collectorJar;
    }

    /**
     * Reset all properties to their default values.
     *
    * @param mapping The mapping used to select this instance
    * @param request The servlet request we are processing
    */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        password = null;
        subdirNameNA = null;
        subdirNameEMEA = null;
        subdirNameAP = null;
        userName = null;
        pmrNo = null;
        fileName = null;
        serverNameNA = null;
        serverNameEMEA = null;
        serverNameAP = null;
        collectorJar=(String)request.getAttribute("collectorJar");
        discardInfo = null;
        permission = null;
        geography = null;
        
    }

    /**
     * Validate the properties that have been set from this HTTP request,
     * and return an <code>ActionErrors</code> object that encapsulates any
     * validation errors that have been found.  If no errors are found, the
     * returned <code>ActionErrors</code> object has no recorded error messages.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     */
    public ActionErrors validate(ActionMapping mapping,
                                 HttpServletRequest request) {
          ActionErrors errors = new ActionErrors();
          if ((password == null) || (password.length() < 1))
              errors.add("password", new ActionError("error.field.required"));
          
          if ((userName == null) || (userName.length() < 1))
                 errors.add("userName", new ActionError("error.field.required"));
          return errors;
    }    
}
