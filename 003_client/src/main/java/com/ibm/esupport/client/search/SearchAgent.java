package com.ibm.esupport.client.search;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The search agent that manages individual searches. 
 * Calling its terminate() method force terminates any currently active requests.
 * 
 * @see #dispatch
 */
public class SearchAgent {

  /** Configuration key for query duration limit */
  public static final String QUERY_DURATION_LIMIT_KEY = "SearchAgent.queryDurationLimit";

  /** The time allocated in seconds for an entire query to run. This must be a valid 
   * integer string value. Any request over this limit terminates. */
  private static int QueryDurationLimit = -1;

  /**
   * Configure agent parameters from context.
   */
  private static void configure() {
    // Called lazily from getQueryDurationLimit. The static value is shared by all agents and is
    // read again only while it stays negative.
    String parm = MultiSearchContext.getDefault().getParameter(QUERY_DURATION_LIMIT_KEY);
    if (parm == null) {
      // The default applies only when the key is absent.
      QueryDurationLimit = 3; // three seconds
    } else {
      // A value that is not an integer throws NumberFormatException. A configured 0 disables the
      // monitor in dispatch, and a negative value makes the next call configure again.
      QueryDurationLimit = Integer.parseInt(parm);
    }
  }

  /** The query state */
  private QuerySpec querySpec;
  
  /** The dispatched requests */
  private DispatchedRequest[] dispatchedRequests;
  
  /** a <code>RequestMonitor</code> for the current activity */
  private RequestMonitor requestMonitor;

  /** set to true whenever the terminate method stops incomplete requests */
  private boolean isTerminated = false; // query terminated? 

  /**
   * Manually terminate the query.
   */
  public void terminate() {
    int count = 0;
    // Requires a prior dispatch; with dispatchedRequests null this loop throws. Requests that
    // already hold a result are left alone.
    for (int k = 0; k < dispatchedRequests.length; k++) {
      if (!dispatchedRequests[k].isResultAvailable()) {
        dispatchedRequests[k].terminate();
        count++;
      }
    }
    
    // isTerminated is set only when something was actually stopped, so a query that has fully
    // finished is never reported as terminated.
    if (count > 0) {
      this.isTerminated = true;
      getLogger().fine("search agent terminated " + count + " incomplete requests.");
      
      // the agent's state is not cleared here, so the caller decides whether to clear it
    }
  }
  
  
  
  /**
   * Dispatch requests.
   * Validates the query spec and issues requests to individual search engine services.
   * @param querySpec - a <code>QuerySpec</code> object
   * @return array of <code>DispatchedRequest</code> instances
   * @throws Exception if there is an error during dispatching
   */
  public DispatchedRequest[] dispatch(QuerySpec querySpec) throws Exception {
    
    // isClear looks only at querySpec, so any agent that has dispatched before terminates its
    // outstanding requests here.
    if (!isClear()) {
      terminate(); // if already searching, kill it
    }
    
    // Reset before the new dispatch, otherwise getResults and isQueryComplete would treat the new
    // query as terminated.
    isTerminated = false;
    
    // store query for status inquiries
    this.querySpec = querySpec;

    // dispatch search(es)
    int serviceCount = querySpec.selectedServices.length;
    ArrayList dispatched = new ArrayList();
    for (int k = 0; k < serviceCount; k++) {
      SearchRobot robot = null;
      
      // have to expect exception from instance provider
      try {
        robot = lookupServiceRobot(querySpec.selectedServices[k]);
      } catch (Exception e) {
        String serviceID = querySpec.selectedServices[k].getServiceId();
        getLogger().log(Level.SEVERE, "Exception instantiating service proxy \"" + serviceID + "\": {0}", e.toString());
        // On a lookup failure, requests already sent to earlier services stay recorded so they can
        // still be inspected or terminated; later services are not dispatched.
        dispatchedRequests = (DispatchedRequest[]) dispatched.toArray(new DispatchedRequest[dispatched.size()]);
        throw new Exception(composeLocalizedString("Exception.InvalidQuerySearchTarget", serviceID));
      }

      // issue request
      SearchRequest request = new SearchRequest(querySpec.queryString, querySpec.selectedServices[k], this.querySpec.productConstraints);
      request.setLocale(querySpec.getLocale());
      
      // dispatchedRequests keeps the order of selectedServices; dumpSearchResults uses that index
      // in its file names.
      dispatched.add(new ServiceInvoker(robot).invoke(request));
      if (getLogger().isLoggable(Level.FINE)) {
        getLogger().fine("SearchAgent: dispatched request to \"" + request.serviceCriteria.serviceId + "\"");
      }

    }
    this.dispatchedRequests = (DispatchedRequest[]) dispatched.toArray(new DispatchedRequest[dispatched.size()]);
    
    // Monitor deadline example: a limit of 3 seconds gives wall = 3000 ms, checked every delta =
    // 1000 ms. A limit of 0 or less starts no monitor.
    if (getQueryDurationLimit() > 0) {
      startMonitor();
    }
    
    return this.dispatchedRequests;
  }
  
  
  /**
   * Get the current query string.
   * @return query string (sans qualifiers)
   */
  public String getQueryString() {
    return ((this.querySpec == null) ? null : this.querySpec.getQueryString());
  }
  
  
  /**
   * Inquire the current query status.
   * Stops the request monitor once the query is complete.
   * @return the current query status
   * @throws Exception if no query has been dispatched
   */
  public QueryStatus inquireStatus() throws Exception {
    
    if (dispatchedRequests == null) {
      throw new Exception(getLocalizedString("Exception.NoStatusForNoQuery"));
    }
    
    // The monitor is no longer needed once every request is done or the query was terminated;
    // status is still gathered afterwards.
    if (isQueryComplete()) {
      stopMonitor();
    }
    
    // get the status for each dispatched request 
    RequestStatus[] requestStatusCollection = new RequestStatus[dispatchedRequests.length];
    for (int k = 0; k < dispatchedRequests.length; k++) {
      requestStatusCollection[k] = dispatchedRequests[k].getStatusSnapshot();
    }
    
    return new QueryStatus(this.querySpec, requestStatusCollection);
  }

  
  /**
   * Get the current query's result for the given service identifier.
   * @param serviceId the search service identifier
   * @return a SearchResultSet instance, or null if the result is not there yet
   * @throws Exception if an error occurs
   */
  public SearchResultSet getResults(String serviceId) throws Exception {

    if (dispatchedRequests == null) {
      throw new Exception(getLocalizedString("Exception.NoResultsForNoQuery"));
    }
    
    // locate the DispatchedRequest instance that was submitted to the specified service
    for (int k = 0; k < dispatchedRequests.length; k++) {
      // The first request whose service id matches is used. A null serviceId never matches and
      // ends in the invalid-id exception.
      if (dispatchedRequests[k].getServiceId().equals(serviceId)) { // found it
        if (dispatchedRequests[k].isResultAvailable()) {
          try {
            return dispatchedRequests[k].getSearchResult();
          } catch (Exception e) {
            getLogger().severe("getResults(" + serviceId + "): " + e.getMessage());
            // The underlying exception is only logged; callers receive an ApplicationException
            // without its details.
            throw new ApplicationException(); // use nulls for internal message
          }
        } else { // result not available
          // isTerminated applies to the whole agent, so any request still unfinished after a
          // terminate reports an exception rather than null.
          if (this.isTerminated) {
            throw new Exception(getLocalizedString("Exception.RequestTerminated"));
          } else {
            return null; // not there yet
          }
        }
      }
    }
    // if the specified service cannot be found
    getLogger().warning("getResults(): Invalid service id: " + serviceId);
    throw new Exception(getLocalizedString("Exception.InvalidServiceID"));
  }
  
  
  /**
   * Debugging aid.
   * This method will aggregate status snapshots from all dispatched requests and return the result as a single
   * String, optimized for display.
   * @return the query status snapshot
   */
  public String debugInquireStatus() {
    StringBuffer accumulator = new StringBuffer(1024);
    // Requires a prior dispatch; dispatchedRequests must be non-null. A failure on one request is
    // written into the text, and the loop goes on to the next request.
    for (int k = 0; k < dispatchedRequests.length; k++) {
      accumulator.append("***\n");
      try {
        accumulator.append(dispatchedRequests[k].debugInquireStatus());
      } catch (Exception e) {
        accumulator.append(dispatchedRequests[k].getServiceId() + ": " + e.getMessage());
      }
      accumulator.append('\n');
    }
    accumulator.append("***\n");

    return accumulator.toString();
  }
  
  
  /**
   * Indicates whether all currently dispatched requests have completed.
   * @return <text>true</text> if all requests have completed (or been terminated), <text>false</text> otherwise
   */
  public boolean isQueryComplete() {
    // complete == terminated or all results available
    if (!isTerminated) {
      // Requires a prior dispatch. Once terminated, the query counts as complete even though some
      // requests never produced a result.
      for (int k = 0; k < dispatchedRequests.length; k++) {
        if (!dispatchedRequests[k].isResultAvailable()) {
          return false;
        }
      }
      return true;
    } else {
      return true;
    }
  }

  /**
   * The duration limit in seconds for any query.
   * @return an integer
   */
  public int getQueryDurationLimit() {
    // A negative value means "not yet configured"; the initial value -1 triggers the first load.
    if (QueryDurationLimit < 0) {
      configure();
    }
    return QueryDurationLimit;
  }
  
  
  /**
   * For each dispatched request, save it's results to an output file.
   * @param outputDirectory - target (exist and writeable) directory
   */
  public void dumpSearchResults(String outputDirectory) {
    dumpSearchResults(outputDirectory, null);
  }
  
  
  /**
   * For each dispatched request, save it's results to an output file using the given DTD
   * (includes DOCTYPE).
   * @param outputDirectory - target (exist and writeable) directory
   * @param dtdPath the URI to the SearchResultSet DTD
   */
  public void dumpSearchResults(String outputDirectory, String dtdPath) {
    // ensure directory ends with fs path separator char
    if (outputDirectory.charAt(outputDirectory.length() - 1) != MultiSearchPool.FILE_PATH_SEPARATOR.charAt(0)) {
      outputDirectory = outputDirectory + MultiSearchPool.FILE_PATH_SEPARATOR;
    }
    
    // write each dispatched request's result to disk
    for (int k = 0; k < dispatchedRequests.length; k++) {
      // Terminated requests are logged and skipped, so no file is written for them.
      if (dispatchedRequests[k].wasTerminated()) {
        getLogger().info("results not available for terminated request to \"" + dispatchedRequests[k].getServiceId() + "\"");
      } else {
        // Example: directory "/tmp/", index 2 and service "svcA" give "/tmp/2_svcA-result.xml".
        // The index keeps the names distinct when the same service appears twice.
        String outputFileName = outputDirectory + k + "_" + dispatchedRequests[k].getServiceId() + "-result.xml";
        
        OutputStreamWriter writer = null;
        try {
          SearchResultSet resultset = dispatchedRequests[k].getSearchResult();
          // Encoded as UTF-8 to match the encoding declared in the header written next.
          writer = new OutputStreamWriter(new FileOutputStream(outputFileName), "UTF8");
          writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
          if (dtdPath != null) {
            // dtdPath is inserted verbatim into the DOCTYPE.
            writer.write("<!DOCTYPE SearchResultSet SYSTEM \"" + dtdPath + "\">\n");
          }
          writer.write(resultset.toXML());
          writer.close();
          getLogger().fine("Search result dump written to \"" + outputFileName + "\" for search service \"" + dispatchedRequests[k].getServiceId() + "\".");
        } catch (IOException e) {
          getLogger().fine("Failed to write results dump to \"" + outputFileName + "\".");
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          if (writer != null) {
            try { writer.close(); } catch (IOException e) { }
          }
        }
      }
    } 
  }
  
  
  /**
   * Get a SearchRobot based on the contents of the given service configuration.
   * @param criteria the service selection provided by the caller
   * @return a SearchRobot instance
   * @throws Exception if an error occurs
   */
  private SearchRobot lookupServiceRobot(SearchServiceCriteria criteria) throws Exception {
    return MultiSearchContext.getDefault().getSearchRobot(criteria.serviceId);
  }

  private Logger getLogger() {
    return MultiSearchContext.getDefault().getLogger();
  }
  
  
  private String getLocalizedString(String key) {
    return MultiSearchContext.getDefault().getLocalizedString(key);
  }
  
  private String composeLocalizedString(String key, Object parm) {
    return MultiSearchContext.getDefault().getLocalizedMessagesAccessor().composeString(key, parm);
  }

  
  ////////////////////////////////////////////////////////////////////////////
  //                    BEG RequestMonitor Facilities
  ////////////////////////////////////////////////////////////////////////////
  
  /** 
   * Clear search request state data from the agent.
   * The agent can be reused after a clear.
   */
  private void clear() {
    querySpec = null;
    dispatchedRequests = null;
  }
  
  
  /** 
   * Determine whether this agent is in a "clear" state.
   * @return true if not holding state data from previous submissions
   */
  private boolean isClear() {
    // dispatch always sets querySpec, so a null querySpec alone marks the clear state.
    if (querySpec == null) { // it is sufficient to just check this
      return true;
    }
    
    return false;
  }
  
  
  /**
   * Stop the request monitor task if running
   */
  private void stopMonitor() {
    if (requestMonitor != null) {
      requestMonitor.stop();
      requestMonitor = null;
    }
  }

  /**
   * Start a new request monitor for the current query
   */
  private void startMonitor() {
    stopMonitor(); // the earlier query's monitor would otherwise watch and terminate this one
    requestMonitor = new RequestMonitor(this, getLogger());
    // delta and wall are in milliseconds, hence the factor of 1000 on the limit in seconds.
    requestMonitor.delta = 1000;
    requestMonitor.wall = 1000 * getQueryDurationLimit();
    requestMonitor.start();
    getLogger().fine("request monitor started");
  }

  ////////////////////////////////////////////////////////////////////////////
  //                        END Request Monitor Facilities
  ////////////////////////////////////////////////////////////////////////////
}
