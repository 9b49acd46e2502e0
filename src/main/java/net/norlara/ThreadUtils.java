/*
 * Hands runnables to one shared cached thread pool, which reuses idle threads and starts new ones
 * when all are busy.
 */
package net.norlara;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the UI thread.
 */
public class ThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        // A task that throws here ends in its thread's uncaught-exception handler.
        EXECUTOR.execute(runnable);
    }

    /**
     * Like execute, but whatever the task throws is logged and dropped.
     */
    public static void executeSafely(final Runnable runnable) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    // Throwable includes Errors, so none escape the worker.
                    Log.w("ThreadUtils", "task failed", t);
                }
            }
        });
    }
}
