package com.ibm.esupport.client.eservice.collector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class CollectorInputForm extends ActionForm {

	private String outputDir = null;
	private String tempDir = null;
	private String jarOutName = null;
	private String logName = null;
	private String workspace = null;
	private String installDir = null;
	private String pluginDir = null;
	
	public String getInstallDir(){
		return this.installDir;
	}
	public void setInstallDir(String dir){
		this.installDir = dir;
	}
	public String getPluginDir(){
		return this.pluginDir;
	}
	public void setPluginDir(String dir){
		this.pluginDir = dir;
	}
	public String getOutputDir() {
		return this.outputDir;
	}
	public void setOutputDir(String dir) {
		this.outputDir = dir;
	}
	public String getTempDir() {
		return this.tempDir;
	}
	public void setTempDir(String dir) {
		this.tempDir = dir;
	}
	public String getJarOutName() {
		return this.jarOutName;
	}
	public void setJarOutName(String jar) {
		this.jarOutName = jar;
	}
	public String getLogName() {
		return this.logName;
	}
	public void setLogName(String log) {
		this.logName = log;
	}
	public String getWorkspace() {
		return this.workspace;
	}
	public void setWorkspace(String ws) {
		this.workspace = ws;
	}
	/**
	 * Reset bean properties to their default state, as needed.
	 * This method is called before the properties are repopulated by the controller
	 * @param mapping  The mapping used to select this instance
	 * @param request  The request object for this request
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		outputDir = null;
		tempDir = null;
		jarOutName = null;
		logName = null;
		workspace = null;
		installDir = null;
		pluginDir = null;
	}
	/**
	 * Validate the properties that have been set from this HTTP request,
	 * and return an <code>ActionErrors</code> object that encapsulates any
	 * validation errors that have been found.  If no errors are found, the
	 * returned <code>ActionErrors</code> object has no recorded error messages.
	 * @param mapping  The mapping used to select this instance
	 * @param request  The servlet request we are processing
	 * @return           Errors object, empty if valid
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		ActionErrors errors = new ActionErrors();

		if (logName == null || logName.length() == 0) {
			errors.add("logName", new ActionError("error.field.required"));
		}
		return errors;
	}
}
