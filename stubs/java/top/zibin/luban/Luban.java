// Stand-in for Luban (top.zibin:Luban, not served by any registry): image compression.
// get() returns one file per input, in order: inputs not over the ignoreBy size (KB, default 100) come
// back as they are; larger ones are decoded with Android's Bitmap, scaled down so the long side is at
// most about 1280 px, and written as JPEG (quality 60) into the cache folder "luban_disk_cache".
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context mContext;
        private final List<File> mFiles = new ArrayList<>();
        private int mIgnoreSize = 100;

        Builder(Context context) {
            mContext = context;
        }

        /**
         * Takes paths (String) or files (File).
         */
        public <T> Builder load(List<T> list) {
            for (T item : list) {
                mFiles.add(item instanceof File ? (File) item : new File(String.valueOf(item)));
            }
            return this;
        }

        /**
         * Kept for old callers; it has no effect.
         */
        public Builder putGear(int gear) {
            return this;
        }

        public Builder ignoreBy(int size) {
            mIgnoreSize = size;
            return this;
        }

        public List<File> get() throws IOException {
            List<File> results = new ArrayList<>();
            for (File file : mFiles) {
                results.add(file.length() > mIgnoreSize * 1024L ? compress(file) : file);
            }
            return results;
        }

        private File compress(File file) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = Math.max(1, longSide / 1280);
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                // not an image Android can read: hand it back untouched
                return file;
            }
            File dir = new File(mContext.getCacheDir(), "luban_disk_cache");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File target = new File(dir, System.currentTimeMillis() + "_" + file.getName() + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
