/*
 * Loads key-value pairs from MRGService.properties in the assets and hands them out as a Bundle of
 * strings.
 */
package ru.pelraro.mrgservice;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings file MRGService.properties in the app's assets.
 */
public class MRGSSettings {
    private static final String SETTINGS_FILE_NAME = "MRGService.properties";

    private final Properties settings = new Properties();

    public void readSettingFile(Context context) {
        // A missing or unreadable file is only logged, and the settings stay empty or as an
        // earlier load left them.
        try (InputStream input = context.getAssets().open(SETTINGS_FILE_NAME)) {
            settings.load(input);
        } catch (IOException e) {
            Log.e(MRGSLog.LOG_TAG, "no settings file " + SETTINGS_FILE_NAME, e);
        }
    }

    public Bundle getOptions() {
        Bundle options = new Bundle();
        // Every value is put as a string; before a successful read the bundle is empty.
        for (String name : settings.stringPropertyNames()) {
            options.putString(name, settings.getProperty(name));
        }
        return options;
    }
}
