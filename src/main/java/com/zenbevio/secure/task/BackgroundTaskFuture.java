/*
 * Completion hook for a task's FutureTask. When the callable ends, done passes its result to the
 * owner through postResultIfNotInvoked, or passes null after cancellation. It rethrows a callable
 * exception as a RuntimeException carrying the cause, and only logs an interruption.
 */
package com.zenbevio.secure.task;

import com.zenbevio.secure.util.LogUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class BackgroundTaskFuture extends FutureTask {
	final BackgroundTask owner;

	BackgroundTaskFuture(BackgroundTask task, Callable callable) {
		super(callable);
		owner = task;
	}

	@Override
	protected void done() {
		try {
			owner.postResultIfNotInvoked(get());
		} catch (InterruptedException e) {
			LogUtil.error("AsyncTask", "An error occured while executing doInBackground()",
					e);
		} catch (ExecutionException e) {
			throw new RuntimeException(
					"An error occured while executing doInBackground()",
					e.getCause());
		} catch (CancellationException e) {
			owner.postResultIfNotInvoked(null);
		}
	}
}
