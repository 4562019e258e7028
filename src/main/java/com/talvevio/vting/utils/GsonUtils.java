package com.talvevio.vting.utils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GsonUtils {
    /**
     * Parsed into a raw HashMap; non-string values are turned into their JSON text, so numbers read as Double text (e.g. "1.0").
     */
    public static Map<String, String> jsonStringToMap(String jsonStr) {
        Gson gson = new Gson();
        Map<String, Object> raw = gson.fromJson(jsonStr, HashMap.class);
        if (raw == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : raw.entrySet()) {
            Object value = entry.getValue();
            result.put(entry.getKey(), value == null || value instanceof String ? (String) value : gson.toJson(value));
        }
        return result;
    }
}
