package com.ibm.esupport.client.search;

import EDU.oswego.cs.dl.util.concurrent.FutureResult;

import java.lang.reflect.InvocationTargetException;

/**
 * INTERNAL CLASS  
 *
 * Contains instance data describing a request that has been sent
 * to a remote server.  Either a request has completed and yielded
 * either a {@link SearchResultSet} object or an exception; or the
 * client code needs to wait for the request to finish.
 */

// ---------------
//   DEVELOPER'S
//     WARNING
// ---------------
//
// There are no thread protections in this class.
// Multiple clients can call a method on the same instance at the same time, and
// the results will be implementation-dependent.

public  class DispatchedRequest {

	  private SearchRequest  request;
	  private SearchRobot    robot;
	  private FutureResult   future;
	  private boolean        wasTerminated = false;

	  public DispatchedRequest (SearchRequest aRequest,
			                    SearchRobot theSearchRobot,
			                    FutureResult theFuture  )
	  {
		  request = aRequest;
		  robot   = theSearchRobot;
		  future  = theFuture;
	  }

	  public FutureResult getFuture() { return future; }
	  
	  public void setFuture(FutureResult result) { future = result; }
	  
	  public SearchRequest getRequest() { return request; }

	  public void setRequest(SearchRequest request) { this.request = request; }

	    /**
	     * Returns the search result if it is available, otherwise null.
	     * Null is also returned if obtaining the result was interrupted or failed.
	     */
	    
		public SearchResultSet getSearchResult() throws Exception
		{
			SearchResultSet result = null;
			if ( isResultAvailable() ) {
				try {
					result = (SearchResultSet) future.get();
					result.queryString = request.queryString;
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}catch(ClassCastException  cce){
					cce.printStackTrace();
					throw cce;
				}
			}
			return result;
	    }
	    
	  public String getServiceId() {
	    return request.serviceCriteria.serviceId;
	  }

	  
	  /**
	   * Determine status of this request (including if it is done).
	   * <td>
	   * Note that this method may return a terminal status for the result
	   * even if the actual search request completes successfully, because
	   * a request can be terminated first.
	   * </td>
	   * @return an <code>RequestStatus</code> object.
	   */

	  public RequestStatus getStatusSnapshot() throws Exception
	  {
		RequestStatus requestStatus = new RequestStatus(request.serviceCriteria);
	    if (    wasTerminated() )
	      requestStatus.statusCode = RequestStatus.TERMINATED;
	    else if ( isResultAvailable() )
	    {
	      SearchResultSet resultSet = getSearchResult();
	      if ( resultSet == null || resultSet.hasErrors() ) // null when the search itself failed
	        requestStatus.statusCode    = RequestStatus.ERROR;
	      else
	      {
	        requestStatus.statusCode    = RequestStatus.SUCCESS;
	        requestStatus.hitCount      = resultSet.getHitCount();
	      } // Completed successfully
	    } // Result available
	    else
	      requestStatus.statusCode = RequestStatus.IN_PROGRESS;
	    return requestStatus;
	  }

	  /**
	   * Report whether the future result is ready.
	   * <td>
	   * Note that a value of <code>false</code> may not last very long.  Rather,
	   * the result is an instantaneous report that may lose its truth the very
	   * next instr.
	   * </td>
	   * @return <code>false</code> if the search request is not totally done.
	   */
	  
	  public boolean isResultAvailable() { return future.isReady(); }
	  
	    /**
	     * @return <code>true</code> if the request has been terminated.
	     */
	    
	    public boolean wasTerminated(){ return wasTerminated; }
	    
	    /**
	     * Terminate a request that is in progress.  The controlled search-robot is signaled
	     * to terminate.  DispatchedRequest.wasTerminated() will immediately return true.
	     */
	    
	    public void terminate()
	    {
	    	if ( robot != null )
	    		robot.terminate();
			wasTerminated = true;
		}
	  
	    /**
	     * Diagnostic summary of the request and its results.
	     */
	    
	    public String debugInquireStatus() throws Exception
		{
	    	StringBuffer accumulator = new StringBuffer(1024);
	    	accumulator.append("search target: ");
	    	accumulator.append(robot.getServiceName());
	    	accumulator.append("\nquery string: ");
	    	accumulator.append(request.queryString);
	    	if ( isResultAvailable() )
	    	{
		    	SearchResultSet resultset = getSearchResult();
		    	if ( resultset == null )
		    		accumulator.append("\nstatus: FAILED");
		    	else
		    	for ( int k=0; k < resultset.contents.length; ++k )
		    	{
			    	accumulator.append("\ncategory=");
		    		if ( resultset.contents[k].documentCategory != null )
		    			accumulator.append(resultset.contents[k].documentCategory.getDisplayName());
		    		else
		    			accumulator.append("<none>");
		    			
			    	
			    	if ( resultset.contents[k].isError() )
			    	{
			    		accumulator.append("\nerror=");
			    		accumulator.append(resultset.contents[k].errorText);
			    	}
			    	else
			    	{
			    		accumulator.append("\nhitcount=");
			    		accumulator.append(resultset.contents[k].hitCount);
			    	}
		    	}
	    	}
	    	else
	    		accumulator.append("\nstatus: IN PROGRESS");
	    	return accumulator.toString();
		}


	  
	}
