/*
 * Writes the given count, as text, into HotspotActivity's connected-count view when run; for
 * example, 3 shows "3".
 */
package net.norlara;

import com.HotspotActivity;

public class SetNumberRunnable implements Runnable {
    final HotspotActivity owner;
    final int count;

    public SetNumberRunnable(HotspotActivity ownerArg, int count) {
        this.owner = ownerArg;
        this.count = count;
    }

    @Override
    public void run() {
        owner.getConnectedCountText().setText(String.valueOf(count));
    }
}
