package com.zenbevio.secure.task;

import java.util.ArrayDeque;

/**
 * The serial executor's waiting tasks, first in first out.
 */
class TaskQueue extends ArrayDeque<Runnable> {
}
