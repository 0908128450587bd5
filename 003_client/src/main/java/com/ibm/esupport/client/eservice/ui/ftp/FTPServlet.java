/*
 * Handles a Struts form post that uploads a file by FTP. It first copies every request parameter
 * into the session, then validates the inputs. If a check fails, it stores a message key under
 * "errormsgftp" and forwards to "ftp". If all checks pass, it picks a server name by region and
 * looks up the product's upload path for that region in the application's product registry. It
 * then passes everything to FtpTransfer.putFile, stores the returned status under "FTPstatus" and
 * forwards to "FTPResult". The "isFtpStarted" session flag is set just before the transfer and
 * removed after it returns.
 */
package com.ibm.esupport.client.eservice.ui.ftp;

import com.ibm.esupport.client.conf.product.beans.EServiceExtensionData;
import com.ibm.esupport.client.conf.product.beans.FtpConfig;
import com.ibm.esupport.client.conf.product.beans.FtpUploadConfig;
import com.ibm.esupport.client.conf.product.beans.ProductDescriptor;
import com.ibm.esupport.client.eservice.ftp.FtpTransfer;
import com.ibm.esupport.client.eservice.ui.Utilities;
import com.ibm.esupport.client.ui_web.fw.ApplicationManager;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.MessageResources;
import org.apache.struts.util.MessageResourcesFactory;

public class FTPServlet extends Action {
	/**
	 * Region ids compared with the "geography" parameter and matched against each upload config's
	 * server id.
	 */
	private final String NA = "north_america";
	private final String EMEA = "emea";
	private final String AP = "asia_pacific";
	
    static Logger logger = Logger.getLogger(FTPServlet.class.getName());
	
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest req,
	    HttpServletResponse resp) throws Exception {

	ActionErrors errors = new ActionErrors();
	ActionForward forward = new ActionForward();
	
	// Must run before any parameter is read, because the request body's encoding is fixed once
	// parameters have been parsed.
	req.setCharacterEncoding("UTF-8");
	
	HttpSession session = req.getSession();
	// Runs before validation, so the submitted values are in the session even when the user is
	// sent back to the "ftp" form.
	setSelections(session, req);
	
	MessageResourcesFactory msgFactory = MessageResourcesFactory.createFactory();
    MessageResources resources = msgFactory.createResources("com.ibm.esupport.client.resources.ServiceResources");
  
    String password = req.getParameter("password");
    String username = req.getParameter("userName");
    String fileName = req.getParameter("fileName"); 
    String pmr = Utilities.stripAndReplace(req.getParameter("pmrNo"));
    
    // A true result also means "geography" is present and non-empty, so the equals calls below
    // cannot hit a null.
    boolean validate = validate(req, session, resources, password, username, fileName, pmr);
	
	if(!validate) {
	    return mapping.findForward("ftp");
	}
	
	session.setAttribute("isFtpStarted", new Boolean(true));
	String geography = req.getParameter("geography"); /*get the geography*/
	String serverName,geoName;
	// Any value other than the NA or EMEA id falls to the last branch and uses the Asia Pacific
	// server name.
	if(geography.equals(this.NA)) {
		serverName = req.getParameter("serverNameNA");
		geoName = this.NA;
	}
	else if(geography.equals(this.EMEA)) {
		serverName = req.getParameter("serverNameEMEA");
		geoName = this.EMEA;
	}
	else {
		serverName = req.getParameter("serverNameAP");
		geoName = this.AP;
	}
	// Stays null if no product matches, the product has no extension data, or no upload config's
	// server id equals geoName; putFile then receives null.
	String serverPath = null;
	/* 
	 * get upload path from product config files
	 */
	String ftpProducts = req.getParameter("ftpProducts");
	String productName = "";
	ApplicationManager escAppMgr = (ApplicationManager) session.getServletContext().getAttribute("esc.application_manager");
	ProductDescriptor [] products = escAppMgr.getProductRegistry();
	// The loop does not stop at a match, so if two products share the id, the later one supplies
	// the name and path.
	for(int i = 0; i<products.length; i++) {					//iterate thru products
		ProductDescriptor product = products[i];
		if (ftpProducts.equals(product.getProductId())) {		//find the product
			productName = product.getProductName();
    		EServiceExtensionData eserviceData = product.getEServiceExtensionData();
    		if (eserviceData != null) {
    			FtpConfig ftpConfig = eserviceData.getFtpConfig();		//ftpConfig is per product
    			for(int k=0; k<ftpConfig.getFtpUploadConfigCount(); k++){
    				FtpUploadConfig uploadConfig = ftpConfig.getFtpUploadConfig(k);		//get different serverID
    				// A later upload config with the same server id overrides an earlier one's
    				// path.
    				if(uploadConfig.getServerId().equals(geoName)) {
    					serverPath = uploadConfig.getUploadPath();				//the path based on the geo 
    				}
    			}
    		}
		}
	}	
	
	String status = FtpTransfer.putFile(username, password, serverName, serverPath, pmr, fileName, geography, productName);
	session.removeAttribute("isFtpStarted");
	session.setAttribute("FTPstatus", status);
	return mapping.findForward("FTPResult");
	
    }
    
    /**
     * Replaces any earlier map; each entry keeps the full String[] of values, so multi-valued
     * parameters survive.
     */
    private void setSelections( HttpSession session, HttpServletRequest request )
	{
		//clear any previous selections :
		session.removeAttribute("ftpSelections");

		Map selections = new HashMap();

		//Saving all values of the current request parameters in session.
		Enumeration parameterNames = request.getParameterNames();
		while ( parameterNames.hasMoreElements() )
		{
			String name = (String) parameterNames.nextElement();
			String [] values = request.getParameterValues( name );

			selections.put( name, values );
		}

		session.setAttribute( "ftpSelections", selections );
    }
    
    /**
     * Checks run in a fixed order and stop at the first failure, so only one key is stored. The
     * resolved message is only logged in the default locale, and the session gets the bare key.
     * The literal text "null" counts as missing.
     */
    private boolean validate(HttpServletRequest req,HttpSession session,MessageResources resources, String password, String username, String fileName, String pmr) {
    	
    	// The file is looked up on the server's own file system; a relative name resolves against
    	// the process working directory.
    	File test = fileName != null ? new File(fileName) : null;
    	if(fileName == null || fileName.compareTo("null") == 0 || fileName.length()== 0 || !test.exists()) {
    		String errormsg = resources.getMessage(Locale.getDefault(),"ftpaction.nullFile");
			logger.info(errormsg);
			errormsg = "ftpaction.nullFile";
			session.setAttribute("errormsgftp",errormsg);
			return false;
		}
		
		if(password == null || password.compareTo("null") == 0 || password.length()== 0) {
			String errormsg = resources.getMessage(Locale.getDefault(),"ftpaction.nullPassword");
			logger.info(errormsg);
			errormsg = "ftpaction.nullPassword";
			session.setAttribute("errormsgftp",errormsg);
			return false;
		}
		
		if(username == null || username.compareTo("null") == 0 || username.length()== 0) {
			String errormsg = resources.getMessage(Locale.getDefault(),"ftpaction.nullUserName");
			logger.info(errormsg);
			errormsg = "ftpaction.nullUserName";
			session.setAttribute("errormsgftp",errormsg);
			return false;
		}

		// pmr has already passed through Utilities.stripAndReplace; a value starting with "Copy"
		// is rejected like an empty one.
		if(pmr == null || pmr.compareTo("null") == 0 || pmr.length()== 0 || pmr.startsWith("Copy")) {
			String errormsg = resources.getMessage(Locale.getDefault(),"ftpaction.nullPMRId");
			logger.info(errormsg);
			errormsg = "ftpaction.nullPMRId";
			session.setAttribute("errormsgftp",errormsg);
			return false;
		}
		
		// Any submitted parameter whose first value is empty fails, including fields not used for
		// the chosen region.
		Enumeration parameterNames = req.getParameterNames();
		while ( parameterNames.hasMoreElements() )
		{
			String name = (String) parameterNames.nextElement();
			String value = req.getParameter( name);
			if(value.equals("")) {
				String errormsg = resources.getMessage(Locale.getDefault(),"ftpaction.noemptyinput");
				logger.info(errormsg);
				errormsg = "ftpaction.noemptyinput";
				session.setAttribute("errormsgftp",errormsg);
				return false;
			}
		}
		
		// Reached only after the empty check, so a missing geography gets "nogeography" while an
		// empty one gets "noemptyinput".
		String [] values = req.getParameterValues("geography");
		if(values == null) {
			String errormsg = resources.getMessage(Locale.getDefault(),"ftpaction.nogeography");
			logger.info(errormsg);
			errormsg = "ftpaction.nogeography";
			session.setAttribute("errormsgftp",errormsg);
			return false;
		}
		
		return true;
	}
}
