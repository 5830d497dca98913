package ru.pelraro.mrgservice;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A map of names to values that is written and read as a JSON object.
 */
public class MRGSMap extends HashMap<String, Object> {

    /**
     * Gives an empty map for null.
     */
    static MRGSMap fromJson(JSONObject json) {
        MRGSMap map = new MRGSMap();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // opt keeps values as the JSON library holds them, so nested objects stay
                // JSONObject, not MRGSMap.
                map.put(key, json.opt(key));
            }
        }
        return map;
    }

    /**
     * Gives an empty map for null or text that is not a JSON object.
     */
    static MRGSMap fromJson(String json) {
        try {
            return fromJson(json == null ? null : new JSONObject(json));
        } catch (org.json.JSONException e) {
            return new MRGSMap();
        }
    }

    public String asJsonString() {
        return new JSONObject(this).toString();
    }
}
