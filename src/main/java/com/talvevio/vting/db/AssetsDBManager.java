package com.talvevio.vting.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the SQLite databases shipped in assets. On first use a database file is copied from
 * assets to the app's database path; later calls open that copy, so rows written to it stay.
 */
public class AssetsDBManager {
    private static AssetsDBManager sManager;

    private final Context mContext;
    private final Map<String, SQLiteDatabase> mDatabases = new HashMap<>();

    private AssetsDBManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first call creates the manager; later calls keep it.
     */
    public static synchronized void initManager(Context context) {
        if (sManager == null) {
            sManager = new AssetsDBManager(context);
        }
    }

    /**
     * Null until initManager has been called.
     */
    public static AssetsDBManager getManager() {
        return sManager;
    }

    /**
     * Returns the open database named fileName (e.g. "world_city.db"), the same instance for
     * every caller.
     */
    public synchronized SQLiteDatabase getDatabase(String fileName) {
        SQLiteDatabase db = mDatabases.get(fileName);
        if (db != null && db.isOpen()) {
            return db;
        }
        File file = mContext.getDatabasePath(fileName);
        if (!file.exists()) {
            copyFromAssets(fileName, file);
        }
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        mDatabases.put(fileName, db);
        return db;
    }

    private void copyFromAssets(String fileName, File target) {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Copied under a temporary name first, so an interrupted copy is not taken for the database.
        File tmp = new File(target.getPath() + ".tmp");
        try (InputStream in = mContext.getAssets().open(fileName);
             OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            tmp.delete();
            throw new IllegalStateException("Cannot copy asset database " + fileName, e);
        }
        if (!tmp.renameTo(target)) {
            throw new IllegalStateException("Cannot move asset database to " + target);
        }
    }
}
