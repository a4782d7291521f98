/*
 * All instances share one static Properties table. getSDKconfig loads an asset into it through the
 * context kept by the first getInstance call, and the static getParam reads it, returning null for
 * any key not loaded yet.
 */
package com.zalrilin.qile.model;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Loads a properties asset once; getParam then reads its keys.
 */
public class ConfigPublic {
    private static ConfigPublic instance;
    private static final Properties params = new Properties();
    private final Context context;

    private ConfigPublic(Context context) {
        this.context = context;
    }

    public static synchronized ConfigPublic getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigPublic(context);
        }
        return instance;
    }

    public void getSDKconfig(String fileName) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8")) {
            // Later loads add to the same table, a repeated key taking the newer value.
            params.load(reader);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getParam(String key) {
        return params.getProperty(key);
    }
}
