/*
 * Runs a subclass's doInBackground on an executor and delivers the outcome through a static
 * Handler, to onPostExecute or, after cancel, to onCancelled. executeOnExecutor calls onPreExecute
 * on the calling thread, hands the params to the worker and submits the future. When the future
 * completes, BackgroundTaskFuture calls postResultIfNotInvoked, which posts a message whose
 * handling calls finish. A task moves from PENDING to RUNNING to FINISHED and runs only once. By
 * default, tasks go through a shared serial executor onto a shared thread pool.
 */
package com.zenbevio.secure.task;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask {
	private static final int CORE_POOL_SIZE = 5;
	private static final int MAXIMUM_POOL_SIZE = 128;
	private static final int KEEP_ALIVE = 1;

	private static final ThreadFactory THREAD_FACTORY = new TaskThreadFactory();

	/**
	 * With 5 core threads busy, the 6th to 15th tasks wait in this queue of 10. Only the 16th
	 * starts an extra thread, up to 128 threads, and extra threads idle out after 1 second.
	 */
	private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(
			10);

	public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
			POOL_WORK_QUEUE, THREAD_FACTORY);

	public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

	private static final int MESSAGE_POST_RESULT = 0x1;

	/**
	 * Created with no Looper argument, so it is bound to the Looper of the thread that initializes
	 * this class, and finish runs on that thread.
	 */
	private static final InternalHandler sHandler = new InternalHandler();

	private static volatile Executor sDefaultExecutor = SERIAL_EXECUTOR;
	private final AtomicBoolean cancelled = new AtomicBoolean();

	final AtomicBoolean taskInvoked = new AtomicBoolean();
	private final TaskWorker worker;
	private final FutureTask future;

	private volatile Status status = Status.PENDING;

	public BackgroundTask() {
		worker = new BackgroundTaskWorker(this);

		future = new BackgroundTaskFuture(this, worker);
	}

	protected abstract Object doInBackground(Object... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Object result) {
	}

	protected void onProgressUpdate(Object... values) {
	}

	protected void onCancelled(Object result) {
		onCancelled();
	}

	protected void onCancelled() {
	}

	public final boolean isCancelled() {
		return cancelled.get();
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		// The flag is set before the future is cancelled, so finish chooses onCancelled even for a
		// result that is already posted.
		cancelled.set(true);
		return future.cancel(mayInterruptIfRunning);
	}

	public final BackgroundTask execute2(Object... params) {
		return executeOnExecutor(sDefaultExecutor, params);
	}

	public final BackgroundTask executeOnExecutor(Executor exec,
			Object... params) {
		// A task can run only once: RUNNING and FINISHED both throw, whatever executor is given.
		if (status != Status.PENDING) {
			switch (status) {
			case RUNNING:
				throw new IllegalStateException(
						"Cannot execute task: the task is already running.");
			case FINISHED:
				throw new IllegalStateException(
						"Cannot execute task: the task has already been executed "
								+ "(a task can be executed only once)");
			}
		}

		status = Status.RUNNING;

		onPreExecute();

		worker.params = params;
		exec.execute(future);

		return this;
	}

	private void finish(Object result) {
		if (isCancelled()) {
			onCancelled(result);
		} else {
			onPostExecute(result);
		}
		// FINISHED is set only after the callback returns, so an execute attempt made during
		// onPostExecute throws as RUNNING.
		status = Status.FINISHED;
	}

	public static enum Status {
		PENDING, RUNNING, FINISHED,
	}

	private static class InternalHandler extends Handler {
		@SuppressWarnings({ "unchecked", "RawUseOfParameterizedType" })
		@Override
		public void handleMessage(Message msg) {
			TaskResult result = (TaskResult) msg.obj;
			switch (msg.what) {
			// Only the first element carries the result.
			case MESSAGE_POST_RESULT:
				result.task.finish(result.data[0]);
				break;
			case 0x2:
				result.task.onProgressUpdate(result.data);
				break;
			}
		}
	}

	static abstract class TaskWorker implements Callable {
		Object params[];

		TaskWorker() {
		}
	}

	private static class TaskResult {
		final BackgroundTask task;
		final Object data[];

		TaskResult(BackgroundTask task, Object data[]) {
			this.task = task;
			this.data = data;
		}
	}

	// Runs the queued tasks one at a time on the thread pool
	static class SerialExecutor implements Executor {
		final TaskQueue tasks = new TaskQueue();
		Runnable active;

		/**
		 * Queues r, and starts it at once only when no task is active.
		 */
		public synchronized void execute(final Runnable r) {
			tasks.offer(new SerialTaskRunnable(this, r));
			if (active == null) {
				scheduleNext();
			}
		}

		protected synchronized void scheduleNext() {
			// Takes the next queued task, or clears active when the queue is empty so that the
			// next execute starts at once.
			if ((active = tasks.poll()) != null) {
				BackgroundTask.THREAD_POOL_EXECUTOR.execute(active);
			}
		}
	}

	void postResultIfNotInvoked(Object result) {
		// Posts nothing once taskInvoked has been set.
		if (!taskInvoked.get()) {
			postResult(result);
		}
	}

	final Object postResult(Object result) {
		sHandler.obtainMessage(MESSAGE_POST_RESULT,
				new TaskResult(this, new Object[] { result })).sendToTarget();
		return result;
	}

}
