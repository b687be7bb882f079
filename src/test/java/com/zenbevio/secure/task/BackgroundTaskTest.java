/*
 * Checks BackgroundTask through a Step subclass that logs which thread each callback runs on. The
 * tests expect execute2 to return the task and tasks started back to back to run one at a time off
 * the main looper. They also expect results to be posted on the main looper, a second execute2 to
 * throw, and cancel to lead to onCancelled with nothing posted.
 */
package com.zenbevio.secure.task;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.ellelin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    /**
     * Both lists are written from pool threads and read from the test thread, so they are
     * copy-on-write lists.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final List<String> posted = new CopyOnWriteArrayList<>();

    class Step extends BackgroundTask {
        final String name;

        Step(String name) {
            this.name = name;
        }

        @Override
        protected Object doInBackground(Object... params) {
            log.add(name + " start on " + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "pool"));
            try {
                // The pause gives a second task time to start if tasks overlapped, which would
                // break the order asserted below.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                log.add(name + " interrupted");
            }
            log.add(name + " end");
            // For Step "a" run with "1" this gives "a1", which onPostExecute then records as "a1
            // on main".
            return name + params[0];
        }

        @Override
        protected void onPostExecute(Object result) {
            posted.add(result + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
        }

        @Override
        protected void onCancelled() {
            log.add(name + " cancelled");
        }
    }

    @Test
    public void tasksRunOneAfterAnotherAndPostOnMain() throws Exception {
        new Step("a").execute2("1");
        new Step("b").execute2("2");
        TestApp.await(() -> posted.size() == 2);
        assertEquals("[a start on pool, a end, b start on pool, b end]", log.toString());
        assertEquals("[a1 on main, b2 on main]", posted.toString());
    }

    @Test(expected = IllegalStateException.class)
    public void taskRunsOnce() {
        new Step("a").execute2("1").execute2("1");
    }

    @Test
    public void cancelledTaskGetsOnCancelled() throws Exception {
        new Step("a").execute2("1").cancel(true);
        TestApp.await(() -> log.contains("a cancelled"));
        assertEquals(0, posted.size());
    }
}
