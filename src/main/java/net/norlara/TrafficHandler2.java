package net.norlara;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

class TrafficHandler2 extends Handler
{
    final TrafficMonitor2 monitor;

    TrafficHandler2(TrafficMonitor2 paramf)
    {
        this.monitor = paramf;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Only the monitor's own message code is dispatched. Element 0 holds the elapsed time text
        // and element 1 the traffic size text, as sendSpeedUpdate builds them.
        if (message.what == this.monitor.messageWhat)
        {
            String[] arrayOfString = (String[])message.obj;
            String downText = arrayOfString[0];
            String upText = arrayOfString[1];
            Iterator<TextUpdateListener> iterator = this.monitor.listeners.iterator();
            while(iterator.hasNext())
            {
                iterator.next().onTextUpdate(downText,upText);
            }
        }
        super.handleMessage(message);
    }
}
