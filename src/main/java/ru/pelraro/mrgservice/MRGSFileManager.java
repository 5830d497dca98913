package ru.pelraro.mrgservice;

import android.content.Context;

import java.io.File;

public class MRGSFileManager {

    /**
     * The app's private files folder, ending in a separator.
     */
    public static String getWritableAppPath(Context context) {
        // Ends in a separator, so a file name can be appended directly.
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }
}
