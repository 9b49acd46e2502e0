/*
 * Couples a java.util.Timer thread with a Handler: the timer task ticks each second,
 * sendSpeedUpdate formats the two texts and posts them as one message, and TrafficHandler delivers
 * them to listeners on the handler's looper. Listener registration keeps the isMonitoring flag,
 * shared with the timer task, in step with the list, and cancel ends the timer.
 */
package net.norlara;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Once a second, while monitoring is on, sends the elapsed connection time and the bytes used
 * since connecting to listeners. The handler binds to the looper of the thread that constructs
 * this object.
 */
public class TrafficMonitor
{
    private static long lastBytes = 0L;
    private static long lastTime = 0L;
    boolean isMonitoring = false;
    /**
     * Built during field initialisation, before the constructor body schedules it.
     */
    TimerTask timerTask = new TrafficTimerTask(this);
    /**
     * Created on the constructing thread, which must have a Looper or the Handler constructor
     * throws.
     */
    private Handler handler = new TrafficHandler(this);
    /**
     * The code TrafficHandler checks; messages with other codes on this handler are not
     * dispatched.
     */
    int messageWhat = 100;
    ArrayList<TextUpdateListener> listeners = new ArrayList<>();
    private final Timer timer = new Timer();
    Context context;

    public TrafficMonitor(Context context) {
        // First tick one second after construction, then every second.
        this.timer.schedule(this.timerTask, 1000L, 1000L);
        this.context = context;
    }

    /**
     * elapsedMillis is formatted in UTC so it reads as a duration: 3725000 ms gives 01:02:05.
     * totalBytes minus startBytes is shown as a file size.
     */
    final void sendSpeedUpdate(long totalBytes, long startBytes, long elapsedMillis) {
        Message localMessage = this.handler.obtainMessage();
        localMessage.what = this.messageWhat;
        // Hours wrap after a day: 90000000 ms, which is 25 hours, prints 01:00:00.
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        localSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String str1 = localSimpleDateFormat.format(Long.valueOf(elapsedMillis));
        String str2 = Formatter.formatFileSize(this.context, totalBytes - startBytes);
        String[] arrayOfString = new String[2];
        arrayOfString[0] = str1;
        arrayOfString[1] = String.format(Locale.US, "%s", new Object[] { str2 });
        localMessage.obj = arrayOfString;
        this.handler.sendMessage(localMessage);
    }

    /**
     * Adding a listener turns on the timer's updates.
     */
    public void addListener(TextUpdateListener listener)
    {
        this.isMonitoring = true;
        // A listener added twice gets two calls per tick, and one removeListener drops only one
        // copy.
        this.listeners.add(listener);
    }

    /**
     * Updates go on while any listener is left.
     */
    public void removeListener(TextUpdateListener listener)
    {
        if (listener != null)
            this.listeners.remove(listener);
        // Recomputed even for a null listener, so removeListener(null) also brings the flag in
        // line with the list.
        this.isMonitoring = !this.listeners.isEmpty();
    }

    /**
     * Ends the timer thread for good; the owner calls it when it is destroyed.
     */
    public void cancel()
    {
        // After this the timer cannot schedule again, so the monitor cannot be restarted.
        this.timer.cancel();
    }
}
