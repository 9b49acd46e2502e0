/*
 * Timer task that runs while the monitor is active and the current access point has a recorded
 * connect time and traffic. Each run passes TrafficMonitor the device's total received plus sent
 * bytes, the starting byte count, and the milliseconds since connecting.
 */
package net.norlara;

import android.net.TrafficStats;

import com.cyveto.network.speedtest.wifimanager.bean.ConnectAccessPoint;

import java.util.TimerTask;

class ConnectWatchTask extends TimerTask {
	final TrafficMonitor monitor;

	ConnectWatchTask(TrafficMonitor trafficMonitor) {
		this.monitor = trafficMonitor;
	}

	@Override
	public void run() {
		if(monitor.isMonitoring) {
			 ConnectAccessPoint connectAccessPoint = WifiStateManager.getInstance(monitor.context).getConnectAccessPoint();
			 // A value of -1 marks a field that is not set yet, so no update is sent before the
			 // connection start is known.
			 if(connectAccessPoint.getConnectStartTime() != -1L && connectAccessPoint.getConnectStartTraffic() != -1L) {
				long totalBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
				long elapsedMillis = System.currentTimeMillis() - connectAccessPoint.getConnectStartTime();
				this.monitor.sendSpeedUpdate(totalBytes, connectAccessPoint.getConnectStartTraffic(), elapsedMillis);
			 }
		}
	}
}
