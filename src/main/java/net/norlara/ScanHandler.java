/*
 * Runs a repeating Wi-Fi scan on the creating thread's Looper: each message starts a scan and
 * schedules the next one ten seconds later.
 */
package net.norlara;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

public class ScanHandler extends Handler {
    private boolean scanning = false;
    private int retryCount = 0;
    private WifiManager wifiManager = null;

    public ScanHandler(Context context) {
        super();
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    void startScanning() {
        // Clearing pending messages first keeps a repeated call from running two scan loops.
        removeMessages(0);
        sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message message) {
        // A successful start resets the failure count; after three failures in a row the loop ends
        // without scheduling another scan.
        if (wifiManager.startScan()) {
            retryCount = 0;
        } else if (++retryCount >= 3) {
            retryCount = 0;
            return;
        }
        sendEmptyMessageDelayed(0, 10000);
    }

    void stopScanning() {
        retryCount = 0;
        removeMessages(0);
    }
}
