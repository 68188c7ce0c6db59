/*
 * Logging helpers plus a media copy routine. printDebug and printError write to Logcat with a "[P]
 * " prefix, while logDebug, logError and logInfo forward to one shared AppLogger. moveMedia
 * creates a MediaStore entry for each destination path, then gives each source and destination
 * pair to a MoveMediaTask on its own thread. It therefore returns before any copy finishes, and
 * the copies complete in no fixed order.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import logging.AppLogger;

import java.io.File;
import java.util.ArrayList;

public abstract class FileUtil {

    /**
     * One AppLogger instance serves every log* call in the app.
     */
    final public static AppLogger logger = new AppLogger();

    public static void printDebug(String tag, String message) {
        Log.d(tag, "[P] " + message);
    }

    public static void printError(String tag, String message) {
        Log.e(tag, "[P] " + message);
    }

    /**
     * Sources and destinations are paired by index; destination paths beyond the number of sources
     * are ignored.
     */
    public static void moveMedia(Context context, ArrayList<Uri> sourceUris, ArrayList<String> destPaths, boolean keepSource, boolean isImage) {
        Log.i("FileUtil", "::moveImage start::" + keepSource + "Permission" + Environment.isExternalStorageManager());
        // Nothing is copied without sources, or without a destination for each of them.
        if (sourceUris.isEmpty() || destPaths.size() < sourceUris.size()) {
            Log.e("FileUtil", "::moveImage:: source or destination path is empty::" + sourceUris.isEmpty() + "-->" + destPaths.isEmpty());
            return;
        }
        for (int i = 0; i < sourceUris.size(); i++) {
            // Address the source through user 0's media provider
            Uri sourceUri = Uri.parse(sourceUris.get(i).toString().replace("content://media", "content://0@media"));
            String destPath = destPaths.get(i);
            File file = new File(destPath);
            // With storage root /storage/emulated/0, the destination
            // /storage/emulated/0/DCIM/Camera/a.jpg gives the relative path "DCIM/Camera/".
            String relativePath = destPath.replace(Environment.getExternalStorageDirectory().getAbsolutePath() + "/", "").replace(file.getName(), "");
            ContentValues contentValues = new ContentValues();
            Uri destUri;
            // The flag picks the images or video collection; the values inserted are the same for
            // both.
            if (isImage) {
                contentValues.put("_display_name", file.getName());
                contentValues.put("mime_type", "*/*");
                contentValues.put("relative_path", relativePath);
                destUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }  else {
                contentValues.put("_display_name", file.getName());
                contentValues.put("mime_type", "*/*");
                contentValues.put("relative_path", relativePath);
                destUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            // If the provider refuses the insert and returns null, that pair is skipped without
            // any log.
            if (destUri != null) {
                new Thread(new MoveMediaTask(context, sourceUri, destUri, keepSource)).start();
            }
        }
    }

    public static void logDebug(String tag, String message) {
        logger.debug(tag, message);
    }

    public static void logError(String tag, String message) {
        logger.error(tag, message);
    }

    public static void logInfo(String tag, String message) {
        logger.info(tag, message);
    }
}
