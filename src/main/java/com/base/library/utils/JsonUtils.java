package com.base.library.utils;

import com.google.gson.Gson;

/**
 * @Title JSon相关工具类
 * <p>
 */

public class JsonUtils {
    /**
     * 将javaBean转换成json 字符串
     * @param object
     * @param <T>
     * @return 转换后的json字符串
     */
    public static  <T> String objectToJsonString(T object) {
        // A new Gson is made on each call, and a null object becomes the text null.
        Gson gson = new Gson();
        String json = gson.toJson(object);
        return json;
    }
}
