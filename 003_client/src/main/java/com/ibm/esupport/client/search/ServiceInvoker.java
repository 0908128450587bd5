/*
 * Runs one search robot's doSearch off the caller's thread and delivers its result through a
 * FutureResult. invoke stores a new future and DispatchedRequest in fields and passes this object
 * to the shared context's spawn. run reads those same fields, so invoke must come first.
 */
package com.ibm.esupport.client.search;

import EDU.oswego.cs.dl.util.concurrent.FutureResult;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ServiceInvoker implements Runnable
{

    private DispatchedRequest dispatchedRequest;

    private SearchRobot robot;

    private FutureResult future;

    public ServiceInvoker (SearchRobot service)
    {
        robot = service;
    }

    /**
     * Each call replaces both fields, so an instance tracks only its latest request; the spawned
     * task is named invoke- plus the service id.
     */
    public DispatchedRequest invoke (SearchRequest request)
    {
        // create future result to populate and return
        future = new FutureResult();
        dispatchedRequest = new DispatchedRequest (request, robot, future);

        // create new thread to perform search request on
        MultiSearchContext.getDefault().spawn (this, new StringBuffer ("invoke-").append (robot.getServiceId()).toString());
        return dispatchedRequest;
    }

    public void run()
    {
        SearchResultSet resultSet;

        try
        {
            if (getLogger().isLoggable (Level.FINE))
                getLogger().fine (new StringBuffer ("invoking doSearch() for \"")
                    .append (robot.getServiceId())
                    .append ("\" in ")
                    .append (Thread.currentThread().toString()).toString());

            resultSet = robot.doSearch (dispatchedRequest.getRequest());
        } catch (Exception e)
        {
            // Any Exception from doSearch is reported and replaced by a one-result set carrying
            // the localized Exception.Unhandled text, so waiters still receive a value.
            MultiSearchContext.getDefault().reportError (e, e.getMessage());
            resultSet = new SearchResultSet (robot.getServiceId(), new SearchResult (getLocalizedString ("Exception.Unhandled")));
        }

        // Setting the future hands the result set to whoever waits on the returned request's
        // future.
        future.set (resultSet);
    }

    private Logger getLogger()
    {
        return MultiSearchContext.getDefault().getLogger();
    }

    protected String getLocalizedString (String key)
    {
        return MultiSearchContext.getDefault().getLocalizedString (key);
    }

}
