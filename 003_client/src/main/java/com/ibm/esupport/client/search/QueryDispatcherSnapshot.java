/*
 * Copies the sizing and keep-alive settings of a PooledExecutor once, at construction, and renders
 * them as a multi-line text report, so later changes to the pool are not reflected.
 */
package com.ibm.esupport.client.search;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

/** 
 * Snapshot provides stateful monitoring of the thread pool.  
 */
public class QueryDispatcherSnapshot
{
    int     minimumPoolSize;
    int     poolSize;
    int     maximumPoolSize;
    int     keepAliveTime;

    public String
    toString()
    {
        StringBuffer buf = new StringBuffer(512);
        buf.append("Executor stats -");
        buf.append("\n\t minimumPoolSize: " + Integer.toString(minimumPoolSize));
        buf.append("\n\t        poolSize: " + Integer.toString(poolSize));
        buf.append("\n\t maximumPoolSize: " + Integer.toString(maximumPoolSize));
        buf.append("\n\t   keepAliveTime: " + Integer.toString(keepAliveTime));
        buf.append("\n");
        return(buf.toString());
    }

    public
    QueryDispatcherSnapshot(PooledExecutor executor)
    {
        minimumPoolSize = executor.getMinimumPoolSize();
        // This is the number of threads present at the moment of the snapshot, unlike the
        // configured minimum and maximum.
        poolSize = executor.getPoolSize();
        maximumPoolSize = executor.getMaximumPoolSize();
        // The long keep-alive value is narrowed to int here.
        keepAliveTime = (int) executor.getKeepAliveTime();
    }
}
