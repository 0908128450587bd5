package com.ibm.esupport.client.search;

import com.ibm.esupport.client.ErrorReporter;
import com.ibm.esupport.client.MessagesAccessor;
import com.ibm.esupport.client.search.conf.ConfigurationLoader;
import com.ibm.esupport.client.search.conf.dom.ConfigParmElement;
import com.ibm.esupport.client.search.conf.dom.MultiSearchConfigurationElement;
import com.ibm.esupport.client.search.noisefilter.FilterFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * MultiSearchContext class and its singleton instantiate a shared global "context" for the search module.
 * Threads, logging, configuration, etc.
 * are shared under one instance.
 * </p><p>
 * Applications that embed the search system can take advantage of the singleton to
 * cooperate with the search module in joint use of logging capability and threads.
 * </p>
 */
public class MultiSearchContext
{
    /**
     * the resource bundle for localized messages                    
     */
    public final static String RESOURCE_BUNDLE_NAME = "com.ibm.esupport.client.search.resources.search_messages";
    
    /**
     * the default singleton context
     */
    static MultiSearchContext DefaultMultiSearchContext;
    
    /**
     * parameters for subsequent operation of {@link #DefaultMultiSearchContext}.
     */
    static Properties DefaultMultiSearchInitParameters;
    
    /**
     * the default path to the configuration directory for {@link #DefaultMultiSearchContext}.
     */
    static String DefaultConfigDirectoryPath;
    
    /**
     * Formats the current time used as the thread name in spawn(Runnable).
     */
    static DateFormat clockTimeFormatter;

    final static String MODULE_NAME_KEY = "esc.search.moduleName";
    
    final static String DEFAULT_MODULE_NAME = "com.ibm.esupport.client.search";
    
    final static String THREAD_GROUP_NAME = "com.ibm.esupport.search";
    
    /**
     * Static, so shared by all contexts. A positive default response count from the loaded
     * configuration replaces the initial 20.
     */
    static int MaxHits;
    
    static Comparator DefaultServiceConfigurationOrdering;
    
    static {
        DefaultMultiSearchInitParameters  = new Properties();
        // Working directory plus a trailing separator, e.g. "/opt/app" becomes "/opt/app/".
        DefaultConfigDirectoryPath = System.getProperty("user.dir") + System.getProperty("file.separator");
        clockTimeFormatter = SimpleDateFormat.getTimeInstance();
        MaxHits = 20;
        DefaultServiceConfigurationOrdering = new Comparator() {
            public int compare(Object first, Object second) {
                ServiceConfiguration x = (ServiceConfiguration)first;
                ServiceConfiguration y = (ServiceConfiguration)second;
                // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
                return x.getDisplayName().compareTo(y.getDisplayName());
            }
        };
    }

    /**
     * thread group for spawned threads
     */
    
    private ThreadGroup threadGroup;
    
    /**
     * the module logger
     */
    
    private Logger logger;
    
    /**
     * the standard error reporter
     */
    
    private ErrorReporter errorReporter;
    
    /**
     * Null until set; getModuleGlobalName() then falls back to DEFAULT_MODULE_NAME and keeps it.
     */
    private String moduleGlobalName;
    
    /**
     * Keyed by each configuration's internalId.
     */
    private HashMap serviceConfigurationMap;
    
    /**
     * Null until loadConfiguration() gets past loading.
     */
    private ServiceConfiguration[] serviceConfigurationList;
    
    private HashMap robotCache;
    
    /**
     * path to configuration directory
     */
    
    private String configDirectoryPath;
    
    /**
     * accesses localized messages
     */
    
    private MessagesAccessor localizedMessagesAccessor;
    
    /**
     * the registry of products supported by this environment
     */
    
    private ProductRegistry productRegistry;
    
    /**
     * Filled from the application configuration's parameters and setParameter(). HttpSearchRobot
     * reads the host and port of path URLs from here.
     */
    private Properties dynamicProperties;

    /**
     *  Currently has no effect.
     * 
     *  @param configDirectoryPath  the search configuration directory
     */
    
    public static void initializeDefault( String configDirectoryPath) throws IOException {

    }

    /**
     *  Sets the configuration directory and module name of the default context and starts it up.
     *  @param moduleName the module global name
     *  @param configDirectoryPath the search configuration directory
     *  @throws IOException if the configuration directory is missing or cannot be read
     */
    
    public static void initializeDefault( String moduleName, String configDirectoryPath) throws IOException {
        // The path must be set before startUp() loads from it. The logger was created in
        // getDefault() under the earlier module name and is not renamed here.
        getDefault().setConfigDirectoryPath(configDirectoryPath);
        getDefault().setModuleGlobalName(moduleName);
        getDefault().startUp();
    }

    /**
     *  Returns the default context, creating it on first use.
     */
    
    public static MultiSearchContext getDefault() {
        // Built from the shared init parameters, so changes to them only count before the first
        // call.
        if(DefaultMultiSearchContext == null)
            DefaultMultiSearchContext = new MultiSearchContext(getDefaultInitParameters());
        return DefaultMultiSearchContext;
    }

    /**
     * The live Properties object, not a copy.
     */
    public static Properties getDefaultInitParameters() {
        return DefaultMultiSearchInitParameters;
    }
    
    /**
     *  Shuts down the default context, if any.
     */
    
    public static void shutdownAll() {
        // The singleton stays in place, so getDefault() returns the same, now stopped, instance.
        if (DefaultMultiSearchContext != null)
            DefaultMultiSearchContext.shutdown();
    }

    /**
     * Constructs a new instance of this object from a collection of startup parameters.
     * 
     * @param properties collection of startup parameters
     */
    
    public MultiSearchContext(Properties properties) {
        this();
        try {
            // initModule comes first because initLog names the logger after the module. A failure
            // is logged and printed, not thrown.
            initModule(properties);
            initLog(properties);
        } catch (Exception e) {
            getLogger().severe(e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Constructs a new instance of this object and initializes its fields.
     */
    
    public MultiSearchContext() {
        // Only the Properties constructor creates the logger and error reporter; with this one
        // alone getLogger() returns null until setLogger().
        robotCache = new HashMap();
        serviceConfigurationMap = new HashMap();
        dynamicProperties = new Properties();
        configDirectoryPath = DefaultConfigDirectoryPath;
        localizedMessagesAccessor = new MessagesAccessor(RESOURCE_BUNDLE_NAME);
    }

    /**
     * Interrupts and destroys the thread group of spawned threads.
     */
    
    public void shutdown() {
        // Nothing to do before startUp() or after an earlier shutdown().
        if (threadGroup == null)
            return;
        if (getLogger().isLoggable(Level.FINE)) {
            MultiSearchContextSnapshot stat = getStatus();
            getLogger().fine("initiating shutdown(): " + stat.toString());
        }
        // destroy() throws IllegalThreadStateException while the group still has threads, and
        // interrupted threads may not have ended yet. That is logged and the group is dropped
        // regardless.
        threadGroup.interrupt();
        try {
            threadGroup.destroy();
        } catch (IllegalThreadStateException ex) {
            getLogger().severe(ex.getMessage());
        }
        threadGroup = null;
        getLogger().fine("Query dispatcher is shutdown.");
   }

    public MultiSearchContextSnapshot getStatus() {
        return new MultiSearchContextSnapshot(this);
    }

    /**
     *  Returns the module global name, defaulting to {@link #DEFAULT_MODULE_NAME}.
     */
    
    public String getModuleGlobalName() {
        if (moduleGlobalName == null)
            moduleGlobalName = DEFAULT_MODULE_NAME;
        return moduleGlobalName;
    }
    
    public void setModuleGlobalName( String name) {
        moduleGlobalName = name;
    }

    public MessagesAccessor getLocalizedMessagesAccessor() {
        return localizedMessagesAccessor;
    }
    
    /**
     *  Returns the localized message for the given key.
     *  @param key the message key
     *  @return the localized message
     */
    
    public String getLocalizedString(String key) {
        return localizedMessagesAccessor.getString(key);
    }

    public Logger getLogger() {
        return logger;
    }
    
    /**
     * Replaces the logger of this context.
     * 
     * @param _logger the new logger
     */
    
    public void setLogger(Logger _logger) {
        logger = _logger;
    }

    public void reportError(String msg) {
        errorReporter.reportError(msg);
    }

    public void reportError( Throwable t, String msg) {
        errorReporter.reportError(t, msg);
    }

    public ProductRegistry getProductRegistry() {
        return productRegistry;
    }
    
    public void setProductRegistry (ProductRegistry productRegistry) {
        this.productRegistry = productRegistry;
    }
    
    /**
     * Static value, shared by every context.
     */
    public int getMaxHits() {
        return MaxHits;
    }
    
    /**
     *  Returns the named configuration parameter.
     *  @param key the name of the parameter
     *  @return the parameter's value or null if undefined
     */
    public String getParameter( String key) {
        return dynamicProperties.getProperty(key);
    }

    /**
     * Writes the specified configuration parameter.
     * @param key the name of the parameter
     * @param value the parameter's value
     */
    
    public void setParameter( String key, String value) {
        dynamicProperties.setProperty(key, value);
    }

    /**
     *  Returns the adapter instance identified by the specified
     *  search service target ID tag.  Adapter instances are cached;
     *  a cached instance is reused unless it is locked.
     *  @param serviceId the service target's unique ID tag
     *  @return the adapter instance
     *  @throws Exception if the service ID is unknown or the adapter cannot be instantiated
     */
    
    public SearchRobot getSearchRobot( String serviceId) throws Exception {
        // A cached robot is reused while unlocked. A locked one is left to its user, and a fresh
        // instance replaces it in the cache.
        SearchRobot robot = (SearchRobot) robotCache.get(serviceId);
        if (robot != null && !robot.isLocked())
            return robot;
        ServiceConfiguration robotConfig = (ServiceConfiguration) serviceConfigurationMap.get(serviceId);
        // An unknown ID is an error here, unlike getServiceConfiguration(), which returns null.
        if (robotConfig == null)
            throw new ConfigurationException(localizedMessagesAccessor.getString("Exception.InvalidServiceID"));
        robot = robotConfig.instantiateRobot();
        robotCache.put(serviceId, robot);
        return robot;
    }

    /**
     *  Returns the {@link ServiceConfiguration} object
     *  identified by the specified service ID.
     *  @param serviceId the service target's unique ID tag
     *  @return the service configuration instance, or null if unknown
     */
    
    public ServiceConfiguration getServiceConfiguration(String serviceId) {
        return (ServiceConfiguration) serviceConfigurationMap.get(serviceId);
    }

    public ServiceConfiguration[] getServiceConfigurations()
    {
        return serviceConfigurationList;
    }

    public String getConfigDirectoryPath() {
        return configDirectoryPath;
    }

    public void setConfigDirectoryPath( String path) {
        configDirectoryPath = path;
    }

    /**
     *  Runs the given task in a new thread named after the current time.
     *  @param runnable the task to run
     */
    
    public void spawn(Runnable runnable) {
        // Names come from the clock, so they need not be unique.
        String threadName = clockTimeFormatter.format(new Date());
        spawn(runnable, threadName);
    }

    /**
     * Runs the given task in a new thread of this context's thread group.
     * @param runnable the task to run
     * @param threadName the name of the new thread
     */
    
    public void spawn( Runnable runnable, String threadName) {
        // Before startUp() or after shutdown() the group is null, and Thread places the new thread
        // in the caller's group.
        new Thread(threadGroup, runnable, threadName).start();
    }

    /**
     *  Returns descriptions of the active threads of this context's thread group.
     */
    
    public String[] enumerateRunningThreads() {
        // activeCount() is an estimate. enumerate() reports how many it stored, and only those are
        // named.
        Thread collected[] = new Thread[threadGroup.activeCount()];
        int count = threadGroup.enumerate(collected);
        String names[] = new String[count];
        for(int i = 0; i < count; i++)
            names[i] = collected[i].toString();
        return names;
    }

    /*
     *  PRIVATE METHODS
     */

    /**
     * initialize module global name
     * 
     * @param properties
     */
    
    private void initModule(Properties properties) {
        // An absent key leaves the current name.
        String moduleName = properties.getProperty(MODULE_NAME_KEY);
        if (moduleName != null)
            setModuleGlobalName(moduleName);
    }
    
    /**
     *  Initializes the logger and error reporter of this context.
     *  
     *  @param properties configuration properties
     */
    
    private void initLog(Properties properties) {
        // java.util.logging returns the same Logger for the same name, so contexts with one module
        // name share it; the filter factory logs to it too.
        logger = Logger.getLogger(getModuleGlobalName());
        FilterFactory.getDefault().setEventLogger(logger);
        logger.getUseParentHandlers();
        errorReporter = new ErrorReporter(logger);
    }
    
    /**
     *  Loads the configuration and creates the thread group of this context.
     *  @throws IOException if file not found or a configuration cannot be loaded
     */
    
    private void startUp() throws IOException {
        // If loading throws, no thread group is created and shutdown() does nothing.
        loadConfiguration();
        threadGroup = new ThreadGroup(THREAD_GROUP_NAME);
    }
    
    /**
     *  Loads the service adapter configurations and the application configuration
     *  from the configuration directory into this context.
     *  @throws IOException if the configuration directory is not found or a configuration cannot be loaded
     */
    
    private void loadConfiguration() throws IOException {
        // A null or missing path fails before any loading.
        verifyConfigPath();
        ServiceConfiguration[] configs = new ServiceConfiguration[0];
        MultiSearchConfigurationElement appConfig;
        int configIndex;
        
        try {
            ConfigurationLoader loader = new ConfigurationLoader(configDirectoryPath);
            configs = loader.loadServiceAdapterConfigurations();
            appConfig = loader.loadAppConfiguration();
        } catch (ConfigurationException e) {
            getLogger().log(Level.SEVERE, "Exception loading service configurations: {0}", e);
            throw new IOException(e.getMessage());
        }
        
        for (configIndex = 0; configIndex < configs.length; configIndex++) {
            // A later configuration with the same internalId replaces the earlier one in the map;
            // both are logged.
            serviceConfigurationMap.put(configs[configIndex].internalId, configs[configIndex]);
            logLoadedServiceConfiguration(configIndex, configs[configIndex]);
        }
        // Runs after the map is filled, since the list is built from it.
        buildServiceConfigurationList(appConfig.getSearchTargetOrdering());
        String parm;
        if ((parm = appConfig.getDefaultResponseCount()) != null) {
            // A non-numeric value throws NumberFormatException out of startUp(). Zero or less
            // keeps the current value: "50" sets 50, "0" leaves 20.
            int defaultResponseCount = Integer.parseInt(parm);
            if (defaultResponseCount > 0)
                MaxHits = defaultResponseCount;
        }
        int parmCount = appConfig.getConfigParmElementCount();
        for (int parmIndex = 0; parmIndex < parmCount; parmIndex++) {
            ConfigParmElement elt = appConfig.getConfigParmElement(parmIndex);
            // A later parameter with the same name overwrites an earlier one.
            setParameter(elt.getParmName(), elt.getParmValue());
        }
    }
    
    /**
     *  Compiles the "ordered list" of service configurations
     *  as a product of loading the configuration.
     *  Services not named in the list follow, sorted by display name.
     *  @param orderList whitespace-separated list of service IDs in preferred order
     */
    
    private void buildServiceConfigurationList(String orderList) {
        // E.g. services A, B, C, D and list "C A X" give C, A, then B and D by display name; X is
        // logged and skipped.
        ArrayList accumulator = new ArrayList();
        
        if (orderList != null && orderList.length() > 0) {
            String serviceIds[] = orderList.split("\\s+");
            HashSet leftovers = new HashSet(serviceConfigurationMap.values());
            for(int i = 0; i < serviceIds.length; i++) {
                ServiceConfiguration sconf = (ServiceConfiguration) serviceConfigurationMap.get(serviceIds[i]);
                if (sconf != null) {
                    accumulator.add(sconf);
                    leftovers.remove(sconf);
                } else {
                    getLogger().warning("Invalid search target order preference \"" + serviceIds[i] + "\" ignored");
                }
            }
            if (!leftovers.isEmpty()) {
                ArrayList leftoversList = new ArrayList(leftovers);
                Collections.sort(leftoversList, DefaultServiceConfigurationOrdering);
                for(int i = 0; i < leftoversList.size(); i++)
                    accumulator.add(leftoversList.get(i));
            }

        } else {
            // Without a preference list all services are sorted by display name.
            Collection baseCollection = serviceConfigurationMap.values();
            accumulator = new ArrayList(baseCollection.size());
            for(Iterator iterator = baseCollection.iterator(); iterator.hasNext(); )
                accumulator.add(iterator.next());

            Collections.sort(accumulator, DefaultServiceConfigurationOrdering);
        }
        serviceConfigurationList = (ServiceConfiguration[])accumulator.toArray(new ServiceConfiguration[accumulator.size()]);
    }
    
    /**
     *  Verifies that <i>configDirectoryPath</i> is non-null and points to an existing file system entry.
     */
    
    private void verifyConfigPath()  throws FileNotFoundException {
        if (configDirectoryPath == null)
            throw new FileNotFoundException(localizedMessagesAccessor.getString("Exception.NullConfigurationDirectoryPath"));
        
        File configdir = new File(configDirectoryPath);
        // Only existence is checked, not that the path is a directory.
        if (!configdir.exists()) {
            throw new FileNotFoundException(localizedMessagesAccessor.composeString("Exception.BadConfigurationDirectoryPath", configDirectoryPath));
        }
    }
    /**
     *  For each loaded service configuration,
     *  writes an entry into the logger to document the corresponding adapter.
     *  @param index      index of the loaded configuration
     *  @param config     the configuration object just loaded
     */
    
    private void logLoadedServiceConfiguration( int index, ServiceConfiguration config) {
        // The message is built only when CONFIG logging is enabled.
        if (getLogger().isLoggable(Level.CONFIG)) {
            StringBuffer buf = new StringBuffer(512);
            buf.append("Loaded search service configuration [");
            buf.append(index);
            buf.append("] \"");
            buf.append(config.getDisplayName());
            buf.append("\" aka \"");
            buf.append(config.internalId);
            buf.append("\".");
            getLogger().config(buf.toString());
        }
    }
}
