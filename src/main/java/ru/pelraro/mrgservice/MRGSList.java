package ru.pelraro.mrgservice;

import android.util.Log;

import org.json.JSONArray;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * A list of values that is kept in a file as a JSON array.
 */
public class MRGSList extends ArrayList<Object> {

    /**
     * Gives null when there is no file at the path or it cannot be read.
     */
    public static MRGSList open(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            // The whole file is read as UTF-8 text; a read error or text that is not a JSON array
            // gives null through the catch below.
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            MRGSList list = new MRGSList();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.get(i));
            }
            return list;
        } catch (Exception e) {
            Log.e(MRGSLog.LOG_TAG, e.getMessage(), e);
            return null;
        }
    }

    public void save(String path) {
        try {
            // Replaces the whole file with the list as a JSON array; a failure is only logged and
            // is not reported to the caller.
            Files.write(new File(path).toPath(), new JSONArray(this).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e(MRGSLog.LOG_TAG, e.getMessage(), e);
        }
    }
}
