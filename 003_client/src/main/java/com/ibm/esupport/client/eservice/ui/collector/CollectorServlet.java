/*
 * Handles a collector form submission as a Struts action and records its progress in the HTTP
 * session. It first copies every request parameter into the session, then validates the output
 * directory, jar name, temp directory, product checkboxes and per-product inputs. Each check
 * either creates or probes files or stops at the first failure, storing an error key in
 * "errormsgcoll" (and sometimes "arg0_coll") and forwarding back to "collector". On success it
 * builds one InstalledAppBean per matching registry entry, with its command-line style settings,
 * and runs them all through an InstalledAppSetBean. The outcome goes to "successcoll" and the
 * request forwards to "collectorResult", with any exception counted as failure.
 */
package com.ibm.esupport.client.eservice.ui.collector;

import com.ibm.esupport.client.conf.product.beans.CollectorConfig;
import com.ibm.esupport.client.conf.product.beans.CollectorParameter;
import com.ibm.esupport.client.conf.product.beans.EServiceExtensionData;
import com.ibm.esupport.client.conf.product.beans.ProductDescriptor;
import com.ibm.esupport.client.eservice.collector.InstalledAppBean;
import com.ibm.esupport.client.eservice.collector.InstalledAppSetBean;
import com.ibm.esupport.client.ui_web.fw.ApplicationManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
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

/**
 * This class is an extension of Action Class,
 * from this class  we handle the request coming from the collection panel,
 * call the collector API and return back the result to a jsp.
 */

public class CollectorServlet extends Action {

  static Logger logger = Logger.getLogger(CollectorServlet.class.getName());
  
   
  /**
   * The session flag "isCollectorStarted" is set only after validation passes and is removed again
   * on both the success path and the exception path.
   */
  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse resp) throws Exception {
         
    boolean pass = true;
    ActionErrors errors = new ActionErrors();
    ActionForward forward = new ActionForward();
    // The encoding must be set before the first parameter is read, or parameter values are decoded
    // with the container default.
    req.setCharacterEncoding("UTF-8");
    
    HttpSession session =  req.getSession();
    MessageResourcesFactory msgFactory=MessageResourcesFactory.createFactory();
    // These resources are used only by validate to log readable messages; the session receives the
    // message keys.
    MessageResources resources=msgFactory.createResources("com.ibm.esupport.client.resources.ServiceResources");
    	
        try {
         // This runs before validation, so the submitted values are in the session even when
         // validation sends the user back to the collector forward.
         this.setSelections(session,req);
   	    ApplicationManager escAppMgr = (ApplicationManager) session.getServletContext()
				.getAttribute("esc.application_manager");
    	
   	    ProductDescriptor[] productRegistry = escAppMgr.getProductRegistry();
    	
   	    String outputJarName = req.getParameter("jarOutName");
   	    // A missing parameter reaches trim() in fixDir as null and throws, which the catch below
   	    // turns into a false result.
   	    String tempOutputDir = fixDir(req.getParameter("outputDir"));
	    File tempFile = new File(tempOutputDir);
	    // A relative directory is resolved against the server process's working directory, and
	    // fixDir runs again to strip any trailing separator from the absolute form.
	    String outputDir = fixDir(tempFile.getAbsolutePath());
	    
	    String tempDir = fixDir(req.getParameter("tempDir"));
	    String logFile = req.getParameter("logFile");
    	
         pass = validate(req, session, resources, outputJarName, productRegistry, outputDir, tempDir);
         
    	 if (pass == false) {
    		 return mapping.findForward("collector");
    	 }
         // The extension is normalized with the same rule validate uses for its probe: "report"
         // and "report." both become "report.jar", and "report.jar" stays as it is.
         if (!(outputJarName.endsWith(".jar"))) {
        	 if (outputJarName.endsWith(".")) {
        		 outputJarName = outputJarName.concat("jar");
        	 }
        	 else{
        		 outputJarName = outputJarName.concat(".jar");
        	 }
         }
        	 
         session.setAttribute("collectorFileName", outputJarName);
         session.setAttribute("collectorOutputDir", outputDir);
         session.setAttribute("collectorTempDir", tempDir);
    	 
         // Adding to session attribute that collection is started
         session.setAttribute("isCollectorStarted", new Boolean(true));

         // Validation has already rejected a null array, so the loop below can read its length.
         String[] checkedProducts    = req.getParameterValues("collectors");
         
	     InstalledAppBean appBean = null;
	     InstalledAppSetBean setBean = new InstalledAppSetBean();
	     setBean.setOutputDir(outputDir);  
	     setBean.setTempDir(tempDir);
	     setBean.setLogFile(logFile);
	     
		 for (int i = 0; i < checkedProducts.length; i++) {
			 	// Every registry entry whose id matches is added, so duplicate ids in the registry
			 	// produce duplicate beans.
			 	for (int k = 0; k < productRegistry.length; ++k) {
			 		ProductDescriptor productDeclaration = productRegistry[k];
			 		if(checkedProducts[i].equals(productDeclaration.getProductId())) {
			 			appBean = new InstalledAppBean();
			 			TreeMap tm = new TreeMap();
			 			appBean.setAppLName(productDeclaration.getProductName());
			 			appBean.setAppSName(productDeclaration.getProductId());
			 			// Per-product form fields are named by the product id plus a suffix, such
			 			// as "_inventoryPath" and "_installDir".
			 			appBean.setInventoryFile(req.getParameter(productDeclaration.getProductId()+"_inventoryPath"));
			 			appBean.setPluginDir(fixDir(escAppMgr.getProductDataConfigDir(productDeclaration.getProductId()).
			                     getAbsolutePath()));
			 			appBean.setInstallDir(fixDir(req.getParameter(productDeclaration.getProductId()+"_installDir")));
			 			// With one product the user's jar name is used directly; with several,
			 			// each product writes its own id plus current-millisecond jar, and the set
			 			// bean receives the combined name.
			 			if(checkedProducts.length == 1) {
			 				appBean.setJarOutName(outputJarName);
			 			}
			 			else {
			 				appBean.setJarOutName(productDeclaration.getProductId()+"_"+(System.currentTimeMillis())+".jar");  
			 				setBean.setJarName(outputJarName);
			 			}  			
			 			EServiceExtensionData eserviceData = productDeclaration.getEServiceExtensionData();
			 			if (eserviceData != null) {
			 				CollectorConfig collectorConfig = eserviceData.getCollectorConfig();
			 				String paramId;
			 				String paramVal;
			 				// Each id gains a leading dash, so "level" becomes the key "-level".
			 				// Its value comes from the request field "<productId>_level", or
			 				// "<productId>_level_hidden" for invisible parameters.
			 				for (int n = 0; n < collectorConfig.getCollectorParameterCount(); n++){
			 					CollectorParameter collectorParam = collectorConfig.getCollectorParameter(n);
			 					paramId = collectorParam.getId();
			 					if (!paramId.startsWith("-")) {
			 						paramId = "-"+paramId;
			 					}
			 					if(collectorParam.getVisible()){
			 						paramVal = req.getParameter(productDeclaration.getProductId()+"_"+collectorParam.getId());
			 					} else {
			 						paramVal = req.getParameter(productDeclaration.getProductId()+"_"+collectorParam.getId()+"_hidden");
			 					}
			 					// Empty values are left out, but a missing field gives null, which
			 					// is not equal to "" and is stored.
			 					if("".equals(paramVal)) {
			 						continue;
			 					}
			 					else {
			 						tm.put(paramId, paramVal);
			 					}
			 				}
			 			}
			 			// The TreeMap keeps the settings sorted by their dashed key.
			 			appBean.setProductSettings(tm);
			 			setBean.addInstalledApp(appBean);
			 		}
			 	}
		 }
		// This blocks until every bean has been collected, and the returned flag becomes the
		// result shown by the next page.
		boolean success = setBean.collectAllApp();
    	session.removeAttribute("isCollectorStarted");
    	session.setAttribute("successcoll", new Boolean(success));
    	}
        catch (Exception e) {
        	e.printStackTrace();
        	session.removeAttribute("isCollectorStarted");
        	session.setAttribute("successcoll", new Boolean(false));
        }

    	return mapping.findForward("collectorResult");
    }

    /**
     * Strips at most one trailing separator and then trims, so "C:\out\ " keeps its backslash
     * because the space is removed only after the check. A null argument passes the check but
     * throws at trim().
     */
    private String fixDir(String dir) {
        if(dir!=null && (dir.endsWith("/") || dir.endsWith("\\") || dir.endsWith(File.separator)))
            dir = dir.substring(0,dir.length()-1);
        
        // remove any unnecessary spaces
		dir = dir.trim();
        
        return dir;
    }
  
	/**
	 * This method stores all parameters of the browser request in the session
	 * as the collector selections.
	 */
  	private void setSelections(HttpSession session, HttpServletRequest request)
  	{
		
		// The old map is removed first so a stale map never survives. Each name maps to its full
		// values array, which keeps multi-valued fields such as the checkboxes.
		session.removeAttribute("collectorSelections");

		Map selections = new HashMap();
		Enumeration parameterNames = request.getParameterNames();

		while (parameterNames.hasMoreElements())
		{
			String name = (String)parameterNames.nextElement();
			String[] values = request.getParameterValues(name);
			selections.put(name,values);	
		}
		session.setAttribute("collectorSelections", selections);
	} 
  	
  	/**
  	 * Runs the checks in a fixed order and stops at the first failure. Passing checks have side
  	 * effects: missing directories are created, probe files are created and deleted, and a test
  	 * jar is written and deleted.
  	 */
  	private boolean validate(HttpServletRequest req, HttpSession session, MessageResources resources, String outputJarName, ProductDescriptor[] productRegistry, String outputDir, String tempDir) throws Exception{
  		//validate out dir
  		File test = new File (outputDir);
    	// The raw parameter is checked as well because execute makes an empty value absolute,
    	// which turns it into the working directory and never into an empty string.
    	if(outputDir == null || outputDir.length() == 0 || outputDir.compareTo("null") == 0 || req.getParameter("outputDir").equals("")) {
    		logger.info(resources.getMessage(Locale.getDefault(),"collectoraction.missingOutDir"));
    		String errormsg = "collectoraction.missingOutDir";
    		session.setAttribute("errormsgcoll", errormsg);
    		return false;
    	}
    	else {
    		if(!test.exists()) {
    			// mkdirs also creates any missing parent directories, so one failure covers a bad
    			// path and missing rights.
    			if (!test.mkdirs()) {
    				logger.info(resources.getMessage(Locale.getDefault(),"collectoraction.invalidOutDir"));
    				String errormsg = "collectoraction.invalidOutDir";
    				session.setAttribute("errormsgcoll", errormsg);
    				return false;
    			}
    		}

    		//check if you have write access to the directory
        	String sTempFile = outputDir + File.separator + "TempCollectorTest";
        	// Write access is tested by creating and then deleting a probe file; a leftover probe
        	// with that name makes createNewFile return false, which is reported as no write
        	// access.
        	File fTempFile = new File(sTempFile);
        	try {
       			if(!fTempFile.createNewFile()) {
       				logger.info(resources.getMessage(Locale.getDefault(),"collectoraction.noWriteOutDir"));
       				String errormsg = "collectoraction.noWriteOutDir";
       				session.setAttribute("errormsgcoll", errormsg);
       				return false;
       			}
       			fTempFile.delete();
       		} catch (IOException ex) {
       			logger.info(resources.getMessage(Locale.getDefault(),"collectoraction.noWriteOutDir"));
       			String errormsg = "collectoraction.noWriteOutDir";
       			session.setAttribute("errormsgcoll", errormsg);
       			return false;
       		}
    	}

    	//validate outputJarName
    	if (outputJarName == null || outputJarName.length() == 0 || outputJarName.compareTo("null") == 0) {
    		logger.info(resources.getMessage(Locale.getDefault(),"collectoraction.missingJarOutName"));
    		String errormsg = "collectoraction.missingJarOutName";
    		session.setAttribute("errormsgcoll", errormsg);
    		return false;
    	}
    	else {
    		// Any separator would place the jar outside the output directory, so such names are
    		// rejected.
    		if(outputJarName.indexOf(File.separator) != -1 || outputJarName.indexOf("/") != -1 || outputJarName.indexOf("\\") != -1){
    			logger.info(resources.getMessage(Locale.getDefault(),"collectoraction.invalidJarOutName"));
    			String errormsg = "collectoraction.invalidJarOutName";
    			session.setAttribute("arg0_coll", outputJarName);
    			session.setAttribute("errormsgcoll", errormsg);
    			return false;
    		}
    		// This reassigns only the local copy; the caller still holds the bare name and adds
    		// the extension itself.
    		outputJarName = outputDir + File.separator + outputJarName + (outputJarName.endsWith(".jar") ? "" : outputJarName.endsWith(".") ? "jar" : ".jar");
    		try {
    			File jarFile = new File(outputJarName);
    			if(!jarFile.exists()) {
    				jarFile.createNewFile();
    			}
    			// Opening the stream truncates any existing file of that name, and the delete
    			// below removes it, so a previous jar with the same name in the output directory
    			// is lost.
    			JarOutputStream testJar = new JarOutputStream(new FileOutputStream(jarFile));
    			JarEntry entry = new JarEntry("TestEntry");
    			try {
    				testJar.putNextEntry(entry);
    			} finally {
    				testJar.close();
    			}
    			jarFile.delete();
    		} catch(FileNotFoundException ex) {
    			// Both catch blocks report the same key and store the full probe path in
    			// "arg0_coll".
    			logger.info(resources.getMessage(Locale.getDefault(),"collectoraction.errorJarOutName"));
    			String errormsg = "collectoraction.errorJarOutName";
    			session.setAttribute("arg0_coll", outputJarName);
    			session.setAttribute("errormsgcoll", errormsg);
    			return false;
    		} catch (IOException ex) {
    			logger.info(resources.getMessage(Locale.getDefault(),"collectoraction.errorJarOutName"));
    			String errormsg = "collectoraction.errorJarOutName";
    			session.setAttribute("arg0_coll", outputJarName);
    			session.setAttribute("errormsgcoll", errormsg);
    			return false;
    		}
    	}

    	//validate temp dir
    	if(tempDir == null || tempDir.length() == 0 || tempDir.compareTo("null") == 0) {
    		logger.info(resources.getMessage(Locale.getDefault(),"collectoraction.missingTempDir"));
    		String errormsg = "collectoraction.missingTempDir";
    		session.setAttribute("errormsgcoll", errormsg);
    		return false;
    	}
    	else {
    		File tempTest = new File(tempDir);
    		if(!tempTest.exists()) {
    			if (!tempTest.mkdirs()) {
    				logger.info(resources.getMessage(Locale.getDefault(),"collectoraction.invalidTempDir"));
    				String errormsg = "collectoraction.invalidTempDir";
    				session.setAttribute("errormsgcoll", errormsg);
    				return false;
    			}
    		}

    		// The temp directory uses the same probe-file write test as the output directory.
    		String s = tempDir + File.separator + "TempCollectorTest";
    		File f = new File(s);
    		try {
    			if(!f.createNewFile()) {
    				logger.info(resources.getMessage(Locale.getDefault(),"collectoraction.noWriteTempDir"));
    				String errormsg = "collectoraction.noWriteTempDir";
    				session.setAttribute("errormsgcoll", errormsg);
    				return false;
    			}
    			f.delete();
    		} catch(IOException ex) {
    			logger.info(resources.getMessage(Locale.getDefault(),"collectoraction.noWriteTempDir"));
    			String errormsg = "collectoraction.noWriteTempDir";
    			session.setAttribute("errormsgcoll", errormsg);
    			return false;
    		}
    	}

    	//Validate check box
    	String[] checkboxes = req.getParameterValues("collectors");
    	// When no checkbox is ticked the parameter is absent and the result is null, not an empty
    	// array.
    	if (checkboxes == null) {
    		logger.info(resources.getMessage(Locale.getDefault(),"collectoraction.nocheckboxes"));
    		String errormsg = "collectoraction.nocheckboxes";
    		session.setAttribute("errormsgcoll", errormsg);
    		return false;
    	}
    	
    	//	 validate install directory to ensure:  exists, is a dir, and can be read.
    	 String[] selectedProducts = req.getParameterValues("collectors");
    	 // Only registry entries matching a selected id are checked. Products whose install-dir
    	 // field is absent skip the directory checks, but they still get the empty-input scan
    	 // below.
    	 for (int i = 0; i < selectedProducts.length; i++) {
		 	for (int k = 0; k < productRegistry.length; ++k) {
		 		ProductDescriptor productDeclaration = productRegistry[k];
		 		if(productDeclaration.getProductId().equals(selectedProducts[i])) {
		 			String userInstallDir = req.getParameter(productDeclaration.getProductId()+"_installDir");
		 			if(userInstallDir != null){
		 				// A relative path is resolved against the working directory before the
		 				// directory and read checks.
		 				File userInstallDir_File = new File(new File(userInstallDir).getAbsolutePath());
		 				if(userInstallDir.equals("")) {
		 					logger.info(resources.getMessage(Locale.getDefault(),"collectoraction.invalidInstallDir"));
				    		String errormsg = "collectoraction.invalidInstallDir";
				    		session.setAttribute("arg0_coll", productDeclaration.getProductName());
				    		session.setAttribute("errormsgcoll", errormsg);
				    		return false;
		 				}
			 			if(!userInstallDir_File.isDirectory()) {
			 				logger.info(resources.getMessage(Locale.getDefault(),"collectoraction.notDirInstallDir"));
				    		String errormsg = "collectoraction.notDirInstallDir";
				    		session.setAttribute("arg0_coll", productDeclaration.getProductName());
				    		session.setAttribute("errormsgcoll", errormsg);
				    		return false;
			 			}
			 			if(!userInstallDir_File.canRead()) {
			 				logger.info(resources.getMessage(Locale.getDefault(),"collectoraction.cannotReadInstallDir"));
				    		String errormsg = "collectoraction.cannotReadInstallDir";
				    		session.setAttribute("arg0_coll", productDeclaration.getProductName());
				    		session.setAttribute("errormsgcoll", errormsg);
				    		return false;
			 			}
		 			}
		 			 // Any parameter named with the product id as prefix fails when its first
		 			 // value is empty, except names ending in "_hidden". Because this is a prefix
		 			 // match, id "ab" also covers fields of a product "abc".
		 			 Enumeration parameterNames = req.getParameterNames();
					    	while (parameterNames.hasMoreElements()) {
					    		String paramName = (String)parameterNames.nextElement();	
					    		
					    		if(req.getParameter(paramName).equals("")){
					    			if(paramName.startsWith(selectedProducts[i])) {
					    				if(paramName.endsWith("_hidden")){
					    					continue;
					    				}
					    				else {
					    					logger.info(resources.getMessage(Locale.getDefault(),"collectoraction.noemptyinput"));
								    		String errormsg = "collectoraction.noemptyinput";
								    		session.setAttribute("errormsgcoll", errormsg);
								    		session.setAttribute("arg0_coll", productDeclaration.getProductName());
				    						return false;
					    				}
					    			}
					    		}
					    	}
		 		}
		 	}
    	 }
  		// Reached only when every check passed.
  		return true;
  	}
}
