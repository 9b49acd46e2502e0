/*
 * Receives a package size computed asynchronously, caches it on the process bean so updateInfo can
 * show it later without a new lookup, and posts a text update to the dialog's size view.
 */
package net.norlara;

import com.cyveto.network.speedtest.bean.ProcessInfoBean;

class AppSizeReceiver implements ByteCountListener {
    final ProcessInfoDialog dialog;
    final ProcessInfoBean processInfo;

    AppSizeReceiver(ProcessInfoDialog dialog, ProcessInfoBean processInfo) {
        this.dialog = dialog;
        this.processInfo = processInfo;
    }

    @Override
    public final void onByteCount(long appSize) {
        // If the size view was never bound, the size is neither cached nor posted.
        if (dialog.sizeText != null) {
            processInfo.appSize = appSize;
            dialog.sizeText.post(new AppSizeUpdater(this, appSize));
        }
    }
}
