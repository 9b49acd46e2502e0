package net.norlara;

class GuardCheckRunnable implements Runnable {
    final AccessibilityGuard owner;

    GuardCheckRunnable(AccessibilityGuard owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.check();
    }
}
