package com.talvevio.vting.utils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GsonUtils {
    /**
     * Parsed into a raw HashMap, so values keep Gson's own types; numbers become Double.
     */
    public static Map<String, String> jsonStringToMap(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, HashMap.class);
    }
}
