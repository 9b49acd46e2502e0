/*
 * Downloads the test file on a worker thread, counts the bytes read within the time limit, and
 * converts them to bytes per second. The formatted result is posted to the fragment's main-thread
 * handler in every case, because failures are caught and logged.
 */
package net.norlara;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The speed page's download, on a worker: reads AppConstants.SPEED_TEST_URL for at most
 * TEST_MILLIS or to its end, and hands the bytes per second, as text, to the page on its handler.
 * A failed download counts the bytes that came before it failed, so it gives "0 KB/s" when none
 * came.
 */
class SpeedTestRunnable implements Runnable {
    static final long TEST_MILLIS = 5000;
    final SpeedTestFragment fragment;

    SpeedTestRunnable(SpeedTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        long bytes = 0;
        long start = System.nanoTime();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(HttpRequester.route(AppConstants.SPEED_TEST_URL)).openConnection();
            // Both timeouts equal TEST_MILLIS, so a stalled connect or read fails after five
            // seconds instead of blocking the worker.
            connection.setConnectTimeout((int) TEST_MILLIS);
            connection.setReadTimeout((int) TEST_MILLIS);
            connection.setUseCaches(false);
            try (InputStream in = connection.getInputStream()) {
                // Timed from the first byte's arrival, so the connection set-up is left out.
                start = System.nanoTime();
                byte[] buffer = new byte[8192];
                long end = start + TEST_MILLIS * 1000000L;
                // The clock is checked before each read, so the last read may finish after the
                // deadline. The elapsed time is measured afterwards, which keeps the rate
                // consistent.
                for (int n; System.nanoTime() < end && (n = in.read(buffer)) > 0; ) {
                    bytes += n;
                }
            }
        } catch (Exception e) {
            Log.w("SpeedTest", "download failed", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // At least 1 ms, to avoid dividing by zero. Example: 1638400 bytes in 5000 ms gives
        // 1638400 * 1000 / 5000 = 327680 bytes per second.
        long millis = Math.max(1, (System.nanoTime() - start) / 1000000L);
        fragment.handler.post(new SpeedResultRunnable(fragment, formatSpeed(AppContextHolder.getAppContext(), bytes * 1000 / millis)));
    }

    /**
     * Example: 327680 gives "320 KB/s" and 1572864 gives "1.5 MB/s"; 0 gives "0 KB/s".
     */
    static String formatSpeed(Context context, long bytesPerSecond) {
        String[] size = AppUtils.formatBytes(context, bytesPerSecond, true);
        // A null result from formatBytes is shown as zero.
        if (size == null) {
            return "0 KB/s";
        }
        return size[0] + " " + size[1] + "/s";
    }
}
