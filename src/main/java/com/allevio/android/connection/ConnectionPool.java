/*
 * Keeps one shared pool of ten worker threads and hands each ConnectionRequest to it wrapped in a
 * ConnectionThread. Before submitting, it tells the request's handler that the request is queued.
 * The pool is created on the first getInstance call, and cleanThreads shuts it down.
 */
package com.allevio.android.connection;

import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.util.Constants;
import com.allevio.android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A class that holds the pool of executors
 * 
 */
public final class ConnectionPool {
	private ExecutorService executor;
	private static ConnectionPool instance;
	/**
	 * At most ten requests run at once; further submissions wait in the fixed pool's queue.
	 */
	private final static int NO_THREADS=10;
	private ConnectionPool()
	{
		 executor = Executors.newFixedThreadPool(NO_THREADS);
	}
	public static ConnectionPool getInstance()
	{
		if(instance==null)
		{
			instance=new ConnectionPool();
		}
		return instance;
	}
	public Future<?> executeRequest(ConnectionRequest request)
	{
		Future<?> future = null;
		Runnable worker = null;
	    if(request !=null)
	    {
	    	worker= new ConnectionThread(request);
	    	if(request.getResponseHandler()!=null)
			{
				//notify that request is in pool
	    		request.getResponseHandler().status(Constants.ConnectionStatus.IN_QUEUE);
			}
    	   // The handler hears IN_QUEUE before the task is submitted, so that status always
    	   // arrives ahead of anything the worker reports.
    	   future = executor.submit(worker);
	    }
	    
	    // Null when the request is null, so callers must check before using the future.
	    return future;
	}
	
	/**
	 * Stops all the threads
	 */
	public void cleanThreads()
	{
		try {
			// Lets tasks already submitted finish but makes the executor refuse new ones.
			executor.shutdown();
		} catch (Exception e) {
			  e.printStackTrace();
			Log.d(ConnectionPool.class.getSimpleName(), e.getMessage());
		}
		
	}
}
