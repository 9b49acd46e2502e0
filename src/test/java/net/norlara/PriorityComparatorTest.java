/*
 * Sorts three saved Wi-Fi configurations with priorities 7, 2 and 9 through PriorityComparator and
 * checks that they come out in ascending order: 2, then 7, then 9.
 */
package net.norlara;

import static org.junit.Assert.assertEquals;

import android.net.wifi.WifiConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriorityComparatorTest {

    @SuppressWarnings("unchecked")
    @Test
    public void savedNetworksSortByAscendingPriority() {
        List<WifiConfiguration> configs = new ArrayList<>();
        // Only priority is set; every other field keeps its default, so the resulting order can
        // come from priority alone.
        for (int priority : new int[] {7, 2, 9}) {
            WifiConfiguration config = new WifiConfiguration();
            config.priority = priority;
            configs.add(config);
        }
        Collections.sort(configs, new PriorityComparator());
        assertEquals(2, configs.get(0).priority);
        assertEquals(7, configs.get(1).priority);
        assertEquals(9, configs.get(2).priority);
    }
}
