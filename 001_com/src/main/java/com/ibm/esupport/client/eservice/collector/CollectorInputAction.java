/*
 * Validates the collector form's plugin, workspace, install, temp and output directories and the
 * jar name, then runs Collector.main with a 20-element argument array built in flag/value pairs.
 * Checks run in a fixed order: plugin directory, property file, inventory file, workspace, install
 * directory, temp directory, output directory, jar name. The first check that fails puts a
 * localized message in the session under "errormsgcoll" and returns the "incomplete" forward. Any
 * exception goes to "failure" with an ActionError. A successful run stores the jar path in the
 * static Attributes.COLLECTOR_FILE and related paths in the session before forwarding to
 * "success".
 */
package com.ibm.esupport.client.eservice.collector;

import com.ibm.esupport.client.Attributes;
import com.ibm.esupport.client.collector.Collector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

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
 * Has no fields, so each call works only with its request, session and form; the shared state it
 * touches is Attributes.COLLECTOR_FILE and Collector.usedCollectors.
 */
public class CollectorInputAction extends Action {

	public CollectorInputAction() {
		super();
	}

	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		ActionErrors errors = new ActionErrors();
		ActionForward forward = new ActionForward();

		HttpSession session = request.getSession();
		// Clears any message left by an earlier request in this session, so a stale error is not
		// shown after this one.
		session.removeAttribute("errormsgcoll");

		Logger logger = Logger.getLogger(CollectorInputAction.class.getName());
		// Messages come from the request attribute Struts stores under MESSAGES_KEY. If it is
		// absent, the first getMessage call throws NullPointerException, and the catch at the end
		// turns that into the "failure" forward.
		MessageResources resources =
			(MessageResources) request.getAttribute(org.apache.struts.Globals.MESSAGES_KEY);

		try {

			CollectorInputForm inForm = (CollectorInputForm) form;
			String outputDir =
				inForm.getOutputDir();
			String tempDir = inForm.getTempDir();
			String jarOutName =
				inForm.getJarOutName();
			String logName = inForm.getLogName();
			String workspace = inForm.getWorkspace();
			String installDir = inForm.getInstallDir();
			String pluginDir = inForm.getPluginDir();
      String returnval = null;

			// Removes exactly one trailing separator so the concatenations below do not double it.
			// For example "C:\plugins\" becomes "C:\plugins", giving args[1] =
			// "C:\plugins\wsadv51.property" on Windows; "dir//" still keeps one slash.
			if (pluginDir != null && (pluginDir.endsWith("/") || pluginDir.endsWith("\\") || pluginDir.endsWith(File.separator)))
			pluginDir = pluginDir.substring(0, pluginDir.length()-1);

			// Slots 0 to 19 are all filled, as flag/value pairs, before Collector.main is called.
			String[] args = new String[20];
			args[0] = "-PropertyFile";
			// Built before the null check, so a null pluginDir yields the text
			// "null\wsadv51.property". The check below also rejects a form value that is literally
			// the string "null".
			args[1] = pluginDir + File.separator + "wsadv51.property";

			// check the plugin directory
			if (pluginDir == null || pluginDir.compareTo("null")==0 || pluginDir.length() == 0) {
				logger.info(
					resources.getMessage(
						Locale.getDefault(),
						"collectoraction.nullPluginDir"));
				String errormsg =
					resources.getMessage(
						Locale.getDefault(),
						"collectoraction.nullPluginDir");
						session.setAttribute("errormsgcoll",errormsg);
				forward = mapping.findForward("incomplete");
				return forward;
			}

			// The property file must already exist; unlike the temp and output directories, it is
			// never created.
			File test = new File(args[1]);
			if (!test.exists()) {

				logger.info(
					resources.getMessage(
						Locale.getDefault(),
						"collectoraction.nullProperty"));
                String errormsg =
                    resources.getMessage(
                        Locale.getDefault(), "collectoraction.nullProperty");
						session.setAttribute("errormsgcoll",errormsg);
                forward = mapping.findForward("incomplete");
                return forward;
			}

			args[2] = "-Inventory";
			args[3] = pluginDir + File.separator + "wsadv51.inventory";
			test = new File(args[3]);

			if (!test.exists()) {
				logger.info(
					resources.getMessage(
						Locale.getDefault(),
						"collectoraction.noInventory"));
				String errormsg =
					resources.getMessage(
						Locale.getDefault(),
						"collectoraction.noInventory");
						session.setAttribute("errormsgcoll",errormsg);
				forward = mapping.findForward("incomplete");
				return forward;
			}

			args[4] = "-ProductSetting_1";
			// need to check the workspace
			args[5] = workspace;
			// test stays null when workspace is null; the short-circuit || below means
			// test.exists() is reached only for a non-null workspace.
			test = workspace == null ? null : new File(workspace);

			if (workspace == null || workspace.compareTo("null")==0 || workspace.length() == 0 || !test.exists()) {
               String errormsg =
                   resources.getMessage(
                       Locale.getDefault(),
                       "collectoraction.missingWorkspace");
			   session.setAttribute("errormsgcoll",errormsg);
               forward = mapping.findForward("incomplete");
               return forward;
		   }

			args[6] = "-InstallDir";
			args[7] = installDir;
			test = installDir == null ? null : new File(installDir);

			if (installDir == null || installDir.compareTo("null")==0 || installDir.length() == 0 || !test.exists()) {

				logger.info(
					resources.getMessage(
						Locale.getDefault(),
						"collectoraction.nullInstallDir"));
                String errormsg =
                    resources.getMessage(
                        Locale.getDefault(),
                        "collectoraction.nullInstallDir");
				session.setAttribute("errormsgcoll",errormsg);
                forward = mapping.findForward("incomplete");
                return forward;
			}

			if (!test.exists())
			{
				if (!test.mkdirs())	{
					String errormsg =
						resources.getMessage(
							Locale.getDefault(),
							"collectoraction.invalidInstallDir");
							session.setAttribute("errormsgcoll",errormsg);
					forward = mapping.findForward("incomplete");
					return forward;
				}
			}

			args[8] = "-TempDir";

			if (tempDir != null && (tempDir.endsWith("/") || tempDir.endsWith("\\") || tempDir.endsWith(File.separator)))
			tempDir = tempDir.substring(0, tempDir.length()-1);
			args[9] = tempDir;
			test = tempDir == null ? null : new File(tempDir);
			// Unlike the install directory, a missing temp directory is not an error. The block
			// below creates it and its parents, and reports invalidTempDir only if mkdirs fails.
			if (tempDir == null || tempDir.length() == 0 || tempDir.compareTo("null") == 0 ) {
				String errormsg =
					resources.getMessage(
						Locale.getDefault(),
						"collectoraction.missingTempDir");
						session.setAttribute("errormsgcoll",errormsg);
				forward = mapping.findForward("incomplete");
				return forward;
			}

			if (!test.exists()){
				if( !test.mkdirs() ) {
					String errormsg =
						resources.getMessage(
							Locale.getDefault(),
							"collectoraction.invalidTempDir");
							session.setAttribute("errormsgcoll",errormsg);
					forward = mapping.findForward("incomplete");
					return forward;
				}
			}

            //if none of these checks have failed yet, lets try creating a file in the temp directory to test writability
            String sTempFile = new StringBuffer(tempDir).append(File.separator).append("TempCollectorTest").toString();
           // Probes writability: createNewFile returns false if TempCollectorTest already exists,
           // which is also reported as noWriteTempDir. On success the probe file is deleted at
           // once.
           File fTempFile = new File(sTempFile);
            try
            {
                if (!fTempFile.createNewFile()) {
                    String errormsg =
                        resources.getMessage(
                            Locale.getDefault(),
                            "collectoraction.noWriteTempDir");
						session.setAttribute("errormsgcoll",errormsg);
                    forward = mapping.findForward("incomplete");
                    return forward;
                }
                else {
                    fTempFile.delete();
                }
            }
            catch (IOException ex)
            {
                String errormsg =
                    resources.getMessage(Locale.getDefault(), "collectoraction.noWriteTempDir");
					session.setAttribute("errormsgcoll",errormsg);
                forward = mapping.findForward("incomplete");
                return forward;
            }


			// Same trim, create-if-missing and write-probe sequence as the temp directory, with
			// the outDir message keys.
			args[10] = "-OutputDir";
			if (outputDir != null && (outputDir.endsWith("/") || outputDir.endsWith("\\") || outputDir.endsWith(File.separator)))
			outputDir = outputDir.substring(0, outputDir.length()-1);
			args[11] = outputDir;
			test = outputDir == null ? null : new File(outputDir);

			if (outputDir == null || outputDir.length() == 0 || outputDir.compareTo("null") == 0) {
				String errormsg =
					resources.getMessage(
						Locale.getDefault(),
						"collectoraction.missingOutDir");
						session.setAttribute("errormsgcoll",errormsg);
				forward = mapping.findForward("incomplete");
				return forward;
			}

			if (!test.exists())
			{
				if (!test.mkdirs())	{
					String errormsg =
						resources.getMessage(
							Locale.getDefault(),
							"collectoraction.invalidOutDir");
							session.setAttribute("errormsgcoll",errormsg);
					forward = mapping.findForward("incomplete");
					return forward;
				}
			}

            //if none of these checks have failed yet, lets try creating a file in the output directory to test writability
            sTempFile = new StringBuffer(outputDir).append(File.separator).append("TempCollectorTest").toString();
            fTempFile = new File(sTempFile);
            try
            {
                if (!fTempFile.createNewFile()) {
                    String errormsg =
                        resources.getMessage(
                            Locale.getDefault(),
                            "collectoraction.noWriteOutDir");
							session.setAttribute("errormsgcoll",errormsg);
                    forward = mapping.findForward("incomplete");
                    return forward;
                }
                else {
                    fTempFile.delete();
                }
            }
            catch (IOException ex)
            {
                String errormsg =
                    resources.getMessage(Locale.getDefault(), "collectoraction.noWriteOutDir");
					session.setAttribute("errormsgcoll",errormsg);
                forward = mapping.findForward("incomplete");
                return forward;
            }


			// The name must be a bare file name. Any separator is rejected, so the jar always
			// lands directly in outputDir.
			args[12] = "-JarOutName";
			if (jarOutName == null || jarOutName.length() == 0 || jarOutName.compareTo("null") == 0) {
				String errormsg =
					resources.getMessage(
						Locale.getDefault(),
						"collectoraction.missingJarOutName");
						session.setAttribute("errormsgcoll",errormsg);
				forward = mapping.findForward("incomplete");
				return forward;
			}
			if (jarOutName.indexOf(File.separator) != -1 || jarOutName.indexOf("/") != -1 || jarOutName.indexOf("\\") != -1 ) {
				String errormsg =
					resources.getMessage(
						Locale.getDefault(),
						"collectoraction.invalidJarOutName",
						jarOutName);
				session.setAttribute("errormsgcoll",errormsg);
				forward = mapping.findForward("incomplete");
				return forward;
			}

			// Appends the extension when needed: "report" becomes "report.jar", "report." becomes
			// "report.jar", and "report.jar" is left unchanged.
			if (!jarOutName.endsWith(".jar"))
			{
				if (jarOutName.endsWith("."))
				{
					jarOutName = jarOutName.concat("jar");
				}
				else
				{
					jarOutName = jarOutName.concat(".jar");
				}
			}
			// args[13] keeps the bare name; jarOutName is then reassigned to the full path, which
			// ends up in Attributes.COLLECTOR_FILE.
			args[13] = jarOutName;
			jarOutName = new StringBuffer(outputDir).append(File.separator).append(jarOutName).toString();
			test = new File(jarOutName);

			// mkdirs creates a directory at the jar's own path, and the delete below removes it,
			// showing the path can be created. If something already exists there, mkdirs is
			// skipped and test.delete() removes that existing file or empty directory.
			if (!test.exists())	{
				if (!test.mkdirs()) {
					String errormsg =
						resources.getMessage(
							Locale.getDefault(),
							"collectoraction.errorJarOutName",
							jarOutName);
							session.setAttribute("errormsgcoll",errormsg);
					forward = mapping.findForward("incomplete");
					return forward;
				}
			}
			test.delete();
            // Writes a jar holding one "TestEntry" entry and then deletes it, to confirm a jar can
            // be written at that path. FileNotFoundException is a subclass of IOException, and
            // both branches give the same errorJarOutName result.
            try
            {
                File jarFile = new File(jarOutName);
                if( !jarFile.exists() )
                    jarFile.createNewFile();
                JarOutputStream testJar = new JarOutputStream(new FileOutputStream(jarFile));
                JarEntry entry = new JarEntry("TestEntry");
                testJar.putNextEntry(entry);
                testJar.close();
                jarFile.delete();
            }
            catch( FileNotFoundException ex )
            {
                String errormsg =
						resources.getMessage(
							Locale.getDefault(),
							"collectoraction.errorJarOutName",
							jarOutName);
                    session.setAttribute("errormsgcoll",errormsg);
                forward = mapping.findForward("incomplete");
                return forward;
            }
            catch( IOException ex )
            {
                String errormsg =
						resources.getMessage(
							Locale.getDefault(),
							"collectoraction.errorJarOutName",
							jarOutName);
                    session.setAttribute("errormsgcoll",errormsg);
                forward = mapping.findForward("incomplete");
                return forward;
            }
			// logName is not checked here; CollectorInputForm.validate requires it to be non-empty
			// before execute runs.
			args[14] = "-Logfile";
			args[15] = logName;
			args[16] = "-ProductSetting_3";
			args[17] = pluginDir;
			args[18] = "-ProductSetting_4";
			// The last argument is the JVM temp directory as a canonical path, trimmed of one
			// trailing separator like the other directories.
			String logDir =
						   new File(System.getProperty("java.io.tmpdir")).getCanonicalPath();

			if (logDir.endsWith("/") || logDir.endsWith("\\") || logDir.endsWith(File.separator))
			logDir = logDir.substring(0, logDir.length()-1);
			args[19] = logDir;

			//store the validated directories in the session
            session.setAttribute("tempDir", tempDir);
            session.setAttribute("outputDir", outputDir);
            session.setAttribute("workspaceDir", workspace);
			session.setAttribute("jarOutName", args[13]);

			// Writes the trimmed values back to the form, so a redisplay shows them.
			inForm.setOutputDir(outputDir);
			inForm.setTempDir(tempDir);

            // Blanks every element of Collector.usedCollectors to "" before the run. The size is
            // unchanged, and since the vector is static, every session shares it.
            for( int i = 0; i < Collector.usedCollectors.size(); i++ ) {
                Collector.usedCollectors.setElementAt("",i);
            }
            // collectorJar holds the output directory, not the jar's full path.
            request.setAttribute("collectorJar", outputDir);
			logger.info(
				resources.getMessage(
					Locale.getDefault(),
					"collectoraction.logInvoke"));
            // Runs on this request thread; any exception it throws lands in the catch below and
            // produces "failure".
            Collector.main(args);
			// Static, so it is shared by all sessions; whichever request reaches this line last
			// sets the value.
			Attributes.COLLECTOR_FILE = jarOutName;

			logger.info(
							   resources.getMessage(
							   Locale.getDefault(),
							   "collectoraction.outJar",
							   new StringBuffer(outputDir).append(File.separator).append(args[13]).toString()));
			// Same path as COLLECTOR_FILE. The log file name is resolved against outputDir,
			// although the collector received logName unchanged as its -Logfile argument.
			session.setAttribute("collectorFileName", new StringBuffer(outputDir).append(File.separator).append(args[13]).toString());
			session.setAttribute("collectorLogName", new StringBuffer(outputDir).append(File.separator).append(logName).toString());
		} catch (Exception e) {
			// errors is only ever filled here. The early "incomplete" returns bypass the check
			// below entirely.
			errors.add(
				"CollectorError",
				new ActionError("CollectorErrorId"));
			logger.error(
				resources.getMessage(
					Locale.getDefault(),
					"collectoraction.error"),
				e);
		}
		// Report any errors we have discovered back to the original form
		if (!errors.isEmpty()) {
			saveErrors(request, errors);
			forward = mapping.findForward("failure");
		} else
			forward = mapping.findForward("success");

		return forward;
	}
}
