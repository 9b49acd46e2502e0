/*
 * TrafficHandler calls it on its looper thread, once per listener.
 */
package net.norlara;

/**
 * Receives the connection time and traffic texts that TrafficMonitor produces each second.
 */
public interface TextUpdateListener {
    void onTextUpdate(String durationText, String trafficText);
}
