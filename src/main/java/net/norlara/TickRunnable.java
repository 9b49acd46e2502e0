/*
 * Runnable that performs one cleaning step by calling the owner's cleanNextApp.
 */
package net.norlara;

/**
 * 作用：清理下一个应用的任务
 */
class TickRunnable implements Runnable {

    final PowerCleaner owner;

    TickRunnable(final PowerCleaner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        //清理下一个应用
        owner.cleanNextApp();

    }
}
