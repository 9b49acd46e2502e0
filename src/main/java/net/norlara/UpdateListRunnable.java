/*
 * Replaces the CPU activity's process list with a freshly loaded one and tells the adapter;
 * CpuMonitorThread posts it to the list view's thread.
 */
package net.norlara;

import java.util.Collections;
import java.util.List;

class UpdateListRunnable implements Runnable {
    final CpuMonitorThread owner;
    final List items;

    UpdateListRunnable(CpuMonitorThread ownerArg, List items) {
        this.owner = ownerArg;
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        // Edits the same list in place, then sorts it by its entries' natural order before
        // notifying the adapter.
        owner.owner.getProcessList().clear();
        //noinspection unchecked
        owner.owner.getProcessList().addAll(items);
        //noinspection unchecked
        Collections.sort(owner.owner.getProcessList());

        owner.owner.getProcessAdapter().notifyDataSetChanged();
    }
}
