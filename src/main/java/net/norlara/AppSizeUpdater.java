/*
 * Runnable posted through the size view that formats the received byte count and writes it into
 * the process dialog's size text.
 */
package net.norlara;

class AppSizeUpdater implements Runnable {
    final AppSizeReceiver owner;
    final long size;
    AppSizeUpdater(AppSizeReceiver owner, long size) {
        this.owner = owner;
        this.size = size;
    }

    @Override
    public final void run() {
        owner.dialog.sizeText.setText(AppUtils.formatFlowSize(AppContextHolder.getAppContext(), size));
    }
}
