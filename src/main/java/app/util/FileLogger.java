/*
 * Static file-logging state shared across the app: one BufferedWriter, the File and name of the
 * current log, and a flag read once from a boot system property when the class loads. writeToFile
 * appends one line per call and flushes at once, doing nothing but a verbose Logcat entry while
 * writer is unset. getTimestamp supplies a millisecond-precision stamp for log lines.
 */
package app.util;

import android.os.SemSystemProperties;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class FileLogger {

    /**
     * Null until assigned; writeToFile checks for that before writing.
     */
    public static BufferedWriter writer;

    public static File logFile;

    public static String currentLogName;

    /**
     * When the boot property is unset, the default equals the compared value, so debugLevelLow is
     * true.
     */
    public static final boolean debugLevelLow = "0x4f4c".equals(SemSystemProperties.get("ro.boot.debug_level", "0x4f4c"));

    public static String getTimestamp() {
        String timestamp = null;
        try {
            timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        } catch (Exception e) {
            Log.e("ALIVE_PRIVACY", Log.getStackTraceString(e));
        }
        // Null only when formatting threw; callers concatenating it would print "null".
        return timestamp;
    }

    public static void writeToFile(String line) {
        BufferedWriter bufferedWriter = writer;
        if (bufferedWriter != null) {
            try {
                bufferedWriter.write(line);
                writer.newLine();
                Log.v("Rowan", "FileLogging : writeToFile  " + line);
                // Flushing after every line gets each line into the file even if the process dies
                // soon after, at the cost of one write per call.
                writer.flush();
            } catch (IOException e) {
                // Write errors are logged and swallowed so logging never throws into the caller.
                Log.e("ALIVE_PRIVACY", Log.getStackTraceString(e));
            } catch (Exception e) {
                Log.e("ALIVE_PRIVACY", Log.getStackTraceString(e));
            }
        } else {
            Log.v("Rowan", "FileLogging : sBufferedWriter  is null ");
        }
    }
}
