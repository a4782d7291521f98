/*
 * Copies whole private preference files to and from maps of strings.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesUtil {
    /**
     * All entries of the preferences file, as strings.
     */
    public static Map<String, String> getSharedPreferences(Context context, String name) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().entrySet()) {
            // String.valueOf turns entries of other types into text, so a stored int 3 comes back
            // as "3".
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return map;
    }

    public static void setSharedPreferences(Context context, String name, Map<String, String> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply saves in the background; keys absent from the map stay, and a null value removes
        // its key.
        editor.apply();
    }
}
