/*
 * Builds small read-only maps and sets. Each public method asks a private factory for an empty
 * collection sized to its element count, fills it in argument order, and wraps it in an
 * unmodifiable view from Collections. The factories pick the compact support-library ArrayMap or
 * ArraySet up to 256 elements and the hash-based classes above that. The returned views throw
 * UnsupportedOperationException on any change.
 */
package com.google.android.gms.common.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;

/**
 * Utilities for creating immutable collections.
 */
public final class CollectionUtils {
    /**
     * With capacity equal to the element count and load factor 1, the table holds every element
     * without resizing. For example, 300 rounds up to 512 buckets with a threshold of 512.
     */
    private static final float DEFAULT_LOAD_FACTOR = 1.0F;

    /**
     * Creates an empty map for the given number of elements; sizes up to 256 use the compact
     * map, larger ones a HashMap.
     */
    private static <K, V> Map<K, V> mapWithCapacity(int size, boolean useSet) {
        // A size of exactly 256 still takes the compact map.
        if (size <= 256) {
            // ArrayMap keeps keys in a sorted hash array searched by binary search, which saves
            // memory for small sizes but costs O(log n) per lookup, hence the cut-off.
            return new ArrayMap<>(size);
        } else {
            return new HashMap<>(size, DEFAULT_LOAD_FACTOR);
        }
    }

    /**
     * Creates an empty set for the given number of elements; sizes up to 256 use the compact
     * set, larger ones a HashSet.
     */
    private static <T> Set<T> setWithCapacity(int size, boolean useSet) {
        // Same 256 cut-off and load factor as mapWithCapacity; a size of 257 gets a HashSet with
        // 512 buckets.
        if (size <= 256) {
            return new ArraySet<>(size);
        } else {
            return new HashSet<>(size, DEFAULT_LOAD_FACTOR);
        }
    }

    /**
     * Creates an immutable map pre-populated with the provided key-value pairs.
     *
     * @param key1 key to pre-populate
     * @param value1 value to pre-populate
     * @param key2 key to pre-populate
     * @param value2 value to pre-populate
     * @param key3 key to pre-populate
     * @param value3 value to pre-populate
     * @return Map that cannot be changed
     */
    public static <K, V> Map<K, V> mapOf(K key1, V value1,
                                         K key2, V value2,
                                         K key3, V value3) {
        // Duplicate keys overwrite earlier values, so the map may hold fewer than three entries.
        Map<K, V> result = mapWithCapacity(3, false);

        // Puts run in argument order, so with key1 equal to key3 the map keeps value3.
        result.put(key1, value1);
        result.put(key2, value2);
        result.put(key3, value3);

        // result is not referenced anywhere else, so the wrapped contents cannot change afterward.
        return Collections.unmodifiableMap(result);
    }

    /**
     * Creates an immutable map pre-populated with the provided key-value pairs.
     *
     * @param key1 key to pre-populate
     * @param value1 value to pre-populate
     * @param key2 key to pre-populate
     * @param value2 value to pre-populate
     * @param key3 key to pre-populate
     * @param value3 value to pre-populate
     * @param key4 key to pre-populate
     * @param value4 value to pre-populate
     * @param key5 key to pre-populate
     * @param value5 value to pre-populate
     * @param key6 key to pre-populate
     * @param value6 value to pre-populate
     * @return Map that cannot be changed
     */
    public static <K, V> Map<K, V> mapOf(K key1, V value1,
                                         K key2, V value2,
                                         K key3, V value3,
                                         K key4, V value4,
                                         K key5, V value5,
                                         K key6, V value6) {
        // Later pairs win here too: key6 equal to key2 leaves value6 under that key.
        Map<K, V> result = mapWithCapacity(6, false);

        result.put(key1, value1);
        result.put(key2, value2);
        result.put(key3, value3);
        result.put(key4, value4);
        result.put(key5, value5);
        result.put(key6, value6);

        return Collections.unmodifiableMap(result);
    }

    /**
     * Creates an immutable set containing the three given items.
     */
    public static <T> Set<T> setOf(T item1, T item2, T item3) {
        Set<T> result = setWithCapacity(3, false);

        // Equal items collapse, so the set may hold fewer than three.
        result.add(item1);
        result.add(item2);
        result.add(item3);

        return Collections.unmodifiableSet(result);
    }

    /**
     * Creates an immutable set containing the given elements.
     */
    public static <T> Set<T> setOf(T... elements) {
        // A null array passed explicitly throws NullPointerException here.
        switch (elements.length) {
            case 0:
                // Zero and one element use the shared immutable sets from Collections instead of a
                // new set.
                return Collections.emptySet();
            case 1:
                return Collections.singleton(elements[0]);
            // Two items go through the compact set even when equal, so setOf("a", "a") yields a
            // one-element set.
            case 2: {
                Set<T> result = setWithCapacity(2, false);
                result.add(elements[0]);
                result.add(elements[1]);

                return Collections.unmodifiableSet(result);
            }
            case 3:
                // Three elements reuse the three-item overload.
                return setOf(elements[0], elements[1], elements[2]);
            // Four items follow the same pattern; four equal items leave one.
            case 4: {
                Set<T> result = setWithCapacity(4, false);
                result.add(elements[0]);
                result.add(elements[1]);
                result.add(elements[2]);
                result.add(elements[3]);

                return Collections.unmodifiableSet(result);
            }
            default: {
                // Handles five or more elements. Above 256 this becomes a HashSet.
                Set<T> result = setWithCapacity(elements.length, false);
                // Adds in array order; for example, 300 elements land in a HashSet presized to 512
                // buckets.
                Collections.addAll(result, elements);

                return Collections.unmodifiableSet(result);
            }
        }
    }

}
