package com.ibm.esupport.client.search;

import EDU.oswego.cs.dl.util.concurrent.Executor;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import java.util.Properties;

/**
 * Default policy implementation for a pooled executor that expects
 * no initialization parameters.
 */

public class
PooledDispatchPolicy
implements DispatchPolicy
{
    public PooledDispatchPolicy()
    {
        super();
    }

    public Executor
    newDispatcher(Properties parms)
    {
        // The parameters are ignored, and the pool takes the library's default sizes.
        return(new PooledExecutor( ));
    }
}
