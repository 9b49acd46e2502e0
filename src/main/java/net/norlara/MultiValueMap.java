/*
 * Minimal map from a key to a list of values, used to group access points by SSID.
 */
package net.norlara;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

class MultiValueMap<K, V> {

    final HashMap<K, List<V>> map = new HashMap<>();

    /**
     * Unknown keys give an immutable empty list, so callers never see null.
     */
    List<V> get(K key) {
        List<V> values = map.get(key);
        return (values == null) ? Collections.<V>emptyList() : values;
    }

    Set<K> keys() {
        return map.keySet();
    }

    void put(K key, V val) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>(3);
            map.put(key, values);
        }
        values.add(val);
    }
}
