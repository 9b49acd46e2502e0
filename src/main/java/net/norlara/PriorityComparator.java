/*
 * Orders Wi-Fi configurations by ascending priority so WifiUtils can sort saved networks before
 * renumbering them.
 */
package net.norlara;

import android.net.wifi.WifiConfiguration;

import java.util.Comparator;

final class PriorityComparator implements Comparator {

    /**
     * Raw Comparator; anything other than WifiConfiguration throws ClassCastException.
     */
    public int compare(final Object object1, final Object object2) {
        return comparePriority((WifiConfiguration) object1, (WifiConfiguration) object2);
    }

    public int comparePriority(final WifiConfiguration config1, final WifiConfiguration config2) {
        return config1.priority - config2.priority;
    }

}
