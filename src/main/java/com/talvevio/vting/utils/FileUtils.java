/*
 * Saves an HTTP response body into a vting_images folder under the public DCIM directory and asks
 * the media scanner to index it. It also opens the system folder picker near a given file. Any
 * IOException ends the save with false.
 */
package com.talvevio.vting.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.Log;

import com.base.library.ui.view.T;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileUtils {
    public static boolean writeResponseBodyToDisk(Context context, ResponseBody body, String fileName) {
        try {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

            if (!path.exists())
                path.mkdirs();

            String savePath = path.toString() + "/vting_images";
            File dir = new File(savePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is used as given; an existing file with that name is truncated by
            // FileOutputStream and overwritten.
            String dest = dir.toString() + File.separator + fileName;
            File futureStudioIconFile = new File(dest);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                // May be -1 when the length is unknown; it is used only in the progress log.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    // End of stream: T.showSuccess gets the saved location, and the scan broadcast
                    // lets the gallery see the new file before the loop exits.
                    if (read == -1) {
                        T.showSuccess(VTApplication.getInstance().getResources().getString(R.string.saved_into) + "/DCIM/vting_images");
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(new File(dest));
                        intent.setData(uri);
                        context.sendBroadcast(intent);
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d("ContentValues", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                // The finally block still closes both streams. An IOException thrown while closing
                // reaches the outer catch, which also returns false.
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Uses the parent of filePath plus "/vting_images" as the picker's initial location; for
     * example ".../DCIM/a.jpg" gives ".../DCIM/vting_images".
     */
    public static void openDir(Context context, String filePath){
        File file = new File(filePath);
        File path = new File(file.getParent());
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(path + "/vting_images"));
        context.startActivity(intent);
    }
}
