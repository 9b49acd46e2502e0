/*
 * Wraps one Runnable: start() hands this worker to a new WorkerThread, and runTask runs the
 * wrapped task on whichever thread calls it.
 */
package com;

import net.norlara.WorkerThread;

/**
 * Runs one task on its own WorkerThread.
 */
public class BackgroundWorker {
    private final Runnable task;

    public BackgroundWorker(Runnable task) {
        this.task = task;
    }

    public static void runTask(BackgroundWorker worker) {
        worker.task.run();
    }

    /**
     * Starts a new thread for the task and returns at once.
     */
    public void start() {
        new WorkerThread(this).start();
    }
}
