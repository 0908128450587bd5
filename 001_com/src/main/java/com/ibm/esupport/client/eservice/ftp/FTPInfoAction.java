/*
 * Handles a file-transfer form post by checking the user name, password, problem number and local
 * file, then sending the file through FtpTransfer.putFile to a server chosen by geography. Each
 * failed check stores a localized message in the session under "errormsgftp" and returns the
 * "incomplete" forward. A transfer that throws an exception or returns null leads to "failure",
 * and the form's return value then points to a support.log in the temp directory. The problem
 * number and file path are also written to static fields of Attributes.
 */
package com.ibm.esupport.client.eservice.ftp;

import com.ibm.esupport.client.Attributes;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.MessageResources;

/**
 *
 * FTPInfoAction
 *
 * This class extends org.apache.struts.action.Action and is invoked by the File
 * Transfer Page (jsp). The results are displayed on a jsp which depends on the success
 * or failure of the FTP.
 *
 */

public class FTPInfoAction
    extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                        HttpServletRequest request,  HttpServletResponse response) throws Exception {
       ActionErrors errors           = new ActionErrors();
       ActionForward forward         = new ActionForward();
       HttpSession session           = request.getSession();
       // Clears the message left by an earlier request, so the "incomplete" page only shows an
       // error from this request.
       session.removeAttribute("errormsgftp");
       Logger logger                             = Logger.getLogger( FTPInfoAction.class.getName() );
         //get localized messages
       MessageResources resources =
                    (MessageResources) request.getAttribute( "org.apache.struts.action.MESSAGE" );
       String returnval              = null;
       FTPInfoForm ftpForm           = (FTPInfoForm) form;
       try {
               String password  = ftpForm.getPassword();
               // Each check below treats null, the empty string and the literal text "null" as
               // missing. The first missing field stops the method.
               if ((password == null) || (password.compareTo("null") == 0) || (password.length() == 0)) {
                   // report the error
                   logger.info(resources.getMessage(java.util.Locale.getDefault(), "ftpaction.nullPassword"));
                   String errormsg = resources.getMessage(java.util.Locale.getDefault(),"ftpaction.nullPassword");
                   session.setAttribute("errormsgftp",errormsg);
                   forward = mapping.findForward("incomplete");
                   return forward;
               }
               String userName  = ftpForm.getUserName();
               if ((userName == null) || (userName.compareTo("null") == 0) || (userName.length() == 0)) {
                   // report the error
                   logger.info(resources.getMessage(java.util.Locale.getDefault(),"ftpaction.nullUserName"));
                   String errormsg = resources.getMessage(java.util.Locale.getDefault(),"ftpaction.nullUserName");

                   session.setAttribute("errormsgftp",errormsg);
                   forward = mapping.findForward("incomplete");
                   return forward;
               }
               String pmrNo     = ftpForm.getPmrNo();
               if ((pmrNo == null) || (pmrNo.compareTo("null") == 0) || (pmrNo.length() == 0)) {
                   // report the error
                   String errormsg = resources.getMessage(java.util.Locale.getDefault(),"ftpaction.nullPMRId");
                   session.setAttribute("errormsgftp",errormsg);
                   forward = mapping.findForward("incomplete");
                   return forward;
               }
               // Attributes.PMR_ID is static, so every request shares it and the last valid post
               // overwrites it.
               session.setAttribute("pmrID",pmrNo);
               Attributes.PMR_ID= pmrNo;
               String fileName  = ftpForm.getFileName();
               // The path must name something that exists on this server's file system. A
               // nonexistent path gets the same message as an empty one.
               if ((fileName == null) || (fileName.compareTo("null") == 0)
                          || (fileName.length() == 0) || !new File(fileName).exists()) {
                   // report the error
                   String errormsg = resources.getMessage(java.util.Locale.getDefault(),"ftpaction.nullFile");
                   session.setAttribute("errormsgftp",errormsg);
                   forward = mapping.findForward("incomplete");
                   return forward;
               }
               Attributes.COLLECTOR_FILE = fileName;
               String serverName = ftpForm.getServerNameNA();
               String subdirName = ftpForm.getSubdirNameNA();
               String permission = ftpForm.getPermission();
               String discardInfo = ftpForm.getDiscardInfo();
               String geography = ftpForm.getGeography();
               // NA is the default, so a geography that matches none of the three codes still uses
               // the NA server and subdirectory. A null geography throws on the compareTo call
               // below, and the catch turns that into the "failure" forward.
               String location = "NA";
               if (geography.compareTo("NA") == 0) {
                      serverName = ftpForm.getServerNameNA();
                      subdirName = ftpForm.getSubdirNameNA();
                      location = "NA";
               }
               if (geography.compareTo("EMEA") == 0) {
                      serverName = ftpForm.getServerNameEMEA();
                      subdirName = ftpForm.getSubdirNameEMEA();
                      location = "EMEA";
               }
               if (geography.compareTo("AP") == 0) {
                      serverName = ftpForm.getServerNameAP();
                      subdirName = ftpForm.getSubdirNameAP();
                      location = "AP";
                }
               // The logged target joins the strings with no separator between server and
               // subdirectory. For example, "host", "/in" and "PMR1" log as "host/in/PMR1" on
               // Unix.
               logger.info(resources.getMessage(java.util.Locale.getDefault(),"ftpaction.logtransfer",fileName, serverName+subdirName+File.separator+pmrNo));
               returnval    = FtpTransfer.putFile(userName,password, serverName, subdirName, pmrNo,
                        fileName, location);
               logger.info(resources.getMessage(java.util.Locale.getDefault(),"ftpaction.logreturn", returnval));
       } catch (Exception e) {
            // Any exception raised inside the try is caught here, including one thrown by putFile.
            // It is recorded as the single "FTPError" entry and logged with its stack trace.
            errors.add("FTPError", new ActionError("FTPErrorId"));
            logger.error(resources.getMessage(java.util.Locale.getDefault(),"ftpaction.logerror"), e);
        }
        // Success needs both no errors and a non-null result. If putFile returns null without
        // throwing, the "failure" path runs with an empty error list.
        if (errors.isEmpty() && (returnval != null)) {
             ftpForm.setReturnValue(returnval);
             forward = mapping.findForward("success");
        } else {
             saveErrors(request, errors);
             // getCanonicalPath can throw an IOException here, outside the try, so that error
             // leaves execute instead of reaching the failure page.
             String path = new File(System.getProperty("java.io.tmpdir")).getCanonicalPath();
             // Adds a separator only when the path lacks one. For example, "/tmp" becomes "/tmp/"
             // and then "/tmp/support.log", while a path already ending in a separator is left as
             // it is.
             if (!path.endsWith("/") && !path.endsWith("\\") && !path.endsWith(File.separator)) {
                  path=path.concat(File.separator);
             }
             returnval = resources.getMessage(java.util.Locale.getDefault(),"ftpaction.returnval", path + "support.log");
             ftpForm.setReturnValue(returnval);
             forward = mapping.findForward("failure");
        }
        return forward;
    }
}
