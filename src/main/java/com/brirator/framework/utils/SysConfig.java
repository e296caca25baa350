package com.brirator.framework.utils;

import android.content.Context;

import com.obvavo.adsdk.BuildConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The game's settings from assets/SysConfig.properties, and the app's build facts.
 */
public class SysConfig {

    public static final String FILENAME = "SysConfig.properties";

    private static Properties mProperties = new Properties();

    /**
     * Called when LySdk starts. A missing or unreadable file leaves every property null.
     */
    public static void load(Context context) {
        mProperties = new Properties();
        try (InputStream in = context.getAssets().open(FILENAME)) {
            mProperties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            mProperties.clear();
        }
    }

    public static String getProperty(String key) {
        return mProperties.getProperty(key);
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static String getPackageName() {
        return BuildConfig.APPLICATION_ID;
    }
}
