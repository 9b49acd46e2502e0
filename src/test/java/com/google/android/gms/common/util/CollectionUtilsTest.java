/*
 * Checks that CollectionUtils.mapOf and setOf build read-only collections, where a repeated map
 * key keeps its last value and repeated set items count once, across set sizes from empty to
 * large.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * CollectionUtils' read-only maps and sets: later values win, equal items collapse, nothing can be changed.
 */
public class CollectionUtilsTest {

    @Test
    public void mapsKeepTheLastValueOfAKey() {
        // Key a appears twice, so two entries remain and a maps to 3, the later value.
        Map<String, Integer> three = CollectionUtils.mapOf("a", 1, "b", 2, "a", 3);
        assertEquals(2, three.size());
        assertEquals(3, (int) three.get("a"));
        assertThrows(UnsupportedOperationException.class, () -> three.put("c", 4));

        Map<Integer, String> six = CollectionUtils.mapOf(1, "a", 2, "b", 3, "c", 4, "d", 5, "e", 6, "f");
        assertEquals(6, six.size());
        assertEquals("f", six.get(6));
        assertThrows(UnsupportedOperationException.class, () -> six.remove(1));
    }

    @Test
    public void setsHoldTheDistinctItemsAtEverySize() {
        for (int n : new int[]{0, 1, 2, 3, 4, 5, 300}) {
            // One slot beyond n holds a repeat of 0: for n = 3 the items are 0, 1, 2, 0 and the
            // set has size 3, while for n = 0 the lone 0 gives size 1.
            Integer[] items = new Integer[n + 1];
            for (int i = 0; i < n; i++) {
                items[i] = i;
            }
            items[n] = 0;
            Set<Integer> expected = new HashSet<>(Arrays.asList(items).subList(0, n));
            assertEquals(expected, CollectionUtils.setOf((Object[]) Arrays.copyOf(items, n)));
            Set<Object> withRepeat = CollectionUtils.setOf((Object[]) items);
            assertEquals(n == 0 ? 1 : n, withRepeat.size());
            assertTrue(withRepeat.contains(0));
            assertThrows(UnsupportedOperationException.class, () -> withRepeat.add(-1));
        }
        // A null array is rejected with NullPointerException rather than read as empty.
        assertThrows(NullPointerException.class, () -> CollectionUtils.setOf((Object[]) null));
    }
}
