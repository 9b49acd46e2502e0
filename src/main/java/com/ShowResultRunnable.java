/*
 * Carries a boost's outcome to the main thread: onBoostFinished posts it, and run builds the
 * result page with the same arguments.
 */
package com;

/**
 * Shows the boost result on BoostActivity's thread.
 */
class ShowResultRunnable implements Runnable {
    final BoostActivity owner;
    final int number;
    final boolean needClean;

    ShowResultRunnable(BoostActivity owner, int number, boolean needClean) {
        this.owner = owner;
        this.number = number;
        this.needClean = needClean;
    }

    @Override
    public void run() {
        owner.showFragment(BoostActivity.createResult(number, needClean));
    }
}
