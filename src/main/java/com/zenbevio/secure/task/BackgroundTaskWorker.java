package com.zenbevio.secure.task;

import android.os.Process;

/**
 * Runs doInBackground with the task's params and posts its result.
 */
class BackgroundTaskWorker extends BackgroundTask.TaskWorker {
	final BackgroundTask task;

	BackgroundTaskWorker(BackgroundTask task) {
		this.task = task;
	}

	public Object call() {
		task.taskInvoked.set(true);
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		return task.postResult(task.doInBackground(params));
	}
}
