/*
 * Loads the number table once, lazily, on the first getInstance call. That call must come after
 * AppContextHolder.init, because the constructor reads resources through it. A read or parse
 * failure is only logged and leaves the table empty, so contains then answers false for every
 * number.
 */
package net.norlara;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.network.doctor.wifiinfo.R;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * The numbers to warn about, each with its label, from res/raw/block_list.json (an object of
 * number to label). Numbers are matched as given.
 */
public class BlockList {
    private static BlockList instance;
    private final Map<String, String> labels = new HashMap<>();

    private BlockList() {
        try (Reader reader = new InputStreamReader(AppContextHolder.getAppContext().getResources().openRawResource(R.raw.block_list), "UTF-8")) {
            // The TypeToken keeps the generic type so Gson builds a Map of String to String. Gson
            // returns null for an empty resource, hence the null check.
            Map<String, String> read = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {
            }.getType());
            if (read != null) {
                labels.putAll(read);
            }
        } catch (Exception e) {
            Log.w("BlockList", "no block list: " + e);
        }
    }

    public static synchronized BlockList getInstance() {
        if (instance == null) {
            instance = new BlockList();
        }
        return instance;
    }

    public boolean contains(String number) {
        return number != null && labels.containsKey(number);
    }

    public String getLabel(String number) {
        // Returns null for a number that is not in the table.
        return labels.get(number);
    }
}
