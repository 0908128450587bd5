package com.ibm.esupport.client.ui_web.fw;

import com.ibm.esupport.client.ErrorReporter;
import com.ibm.esupport.client.XMLUtil;
import com.ibm.esupport.client.conf.beans.EscConfig;
import com.ibm.esupport.client.conf.beans.EscConfigFactory;
import com.ibm.esupport.client.conf.beans.EscExtension;
import com.ibm.esupport.client.conf.beans.LoggerConfig;
import com.ibm.esupport.client.conf.product.beans.ProductDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.xml.sax.InputSource;

/**
 * The application manager is the facade for the environment mediator.
 */
public class ApplicationManager implements ServletContextListener
{
    /**
     * SearchAction reads this attribute by the same literal string.
     */
    public static final String APP_MGR_KEY = "esc.application_manager";			//The key used by this class to set itself as an attribute of the Servlet Context.
    public static final String ESC_CONFIG_PATH_KEY = "esc.conf_path";			//The key used to retrieve the location of the esc-cfg.xml which holds essential configuration data.
    
    public static final String COOKIENAME = "IBMSupportAdvisor";					//The Name of the Cookie holding saved user selections. 
    public static final String APP_LOG_NAME = "com.ibm.esupport.client";
    private static final String CONF_PKG_NAME = "com.ibm.esupport.client.conf.beans";
    private static final String CONF_FILE_NAME = "esc-cfg.xml";

	/**
	 * This stays null until contextInitialized runs.
	 */
	private static ApplicationManager Singleton;

    private ServletContext servletContext;
    private String contextName;
    private String rootPath;	
    
	private IComponentExtension[] componentExtensions;
    private ProductDescriptor[] productRegistry;	
    private Logger applicationLog;
    private EscConfig escconf;
    private IEnvMediator mediator;
    private ErrorReporter errorReporter;
	private boolean isDebugEnabled = false;
	
	private static SimpleDateFormat TimestampFormatter = (SimpleDateFormat)SimpleDateFormat.getTimeInstance();
    static {
        TimestampFormatter.applyPattern("yyyy.MM.dd HH:mm:ss z");
    }
    
    /**
     * Returns the Application Manager for the current web.xml file.
     */
    public static ApplicationManager getDefault() {
		return Singleton;
	}
    
    /**
     * Closes the application logs when context is being destroyed.
     */
    public void contextDestroyed(ServletContextEvent event) {
    	closeLogs();
    }    
    
    public boolean isDebugEnabled() {
    	return isDebugEnabled;
    }
    
    /**
     * Loads configuration, logger, mediator.  This is the initial entry point
     * of the web application from the servlet engine. 
     */
    public void contextInitialized(ServletContextEvent evt) {
    	// It is assigned before any step that can return early, so getDefault returns this
    	// instance even after a failed init. Fields set after the failing step stay null.
    	Singleton = this;	//Application Manager 
    	    	
        servletContext = evt.getServletContext();    
        contextName = servletContext.getServletContextName();      //Retrieves the context name from web.xml file.
        servletContext.setAttribute(APP_MGR_KEY, this);

        //By default, the configPath is "/conf" under the application root.
        String configPath = servletContext.getInitParameter(ESC_CONFIG_PATH_KEY);	//Retrieves the value of the <init-param>
        // The path is resolved against the application root. A root of "/app" with the default
        // "/conf" gives "/app/conf".
        if (configPath == null) configPath = "/conf";								//If it is null, will instead, look in /conf
                        
        setRootPath();
        // getRealPath returns null when the application is not served from an expanded directory.
        // setRootPath then falls back to a context attribute.
        if (rootPath == null) { 													//If the rootPath is null, we haven't set the DOC_ROOT for this application yet!
			System.err.println("[" + contextName + "] Failed to determine DOCROOT for ESC application");
            return;
        }
        File f = new File(rootPath, configPath);			//The config path is resolved against the application root
		configPath = f.getAbsolutePath();
        // This publishes the absolute config directory to the whole JVM.
        System.setProperty(ESC_CONFIG_PATH_KEY, configPath); 	
        escconf = loadApplicationConfiguration(new File(configPath, CONF_FILE_NAME).getAbsolutePath());	//The MAIN esc-cfg.xml file contains configuration information -- who's the mediator?

        if (escconf == null) {
            System.err.println("[" + contextName + "] Failed to load ESC configuration from \"" + configPath + "\"");
            return;
        }
        
        String mediatorClassName = escconf.getProductDataMediator().getClassName();
        try {
            // The class must have a public no-argument constructor. Throwable is caught so that
            // even linkage errors end init with a message.
            mediator = (IEnvMediator)Class.forName(mediatorClassName).newInstance();
            mediator.init(this);
        }
        catch (Throwable e) {
            System.err.println("[" + contextName + "] Cannot initialize mediator " + mediatorClassName + "\n" + e.toString());
            return;
        }
        
        // Initialize loggers after finding location of log files
        try {
            // Logging comes after the mediator because the log directory is obtained from
            // mediator.getLogFileLocation.
            initLogging(escconf);
        }
        catch (Exception ex) {
            System.err.println("[" + contextName + "] Cannot initialize logger: " + ex.toString());
            return;
        }
        
        // At this point, loggers are available for writing if needed.
        getLogger().fine("BEGIN web app init.");
        if (getLogger().isLoggable(Level.CONFIG)) {
            getLogger().config("java.version=" + System.getProperty("java.version"));
            getLogger().config("java.class.path=" + System.getProperty("java.class.path"));
            getLogger().config("user.dir=" + System.getProperty("user.dir"));
            getLogger().config("DOCROOT=" + rootPath);
            getLogger().config("mediatorClassName=" + mediatorClassName);
            getLogger().config("configPath=" + configPath);
        }
        
        productRegistry = mediator.getProductRegistry(); 
        
        // Indexes match the extension indexes in the config. Extensions without a startup class
        // leave a null entry.
        componentExtensions = new IComponentExtension[escconf.getEscExtensionCount()];
        for (int k = 0; k < componentExtensions.length; k ++) {
            EscExtension extension = escconf.getEscExtension(k);
            
            // Instantiate extension if startup class defined.
            String className = extension.getStartupClassName();
            if (className != null) {
                try {
                    componentExtensions[k] = (IComponentExtension)Class.forName(className).newInstance();
                }
                catch (Throwable e) {
                    getLogger().severe(e.toString());
                    // One failed instantiation stops init, so later extensions are never created
                    // and completion is not logged.
                    return;
                }
                                
                // Notify extension servlet context has been initialized.
                if ("true".equalsIgnoreCase(extension.getNotifyContextInit())) {
                    try {
                        componentExtensions[k].contextInitialized(servletContext, extension.getPath());
                    }
                    catch (StartUpException startupException) {
                        // A StartUpException is only logged, and the remaining extensions still
                        // start.
                        getLogger().severe("Component startup failed: [" + extension.getPath() + "] " + startupException.getMessage());
                    }
                }
                
                // Notify extension product registry init.
                if (productRegistry != null && "true".equalsIgnoreCase(extension.getNotifyProductDataInit())) {
                    componentExtensions[k].escInit(productRegistry);
                }
            }
        }
        
        getLogger().info("web app init complete.");
    }
    
    private IComponentExtension[] getComponentExtensions() {
        return componentExtensions;
    }
    
    public ProductDescriptor[] getProductRegistry() {
        // The registry is fetched lazily when init did not obtain it.
        if (productRegistry == null)
            productRegistry = mediator.getProductRegistry(); 
    	return productRegistry;
    }
        
    public File getInstallDir() {
    	return mediator.getInstallLocation();
    }
    
    public File getLogFileDir() {
    	return mediator.getLogFileLocation();
    }
    
    public File getScratchDir() {
    	return mediator.getScratchLocation();
    }
    
    public EscConfig getEscConfig() {
        return escconf;
    }
    
    public File getProductDataConfigDir(String productId) {
        return mediator.getProductDataConfigLocation(productId);
    }

    /**
     * Reads a collector parameter value through the mediator.
     * 
     * @param productId
     * @param parameterId
     * @param defaultValue
     * @return  Parameter value or default if no value is stored currently.
     */
    public String getCollectorParameterValue(String productId, String parameterId, String defaultValue) {
        return mediator.getCollectorParameterValue(productId, parameterId, defaultValue);
    }

    public Logger getLogger() {
        return applicationLog;
    }
    
    public void reportError(String msg) {
    	errorReporter.reportError(msg);
    }
    
    public void reportError(Throwable t, String msg) {
    	errorReporter.reportError(t, msg);
    }

    public ServletContext getServletContext() {
    	return servletContext;
    }

    public String getServletContextPath() {
        return rootPath;
    }        
    
    /**
     * Loads configuration for this application from a file.
     * 
     * @param filename		Location of the esc-cfg.xml file to be loaded.
     * @return		A new EscConfig instance or null if the file is not found.
     */
    private EscConfig loadApplicationConfiguration(String filename) {
    	EscConfigFactory iEscConfigFactory = new EscConfigFactory();
       	iEscConfigFactory.setPackageName(CONF_PKG_NAME);
       	
       	try {
	        InputSource is = new InputSource(new FileInputStream(filename));
	        return (EscConfig)iEscConfigFactory.loadDocument("EscConfig", is);
       	} catch (FileNotFoundException e) {
       		e.printStackTrace(System.err);
       		return null;
       	}
    }
    
    /**
     * Initializes application log, throws if anything fails.
     */
    private void initLogging(EscConfig esccfg) throws Exception {
        // 262144 bytes is 256 KiB per log file before rotation.
        final int DEFAULT_LOG_LIMIT = 262144;
    
        LoggerConfig loggerConfig = esccfg.getLoggerConfig();
        String basename = loggerConfig.getBasename();
        String limit_p =  loggerConfig.getLimit();
        // Non-numeric values throw here, and an unknown level throws in Level.parse. Either
        // failure ends contextInitialized.
        int limit = (limit_p == null) ? DEFAULT_LOG_LIMIT : Integer.parseInt(limit_p);
        String count_p = loggerConfig.getCount();
        int count = (count_p == null) ? 1 : Integer.parseInt(count_p);
        
        String level_p = loggerConfig.getLevel();        
        Level level = (level_p == null) ? Level.FINE : Level.parse(level_p);
        
        applicationLog = Logger.getLogger(APP_LOG_NAME);
        applicationLog.setLevel(level);
        
        // %g is the generation number, so a count of 3 rotates across basename_0.log to
        // basename_2.log. append=true keeps the existing files.
        Handler fh = new FileHandler(getLogFileDir().getAbsolutePath() + "/" + basename + "_%g.log", limit, count, true);
        fh.setFormatter(new HtmlFormatter(this));
        applicationLog.addHandler(fh);
        
        if (applicationLog.isLoggable(Level.CONFIG)) {
            System.out.println("[" + contextName + "] : log file directory is " + getLogFileDir().getAbsolutePath());
            System.out.println("[" + contextName + "] : log threshold level is " + applicationLog.getLevel().getName());
        }
        
        errorReporter = new ErrorReporter(applicationLog);
        
        // At FINE or finer, records also reach the parent handlers. Otherwise they go only to the
        // file.
        if (applicationLog.isLoggable(Level.FINE)) {
			this.isDebugEnabled = true;
        	System.setProperty("esc.debug_enabled", "true");
        }
        else
        	applicationLog.setUseParentHandlers(false);
    }
   
    private void closeLogs() {
        if (applicationLog == null) return;	// init ended before its logging was set up
        Handler[] handlers = applicationLog.getHandlers();
        for (int k = 0; k < handlers.length; k ++) {
            handlers[k].close();
            applicationLog.removeHandler(handlers[k]);
        }
    }

    private void setRootPath() {
        rootPath = servletContext.getRealPath("/");
        if (rootPath == null)
            rootPath = (String)servletContext.getAttribute("com.ibm.esupport.client.dir");        
    }
    
    private static class HtmlFormatter extends Formatter 
    {
    	final ApplicationManager applicationManager;
    	
        HtmlFormatter(ApplicationManager applicationManager) {
        	this.applicationManager = applicationManager;
        }

        public String format(LogRecord rec) {
            StringBuffer buf = new StringBuffer(1000);
            char fieldSeparator = '|';
            buf.append(TimestampFormatter.format(new Date(rec.getMillis())));
            buf.append(fieldSeparator);

            // WARNING and SEVERE levels are shown in bold.
            if (rec.getLevel().intValue() >= Level.WARNING.intValue()) {
                buf.append("<b>");
                buf.append(rec.getLevel());
                buf.append("</b>");
            }
            else {
                buf.append(rec.getLevel());
            }
            buf.append(fieldSeparator);

            buf.append(rec.getLoggerName());
            buf.append(fieldSeparator);

            // Each record is one '|'-separated line: time, level, logger and message.
            buf.append(XMLUtil.normalize(formatMessage(rec), true));
            buf.append('\n');
            return buf.toString();
        }
        
        public String getHead(Handler h) {
            // The head is written when a file is opened and the tail when it is closed. Appending
            // to an existing file therefore adds a new head.
            return "<HTML><HEAD>" + new Date() + "</HEAD><BODY><PRE>\n";
        }
        
        public String getTail(Handler h) {
            return "</PRE></BODY></HTML>\n"; 
        }
    }
}
