/*
 * Runs on the looper that TrafficMonitor's handler is bound to, unpacking each speed message and
 * passing its two texts to every registered listener in order of registration.
 */
package net.norlara;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

class TrafficHandler extends Handler
{
    /**
     * Shares messageWhat and the listener list with the monitor; the list is read here while
     * addListener and removeListener change it.
     */
    final TrafficMonitor monitor;

    TrafficHandler(TrafficMonitor monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Only the monitor's own message code is dispatched. Element 0 holds the elapsed time text
        // and element 1 the traffic size text, as sendSpeedUpdate builds them.
        if (message.what == this.monitor.messageWhat)
        {
            String[] arrayOfString = (String[])message.obj;
            String durationText = arrayOfString[0];
            String trafficText = arrayOfString[1];
            Iterator<TextUpdateListener> iterator = this.monitor.listeners.iterator();
            while(iterator.hasNext())
            {
                iterator.next().onTextUpdate(durationText,trafficText);
            }
        }
        super.handleMessage(message);
    }
}
