/*
 * Runs the activity's loadDevices and prints any exception instead of letting it escape the
 * runnable.
 */
package net.norlara;

import com.devices.ConnectedDevicesActivity;

public class LoadDataRunnable implements Runnable {
    final ConnectedDevicesActivity owner;

    public LoadDataRunnable(ConnectedDevicesActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void run() {
        try {
            owner.loadDevices();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
