/*
 * One monitor is shared through getInstance, whose context argument is unused. Polling starts with
 * the first addListener and stops when removeListener empties the list. refresh runs one read on
 * ThreadUtils whether or not listeners exist. All reporting goes through the synchronized report
 * method, which owns lastCount, so a poll and a refresh never interleave.
 */
package net.norlara;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Counts the devices connected to this phone's hotspot from the kernel's ARP table: every
 * complete entry (flags 0x2) with a real MAC address. The hotspot is started with station Wi-Fi
 * off, so while it runs those entries are its clients. refresh() reports the count to every
 * listener at once; while any listener is added, the table is read again every few seconds and a
 * change is reported. Listeners hear on a worker thread.
 */
public class ConnectedDeviceMonitor {
    private static final long POLL_SECONDS = 3;
    private static final String FLAG_COMPLETE = "0x2";
    private static ConnectedDeviceMonitor instance;

    private final List<ConnectedCountListener> listeners = new CopyOnWriteArrayList<>();
    private ScheduledExecutorService poller;
    /**
     * A real count is never below 0, so the first poll after start always reports.
     */
    private int lastCount = -1;

    private ConnectedDeviceMonitor() {
    }

    public static synchronized ConnectedDeviceMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectedDeviceMonitor();
        }
        return instance;
    }

    public synchronized void addListener(ConnectedCountListener listener) {
        // Adding the same listener twice keeps one entry, so it hears each count once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Only one poller runs, however many listeners are added.
        if (poller == null) {
            poller = Executors.newSingleThreadScheduledExecutor();
            // The fixed delay is measured from the end of one read to the start of the next, so
            // slow reads never overlap.
            poller.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    report(false);
                }
            }, POLL_SECONDS, POLL_SECONDS, TimeUnit.SECONDS);
        }
    }

    public synchronized void removeListener(ConnectedCountListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && poller != null) {
            // shutdownNow interrupts a read in progress; setting the field to null lets the next
            // addListener start a fresh executor.
            poller.shutdownNow();
            poller = null;
        }
    }

    /**
     * Reports even when the count is unchanged, and also updates lastCount, so the next poll
     * reports only a further change.
     */
    public void refresh() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                report(true);
            }
        });
    }

    private synchronized void report(boolean always) {
        // The file is read while holding the lock, so addListener and removeListener wait until
        // the read finishes.
        int count = readCount();
        if (always || count != lastCount) {
            lastCount = count;
            // Iterating a CopyOnWriteArrayList lets a listener remove itself inside the callback
            // without a ConcurrentModificationException.
            for (ConnectedCountListener listener : listeners) {
                listener.onConnectedCountChanged(count);
            }
        }
    }

    /**
     * 0 when the table can't be read.
     */
    static int readCount() {
        try (Reader reader = new FileReader(AppConstants.ARP_FILE_ADDRESS)) {
            return countClients(reader);
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Lines are "IP  HW-type  Flags  HW-address  Mask  Device" after one header line.
     */
    static int countClients(Reader arpTable) throws IOException {
        BufferedReader reader = new BufferedReader(arpTable);
        int count = 0;
        // Skips the header line; an empty file gives 0.
        reader.readLine();
        for (String line; (line = reader.readLine()) != null; ) {
            // Fields are split on runs of whitespace, so index 2 holds the flags and index 3 the
            // hardware address. A line with fewer than four fields is skipped.
            String[] entries = line.trim().split("\\s+");
            // Entries with any flags but 0x2, such as 0x0, are not counted.
            if (entries.length >= 4 && FLAG_COMPLETE.equals(entries[2])
                    && !entries[3].equalsIgnoreCase(AppConstants.AM_MAC_ADDRESS)) {
                count++;
            }
        }
        return count;
    }
}
