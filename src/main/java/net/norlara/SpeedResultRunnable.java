/*
 * Runnable that carries one speed string to SpeedTestFragment.onTestFinished; SpeedTestRunnable
 * posts it to the fragment's handler.
 */
package net.norlara;

/**
 * Hands the measured speed to the speed page on the main looper.
 */
class SpeedResultRunnable implements Runnable {
    final SpeedTestFragment fragment;
    final String speed;

    SpeedResultRunnable(SpeedTestFragment fragment, String speed) {
        this.fragment = fragment;
        this.speed = speed;
    }

    @Override
    public void run() {
        fragment.onTestFinished(speed);
    }
}
