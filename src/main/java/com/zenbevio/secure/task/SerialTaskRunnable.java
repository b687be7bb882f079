package com.zenbevio.secure.task;

/**
 * Runs one task, then lets the serial executor start the next one.
 */
class SerialTaskRunnable implements Runnable {
	final BackgroundTask.SerialExecutor executor;
	final Runnable task;

	SerialTaskRunnable(BackgroundTask.SerialExecutor executor, Runnable task) {
		this.executor = executor;
		this.task = task;
	}

	public void run() {
		try {
			task.run();
		} finally {
			executor.scheduleNext();
		}
	}
}
