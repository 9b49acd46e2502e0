package net.norlara;

/**
 * Receives the connection time and traffic texts that TrafficMonitor2 produces each second.
 */
public interface TextUpdateListener {
    void onTextUpdate(String durationText, String trafficText);
}
