package com.ibm.esupport.client.search;

import EDU.oswego.cs.dl.util.concurrent.FutureResult;

import java.util.logging.Logger;

/**
 * enforces limits on multi-search requests.
 */
public class RequestMonitor implements Runnable {

    /**
     * initial interval is 1 second. this value doubles each time the timer
     * expires until it reaches at least 3 seconds.
     */
    public long delta = 1000;

    /**
     * maximum time allowed for unfinished requests.
     */
    public long wall = 1000;
    private SearchAgent agent;
    private FutureResult future;

    // optional logger.
    private Logger logger = null;
    private volatile boolean shouldStop;
    
    public RequestMonitor(SearchAgent _agent, Logger _logger) {
	shouldStop = false;
	logger = _logger;
	agent = _agent;
    }

    /**
     * start the monitor on its own thread.
     */
    public void start() {
	future = new FutureResult();
	MultiSearchContext.getDefault().spawn( this, "request-monitor");
    }

    /**
     * stopper (called from agent).
     */
    public void stop() {
	shouldStop = true;
    }

    /**
     * execution goes to sleep when it is awakened it wakes up to see if the 
     * query is now complete. if so, then it exits. if not, then it increments 
     * the interval until a cap is reached. 
     */
    public void run() {
	// Elapsed time builds up from wall-clock gaps between checks. With the defaults the first
	// check sees about 0 ms and the next about 2000 ms, which exceeds wall. An unfinished query is
	// therefore terminated about 2 s after start.
	long baseline = System.currentTimeMillis();
	long now = baseline;
	long elapsed = 0;
	// Exits when the query completes or stop() is seen. The flag is read only here, after any
	// current sleep.
	while( !agent.isQueryComplete() && !shouldStop) {
	    now = System.currentTimeMillis();
	    elapsed += (now - baseline);
	    baseline = now;
	    if( elapsed > wall ) {
		log( "terminating query: limit=" + wall + " elapsed=" + elapsed );
		agent.terminate();
		return;
	    }
	    // Sleeps run 2000 ms, then 4000 ms; once delta reaches 4000 it stops doubling.
	    if( delta < 3*1000 ) {
		delta = 2*delta;
	    }
	    // An interrupt only cuts the sleep short; the loop conditions are then checked again.
	    try { Thread.sleep( delta ); }  catch(InterruptedException ix ) { }
	}
	log( "stopping");
    }

    private void log( String msg) {
	// Logs only at FINE level, and only when a logger was supplied.
	if( logger != null ) {
	    logger.fine("request monitor: " + msg );
	}
    }

}
