/*
 * Thread whose run passes its owner to BackgroundWorker.runTask, so the task runs off the caller's
 * thread once started.
 */
package net.norlara;

public class WorkerThread extends Thread {
    final com.BackgroundWorker owner;

    public WorkerThread(final com.BackgroundWorker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {

        //在子线程中执行任务
        com.BackgroundWorker.runTask(owner);

    }
}
