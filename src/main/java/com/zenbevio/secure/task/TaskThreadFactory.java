/*
 * Names threads BackgroundTask #1, #2 and so on, using an atomic counter so concurrent calls get
 * distinct numbers.
 */
package com.zenbevio.secure.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TaskThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger(1);

	public Thread newThread(Runnable r) {
		return new Thread(r, "BackgroundTask #" + count.getAndIncrement());
	}
}
