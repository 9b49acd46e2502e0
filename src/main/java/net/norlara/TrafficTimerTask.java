/*
 * Periodic task that runs while TrafficMonitor is monitoring and reads the connected access point
 * from WifiStateManager. Once both the connect time and the start traffic are set, it passes
 * sendSpeedUpdate three values: the bytes received and sent since boot, the start traffic, and the
 * time connected.
 */
package net.norlara;

import android.net.TrafficStats;

import com.cyveto.network.speedtest.wifimanager.bean.ConnectAccessPoint;

import java.util.TimerTask;

class TrafficTimerTask extends TimerTask
{
    final TrafficMonitor monitor;

    TrafficTimerTask(TrafficMonitor monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public void run()
    {
        if (this.monitor.isMonitoring)
        {
            ConnectAccessPoint connectAccessPoint = WifiStateManager.getInstance(this.monitor.context).getConnectAccessPoint();
            if ((connectAccessPoint.getConnectStartTime() != -1L) && (connectAccessPoint.getConnectStartTraffic() != -1L))
            {
                long totalBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
                // Elapsed time is measured on the wall clock, so changing the system time during a
                // connection shifts this value.
                long elapsedMillis = System.currentTimeMillis() - connectAccessPoint.getConnectStartTime();
                this.monitor.sendSpeedUpdate(totalBytes, connectAccessPoint.getConnectStartTraffic(), elapsedMillis);
            }
        }
    }
}
