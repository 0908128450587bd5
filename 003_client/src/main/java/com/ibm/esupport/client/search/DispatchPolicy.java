package com.ibm.esupport.client.search;

import EDU.oswego.cs.dl.util.concurrent.Executor;

import java.util.Properties;

/** 
 *  Interface for use by <code>MultiSearchRobot</code> in lieu of <code>Executor</code>. Allows
 *  custom policies to be attached to a master <code>MultiSearchRobot</code>.
 *
 */

public interface DispatchPolicy {
/**
 * Returns an Executor configured from the given properties, used by MultiSearchRobot to run
 * requests.
 */
public Executor newDispatcher(Properties props);
}
