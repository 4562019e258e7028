/*
 * Caches one object per class as a UTF-8 JSON file in the app cache area. The file name is the MD5
 * of the class's simple name, so classes with the same simple name in different packages share one
 * file. cache writes the file; get and cacheList parse it back with Gson; clear deletes it.
 */
package com.talvevio.vting.utils;

import com.base.library.utils.JsonUtils;
import com.base.library.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvevio.vting.VTApplication;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ObjectJSONCacher {
    /**
     * 缓存单个对象，用于获取基本信息的
     *
     * @param object obj
     * @param <T>    base
     */
    public static <T> void cache(T object) {

            // Serialised with JsonUtils but read back with Gson, so both must agree on the JSON
            // shape.
            String json = JsonUtils.objectToJsonString(object);

            ensureCacheFolderExist();

            // Keyed by the runtime class, so a subclass instance is stored under the subclass's
            // name, and get must be called with that class.
            File file = getCacheFile(object.getClass());

            try {
                org.apache.commons.io.FileUtils.writeByteArrayToFile(file, json.getBytes("UTF-8"));
            } catch (IOException e) {
                // Write failures are printed and swallowed; the caller gets no signal.
                e.printStackTrace();
            }

    }

    private static void ensureCacheFolderExist() {
        File file = new File(getCacheFolder());

        if (!file.exists()) {
            // mkdir creates only the last folder level.
            file.mkdir();
        }
    }

    private static String classToFileName(Class cls) {
        return StringUtils.toMD5(cls.getSimpleName());
    }

    private static String getCacheFolder() {
        return VTApplication.getInstance().getCacheDir() + "json";
    }

    private static File getCacheFile(Class cls) {
        String fileName = classToFileName(cls);
        return new File(getCacheFolder(), fileName);
    }

    public static <T> T get(Class cls) {
        // If the file is missing, the read fails and json stays empty, so Gson returns null.
        String json = "";
        File file = getCacheFile(cls);

        try {
            byte[] cachedBytes = org.apache.commons.io.FileUtils.readFileToByteArray(file);
            json = new String(cachedBytes, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return (T) new Gson().fromJson(json, cls);
    }

    public static <T> List<T> cacheList(Class cls) {
        String json = "";
        File file = getCacheFile(cls);

        try {
            byte[] cachedBytes = org.apache.commons.io.FileUtils.readFileToByteArray(file);
            json = new String(cachedBytes, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Elements are parsed as instances of cls. This reads the same file that get uses.
        Type type = TypeToken.getParameterized(ArrayList.class, cls).getType();
        // A missing or unreadable file likewise yields null rather than an empty list.
        return new Gson().fromJson(json, type);
    }

    public static void clear(Class cls) {
        File cacheFile = getCacheFile(cls);

        if (cacheFile.exists()) {
            // Does nothing when the file is absent, and the delete result is not checked.
            cacheFile.delete();
        }
    }
}
